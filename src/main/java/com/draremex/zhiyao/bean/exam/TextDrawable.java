/*
 * Drawable that paints a grey rounded rectangle with bold white text centred on it, sized by the
 * constructor rather than by its bounds. Both the background and the text are drawn with one
 * shared Paint, so draw switches its colour back and forth and reapplies the alpha each time.
 * Alpha and colour filter set from outside go onto that same Paint and therefore affect both
 * layers.
 */
package com.draremex.zhiyao.bean.exam;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
    /**
     * Defaults used by the two-argument constructor; field initialisers run before the constructor
     * body, so the rectangle there is 100 by 50.
     */
    private int height = 50;
    private int width = 100;
    private final Paint paint;
    private final String text;
    private RectF rectF;
    private float fontHeight;

    public TextDrawable(int width, int height, int textSize, String text) {
        this.text = text;
        this.paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        this.width = width;
        this.height = height;
        // The rectangle is fixed here and getBounds is never read, so drawing always starts at the
        // canvas origin with this size.
        rectF = new RectF(0, 0, width, height);
    }

    public TextDrawable(int textSize, String text) {
        this.text = text;
        this.paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        rectF = new RectF(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // setColor replaces the alpha as well, so the current alpha is saved first and reapplied
        // after each colour change; without this an alpha set through setAlpha would be lost.
        int alpha = paint.getAlpha();
        paint.setColor(0xffb2b2b2);
        paint.setAlpha(alpha);
        // Corner radius uses integer division: a height of 50 gives 10, and heights below 5 give
        // square corners.
        canvas.drawRoundRect(rectF,height/5,height/5,paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        fontHeight = fontMetrics.bottom - fontMetrics.top;
        // baseline that centers the text vertically
        float y = height - (height - fontHeight) / 2 - fontMetrics.bottom;
        // With CENTER alignment the x value is the text's midpoint; width 100 gives 50.
        canvas.drawText(text, width / 2, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
