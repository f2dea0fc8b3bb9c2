/*
 * Runs a bracelet firmware update: it downloads the firmware, switches the connected bracelet into
 * update mode, scans for it after it drops the connection, then starts the over-the-air update and
 * shows progress until it succeeds or fails. Bracelet callbacks, the update library's local
 * broadcasts, the download callback and a worker thread all post to one Handler, which owns the
 * flow. Flags move through a fixed order: isDUF after download, isStartScan and isScanning on the
 * first disconnect, then isFirstStep cleared when the update starts. Every ending, whether
 * success, failure or download error, goes to LoadingActivity and finishes this screen.
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.widget.CommonProgressBar;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 手环升级
 * */
public class BraceletUpdateActivity extends BaseActivity {
	/**
	 * Set only by registerRece; null means the receiver was never registered, which onDestroy
	 * checks before unregistering.
	 */
	private LocalBroadcastManager broadcastManager;

	/**
	 * True from START_SCAN_MSG until the update starts or fails; it gates both the scan timeout
	 * and START_OTA_MSG.
	 */
	private boolean isScanning = false;// 是否处于扫描等待
	/**
	 * Built while the activity is constructed on the main thread, so this Handler runs every
	 * posted message on the UI thread whatever thread sent it.
	 */
	private BHandler handler = new BHandler();
	private boolean isUnbindSuc = false;// 解绑成功
	/**
	 * Set once the firmware is downloaded and the bracelet is connected; success messages and the
	 * disconnect-to-scan step act only while it is true.
	 */
	private boolean isDUF = false;// 进入升级模式

	private String blueToothAddr = "";
	public final static int SCAN_TIME_OUT_MSG = 0x825;// 扫描等待时间到
	public final static int SET_SYNC_TIME_MSG = 0x814;// 同步时间回调

	public final static int DEVICE_INFO_MSG_CODE = 0x812;// 获取手环版本信息
	public static final int SET_PROGRESS = 0x833;
	/**
	 * Lets only the first disconnect in update mode start a scan; later disconnects take the
	 * DIS_CON_DIALOG_MSG path.
	 */
	private boolean isStartScan = false;
	/**
	 * Keeps the simulated progress thread running; cleared when the update starts.
	 */
	private boolean isFirstStep = true;
	public final static int START_SCAN_MSG = 0x818;// 开始扫描手环设备
	public final static int START_OTA_MSG = 0x819;// 手环的升级模式已开启
	protected static final int DIS_CON_DIALOG_MSG = 0x830;// 手环断开连接

