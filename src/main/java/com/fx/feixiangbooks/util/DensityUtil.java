/*
 * Formats counts for display, switching to a ten-thousand unit with one truncated decimal.
 */
package com.fx.feixiangbooks.util;

import android.text.TextUtils;

/**
 * 数量显示：一万及以上显示为“x.x万”。
 */
public class DensityUtil {

    /** 如 9999 显示 9999，12345 显示 1.2万，20000 显示 2万 */
    public static String getFormatUnitString(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Truncates, not rounds: 19999 gives floor(19.999) / 10 = 1.9, and a whole value such as
        // 2.0 is printed without its decimal.
        double wan = Math.floor(number / 1000.0) / 10.0;
        if (wan == Math.floor(wan)) {
            return (long) wan + "万";
        }
        return wan + "万";
    }

    /** 服务器以文字给出的数量；空为 0，不是整数时原样显示 */
    public static String getFormatUnitString(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            // Surrounding spaces are trimmed first; text beyond the int range also fails to parse
            // and is shown unchanged.
            return getFormatUnitString(Integer.parseInt(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
