/*
 * Selection callback giving the FlowTagLayout and the list of selected Integer indices.
 */
package com.fx.feixiangbooks.inf;

import com.fx.feixiangbooks.view.FlowTagLayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