	public static final int UPER_SUC_MSG = 0x824;
	public static final int UPER_FAIL_MSG = 0x823;
	public static final int DOWN_SUC_MSG = 0x822;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_bracelet_update);
		if (null != getIntent().getExtras() && getIntent().getExtras().containsKey("url")) {
			// The listener is installed before the download so that the disconnect following
			// setDUF is caught.
			aboutBracelet();
			String url = getIntent().getExtras().getString("url");
			if (CommonMethod.isEmpty(url)) {
				ToastUtils.shortToast(BraceletUpdateActivity.this, "参数出错");
				return;
			}
			registerRece();

			progressDialogCumstom = (CommonProgressBar) findViewById(R.id.band_bar);
			progressTxt = (TextView) findViewById(R.id.progress_txt);
			progressDialogCumstom.setProgress(0);
			// Simulated progress fills the first half of the bar while downloading and scanning,
			// since neither reports real progress here.
			Thread firstProgressThread = new Thread(new UploadFirstStepProgress());
			firstProgressThread.start();

			download(url);
		} else {
			ToastUtils.shortToast(BraceletUpdateActivity.this, "参数不全");
			return;
		}
	}

	/**升级进度条*/
	private CommonProgressBar progressDialogCumstom = null;
	private TextView progressTxt = null;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(mDfuUpdateReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Every 500 ms adds 2 and posts it: it sends 2, 4, … 52 (26 posts, about 13 s), then stops
	 * because 52 > 50, or stops sooner once isFirstStep is false.
	 */
	class UploadFirstStepProgress implements Runnable {

		@Override
		public void run() {
			int temp = 0;
			while (isFirstStep) {
				if (temp > 50) {
					break;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				temp += 2;
				Message msg = new Message();
				msg.what = SET_PROGRESS;
				Bundle bundle = new Bundle();
				bundle.putInt("progress", temp);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	private void registerRece() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		broadcastManager.registerReceiver(mDfuUpdateReceiver, makeDfuUpdateIntentFilter());

	}

	private static IntentFilter makeDfuUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
		intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
		intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
		return intentFilter;
	}

	/**
	 * Maps the update library's broadcasts onto handler messages: progress to the bar, 99 to
	 * success, any error to failure.
	 */
	private final BroadcastReceiver mDfuUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
				final int progress = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
				if (progress > 0) {
					L.i("固件升级进度：" + progress);
					// Only even values are posted, mapped as p/2 + 50: 2 becomes 51 and 98 becomes
					// 99, so real progress fills 50 to 99. If the simulated thread reached 52,
					// posts of 51 and 52 are dropped by SET_PROGRESS.
					if (progress % 2 == 0) {
						int temp = (progress / 2) + 50;
						Message msg = new Message();
						msg.what = SET_PROGRESS;
						Bundle bundle = new Bundle();
						bundle.putInt("progress", temp);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					// 99 is taken as completion; UPER_SUC_MSG acts only while isDUF is set, so it
					// finishes once.
					if (progress == 99) {
						handler.sendEmptyMessage(UPER_SUC_MSG);
					}
				}
			} else if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
				final int error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
				final int errorType = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_ERROR_TYPE", 0);
				// The connection-state flag is only logged; every error ends in failure.
				final boolean connectionStateError = errorType == 1;
				L.i("升级错误  error:" + error + "   connectionStateError:" + connectionStateError);
				handler.sendEmptyMessage(UPER_FAIL_MSG);
			}
		}
	};

	class BHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A timeout armed by an earlier scan does nothing once START_OTA_MSG has cleared
			// isScanning.
			case SCAN_TIME_OUT_MSG:
				if (isScanning) {
					uperToFail("升级失败，待手环重启后重新升级");
				}
				break;
			case DIS_CON_DIALOG_MSG:
				if (isDialogShow()) {
					dismissDialog();
				}
				break;
			case START_SCAN_MSG:
				// Stopping first restarts any scan already running; the 30 s timeout fails the
				// update if the bracelet is not found.
				PapaApplication.bleUtils.stopScan();
				PapaApplication.bleUtils.starScan();
				isScanning = true;
				handler.sendEmptyMessageDelayed(SCAN_TIME_OUT_MSG, 30 * 1000);
				break;
			case START_OTA_MSG:// 开始升级
				// The scan callback can report the same device more than once; only the first
				// report starts the update, later ones hit this guard.
				if (!isScanning) {
					break;
				}
				isScanning = false;
				// Ends the simulated progress thread so only real progress moves the bar.
				isFirstStep = false;
				PapaApplication.bleUtils.stopScan();
				L.i("升级了");
				PapaApplication.bleUtils.startOTA(BraceletUpdateActivity.this, blueToothAddr);
				break;
			case DOWN_SUC_MSG:
				// The bracelet must still be connected to be told to enter update mode; otherwise
				// the update fails at once.
				if (!PapaApplication.bleUtils.getBleState()) {
					uperToFail("升级失败，待手环重启后重新升级");
				} else {
					isDUF = true;
					isStartScan = false;
					L.i("进入升级模式");
					// The disconnection that follows arrives in getBluetoothConnectState and
					// starts the scan.
					PapaApplication.bleUtils.setDUF();// 进入升级模式后断开连接
				}
				break;
			case UPER_SUC_MSG:
				if (isDUF) {
					L.i("固件升级成功");
					progressDialogCumstom.setProgress(100);
					isDUF = false;
					ToastUtils.shortToast(BraceletUpdateActivity.this, "固件升级成功！");
					jumpToMain();
				}
				break;
			case SET_PROGRESS:
				// The bar never moves back: at 52, an incoming 51 is ignored; a message with no
				// value counts as 5.
				int progress = msg.getData().getInt("progress", 5);// 默认值5
				if (progressDialogCumstom.getProgress() < progress) {
					L.i("----进度条："+progress);
					progressDialogCumstom.setProgress(progress);
					progressTxt.setText(progress+"%");
					progressTxt.postInvalidate();
				}
				break;
			case UPER_FAIL_MSG:// 升级失败弹框提示
				uperToFail("升级失败，待手环重启后重新升级");
				break;
			// Reported as success without checking isDUF or the result in msg.obj.
			case SET_SYNC_TIME_MSG:
				L.i("成功");
				isDUF = false;
				ToastUtils.shortToast(BraceletUpdateActivity.this, "固件升级成功！");
				jumpToMain();
				break;
			}
		}
	}

	/**
	 * Clears the flags so late timeout or progress messages do nothing before the activity
	 * finishes.
	 */
	private void uperToFail(String title) {
		isDUF = false;
		isScanning = false;

		ToastUtils.shortToast(BraceletUpdateActivity.this, title);
		jumpToMain();
	}

	/**
	 * Common exit for success, failure and download error: CLEAR_TOP returns to LoadingActivity
	 * with action "main", and this screen finishes.
	 */
	private void jumpToMain() {
		Intent it = new Intent(BraceletUpdateActivity.this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "main");
		it.putExtras(bundle);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		finish();
	}

	/**
	 * 设置手环回调，处理升级流程
	 */
	private void aboutBracelet() {
		// Read once; scanned devices are matched against this address and the one getOTAMac
		// derives from it.
		blueToothAddr = PreferenceUtil.getBlueToothAddress(BraceletUpdateActivity.this);
		PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
			@Override
			public void getBluetoothData(Map<String, String> data) {
				L.i("------------------------");
				Set<String> keySet = data.keySet();
				Iterator<String> iterator2 = keySet.iterator();
				while (iterator2.hasNext()) {
					String key = iterator2.next();
					L.i(key + ":" + data.get(key));
				}
				// In update mode the bar is set to 100 first; the sync-time message then ends the
				// flow.
				if (data.get("head").equals("setSyncTime")) {
					if (isDUF) {
						L.i("同步时间成功");
						Message msg = new Message();
						msg.what = SET_PROGRESS;
						Bundle bundle = new Bundle();
						bundle.putInt("progress", 100);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					Message msg = handler.obtainMessage(SET_SYNC_TIME_MSG);
					msg.obj = data.get("result");
					handler.sendMessage(msg);
					L.i("setSyncTime--result:::"+data.get("result"));
				} else if (data.get("head").equals("getDeviceInfo")) {// 返回手环版本信息、状态信息
					if (isDUF) {
						L.i("获取设备信息结果");
						Message msg = new Message();
						msg.what = SET_PROGRESS;
						Bundle bundle = new Bundle();
						bundle.putInt("progress", 95);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					Message msg = handler.obtainMessage(DEVICE_INFO_MSG_CODE);
					Bundle b = new Bundle();
					b.putString("version", data.get("version"));
					b.putString("level",data.get("level"));
					b.putString("time", data.get("time"));
					msg.setData(b);
					handler.sendMessage(msg);
				}
			}

			@Override
			public void getBluetoothConnectState(int connectState) {
				// 1 means connected; any other value is treated as a disconnect.
				if (connectState == 1) {
					L.i("-----------------------------手环连接成功");
				} else {
					L.i("-----------------------------手环断开");
					// This is the disconnect that setDUF triggers.
					if (isDUF && !isStartScan) {// 升级模式下且尚未开始扫描
						isStartScan = true;
						handler.sendEmptyMessage(START_SCAN_MSG);
					} else {
						handler.sendEmptyMessage(DIS_CON_DIALOG_MSG);
					}
				}
			}

			@Override
			public void getBluetoothRSSI(int rssi, int connState) {
			}

			@Override
			public void getDeviceForScan(BluetoothDevice device, int rssi) {
				// The bracelet may advertise under its stored address or under its update-mode
				// address.
				if (device.getAddress().equals(blueToothAddr)
						|| device.getAddress().equals(getOTAMac(getApplicationContext()))) {
					L.i("地址相同--需要升级的手环MAC地址：" + blueToothAddr);
					handler.sendEmptyMessage(START_OTA_MSG);
				}
			}
		});
	}

	/**
	 * 获取升级模式的蓝牙地址
	 */
	public static String getOTAMac(Context c) {
		// Adds one to the last hex byte of the stored address: "…:0F" becomes "…:10".
		String DeviceAddress = PreferenceUtil.getBlueToothAddress(c);
		String lastStr = DeviceAddress.substring(DeviceAddress.length() - 2, DeviceAddress.length());
		// The mask wraps FF + 1 to 0.
		int nextValue = (Integer.parseInt(lastStr, 16) + 1) & 0xFF;
		String ad = (Integer.toHexString(nextValue)).toUpperCase();
		// A one-digit result is padded: 0x08 + 1 gives "9"; "90" parses to 144, not 9, but "09"
		// matches. For 0, "00" matches at the first test.
		if (ad.length() == 1) {
			String temp1 = (ad + "0");
			String temp2 = ("0" + ad);
			if (Integer.parseInt(temp1, 16) == nextValue) {
				ad = temp1;
			} else if (Integer.parseInt(temp2, 16) == nextValue) {
				ad = temp2;
			}
		}
		return DeviceAddress.substring(0, DeviceAddress.length() - 2) + ad;
	}

	private void download(String url) {

		// On success DOWN_SUC_MSG starts update mode; on error the user is told and sent back to
		// the main screen.
		HttpRoot.downLoadFile(url, PapaApplication.HARDWARE_PATH, PapaApplication.HARDWARE_NAME,
				new ResultCallback<String>() {

					@Override
					public void postSerMsg(BaseResp tClass) {
					}

					@Override
					public void onError(Request request, Exception e) {
						L.i("下载--onError");
						ToastUtils.shortToast(BraceletUpdateActivity.this, "固件下载失败");
						jumpToMain();
					}

					@Override
					public void onResponse(String response) {
						// 下载固件成功
						handler.sendEmptyMessage(DOWN_SUC_MSG);
					}

					@Override
					public void inProgress(float progress) {
					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the update cannot be left halfway.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
