/*
 * Builds and caches the 6-by-7 day grid of a month, Sunday first, and keeps a set of
 * "year-month-day" strings whose cells get a decorated background. obtainDPInfo looks a month up
 * by the key year*100+month and builds it on a miss. buildDPInfo copies decoration membership into
 * each cell at build time, so setDecorBG and clearnDATE_CACHE both empty the grid cache to force
 * rebuilds. getInstance hands out one shared instance, so every caller shares both caches.
 */
package com.fx.feixiangbooks.mydatepicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日历数据管理：按年月算出一个月的日期格子（6 行 7 列，周日在前），并记录要装饰背景的日期。
 * 日期字符串为“年-月-日”，月、日不补零（如 2017-3-5）。
 */
public class DPCManager {

    private static DPCManager sManager;

    /** 算好的月份，键为 年*100+月 */
    private final Map<Integer, DPInfo[][]> DATE_CACHE = new HashMap<Integer, DPInfo[][]>();
    private final Set<String> DECOR_CACHE_BG = new HashSet<String>();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /**
     * 清除算好的月份和装饰的日期
     */
    public void clearnDATE_CACHE() {
        DATE_CACHE.clear();
        DECOR_CACHE_BG.clear();
    }

    /**
     * 设置需要画背景装饰的日期
     */
    public void setDecorBG(List<String> date) {
        DECOR_CACHE_BG.addAll(date);
        // Cached grids hold isDecorBG values from when they were built, so they are dropped to
        // make the new dates show. addAll only adds: earlier dates stay until clearnDATE_CACHE.
        DATE_CACHE.clear();
    }

    /**
     * 某年某月（月从 1 开始）的日期格子；不属于本月的格子 strG 为空
     */
    public DPInfo[][] obtainDPInfo(int year, int month) {
        // Month stays 1-based, so for months 1 to 12 each (year, month) pair gets its own key; for
        // example year*100+3 for March.
        int key = year * 100 + month;
        DPInfo[][] info = DATE_CACHE.get(key);
        if (info == null) {
            info = buildDPInfo(year, month);
            DATE_CACHE.put(key, info);
        }
        return info;
    }

    private DPInfo[][] buildDPInfo(int year, int month) {
        DPInfo[][] info = new DPInfo[6][7];
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the calendar holds only day 1 of the month.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // offset is the number of blank cells before day 1: 0 when the month starts on Sunday and
        // 6 when it starts on Saturday.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; the isToday flag is only set when the grid
        // is built for the current month.
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        for (int cell = 0; cell < 42; cell++) {
            DPInfo dpInfo = new DPInfo();
            int row = cell / 7;
            int column = cell % 7;
            // A month starting on Wednesday has offset 3: cells 0 to 2 give days up to 0 and stay
            // blank, cell 3 is day 1, and with 31 days the last day sits in cell 33, leaving cells
            // 34 to 41 blank.
            int day = cell - offset + 1;
            if (day >= 1 && day <= days) {
                dpInfo.strG = String.valueOf(day);
                dpInfo.isToday = thisMonth && day == todayDay;
                dpInfo.isWeekend = column == 0 || column == 6;
                // The lookup only matches strings in the same unpadded format, such as year-3-5
                // and not year-03-05.
                dpInfo.isDecorBG = DECOR_CACHE_BG.contains(year + "-" + month + "-" + day);
            } else {
                dpInfo.strG = "";
            }
            info[row][column] = dpInfo;
        }
        return info;
    }
}
