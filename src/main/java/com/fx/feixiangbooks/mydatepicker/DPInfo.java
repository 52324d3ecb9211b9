/*
 * Plain mutable holder of per-day display state: two text fields and boolean flags, all public and
 * starting as false or null until set.
 */
package com.fx.feixiangbooks.mydatepicker;

public class DPInfo {
    public boolean isToday;
    public boolean isWeekend;
    public boolean isHoliday;
    public boolean isDeferred;
    public boolean isSolarTerms;
    public boolean isFestival;
    public String strF;
    public String strG;

    public boolean isDecorT;
    public boolean isDecorBG;
    public boolean isDecorL;
    public boolean isDecorR;
    public boolean isDecorTL;
    public boolean isDecorTR;
}
