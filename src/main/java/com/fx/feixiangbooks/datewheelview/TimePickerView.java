/*
 * Builds a bottom-anchored dialog with year, month and day wheels and reports the chosen date when
 * the confirm button is pressed. The wheels hold zero-based indexes: year index 0 is 1900, month
 * index 0 is January and day index 0 is the 1st. Whenever the year or month wheel settles, the day
 * wheel gets a fresh adapter sized to that month, keeping the chosen day where it still fits. The
 * constructor ends by selecting today.
 */
package com.fx.feixiangbooks.datewheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.datewheelview.adapter.WheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择：从底部弹出的年、月、日三个滚轮，点“确定”后以“年-月-日”（月、日不补零，如 2015-6-9）回调 OnTimeSelectListener
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    /**
     * 选择日期的回调
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    private static final int START_YEAR = 1900;

    private final Dialog dialog;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    /**
     * The current year at construction; later years cannot be chosen.
     */
    private final int endYear;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        View view = LayoutInflater.from(context).inflate(R.layout.vendored_time_picker, null);
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, endYear));
        wvYear.setLabel("年");
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setLabel("月");
        wvDay.setLabel("日");
        OnItemSelectedListener dayRangeListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(dayRangeListener);
        wvMonth.setOnItemSelectedListener(dayRangeListener);

        dialog = new Dialog(context);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
        setTime(null);
    }

    /**
     * 设置选中的日期；为空时选今天
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Dates outside 1900 to endYear are clamped, so 1850 shows 1900. Calendar.MONTH is already
        // zero-based, matching the month wheel's index.
        int year = Math.max(START_YEAR, Math.min(calendar.get(Calendar.YEAR), endYear));
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // setCurrentItem doesn't fire the wheel listener, so the day range is rebuilt here before
        // the day is set; e.g. 29 February gets a 29-day adapter and index 28.
        updateDays();
        wvDay.setCurrentItem(Math.min(calendar.get(Calendar.DAY_OF_MONTH), wvDay.getAdapter().getItemsCount()) - 1);
    }

    /**
     * 当前年月的天数
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time and leftover fields, and day 1 keeps a lenient Calendar from
        // rolling a date such as February 31 into March.
        calendar.clear();
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before the new adapter replaces the old one, and before any day adapter exists it
        // starts at the first day. Moving from the 31st (index 30) to a 28-day February gives
        // index 27, the 28th.
        int day = wvDay.getAdapter() == null ? 0 : wvDay.getCurrentItem();
        wvDay.setAdapter(new NumericWheelAdapter(1, maxDay));
        wvDay.setCurrentItem(Math.min(day, maxDay - 1));
    }

    private String getTime() {
        return (START_YEAR + wvYear.getCurrentItem()) + "-" + (wvMonth.getCurrentItem() + 1) + "-"
                + (wvDay.getCurrentItem() + 1);
    }

    /**
     * 是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    /**
     * 点击外面和返回键是否关闭
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * 滚轮字号（sp）
     */
    public void setTextSize(float textSize) {
        wvYear.setTextSize(textSize);
        wvMonth.setTextSize(textSize);
        wvDay.setTextSize(textSize);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 从 minValue 到 maxValue 的整数
     */
    private static class NumericWheelAdapter implements WheelAdapter<Integer> {
        private final int minValue;
        private final int maxValue;

        NumericWheelAdapter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public Integer getItem(int index) {
            // Out-of-range indexes give 0 instead of throwing.
            if (index >= 0 && index < getItemsCount()) {
                return minValue + index;
            }
            return 0;
        }

        @Override
        public int getItemsCount() {
            // Inclusive range: 1 to 12 gives 12 items.
            return maxValue - minValue + 1;
        }

        @Override
        public int indexOf(Integer o) {
            return o - minValue;
        }
    }
}
