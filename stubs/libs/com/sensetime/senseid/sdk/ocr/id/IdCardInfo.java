/* Stand-in for the SenseTime OCR engine (stubs/, see IdCardApi): one recognised side of an ID card. */
package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Nothing ever sets a field in this stub, so getSide returns 0 and every other getter returns
 * null. The engine's result instead carries the recognised side, its text fields, images and
 * rectangles.
 */
public class IdCardInfo {
    private int side;
    private Bitmap frontImage, backImage, originalFrontImage, originalBackImage;
    private String name, number, address, gender, nation, birthdayYear, birthdayMonth, birthdayDay, authority, timeLimit;
    private Rect nameRect, numberRect;
    private IdCardSource frontImageType, backImageType;

    public int getSide() { return side; }
    public Bitmap getFrontImage() { return frontImage; }
    public Bitmap getBackImage() { return backImage; }
    public Bitmap getOriginalFrontImage() { return originalFrontImage; }
    public Bitmap getOriginalBackImage() { return originalBackImage; }
    public String getName() { return name; }
    public String getNumber() { return number; }
    public String getAddress() { return address; }
    public String getGender() { return gender; }
    public String getNation() { return nation; }
    public String getBirthdayYear() { return birthdayYear; }
    public String getBirthdayMonth() { return birthdayMonth; }
    public String getBirthdayDay() { return birthdayDay; }
    public String getAuthority() { return authority; }
    public String getTimeLimit() { return timeLimit; }
    public Rect getNameRect() { return nameRect; }
    public Rect getNumberRect() { return numberRect; }
    public IdCardSource getFrontImageType() { return frontImageType; }
    public IdCardSource getBackImageType() { return backImageType; }
}
