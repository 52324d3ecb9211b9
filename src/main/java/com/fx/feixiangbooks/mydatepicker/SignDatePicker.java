/*
 * Draws one month as a row of week titles over a grid of day cells and handles taps and horizontal
 * swipes. The grid comes from the shared DPCManager for centerYear and centerMonth. getRows drops
 * trailing blank rows. Measuring, drawing and hit-testing all use the same width-based week and
 * cell heights, so they must stay in step. A tap maps back to a cell, updates mSelectedDates
 * according to the mode, and may fire the sign-in callback. A swipe longer than a fifth of the
 * width steps the month through setDate.
 */
package com.fx.feixiangbooks.mydatepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * 签到日历：一个月的日期格子，上面一行是星期。
 * DPCManager 标记的日期交给 DPDecor 画背景；点击今天（还没签到时）回调 OnClickSignIn.signIn()；
 * 可滚动时左右滑动切换月份；SINGLE/MULTIPLE 模式下点击日期选中（NONE 不选中）。
 */
public class SignDatePicker extends View {

    /**
     * 点击今天签到
     */
    public interface OnClickSignIn {
        void signIn();
    }

    private final DPCManager mCManager = DPCManager.getInstance();
    private final DPCNTheme mTheme = new DPCNTheme();
    private final DPLManager mLManager = DPLManager.getInstance();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint mDecorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCellRect = new Rect();

    /**
     * Both values are 1-based, as DPCManager expects.
     */
    private int centerYear, centerMonth;
    private DPMode mDPMode = DPMode.MULTIPLE;
    private DPDecor mDPDecor;
    private OnClickSignIn mOnClickSignIn;
    private boolean isFestivalDisplay = true;
    private boolean isTodayDisplay = true;
    private boolean isHolidayDisplay = true;
    private boolean isDeferredDisplay = true;
    private boolean isScroll = true;

    /**
     * Holds "year-month-day" strings built by dateOf. Because the month is part of each key,
     * selections stay in the set when the month changes and show again when the user returns to
     * it.
     */
    private final Set<String> mSelectedDates = new HashSet<String>();

    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Set once the finger leaves the touch slop after ACTION_DOWN. ACTION_UP uses it to tell a
     * swipe from a tap.
     */
    private boolean mMoved;

    public SignDatePicker(Context context) {
        this(context, null);
    }

