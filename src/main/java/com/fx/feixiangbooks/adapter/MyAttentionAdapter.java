/*
 * Binds a list of AnchorList entries to rows of activity_my_fans_item. Each row shows an avatar,
 * nickname, brief, formatted fan count and a follow button. Row views are reused through a
 * ViewHolder stored as the view's tag. Tapping the button casts the context to
 * MyAttentionActivity, calls cancelAttentionAnchor or attentionAnchor with the member id, and then
 * records the tapped index through setPosition, which redraws the list. Tapping anywhere else on
 * the row opens AnchorDetailActivity. Data arrives only through setList, and getCount reports 0
 * until then.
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
import com.fx.feixiangbooks.ui.mine.MyAttentionActivity;
import com.fx.feixiangbooks.util.DensityUtil;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until setList is called; getCount treats null as an empty list.
     */
    private List<AnchorList> list;

    public MyAttentionAdapter(Context context){
        this.context = context;
    }

    public List<AnchorList> getList() {
        return list;
    }

    /**
     * The adapter keeps the caller's list reference and redraws every visible row against it.
     */
    public void setList(List<AnchorList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * -1 means no follow button has been tapped yet; otherwise it holds the index of the last row
     * whose button was tapped, readable through getPosition.
     */
    private int position = -1;

    public int getPosition() {
        return position;
    }

    /**
     * Storing the index also calls notifyDataSetChanged, so every visible row is rebound.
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
        // Rows have no item object or id here, so callers needing the data go through getList.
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

        // index is always below getCount, so the list is non-null at this point.
        final AnchorList entity = list.get(index);
        if(!TextUtils.isEmpty(entity.getPhoto())){
            Uri uri = Uri.parse(entity.getPhoto());
            viewHolder.anchorIcon.setImageURI(uri);
        } else {
            // Clearing the image stops a recycled row from keeping the previous anchor's avatar.
            viewHolder.anchorIcon.setImageURI((Uri) null);
        }

        viewHolder.anchorName.setText(entity.getNickName());
        viewHolder.desTv.setText(entity.getBrief());
        viewHolder.fansCountTv.setText(DensityUtil.getFormatUnitString(entity.getFansNum()));

        // A value of "1" means already followed; any other value shows the follow style.
        // getIsConcern must not be null.
        if(entity.getIsConcern().equals("1")){
            viewHolder.attentionBtn.setBackgroundResource(R.drawable.press_gray_3_bg);
            viewHolder.attentionBtn.setText("已关注");
        }else{
            viewHolder.attentionBtn.setBackgroundResource(R.drawable.theme_green_3_bg);
            viewHolder.attentionBtn.setText("+ 关注");
        }

        // The listener is replaced on every bind so that a recycled button acts on this row's
        // entity and index.
        viewHolder.attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not change isConcern itself, so the button label changes only
                // after the entity's value changes and the row is rebound.
                if(entity.getIsConcern().equals("1")) {
                    ((MyAttentionActivity)context).cancelAttentionAnchor(entity.getMemberId());
                    setPosition(index);
                }else{
                    ((MyAttentionActivity)context).attentionAnchor(entity.getMemberId());
                    setPosition(index);
                }
            }
        });

        // Passes memberId and the nickname as "title" to the detail screen.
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
