/*
 * Event object pairing an int code with a text message. The code says which app action happened
 * and is drawn from 25 constants numbered 1000 to 1024 in a row. Both values are set only in the
 * constructor and have no setters, so an event does not change after creation. toString renders
 * both values for logging.
 */
package com.valvito.xzcitycard.bean;

/**
 * Description:自定义 消息
 */
public class MessageEvent {

    /**
     * Codes run consecutively; a new one would take 1025, and reusing a value would make two
     * events indistinguishable to anyone switching on getCode.
     */
    public static final int CODE_REGISTER_SUCCESS = 1000;
    public static final int CODE_LOGOUT_SUCCESS = 1001;
    public static final int CODE_UNLOGIN = 1002;
    public static final int CODE_SELECT_CITY = 1003;
    public static final int CODE_SET_UNREADTOREADED_MESSAGE = 1004;
    public static final int CODE_ADDORUPDATE_EDUCATION = 1005;
    public static final int CODE_ADDORUPDATE_TRAIN_EXPERIENCE = 1006;
    public static final int CODE_ADDORUPDATE_PROJECT_EXPERIENCE = 1007;
    public static final int CODE_ADDORUPDATE_SKILL = 1008;
    public static final int CODE_ADDORUPDATE_LANGUAGE = 1009;
    public static final int CODE_ADDORUPDATE_WORK_EXPERIENCE = 1010;
    public static final int CODE_ADDORUPDATE_SOCIAL_RELATIONSHIP = 1011;
    public static final int CODE_MODIFY_PWD_SUCCESS = 1012;
    public static final int CODE_SAVA_RESUME_BASEINFO_SUCCESS = 1013;
    public static final int CODE_SELECT_BIG_TRADE = 1014;
    public static final int CODE_RECEIVERD_NEW_MSG = 1015;
    public static final int CODE_MODIFY_PWD_PHONE = 1016;
    public static final int CODE_MODIFY_NIKENAME_SUCCESS = 1017;
    public static final int CODE_APPLY_CITYCARD_SUCCESS = 1018;
    public static final int CODE_BIND_CITYCARD_SUCCESS = 1019;
    public static final int CODE_UNBIND_CITYCARD_SUCCESS = 1020;
    public static final int CODE_LOSS_CITYCARD_SUCCESS = 1021;
    public static final int CODE_CANCELLOSS_CITYCARD_SUCCESS = 1022;
    public static final int CODE_MERCHANT_SUCCESS = 1023;
    public static final int CODE_APPLY_HUICARD_SUCCESS = 1024;

    /**
     * The code need not be one of the constants; the constructor accepts any int.
     */
    private int code;
    /**
     * May be null; toString then prints message='null'.
     */
    private String message;

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * For new MessageEvent(1000, "ok") this yields MessageEvent{code=1000, message='ok'}.
     */
    @Override
    public String toString() {
        return "MessageEvent{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
