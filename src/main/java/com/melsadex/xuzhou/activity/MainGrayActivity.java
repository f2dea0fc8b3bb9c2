/*
 * Home screen for a user with no connected bracelet. It has a two-page ViewPager of
 * CircleProgressFragment pages with dot indicators, an avatar loaded from getUserInfo, and a
 * pull-to-refresh list whose adapter type follows the bracelet state. When an address is stored,
 * each pull calls connectDevice on the shared bleUtils, and a connected result switches to
 * MainActivity. After three failed pulls the list shows type "3" and retries run every
 * TIMER_PERIOD ms through the handler. The handler, the runnable and the flags are shared by the
 * BLE callback, the refresh listener and the lifecycle methods.
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.adapter.MainGrayActivityAdapter;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.fragment.CircleProgressFragment;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.GetUserInfoResp;
import com.melsadex.xuzhou.sport.activity.ThreeSportActivity;
import com.melsadex.xuzhou.widget.CircleImg;
import com.melsadex.xuzhou.widget.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 灰色界面欢迎页
 * */
public class MainGrayActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ViewPager viewPager;
	private LinearLayout mLayoutIndicator;
	private ImageView[] mImageViews;
	/**
	 * This sets the fragment count, the offscreen limit and the dot count, keeping them in step.
	 */
	private int pageCount = 2;
	private MainGrayActivityAdapter listAdapter;
	private XListView xListView;
	public final static int BRACELET_SET_REQUEST_CODE = 2065;
	public final static int CON_SUC_REQUES_CODE = 2066;
	public final static int CON_FAIL_REQUES_CODE = 2067;
	public final static int TIMER_PERIOD = 3000;
	private CircleImg img_avatar;
	public final static int USER_INFO_REQUEST_CODE = 2065;
	private String blueToothAddr;
	private Handler handler = null;
	/**
	 * Counts pulls that started a connect; the failure handler switches to timed retries once it
	 * reaches 3.
	 */
	private int refreshCount = 0;
	/**
	 * Checked by startTimer and the retry runnable so nothing reconnects after onDestroy.
	 */
	private boolean isActivityDestory = false;
	/**
	 * Set by onRefresh and cleared in the connection callback, so a pull while a connect is
	 * pending neither reconnects nor counts.
	 */
	private boolean isRefreshing = false;
	private Runnable runnable = null;
	/**
	 * True while a timer-started connect is pending; its failure then schedules the next retry
	 * instead of reaching the failure handler.
	 */
	private boolean isTimerCon = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_main_gray);
		initView();
	
	}

	/**
	 * 请求用户信息
	 */
	private void serData() {
		// On success the avatar URL is saved as well as shown, so onResume can redraw it without a
		// new request.
		Map<String, String> param = ProcessParam.getUserInfo(this);
		HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=getUserInfo", param,
				new ResultCallback<GetUserInfoResp>() {

					@Override
					public void onError(Request rest, Exception e) {
						ToastUtils.shortToast(MainGrayActivity.this,
								"网络连接出现错误！");
					}

					@Override
					public void onResponse(GetUserInfoResp response) {
						if (response != null && response.isSuccess()) {
							GetUserInfoResp.UserInfo userInfo = response
									.getData();
							PreferenceUtil.saveAvatar(MainGrayActivity.this,
									userInfo.getAvater());
							ImageLoader.getInstance().displayImage(
									userInfo.getAvater(), img_avatar);
						}
					}

					@Override
					public void postSerMsg(BaseResp baseResp) {
						ToastUtils.shortToast(MainGrayActivity.this,
								baseResp.getMsg());
					}

					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onAfter() {
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		String avator = PreferenceUtil.getAvatar(this);
		if (CommonMethod.isNotEmpty(avator)) {
			ImageLoader.getInstance().displayImage(avator, img_avatar);
		}
	}

	private void initView() {
		findViewById(R.id.user_info).setOnClickListener(this);
		findViewById(R.id.sport).setOnClickListener(this);
		findViewById(R.id.go_home).setOnClickListener(this);
		findViewById(R.id.wallet).setOnClickListener(this);
		findViewById(R.id.btn_set).setOnClickListener(this);
		mLayoutIndicator = (LinearLayout) findViewById(R.id.layout_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < pageCount; i++) {
			Fragment fragment = new CircleProgressFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			bundle.putBoolean("isFromGray", true);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}

		// A limit of pageCount keeps both pages attached while swiping.
		viewPager.setOffscreenPageLimit(pageCount);

		initIndicator();
		MyAdapter myAdapter = new MyAdapter(fragments,
				getSupportFragmentManager());

		viewPager.setAdapter(myAdapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < mImageViews.length; i++) {
					if (i == arg0) {
						mImageViews[i].setBackgroundResource(R.mipmap.yellow);
					} else {
						mImageViews[i].setBackgroundResource(R.mipmap.white);
					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// img_avatar must be found before serData, because the response draws into it.
		img_avatar = (CircleImg) findViewById(R.id.img_avatar);
		this.serData();
		aboutBracelte();

	}

	private void aboutBracelte() {
		this.xListView = (XListView) findViewById(R.id.pull_to_refresh);
		this.blueToothAddr = PreferenceUtil.getBlueToothAddress(this);
		// Type "1" means no bracelet is bound and "2" means one is; the handler later sets "3"
		// after repeated failures.
		if (CommonMethod.isEmpty(blueToothAddr)) {
			listAdapter = new MainGrayActivityAdapter(this, "1");
		} else {
			listAdapter = new MainGrayActivityAdapter(this, "2");
		}
		xListView.setAdapter(listAdapter);
		// A pull triggers a connect, so it is enabled only when there is an address to connect to.
		xListView.setPullRefreshEnable(!CommonMethod.isEmpty(blueToothAddr));
		xListView.setPullLoadEnable(false);
		// 设置监听事件
		xListView.setXListViewListener(this);
		// 条目被点击的时触发事件
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only type "1" rows react: a device without a Bluetooth adapter gets a toast,
				// otherwise BraceletSerActivity opens.
				if (listAdapter.getType().equals("1")) {
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
							.getDefaultAdapter();
					if (mBluetoothAdapter == null) {
						ToastUtils.shortToast(MainGrayActivity.this,
								"没有找到蓝牙设备！");
					} else {
						startActivity(new Intent(MainGrayActivity.this,
								BraceletSerActivity.class));
					}
				}
			}
		});
		if (CommonMethod.isNotEmpty(blueToothAddr)) {
			PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
				@Override
				public void getBluetoothRSSI(int paramInt1, int paramInt2) {

				}

				@Override
				public void getBluetoothData(Map<String, String> DataMap) {

				}

				@Override
				public void getDeviceForScan(BluetoothDevice arg0, int arg1) {

				}

				@Override
				public void getBluetoothConnectState(final int state) {
					L.i("连接结果：" + state);
					MainGrayActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Any result ends the pending connect, letting the next pull through
							// onRefresh.
							isRefreshing=false;
							if (state == 1) {


								handler.sendEmptyMessage(CON_SUC_REQUES_CODE);
							} else {
								// A failed timer attempt reschedules itself; clearing isTimerCon
								// first lets startTimer set it again for the next round.
								if(isTimerCon){
									isTimerCon=false;
									startTimer();
								}else {
									handler.sendEmptyMessage(CON_FAIL_REQUES_CODE);
								}
							}
						}
					});

				}
			});
			// The handler exists only when an address does, the same case in which the listener
			// that posts to it is registered.
			initHandler();
		}
	}
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == CON_SUC_REQUES_CODE) {
					startActivity(new Intent(MainGrayActivity.this,
							MainActivity.class));
					MainGrayActivity.this.finish();
				} else if (msg.what == CON_FAIL_REQUES_CODE) {
					xListView.stopLoadMore();
					xListView.stopRefresh();
					// Example: failed pulls one and two only stop the spinners; the third failure,
					// with refreshCount at 3, disables pulling, shows type "3" and starts timed
					// retries.
					if(refreshCount>=3){
						xListView.setPullRefreshEnable(false);
						xListView.setPullLoadEnable(false);
						listAdapter.setType("3");
						listAdapter.notifyDataSetChanged();
						initTimer();
						startTimer();
					}
				}
			}

		};
	}
	private void initTimer() {
		// isActivityDestory is read when the retry runs, so a retry already posted does nothing
		// after onDestroy.
		runnable = new Runnable() {

			@Override
			public void run() {
				if (!isActivityDestory) {
					PapaApplication.bleUtils.connectDevice(blueToothAddr);
				}
			}
		};
	}
	private void startTimer() {
		if (!isActivityDestory) {
			// Marks the coming connect as timer-driven before posting it, so its failure routes
			// back here.
			isTimerCon=true;
			if(handler!=null){
				handler.postDelayed(runnable, TIMER_PERIOD);
			}
		}
	}

	private void initIndicator() {
		mImageViews = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			para.setMargins(10, 0, 0, 10);
			imageView.setLayoutParams(para);
			mImageViews[i] = imageView;
			if (i == 0) {
				mImageViews[i].setBackgroundResource(R.mipmap.yellow);
			} else {
				mImageViews[i].setBackgroundResource(R.mipmap.white);
			}
			mLayoutIndicator.addView(mImageViews[i]);
		}
	}


	@Override
	public void onRefresh() {
		// refreshCount grows only for pulls that actually start a connect.
		if(!isRefreshing) {
			isRefreshing = true;
			refreshCount++;
			PapaApplication.bleUtils.connectDevice(blueToothAddr);
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_info) {
			Intent intent = new Intent(MainGrayActivity.this,
					UserInfoActivity.class);
			startActivityForResult(intent, USER_INFO_REQUEST_CODE);
		} else if (v.getId() == R.id.sport) {
			startActivity(new Intent(MainGrayActivity.this,
					ThreeSportActivity.class));
		} else if (v.getId() == R.id.go_home) {
			// LoadingActivity's onNewIntent finishes on "exit" with CLEAR_TOP, and CLEAR_TOP also
			// removes this activity above it.
			Intent intent = new Intent(MainGrayActivity.this,
					LoadingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", "exit");
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v.getId() == R.id.wallet) {
			ToastUtils.shortToast(this, "手环未绑定，请绑定手环！");
		} else if (v.getId() == R.id.btn_set) {
			ToastUtils.shortToast(this, "手环未绑定，请绑定手环！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from UserInfoActivity resets the list to type "1" with pulling off; any other
		// result clears isActivityDestory and resumes timed reconnects.
		if (requestCode == USER_INFO_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				listAdapter.setType("1");
				xListView.setPullRefreshEnable(false);
				xListView.setPullLoadEnable(false);
				listAdapter.notifyDataSetChanged();
			} else {
				isActivityDestory = false;
				startTimer();
			}
		}
	}
	@Override
	protected void onPause() {
		// When finishing, the listener is removed from the shared bleUtils so later results skip
		// this activity.
		if (isFinishing() && CommonMethod.isNotEmpty(blueToothAddr)) {
			PapaApplication.bleUtils.setCallBackDataListener(null);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// stopTimer only sets the flag; clearing the handler also drops any queued retry or result
		// message.
		stopTimer();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private void stopTimer() {
		this.isActivityDestory = true;
	}

	/**
	 * getItem and getCount read mFragments, which only the two-argument constructor sets.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		private List<Fragment> mFragments;

		public MyAdapter(List<Fragment> fragments, FragmentManager fm) {
			this(fm);
			this.mFragments = fragments;
		}

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

}
