/*
 * Shows today's steps or sleep around a RoundProgressBar. The index argument chooses the data (0
 * steps, any other value sleep), and isFromGray chooses the gray layouts. Each resume either fills
 * the gray views with zeros or calls initData, which posts a request. Its callback parses the JSON
 * into stepMonitorResp or sleepMonitorResp and sends a message code. The handler, made in
 * onCreateView on the main thread, then renders that shared field with proSportData or
 * proSleepData, and skips messages that arrive after the view is gone.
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
public class CircleProgressFragment extends Fragment {
    /**
     * 0 picks the step layouts and request, any other value sleep; stays 0 when the argument is
     * missing.
     */
    private int mIndex; // 标记当前的页面是睡觉数据，还是步数筛选数据

    /**
     * Context for requests and toasts; onCreate casts the host activity, so hosts must extend
     * BaseActivity.
     */
    private BaseActivity mainActivity;

    /**
     * Written by the request callbacks and read by the handler; each response replaces the whole
     * object before its message is sent.
     */
    private StepMonitorResp stepMonitorResp;
    private SleepMonitorResp sleepMonitorResp;

    private Handler handler;
    public static final int SPORT_MSG_WHAT = 2065;  //步数
    public static final int SLEEP_MSG_WHAT = 2066;  //睡觉

    private RoundProgressBar round_progress;

    /**
     * When true no request is made, the views show zeros and the ring keeps its layout color.
     */
    private boolean isFromGray = false;             //true表示是灰色的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are optional; without them the fragment shows live step data in color.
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

        // Four layouts: steps or sleep, each colored or gray.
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

        // Each layout must hold round_progress, txt_container and the text views the render
        // methods look up by id.
        round_progress = (RoundProgressBar) view.findViewById(R.id.round_progress);

        // The handler is bound to the main thread's looper here, so whatever thread a callback
        // runs on, rendering happens on the UI thread.
        initHandler();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        L.i("123");

        // Runs on every resume, so live data is fetched again each time the fragment returns to
        // the foreground.
        if (isFromGray) {
            //灰色状态，直接显示0
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIndex == 0) {
                        //步数
                        proSportData("0", "0", "0", "0", true);
                    } else {
                        //睡觉
                        proSleepData("0", "0");
                    }
                }
            });
        } else {
            //重新加载数据
            initData();
        }

    }

    //消息处理
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A response may arrive after the view is destroyed; the render methods would then
                // find no views.
                if (getView() == null) {
                    return;
                }
                // Only the handler path reveals the figures' container; the zero-filling gray path
                // leaves it as the layout set it.
                getView().findViewById(R.id.txt_container).setVisibility(View.VISIBLE);
                if (msg.what == SPORT_MSG_WHAT) {
                    proSportData(stepMonitorResp.getData().getT(),
                            stepMonitorResp.getData().getB(),
                            stepMonitorResp.getData().getC(),
                            stepMonitorResp.getData().getM(), false);
                } else if (msg.what == SLEEP_MSG_WHAT) {
                    proSleepData(sleepMonitorResp.getData().getC(),
                            sleepMonitorResp.getData().getD());
                }
            }
        };
    }

    /**
     * 处理睡眠数据
     */
    private void proSleepData(String c, String d) {

        // c is the total and d the deep sleep; each goes through CommonMethod.parseSleepData,
        // whose result is read as hours with an optional decimal fraction.
        TextView mTvAllHour = (TextView) getView().findViewById(R.id.tv_all_hour);
        TextView mTvAllMin = (TextView) getView().findViewById(R.id.tv_all_min);
        TextView mTvDeepSleepHour = (TextView) getView().findViewById(R.id.tv_deep_sleep_hour);
        TextView mTvDeepSleepMin = (TextView) getView().findViewById(R.id.tv_deep_sleep_min);

        String sleepTime = CommonMethod.parseSleepData(c);

        // Without a dot the value is whole hours, so minutes are 0.
        if (!sleepTime.contains(".")) {
            //说明只有小时
            mTvAllHour.setText(sleepTime);
            mTvAllMin.setText("0");
        } else {
            //说明有小时和分钟
            String hour = sleepTime.substring(0, sleepTime.indexOf("."));
            String min = sleepTime.substring(sleepTime.indexOf("."));
            mTvAllHour.setText(hour);
            // min still starts with the dot, so prefixing 0 makes it parseable: 7.5 gives hour 7
            // and (int)(60 * 0.5) = 30 minutes, while .33 truncates 19.8 to 19.
            mTvAllMin.setText("" + (int) (60 * Double.parseDouble("0" + min)));
        }

        //处理深睡
        String deepSleepTime = CommonMethod.parseSleepData(d);

        if (!deepSleepTime.contains(".")) {
            //说明只有小时
            mTvDeepSleepHour.setText(deepSleepTime);
            mTvDeepSleepMin.setText("0");
        } else {
            //说明有小时和分钟
            String hour = deepSleepTime.substring(0, deepSleepTime.indexOf("."));
            String min = deepSleepTime.substring(deepSleepTime.indexOf("."));
            mTvDeepSleepHour.setText(hour);
            mTvDeepSleepMin.setText("" + (int) (60 * Double.parseDouble("0" + min)));
        }

        // Gray mode keeps the ring color from its layout.
        if (!isFromGray){
            round_progress.resetBackColor(getResources().getColor(R.color.round_purple_color));
        }

        //计算百分比
        Double sum = Double.parseDouble(sleepTime);
        Double count = Double.parseDouble(CommonMethod.parseSleepData(d));

        // A zero on either side skips the update, avoiding division by zero; the ring keeps its
        // previous value, as in the gray zero case.
        if (sum == 0 || count == 0) {

        } else {
            double result = count / sum * 100;
            int p = (int) result;
            round_progress.setProgress(p, true);
        }
    }

    /**
     * 处理步数数据
     */
    private void proSportData(String t, String b, String c, String m, boolean isInit) {

        // t fills the target view and is the ring's count, m is its denominator, b goes through
        // CommonMethod.processKm and c is shown as received.
        TextView target = (TextView) getView().findViewById(R.id.target);
        target.setText(t);

        // isInit forces the km text to 0 without calling processKm; the gray zero fill uses it.
        if (isInit) {
            //初始化，灰色
            ((TextView) getView().findViewById(R.id.count_km)).setText("0");
        } else {
            ((TextView) getView().findViewById(R.id.count_km)).setText(CommonMethod.processKm(b));
        }
        ((TextView) getView().findViewById(R.id.count_category)).setText(c);

        if (!isFromGray){
            round_progress.resetBackColor(getResources().getColor(R.color.round_blue_color));
        }

        //计算百分比
        Double sum = Double.parseDouble(m);
        Double count = Double.parseDouble(t);

        // Example: t 4000 and m 8000 give 50; the int cast truncates, and a zero on either side
        // leaves the ring unchanged.
        if (sum == 0 || count == 0) {

        } else {
            double result = count / sum * 100;
            int p = (int) result;
            round_progress.setProgress(p, true);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {

        // Runs the request on the UI thread of the activity captured in onCreate; responses come
        // back through the handler.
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

    /**
     * 走步数据
     */
    private void serSportData() {

        // Builds the request fields with the stepsToday type and two empty extra values.
        Map<String, String> params = ProcessParam.stepsMonitor(mainActivity,
                "stepsToday", "", "");

        // Asynchronous post; results reach one of the callbacks below, with the fragment's
        // activity passed as the last argument.
        HttpRoot.postAsyn("https://api.example/index.php?m=Api&c=Health&a=stepsMonitor", params,
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.shortToast(mainActivity, "网络连接出现错误！");
                    }

                    @Override
                    public void onResponse(String response) {
                        // A null response is dropped silently, leaving whatever was last rendered.
                        if (response != null) {
                            try {
                                JSONObject root = new JSONObject(response);
                                // The field is replaced before parsing; if a key is missing the
                                // handler is never messaged, so the partly filled object is not
                                // read.
                                stepMonitorResp = new StepMonitorResp();

                                String status = root.getString("status");
                                String msg = root.getString("msg");

                                // getString and getJSONObject throw JSONException on a missing
                                // key, which is caught below and only logged.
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

                                // Only after all fields are set does the handler get the step
                                // code.
                                handler.sendEmptyMessage(SPORT_MSG_WHAT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("CircleProgressFragment", "json转换出错：" + response);
                            }
                        }
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        // Shows the message carried by the BaseResp as a short toast.
                        ToastUtils.shortToast(mainActivity, baseResp.getMsg());
                    }

                    public void onBefore(Request request) {

                    }

                    public void onAfter() {

                    }
                }, getActivity()
        );
    }

    /**
     * 睡眠数据
     */
    private void serSpleepData() {

        // Uses the same parameter builder as the step request, with the sleepToday type.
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
                            // Created before parsing, unlike the step path, so the field is
                            // replaced even when the body is not valid JSON.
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

                                // Leads the handler to call proSleepData with fields c and d.
                                handler.sendEmptyMessage(SLEEP_MSG_WHAT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("CircleProgressFragment", "json转换出错：" + response);
                            }
                        }
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        ToastUtils.shortToast(mainActivity, baseResp.getMsg());
                    }

                    public void onBefore(Request request) {

                    }

                    public void onAfter() {

                    }
                }, getActivity()
        );
    }
}
