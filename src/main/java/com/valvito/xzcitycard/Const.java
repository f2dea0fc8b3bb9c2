/*
 * Gathers the address roots the app uses: the API server, the H5 page server, and a mall address
 * that expects a gl_access_token value appended to its end. WebPageUrl builds each H5 page address
 * by appending a fixed path to H5_SERVER, so moving the page server means changing only that root.
 */
package com.valvito.xzcitycard;

/**
 * 服务器地址与 H5 页面地址
 */
public class Const {
    //接口服务器
    public static final String API_ADDRESS = "https://app.citycard.example";
    //H5 页面服务器
    public static final String H5_SERVER = "https://h5.citycard.example";
    //惠生活商城（后接 gl_access_token）
    public static final String LC_HSH = "https://mall.example/home?gl_access_token=";

    /**
     * H5 页面
     */
    public static class WebPageUrl {
        /**
         * These are all constant expressions, so the compiler copies their values into the classes
         * that use them; after changing H5_SERVER or a path, rebuild those classes too.
         */
        public static final String CARD = H5_SERVER + "/card";
        public static final String AUTH = H5_SERVER + "/nAuth";
        public static final String ACCOUNT_CANCEL = H5_SERVER + "/accountCancel";
        public static final String ACCOUNT_EXPLAIN = H5_SERVER + "/accountExplain";
        public static final String ACCOUNT_MANAGE = H5_SERVER + "/accountManage";
        /**
         * This path and the next differ only in the case of one letter, so the two constants
         * address distinct pages; keep each spelling as it is.
         */
        public static final String BHRE_BIND_CARD = H5_SERVER + "/bhReBindCard";
        public static final String BH_REBIND_CARD = H5_SERVER + "/bhRebindCard";
        public static final String BH_RECHARGE_DZZH = H5_SERVER + "/bhRechargeDzzh";
        public static final String BH_RECHARGE_JTZH = H5_SERVER + "/bhRechargeJtzh";
        public static final String BIND_CARD = H5_SERVER + "/bindCard";
        /**
         * Here the constant name and its path differ, as they also do for OPEN_CODE, so match a
         * page by its path rather than by the constant's name.
         */
        public static final String BUS_REC = H5_SERVER + "/nBuscoderecord";
        public static final String CANCEL_BANK_BH = H5_SERVER + "/cancelBankBh";
        public static final String CANCEL_CARD = H5_SERVER + "/cancelCard";
        public static final String CLOSE_SERVICE_BH = H5_SERVER + "/closeServiceBh";
        public static final String CONSUMER_QUERIES = H5_SERVER + "/consumerQueries";
        public static final String DRIVER_CLOCK_IN = H5_SERVER + "/driverClockIn";
        public static final String GOTO_PAY = H5_SERVER + "/gotoPay";
        public static final String IDENTIFICATION = H5_SERVER + "/identification";
        public static final String INSTRUCTION_FOR_USE = H5_SERVER + "/instructionForUse";
        public static final String MSG = H5_SERVER + "/msg";
        public static final String NCANCEL_ACCOUNT = H5_SERVER + "/nCancelAccount";
        public static final String NERROR_ORDER = H5_SERVER + "/nErrorOrder";
        public static final String NEWS_LIST = H5_SERVER + "/newsList";
        /**
         * N_PROBLEM and PROBLEM are separate pages, as are N_RECHARGE and RECHARGE; pick the
         * constant whose path the page needs.
         */
        public static final String N_PROBLEM = H5_SERVER + "/nProblem";
        public static final String N_RECHARGE = H5_SERVER + "/nRecharge";
        public static final String N_RESULT = H5_SERVER + "/nResult";
        public static final String OPEN_CODE = H5_SERVER + "/nOpencodeInfo";
        public static final String ORDER_LIST = H5_SERVER + "/orderList";
        public static final String PAY_SELECT = H5_SERVER + "/paySelect";
        public static final String PRIVACY_CLAUSE = H5_SERVER + "/privacyClause";
        public static final String PROBLEM = H5_SERVER + "/problem";
        public static final String RECHARGE = H5_SERVER + "/recharge";
        public static final String RECHARGE_TWO = H5_SERVER + "/rechargeTwo";
        public static final String SELECT_BANK = H5_SERVER + "/selectBank";
        public static final String SELECT_PAY_TYPE = H5_SERVER + "/selectPayType";
        public static final String SETTING = H5_SERVER + "/setting";
        public static final String TAXI_PAYMENT = H5_SERVER + "/taxiPayment";
        public static final String TRAFFIC_ACCOUNT = H5_SERVER + "/trafficAccount";
        public static final String USER_PROTOCOL = H5_SERVER + "/userProtocol";
    }
}
