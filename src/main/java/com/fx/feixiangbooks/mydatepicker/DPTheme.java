/*
 * Abstract set of colour getters returning packed int colours; DPBaseTheme answers each with a
 * constant, and DPCNTheme adds two more.
 */
package com.fx.feixiangbooks.mydatepicker;

public abstract class DPTheme {
    public abstract int colorBG();

    public abstract int colorTitleBG();
    public abstract int colorF();
    public abstract int colorG();
    public abstract int colorTitle();
    public abstract int colorWeekend();
    public abstract int colorToday();
    public abstract int colorBGCircle();
    public abstract int colorHoliday();
}
