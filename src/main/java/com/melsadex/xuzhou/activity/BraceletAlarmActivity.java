/*
 * The alarm list screen. It registers a listener on the shared bleUtils. If PreferenceUtil reports
 * saved alarms, it files them into three slots by index "0", "1" and "2", starts sending them to
 * the bracelet and shows each time as HH:mm with its on/off state. Sending is chained: each
 * "setAlarm" reply from the device goes to BHandler. A "Success" reply sends the next slot, chosen
 * by setCur; any other reply shows an error toast and ends the chain. The right button opens the
 * edit screen.
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.bean.AlarmBean;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.xrz.lib.utils.CallBackDataListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * function: 闹钟列表页面
 *
 */
public class BraceletAlarmActivity extends BaseActivity implements View.OnClickListener {

	public static final int SET_ALARM_MSG = 2065;

	private BHandler handler = new BHandler();
	/**
	 * These stay null until setAlarm(list) fills them. stAlarmPage and the send chain read all
	 * three slots, so they rely on the stored list holding indices 0, 1 and 2.
	 */
	private AlarmBean one = null,two = null,three = null;
	/**
	 * Counts sends: -1 before the first one, 0 after slot one, 1 after slot two and 2 after slot
	 * three. BHandler uses this count to pick the next slot.
	 */
	private int setCur = -1;
	/**
	 * parseData reuses this shared formatter and calendar, and changes the calendar each time it
	 * runs.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	private Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_bracelet_alarm);
		setActionTitle("闹钟");
		setBtnLeft(this);
		setRightBtn(R.mipmap.topclockedit,this);

		aboutBracelet();

		if(PreferenceUtil.isAlarmSet(this)){

			List<AlarmBean> alarmList = PreferenceUtil.getAlarms(this);
			// The send chain starts before the rows are drawn, and the display does not wait for
			// replies from the device.
			setAlarm(alarmList);
			stAlarmPage();
		}
	}

	@Override
	protected void onPause() {
		// The listener is cleared only when this screen is closing. A pause to open another
		// screen, such as the edit screen, keeps it registered.
		if (isFinishing()) {
			PapaApplication.bleUtils.setCallBackDataListener(null);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pending reply messages are dropped, so BHandler cannot send another alarm after this
		// screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 刷新闹钟
	 */
	private void stAlarmPage(){

		ImageButton firstSelBtn = (ImageButton)findViewById(R.id.first_alarm_sel);
		ImageButton secondSelBtn = (ImageButton)findViewById(R.id.second_alarm_sel);
		ImageButton thirdSelBtn = (ImageButton)findViewById(R.id.third_alarm_sel);

		TextView first_alarm = (TextView)findViewById(R.id.first_alarm);
		TextView second_alarm = (TextView)findViewById(R.id.second_alarm);
		TextView third_alarm = (TextView)findViewById(R.id.third_alarm);

		first_alarm.setText(parseData(one));
		firstSelBtn.setSelected(CommonMethod.isSel(one.getAlarmSwitch()));

		second_alarm.setText(parseData(two));
		secondSelBtn.setSelected(CommonMethod.isSel(two.getAlarmSwitch()));

		third_alarm.setText(parseData(three));
		thirdSelBtn.setSelected(CommonMethod.isSel(three.getAlarmSwitch()));
	}

	private String parseData(AlarmBean bean){
		// Only the hour and minute fields are set, which is all "HH:mm" shows. For example, hour
		// "7" and minute "5" give "07:05".
		calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(bean.getHour()));
		calendar.set(Calendar.MINUTE,Integer.parseInt(bean.getMinute()));
		return format.format(calendar.getTime());
	}

	private void setAlarm(List<AlarmBean> alarmBeanList){
		// Entries with any other index are skipped. If two entries share an index, the later one
		// replaces the earlier one.
		for(AlarmBean temp : alarmBeanList){
			if(temp.getIndex().equals("0")){
				one = temp;
			}else if(temp.getIndex().equals("1")){
				two = temp;
			}else if(temp.getIndex().equals("2")){
				three = temp;
			}
		}
		// Only slot one is sent here; BHandler sends slots two and three after each success reply.
		setAlarm(one);
	}

	/**
	 * 发送同步闹钟命令
	 */
	private void setAlarm(AlarmBean alarm){
		setCur++;
		int index  = Integer.parseInt(alarm.getIndex());
		int status = Integer.parseInt(alarm.getAlarmSwitch());
		// The repeat string is read as binary, so "0000011" gives mode 3.
		int mode = Integer.parseInt(alarm.getAlarmRepeat(), 2);
		int hour = Integer.parseInt(alarm.getHour());
		int minute = Integer.parseInt(alarm.getMinute());

		L.i("现在是第"+index+"个闹钟正在同步");

		// The device's reply comes back through the listener set in aboutBracelet, with head
		// "setAlarm".
		PapaApplication.bleUtils.setAlarm(index,status,mode,hour,minute);
	}


	private void aboutBracelet(){
		PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
			@Override
			public void getBluetoothData(Map<String, String> map) {
				L.i("------------------------");
				Set<String> temp = map.keySet();
				Iterator<String> iterator = temp.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					L.i(key+":"+map.get(key));
				}

				// The result is passed through the handler, which was created on the main thread.
				// The next send and the toast therefore run on the main looper.
				if (map.get("head").equals("setAlarm")) {
					Message msg1 = handler.obtainMessage(SET_ALARM_MSG);
					msg1.obj = map.get("result");
					handler.sendMessage(msg1);
					L.i("setAlarm--result:::" + map.get("result"));
				}
			}

			@Override
			public void getDeviceForScan(BluetoothDevice bluetoothDevice,int i) {
			}
			@Override
			public void getBluetoothRSSI(int i, int i1) {
			}
			@Override
			public void getBluetoothConnectState(int i) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_left){
			finish();
		}else if(v.getId() == R.id.btn_right){
			startActivity(new Intent(this,BraceletAlarmEditActivity.class));
		}
	}

	class BHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case SET_ALARM_MSG:
					// With setCur at 0, slot two is sent; at 1, slot three is sent. At 2 the chain
					// ends because all three slots are done.
					if (msg.obj.toString().equals("Success")) {
						if(setCur == 0){
							setAlarm(two);
						}else if(setCur == 1){
							setAlarm(three);
						}
					}else{
						ToastUtils.shortToast(BraceletAlarmActivity.this,"闹钟设置出错！");
					}
					break;
			}
		}
	}
}
