package com.obrinor.jsykt.constant;

/**
 * SDK运行时常量：当前应用、服务商及发卡方
 */
public class Constant {

    /** 当前应用的APPID，登录时传入 */
    public static String CURRENT_APPID;

    /** 当前应用的服务商ID，获取应用配置后赋值 */
    public static String CURRENT_SPID;

    /** 当前读到卡片的发卡方ID */
    public static String CURRENT_CARD_ISSUERID;
}
