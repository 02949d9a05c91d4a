/*
 * Draws a row of equal boxes across the padded width and puts each typed character centred in its
 * own box, in place of EditText's normal text drawing. The caret is hidden and held at the end, so
 * characters fill the boxes from left to right. The box count is read once in the constructor. Box
 * size, baseline and text colour are worked out again on each draw from the view's size and text
 * settings.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for the SMS verification code: one box per character, the typed digits drawn centred in
 * their boxes. The box count is android:maxLength (6 when the layout sets none).
 */
public class PasswordInputView extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 6;
    private static final int BORDER_COLOR = Color.parseColor("#CCCCCC");

    private int mLength;
    private float mBoxSpacing;
    private Paint mBorderPaint;
    private Paint mTextPaint;
    private RectF mBoxRect = new RectF();

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's android:maxLength and inputType limit the input; the boxes follow maxLength.
        mLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH);
        setCursorVisible(false);
        // Removes the default background, so only the drawn boxes show.
        setBackgroundDrawable(null);
        float density = getResources().getDisplayMetrics().density;
        // There is an 8dp gap between neighbouring boxes.
        mBoxSpacing = 8 * density;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1 * density);
        mBorderPaint.setColor(BORDER_COLOR);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the caret at the end, so typing always fills the next empty box.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = getText() == null ? 0 : getText().length();
        // Both ends are checked, so a tap inside the text and a range selection are both sent back
        // to the end. The setSelection call runs this method again, but the ends then match and it
        // stops.
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes replace EditText's own text drawing.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The spacing is taken out first and the rest is split evenly. For example, a 300px
        // content width at density 2 with 6 boxes gives (300 - 16*5)/6, which is about 36.7px per
        // box.
        float boxWidth = (contentWidth - mBoxSpacing * (mLength - 1)) / mLength;
        // Strokes are drawn centred on the rectangle edge, so insetting by half the stroke keeps
        // each border inside its box.
        float half = mBorderPaint.getStrokeWidth() / 2;

        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent from the middle
        // centres the glyphs vertically.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;

        CharSequence text = getText();
        int count = text == null ? 0 : text.length();
        for (int i = 0; i < mLength; i++) {
            float boxLeft = left + i * (boxWidth + mBoxSpacing);
            mBoxRect.set(boxLeft + half, top + half, boxLeft + boxWidth - half, bottom - half);
            canvas.drawRect(mBoxRect, mBorderPaint);
            // Boxes beyond the typed length stay empty.
            if (i < count) {
                canvas.drawText(String.valueOf(text.charAt(i)), mBoxRect.centerX(), baseline, mTextPaint);
            }
        }
    }
}
