/*
 * Shows an anchor's albums and lets the user subscribe to or unsubscribe from each one directly in
 * its row. Tapping a row opens AlbumListActivity with the album's id, type and name. Tapping
 * subscribe toggles the flag on the entity at once, redraws, and passes a JSON array describing
 * the change to the host activity's programEventPresentation. The row index of the most recent
 * subscribe tap is kept, and the activity can read it through getPosition.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.AlbumList;
import com.fx.feixiangbooks.bean.draw.WKSubscribe;
import com.fx.feixiangbooks.capabilities.json.GsonHelper;
import com.fx.feixiangbooks.ui.draw.AlbumListActivity;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播详情的专辑列表，带订阅按钮。必须以 AnchorDetailActivity 为 context
 */
public class AnchorDetailAdapter extends BaseAdapter {
    private Context context;
    private List<AlbumList> list;
    /**
     * 最近一次点击订阅按钮的行
     */
    private int position;

    public AnchorDetailAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AlbumList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getCount() {
        // A list that was never set gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_anchor_album_item, null);
            holder.albumIcon = (ImageView) convertView.findViewById(R.id.albumIcon);
            holder.albumName = (TextView) convertView.findViewById(R.id.albumName);
            holder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            holder.worksCount = (TextView) convertView.findViewById(R.id.worksCount);
            holder.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AlbumList entity = list.get(index);
        if (!TextUtils.isEmpty(entity.getCover())) {
            GeneralUtils.setImageLoader(entity.getCover(), holder.albumIcon, R.mipmap.new_morenzhuanji_background);
        } else {
            GeneralUtils.setImageLoader(null, holder.albumIcon, R.mipmap.new_morenzhuanji_background);
        }
        holder.albumName.setText(entity.getAlbumName());
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        // Count followed by a fixed suffix, for example 12 becomes "12个节目".
        holder.worksCount.setText(entity.getProgramNum() + "个节目");
        // Only 1 counts as subscribed; any other value shows the not-subscribed image.
        if (entity.getIsSubscribe() == 1) {
            holder.bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
        } else {
            holder.bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
        }
        // 自己的专辑不能订阅
        holder.bookBtn.setVisibility(entity.getIsUser() == 1 ? View.GONE : View.VISIBLE);

        // The listener is set on every bind so it opens the album now shown in this recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AlbumListActivity.class);
                intent.putExtra("albumId", entity.getAlbumId());
                intent.putExtra("albumType", entity.getAlbumType());
                intent.putExtra("title", entity.getAlbumName());
                context.startActivity(intent);
            }
        });
        holder.bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means the user is not logged in: the login screen opens, and
                // neither the flag nor position changes.
                if (TextUtils.isEmpty(MyPreferences.getToken())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Stored before the toggle, so from now on getPosition names the row whose state
                // just changed.
                position = index;
                // 本地切换订阅状态，并把这次变化上报
                entity.setIsSubscribe(entity.getIsSubscribe() == 1 ? 0 : 1);
                notifyDataSetChanged();
                // Example: a subscribed album (1) becomes 0, and the request then carries
                // isSubscribe "0", the new state, with album type and state sent as strings.
                WKSubscribe subscribe = new WKSubscribe();
                subscribe.setAlbumId(entity.getAlbumId());
                subscribe.setAlbumType(String.valueOf(entity.getAlbumType()));
                subscribe.setIsSubscribe(String.valueOf(entity.getIsSubscribe()));
                // The payload is a one-element list serialized by the shared GsonHelper instance.
                List<WKSubscribe> subscribes = new ArrayList<WKSubscribe>();
                subscribes.add(subscribe);
                ((AnchorDetailActivity) context).programEventPresentation(GsonHelper.gson.toJson(subscribes));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView albumIcon;
        TextView albumName;
        TextView playTimes;
        TextView worksCount;
        Button bookBtn;
    }
}
