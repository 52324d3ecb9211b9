package com.fx.feixiangbooks.datewheelview;

/**
 * Simple interface for wheel picker wheel item selected listener
 */
public interface OnItemSelectedListener {

    /**
     * Wheel item selected listener
     * @param position - index of the selected item
     */
    void onItemSelected(int position);
}
