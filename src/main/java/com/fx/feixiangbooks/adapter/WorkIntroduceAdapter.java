/*
 * Binds each ProgramList to a row showing its photo, nickname, program name, formatted play count
 * and play time. setList replaces the backing list and refreshes the view, and getView reuses rows
 * through a ViewHolder stored as the view's tag.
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
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.DensityUtil;

import java.util.List;

/**
 * 绘本介绍页下方的录制版本列表，点击打开作品详情
 */
public class WorkIntroduceAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start WorkDetailActivity when a row is clicked.
     */
    private Context context;
    /**
     * Null until setList is called, and getCount then reports zero. The list is held by reference,
     * so later changes to it show only after the adapter is notified.
     */
    private List<ProgramList> list;

    public WorkIntroduceAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ProgramList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 释放列表图片在内存中的位图
     */
    public void cleanBitmaps() {
        // Clears the memory caches of the shared Fresco image pipeline as a whole, so images held
        // by other screens are dropped as well.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public int getCount() {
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
        // A new row is inflated only when there is no view to reuse. Its holder is stored as the
        // tag so later binds can skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_introduce, null);
            holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.photo);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holder.programName = (TextView) convertView.findViewById(R.id.programName);
            holder.playNum = (TextView) convertView.findViewById(R.id.playNum);
            holder.playTime = (TextView) convertView.findViewById(R.id.playTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProgramList entity = list.get(position);
        // A null or empty photo sets a null URI, so a reused row does not keep the previous row's
        // image.
        if (!TextUtils.isEmpty(entity.getPhoto())) {
            holder.photo.setImageURI(Uri.parse(entity.getPhoto()));
        } else {
            holder.photo.setImageURI((Uri) null);
        }
        holder.nickName.setText(entity.getNickName());
        holder.programName.setText(entity.getProgramName());
        // The raw play count is formatted by DensityUtil.getFormatUnitString before it is shown.
        holder.playNum.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.playTime.setText(entity.getPlayTime());
        // The listener is replaced on every bind because it captures entity. A reused row
        // therefore opens the program it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkDetailActivity.class);
                // The detail screen receives the program id under the extra key "programId".
                intent.putExtra("programId", entity.getProgramId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView photo;
        TextView nickName;
        TextView programName;
        TextView playNum;
        TextView playTime;
    }
}
