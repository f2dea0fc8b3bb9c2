/*
 * Bean for one message's detail, extending BaseBean: title, reminder time, sender and full
 * content, all strings passed through plain getters and setters.
 */
package com.valvito.xzcitycard.bean;

/**
 * Description: 消息详情
 */

public class MessageDetail extends BaseBean {

//    msgInfo数组	系统消息列表
//    +title	系统消息的标题
//    +submit_time	系统消息的提醒时间
//    +submit_user	系统消息的发件人
//    +content	系统消息的具体内容
    private String title;
    private String submit_time;
    private String submit_user;
    /**
     * Full message body, stored exactly as received.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
