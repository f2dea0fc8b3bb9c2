/*
 * Message list reply: BaseBean's code and message plus msgList.
 */
package com.valvito.xzcitycard.bean;

import java.util.List;

public class MessagePage extends BaseBean {
    private List<Message> msgList;

    public List<Message> getMsgList() {
        return msgList;
    }

}
