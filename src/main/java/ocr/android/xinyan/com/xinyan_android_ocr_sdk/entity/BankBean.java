/*
 * Response holding a bank-card recognition result. It carries the inherited error code, message
 * and success flag, plus a nested DataBean with the card fields and the billing and trade
 * identifiers. Both levels are plain holders with no checks, so any field stays null until its
 * setter runs.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

import java.io.Serializable;

public class BankBean extends BaseResponse {

	private DataBean data;
	
	public DataBean getData() {
		return data;
	}
	
	public void setData(DataBean data) {
		this.data = data;
	}
	
	/**
	 * Serializable, so a BankBean, which is Serializable through its parent, can be serialized
	 * with its data attached.
	 */
	public static class DataBean implements Serializable{

		/**
		 * These three fields have no access modifier, so classes in this package can read them
		 * without the getters.
		 */
		String bank_card_no;
		String bank_card_type;
		String bank_name;
		private String code;
		private String desc;
		private String fee;
		private String trade_no;
		private String trans_id;
		
		public String getBank_card_no() {
			return bank_card_no;
		}
		
		public String getBank_card_type() {
			return bank_card_type;
		}
		
		public String getBank_name() {
			return bank_name;
		}
		
		public String getCode() {
			return code;
		}
		
		public String getDesc() {
			return desc;
		}

		public String getFee() {
			return fee;
		}
		
		public String getTrade_no() {
			return trade_no;
		}
		
		public String getTrans_id() {
			return trans_id;
		}
		
		public void setBank_card_no(String bank_card_no) {
			this.bank_card_no = bank_card_no;
		}

		public void setBank_card_type(String bank_card_type) {
			this.bank_card_type = bank_card_type;
		}

		public void setBank_name(String bank_name) {
			this.bank_name = bank_name;
		}

		public void setCode(String code) {
			this.code = code;
		}
		
		public void setDesc(String desc) {
			this.desc = desc;
		}
		
		
		public void setFee(String fee) {
			this.fee = fee;
		}

		public void setTrade_no(String trade_no) {
			this.trade_no = trade_no;
		}
		
		public void setTrans_id(String trans_id) {
			this.trans_id = trans_id;
		}
	}

}
