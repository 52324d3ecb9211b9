/*
 * Lists judges in a RecyclerView through a base adapter that supports headers and footers, with
 * neither used here. Each row is bound from a map holding the judge's description, name and photo
 * URL. The photo is loaded with Glide into a circular image view. addData only swaps the list, so
 * the caller refreshes the adapter afterwards.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class JudgesAdapter extends HeaderViewRecyclerAdapter {

    private Context context;

    private List<Map<String, Object>> mItems;

    public JudgesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying. A null list yields zero rows through
     * getItemViewCount.
     */
    public void addData(List<Map<String, Object>> items) {
        mItems = items;
    }

    /**
     * Both header and footer counts are 0, so the header and footer creators below return null and
     * their bind methods do nothing.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // Every item row uses the same layout, whatever itemType is.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_judges, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Values are cast straight to String, so each key must hold a string or be absent. An
        // absent key passes null to Glide or setText.
        Map<String, Object> map = mItems.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        String des = (String) map.get("judgesDesc");
        String name = (String) map.get("judgesName");
        String photo = (String) map.get("photo");

        Glide.with(context).load(photo).into(viewHolder.adapter_judges_pic);

        viewHolder.adapter_judges_name.setText(name);
        viewHolder.adapter_judges_describe.setText(des);
    }

    /**
     * Caches the photo, name and description views of one judge row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView adapter_judges_pic;

        TextView adapter_judges_name;

        TextView adapter_judges_describe;

        public ViewHolder(View itemView) {
            super(itemView);

            adapter_judges_pic = (CircleImageView) itemView.findViewById(R.id.adapter_judges_pic);
            adapter_judges_name = (TextView) itemView.findViewById(R.id.adapter_judges_name);
            adapter_judges_describe = (TextView) itemView.findViewById(R.id.adapter_judges_describe);

        }

    }

}
