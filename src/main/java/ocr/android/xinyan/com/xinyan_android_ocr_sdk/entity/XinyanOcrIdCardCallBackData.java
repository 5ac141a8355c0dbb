/*
 * Result passed back from identity-card recognition: the common callback fields plus an IdCardInfo
 * holding eight text fields read from the card and four Bitmaps, a processed and an original image
 * for each side. IdCardInfo is Parcelable: writeToParcel writes the eight strings and then the
 * four images, the Parcel constructor reads them back in that same order, and CREATOR lets the
 * platform rebuild an instance. Accessors store and return values unchanged, so any field not set
 * stays null, and a null string or Bitmap goes through the Parcel as null.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class XinyanOcrIdCardCallBackData extends XinyanOcrCallBackData {

    /**
     * Null until a caller runs setIdCardInfo, since nothing in this class fills it.
     */
    private IdCardInfo idCardInfo;

    public IdCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    public void setIdCardInfo(IdCardInfo idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    /**
     * All fields are private, so unlike BankCardInfo's fields they are reached only through the
     * accessors.
     */
    public static class IdCardInfo implements Parcelable {
        private String idcard_gender;
        private String idcard_name;
        private String idcard_birthday;
        private String idcard_address;
        private String idcard_number;
        private String idcard_authority;
        /**
         * Held as one string with no parsing, so its date format is whatever the setter received.
         */
        private String valid_date;
        private String idcard_nation;
        private Bitmap idcard_front_image;
        private Bitmap idcard_back_image;
        private Bitmap idcard_front_origin_image; //原始正面
        private Bitmap idcard_back_origin_image; //原始背面

        public IdCardInfo() {
        }

        /**
         * Reads in writeToParcel's order: gender, name, birthday, address, number, authority,
         * valid date and nation, then the front, back, front origin and back origin images. Moving
         * one read without the matching write shifts every later value into the wrong field.
         */
        public IdCardInfo(Parcel in) {
            idcard_gender = in.readString();
            idcard_name = in.readString();
            idcard_birthday = in.readString();
            idcard_address = in.readString();
            idcard_number = in.readString();
            idcard_authority = in.readString();
            valid_date = in.readString();
            idcard_nation = in.readString();
            // Each image is read with the Bitmap class loader, matching writeParcelable on the
            // writing side.
            idcard_front_image = in.readParcelable(Bitmap.class.getClassLoader());
            idcard_back_image = in.readParcelable(Bitmap.class.getClassLoader());
            idcard_front_origin_image = in.readParcelable(Bitmap.class.getClassLoader());
            idcard_back_origin_image = in.readParcelable(Bitmap.class.getClassLoader());
        }

        /**
         * Must be public static final and named CREATOR for Parcel to find it; newArray gives an
         * array of the requested size filled with null.
         */
        public static final Creator<IdCardInfo> CREATOR = new Creator<IdCardInfo>() {
            @Override
            public IdCardInfo createFromParcel(Parcel in) {
                return new IdCardInfo(in);
            }

            @Override
            public IdCardInfo[] newArray(int size) {
                return new IdCardInfo[size];
            }
        };

        public String getIdcard_address() {
            return idcard_address;
        }

        public String getIdcard_authority() {
            return idcard_authority;
        }

        public Bitmap getIdcard_back_image() {
            return idcard_back_image;
        }

        public Bitmap getIdcard_back_origin_image() {
            return idcard_back_origin_image;
        }

        public String getIdcard_birthday() {
            return idcard_birthday;
        }

        public Bitmap getIdcard_front_image() {
            return idcard_front_image;
        }

        public Bitmap getIdcard_front_origin_image() {
            return idcard_front_origin_image;
        }

        public String getIdcard_gender() {
            return idcard_gender;
        }

        public String getIdcard_name() {
            return idcard_name;
        }

        public String getIdcard_nation() {
            return idcard_nation;
        }

        public String getIdcard_number() {
            return idcard_number;
        }

        public String getValid_date() {
            return valid_date;
        }

        public void setIdcard_address(String idcard_address) {
            this.idcard_address = idcard_address;
        }

        public void setIdcard_authority(String idcard_authority) {
            this.idcard_authority = idcard_authority;
        }

        public void setIdcard_back_image(Bitmap idcard_back_image) {
            this.idcard_back_image = idcard_back_image;
        }

        public void setIdcard_back_origin_image(Bitmap idcard_back_origin_image) {
            this.idcard_back_origin_image = idcard_back_origin_image;
        }

        public void setIdcard_birthday(String idcard_birthday) {
            this.idcard_birthday = idcard_birthday;
        }

        public void setIdcard_front_image(Bitmap idcard_front_image) {
            this.idcard_front_image = idcard_front_image;
        }

        public void setIdcard_front_origin_image(Bitmap idcard_front_origin_image) {
            this.idcard_front_origin_image = idcard_front_origin_image;
        }

        public void setIdcard_gender(String idcard_gender) {
            this.idcard_gender = idcard_gender;
        }

        public void setIdcard_name(String idcard_name) {
            this.idcard_name = idcard_name;
        }

        public void setIdcard_nation(String idcard_nation) {
            this.idcard_nation = idcard_nation;
        }

        public void setIdcard_number(String idcard_number) {
            this.idcard_number = idcard_number;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }

        /**
         * Returns 0, marking no special contents such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the contract with the Parcel constructor: the eight strings first,
         * then the four images, each passed the caller's flags.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(idcard_gender);
            dest.writeString(idcard_name);
            dest.writeString(idcard_birthday);
            dest.writeString(idcard_address);
            dest.writeString(idcard_number);
            dest.writeString(idcard_authority);
            dest.writeString(valid_date);
            dest.writeString(idcard_nation);
            dest.writeParcelable(idcard_front_image, flags);
            dest.writeParcelable(idcard_back_image, flags);
            dest.writeParcelable(idcard_front_origin_image, flags);
            dest.writeParcelable(idcard_back_origin_image, flags);
        }
    }
}