    public SignDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mDecorPaint.setColor(mTheme.colorBGCircle());
    }

    /**
     * 显示某年某月（月从 1 开始）
     */
    public void setDate(int year, int month) {
        centerYear = year;
        centerMonth = month;
        // requestLayout is needed because a new month can have a different row count and so a
        // different height.
        requestLayout();
        invalidate();
    }

    public void setMode(DPMode mode) {
        mDPMode = mode;
        // Clearing keeps SINGLE mode from starting with several selections left over from MULTIPLE
        // mode.
        mSelectedDates.clear();
        invalidate();
    }

    public void setDPDecor(DPDecor decor) {
        mDPDecor = decor;
        invalidate();
    }

    public void setOnClickSignIn(OnClickSignIn onClickSignIn) {
        mOnClickSignIn = onClickSignIn;
    }

    public void setFestivalDisplay(boolean display) {
        isFestivalDisplay = display;
        invalidate();
    }

    public void setTodayDisplay(boolean display) {
        isTodayDisplay = display;
        invalidate();
    }

    public void setHolidayDisplay(boolean display) {
        isHolidayDisplay = display;
        invalidate();
    }

    public void setDeferredDisplay(boolean display) {
        isDeferredDisplay = display;
        invalidate();
    }

    /**
     * 是否可以左右滑动切换月份
     */
    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    /***************************** 测量与绘制 *****************************/

    private int getRows() {
        // Days fill cells one after another, so any row holding a day has one in column 0 or 6.
        // rows ends as the index of the last such row plus one: a 28-day month starting on Sunday
        // gives 4, and a 31-day month starting on Saturday gives 6.
        DPInfo[][] info = mCManager.obtainDPInfo(centerYear, centerMonth);
        int rows = 0;
        for (int i = 0; i < info.length; i++) {
            if (info[i][0].strG.length() > 0 || info[i][6].strG.length() > 0) {
                rows = i + 1;
            }
        }
        return rows;
    }

    private float getWeekHeight(int width) {
        // Heights scale with width: at 700 px each column is 100 px wide, the week row is 60 px
        // and a day row is 85 px.
        return width / 7f * 0.6f;
    }

    private float getCellHeight(int width) {
        return width / 7f * 0.85f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // At width 700 with 5 rows, the height is 60 + 5*85 = 485. resolveSize lets an exact or
        // at-most spec override or cap this value.
        int height = (int) (getWeekHeight(width) + getRows() * getCellHeight(width));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float cellWidth = width / 7f;
        float weekHeight = getWeekHeight(width);
        float cellHeight = getCellHeight(width);
        canvas.drawColor(mTheme.colorBG());

        // 星期
        String[] weeks = mLManager.titleWeek();
        mPaint.setTextSize(sp(12));
        for (int i = 0; i < weeks.length; i++) {
            // Columns 0 and 6 are Sunday and Saturday, because titleWeek and the grid both start
            // on Sunday.
            mPaint.setColor(i == 0 || i == 6 ? mTheme.colorWeekend() : mTheme.colorG());
            drawCenteredText(canvas, weeks[i], cellWidth * (i + 0.5f), weekHeight / 2);
        }

        // 日期
        DPInfo[][] info = mCManager.obtainDPInfo(centerYear, centerMonth);
        int rows = getRows();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 7; column++) {
                DPInfo dpInfo = info[row][column];
                if (dpInfo.strG.length() == 0) {
                    continue;
                }
                // The cell's top is offset below the week row, and its edges are truncated to
                // whole pixels.
                mCellRect.set((int) (column * cellWidth), (int) (weekHeight + row * cellHeight),
                        (int) ((column + 1) * cellWidth), (int) (weekHeight + (row + 1) * cellHeight));
                drawCell(canvas, dpInfo, mCellRect);
            }
        }
    }

    private void drawCell(Canvas canvas, DPInfo info, Rect rect) {
        // The radius is two fifths of the cell's shorter side: a 100×85 cell gives 34.
        float radius = Math.min(rect.width(), rect.height()) / 2.5f;
        // Circles are drawn in the order holiday, deferred, today, then selected, each over the
        // last, so a selected today shows the selection colour. The decor callback paints after
        // them, and the text goes on top of everything so it stays readable.
        if (isHolidayDisplay && info.isHoliday) {
            mDecorPaint.setColor(mTheme.colorHoliday());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mDecorPaint);
        }
        if (isDeferredDisplay && info.isDeferred) {
            mDecorPaint.setColor(mTheme.colorDeferred());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mDecorPaint);
        }
        if (isTodayDisplay && info.isToday) {
            mDecorPaint.setColor(mTheme.colorToday());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mDecorPaint);
        }
        if (mSelectedDates.contains(dateOf(info))) {
            mDecorPaint.setColor(mTheme.colorBGCircle());
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mDecorPaint);
        }
        if (info.isDecorBG && mDPDecor != null) {
            mDecorPaint.setColor(mTheme.colorBGCircle());
            mDPDecor.drawDecorBG(canvas, rect, mDecorPaint);
        }

        // When a festival line is shown, the day number moves up to 40% of the cell height and the
        // festival text sits at 75%.
        boolean showFestival = isFestivalDisplay && info.strF != null && info.strF.length() > 0;
        mPaint.setTextSize(sp(15));
        mPaint.setColor(info.isWeekend ? mTheme.colorWeekend() : mTheme.colorG());
        float textY = showFestival ? rect.top + rect.height() * 0.4f : rect.centerY();
        drawCenteredText(canvas, info.strG, rect.centerX(), textY);
        if (showFestival) {
            mPaint.setTextSize(sp(9));
            mPaint.setColor(mTheme.colorF());
            drawCenteredText(canvas, info.strF, rect.centerX(), rect.top + rect.height() * 0.75f);
        }
    }

    private void drawCenteredText(Canvas canvas, String text, float x, float centerY) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent+descent moves the baseline down and
        // centres the glyph box on centerY.
        canvas.drawText(text, x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private String dateOf(DPInfo info) {
        // This uses the same unpadded format as DPCManager's decoration keys, so the two sets of
        // strings can be compared.
        return centerYear + "-" + centerMonth + "-" + info.strG;
    }

    /***************************** 触摸 *****************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                // The view returns true on DOWN so it goes on receiving MOVE and UP for this
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                if (mMoved) {
                    // A swipe needs scrolling enabled, a horizontal travel over a fifth of the
                    // width (140 px at width 700), and more horizontal than vertical travel.
                    // Swiping left (dx < 0) goes to the next month.
                    if (isScroll && Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                        changeMonth(dx < 0 ? 1 : -1);
                    }
                } else {
                    // performClick runs first so click listeners and accessibility see the tap
                    // before the cell is handled.
                    performClick();
                    onDateClick(event.getX(), event.getY());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void changeMonth(int delta) {
        int month = centerMonth + delta;
        int year = centerYear;
        // Months wrap across years: December plus one becomes January of the next year, and
        // January minus one becomes December of the previous year.
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        setDate(year, month);
    }

    private void onDateClick(float x, float y) {
        int width = getWidth();
        float weekHeight = getWeekHeight(width);
        // Taps on the week title row are ignored.
        if (y < weekHeight) {
            return;
        }
        // This uses the same geometry as onDraw. At width 700, a tap at (250, 200) gives column 2
        // and row (200-60)/85 = 1.
        int column = (int) (x / (width / 7f));
        int row = (int) ((y - weekHeight) / getCellHeight(width));
        // Rows are checked against getRows, so taps in the empty space below the last drawn row do
        // nothing.
        if (row < 0 || row >= getRows() || column < 0 || column > 6) {
            return;
        }
        DPInfo info = mCManager.obtainDPInfo(centerYear, centerMonth)[row][column];
        if (info.strG.length() == 0) {
            return;
        }
        switch (mDPMode) {
            case SINGLE:
                mSelectedDates.clear();
                mSelectedDates.add(dateOf(info));
                break;
            case MULTIPLE:
                String date = dateOf(info);
                // remove returns false when the date is absent, so one call both unselects and
                // tells when to add.
                if (!mSelectedDates.remove(date)) {
                    mSelectedDates.add(date);
                }
                break;
            case NONE:
                break;
        }
        invalidate();
        // 点击今天且今天还没签到
        if (info.isToday && !info.isDecorBG && mOnClickSignIn != null) {
            mOnClickSignIn.signIn();
        }
    }
}
