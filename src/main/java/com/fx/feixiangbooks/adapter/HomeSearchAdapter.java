/*
 * Shows search words as tag views, styled as hot searches when type is 1 and as history otherwise.
 * It marks even positions as selected through OnInitSelectedPosition. Words are copied into the
 * adapter's own list by onlyAddAll.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.inf.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final List<String> mDataList;
    private final Context mContext;
    private int type;

    public HomeSearchAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so each call
        // styles a fresh tag.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_search, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        if (type == 1) {
            textView.setTextColor(Color.parseColor("#10770c"));
            textView.setBackgroundResource(R.drawable.search_hot);
        } else {
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setBackgroundResource(R.drawable.search_history);
        }
        textView.setText(mDataList.get(i));
        return view;
    }

    /**
     * Clears the list, copies all given words into it and refreshes. Later changes to the passed
     * list do not reach the adapter.
     */
    public void onlyAddAll(List<String> datas){
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * Empties the list without notifying, so the view changes only on the next refresh.
     */
    public void clear(){
       mDataList.clear();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position % 2 == 0;
    }

    /**
     * Does not refresh, so set the type before adding data.
     */
    public void setType(int type) {
        this.type = type;
    }
}
