package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for SpinKit's Wave, which no registry here serves: a still row of five bars in the
 * app's green for the progress bars to show, without SpinKit's animation.
 */
public class Wave extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(0xFF0E9779);
    }

    @Override
    public void draw(Canvas canvas) {
        float width = getBounds().width() / 9f;
        for (int bar = 0; bar < 5; bar++) {
            float left = getBounds().left + width * 2 * bar;
            canvas.drawRect(left, getBounds().top, left + width, getBounds().bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
