/*
 * Response bean whose msgInfo list holds MessageDetail entries and stays null until set.
 */
package com.valvito.xzcitycard.bean;

import java.util.List;

/**
 * Description: 消息详情列表
 */

public class MessageDetailRes extends BaseBean {

    //    msgInfo数组	系统消息内容
    private List<MessageDetail> msgInfo;

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<MessageDetail> getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(List<MessageDetail> msgInfo) {
        this.msgInfo = msgInfo;
    }
}
