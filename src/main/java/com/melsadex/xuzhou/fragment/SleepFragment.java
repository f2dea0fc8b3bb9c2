/*
 * Steps-or-sleep circle fragment that shares its arguments, four layouts, requests and handler
 * flow with CircleProgressFragment. It starts no request on its own: initData must be called once
 * the view, and so the handler, exists. Step data is rendered raw, with t, b and c in the text
 * views and the ring filled to t over m. Sleep shows only the converted total plus an hours suffix
 * in the target view. isFromGray here only selects the gray layout.
 */
package com.melsadex.xuzhou.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.SleepMonitorResp;
import com.melsadex.xuzhou.http.okhttp.resp.StepMonitorResp;
import com.melsadex.xuzhou.widget.RoundProgressBar;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页计步view，分为计步和睡觉，所以采用了fragment处理
 */
public class SleepFragment extends Fragment {
    /**
     * 0 requests steps, any other value sleep; 0 when the argument is absent.
     */
    private int mIndex; // 标记当前的页面是睡觉数据，还是步数筛选数据

    /**
     * Captured in onCreate; hosts must extend BaseActivity for the cast to pass.
     */
    private BaseActivity mainActivity;

    /**
     * Filled by the request callbacks, read by the handler after the matching message.
     */
    private StepMonitorResp stepMonitorResp;
    private SleepMonitorResp sleepMonitorResp;

    private Handler handler;
    public static final int SPORT_MSG_WHAT = 2065;  //步数
    public static final int SLEEP_MSG_WHAT = 2066;  //睡觉

    private RoundProgressBar round_progress;

