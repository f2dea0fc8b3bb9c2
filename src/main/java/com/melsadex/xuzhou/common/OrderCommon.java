/*
 * Holds, as static members, the process-wide state of a card-reading sequence along with the
 * command strings and int step codes used to drive it. The mutable fields at the top start empty
 * or zero and are shared by every caller in the process; nothing here resets them, so values from
 * one read persist until outside code overwrites them. The constants are grouped by a region
 * suffix, each region having its own string for a given step, and most of these strings are
 * identical across regions, with only a few that differ.
 */
package com.melsadex.xuzhou.common;

public class OrderCommon {
	public static long startTime = 0;//定时发送指令
	/**
	 * Starts at 0, which matches none of the int step codes below (all lie between 1537 and 1689),
	 * so the starting value can always be told apart from a real step.
	 */
	public static int CURSTEP = 0;
	public static String cardNo = "";//月票卡号
	public static String spare = "";//余额
	/**
	 * The ten record slots are separate fields rather than an array, so code filling them by
	 * record number has to pick the field by name; each starts as an empty string.
	 */
	public static String firstRecord = "";//第1条交易记录
	public static String secondRecord = "";//第2条交易记录
	public static String thirdRecord = "";//第3条交易记录
	public static String fourthRecord = "";//第4条交易记录
	public static String fifthRecord = "";//第5条交易记录
	public static String sixthRecord = "";//第6条交易记录
	public static String seventhRecord = "";//第7条交易记录
	public static String eighthRecord = "";//第8条交易记录
	public static String ninthRecord = "";//第9条交易记录
	public static String tenthRecord = "";//第10条交易记录

	public static String ACCOUNT = "";
	public static String orderType = "";//指令类型

	/**
	 * Held as a String, so it is compared with equals against response text rather than as a
	 * number.
	 */
	public static final String SUCC_FLAG = "9000";

