/*
 * Predicate answering, for a given position, whether that position counts as selected.
 */
package com.fx.feixiangbooks.inf;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int pos);
}
