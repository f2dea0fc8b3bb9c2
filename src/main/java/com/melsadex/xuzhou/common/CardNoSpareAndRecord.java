/*
 * Runs a card-reading sequence over the BLE link as a step-by-step state machine. Each step stores
 * its code in OrderCommon.CURSTEP and sends one APDU built by getOrder, then processHandler
 * receives the reply and picks the next step. powerStateOn starts a run by recording the start
 * time and powering the secure element on. Which commands follow depends on OrderCommon.orderType
 * and on the suffix of the watch zone read from PreferenceUtil. The parsed card number, balance
 * and up to ten records are left in OrderCommon static fields, and the reading paths end in
 * powerStateOff.
 */
package com.melsadex.xuzhou.common;

import android.content.Context;
import android.os.Message;

import com.melsadex.xuzhou.PapaApplication;

/**
 * Keeps no state of its own: the current step and all results live in OrderCommon static fields,
 * so two overlapping runs would overwrite each other's CURSTEP and results.
 */
public class CardNoSpareAndRecord {

	// 流程处理函数
	public static void processHandler(Message msg, Context context) {
		// Each case handles the reply to the step with the same code and usually sends the next
		// command; a code with no case, such as INIT_PAY_ORDER, stops here without sending
		// anything.
		switch (msg.what) {
		case OrderCommon.POWER_STATE_ON:// 上电返回结果
			// CURSTEP is set before sending so that the current step is already recorded when the
			// card answers.
			OrderCommon.CURSTEP = OrderCommon.PAY_SYS_CATALOG;
			L.i("--CardNoSpareAndRecord:选择支付系统环境目录");
			PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.PAY_SYS_CATALOG)));

			break;
		case OrderCommon.PAY_SYS_CATALOG:// 选择支付系统环境目录返回结果
			// Zones ending in 1519 or 1025 skip electronic wallet selection and go straight to
			// reading, for example a zone ending "1025" calls actuallyGetValue here; every other
			// zone selects the wallet first and reaches actuallyGetValue from the
			// SEL_ELECTRIC_WALLET case.
			if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				actuallyGetValue(context);
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				actuallyGetValue(context);
			} else {
				selElectricWallet(context);
			}
			break;
		case OrderCommon.SEL_ELECTRIC_WALLET:// 选择电子钱包应用返回结果
			actuallyGetValue(context);
			break;
		case OrderCommon.GET_CARD_NO:// 获取卡号返回结果
			processCardNo(msg, context);
			break;
		case OrderCommon.GET_SPARE:// 查余额返回结果
			// Spaces are stripped so that the status check sees the last four hex digits, for
			// example "... 90 00" becomes "...9000".
			String spareStr = msg.getData().getString("result").replaceAll(" ", "");

			// Only a reply ending in 9000 updates OrderCommon.spare; on any other status the
			// earlier value stays, and the flow below still continues.
			if (spareStr.endsWith("9000")) {
				spareStr = CommonMethod.parseSpare(spareStr);
				OrderCommon.spare = spareStr;
				L.i("--CardNoSpareAndRecord:转换后的余额" + spareStr);
			}
			// Order types "2" and "4" stop after the balance; zones ending 0516, 1519 or 1025 read
			// records without a PIN check, and any other zone verifies the PIN first.
			if (OrderCommon.orderType.equals("2") || OrderCommon.orderType.equals("4"))
				powerStateOff();
			else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				getFirstRecord(context);
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				getFirstRecord(context);
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				getFirstRecord(context);
			} else {
				checkPinCode(context);
			}
			break;

		case OrderCommon.CHECK_PIN_CODE:// 校验个人识别码PIN返回结果

			L.i("-------------------------------------------------校验个人识别码PIN" + OrderCommon.orderType);

			// The status of the PIN reply is not inspected; type "8" goes on to the init step and
			// every other type reads records.
			if (OrderCommon.orderType.equals("8")) {
				L.i("8: 进行充值+查询余额+查询消费记录");
				initPayOrder(context);
			} else {
				getFirstRecord(context);
			}

			break;
		case OrderCommon.GET_FIRST_RECORD:// 查询第一条交易记录返回结果
			// The ten record cases form a chain: each stores its parsed reply, then requests the
			// next record, and a failed read stores "" without stopping the chain.
			OrderCommon.firstRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_SECOND_RECORD;
			L.i("--CardNoSpareAndRecord:查询第二条交易记录");
			PapaApplication.bleUtils
					.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_SECOND_RECORD)));
			break;
		case OrderCommon.GET_SECOND_RECORD:// 查询第二条交易记录返回结果
			OrderCommon.secondRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_THIRD_RECORD;
			L.i("--CardNoSpareAndRecord:查询第三条交易记录");
			PapaApplication.bleUtils
					.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_THIRD_RECORD)));
			break;
		case OrderCommon.GET_THIRD_RECORD:// 查询第三条交易记录返回结果
			OrderCommon.thirdRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_FOURTH_RECORD;
			L.i("--CardNoSpareAndRecord:查询第四条交易记录");
			PapaApplication.bleUtils
					.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_FOURTH_RECORD)));
			break;
		case OrderCommon.GET_FOURTH_RECORD:// 查询第四条交易记录返回结果
			OrderCommon.fourthRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_FIFTH_RECORD;
			L.i("--CardNoSpareAndRecord:查询第五条交易记录");
			PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_FIFTH_RECORD)));
			break;
		case OrderCommon.GET_FIFTH_RECORD:// 查询第五条交易记录返回结果
			OrderCommon.fifthRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_SIXTH_RECORD;
			L.i("--CardNoSpareAndRecord:查询第六条交易记录");
			PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_SIXTH_RECORD)));
			break;
		case OrderCommon.GET_SIXTH_RECORD:// 查询第六条交易记录返回结果
			OrderCommon.sixthRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_SEVENTH_RECORD;
			L.i("--CardNoSpareAndRecord:查询第七条交易记录");
			PapaApplication.bleUtils
					.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_SEVENTH_RECORD)));
			break;
		case OrderCommon.GET_SEVENTH_RECORD:// 查询第七条交易记录返回结果
			OrderCommon.seventhRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_EIGHTH_RECORD;
			L.i("--CardNoSpareAndRecord:查询第八条交易记录");
			PapaApplication.bleUtils
					.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_EIGHTH_RECORD)));
			break;
		case OrderCommon.GET_EIGHTH_RECORD:// 查询第八条交易记录返回结果
			OrderCommon.eighthRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_NINTH_RECORD;
			L.i("--CardNoSpareAndRecord:查询第九条交易记录");
			PapaApplication.bleUtils
					.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_NINTH_RECORD)));
			break;
		case OrderCommon.GET_NINTH_RECORD:// 查询第九条交易记录返回结果
			OrderCommon.ninthRecord = parseRecord(msg);
			OrderCommon.CURSTEP = OrderCommon.GET_TENTH_RECORD;
			L.i("--CardNoSpareAndRecord:查询第十条交易记录");
			PapaApplication.bleUtils
					.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_TENTH_RECORD)));
			break;
		case OrderCommon.GET_TENTH_RECORD:// 查询第十条交易记录返回结果
			OrderCommon.tenthRecord = parseRecord(msg);
			// The tenth record ends the chain, so a full record run always sends ten read commands
			// before powering off.
			powerStateOff();
			break;

		case OrderCommon.POWER_STATE_OFF:// 下电成功
			// 计算执行时间
			String executionTime = CommonMethod.getExecutionTime(OrderCommon.startTime);
			L.i(executionTime);
			// CURSTEP is reset to 0 to show that no step is in progress.
			OrderCommon.CURSTEP = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the card number reply the same way as the balance: spaces are stripped and the number
	 * is stored only on status 9000. Order type "1" then ends the run, and any other type moves on
	 * to the balance.
	 */
	public static void processCardNo(Message msg, Context context) {
		String cardNo = msg.getData().getString("result").replaceAll(" ", "");
		if (cardNo.endsWith("9000")) {
			cardNo = CommonMethod.parseCardNo(cardNo, context);

			OrderCommon.cardNo = cardNo;
			L.i("--CardNoSpareAndRecord:转换后的卡号" + cardNo);
		}
		if (OrderCommon.orderType.equals("1"))
			powerStateOff();
		else
			getSpare(context);
	}

	/**
	 * 实际获取卡号、查询余额、查询记录
	 * 
	 * @param context
	 */
	private static void actuallyGetValue(Context context) {
		// Chooses the first read by order type. Types "1", "4" and "5" start with the card number,
		// and "3" and "8" go to records or the init step. Zones outside 0516, 1519 and 1025 check
		// the PIN first, "2" and "6" go to the balance, and anything else powers off at once. For
		// example, type "6" in a zone ending 0517 runs balance, then PIN, then ten records.
		if (OrderCommon.orderType.equals("1") || OrderCommon.orderType.equals("4") || OrderCommon.orderType.equals("5"))
			getCardNo(context);
		else if (OrderCommon.orderType.equals("3") || OrderCommon.orderType.equals("8")) {

			if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {

				if (OrderCommon.orderType.equals("8")) {
					initPayOrder(context);
				} else {
					getFirstRecord(context);
				}

			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				if (OrderCommon.orderType.equals("8")) {
					initPayOrder(context);
				} else {
					getFirstRecord(context);
				}
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				if (OrderCommon.orderType.equals("8")) {
					initPayOrder(context);
				} else {
					getFirstRecord(context);
				}
			} else {
				checkPinCode(context);
			}

		} else if (OrderCommon.orderType.equals("2") || OrderCommon.orderType.equals("6"))
			getSpare(context);
		else
			powerStateOff();
	}

	/**
	 * Sent only for zones other than 1519 and 1025; its reply re-enters processHandler at
	 * SEL_ELECTRIC_WALLET.
	 */
	private static void selElectricWallet(Context context) {
		OrderCommon.CURSTEP = OrderCommon.SEL_ELECTRIC_WALLET;
		L.i("--CardNoSpareAndRecord:选择电子钱包应用");
		PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.SEL_ELECTRIC_WALLET)));
	}

	/**
	 * CURSTEP was just set to INIT_PAY_ORDER, so passing it to getOrder is the same as passing the
	 * constant.
	 */
	private static void initPayOrder(Context context) {
		OrderCommon.CURSTEP = OrderCommon.INIT_PAY_ORDER;
		L.i("--CardNoSpareAndRecord:初始化圈存指令");
		PapaApplication.bleUtils
				.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.CURSTEP)));
	}

	public static void getFirstRecord(Context context) {
		OrderCommon.CURSTEP = OrderCommon.GET_FIRST_RECORD;
		L.i("--CardNoSpareAndRecord:查询第一条交易记录");
		PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_FIRST_RECORD)));
	}

	public static void getSpare(Context context) {
		OrderCommon.CURSTEP = OrderCommon.GET_SPARE;
		L.i("--CardNoSpareAndRecord:查余额");
		PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_SPARE)));

	}

	public static void checkPinCode(Context context) {
		OrderCommon.CURSTEP = OrderCommon.CHECK_PIN_CODE;
		L.i("--CardNoSpareAndRecord:校验个人识别码PIN");
		PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.CHECK_PIN_CODE)));
	}

	private static void getCardNo(Context context) {
		OrderCommon.CURSTEP = OrderCommon.GET_CARD_NO;
		L.i("--CardNoSpareAndRecord:获取卡号");
		PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes(getOrder(context, OrderCommon.GET_CARD_NO)));
	}

	// SEPowerState上电
	public static void powerStateOn() {
		// The time is taken before power-on, so power-up delay is counted in the execution time
		// logged at POWER_STATE_OFF.
		OrderCommon.startTime = System.currentTimeMillis();
		L.i("--CardNoSpareAndRecord:上电");
		OrderCommon.CURSTEP = OrderCommon.POWER_STATE_ON;
		// Argument 1 powers on here and powerStateOff passes 0; the power-on reply is handled in
		// the POWER_STATE_ON case.
		PapaApplication.bleUtils.SEPowerState(1);
	}

	// SEPowerState下电
	public static void powerStateOff() {
		L.i("--CardNoSpareAndRecord:下电");
		OrderCommon.CURSTEP = OrderCommon.POWER_STATE_OFF;
		PapaApplication.bleUtils.SEPowerState(0);
	}
	
	/**
	 * 解析交易记录
	 * 
	 * @param msg
	 *            data中包含需要解析的交易记录
	 * @return 解析后的明文交易记录
	 */
	public static String parseRecord(Message msg) {
		// A null or empty result, or one not ending in 9000 after spaces are removed, yields "",
		// so the record fields are never null after this step. CommonMethod.parseRecord receives
		// the original string, spaces included.
		String recordStr = msg.getData().getString("result");
		// 判断查询交易记录指令是否返回成功
		if (CommonMethod.isNotEmpty(recordStr) && recordStr.replaceAll(" ", "").endsWith("9000")) {
			recordStr = CommonMethod.parseRecord(recordStr);
			L.i("--CardNoSpareAndRecord:转换后的交易记录" + recordStr);
		} else {
			recordStr = "";
		}
		return recordStr;
	}

	/**
	 * 根据区域和要执行的指令获取需要发送的APDU指令
	 * 
	 * @param context
	 * @param order
	 *            命令类型
	 * @return
	 */
	public static String getOrder(Context context, int order) {
		// Each case picks the command by the last four digits of the watch zone. The suffixes
		// differ, so at most one branch matches. An unlisted zone, or a step with no entry for
		// that zone, returns "", and that value is still converted and sent by the caller.
		L.i("temp", PreferenceUtil.getWatchZone(context));

		// Stays "" when neither the step nor the zone matches any branch.
		String apduOrder = "";
		switch (order) {
		case OrderCommon.PAY_SYS_CATALOG:// 选择支付系统环境目录
			// The zone is re-read from preferences for each comparison instead of once per call.
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00A40000023F00";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00A40000023F00";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00A40000023F00";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00A4040008A000000632010105";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00A4040008A000000632010105";
			}
			break;
		// Zones ending 1519 and 1025 have no entry because processHandler never sends wallet
		// selection for them.
		case OrderCommon.SEL_ELECTRIC_WALLET:// 选择电子钱包应用
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00A4000002DF01";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00A4000002DF01";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00A40000023F01";
			}
			break;
		case OrderCommon.GET_CARD_NO:// 获取卡号
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B095001E";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B095001E";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B095001E";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B095001E";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B095001E";
			}
			break;
		// The ten record commands are the same except for the two hex digits after 00B2, which
		// count 01 through 0A for the first to tenth record, and they are the same in all five
		// zones.
		case OrderCommon.GET_FIRST_RECORD:// 查询第一条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B201C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B201C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B201C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B201C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B201C417";
			}
			break;
		case OrderCommon.GET_SECOND_RECORD:// 查询第二条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B202C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B202C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B202C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B202C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B202C417";
			}
			break;
		case OrderCommon.GET_THIRD_RECORD:// 查询第三条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B203C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B203C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B203C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B203C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B203C417";
			}
			break;
		case OrderCommon.GET_FOURTH_RECORD:// 查询第四条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B204C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B204C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B204C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B204C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B204C417";
			}
			break;
		case OrderCommon.GET_FIFTH_RECORD:// 查询第五条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B205C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B205C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B205C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B205C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B205C417";
			}
			break;
		case OrderCommon.GET_SIXTH_RECORD:// 查询第六条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B206C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B206C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B206C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B206C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B206C417";
			}
			break;
		case OrderCommon.GET_SEVENTH_RECORD:// 查询第七条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B207C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B207C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B207C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B207C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B207C417";
			}
			break;
		case OrderCommon.GET_EIGHTH_RECORD:// 查询第八条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B208C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B208C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B208C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B208C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B208C417";
			}
			break;
		case OrderCommon.GET_NINTH_RECORD:// 查询第九条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B209C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B209C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B209C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B209C417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B209C417";
			}
			break;
		case OrderCommon.GET_TENTH_RECORD:// 查询第十条交易记录
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "00B20AC417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "00B20AC417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "00B20AC417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "00B20AC417";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "00B20AC417";
			}
			break;
		// Only the zone ending 1025 uses a different balance command from the other four zones.
		case OrderCommon.GET_SPARE:// 查余额
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "805C000204";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "805C000204";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "805C000204";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "805C000204";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "805C010204";
			}
			break;
		// Only zones 0517 and 0519 have a command here, yet processHandler sends the PIN step for
		// any zone not ending 0516, 1519 or 1025, so other zones get "".
		case OrderCommon.CHECK_PIN_CODE:// 校验个人识别码PIN
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "0020000003123456";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "0020000003951246";
			}
			break;

		// Zones 0519 and 0516 build the command by putting
		// CommonMethod.parseAccount(OrderCommon.ACCOUNT) between a fixed prefix and a fixed
		// suffix, and each zone has its own suffix. Zones 0517, 1519 and 1025 reuse their balance
		// command.
		case OrderCommon.INIT_PAY_ORDER:// 初始化圈存指令
			if (PreferenceUtil.getWatchZone(context).endsWith("0517")) {
				apduOrder = "805C000204";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0519")) {
				apduOrder = "805000020B01" + CommonMethod.parseAccount(OrderCommon.ACCOUNT) + "999700000001";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("0516")) {
				apduOrder = "805000020B01" + CommonMethod.parseAccount(OrderCommon.ACCOUNT) + "000000000001";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1519")) {
				apduOrder = "805C000204";
			} else if (PreferenceUtil.getWatchZone(context).endsWith("1025")) {
				apduOrder = "805C010204";
			}

		default:
			break;
		}

		// Returned as a hex string; every caller converts it with CommonMethod.HexString2Bytes
		// before sending it.
		return apduOrder;
	}
}
