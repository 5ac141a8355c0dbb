/*
 * Clips drawing to a circle centered in the view, with a radius of half the shorter side. For
 * example, a 200x100 view shows a circle of radius 50 centered at (100, 50).
 */
package com.belmenix.silvergarden.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形 ImageView：按控件内切圆裁剪后绘制
 */
public class CircularImage extends ImageView {
    private final Path mPath = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset on every draw, so the circle follows size changes instead of stacking
        // old circles.
        mPath.reset();
        float w = getWidth(), h = getHeight();
        mPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
