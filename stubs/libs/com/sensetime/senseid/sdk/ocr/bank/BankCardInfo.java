/* Stand-in for the SenseTime OCR engine (stubs/, see id/IdCardApi): a recognised bank card. */
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Nothing ever sets a field in this stub, so every getter returns null. The engine's result
 * instead carries the recognised card data.
 */
public class BankCardInfo {
    private String cardNumber, cardType, bankName, bankId, cardName;
    private Bitmap resultImage, originalImage;
    private Rect numberRect;

    public String getCardNumber() { return cardNumber; }
    public String getCardType() { return cardType; }
    public String getBankName() { return bankName; }
    public String getBankId() { return bankId; }
    public String getCardName() { return cardName; }
    public Bitmap getResultImage() { return resultImage; }
    public Bitmap getOriginalImage() { return originalImage; }
    public Rect getNumberRect() { return numberRect; }
}
