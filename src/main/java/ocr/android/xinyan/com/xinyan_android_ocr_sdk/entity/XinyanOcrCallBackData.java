/*
 * Base of the recognition callback results. It holds a type, a message with its code, a trade
 * number, a transaction serial number, a fee and an image string, all stored unchanged by plain
 * accessors. The fields are package-private, so the subclasses in this package can reach them
 * directly.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

import java.io.Serializable;

public class XinyanOcrCallBackData implements Serializable {
    String type;
    String message;
    String messagecode;
    String trade_no;    //交易单号
    String trans_id;   //交易流水号
    String fee;        //费用
    /**
     * The image is kept as a String, unlike the Bitmap fields in the subclasses' info objects.
     */
    String img;        //图片

    public String getFee() {
        return fee;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }

    public String getMessagecode() {
        return messagecode;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getType() {
        return type;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessagecode(String messagecode) {
        this.messagecode = messagecode;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
