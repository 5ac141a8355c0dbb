package ocr.android.xinyan.com.xinyan_android_ocr_sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame over the camera preview: a card-shaped window in a dimmed screen, a tip above it
 * and, for an ID card, the emblem of the side to show (the portrait's place or the national emblem).
 */
public class BankCardOverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean verticalCard;
    private String tip;
    private int tipColor = Color.WHITE;
    private Drawable emblem;
    private int emblemSide;

    public BankCardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsVerticalCard(boolean vertical) {
        verticalCard = vertical;
        invalidate();
    }

    /** The card's frame: 80% of the width across (a card is 85.6 x 54 mm), centred. */
    public Rect getCardRect() {
        int w = getWidth() * 8 / 10;
        int h = w * 54 / 86;
        if (verticalCard) {
            h = Math.min(w * 86 / 54, getHeight() * 8 / 10);
        }
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** color -1 keeps the default (white). */
    public void showTip(int stringRes, int color) {
        tip = getContext().getString(stringRes);
        tipColor = color == -1 ? Color.WHITE : color;
        invalidate();
    }

    /** side 1 draws the emblem where the portrait is (right), side 2 where the national emblem is (top left). */
    public void setEmblem(int side, int drawableRes) {
        emblemSide = side;
        emblem = getContext().getResources().getDrawable(drawableRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect card = getCardRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), card.top, paint);
        canvas.drawRect(0, card.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, card.top, card.left, card.bottom, paint);
        canvas.drawRect(card.right, card.top, getWidth(), card.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawRect(card, paint);
        if (emblem != null) {
            int size = card.height() / (emblemSide == 1 ? 2 : 4);
            int left = emblemSide == 1 ? card.right - size - card.width() / 12 : card.left + card.width() / 12;
            int top = emblemSide == 1 ? card.centerY() - size / 2 : card.top + card.height() / 10;
            emblem.setBounds(left, top, left + size, top + size);
            emblem.draw(canvas);
        }
        if (tip != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(tipColor);
            paint.setTextSize(card.height() / 9f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(tip, card.centerX(), card.top - card.height() / 10f, paint);
        }
    }
}
