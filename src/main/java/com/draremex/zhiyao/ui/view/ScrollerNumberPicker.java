package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.draremex.zhiyao.bean.CityInfo;

import java.util.ArrayList;

/**
 * Vertical wheel of CityInfo names (one column of CityPicker). The middle row is the selection;
 * dragging or flinging reports selecting() whenever another item reaches the middle, and
 * endSelect() once the wheel has settled on an item. Both report the item's CityInfo id.
 */
public class ScrollerNumberPicker extends View {

    private static final int VISIBLE_COUNT = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int SETTLE_DURATION = 200;
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#DDDDDD");

    private ArrayList<CityInfo> mData = new ArrayList<CityInfo>();
    /** Scroll position in items: 2.0 puts item 2 in the middle row, 2.5 is half way to item 3. */
    private float mPosition;
    private int mSelected;
    private OnSelectListener mListener;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private boolean mFlinging;
    private boolean mSettling;
    private float mLastY;

    private Paint mTextPaint;
    private Paint mLinePaint;
    private float mDensity;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(1 * mDensity);
    }

    public interface OnSelectListener {
        /** The wheel has settled on the item with this CityInfo id. */
        void endSelect(int id, String text);

        /** The item with this CityInfo id passed into the middle row while moving. */
        void selecting(int id, String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the items and shows the first one. A null list leaves the wheel empty.
     */
    public void setData(ArrayList<CityInfo> data) {
        mData = data == null ? new ArrayList<CityInfo>() : data;
        stopScrolling();
        mSelected = 0;
        mPosition = 0;
        invalidate();
    }

    /**
     * Puts the item at this index in the middle row without reporting it to the listener.
     */
    public void setDefault(int index) {
        if (mData.size() == 0) {
            return;
        }
        stopScrolling();
        mSelected = clampIndex(index);
        mPosition = mSelected;
        invalidate();
    }

    /**
     * Name of the selected item, "" when the wheel is empty.
     */
    public String getSelectedText() {
        if (mData.size() == 0) {
            return "";
        }
        return mData.get(mSelected).getCity_name();
    }

    /**
     * CityInfo id of the selected item (a region id, not an index), -1 when the wheel is empty.
     */
    public int getSelected() {
        if (mData.size() == 0) {
            return -1;
        }
        return mData.get(mSelected).getId();
    }

    public int getListSize() {
        return mData.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (ITEM_HEIGHT_DP * mDensity * VISIBLE_COUNT), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float getItemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_COUNT : ITEM_HEIGHT_DP * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;

        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);

        int first = (int) Math.floor(mPosition) - VISIBLE_COUNT / 2 - 1;
        int last = (int) Math.ceil(mPosition) + VISIBLE_COUNT / 2 + 1;
        for (int i = Math.max(first, 0); i <= last && i < mData.size(); i++) {
            float distance = Math.abs(i - mPosition);
            // Rows shrink and fade as they move away from the middle.
            float scale = Math.max(0f, 1f - distance / (VISIBLE_COUNT / 2 + 1));
            mTextPaint.setColor(i == mSelected ? SELECTED_COLOR : NORMAL_COLOR);
            mTextPaint.setTextSize((12 + 6 * scale) * mDensity);
            mTextPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float itemCenterY = centerY + (i - mPosition) * itemHeight;
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            String text = mData.get(i).getCity_name();
            canvas.drawText(text == null ? "" : text, centerX, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.size() == 0) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float itemHeight = getItemHeight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                setPosition(mPosition - dy / itemHeight);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    mScroller.fling(0, (int) (mPosition * itemHeight), 0, (int) -velocity,
                            0, 0, 0, (int) ((mData.size() - 1) * itemHeight));
                    postOnAnimation(mScrollRunnable);
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    /**
     * Steps the fling or settle scroll once per animation frame until the wheel rests on an item.
     */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                setPosition(mScroller.getCurrY() / getItemHeight());
                postOnAnimation(this);
            } else if (mFlinging) {
                mFlinging = false;
                settle();
            } else if (mSettling) {
                mSettling = false;
                mPosition = mSelected;
                invalidate();
                if (mListener != null) {
                    mListener.endSelect(getSelected(), getSelectedText());
                }
            }
        }
    };

    /**
     * Scrolls to the nearest item; endSelect follows once it is reached.
     */
    private void settle() {
        float itemHeight = getItemHeight();
        int start = (int) (mPosition * itemHeight);
        int target = (int) (clampIndex(Math.round(mPosition)) * itemHeight);
        mSettling = true;
        mScroller.startScroll(0, start, 0, target - start, SETTLE_DURATION);
        postOnAnimation(mScrollRunnable);
    }

    private void setPosition(float position) {
        mPosition = Math.max(0, Math.min(position, mData.size() - 1));
        int index = clampIndex(Math.round(mPosition));
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.selecting(getSelected(), getSelectedText());
            }
        }
        invalidate();
    }

    private void stopScrolling() {
        removeCallbacks(mScrollRunnable);
        mScroller.forceFinished(true);
        mFlinging = false;
        mSettling = false;
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, mData.size() - 1));
    }
}
