/*
 * Holds app-wide constants: the database name, trade and loss codes, string keys, image and paging
 * sizes, and server URLs. Most are compile-time constants, and reading them does not load the
 * class. SYSTEM_ERROR, BASE_URL and UPDATE_APK_URL are different: the first access to any of them
 * initializes the class, which reads the resource string and builds the update URL.
 */
package com.valvito.xzcitycard.constants;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.CustomApp;

/**
 * 常量类
 */
public class Constant {

    public static final String DB_NAME = "bdhr.db";

    public static final String TRADE_TYPE_CONSUME = "1";// UI上1消费记录 2充值记录
    public static final String TRADE_TYPE_RECHARGE = "2";

    /**
     * These codes are kept as zero-padded two-character strings, so comparing them with an integer
     * or with unpadded text such as "1" will not match.
     */
    public static final String CODE_LOSS = "01";
    public static final String CODE_CANCEL_LOSS = "02";

    public static final String TITLE = "title";
    public static final String PATH = "path";
    public static final String CONTENT = "content";
    public static final String KEEP_CONTENT = "keepContent"; // 需要保存的，作用是自动保存输入框中的内容
    public static final String REQUIRED_CONTENT = "requiredContent";
    public static final String APPLY_STATUS = "apply_status";
    public static final String ZHIFUTYPE = "zhifutype";//支付方式
    public static final String APPOINT_CAR_ADDRESS = "appoint_car_address";//预约租车
    public static final String PAGE_TITLE_TYPE = "pageTitleType";
    public static final String PAGE_TITLE_TYPE_H5 = "userH5Title";
    public static final String PAGE_TITLE_TYPE_NATIVE = "userNativieTitle";
    public static final String WEBVIEW_PATH_TYPE = "webViewPathType";
    public static final String WEBVIEW_PATH_TYPE_URL = "urlFile";
    public static final String WEBVIEW_PATH_TYPE_LOCAL = "localFile";
    /**
     * Read from the application resources when this class is first loaded.
     * CustomApp.getInstance() must already return the application at that point, or class
     * initialization fails.
     */
    public static final String SYSTEM_ERROR = CustomApp.getInstance().getResources().getString(R.string.system_error);
    /**
     * 生活代缴类型、支付页面fragment所需传递数据常量（start）
     */
    public static final String living_pay_monery = "living_pay_monery";
    public static final String living_pay_code = "living_pay_code";
    public static final String living_pay_unit = "living_pay_unit";
    public static final String living_pay_code2 = "living_pay_code2";
    public static final String living_pay_usercode = "living_pay_usercode";
    public static final String living_pay_id = "living_pay_id";
    public static final String living_pay_name = "living_pay_name";
    public static final String living_pay_data = "living_pay_data";
    public static final String living_pay_fees = "living_pay_fees";
    public static final String ID_CARD_NO ="idCardNo";
    /*
     *生活代缴类型、支付页面fragment所需传递数据常量（end）
     */

    public static final String SELECT_COUNTY = "SELECT_COUNTY";

    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    /**
     * 图片宽高
     */
    public static final int PIC_WIDTH = 640;
    public static final int PIC_HEIGHT = 240;

    /**
     * 分页初始化
     */
    public static final int INIT_PAGE = 1;
    public static final int INIT_PAGE_SIZE = 100;

    /**
     * PATH URL
     */
    public static String BASE_URL = "https://app.citycard.example/app/";
    public static String UPDATE_APK_URL = BASE_URL+"apkVersion/getApkVersionById";
}
