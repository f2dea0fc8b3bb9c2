/*
 * Bean for the full details of one activity, extending BaseBean. Besides the list-level fields it
 * adds the body content, task start and end times, the venue and a status value. Every field is a
 * string that starts null and passes unchanged through its getter and setter.
 */
package com.valvito.xzcitycard.bean;

/**
 * Description: 活动详情
 */

public class CompaignDetail extends BaseBean {

//    activityInfo	活动详细信息
//    +compName	活动发布单位
//    +theme	活动主题
//    +addtimne	发布时间
//    +UUID	活动id
//    +compUUID	企业编号
//    +content	内容
//    +taskstarttime	任务开始时间
//    +taskendtime	任务结束时间
//    +site	活动地点
//    +activitytype	活动状态

    private String compName;
    private String theme;
    private String addtimne;
    private String UUID;
    private String compUUID;
    /**
     * Body text is returned exactly as set, with no formatting applied.
     */
    private String content;
    /**
     * Start and end times are raw strings; nothing here parses them or checks that the start comes
     * before the end.
     */
    private String taskstarttime;
    private String taskendtime;
    private String site;
    /**
     * Status is kept as text; no mapping to named states exists in this class.
     */
    private String activitytype;

    /**
     * Accessors copy nothing and check nothing, so callers may see null for any field the response
     * left out.
     */
    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
    public String getCompUUID() {
        return compUUID;
    }

    public void setCompUUID(String compUUID) {
        this.compUUID = compUUID;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getAddtimne() {
        return addtimne;
    }

    public void setAddtimne(String addtimne) {
        this.addtimne = addtimne;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTaskstarttime() {
        return taskstarttime;
    }

    public void setTaskstarttime(String taskstarttime) {
        this.taskstarttime = taskstarttime;
    }

    public String getTaskendtime() {
        return taskendtime;
    }

    public void setTaskendtime(String taskendtime) {
        this.taskendtime = taskendtime;
    }


    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