	/**
	 * The int step codes are all distinct: 1537 to 1545 run consecutively, then the sequence jumps
	 * to 1552 at the sixth record and continues to 1561, with 1689 standing apart; any new code
	 * must avoid every one of them.
	 */
	public static final int POWER_STATE_ON = 1537;//加电命令
	public static final int POWER_STATE_OFF = 1689;//下电命令
	/**
	 * Each int step code pairs by name with region strings that share its prefix plus a suffix,
	 * e.g. PAY_SYS_CATALOG with PAY_SYS_CATALOG_CZ and PAY_SYS_CATALOG_CZSK.
	 */
	public static final int PAY_SYS_CATALOG = 1538;
	public static final String PAY_SYS_CATALOG_CZ = "00A40000023F00";//常州系统目录文件选择
	/**
	 * The CZSK directory string differs from the CZ one and equals PAY_SYS_CATALOG_NJSK, so CZSK
	 * and NJSK share one string for this step while CZ, XZ and HA share another.
	 */
	public static final String PAY_SYS_CATALOG_CZSK = "00A4040008A000000632010105";
	/**
	 * Wallet selection has strings only for CZ, XZ and HA; no CZSK or NJSK variant is defined.
	 */
	public static final int SEL_ELECTRIC_WALLET = 1539;//选择电子钱包
	public static final String SEL_ELECTRIC_WALLET_CZ = "00A4000002DF01";//常州电子钱包文件选择
	public static final int GET_CARD_NO = 1540;
	public static final String GET_CARD_NO_CZ = "00B095001E";//常州读卡号
	public static final String GET_CARD_NO_CZSK = "00B095001E";
	public static final int GET_FIRST_RECORD = 1541;//第1条交易记录
	/**
	 * The ten record strings differ from one another only in the two characters after the leading
	 * 00B2, which go 01 through 09 and then 0A for the tenth; every region uses the same string
	 * for a given record.
	 */
	public static final String GET_FIRST_RECORD_CZ = "00B201C417";
	public static final String GET_FIRST_RECORD_CZSK = "00B201C417";
	public static final int GET_SECOND_RECORD = 1542;//第2条交易记录
	public static final String GET_SECOND_RECORD_CZ = "00B202C417";
	public static final String GET_SECOND_RECORD_CZSK = "00B202C417";
	public static final int GET_THIRD_RECORD = 1543;//第3条交易记录
	public static final String GET_THIRD_RECORD_CZ = "00B203C417";
	public static final String GET_THIRD_RECORD_CZSK = "00B203C417";
	public static final int GET_FOURTH_RECORD = 1544;//第4条交易记录
	public static final String GET_FOURTH_RECORD_CZ = "00B204C417";
	public static final String GET_FOURTH_RECORD_CZSK = "00B204C417";
	public static final int GET_FIFTH_RECORD = 1545;//第5条交易记录
	public static final String GET_FIFTH_RECORD_CZ = "00B205C417";
	public static final String GET_FIFTH_RECORD_CZSK = "00B205C417";
	public static final int GET_SIXTH_RECORD = 1552;//第6条交易记录
	public static final String GET_SIXTH_RECORD_CZ = "00B206C417";
	public static final String GET_SIXTH_RECORD_CZSK = "00B206C417";
	public static final int GET_SEVENTH_RECORD = 1553;//第7条交易记录
	public static final String GET_SEVENTH_RECORD_CZ = "00B207C417";
	public static final String GET_SEVENTH_RECORD_CZSK = "00B207C417";
	public static final int GET_EIGHTH_RECORD = 1554;//第8条交易记录
	public static final String GET_EIGHTH_RECORD_CZ = "00B208C417";
	public static final String GET_EIGHTH_RECORD_CZSK = "00B208C417";
	public static final int GET_NINTH_RECORD = 1555;//第9条交易记录
	public static final String GET_NINTH_RECORD_CZ = "00B209C417";
	public static final String GET_NINTH_RECORD_CZSK = "00B209C417";
	public static final int GET_TENTH_RECORD = 1556;//第10条交易记录
	public static final String GET_TENTH_RECORD_CZ = "00B20AC417";
	public static final String GET_TENTH_RECORD_CZSK = "00B20AC417";
	/**
	 * The balance strings match across CZ, CZSK, XZ and HA; GET_SPARE_NJSK is the only one that
	 * differs.
	 */
	public static final int GET_SPARE = 1557;//读余额
	public static final String GET_SPARE_CZ = "805C000204";//常州读余额
	public static final String GET_SPARE_CZSK = "805C000204";
	/**
	 * Only CZ and HA have a check string, the HA one defined further down, and the two differ.
	 */
	public static final int CHECK_PIN_CODE = 1558;//电子钱包校验码
	public static final String CHECK_PIN_CODE_CZ = "0020000003951246";//常州电子钱包校验码
	/**
	 * Like the power codes, these three int codes have no region string paired with them in this
	 * class.
	 */
	public static final int DIS_CON_DIALOG_MSG = 1559;//断开连接的弹出框
	public static final int INIT_PAY_ORDER = 1560;//金锁甲初始化
	public static final int RETURN_BAND = 1561;//金锁甲返回

