/*
 * Shows a step-count chart for the signed-in user and lets the user switch between day, week and
 * month views. Creating the view selects the day tab and calls serSportData, which posts the
 * current type, date and style fields through ProcessParam.stepsMonitor. The first successful
 * response builds the chart inside the content container through initChart, and later responses
 * only reset the chart's data. Paging the chart past either end fires a listener that sets date
 * and style from the edge points of the latest stepdata and requests again, so type, date, style
 * and stepdata are state shared by the tabs, the request and the chart.
 */
package com.melsadex.xuzhou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.activity.SportActivity;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;
import com.melsadex.xuzhou.widget.achartengine.DemoUtils;
import com.melsadex.xuzhou.widget.achartengine.GraphicalView;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.tools.DataChangeListener;
import com.melsadex.xuzhou.widget.achartengine.util.BaseParam;
import com.melsadex.xuzhou.widget.achartengine.util.SelfBaseParam;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Map;

public class SportFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private LinearLayout content;
    /**
     * Cast in onCreate and used as the Context for requests, toasts and chart building, so the
     * host must be a SportActivity or the cast throws ClassCastException.
     */
    private SportActivity mActivity;

    /**
     * Data of the latest successful response; the chart listener reads its points to choose the
     * next date, so it is replaced before each chart update.
     */
    private StepinfoResp.Data stepdata = null;
    /**
     * Stays null until the first response, and that null state is what makes onResponse build the
     * chart only once.
     */
    private DemoUtils demoUtils = null;
    private GraphicalView chart = null;
    private XYMultipleSeriesRenderer renderer = null;

    /**
     * Request fields read by serSportData at call time: type picks the period, while date and
     * style stay empty for the current period and are set from chart edges when paging.
     */
    private String type;
    private String date;
    private String style;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (SportActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.papa_fragment_sport, container, false);
        rootView.findViewById(R.id.type_day).setOnClickListener(this);
        rootView.findViewById(R.id.type_week).setOnClickListener(this);
        rootView.findViewById(R.id.type_month).setOnClickListener(this);
        content = (LinearLayout) rootView.findViewById(R.id.content);

        // Day is the first selection, matching the stepsDay type set just below.
        rootView.findViewById(R.id.type_day).setSelected(true);
        rootView.findViewById(R.id.type_week).setSelected(false);
        rootView.findViewById(R.id.type_month).setSelected(false);
        type = "stepsDay";
        date = "";
        style = "";
        initData();
        return rootView;
    }

    /**
     * Activity.runOnUiThread runs the action at once when already on the UI thread, as it is when
     * called from onCreateView, so the request starts before the view is returned.
     */
    public void initData() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                serSportData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab marks only itself selected, clears date and style so the server returns the
        // current period, then requests again; clicks on any other view do nothing.
        if (v.getId() == R.id.type_day) {
            rootView.findViewById(R.id.type_day).setSelected(true);
            rootView.findViewById(R.id.type_week).setSelected(false);
            rootView.findViewById(R.id.type_month).setSelected(false);
            type = "stepsDay";
            date = "";
            style = "";
            serSportData();
        } else if (v.getId() == R.id.type_week) {
            rootView.findViewById(R.id.type_day).setSelected(false);
            rootView.findViewById(R.id.type_week).setSelected(true);
            rootView.findViewById(R.id.type_month).setSelected(false);
            type = "stepsWeek";
            date = "";
            style = "";
            serSportData();
        } else if (v.getId() == R.id.type_month) {
            rootView.findViewById(R.id.type_day).setSelected(false);
            rootView.findViewById(R.id.type_week).setSelected(false);
            rootView.findViewById(R.id.type_month).setSelected(true);
            type = "stepsMonth";
            date = "";
            style = "";
            serSportData();
        }
    }

    /**
     * Builds the form fields from the shared fields as they are now and posts them asynchronously;
     * the callback toasts on a network error or a server message, and on success stores the data
     * and feeds the chart.
     */
    private void serSportData() {
        Map<String, String> params = ProcessParam.stepsMonitor(mActivity, type, date, style);
        HttpRoot.postAsyn("https://api.steps.example/index.php?m=Api&c=Health&a=stepsMonitor", params,
                new ResultCallback<StepinfoResp>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        ToastUtils.shortToast(mActivity, "网络连接出现错误！");
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        ToastUtils.shortToast(mActivity, baseResp.getMsg());
                    }

                    @Override
                    public void onResponse(StepinfoResp response) {
                        if (response != null) {
                            Log.i("test", "查询结果：" + response);
                            stepdata = response.getData();
                            // The first success builds the chart from stepdata, which has to be
                            // assigned just above because initChart hands it to the chart builder.
                            if (demoUtils == null) {
                                initChart();
                            }
                            demoUtils.resetData(response.getData().getChartData());
                        }
                    }
                });
    }

    private void initChart() {
        // Clears an earlier chart before adding the new one; only index 0 is removed.
        if (content.getChildCount() != 0){
            content.removeViewAt(0);
        }
        demoUtils = new DemoUtils();
        chart = (GraphicalView) demoUtils.initStepLineView(mActivity,"#069de4","#33abea",
                "#39b0ef","#cdebeb","#cdebeb","#0c80d5",1,stepdata);
        renderer = (XYMultipleSeriesRenderer) chart.getRenderer();
        renderer.setDataChangeListener(new DataChangeListener() {
            @Override
            public void changeData(BaseParam param) {
                SelfBaseParam temp = (SelfBaseParam) param;
                Log.i("test",temp.getPostion() + "," + temp.getCount() + "," + temp.getDate());
                List<StepinfoResp.ChartData> datas = stepdata.getChartData();
                // A negative position pages backward, sending the first point's date with an empty
                // style; any other position sends the last point's date with style next.
                if (temp.getPostion() < 0){
                    date = datas.get(0).getP();
                    style = "";
                }else {
                    style = "next";
                    date = datas.get(datas.size() - 1).getP();
                }
                serSportData();
            }
        });
        content.addView(chart);
    }
}
