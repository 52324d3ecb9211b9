/*
 * Extends the base theme with two extra colours, both of them partly transparent.
 */
package com.fx.feixiangbooks.mydatepicker;

public class DPCNTheme extends DPBaseTheme {
    public int colorL() {
        return 0xEE888888;
    }

    public int colorDeferred() {
        return 0x50B48172;
    }
}
