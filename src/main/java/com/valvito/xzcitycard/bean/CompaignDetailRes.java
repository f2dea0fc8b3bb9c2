/*
 * Response bean whose activityInfo list holds CompaignDetail entries; the list is null until set.
 */
package com.valvito.xzcitycard.bean;

import java.util.List;

public class CompaignDetailRes extends BaseBean {

    //    activityInfo	活动详细信息
    private List<CompaignDetail> activityInfo;

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<CompaignDetail> getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(List<CompaignDetail> activityInfo) {
        this.activityInfo = activityInfo;
    }
}
