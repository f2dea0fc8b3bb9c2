/*
 * Runs the bracelet search-and-bind screen: it connects to a saved bracelet address or scans for
 * devices named "PaPa", lists them and connects to the one the user taps. Data callbacks from
 * PapaApplication.bleUtils run on the UI thread and are turned into BHandler messages, which drive
 * a fixed chain: time-sync result, tap-to-confirm, remind, switch state, then the three alarms one
 * after another. The fields isBinding, isScanning, setCur and the alarm slots are shared between
 * the callbacks, the handler and the UI handlers. A finished sync or chain opens LoadingActivity
 * with action "main", while a back press or the skip button opens it with "graymain".
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.adapter.BlueToothListAdapter;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.bean.AlarmBean;
import com.melsadex.xuzhou.bean.BluetoothDeviceTemp;
import com.melsadex.xuzhou.bean.ExtendedBluetoothDevice;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BraceletSerActivity extends BaseActivity implements
		OnItemClickListener {

	/**
	 * Bluetooth Adapter
	 */
	private BluetoothAdapter bluetoothAdapter;
	/*
	 * Handler 与消息
	 */
	private BHandler handler;
	/**
	 * Used as the request code for both BlueToothDisAbleActivity and NoBraceletActivity, and as
	 * the base that every handler message code below adds one or more to.
	 */
	public static final int BLUETOOTH_REQUEST_CODE = 0x811;
	public static final int STOP_SCAN = BLUETOOTH_REQUEST_CODE + 1;
	// 同步时间返回
	public static final int SET_SYNC_TIME_MSG = BLUETOOTH_REQUEST_CODE + 2;
	// 设备的蓝牙地址
	private String blueToothAddr = "";
	// 确定设备
	public static final int CON_DEVICE_SURE_MSG = BLUETOOTH_REQUEST_CODE + 3;
	// 设置remind
	public static final int SET_REMIND_MSG = BLUETOOTH_REQUEST_CODE + 4;
	// 设置开关
	public static final int SET_SWITCH_STATE_MSG = BLUETOOTH_REQUEST_CODE + 5;
	// 设置设置闹钟
	public static final int SET_ALARM_MSG = BLUETOOTH_REQUEST_CODE + 6;
	/**
	 * Alarm slots filled by index "0", "1" and "2" in setAlarm(List), then sent to the bracelet in
	 * that order.
	 */
	private AlarmBean one = null,two=null,three=null;
	// 当前正在设置的闹钟序号
	private int setCur = -1;
	
	// 蓝牙连接超时
	public static final int CON_TIME_OUT = BLUETOOTH_REQUEST_CODE + 7;
	
	/**
	 * True from a list tap until the confirm step succeeds or fails, or the 15 s timeout fires; it
	 * tells a successful time sync to ask for a bracelet tap instead of going straight to the main
	 * screen.
	 */
	private boolean isBinding = false;
	/**
	 * Set when a scan starts and cleared when leaving the screen, so an empty scan opens
	 * NoBraceletActivity only while this screen still wants results.
	 */
	private boolean isScanning = false;
	
	private ListView list_view;
	private BlueToothListAdapter adapter;
	/**
	 * 扫描到的设备
	 */
	private List<ExtendedBluetoothDevice> deviceList;
	
	/**
	 * list_container shows the scan results and ser_container the searching view; STOP_SCAN swaps
	 * them once at least one device is found.
	 */
	private View list_container,ser_container;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_bracelet_ser);
		bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
		// 检查是否支持蓝牙设备
		if(bluetoothAdapter == null){
			ToastUtils.shortToast(this, "没有找到蓝牙设备！");
			// Without an adapter, init() never runs, so handler and the BLE callback stay unset on
			// this screen.
			jumpToGrayMain();
		}else{
			init();
			if(!bluetoothAdapter.isEnabled()){
				// 未打开蓝牙设备
				startActivityForResult(new Intent(this,BlueToothDisAbleActivity.class),BLUETOOTH_REQUEST_CODE);
			}
			else{
				// Any earlier connection is dropped first, so the saved address below or a fresh
				// scan starts from a disconnected state.
				PapaApplication.bleUtils.disconnectDevice();
				String addr=PreferenceUtil.getBlueToothAddress(this);
				if(CommonMethod.isEmpty(addr)){
					startScan();
				}else{
					// A saved address skips scanning; isBinding stays false, so a successful time
					// sync leads straight to jumpToMain.
					PapaApplication.bleUtils.connectDevice(addr);
					showDialog("连接中……");
				}
			}
		}
			
	}

	private void init() {
		handler = new BHandler();
		list_container=findViewById(R.id.list_container);
		ser_container=findViewById(R.id.ser_container);
		list_view=(ListView) findViewById(R.id.list_view);
		
		findViewById(R.id.jump_to_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToGrayMain();
			}
		});
		
		// Every callback that touches views or the handler is moved onto the UI thread with
		// runOnUiThread.
		PapaApplication.bleUtils
			.setCallBackDataListener(new CallBackDataListener() {

			@Override
			public void getDeviceForScan(BluetoothDevice bluetoothDevice,
					int rssi) {
				// Only devices named exactly "PaPa" are collected; any other device, or one with
				// an empty name, is ignored.
				if(!CommonMethod.isEmpty(bluetoothDevice.getName())
						&& bluetoothDevice.getName().equals("PaPa")){
					if(bluetoothDevice != null){
						BluetoothDeviceTemp temp =new BluetoothDeviceTemp(
								bluetoothDevice.getName(), bluetoothDevice.getAddress());
						ExtendedBluetoothDevice tmp=new ExtendedBluetoothDevice(temp, rssi);
						// Duplicate checks rely on ExtendedBluetoothDevice equality, and the list
						// is re-sorted after each addition using that class's ordering.
						if(!deviceList.contains(tmp)){
							deviceList.add(new ExtendedBluetoothDevice(temp, rssi));
							Collections.sort(deviceList);
							L.i("new device:"+tmp.getDevice().getName());
						}
					}
				}
			}
			@Override
			public void getBluetoothRSSI(int rssi, int status) {
				
			}

			@Override
			public void getBluetoothData(final Map<String, String> data) {
				L.i("------------------------");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Set<String> temp=data.keySet();
						for(Iterator<String> iterator = temp.iterator(); iterator.hasNext();){
							String key = iterator.next();
							L.i(key+":"+data.get(key));
						}				
						// The "head" value picks the step of the bind chain; "result" carries the
						// bracelet's answer where the step needs one.
						if(data.get("head").equals("setSyncTime")){
							Message msg = handler.obtainMessage(SET_SYNC_TIME_MSG);
							msg.obj	= data.get("result");
							handler.sendMessage(msg);
						}else if(data.get("head").equals("connectDeviceSure")){
							Message msg = handler.obtainMessage(BraceletSerActivity.CON_DEVICE_SURE_MSG);
							msg.obj	= data.get("result");
							// Runs the handler code at once on this thread, unlike the queued
							// sendMessage calls of the other branches.
							handler.handleMessage(msg);
						}else if(data.get("head").equals("setRemind")){
							L.i("setRemind 延迟5s发送");
							handler.sendEmptyMessage(SET_REMIND_MSG);
						}else if(data.get("head").equals("setSwitchState")){
							handler.sendEmptyMessage(SET_SWITCH_STATE_MSG);
						}else if(data.get("head").equals("setAlarm")){
							Message msg = handler.obtainMessage(SET_ALARM_MSG);
							msg.obj	= data.get("result");
							handler.sendMessage(msg);
							L.i("setAlarm--result:::"+data.get("result"));
						}
					}
				});
			}

			@Override
			public void getBluetoothConnectState(int connectState) {
				final int state=connectState;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// State 1 counts as connected; every other value goes to connectError.
						if(state == 1){
							L.i("连接成功");
						}else {
							L.i("连接失败");
							connectError();
						}
					}
				});
			}
		});
		
		// The list must exist before any scan callback arrives, since getDeviceForScan adds to it
		// without a null check.
		deviceList=new ArrayList<ExtendedBluetoothDevice>();
	}
	
	/**
	 * 开始蓝牙扫描
	 */
	private void startScan() {
		L.i("开始搜索啦");
		if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
			// Stopping first allows a new scan to replace a running one, for example when called
			// again from onActivityResult.
			PapaApplication.bleUtils.stopScan();
			isScanning=true;
			PapaApplication.bleUtils.starScan();
			// Scanning lasts 10 seconds; STOP_SCAN then decides between the device list and
			// NoBraceletActivity.
			handler.sendEmptyMessageDelayed(STOP_SCAN, 10000);
		}else{
			ToastUtils.shortToast(this, "请打开蓝牙设备");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the Bluetooth enable screen and NoBraceletActivity return here, so RESULT_OK from
		// either starts a new scan.
		if(requestCode==BLUETOOTH_REQUEST_CODE && resultCode== RESULT_OK){
			startScan();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// Back does not just close this screen; it opens the unbound main screen the same way as
		// the skip button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			jumpToGrayMain();
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 进入未绑定主界面
	 */
	private void jumpToGrayMain() {
		isScanning=false;
		PapaApplication.bleUtils.stopScan();
		Intent intent = new Intent(this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "graymain");
		intent.putExtras(bundle);
		// CLEAR_TOP finishes the activities above an existing LoadingActivity in the task instead
		// of stacking another on top.
		intent.setFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 进入已绑定主界面
	 */
	private void jumpToMain() {
		isScanning=false;
		PapaApplication.bleUtils.stopScan();
		Intent intent = new Intent(this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "main");
		// Marks the launch as bound, unlike jumpToGrayMain, which sends only the "graymain"
		// action.
		bundle.putBoolean("isBind", true);
		intent.putExtras(bundle);
		intent.setFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		if(isDialogShow()){
			dismissDialog();
		}
		isScanning=false;
		PapaApplication.bleUtils.stopScan();
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
			ExtendedBluetoothDevice device=(ExtendedBluetoothDevice) adapter.getItem(position);
			blueToothAddr=device.getDevice().getAddress();
			L.i("手环地址："+blueToothAddr);
			isBinding = true;
			// The 15 s timeout is handled by CON_TIME_OUT, which acts only while isBinding is
			// still true.
			handler.sendEmptyMessageDelayed(CON_TIME_OUT, 15000);
			PapaApplication.bleUtils.connectDevice(blueToothAddr);
			showDialog("连接中……");
		}else{
			ToastUtils.shortToast(this, "请打开蓝牙设备");
		}
	}
	
	class BHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 停止蓝牙搜索
			case STOP_SCAN:
				PapaApplication.bleUtils.stopScan();
				// An empty list opens NoBraceletActivity only while isScanning is still set, that
				// is, before the user left the screen.
				if(deviceList != null && !deviceList.isEmpty() && deviceList.size() != 0){
					list_container.setVisibility(View.VISIBLE);
					ser_container.setVisibility(View.GONE);
					adapter=new BlueToothListAdapter(BraceletSerActivity.this, deviceList);
					list_view.setAdapter(adapter);
					list_view.setOnItemClickListener(BraceletSerActivity.this);
				}
				else{
					if(isScanning){
						startActivityForResult(new Intent(BraceletSerActivity.this,NoBraceletActivity.class),
								BLUETOOTH_REQUEST_CODE);
					}
				}
				break;
				
			case BraceletSerActivity.SET_SYNC_TIME_MSG:
				// 获取同步时间返回数据
				if("Success".equals(msg.obj.toString())){
					// 同步时间成功
					if(isBinding){
						// The dialog text changes to ask the user to tap the bracelet within 15
						// seconds before the confirm request is sent.
						resetMsg("请15s内点击手环，确认连接");
						PapaApplication.bleUtils.connectDeviceSure();
					}else {
						if(isDialogShow()){
							dismissDialog();
						}
						jumpToMain();
					}
					
				}
				else{
					connectError();
				}
				break;
				
			// The result is compared with the literal "Sucess", unlike the "Success" checked for
			// time sync.
			case BraceletSerActivity.CON_DEVICE_SURE_MSG:
				// 点击手环后，确定连接
				if("Sucess".equals(msg.obj.toString())){
					// The address is saved only after the bracelet confirms, so the next launch
					// connects to it directly in onCreate.
					PreferenceUtil.saveBlueToothAddress(BraceletSerActivity.this, blueToothAddr);
					// The "setRemind" reply posts SET_REMIND_MSG, which continues the chain with
					// the switch settings.
					PapaApplication.bleUtils.setRemind(0, "");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						L.i("Thread Sleep出现问题");	
					}
					isBinding = false;
				}
				else {
					PapaApplication.bleUtils.disconnectDevice();
					connectError();
				}
				break;
				
			// Sends five switch flags, all off but the last; the "setSwitchState" reply then
			// starts the alarm sync.
			case SET_REMIND_MSG:
				// 发送设置开关信息
				PapaApplication.bleUtils
						.setSwitchState(CommonMethod.parseBoolToInt(false),
								CommonMethod.parseBoolToInt(false),
								CommonMethod.parseBoolToInt(false),
								CommonMethod.parseBoolToInt(false),
								CommonMethod.parseBoolToInt(true));
				break;
				
			case SET_SWITCH_STATE_MSG:
				// 开关设置成功
				List<AlarmBean> alarmList = PreferenceUtil
						.getAlarms(BraceletSerActivity.this);
				setAlarm(alarmList);
				
				break;
				
			// setCur counts alarms already sent: 0 means slot one was sent, so two follows; 1
			// sends three; at 2 the chain ends in jumpToMain. The result value is not checked
			// here.
			case SET_ALARM_MSG:
				// 设置闹钟
				if(setCur==0){
					setAlarm(two);
				}else if (setCur==1) {
					setAlarm(three);
				}else {
					jumpToMain();
				}
				break;
			// The timeout does nothing once isBinding was cleared by a confirm or an error.
			case CON_TIME_OUT:
				// 超时
				if (isBinding) {
					isBinding = false;
					if (isDialogShow())
						dismissDialog();

					// Disconnects only when the library reports a live connection.
					if (PapaApplication.bleUtils.getBleState())
						PapaApplication.bleUtils.disconnectDevice();
					ToastUtils.shortToast(BraceletSerActivity.this, "连接超时");
				}

				break;
			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * 按序号整理闹钟并开始同步第一个
	 */
	private void setAlarm(List<AlarmBean> alarmBeanList) {
		// Entries whose index is not "0", "1" or "2" are skipped; slots that no entry matches keep
		// their previous value.
		for (AlarmBean temp:alarmBeanList) {
			if(temp.getIndex().equals("0")){
				one=temp;
			}else if (temp.getIndex().equals("1")) {
				two=temp;
			}else if (temp.getIndex().equals("2")) {
				three=temp;
			}
		}
		setAlarm(one);
	}
	/**
	 * 设置闹钟
	 */
	private void setAlarm(AlarmBean alarm){
		// setCur starts at -1, so the first alarm sent makes it 0, which SET_ALARM_MSG reads as
		// "slot one done".
		setCur++;
		int index=Integer.parseInt(alarm.getIndex());
		int status=Integer.parseInt(alarm.getAlarmSwitch());
		// The repeat string is read as base 2, so "1111100" gives mode 124.
		int mode=Integer.parseInt(alarm.getAlarmRepeat(),2);
		int hour=Integer.parseInt(alarm.getHour());
		int minute=Integer.parseInt(alarm.getMinute());
		L.i("现在是第"+index+"个闹钟正在同步");
		PapaApplication.bleUtils.setAlarm(index, status, mode, hour, minute);
	}
	
	/**
	 * 蓝牙连接失败处理
	 */
	private void connectError() {
		// Clearing isBinding here also makes a later CON_TIME_OUT do nothing.
		isBinding = false;
		dismissDialog();
		ToastUtils.shortToast(this, "连接失败,请再次连接");
	}
}
