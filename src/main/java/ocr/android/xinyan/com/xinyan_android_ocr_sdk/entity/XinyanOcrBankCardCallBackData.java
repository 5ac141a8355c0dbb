/*
 * Result passed back from bank-card recognition: the common callback fields inherited from the
 * base class plus a BankCardInfo with bank name, card number, card type and two Bitmaps.
 * BankCardInfo is Parcelable, so writeToParcel and the Parcel constructor must handle the fields
 * in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class XinyanOcrBankCardCallBackData extends XinyanOcrCallBackData{

    private BankCardInfo bankCardInfo;

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public static class BankCardInfo implements Parcelable {

        /**
         * The declaration order here differs from the Parcel order, which starts with
         * bank_card_no; only the Parcel order matters for round trips.
         */
        String bank_name;
        String bank_card_no;
        String bank_card_type;
        Bitmap bank_card_image;
        Bitmap original_bank_card_image;


        public BankCardInfo() {
        }

        /**
         * Reads in the exact order writeToParcel writes: card number, bank name, card type, then
         * the two images. Swapping two string reads would put the card number into bank_name with
         * no error raised.
         */
        public BankCardInfo(Parcel in) {
            bank_card_no = in.readString();
            bank_name = in.readString();
            bank_card_type = in.readString();
            bank_card_image = in.readParcelable(Bitmap.class.getClassLoader());
            original_bank_card_image = in.readParcelable(Bitmap.class.getClassLoader());
        }

        /**
         * Parcelable requires this field under the name CREATOR; newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
            @Override
            public BankCardInfo createFromParcel(Parcel in) {
                return new BankCardInfo(in);
            }

            @Override
            public BankCardInfo[] newArray(int size) {
                return new BankCardInfo[size];
            }
        };

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_card_no() {
            return bank_card_no;
        }

        public void setBank_card_no(String bank_card_no) {
            this.bank_card_no = bank_card_no;
        }

        public String getBank_card_type() {
            return bank_card_type;
        }

        public void setBank_card_type(String bank_card_type) {
            this.bank_card_type = bank_card_type;
        }

        /**
         * Reads and writes bank_card_image despite the shorter accessor name.
         */
        public Bitmap getBank_img() {
            return bank_card_image;
        }

        public void setBank_img(Bitmap bank_card_image) {
            this.bank_card_image = bank_card_image;
        }

        public Bitmap getOriginal_bank_card_image() {
            return original_bank_card_image;
        }

        public void setOriginal_bank_card_image(Bitmap original_bank_card_image) {
            this.original_bank_card_image = original_bank_card_image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bank_card_no);
            dest.writeString(bank_name);
            dest.writeString(bank_card_type);
            dest.writeParcelable(bank_card_image, flags);
            dest.writeParcelable(original_bank_card_image, flags);
        }
    }
}
