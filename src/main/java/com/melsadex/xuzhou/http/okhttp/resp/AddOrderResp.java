/*
 * Response model for the add-order call. It adds a Data payload to BaseResp with return code,
 * trade time, MAC2 and trade number. ChargeListActivity reads only MAC2 from it and sends that
 * value to the bracelet as an APDU.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

public class AddOrderResp extends BaseResp {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String RetCode;
		private String TradeTime;
		private String MAC2;
		private String out_trade_no;

		public String getTradeTime() {
			return TradeTime;
		}

		public void setTradeTime(String tradeTime) {
			TradeTime = tradeTime;
		}

		public String getMAC2() {
			return MAC2;
		}

		public void setMAC2(String mAC2) {
			MAC2 = mAC2;
		}

		public String getRetCode() {
			return RetCode;
		}

		public void setRetCode(String retCode) {
			RetCode = retCode;
		}

		public String getOut_trade_no() {
			return out_trade_no;
		}

		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}

	}

}
