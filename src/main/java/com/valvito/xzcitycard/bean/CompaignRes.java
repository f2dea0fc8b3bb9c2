package com.valvito.xzcitycard.bean;

import java.util.List;

/**
 * Description:普通活动列表
 */

public class CompaignRes extends BaseBean {

//    活动列表
//    +compName	活动发布单位
//    +theme	活动主题
//    +addtimne	发布时间
//    +UUID	活动id
//    +path	活动海报图片
    private List<Compaign> activityList;

    /**
     * This stays null until set. Each entry carries the fields listed above.
     */
    public List<Compaign> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Compaign> activityList) {
        this.activityList = activityList;
    }
}
