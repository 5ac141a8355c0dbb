/*
 * Response for a reservation step: BaseResponse status plus a DataBean of trade date, identifiers,
 * a transaction code and a result callback address. The setters turn null into an empty string for
 * every field except the callback address, which is stored as given.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

import java.io.Serializable;

public class ReservationBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so the response can be serialized together with its data.
     */
    public static class DataBean implements Serializable {
        private String trade_date;
        private String trans_id;
        private String trade_no;
        private String member_id;
        private String terminal_id;
        private String txn_type;  //交易码
        private String callBackUrl;  //识别结果回调地址

        public String getCallBackUrl() {
            return callBackUrl;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getTerminal_id() {
            return terminal_id;
        }

        public String getTrade_date() {
            return trade_date;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getTrans_id() {
            return trans_id;
        }

        public String getTxn_type() {
            return txn_type;
        }

        /**
         * Unlike the other setters this keeps null, so after setting null getCallBackUrl returns
         * null where the other getters would return an empty string.
         */
        public void setCallBackUrl(String callBackUrl) {
            this.callBackUrl = callBackUrl;
        }

        public void setMember_id(String member_id) {
            // For example, setMember_id(null) stores "", so getMember_id() returns "" rather than
            // null.
            this.member_id = member_id == null? "" : member_id;
        }

        public void setTerminal_id(String terminal_id) {
            this.terminal_id = terminal_id == null? "" : terminal_id;
        }

        public void setTrade_date(String trade_date) {
            this.trade_date = trade_date == null? "" : trade_date;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no == null? "" : trade_no;
        }

        public void setTrans_id(String trans_id) {
            this.trans_id = trans_id == null? "" : trans_id;
        }

        public void setTxn_type(String txn_type) {
            this.txn_type = txn_type == null? "" : txn_type;
        }
    }
}
