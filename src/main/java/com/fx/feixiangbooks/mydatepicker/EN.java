/*
 * English strings for the date picker: short week names in Sunday-first order, matching the grid's
 * column order, plus short month names, the BC marker and the confirm label.
 */
package com.fx.feixiangbooks.mydatepicker;

/**
 * English
 */
public class EN extends DPLManager {
    @Override
    public String[] titleWeek() {
        return new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    }

    @Override
    public String titleBC() {
        return "B.C.";
    }

    @Override
    public String[] titleMonth() {
        return new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    }

    @Override
    public String titleEnsure() {
        return "OK";
    }
}
