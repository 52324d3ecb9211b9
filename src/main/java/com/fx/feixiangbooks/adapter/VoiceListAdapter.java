/*
 * Fills a ranked list of audio programs from ProgramList entries. Each row shows the cover, the
 * author avatar, a verification badge, an optional tag, a rank badge with its number, the play
 * count, the time, and an "original" or "fine" label. Tapping a row opens WorkDetailActivity for
 * that program. setList refreshes immediately, and rows are recycled through a ViewHolder kept in
 * the view's tag.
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
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * 声音分类列表的适配器
 *
 */
public class VoiceListAdapter extends BaseAdapter {

    private Context context;
    private List<ProgramList> list;

    /**
     * 初始化
     *
     * @param context
     */
    public VoiceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 声音分类数据
     *
     * @param list
     */
    public void setList(List<ProgramList> list) {
        // Stores the caller's list and refreshes the list view at once.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data, so callers must use the position to index the list
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // 新建布局并绑定ViewHolder
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_voice_list_item, null);
            holder.orderTv = (TextView) convertView.findViewById(R.id.orderTv);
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
            // 赋值ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProgramList entity = list.get(position);
        // Both branches call the loader, so a recycled row's image is always reassigned; the empty
        // case passes null with the same default resource.
        if (!TextUtils.isEmpty(entity.getCover())) {
            // 作品图片
            GeneralUtils.setImageLoader(entity.getCover(), holder.worksIcon, R.mipmap.voice_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.voice_default_icon);
        }
        // 作者头像
        if (!TextUtils.isEmpty(entity.getPhoto())) {
            Uri uri = Uri.parse(entity.getPhoto());
            holder.authorIcon.setImageURI(uri);
        } else {
            // A null URI clears the avatar, so a recycled row does not keep the previous author's
            // photo.
            holder.authorIcon.setImageURI((Uri) null);
        }
        // Only the exact string "1" shows the verification badge; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(entity.getAuthentication()) && entity.getAuthentication().equals("1")) {
            holder.authIcon.setVisibility(View.VISIBLE);
        } else {
            holder.authIcon.setVisibility(View.GONE);
        }
        // 作品名称
        holder.worksName.setText(entity.getProgramName());
        // With no tag the whole label layout is hidden, so desTv keeps stale text from a recycled
        // row but is not visible.
        if (!TextUtils.isEmpty(entity.getTag())) {
            // 标签
            holder.desTv.setText(entity.getTag());
            holder.labelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.labelLayout.setVisibility(View.GONE);;
        }
        // Only the first three positions get their own rank backgrounds; every later row shares
        // no4_icon. For example, position 5 gets no4_icon with the text "6".
        if (position == 0) {
            holder.orderTv.setBackgroundResource(R.mipmap.no1_icon);
        } else if (position == 1) {
            holder.orderTv.setBackgroundResource(R.mipmap.no2_icon);
        } else if (position == 2) {
            holder.orderTv.setBackgroundResource(R.mipmap.no3_icon);
        } else {
            holder.orderTv.setBackgroundResource(R.mipmap.no4_icon);
        }
        // 排序
        holder.orderTv.setText(String.valueOf(position + 1));
        // 作者名称
        holder.authorName.setText(entity.getNickName());
        // 播放数
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        // 发布时间
        holder.time.setText(entity.getPlayTime());
        // "Original" is checked first, so an entry flagged both original and fine shows only
        // create_icon.
        if (list.get(position).getIsOriginal().equals("1")) {
            //原创
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.mipmap.create_icon);
        } else if (list.get(position).getIsFine().equals("1")) {
            //精品
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.mipmap.best_icon);
        } else {
            holder.labelIcon.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this row's entity, so a recycled
        // view opens the program it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkDetailActivity.class);
                intent.putExtra("programId", entity.getProgramId());
                // The extra holds a fixed string equal to its key; only programId varies between
                // rows.
                intent.putExtra("voiceValue", "voiceValue");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 绑定控件
     *
     */
    private class ViewHolder {
        // 排序
        TextView orderTv;
        // 真人认证
        SimpleDraweeView authIcon;
        // 作品图片
        ImageView worksIcon;
        // 作品标签
        SimpleDraweeView labelIcon;
        // 作者头像
        SimpleDraweeView authorIcon;
        // 作者名称
        TextView authorName;
        // 作品名称
        TextView worksName;
        // 作品描述
        TextView desTv;
        // 播放数
        TextView playTimes;
        // 发布时间
        TextView time;
        // 标签布局
        LinearLayout labelLayout;
    }

}
