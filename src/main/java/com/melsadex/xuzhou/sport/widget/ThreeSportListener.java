/*
 * Callbacks between the chart widgets and their host: taps on step and sleep columns, cancelling a
 * selection, and delivery of loaded step and sleep responses.
 */
package com.melsadex.xuzhou.sport.widget;

import com.melsadex.xuzhou.http.okhttp.resp.SleepInfoResp;
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;

public interface ThreeSportListener {
    //点击运动柱体
    void onClickSportColumn(StepinfoResp.ChartData data, boolean isCurrent, String type);

    //点击睡眠柱体，type：sleepDay/sleepWeek/sleepMonth
    void onClickSleepColumn(SleepInfoResp.ChartData data, boolean isCurrent, String type);

    void cancelClickColumn();

    //设置运动数据
    void serSportSucess(StepinfoResp data);

    //设置睡眠数据
    void serSleepSucess(SleepInfoResp data);
}
