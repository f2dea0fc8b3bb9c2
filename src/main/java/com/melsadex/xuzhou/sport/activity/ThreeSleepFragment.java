/*
 * Shows a sleep chart for one period. onCreateView reads the chart type and date from the fragment
 * arguments, builds the ThreeSleepView and posts a request to the sleep monitor endpoint. A
 * successful response goes to the view and to the optional ThreeSportListener through a Handler,
 * and column clicks on the chart are forwarded to that listener. A progress dialog is shown before
 * the request and dismissed after it.
 */
package com.melsadex.xuzhou.sport.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseFragment;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.SleepInfoResp;
import com.melsadex.xuzhou.sport.widget.ThreeSleepView;
import com.melsadex.xuzhou.sport.widget.ThreeSportListener;
import com.squareup.okhttp.Request;
import com.xrz.lib.service.FileUtils;

import java.util.Map;

public class ThreeSleepFragment extends BaseFragment {

    /**
     * Defaults used when the arguments lack a type or date key; onCreateView makes its first
     * request with these values.
     */
    private String mType = "sleepDay";
    private String mDate = "";
    private ThreeSleepView mSleepView;
    private Handler mHandler = null;
    private ThreeSportListener mThreeSportListener;

    public void setThreeSportListener(ThreeSportListener threeSportListener) {
        mThreeSportListener = threeSportListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.papa_fragment_three_sleep, container, false);
        getArgumentsData();
        initView(view);
        serData(mType, mDate);
        showDialog();
        return view;
    }

    /**
     * Sends type and date as POST parameters built by ProcessParam.stepsMonitor. The date must be
     * a decimal number string, because onResponse parses it with Long.parseLong before passing it
     * on.
     */
    public void serData(final String type, final String date) {
        Map<String, String> params = ProcessParam.stepsMonitor(FileUtils.mContext, type, date, "");
        String card_url = "http://api.example/index.php?m=Api&c=Health&a=sleepMonitor";
        HttpRoot.postAsyn(card_url, params, new ResultCallback<SleepInfoResp>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures here and server error messages in postSerMsg both end in
                // showErrorMessage; setData is not called, so the chart keeps whatever it showed
                // before.
                showErrorMessage(FileUtils.mContext.getResources().getString(R.string.net_error));
            }

            @Override
            public void onResponse(SleepInfoResp response) {
                serSucess(response, Long.parseLong(date));
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                showErrorMessage(baseResp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissDialog();
            }
        }, getActivity());
    }

    private void initView(View view) {
        // The Handler binds to the thread running onCreateView, and serSucess uses it to update
        // the view, so initView must run before any response is handled.
        mHandler = new Handler();
        mSleepView = (ThreeSleepView) view.findViewById(R.id.threeSleepView);
        mSleepView.setType(mType);
        mSleepView.setClickable(true);
        mSleepView.setOnClickColumnListener(new ThreeSleepView.OnClickColumnListener() {
            @Override
            public void onClick(int pos, SleepInfoResp.ChartData data, boolean isCurrent, String type) {
                // These click callbacks call the listener without a null check, so
                // setThreeSportListener is expected to have been called before the user clicks a
                // column.
                mThreeSportListener.onClickSleepColumn(data, isCurrent, type);
            }

            @Override
            public void cancelClick() {
                mThreeSportListener.cancelClickColumn();
            }
        });
    }

    private void getArgumentsData() {
        Bundle args = getArguments();
        if (args != null) {
            // Each key is applied only when present, so a missing key keeps the field default.
            if (args.get("type") != null) {
                mType = args.getString("type");
            }
            if (args.get("date") != null) {
                mDate = args.getString("date");
            }
        }
    }

    public void serSucess(final SleepInfoResp response, final long date) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posting through mHandler runs the view update and the listener call on the
                // thread that created the fragment's view.
                mSleepView.setData(response, date);
                if (mThreeSportListener != null) {
                    mThreeSportListener.serSleepSucess(response);
                }
            }
        });
    }
}
