/*
 * Plain holder pairing a tag's index, text, custom-input flag and view.
 */
package com.fx.feixiangbooks.ui.record;

import android.widget.TextView;

public class NewFXTagItem {
    public int idx;
    public boolean tagCustomEdit;/*自定义输入*/
    public String tagText;
    public TextView mView;
}
