/*
 * Logs a user in with the username and nikeName extras it is started with, then picks the next
 * screen. UserSexActivity opens when the returned data has isall "0"; otherwise MainActivity opens
 * if a Bluetooth address is stored, and MainGrayActivity if none is. The activity also stays in
 * the back stack as a hub: other screens relaunch it with FLAG_ACTIVITY_CLEAR_TOP and an "action"
 * extra, onNewIntent routes on that action, and onResume finishes it when it returns to the front
 * without such an intent.
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.dialog.LoadingDialog;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.LoginResp;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Map;

public class LoadingActivity extends FragmentActivity {
	/**
	 * Both flags drive onResume: isFirstLoad marks the resume right after onCreate, and
	 * hasNewIntent is set by onNewIntent so the next resume keeps the activity.
	 */
	private boolean isFirstLoad = true;
	private boolean hasNewIntent = false;
	private Handler handler = null;
	public final static int JUMP_MSG_CODE = 2066;
	private LoadingDialog mDialog;

	/**
	 * msg is applied only when a new dialog is built, so a second call before dismissDialog keeps
	 * the earlier message.
	 */
	private void showDialog(String msg) {
		if (mDialog == null) {
			mDialog = new LoadingDialog(this, R.style.custom_dialog2);
			mDialog.setMessage(msg);
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	private void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_loading);
		// Missing or empty extras only show a toast and return, so no login request is sent.
		if (getIntent().getExtras() == null
				|| !getIntent().getExtras().containsKey("username")
				|| !getIntent().getExtras().containsKey("nikeName")) {
			ToastUtils.shortToast(this, "参数不全");
			return;
		}
		Bundle bundle = getIntent().getExtras();
		String username = bundle.getString("username");
		if (CommonMethod.isEmpty(username)) {
			ToastUtils.shortToast(this, "用户名不能为空");
			return;
		}
		String nikeName=bundle.getString("nikeName");
		if (CommonMethod.isEmpty(nikeName)) {
			ToastUtils.shortToast(this, "昵称不能为空");
			return;
		}
		xzlogin(username, nikeName);
	}
	private void xzlogin(String username, String nikeName) {
		Map<String, String> params = ProcessParam.xzlogin(username, nikeName);
		HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=xzlogin", params,
				new ResultCallback<LoginResp>() {
					@Override
					public void onError(Request request, Exception e) {
						dismissDialog();
						ToastUtils.shortToast(LoadingActivity.this,
								"网络连接出现错误！");
					}

					@Override
					public void onResponse(LoginResp response) {
						if (response != null) {
							if (response.isSuccess()) {
								PreferenceUtil.saveLoginBean(LoadingActivity.this,
										response.getData());
								// An isall of "0" sends the user to UserSexActivity; any other
								// value goes on to the Bluetooth check.
								if(response.getData().getIsall().equals("0")){
									dismissDialog();
									startActivity(new Intent(LoadingActivity.this,UserSexActivity.class));
								}else {
									processBlueTooth();
								}
							} else {
								dismissDialog();
							}
						}
					}

					@Override
					public void postSerMsg(BaseResp baseResp) {
						dismissDialog();
						ToastUtils.shortToast(LoadingActivity.this,
								baseResp.getMsg());
					}

					@Override
					public void onBefore(Request request) {
						// The dialog goes up before the request is sent and comes down in onError,
						// postSerMsg, a failed response or the isall "0" branch.
						showDialog("验证中……");
					}

					@Override
					public void onAfter() {
					
					}
				});
	}

	/**
	 * 处理蓝牙设备
	 */
	private void processBlueTooth() {
	
		String blueToothAddr = PreferenceUtil.getBlueToothAddress(this);
		// An empty stored address means no bracelet is bound, so the gray screen is used instead
		// of MainActivity.
		if (CommonMethod.isEmpty(blueToothAddr)) {
			jumpToGrayMain();
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
	}
	private void jumpToGrayMain() {
		startActivity(new Intent(this, MainGrayActivity.class));
		
	}

	/**
	 * The listener is registered on the shared bleUtils before connectDevice, so the result
	 * reaches this activity; state 1 counts as connected and any other state falls back to the
	 * gray screen.
	 */
	private void aboutBracelte(final String blueToothAddr) {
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
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (state == 1) {
							Toast.makeText(getApplication(), "蓝牙连接成功", Toast.LENGTH_SHORT).show();
							startActivity(new Intent(LoadingActivity.this, MainActivity.class));
						} else {

							jumpToGrayMain();

						}
					}
				});

			}
		});
		PapaApplication.bleUtils.connectDevice(blueToothAddr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: the first resume after onCreate only clears isFirstLoad. A later resume after
		// backing out of a started screen has hasNewIntent false, so the activity finishes. A
		// return through onNewIntent, which Android calls before onResume, consumes the flag and
		// stays.
		if (isFirstLoad) {
			isFirstLoad = false;
		} else {
			if (!isFirstLoad && hasNewIntent) {
				hasNewIntent = false;
			} else if (!isFirstLoad && !hasNewIntent) {
				finish();
			}
		}
	}




	@Override
	protected void onNewIntent(Intent intent) {
		L.i("LoadingActivity--onNewIntent");
		super.onNewIntent(intent);
		hasNewIntent = true;
		// Only CLEAR_TOP relaunches are routed, and no extras means finish. "exit" finishes,
		// "login" does nothing, and "main" forwards the whole bundle to MainActivity.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			if (intent.getExtras() != null) {
				Bundle bundle = intent.getExtras();
				String action = bundle.getString("action");
				if (action.equals("BraceletSer")) {
					Intent intentTemp = new Intent(this,
							 BraceletSerActivity.class);
					startActivity(intentTemp);
				} else if (action.equals("login")) {

				} else if (action.equals("exit")) {
					finish();
				} else if (action.equals("main")) {
					Intent intentTemp = new Intent(this, MainActivity.class);
					intentTemp.putExtras(bundle);
					startActivity(intentTemp);
				} else if (action.equals("graymain")) {
					Intent intentTemp = new Intent(this, MainGrayActivity.class);
					startActivity(intentTemp);
				}
			} else {
				finish();
			}
		}
	}
	@Override
	protected void onDestroy() {
		// This releases any dialog still showing, such as one left up when processBlueTooth starts
		// the next screen.
		dismissDialog();
		super.onDestroy();
	}
}
