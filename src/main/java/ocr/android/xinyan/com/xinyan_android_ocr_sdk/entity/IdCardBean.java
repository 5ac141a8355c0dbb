/*
 * Response for an identity-card recognition call. It holds the shared status fields from
 * BaseResponse, an image string at the top level, and a nested DataBean with the fields read from
 * the card plus billing and trade identifiers. Every accessor stores or returns its value
 * untouched, so absent fields stay null.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

public class IdCardBean extends BaseResponse {
	
	private DataBean data;
	/**
	 * Kept outside DataBean, so the image is held on the response independently of whether data is
	 * set.
	 */
	private String img;
	
	public DataBean getData() {
		return data;
	}
	
	public String getImg() {
		return img;
	}
	
	public void setData(DataBean data) {
		this.data = data;
	}
	
	public void setImg(String img) {
		this.img = img;
	}
	
	/**
	 * Fields with no access modifier are package-private and can be set directly by classes in
	 * this package, while the private ones go only through their accessors.
	 */
	public static class DataBean {
		
		String address;
		
		/**
		 * Both birth and birthday are kept, each with its own accessors, and nothing here copies
		 * one into the other, so a reader must check which one was filled.
		 */
		String birth;
		private String birthday;
		private String code;
		private String desc;
		String discernImageType;
		
		String expiryDate;
		private String fee;
		String gender;
		
		/**
		 * Plain string with no check, so nothing here limits it to a front or back value.
		 */
		String idCardSide;
		String id_name;
		String id_no;
		
		String issuingAuthority;
		
		String issuingDate;
		String nation;
		private String trade_no;
		private String trans_id;
		
		public String getAddress() {
			return address;
		}
		
		public String getBirth() {
			return birth;
		}
		
		public String getBirthday() {
			return birthday;
		}
		
		public String getCode() {
			return code;
		}
		
		public String getDesc() {
			return desc;
		}
		
		public String getDiscernImageType() {
			return discernImageType;
		}
		
		public String getExpiryDate() {
			return expiryDate;
		}
		
		public String getFee() {
			return fee;
		}
		
		public String getGender() {
			return gender;
		}
		
		public String getIdCardSide() {
			return idCardSide;
		}
		
		public String getId_name() {
			return id_name;
		}
		
		public String getId_no() {
			return id_no;
		}
		
		public String getIssuingAuthority() {
			return issuingAuthority;
		}
		
		public String getIssuingDate() {
			return issuingDate;
		}
		
		public String getNation() {
			return nation;
		}
		
		public String getTrade_no() {
			return trade_no;
		}
		
		public String getTrans_id() {
			return trans_id;
		}
		
		public void setAddress(String address) {
			this.address = address;
		}

		public void setBirth(String birth) {
			this.birth = birth;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setDiscernImageType(String discernImageType) {
			this.discernImageType = discernImageType;
		}

		public void setExpiryDate(String expiryDate) {
			this.expiryDate = expiryDate;
		}
		
		public void setFee(String fee) {
			this.fee = fee;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}
		
		public void setIdCardSide(String idCardSide) {
			this.idCardSide = idCardSide;
		}

		public void setId_name(String id_name) {
			this.id_name = id_name;
		}

		public void setId_no(String id_no) {
			this.id_no = id_no;
		}
		
		public void setIssuingAuthority(String issuingAuthority) {
			this.issuingAuthority = issuingAuthority;
		}

		public void setIssuingDate(String issuingDate) {
			this.issuingDate = issuingDate;
		}

		public void setNation(String nation) {
			this.nation = nation;
		}

		public void setTrade_no(String trade_no) {
			this.trade_no = trade_no;
		}
		
		public void setTrans_id(String trans_id) {
			this.trans_id = trans_id;
		}
	}
}
