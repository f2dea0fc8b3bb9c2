/*
 * Lists the user's recharge orders page by page and lets the user rewrite an order's balance onto
 * a connected bracelet. A rewrite runs as a chain of steps. reWriteToBra calls powerStateOn, and
 * bracelet replies arrive in the Bluetooth callback, which posts them to the handler under the
 * code held in OrderCommon.CURSTEP. Card data then triggers addOrder, the returned MAC2 is sent to
 * the bracelet, and the bracelet's reply is reported through returnBand before the list reloads.
 * Any failure goes through sendError, which leads to powerStateOff and an error dialog that
 * finishes the activity on confirm.
 */
package com.melsadex.xuzhou.pay;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.adapter.ChargeListAdapter;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CardNoSpareAndRecord;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.OrderCommon;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.dialog.PayErrorDialog;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.AddOrderResp;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.GetKFPhoneResp;
import com.melsadex.xuzhou.http.okhttp.resp.OrderListResp;
import com.melsadex.xuzhou.widget.xlistview.XListView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ChargeListActivity extends BaseActivity implements android.view.View.OnClickListener, XListView.IXListViewListener, ChargeListAdapter.Host {

	/**
	 * Handler message codes. RETURN_BAND is also stored in OrderCommon.CURSTEP, so the bracelet's
	 * reply to the MAC2 write is routed to returnBand.
	 */
	private static final int REFRESH_DATA = 0x0831;
	private static final int RETURN_BAND = 1561;
	private static final int ERROR = 2054;
	private static final int ADD_ORDER_RESP = 2069;

	private XListView xListView;
	private ChargeListAdapter listAdapter;
	/**
	 * Paging cursor. "0" requests the first page; after that it holds the mid of the last row
	 * loaded, so onLoadMore continues from there. limit is the page size.
	 */
	private String pageIndex = "0";
	private String limit = "10";
	private DialogPlus payBackDialog = null;
	private Handler handler = null;
	/**
	 * Card data received under message code 1560, with spaces removed, and sent to the server by
	 * addOrder.
	 */
	private String cardstr = "";
	/**
	 * Order being rewritten, set by reWriteToBra and sent with both addOrder and returnBand.
	 */
	private String out_trade_no = "";
	/**
	 * True while a rewrite is running. A bracelet disconnect counts as an error only while it is
	 * set. sendError, showDisConDialog and a successful returnBand clear it.
	 */
	private boolean isPaying = false;
	private PayErrorDialog disConDialog = null;
	/**
	 * Set after a successful returnBand so that leaving the screen reports RESULT_OK.
	 */
	private boolean isChange = false;
	/**
	 * Error text and pending-dialog state, read by the progress dialog's dismiss listener.
	 * dialogType 1 means show disConDialog once the progress dialog closes; 3 means nothing is
	 * pending.
	 */
	private String dialogShowContent = "";
	private int dialogType = 3;
	private boolean isNeedToShowOtherDialog = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_charge_list);
		setActionTitle("充值记录");
		setBtnLeft(this);
		xListView = (XListView) findViewById(R.id.pull_to_refresh);
		listAdapter = new ChargeListAdapter(this);
		xListView.setAdapter(listAdapter);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		serData();
		initPayBackDialog();
		aboutBracelte();
		initHandler();
		initDisConDialog();
	}

	private void initDisConDialog() {
		disConDialog = new PayErrorDialog(this, R.style.custom_dialog2);
		disConDialog.setConfirmClick(this);
		// Not cancelable. Its confirm click goes to onClick, where error_confirm finishes the
		// activity.
		disConDialog.setCancelable(false);
	}

	private void initPayBackDialog() {
		payBackDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.papa_pay_back_dialog))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(DialogPlus dialog, View view) {
						if (view.getId() == R.id.confirm) {
							payBackDialog.dismiss();
						}
					}
				}).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
				.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setGravity(Gravity.CENTER).create();
	}

	private void serData() {
		Map<String, String> params = ProcessParam.orderList(this, pageIndex, limit);
		HttpRoot.postAsyn("http://pay.example/index.php?m=pay&c=Xzcard&a=orderList", params, new ResultCallback<OrderListResp>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissDialog();
				ToastUtils.shortToast(ChargeListActivity.this, "网络连接出现错误！");
			}

			@Override
			public void onResponse(OrderListResp response) {
				if (response != null) {
					if (response.isSuccess()) {
						// An empty page leaves pageIndex and the list unchanged, so the next
						// load-more sends the same cursor again.
						if (null != response.getData() && !response.getData().isEmpty()) {
							// Example: if the last row's mid is "152", the next onLoadMore sends
							// "152" as pageIndex.
							pageIndex = response.getData().get(response.getData().size() - 1).getMid();
							listAdapter.setDatas(response.getData());
							listAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtils.shortToast(ChargeListActivity.this, "失败啦");
						dismissDialog();
					}
				}
			}

			@Override
			public void postSerMsg(BaseResp baseResp) {
				dismissDialog();
				ToastUtils.shortToast(ChargeListActivity.this, baseResp.getMsg());
			}

			@Override
			public void onBefore(Request request) {
				showDialog("查询中……");
			}

			@Override
			public void onAfter() {
				dismissDialog();
				// Stops both pull spinners, whichever gesture started the request.
				xListView.stopLoadMore();
				xListView.stopRefresh();
			}
		});
	}

	/**
	 * 提交手环写入结果
	 */
	private void returnBand(String result) {
		// Spaces are removed so a reply like "90 00" becomes "9000" and gives paystatus "1". The
		// length check keeps substring from throwing on replies shorter than four characters;
		// those are reported as "99".
		result = result.replaceAll(" ", "");
		String paystatus = "";
		if (result.length() > 3 && result.substring(result.length() - 4).equals("9000")) {
			paystatus = "1";
		} else {
			paystatus = "99";
		}

		Map<String, String> params = ProcessParam.returnBand(this, out_trade_no, paystatus);
		HttpRoot.postAsyn("http://pay.example/index.php?m=pay&c=Xzcard&a=returnBand", params, new ResultCallback<BaseResp>() {

			@Override
			public void onError(Request request, Exception e) {
				sendError(getResources().getString(R.string.net_error));
			}

			@Override
			public void onResponse(BaseResp response) {
				if (response != null) {
					if (response.isSuccess()) {
						dismissDialog();
						// Marks the list as changed, ends the rewrite and reloads from the first
						// page through the handler.
						isChange = true;
						isPaying = false;
						handler.sendEmptyMessage(REFRESH_DATA);
					} else {
						// Server-side failures use the server message if there is one, else a
						// fixed text, and take the shared error path.
						sendError(CommonMethod.isEmpty(response.getMsg()) ? "手环写入情况返回--失败" : response.getMsg());
					}
				}
			}

			@Override
			public void postSerMsg(BaseResp baseResp) {
				sendError(
						CommonMethod.isEmpty(baseResp.getMsg()) ? "手环写入情况返回--失败" : baseResp.getMsg());
			}

			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onAfter() {

			}
		}, this);
	}

	/**
	 * 提交余额到服务器
	 */
	private void addOrder() {
		Map<String, String> params = ProcessParam.addOrder(this, out_trade_no, cardstr,
				PreferenceUtil.getCardNoStr(this));

		HttpRoot.postAsyn("https://pay.example/index.php?m=pay&c=Xzcard&a=addOrder", params, new ResultCallback<AddOrderResp>() {

			@Override
			public void onError(Request request, Exception e) {
				sendError(getResources().getString(R.string.net_error));
			}

			@Override
			public void onResponse(AddOrderResp response) {
				if (response != null) {
					if (response.isSuccess()) {
						// Passes the server's MAC2 to the handler, where ADD_ORDER_RESP writes it
						// to the bracelet.
						Message msg = new Message();
						msg.what = ADD_ORDER_RESP;
						Bundle bundle = new Bundle();
						bundle.putString("MAC2", response.getData().getMAC2());
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						sendError(CommonMethod.isEmpty(response.getMsg()) ? "失败啦" : response.getMsg());
					}
				}
			}

			@Override
			public void postSerMsg(BaseResp baseResp) {
				sendError(CommonMethod.isEmpty(baseResp.getMsg()) ? "失败啦" : baseResp.getMsg());
			}

			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onAfter() {
			}
		}, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Reports RESULT_OK only when a rewrite succeeded on this screen.
			if (isChange) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.error_confirm:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts paging from the first page and drops the rows already shown.
		pageIndex = "0";
		listAdapter.clearData();
		serData();
	}

	@Override
	public void onLoadMore() {
		serData();
	}

	public void contactCumHelp() {
		Map<String, String> params = ProcessParam.getKFPhone(this);
		HttpRoot.postAsyn("http://pay.example/index.php?m=pay&c=Xzcard&a=getKFPhone", params, new ResultCallback<GetKFPhoneResp>() {

			@Override
			public void onError(Request request, Exception e) {
				ToastUtils.shortToast(ChargeListActivity.this, "网络连接出现错误！");
			}

			@Override
			public void onResponse(GetKFPhoneResp response) {
				if (response != null) {
					if (response.isSuccess()) {
						CommonMethod.dial(ChargeListActivity.this, response.getData().getPhone());
					} else {
						ToastUtils.shortToast(ChargeListActivity.this,
								CommonMethod.isEmpty(response.getMsg()) ? "获取客服号码失败" : response.getMsg());
					}
				}
			}

			@Override
			public void postSerMsg(BaseResp baseResp) {
				dismissDialog();
				ToastUtils.shortToast(ChargeListActivity.this,
						CommonMethod.isEmpty(baseResp.getMsg()) ? "获取客服号码失败" : baseResp.getMsg());
			}

			@Override
			public void onBefore(Request request) {
				showDialog("查询中……");
			}

			@Override
			public void onAfter() {
				dismissDialog();
			}
		});
	}

	public void payBack() {
		payBackDialog.show();
	}

	public void reWriteToBra(Object tag) {
		// Refuses to start without a bracelet connection; no dialog opens and no state changes in
		// that case.
		if (!PapaApplication.bleUtils.getBleState()) {
			ToastUtils.shortToast(this, "手环未连接，请连接手环！");
			return;
		}
		// Reuses an open progress dialog. A new one gets the listener that can show the error
		// dialog after it closes.
		if (!isDialogShow()) {
			showDialog("正在充值，请耐心等待。。。", getOnDismissListener());
		}
		OrderListResp.Data curPay = (OrderListResp.Data) tag;
		out_trade_no = curPay.getOut_trade_no();
		OrderCommon.ACCOUNT = curPay.getAmount();
		// For paytypenum "1", sets orderType to "8" and calls powerStateOn. The bracelet's replies
		// then come back through aboutBracelte.
		if (curPay.getPaytypenum().equals("1")) {
			if (!isPaying) {
				isPaying = true;
			}
			OrderCommon.orderType = "8";
			CardNoSpareAndRecord.powerStateOn();
		}
	}

	/**
	 * 提示弹框消失回调
	 */
	private DialogInterface.OnDismissListener getOnDismissListener() {
		// Creating a listener clears any pending error dialog. The listener reads these fields
		// when it runs, not when it is created, so values set later by the ERROR case still apply.
		dialogType = 3;
		isNeedToShowOtherDialog = false;
		DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				L.i("isNeedToShowOtherDialog:" + isNeedToShowOtherDialog + "  dialogType(1：disConDialog  2：speAccDialog)："
						+ dialogType);
				if (isNeedToShowOtherDialog) {
					if (dialogType == 1) {
						showDisConDialog();
					}
				}
			}
		};
		return onDismissListener;
	}
	// 接受手环数据
	private void aboutBracelte() {
		// 设置接受手环数据
		PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {

			@Override
			public void getBluetoothRSSI(int rssi, int Err) {
			}

			@Override
			public void getBluetoothData(Map<String, String> map) {
				L.i("列表------------------------");
				Set<String> temp = map.keySet();
				Iterator<String> iterator = temp.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					L.i(key + ":" + map.get(key));
				}
				// A successful SEPowerState posts the current step code so the next step runs in
				// the handler. A SendAPDU reply is forwarded with its data only when it ends in
				// 9000 and a step is set. Any other result becomes an error.
				if (map.get("head").equals("SEPowerState")) {
					if (map.get("result").equals("Success")) {
						handler.sendEmptyMessage(OrderCommon.CURSTEP);
					} else {
						sendError("上下电出错");
					}
				} else if (map.get("head").equals("SendAPDU")) {
					if (map.get("result").replace(" ", "").endsWith("9000")) {
						if (OrderCommon.CURSTEP != 0) {
							Bundle bundle = new Bundle();
							bundle.putString("result", map.get("result"));
							Message message = new Message();
							message.what = OrderCommon.CURSTEP;
							message.setData(bundle);
							handler.sendMessage(message);
						}
					} else {
						sendError("读取数据出错");
					}
				}

			}

			@Override
			public void getDeviceForScan(BluetoothDevice device, int rssi) {
			}

			@Override
			public void getBluetoothConnectState(int state) {
				// States 1 and 3 count as connected. Any other state during a rewrite aborts it
				// with the disconnect message.
				if (state == 1 || state == 3) {// 连接成功
					L.i("-----------------------------手环连接成功");
				} else {
					L.i("-----------------------------手环断开");
					if (isPaying) {
						sendError(getResources().getString(R.string.bracelet_discon));
					} 
				}
			}
		});
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case REFRESH_DATA:
					pageIndex = "0";
					listAdapter.clearData();
					serData();
					break;
				// Card data for the order arrives under code 1560 and starts the server booking.
				case 1560:
					cardstr = msg.getData().getString("result").replaceAll(" ", "");
					L.i("调用向徐州发起入账请求接口");
					addOrder();
					break;
				case ADD_ORDER_RESP:
					String MAC2 = "";
					// If the bracelet dropped while the server was answering, shows the disconnect
					// dialog instead of writing.
					if (!PapaApplication.bleUtils.getBleState()) {
						showDisConDialog();
						break;
					}
					// Sets the step before sending so the bracelet's reply is posted as
					// RETURN_BAND.
					OrderCommon.CURSTEP = RETURN_BAND;
					L.i("向手环写入余额");
					MAC2 = msg.getData().getString("MAC2");
					byte[] apdu = CommonMethod.HexString2Bytes(MAC2);
					PapaApplication.bleUtils.SendAPDU(apdu);
					break;
				case RETURN_BAND:// 上传服务器手环写入结果
					returnBand(msg.getData().getString("result"));
					break;
				case ERROR:
					// Every error calls powerStateOff before any dialog is shown.
					CardNoSpareAndRecord.powerStateOff();
					Bundle bundle = msg.getData();
					if (bundle.containsKey("txt")) {
						dialogShowContent = bundle.getString("txt");
					}
					// If the progress dialog is open, it is dismissed and its dismiss listener
					// shows the error dialog, so the error dialog appears only after it closes.
					if (isDialogShow()) {
						L.i("设置--呵呵哒:");
						dismissDialog();
						isNeedToShowOtherDialog = true;
						dialogType = 1;
					} else {
						showDisConDialog();
					}
					break;
				default:
					// Any other code, including step codes posted by the bracelet callback that
					// are not listed above, is passed to CardNoSpareAndRecord.processHandler.
					CardNoSpareAndRecord.processHandler(msg, ChargeListActivity.this);
					break;
				}
			}
		};
	}

	/**
	 * 显示手环没有连接Dialog
	 */
	private void showDisConDialog() {
		if (null != disConDialog) {
			isPaying = false;
			// Falls back to the bracelet-disconnected text when no error text has been recorded;
			// otherwise shows the most recent error text.
			disConDialog.setMessage(CommonMethod.isEmpty(dialogShowContent) ? getResources().getString(R.string.bracelet_discon) : dialogShowContent);
			disConDialog.show();
		}
	}

	private void sendError(String msgStr) {
		// Clears isPaying at once, then posts ERROR with the text under "txt" so the handler shows
		// it.
		isPaying = false;
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("txt", msgStr);
		msg.setData(bundle);
		msg.what = ERROR;
		handler.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		// Only a finishing activity detaches the application-wide bracelet callback, so a paused
		// screen keeps receiving replies.
		if (isFinishing()) {
			PapaApplication.bleUtils.setCallBackDataListener(null);
		}
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back works like btn_left: RESULT_OK if a rewrite succeeded, then finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (isChange) {
				setResult(RESULT_OK);
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
