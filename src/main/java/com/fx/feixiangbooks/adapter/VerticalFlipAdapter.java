/*
 * Shows a list of map rows as images loaded by Glide from each row's "pic" string, and reports
 * every row tap to the supplied CallBack. The list is held by reference: setList stores it without
 * refreshing, while clearData empties that same list in place and then refreshes. getView reuses
 * row views through a ViewHolder stored in the view's tag.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.CallBack;

import java.util.List;
import java.util.Map;

public class VerticalFlipAdapter extends BaseAdapter {

    /**
     * The caller's own list object, not a copy, so clearData also empties the caller's list.
     */
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;
    private Context mContext;
    private CallBack callBack;

    public VerticalFlipAdapter(Context mContext, CallBack callBack) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void clearData() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    private int direction;


    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * No notifyDataSetChanged here, unlike clearData, so the caller must trigger the refresh after
     * setting the list.
     */
    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for rows before setList supplies
        // data.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates against the parent for correct layout params but with attach set to false,
            // because the list attaches the row itself.
            convertView = inflater.inflate(R.layout.adapter_vertical_flip, parent, false);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = list.get(position);
        // The "pic" value is cast directly, so a non-String value under that key throws
        // ClassCastException.
        String pic = (String) map.get("pic");
        if (!TextUtils.isEmpty(pic) &&
                mContext != null) {
            Glide.with(mContext).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e,
                                           String model, Target<GlideDrawable> target,
                                           boolean isFirstResource) {
                    // Returning false in both callbacks leaves Glide's default handling in place,
                    // so the listener only observes the load.
                    return false;
                }

                @Override
                public boolean onResourceReady(
                        GlideDrawable resource, String model,
                        Target<GlideDrawable> target,
                        boolean isFromMemoryCache,
                        boolean isFirstResource) {
                    return false;
                }
            }).into(holder.icon);
        } else {
            // Clearing cancels any pending load on this recycled ImageView, so an earlier row's
            // image cannot arrive late; the drawable is then emptied.
            Glide.clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes 0 and the tapped view, not the position, so the receiver cannot
                // tell rows apart from the code.
                callBack.callback(0, v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
    }
}
