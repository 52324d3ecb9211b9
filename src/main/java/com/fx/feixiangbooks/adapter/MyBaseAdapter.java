/*
 * Shows ProgramList items in activity_play_history_item rows, with a cover, author avatar, title,
 * tag, formatted play count and play time. setEdit switches every row into edit mode, which
 * reveals a selection layout. In edit mode, tapping a row flips that entity's select flag and then
 * reports to PlayHistoryActivity or MyCollectionActivity whether every item is now selected.
 * Outside edit mode, a tap opens one of four detail screens chosen by the entity's type. The
 * selection lives on the ProgramList objects themselves, so it survives redraws, and
 * getSelectedItem reads it back for the hosting screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.ui.draw.MicroVideoDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.ui.mine.MyCollectionActivity;
import com.fx.feixiangbooks.ui.mine.PlayHistoryActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBaseAdapter extends BaseAdapter {

    private Context context;

    private List<ProgramList> list;

    /**
     * Starts false; only setEdit changes it, and each change redraws all rows.
     */
    private boolean isEdit;

    public void setList(List<ProgramList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public MyBaseAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        if(list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the sibling adapters, this returns the entity itself; it needs setList to have
        // been called.
        return list.get(position);
    }

    /**
     * Walks the list in order and copies the flagged entries into a new list. For example, 5 items
     * with the 2nd and 4th flagged give a list of those 2. The list must be non-null when this is
     * called.
     */
    public List<ProgramList> getSelectedItem(){
        List<ProgramList> selectedList = new ArrayList<>();
        for(ProgramList programList: list){
            if(programList.isSelect()){
                selectedList.add(programList);
            }
        }
        return selectedList;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_play_history_item, null);
            viewHolder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
            // The scale type is set once at inflation and is kept when the view is recycled.
            viewHolder.worksIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.authorIcon = (SimpleDraweeView) convertView.findViewById(R.id.authorIcon);
            viewHolder.authorIcon2 = (SimpleDraweeView) convertView.findViewById(R.id.authorIcon2);
            viewHolder.authorName = (TextView) convertView.findViewById(R.id.authorName);
            viewHolder.worksName = (TextView) convertView.findViewById(R.id.worksName);
            viewHolder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            viewHolder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.editLayout = (RelativeLayout) convertView.findViewById(R.id.editLayout);
            viewHolder.selectIcon = (SimpleDraweeView) convertView.findViewById(R.id.selectIcon);
            viewHolder.tagIcon = (SimpleDraweeView) convertView.findViewById(R.id.tagIcon);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ProgramList entity = list.get(index);
        if(!TextUtils.isEmpty(entity.getCover())){
            // Both branches call the loader with default_icon as the fallback, so every bind
            // replaces a recycled row's cover; an empty cover passes null.
            GeneralUtils.setImageLoader(entity.getCover(), viewHolder.worksIcon, R.mipmap.default_icon);
        }else{
            GeneralUtils.setImageLoader(null, viewHolder.worksIcon, R.mipmap.default_icon);
        }

        // Exactly one of the two author views is visible: authorIcon when a photo URL exists,
        // authorIcon2 otherwise.
        if(!TextUtils.isEmpty(entity.getPhoto())){
            Uri uri = Uri.parse(entity.getPhoto());
            viewHolder.authorIcon.setImageURI(uri);
            viewHolder.authorIcon.setVisibility(View.VISIBLE);
            viewHolder.authorIcon2.setVisibility(View.GONE);
        }else{
            viewHolder.authorIcon.setVisibility(View.GONE);
            viewHolder.authorIcon2.setVisibility(View.VISIBLE);
        }

        viewHolder.authorName.setText(entity.getNickName());
        viewHolder.worksName.setText(entity.getBusinessName());
        // The tag icon appears only for a non-empty tag, while desTv is set to the tag either way
        // (null or empty leaves it blank).
        if(entity.getTag() == null || entity.getTag().equals("")){
            viewHolder.tagIcon.setVisibility(View.GONE);
        }else{
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.desTv.setText(entity.getTag());
        viewHolder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
        viewHolder.time.setText(entity.getPlayTime());

        // Visibility is set on every bind, so recycled rows follow the current isEdit.
        if(isEdit){
            viewHolder.editLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.editLayout.setVisibility(View.GONE);
        }

        // The icon is recomputed from the entity flag on each bind, so toggles show up after
        // notifyDataSetChanged.
        if(entity.isSelect()){
            viewHolder.selectIcon.setImageResource(R.mipmap.select_icon);
        }else{
            viewHolder.selectIcon.setImageResource(R.mipmap.unselect_icon);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip the flag, redraw, then compare the selected count with the list size. With
                // 3 items, selecting the third gives 3 == 3 and isSelectAll(true); deselecting one
                // gives 2 != 3 and isSelectAll(false).
                if(isEdit){
                    entity.setSelect(!entity.isSelect());
                    notifyDataSetChanged();
                    // Any other host context gets the toggle and redraw but no select-all
                    // callback.
                    if(context instanceof PlayHistoryActivity){
                        if(getSelectedItem().size() == list.size()){
                            ((PlayHistoryActivity)context).isSelectAll(true);
                        }else{
                            ((PlayHistoryActivity)context).isSelectAll(false);
                        }
                    }else if(context instanceof MyCollectionActivity){
                        if(getSelectedItem().size() == list.size()){
                            ((MyCollectionActivity)context).isSelectAll(true);
                        }else{
                            ((MyCollectionActivity)context).isSelectAll(false);
                        }
                    }
                }else{
                    // Types 1 to 4 each open a different screen, and each screen takes the
                    // business id under a different extra key. Any other type value makes the tap
                    // do nothing.
                    if(entity.getType() ==1) {
                        Intent intent = new Intent(context, WorkDetailActivity.class);
                        intent.putExtra("programId", entity.getBusinessId());
                        context.startActivity(intent);
                    } else if(entity.getType() ==2) {
                        Intent intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                        intent.putExtra("storyId", entity.getBusinessId());
                        context.startActivity(intent);
                    } else if(entity.getType() ==3) {
                        Intent intent = new Intent(context, GoToClassWorkPlayActivity.class);
                        intent.putExtra("teachId", entity.getBusinessId());
                        context.startActivity(intent);
                    } else if(entity.getType() ==4) {
                        Intent intent = new Intent(context, MicroVideoDetailActivity.class);
                        intent.putExtra("videoId", entity.getBusinessId());
                        context.startActivity(intent);
                    }
                }

            }
        });

        return convertView;
    }


    private class ViewHolder {
        ImageView worksIcon;
        SimpleDraweeView authorIcon;
        SimpleDraweeView authorIcon2;
        TextView authorName;
        TextView worksName;
        TextView desTv;
        TextView playTimes;
        TextView time;
        RelativeLayout editLayout;
        SimpleDraweeView selectIcon;
        SimpleDraweeView tagIcon;
    }

}
