/*
 * Binds AnchorList entries to activity_my_fans_item rows showing a fan's avatar, nickname, brief,
 * formatted fan count and a follow button. Views are reused through a ViewHolder kept in the row's
 * tag. The button casts the context to MyFansActivity, calls cancelAttentionFans or attentionFans
 * with the member id, and then stores the tapped index with setPosition, which triggers a redraw.
 * A tap on the rest of the row opens AnchorDetailActivity for that member. Rows appear only after
 * setList supplies data.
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
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.AnchorList;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.mine.MyFansActivity;
import com.fx.feixiangbooks.util.DensityUtil;

import java.util.List;

public class MyFansAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null before setList; getCount returns 0 in that case.
     */
    private List<AnchorList> list;

    public MyFansAdapter(Context context){
        this.context = context;
    }

    public List<AnchorList> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference and rebinds the visible rows.
     */
    public void setList(List<AnchorList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * -1 until a follow button is tapped, then the index of that row; exposed through getPosition.
     */
    private int position = -1;

    public int getPosition() {
        return position;
    }

    /**
     * Every call redraws the whole list, even when the index is unchanged.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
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
        // No item object or id is provided; the row data is reached through getList.
        return null;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_fans_item, null);
            viewHolder.anchorIcon = (SimpleDraweeView) convertView.findViewById(R.id.anchorIcon);
            viewHolder.anchorName = (TextView) convertView.findViewById(R.id.anchorName);
            viewHolder.attentionBtn = (Button) convertView.findViewById(R.id.attentionBtn);
            viewHolder.desTv = (TextView) convertView.findViewById(R.id.desTv);
            viewHolder.fansCountTv = (TextView) convertView.findViewById(R.id.fansCountTv);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getCount bounds index, so the list is non-null and the index is in range here.
        final AnchorList entity = list.get(index);
        if(!TextUtils.isEmpty(entity.getPhoto())){
            Uri uri = Uri.parse(entity.getPhoto());
            viewHolder.anchorIcon.setImageURI(uri);
        }else{
            // Passing a null URI clears any avatar left over from a recycled row.
            viewHolder.anchorIcon.setImageURI((Uri) null);
        }

        viewHolder.anchorName.setText(entity.getNickName());
        viewHolder.desTv.setText(entity.getBrief());
        viewHolder.fansCountTv.setText(DensityUtil.getFormatUnitString(entity.getFansNum()));

        // isConcern "1" selects the followed style; any other non-null value selects the follow
        // style.
        if(entity.getIsConcern().equals("1")){
            viewHolder.attentionBtn.setBackgroundResource(R.drawable.press_gray_3_bg);
            viewHolder.attentionBtn.setText("已关注");
        }else{
            viewHolder.attentionBtn.setBackgroundResource(R.drawable.theme_green_3_bg);
            viewHolder.attentionBtn.setText("+ 关注");
        }

        // A fresh listener on each bind captures this row's entity and index, so recycled buttons
        // act on the current fan.
        viewHolder.attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entity's isConcern is not changed in this adapter, so the label only flips
                // once the underlying data changes.
                if(entity.getIsConcern().equals("1")) {
                    ((MyFansActivity)context).cancelAttentionFans(entity.getMemberId());
                    setPosition(index);
                }else{
                    ((MyFansActivity)context).attentionFans(entity.getMemberId());
                    setPosition(index);
                }
            }
        });

        // Opens the member's detail page, passing memberId and the nickname as "title".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnchorDetailActivity.class);
                intent.putExtra("memberId",entity.getMemberId());
                intent.putExtra("title",entity.getNickName());
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    private class ViewHolder {
        SimpleDraweeView anchorIcon;
        TextView anchorName;
        Button attentionBtn;
        TextView desTv;
        TextView fansCountTv;
    }

}
