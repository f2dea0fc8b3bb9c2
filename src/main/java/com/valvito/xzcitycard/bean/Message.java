/*
 * Bean for one system message in the message list, extending BaseBean. It stores the title,
 * reminder time, total count, sender id, message id and read state, all as strings. Plain getters
 * and setters move each value in and out unchanged.
 */
package com.valvito.xzcitycard.bean;

/**
 * Description: 消息列表
 */

public class Message extends BaseBean {

//    msgList	系统消息列表
//    +title	系统消息的标题
//    +submit_time	系统消息的提醒时间
//    +totalCount	总的系统消息数
//    +UUID	系统消息id
//    +states	消息状态  0 为未读 1为已读
//    +submit_user	系统消息的发送人id
    private String title;
    /**
     * The total count is a string carried on each message rather than on the list, so callers must
     * parse it to do arithmetic.
     */
    private String totalCount;
    private String submit_time;
    private String submit_user;
    private String UUID;
    /**
     * Because the read state is a string, comparisons must use the text values rather than
     * numbers.
     */
    private String states;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getSubmit_user() {
        return submit_user;
    }

    public void setSubmit_user(String submit_user) {
        this.submit_user = submit_user;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