    /**
     * Only selects the gray layouts; nothing else in this class reads it.
     */
    private boolean isFromGray = false;             //true表示是灰色的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("index")) {
            mIndex = getArguments().getInt("index", 0);
        }

        if (getArguments() != null && getArguments().containsKey("isFromGray")) {
            isFromGray = getArguments().getBoolean("isFromGray");
        }

        mainActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;

        // Layout chosen by data type and gray flag, as in CircleProgressFragment.
        if (mIndex == 0) {
            if (isFromGray) {
                view = inflater.inflate(R.layout.papa_fragment_circle_progress_sport_gray, container, false);
            } else {
                view = inflater.inflate(R.layout.papa_fragment_circle_progress_sport, container, false);
            }
        } else {
            if (isFromGray) {
                view = inflater.inflate(R.layout.papa_fragment_circle_progress_sleep_gray, container, false);
            } else {
                view = inflater.inflate(R.layout.papa_fragment_circle_progress_sleep, container, false);
            }
        }

        // Every layout needs round_progress, txt_container and the target view; step layouts also
        // need count_km and count_category.
        round_progress = (RoundProgressBar) view.findViewById(R.id.round_progress);

        // The handler binds to the main thread's looper here, so network callbacks render on the
        // UI thread.
        initHandler();

        return view;
    }

    //消息处理
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Drops messages that arrive after the view is gone.
                if (getView() == null) {
                    return;
                }
                // The text container is revealed only when data arrives.
                getView().findViewById(R.id.txt_container).setVisibility(View.VISIBLE);
                // Unlike CircleProgressFragment, b is shown without km conversion and the ring
                // color is left as the layout set it. The sleep branch below passes c through
                // CommonMethod.parseSleepData and appends an hours suffix.
                if (msg.what == SPORT_MSG_WHAT) {
                    ((TextView) getView().findViewById(R.id.target)).setText(stepMonitorResp.getData().getT());
                    ((TextView) getView().findViewById(R.id.count_km)).setText(stepMonitorResp.getData().getB());
                    ((TextView) getView().findViewById(R.id.count_category)).setText(stepMonitorResp.getData().getC());

                    //计算百分比
                    Double sum = Double.parseDouble(stepMonitorResp.getData().getM());
                    // m is the denominator and t the count of the ring percentage.
                    Double count = Double.parseDouble(stepMonitorResp.getData().getT());

                    L.i("sum:" + sum + "  count:" + count);

                    // A zero on either side skips the update, avoiding division by zero and
                    // keeping the ring as it was.
                    if (sum == 0 || count == 0) {

                    } else {
                        // Example: t 2500 and m 10000 give 25.0.
                        double result = count / sum * 100;

                        L.i("结果是：" + result);

                        // The cast truncates, e.g. 33.9 to 33, and nothing here caps values above
                        // 100.
                        int p = (int) result;
                        round_progress.setProgress(p, true);
                    }
                } else if (msg.what == SLEEP_MSG_WHAT) {
                    ((TextView) getView().findViewById(R.id.target))
                            .setText(CommonMethod.parseSleepData(sleepMonitorResp.getData().getC()) + "小时");
                }
            }
        };
    }


    /**
     * Public entry for loading data; it needs mainActivity from onCreate and the handler from
     * onCreateView, and picks the request by mIndex on the UI thread.
     */
    public void initData() {

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIndex == 0) {
                    serSportData();
                } else {
                    serSpleepData();
                }
            }
        });

    }

    private void serSportData() {

        // Request fields come from ProcessParam.stepsMonitor with the stepsToday type.
        Map<String, String> params = ProcessParam.stepsMonitor(mainActivity,
                "stepsToday", "", "");

        // Posted without the activity argument that the circle fragment passes.
        HttpRoot.postAsyn("https://api.example/index.php?m=Api&c=Health&a=stepsMonitor", params,
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.shortToast(mainActivity, "网络连接出现错误！");
                    }

                    @Override
                    public void onResponse(String response) {
                        // Null responses are ignored.
                        if (response != null) {
                            try {
                                JSONObject root = new JSONObject(response);
                                // Replaced before parsing; a JSONException stops before the
                                // message, so the handler never sees the partial object.
                                stepMonitorResp = new StepMonitorResp();

                                String status = root.getString("status");
                                String msg = root.getString("msg");

                                // A missing key throws JSONException, which is caught below and
                                // logged with the response.
                                JSONObject dataObj = root.getJSONObject("data");
                                String m = dataObj.getString("m");
                                String t = dataObj.getString("t");
                                String b = dataObj.getString("b");
                                String c = dataObj.getString("c");

                                StepMonitorResp.Data dataTemp = stepMonitorResp.new Data();
                                dataTemp.setM(m);
                                dataTemp.setB(b);
                                dataTemp.setT(t);
                                dataTemp.setC(c);

                                stepMonitorResp.setData(dataTemp);
                                stepMonitorResp.setStatus(status);
                                stepMonitorResp.setMsg(msg);

                                // Hands rendering to the handler on the main thread.
                                handler.sendEmptyMessage(SPORT_MSG_WHAT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("CircleProgressFragment", "json转换出错：" + response);
                            }
                        }
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        // Toasts the message held in the BaseResp.
                        ToastUtils.shortToast(mainActivity, baseResp.getMsg());
                    }

                    public void onBefore(Request request) {

                    }

                    public void onAfter() {

                    }
                }
        );

    }

    private void serSpleepData() {

        // Same builder as the step request, with the sleepToday type.
        Map<String, String> params = ProcessParam.stepsMonitor(mainActivity,
                "sleepToday", "", "");

        HttpRoot.postAsyn("https://api.example/index.php?m=Api&c=Health&a=sleepMonitor", params,
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.shortToast(mainActivity, "网络连接出现错误！");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // Created before the try, so even unparseable bodies replace the
                            // field.
                            sleepMonitorResp = new SleepMonitorResp();
                            try {
                                JSONObject root = new JSONObject(response);

                                String status = root.getString("status");
                                String msg = root.getString("msg");

                                JSONObject dataObj = root.getJSONObject("data");
                                String d = dataObj.getString("d");
                                String s = dataObj.getString("s");
                                String c = dataObj.getString("c");

                                SleepMonitorResp.Data dataTemp = sleepMonitorResp.new Data();
                                dataTemp.setD(d);
                                dataTemp.setS(s);
                                dataTemp.setC(c);

                                sleepMonitorResp.setData(dataTemp);
                                sleepMonitorResp.setStatus(status);
                                sleepMonitorResp.setMsg(msg);

                                // The handler then shows the converted total from field c.
                                handler.sendEmptyMessage(SLEEP_MSG_WHAT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("CircleProgressFragment", "json转换出错：" + response);
                            }
                        }
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        // Toasts the BaseResp message, as in the step callback.
                        ToastUtils.shortToast(mainActivity, baseResp.getMsg());
                    }

                    public void onBefore(Request request) {

                    }

                    public void onAfter() {

                    }
                }
        );
    }
}
