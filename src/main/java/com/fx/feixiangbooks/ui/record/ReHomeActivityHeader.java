/*
 * Builds a fixed-height header that inflates its layout once at construction and offers a setter
 * that shows a count in that layout's text view.
 */
package com.fx.feixiangbooks.ui.record;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.Literature.ResourceUtils;

public class ReHomeActivityHeader extends RelativeLayout {

    private TextView textViewTop;
    private RelativeLayout mContainer;
    private TextView textViewAmount;

    public ReHomeActivityHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getXmlDef(this.getRootView(), R.dimen.dimen165dp));
        // Inflated with no parent, so the params given to addView below decide its size.
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_re_home_header_new, null);
        this.addView(mContainer,layoutParams);
        this.setGravity(Gravity.TOP);
        // Only finds the view after addView, since the search covers this view's children.
        textViewAmount = (TextView) this.findViewById(R.id.textViewCount);
    }

    public void setTextViewAmount(int textViewAmount) {
        // Concatenating an empty string passes text; a bare int would make setText look it up as a
        // string resource id.
        this.textViewAmount.setText(textViewAmount+"");
    }
}
