/*
 * Click callback giving the FlowTagLayout, the clicked child view and its position.
 */
package com.fx.feixiangbooks.inf;

import android.view.View;

import com.fx.feixiangbooks.view.FlowTagLayout;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
