/*
 * Concrete DPTheme that returns fixed 0xAARRGGBB colours; the top byte is alpha, so the background
 * and title bar are opaque and the rest are partly transparent.
 */
package com.fx.feixiangbooks.mydatepicker;

public class DPBaseTheme extends DPTheme {
    @Override
    public int colorBG() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorTitleBG() {
        return 0xFFF37B7A;
    }

    @Override
    public int colorF() {
        return 0xEEC08AA4;
    }

    @Override
    public int colorG() {
        return 0xEE333333;
    }

    @Override
    public int colorToday() {
        return 0x88F37B7A;
    }

    @Override
    public int colorTitle() {
        return 0xEEFFFFFF;
    }

    @Override
    public int colorWeekend() {
        return 0xEEF78082;
    }

    @Override
    public int colorBGCircle() {
        // Alpha 0x44 is 68 of 255, so this black draws at roughly 27% opacity.
        return 0x44000000;
    }

    @Override
    public int colorHoliday() {
        return 0x80FED6D6;
    }
}
