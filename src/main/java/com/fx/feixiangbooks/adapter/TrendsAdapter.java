/*
 * Shows a feed of trend entries, each a map with a title, a description and a numeric type, in a
 * HeaderViewRecyclerAdapter with no header or footer rows. Type 2 entries get an image background,
 * white text and the margins from the layout. Every other type gets the drawable background, the
 * layout's text colors and uniform works_round margins. Each holder records the content view's
 * original text colors and margins when it is created, so binding can restore them after a
 * recycled holder was styled for the other kind.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;
import java.util.Map;

// 最新动态
public class TrendsAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    private List<Map<String, Object>> mItems;

    public TrendsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and does not notify, so the caller refreshes after setting
     * it.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }

    /**
     * Header and footer counts are zero, so their create methods return no holder and the bind
     * methods do nothing.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A null list yields zero rows.
     */
    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_trends, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        String trendTitle = (String) map.get("trendTitle");
        String trendDesc = (String) map.get("trendDesc");
        // trendType is read as a Double and converted by GeneralUtils.doubleToInt; only the value
        // 2 picks the image style.
        int trendType = GeneralUtils.doubleToInt((Double) map.get("trendType"));

        viewHolder.adapter_trends_content.setText(trendDesc);
        viewHolder.adapter_trends_title.setText(trendTitle);

        if (trendType == 2) {
            viewHolder.adapter_trends_content.setBackgroundResource(R.mipmap.act_flow_c);
            viewHolder.adapter_trends_content.setTextColor(Color.WHITE);
            ViewGroup.MarginLayoutParams typeParams = (ViewGroup.MarginLayoutParams) viewHolder.adapter_trends_content.getLayoutParams();
            // Restores the layout margins saved in the holder, in left, top, right, bottom order,
            // undoing any works_round margins a recycled holder may carry.
            typeParams.setMargins(viewHolder.contentMargins[0], viewHolder.contentMargins[1], viewHolder.contentMargins[2], viewHolder.contentMargins[3]);
            viewHolder.adapter_trends_content.setLayoutParams(typeParams);
        } else {
            viewHolder.adapter_trends_content.setBackgroundResource(R.drawable.act_flow_bg);
            viewHolder.adapter_trends_content.setTextColor(viewHolder.contentTextColors);

            // The cast requires the content view's parent to be a FrameLayout; any other parent
            // would throw ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.adapter_trends_content.getLayoutParams();
            // All four margins take the works_round dimension in pixels, truncated to an int.
            params.topMargin = (int) context.getResources().getDimension(R.dimen.works_round);
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.works_round);
            params.leftMargin = (int) context.getResources().getDimension(R.dimen.works_round);
            params.rightMargin = (int) context.getResources().getDimension(R.dimen.works_round);

            viewHolder.adapter_trends_content.setLayoutParams(params);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView adapter_trends_content;    // 内容
        LinearLayout adapter_trends_item;   // 背景
        TextView adapter_trends_title;      // 标题
        /**
         * Captured once from the inflated layout so that non-2 entries can reset the text color
         * after white was applied.
         */
        ColorStateList contentTextColors;
        int[] contentMargins;

        public ViewHolder(View itemView) {
            super(itemView);
            adapter_trends_item = (LinearLayout) itemView.findViewById(R.id.adapter_trends_item);
            adapter_trends_content = (TextView) itemView.findViewById(R.id.adapter_trends_content);
            adapter_trends_title = (TextView) itemView.findViewById(R.id.adapter_trends_title);
            contentTextColors = adapter_trends_content.getTextColors();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adapter_trends_content.getLayoutParams();
            // Stored in left, top, right, bottom order to match setMargins.
            contentMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
        }
    }
}
