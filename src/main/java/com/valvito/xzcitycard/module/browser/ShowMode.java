/*
 * Values for the browserMode extra, chosen in BrowserActivity.initData; the title-bar mode is the
 * default.
 */
package com.valvito.xzcitycard.module.browser;

/**
 * 内嵌网页页面传参
 */
public class ShowMode {

    public static final int BROWSER_MODE_SHOW_TITLE_BAR = 0;//显示自定义的标题栏模式
    public static final int BROWSER_MODE_HIDE_TITLE_BAR = 1;//隐藏自定义的标题栏模式
    public static final int BROWSER_MODE_FULL_SCREEN = 2;//全屏浏览模式
}
