/*
 * Binds each ProgramList to a recycled activity_draw_base_item row and opens a player screen when
 * the row is tapped. setList swaps the list and redraws at once. The click handler reads albumType
 * at click time, not at bind time, so a later setAlbumType also changes where rows already on
 * screen lead. Each optional field either fills its view or hides or clears it, so a recycled row
 * does not keep data from its previous item.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * 专辑节目列表：绘本专辑（albumType 1）打开作品详情，故事专辑（albumType 2）打开故事播放
 */
public class AlbumListAdapter extends BaseAdapter {
    private List<ProgramList> list;
    private Context context;
    /**
     * Only 2 selects the story player; any other value, including the default 0, opens the work
     * detail screen.
     */
    private int albumType;

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setList(List<ProgramList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the view shows no rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated once and its child views are cached in the ViewHolder tag, so later
        // binds skip findViewById.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_draw_base_item, null);
            holder = new ViewHolder();
            holder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
            holder.authIcon = (SimpleDraweeView) convertView.findViewById(R.id.authIcon);
            holder.authorIcon = (SimpleDraweeView) convertView.findViewById(R.id.authorIcon);
            holder.labelIcon = (SimpleDraweeView) convertView.findViewById(R.id.labelIcon);
            holder.authorName = (TextView) convertView.findViewById(R.id.authorName);
            holder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            holder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            holder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.labelLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProgramList entity = list.get(position);
        if (!TextUtils.isEmpty(entity.getCover())) {
            GeneralUtils.setImageLoader(entity.getCover(), holder.worksIcon, R.mipmap.voice_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.voice_default_icon);
        }
        if (!TextUtils.isEmpty(entity.getPhoto())) {
            holder.authorIcon.setImageURI(Uri.parse(entity.getPhoto()));
        } else {
            // A null Uri clears the avatar, so a recycled row does not show the previous author's
            // photo.
            holder.authorIcon.setImageURI((Uri) null);
        }
        // Only the exact string "1" shows the verified badge; null or any other value hides it.
        if ("1".equals(entity.getAuthentication())) {
            holder.authIcon.setVisibility(View.VISIBLE);
        } else {
            holder.authIcon.setVisibility(View.GONE);
        }
        holder.worksName.setText(entity.getProgramName());
        // With no tag, the whole label layout is hidden; the text of a recycled row stays set but
        // is not visible.
        if (!TextUtils.isEmpty(entity.getTag())) {
            holder.desTv.setText(entity.getTag());
            holder.labelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }
        holder.authorName.setText(entity.getNickName());
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.time.setText(entity.getPlayTime());
        // Original takes priority: an item flagged as both original and fine shows only the create
        // icon.
        if ("1".equals(entity.getIsOriginal())) {
            holder.labelIcon.setImageResource(R.mipmap.create_icon);
            holder.labelIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(entity.getIsFine())) {
            holder.labelIcon.setImageResource(R.mipmap.best_icon);
            holder.labelIcon.setVisibility(View.VISIBLE);
        } else {
            holder.labelIcon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this position's entity, not the one
        // the recycled row held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // For albumType 2 the program id goes to the story player as "storyId"; in every
                // other case it goes to the work detail screen as "programId".
                if (albumType == 2) {
                    intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                    intent.putExtra("storyId", entity.getProgramId());
                } else {
                    intent = new Intent(context, WorkDetailActivity.class);
                    intent.putExtra("programId", entity.getProgramId());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView worksIcon;
        SimpleDraweeView authIcon;
        SimpleDraweeView authorIcon;
        SimpleDraweeView labelIcon;
        TextView authorName;
        TextView worksName;
        TextView desTv;
        TextView playTimes;
        TextView time;
        LinearLayout labelLayout;
    }
}
