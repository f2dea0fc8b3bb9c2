/*
 * Shows a step line chart filled with generated data and reloads it when the chart asks for
 * another range. The renderer reports a position, count and date through DataChangeListener;
 * Common.getData builds points for that range and DemoUtils.resetData swaps them into the chart
 * that initStepLineView built.
 */
package com.melsadex.xuzhou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;
import com.melsadex.xuzhou.widget.achartengine.Common;
import com.melsadex.xuzhou.widget.achartengine.DemoUtils;
import com.melsadex.xuzhou.widget.achartengine.GraphicalView;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.tools.DataChangeListener;
import com.melsadex.xuzhou.widget.achartengine.util.BaseParam;
import com.melsadex.xuzhou.widget.achartengine.util.SelfBaseParam;

import java.util.List;

/**
 * 测试
 */
public class DemoActivity extends Activity {
	private StepinfoResp.Data stepdata = null;
	private DemoUtils demoUtils = null;
	private LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_self_test);
		content = (LinearLayout) findViewById(R.id.content);
		// Removes the layout's first child, if any, before the chart is added.
		if (content.getChildCount() != 0) {
			content.removeViewAt(0);
		}

		// the demo chart starts with a week of simulated steps up to today
		stepdata = new StepinfoResp.Data();
		stepdata.setChartData(Common.getData(-1, 7, CommonMethod.getCurrentTimeStamp()));
		// Fixes the Y axis top at 1000 steps instead of deriving it from the data.
		stepdata.setMaxYvalue(1000);
		demoUtils = new DemoUtils();
		GraphicalView gLineView = (GraphicalView) demoUtils.initStepLineView(DemoActivity.this, "#069de4", "#33abea",
				"#39b0ef", "#cdebeb", "#cdebeb", "#0c80d5", 1, stepdata);
		XYMultipleSeriesRenderer mRenderer2 = (XYMultipleSeriesRenderer) gLineView.getRenderer();
		// Called by the renderer when it needs another range, for example after scrolling; the
		// logged values are the ones passed to Common.getData.
		mRenderer2.setDataChangeListener(new DataChangeListener() {
			@Override
			public void changeData(BaseParam baseParam) {
				SelfBaseParam selfBaseParam = (SelfBaseParam) baseParam;
				Log.i("test", selfBaseParam.getPostion() + "," + selfBaseParam.getCount() + ","
						+ selfBaseParam.getDate());
				List<StepinfoResp.ChartData> chartDatas = Common.getData(selfBaseParam.getPostion(), selfBaseParam.getCount(),
						selfBaseParam.getDate());

				demoUtils.resetData(chartDatas);
			}
		});

		content.addView(gLineView);

	}
}