	/**
	 * The zone strings are four characters each and all distinct, and each matches one of the
	 * suffixes used on the command groups: CZ, CZSK, HA, NJSK and XZ.
	 */
	public static final String WATCH_ZONE_CZ = "0519";//常州城市区号
	public static final String WATCH_ZONE_CZSK = "1519";
	public static final String WATCH_ZONE_HA = "0517";//淮安城市区号
	public static final String WATCH_ZONE_NJSK = "1025";
	public static final String WATCH_ZONE_XZ = "0516";//徐州城市区号
	/************************徐州*************************/
	public static final String PAY_SYS_CATALOG_XZ = "00A40000023F00";//徐州系统目录文件选择
	/**
	 * Differs from the CZ and HA wallet strings, which are identical to each other, so XZ cannot
	 * share wallet selection with those regions.
	 */
	public static final String SEL_ELECTRIC_WALLET_XZ = "00A40000023F01";//选择电子钱包文件
	public static final String GET_CARD_NO_XZ = "00B095001E";//读卡号
	public static final String GET_FIRST_RECORD_XZ = "00B201C417";//第一条消费记录
	public static final String GET_SECOND_RECORD_XZ = "00B202C417";//第2条交易记录
	public static final String GET_THIRD_RECORD_XZ = "00B203C417";//第3条交易记录
	public static final String GET_FOURTH_RECORD_XZ = "00B204C417";//第4条交易记录
	public static final String GET_FIFTH_RECORD_XZ = "00B205C417";//第5条交易记录
	public static final String GET_SIXTH_RECORD_XZ = "00B206C417";//第6条消费记录
	public static final String GET_SEVENTH_RECORD_XZ = "00B207C417";//第7条消费记录
	public static final String GET_EIGHTH_RECORD_XZ = "00B208C417";//第8条消费记录
	public static final String GET_NINTH_RECORD_XZ = "00B209C417";//第9条消费记录
	public static final String GET_TENTH_RECORD_XZ = "00B20AC417";//第10条消费记录
	public static final String GET_SPARE_XZ = "805C000204";//读余额
	/************************徐州*************************/

	/************************淮安*************************/
	public static final String PAY_SYS_CATALOG_HA = "00A40000023F00";//淮安系统目录文件选择
	public static final String SEL_ELECTRIC_WALLET_HA = "00A4000002DF01";//电子钱包文件，金额
	public static final String GET_CARD_NO_HA = "00B095001E";//读卡号
	public static final String GET_FIRST_RECORD_HA = "00B201C417";//第一条消费记录
	public static final String GET_SECOND_RECORD_HA = "00B202C417";
	public static final String GET_THIRD_RECORD_HA = "00B203C417";
	public static final String GET_FOURTH_RECORD_HA = "00B204C417";
	public static final String GET_FIFTH_RECORD_HA = "00B205C417";
	public static final String GET_SIXTH_RECORD_HA = "00B206C417";//第6条交易记录
	public static final String GET_SEVENTH_RECORD_HA = "00B207C417";//第7条消费记录
	public static final String GET_EIGHTH_RECORD_HA = "00B208C417";//第8条消费记录
	public static final String GET_NINTH_RECORD_HA = "00B209C417";//第9条消费记录
	public static final String GET_TENTH_RECORD_HA = "00B20AC417";//第10条消费记录
	public static final String GET_SPARE_HA = "805C000204";//读余额
	public static final String CHECK_PIN_CODE_HA = "0020000003123456";//淮安电子钱包校验码
	/************************淮安*************************/

	/***************************************南京石埝************************************/
	public static final String PAY_SYS_CATALOG_NJSK = "00A4040008A000000632010105";//系统目录文件选择
	public static final String GET_CARD_NO_NJSK = "00B095001E";//读卡号
	public static final String GET_FIRST_RECORD_NJSK = "00B201C417";//第一条消费记录
	public static final String GET_SECOND_RECORD_NJSK = "00B202C417";
	public static final String GET_THIRD_RECORD_NJSK = "00B203C417";
	public static final String GET_FOURTH_RECORD_NJSK = "00B204C417";
	public static final String GET_FIFTH_RECORD_NJSK = "00B205C417";
	public static final String GET_SIXTH_RECORD_NJSK = "00B206C417";//第6条交易记录
	public static final String GET_SEVENTH_RECORD_NJSK = "00B207C417";//第7条消费记录
	public static final String GET_EIGHTH_RECORD_NJSK = "00B208C417";//第8条消费记录
	public static final String GET_NINTH_RECORD_NJSK = "00B209C417";//第9条消费记录
	public static final String GET_TENTH_RECORD_NJSK = "00B20AC417";//第10条消费记录
	public static final String GET_SPARE_NJSK = "805C010204";//余额
	/***************************************南京石埝************************************/
}
