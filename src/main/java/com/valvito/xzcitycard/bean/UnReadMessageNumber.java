/*
 * Response bean extending BaseBean with one unread message count, 0 until set.
 */
package com.valvito.xzcitycard.bean;

public class UnReadMessageNumber extends BaseBean {

    private int unReadMsgCount;

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }
}
