/*
 * Supplies localized picker labels through one lazily created shared instance that is chosen from
 * the default locale.
 */
package com.fx.feixiangbooks.mydatepicker;

import java.util.Locale;

public abstract class DPLManager {

	private static DPLManager sLanguage = null;

    // display
    public abstract String[] titleWeek();
    public abstract String   titleBC();
    public abstract String[] titleMonth();
    public abstract String   titleEnsure();

	public static DPLManager getInstance() {
		if (sLanguage == null) {
			// Decided once, so a zh_CN locale yields CN and any other yields EN, and later locale
			// changes keep the cached choice.
			if (Locale.getDefault().getLanguage().toLowerCase().equals("zh")) {
				sLanguage = new CN();
			} else {
				sLanguage = new EN();
			}
		}
		return sLanguage;
	}
}
