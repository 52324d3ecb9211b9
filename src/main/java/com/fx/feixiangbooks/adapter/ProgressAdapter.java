/*
 * Supplies item rows to a HeaderViewRecyclerAdapter from a list of string-keyed maps, and declares
 * zero header and footer views. Each bound row reads "programName", "cover" and "programId" from
 * its map, loads the cover with Glide into a round image and shows the name. A tap hands the
 * program id to the CallBack registered through setCallBack, together with the code 2. setCallBack
 * must be called before any row is tapped.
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
import com.fx.feixiangbooks.biz.CallBack;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class ProgressAdapter extends HeaderViewRecyclerAdapter {
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private Context context;
    private List<Map<String, Object>> mItems;

    public ProgressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference and calls no notify method, so the caller must refresh the adapter
     * itself after passing new data.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as zero items.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_progress, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each value is cast to String, so the map must hold strings or nothing under these keys;
        // any other type throws ClassCastException.
        final Map<String, Object> map = mItems.get(position);
        ViewHolder mHolder = (ViewHolder) holder;
        final String programName = (String) map.get("programName");
        String cover = (String) map.get("cover");
        final String programId = (String) map.get("programId");
        // Glide loads the cover string into the round image view.
        Glide.with(context).load(cover).into(mHolder.adapter_progress_pic);
        mHolder.adapter_progress_title.setText(programName);
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The constant 2 and the id captured for this position go to the callback.
              callBack.callback(2,programId);
            }
        });
    }

    /**
     * No headers or footers are reported; the matching create methods return null and the bind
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
     * Looks up the round cover image and the title once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_progress_title;
        RoundImageView adapter_progress_pic;

        public ViewHolder(View view) {
            super(view);
            adapter_progress_pic = (RoundImageView) view.findViewById(R.id.adapter_progress_pic);
            adapter_progress_title = (TextView) view.findViewById(R.id.adapter_progress_title);
        }
    }
}
