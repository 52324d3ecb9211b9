/*
 * Builds the cell data for a month-view check-in calendar from the device's current date and
 * default locale.
 */
package com.fx.feixiangbooks.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到日历的日期数据
 */
public class DateUtil {

    /**
     * 本月日历的格子，从 1 号所在周的周日排到月底所在周的周六：补齐的上月、下月日期 type 为 1，
     * 本月日期 type 为 2；每格 "date" 为 yyyy-MM-dd，"isSelect" 为 0（未签到）。
     */
    public List<Map<String, Object>> getThisMonthList() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<Map<String, Object>> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Columns run Sunday to Saturday, so leading is the count of previous-month days before
        // the 1st: 0 when the 1st is a Sunday, 6 when it is a Saturday.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: a 31-day month starting on a Wednesday gives (3 + 31 + 6) / 7
        // * 7 = 35 cells, one starting on a Saturday gives 42.
        int cells = (leading + days + 6) / 7 * 7;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("date", format.format(calendar.getTime()));
            // Comparing the month alone is enough, because padding never reaches more than six
            // days outside the current month.
            map.put("type", calendar.get(Calendar.MONTH) == month ? 2 : 1);
            map.put("isSelect", 0);
            list.add(map);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
