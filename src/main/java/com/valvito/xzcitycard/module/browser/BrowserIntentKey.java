/*
 * Intent extra keys that BrowserActivity reads when it builds and loads its page; callers must use
 * these literal names.
 */
package com.valvito.xzcitycard.module.browser;

/**
 * 内嵌网页页面传参
 */
public class BrowserIntentKey {
    public static final String URL = "url";//内嵌网页的url
    public static final String BROWSER_MODE = "browserMode";//内嵌网页的显示模式
    public static final String IS_SHOW_PROGRESS = "isShowProgress";//是否显示加载进度
    public static final String IS_NEED_ADD_NGACCESSTOKEN = "isNeedAddNgAccessToken";//是否需要拼接NgAccessToken
    public static final String CODE_TYPE = "codeType";//需要拼接的codeType
}
