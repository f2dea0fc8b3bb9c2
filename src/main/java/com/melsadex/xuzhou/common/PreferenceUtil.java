/*
 * Stores and reads user settings in a single private SharedPreferences file: login fields, phone,
 * Bluetooth address, card number, zone, three alarm slots and five on/off switches. Every method
 * opens the same named file and writes with commit(), so each save reaches storage on the calling
 * thread before the method returns. Plain getters return an empty string for a key that was never
 * written, while the alarm and switch readers fall back to the same values that clearBraceletData
 * writes. clearPreference wipes every key, whereas clearBraceletData resets only the
 * device-related keys and leaves login and phone data in place.
 */
package com.melsadex.xuzhou.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsadex.xuzhou.bean.AlarmBean;
import com.melsadex.xuzhou.bean.LoginBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceUtil {
	/**
	 * Every method uses this one file name, so all keys share one namespace; a new key must not
	 * reuse any existing name, including the literal alarm and switch keys written inline further
	 * down.
	 */
	private final static String PREFERENCES_NAME = "com.melsadex.china";

	private static final String UID = "uid";
	private static final String UKEY = "ukey";
	private static final String AVATAR = "avatar";
	private static final String ISALL = "isall";
	private static final String STEP = "step";
	private static final String PHONE = "phone";
	private static final String BLUE_TOOTH_ADDRESS = "blue_tooth_address";
	private static final String IS_ALARM_SET = "is_alarm_set";
	private static final String CARD_NO = "card_no";
	private static final String CARDNOSTR = "cardnostr";
	private static final String WATCH_ZONE = "watch_zone";

	/**
	 * 保存UID
	 * 
	 * @param context
	 */
	public static void saveUid(Context context, String uid) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// commit() writes synchronously, and its boolean success result is discarded here as in
		// every other save.
		sp.edit().putString(UID, uid).commit();
	}

	/**
	 * 获取UID
	 * 
	 * @param context
	 * @return
	 */
	public static String getUid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Returns "" rather than null when no UID was saved; the other plain string getters follow
		// the same rule.
		return sp.getString(UID, "");
	}

	/**
	 * 保存UKEY
	 * 
	 * @param context
	 */
	public static void saveUkey(Context context, String uKey) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(UKEY, uKey).commit();
	}

	/**
	 * 获取UKEY
	 * 
	 * @param context
	 * @return
	 */
	public static String getUkey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(UKEY, "");
	}

	/**
	 * 保存AVATAR
	 * 
	 * @param context
	 */
	public static void saveAvatar(Context context, String avatar) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(AVATAR, avatar).commit();
	}

	/**
	 * 获取AVATAR
	 * 
	 * @param context
	 * @return
	 */
	public static String getAvatar(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(AVATAR, "");
	}

	/**
	 * 保存ISALL
	 * 
	 * @param context
	 */
	public static void saveIsall(Context context, String isall) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(ISALL, isall).commit();
	}

	/**
	 * 获取ISALL
	 * 
	 * @param context
	 * @return
	 */
	public static String getIsall(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(ISALL, "");
	}

	/**
	 * 保存STEP
	 * 
	 * @param context
	 */
	public static void saveStep(Context context, String step) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(STEP, step).commit();
	}

	/**
	 * 获取STEP
	 * 
	 * @param context
	 * @return
	 */
	public static String getStep(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(STEP, "");
	}

	/**
	 * 保存登录信息
	 * 
	 * @param context
	 */
	public static void saveLoginBean(Context context, LoginBean loginBean) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// All five login fields go out in one commit, so they are saved together; UKEY is filled
		// from getApikey. Passing null to putString removes that key, so a null field reads back
		// as "" from its getter.
		editor.putString(UID, loginBean.getUid());
		editor.putString(UKEY, loginBean.getApikey());
		editor.putString(AVATAR, loginBean.getAvatar());
		editor.putString(ISALL, loginBean.getIsall());
		editor.putString(STEP, loginBean.getStep());
		editor.commit();
	}

	/**
	 * 保存手机号码
	 * 
	 * @param context
	 */
	public static void savePhone(Context context, String phone) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(PHONE, phone).commit();
	}

	/**
	 * 获取手机号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhone(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(PHONE, "");
	}

	/**
	 * 清空缓存
	 */
	public static void clearPreference(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Removes every key in the file, including alarms, switches, card and login data;
		// afterwards every reader returns its default.
		sp.edit().clear().commit();
	}

	/*
     *  清除手环数据
     */
	public static void clearBraceletData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// Resets rather than removes: each value written equals its reader's default, so
		// getAlarms, getSwitchState, getBlueToothAddress, getCardNo and getWatchZone afterwards
		// read as if never set, and isAlarmSet reads false.
		editor.putString(BLUE_TOOTH_ADDRESS, "");

		editor.putString("oneAlarmSwitch", "0");
		editor.putString("oneAlarmHour", "07");
		editor.putString("oneAlarmMinutes", "00");
		editor.putString("oneAlarmWeek", "0000000");

		editor.putString("twoAlarmSwitch", "0");
		editor.putString("twoAlarmHour", "07");
		editor.putString("twoAlarmMinutes", "00");
		editor.putString("twoAlarmWeek", "0000000");

		editor.putString("threeAlarmSwitch", "0");
		editor.putString("threeAlarmHour", "07");
		editor.putString("threeAlarmMinutes", "00");
		editor.putString("threeAlarmWeek", "0000000");

		editor.putBoolean(IS_ALARM_SET, false);

		editor.putString(CARD_NO, "");
		editor.putString(CARDNOSTR, "");

		editor.putString("notifySwitch", "0");
		editor.putString("callSwitch", "0");
		editor.putString("smsSwitch", "0");
		editor.putString("disconnectSwitch", "0");
		editor.putString("raiseHandSwitch", "0");
		editor.putString(WATCH_ZONE,"");
		editor.commit();
	}

	public static Map<String, String> getSwitchState(Context context) {
		Map<String, String> state = new HashMap<String, String>();

		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Always returns a map with exactly these five keys, each "0" unless set; they are the
		// literal names that setSwitchState must receive as type for a change to appear here.
		String notifySwitch = sp.getString("notifySwitch", "0");
		String callSwitch = sp.getString("callSwitch", "0");
		String smsSwitch = sp.getString("smsSwitch", "0");
		String disconnectSwitch = sp.getString("disconnectSwitch", "0");
		String raiseHandSwitch = sp.getString("raiseHandSwitch", "0");

		state.put("notifySwitch", notifySwitch);
		state.put("callSwitch", callSwitch);
		state.put("smsSwitch", smsSwitch);
		state.put("disconnectSwitch", disconnectSwitch);
		state.put("raiseHandSwitch", raiseHandSwitch);

		return state;
	}

	public static void setSwitchState(Context context, String type, String state) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// type is used directly as the key with no check, so an unknown name adds a new key to the
		// shared file instead of changing a switch.
		sp.edit().putString(type, state).commit();
	}

	/**
	 * 保存蓝牙地址
	 * 
	 * @param context
	 */
	public static void saveBlueToothAddress(Context context, String blueToothAddr) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(BLUE_TOOTH_ADDRESS, blueToothAddr).commit();
	}

	/**
	 * 获取蓝牙地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getBlueToothAddress(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(BLUE_TOOTH_ADDRESS, "");
	}

	/**
	 * 保存闹钟
	 * @param context
	 * @param alarmBean
	 */
	public static void saveAlarm(Context context, AlarmBean alarmBean) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The flag is written before the index is examined, so it becomes true even when the index
		// matches no slot; e.g. index "3" changes none of the three slots but still marks alarms
		// as set. A null index throws NullPointerException.
		editor.putBoolean(IS_ALARM_SET, true);
		if (alarmBean.getIndex().equals("0")) {
			editor.putString("oneAlarmSwitch", alarmBean.getAlarmSwitch());
			editor.putString("oneAlarmHour", alarmBean.getHour());
			editor.putString("oneAlarmMinutes", alarmBean.getMinute());
			editor.putString("oneAlarmWeek", alarmBean.getAlarmRepeat());
		} else if (alarmBean.getIndex().equals("1")) {
			editor.putString("twoAlarmSwitch", alarmBean.getAlarmSwitch());
			editor.putString("twoAlarmHour", alarmBean.getHour());
			editor.putString("twoAlarmMinutes", alarmBean.getMinute());
			editor.putString("twoAlarmWeek", alarmBean.getAlarmRepeat());
		} else if (alarmBean.getIndex().equals("2")) {
			editor.putString("threeAlarmSwitch", alarmBean.getAlarmSwitch());
			editor.putString("threeAlarmHour", alarmBean.getHour());
			editor.putString("threeAlarmMinutes", alarmBean.getMinute());
			editor.putString("threeAlarmWeek", alarmBean.getAlarmRepeat());
		}
		editor.commit();
	}

	/**
	 * 获取闹钟
	 * @param context
	 * @return
	 */
	public static List<AlarmBean> getAlarms(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		List<AlarmBean> list = new ArrayList<AlarmBean>();

		// Always returns three beans in slot order 0, 1, 2, whether or not saveAlarm ever ran; an
		// unset slot comes back switched off ("0") at hour "07", minute "00", with the
		// seven-character repeat string all zeros.
		AlarmBean alarmBean = new AlarmBean();
		alarmBean.setIndex("0");
		alarmBean.setAlarmSwitch(sp.getString("oneAlarmSwitch", "0"));
		alarmBean.setHour(sp.getString("oneAlarmHour", "07"));
		alarmBean.setMinute(sp.getString("oneAlarmMinutes", "00"));
		alarmBean.setAlarmRepeat(sp.getString("oneAlarmWeek", "0000000"));
		list.add(alarmBean);

		alarmBean = new AlarmBean();
		alarmBean.setIndex("1");
		alarmBean.setAlarmSwitch(sp.getString("twoAlarmSwitch", "0"));
		alarmBean.setHour(sp.getString("twoAlarmHour", "07"));
		alarmBean.setMinute(sp.getString("twoAlarmMinutes", "00"));
		alarmBean.setAlarmRepeat(sp.getString("twoAlarmWeek", "0000000"));
		list.add(alarmBean);

		alarmBean = new AlarmBean();
		alarmBean.setIndex("2");
		alarmBean.setAlarmSwitch(sp.getString("threeAlarmSwitch", "0"));
		alarmBean.setHour(sp.getString("threeAlarmHour", "07"));
		alarmBean.setMinute(sp.getString("threeAlarmMinutes", "00"));
		alarmBean.setAlarmRepeat(sp.getString("threeAlarmWeek", "0000000"));
		list.add(alarmBean);

		return list;
	}

	/**
	 * 判断闹钟是否已经设置过
	 * @param context
	 * @return
	 */
	public static boolean isAlarmSet(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Only saveAlarm sets this to true; clearBraceletData writes false, and clearPreference
		// removes the key, which also reads as false.
		return sp.getBoolean(IS_ALARM_SET, false);
	}

	/**
	 * 保存卡号
	 * @param context
	 */
	public static void saveCardNo(Context context, String cardNo,String cardNoStr) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Both card fields are saved in one commit, while getCardNo and getCardNoStr read them
		// back separately.
		editor.putString(CARD_NO, cardNo);
		editor.putString(CARDNOSTR,cardNoStr);
		editor.commit();
	}
	/**
	 * 获取卡号
	 * @param context
	 * @return
	 */
	public static String getCardNoStr(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(CARDNOSTR, "");
	}

	/**
	 * 获取卡号
	 * @param context
	 * @return
	 */
	public static String getCardNo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(CARD_NO, "");
	}


	/**
	 * 获取城市区号
	 * @param context
	 * @return
	 */
	public static String getWatchZone(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Returns "" until saveWatchZone runs, and again after either clear method.
		return sp.getString(WATCH_ZONE, "");
	}

	/**
	 * 保存城市区号
	 * @param context
	 * @param value
	 */
	public static void  saveWatchZone(Context context, String value){
		SharedPreferences sharedata = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedata.edit().putString(WATCH_ZONE, value).commit();
	}
}
