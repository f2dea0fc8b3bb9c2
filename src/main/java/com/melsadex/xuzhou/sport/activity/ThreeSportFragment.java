/*
 * Shows one page of a step chart: the fragment's arguments supply a type and a date, the chart
 * view is set up with that type, and a request for that period's step data is posted. The response
 * reaches serSucess, which updates ThreeSportView and forwards the result to an optional
 * ThreeSportListener; column clicks and click cancels are forwarded the same way. onCreateView
 * must run its steps in order, since initView reads mType and serSucess needs the handler and view
 * that initView creates.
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
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;
import com.melsadex.xuzhou.sport.widget.ThreeSportListener;
import com.melsadex.xuzhou.sport.widget.ThreeSportView;
import com.squareup.okhttp.Request;
import com.xrz.lib.service.FileUtils;

import java.util.Map;

public class ThreeSportFragment extends BaseFragment {

    /**
     * Empty defaults keep both values non-null when an argument is missing; the date must still be
     * numeric, because onResponse passes it to Long.parseLong.
     */
    private String mType = "";
    private String mDate = "";
    private ThreeSportView mSportView;
    /**
     * Created in initView on the thread running onCreateView; serSucess posts through it, so it
     * must not be called before the view exists.
     */
    private Handler mHandler = null;

    private ThreeSportListener mSportListener;

    /**
     * The listener is optional: every use checks it for null first.
     */
    public void setSportListener(ThreeSportListener listener) {
        mSportListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.papa_fragment_three_sport, container, false);

        // Arguments are read first so that initView and serData see the real type and date.
        getArgumentsData();
        initView(view);
        serData(mType, mDate);
        showDialog();
        return view;
    }

    private void getArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A key that is absent leaves the empty-string default in place.
            if (bundle.get("type") != null) {
                mType = bundle.getString("type");
            }
            if (bundle.get("date") != null) {
                mDate = bundle.getString("date");
            }
        }
    }
    private void initView(View view) {
        mHandler = new Handler();
        mSportView = (ThreeSportView) view.findViewById(R.id.threeSportView);
        mSportView.setType(mType);
        mSportView.setClickable(true);//设置可点击
        mSportView.setOnClickColumnListener(new ThreeSportView.OnClickColumnListener() {
            @Override
            public void onClick(int position, StepinfoResp.ChartData dataBean, boolean hasData, String dateStr) {
                if (mSportListener != null) {
                    mSportListener.onClickSportColumn(dataBean, hasData, dateStr);
                }
            }

            @Override
            public void cancelClick() {
                if (mSportListener != null) {
                    mSportListener.cancelClickColumn();
                }
            }
        });
    }

    /**
     * Posting through mHandler runs the chart update and the listener call on the thread that
     * created the handler, whatever thread calls this method.
     */
    public void serSucess(final StepinfoResp resp, final long timeStamp) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSportView.setData(resp, timeStamp);
                if (mSportListener != null) {
                    mSportListener.serSportSucess(resp);
                }
            }
        });
    }

    public void serData(final String type, final String date) {
        Map<String, String> params = ProcessParam.stepsMonitor(FileUtils.mContext, type, date, "");
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=Health&a=stepsMonitor", params, new ResultCallback<StepinfoResp>() {
            @Override
            public void onError(Request request, Exception e) {
                showErrorMessage(FileUtils.mContext.getResources().getString(R.string.net_error));

            }

            @Override
            public void onResponse(StepinfoResp response) {
                // The date string is reused as the chart timestamp; the pager adapter sets it to a
                // time in seconds.
                serSucess(response, Long.parseLong(date));
            }


            @Override
            public void postSerMsg(BaseResp baseResp) {
                // Server-reported failures show the message carried in the base response.
                showErrorMessage(baseResp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The loading dialog is shown before the request and dismissed again in onAfter.
                showDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissDialog();
            }
        },getActivity());
    }


}
