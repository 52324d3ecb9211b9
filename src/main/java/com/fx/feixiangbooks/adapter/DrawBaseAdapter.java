/*
 * Fills a list of program rows from ProgramList entries, each showing a cover, the author's avatar
 * with an optional authentication badge, title, optional tag label, nickname, formatted play
 * count, play length and a corner badge. getView reuses rows through a ViewHolder kept in the
 * row's tag. On every bind it sets each optional view's visibility, so recycled rows carry nothing
 * over. Tapping a row opens the work detail screen for that program's id.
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

public class DrawBaseAdapter extends BaseAdapter {
    private List<ProgramList> list;
    private Context context;
    /**
     * Replaces the list and redraws at once.
     */
    public void setList(List<ProgramList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public DrawBaseAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows until setList supplies data.
        if(list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and lookups run only for new rows; recycled rows recover the holder from the
        // tag.
        if(null == convertView){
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
            holder= (ViewHolder) convertView.getTag();
        }
        final ProgramList entity = list.get(position);
        // The cover goes through the shared image loader into a plain ImageView with the default
        // icon; an empty cover passes null instead of the empty string.
        if(!TextUtils.isEmpty(entity.getCover())){
            GeneralUtils.setImageLoader(entity.getCover(), holder.worksIcon, R.mipmap.voice_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.voice_default_icon);
        }

        if(!TextUtils.isEmpty(entity.getPhoto())) {
            Uri imageUri = Uri.parse(entity.getPhoto());
            holder.authorIcon.setImageURI(imageUri);
        } else {
            holder.authorIcon.setImageURI((Uri) null);
        }
        // Only the exact string "1" shows the authentication badge; an empty or any other value
        // hides it.
        if(!TextUtils.isEmpty(entity.getAuthentication()) && entity.getAuthentication().equals("1")) {
            holder.authIcon.setVisibility(View.VISIBLE);
        }else{
            holder.authIcon.setVisibility(View.GONE);
        }
        holder.worksName.setText(entity.getProgramName());
        // desTv is updated only when a tag exists; otherwise the whole label layout is hidden, so
        // older text from a recycled row stays out of sight.
        if(!TextUtils.isEmpty(entity.getTag())) {
            holder.desTv.setText(entity.getTag());
            holder.labelLayout.setVisibility(View.VISIBLE);
        }else{
            holder.labelLayout.setVisibility(View.GONE);
        }

        holder.authorName.setText(entity.getNickName());
        holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        holder.time.setText(entity.getPlayTime());

        // Original takes precedence over fine, so an entry with both set to "1" shows the create
        // icon. Both getters must return non-null, because equals is called on their results.
        if (list.get(position).getIsOriginal().equals("1")) {
            holder.labelIcon.setImageResource(R.mipmap.create_icon);
            holder.labelIcon.setVisibility(View.VISIBLE);
        } else if (list.get(position).getIsFine().equals("1")) {
            holder.labelIcon.setImageResource(R.mipmap.best_icon);
            holder.labelIcon.setVisibility(View.VISIBLE);
        } else {
            holder.labelIcon.setVisibility(View.GONE);
        }

        // A new listener per bind captures this row's entity, so a recycled row opens the program
        // it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,WorkDetailActivity.class);
                intent.putExtra("programId",entity.getProgramId());
                // This extra carries the fixed text "searchValue", not a value from the entry.
                intent.putExtra("searchValue","searchValue");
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
