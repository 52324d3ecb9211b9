/*
 * Shows at most three comments for a class video in a list and opens a small dialog when a row is
 * tapped. The owner pushes data with setVideoList, and each setter calls notifyDataSetChanged so
 * the list asks getCount and getView again. getView recycles row views through a private
 * ViewHolder kept in the view tag. Each row's click handler calls replayDialog with the row index,
 * and the dialog's lookInfo action starts AnchorDetailActivity for that comment's member.
 */
package com.fx.feixiangbooks.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCVideoComment;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCVideoPlayReviewAdapter extends BaseAdapter  {

    private List<GTCVideoComment> videoList;
    private int isMember=-1;
    private String commentId="";
    private Context context;
    public GTCVideoPlayReviewAdapter(Context context) {
        this.context=context;
    }
    public void setVideoList(List<GTCVideoComment> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged();
    }
    public void setIsMember(int isMem){
        this.isMember=isMem;
        notifyDataSetChanged();
    }

    public String getCommentId() {
        return commentId;
    }
    public void setCommentId(String commentId) {
        this.commentId = commentId;
        notifyDataSetChanged();
    }
    /**
     * A null list yields 0; otherwise the count is capped at three, so with five comments only
     * indices 0 to 2 ever reach getView.
     */
    @Override
    public int getCount(){
        if (videoList==null){
            return 0;
        }else if (videoList.size()<3){
            return videoList.size();
        }
        return 3;
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated and its children are looked up once
        // and kept in the tag, while a recycled row reuses the stored holder instead of calling
        // findViewById again.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_gtc_review_item, null);
            holder.headIcon=(ImageView) view.findViewById(R.id.headIcon);
            holder.name= (TextView) view.findViewById(R.id.name);
            holder.time= (TextView) view.findViewById(R.id.time);
            holder.content= (TextView) view.findViewById(R.id.content);
            holder.replyLayout= (RelativeLayout) view.findViewById(R.id.replyLayout);
            holder.replyTime= (TextView) view.findViewById(R.id.replyTime);
            holder.replyContent= (TextView) view.findViewById(R.id.replyContent);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GTCVideoComment entity=videoList.get(i);

        if (!TextUtils.isEmpty(entity.getPhoto())){
            GeneralUtils.setImageLoader(entity.getPhoto(),holder.headIcon,R.mipmap.all_work_default_icon);
        }else {
            GeneralUtils.setImageLoader(null, holder.headIcon, R.mipmap.all_work_default_icon);
        }
        holder.name.setText(entity.getNickName());
        holder.content.setText(entity.getContent());
        holder.time.setText(entity.getCommentTime());
        // The listener is replaced on every bind, so a recycled view opens the dialog for the
        // index it shows now, not for the row it was first inflated for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayDialog(i);
            }
        });
        return view;
    }


    private class ViewHolder {
        ImageView headIcon;
        TextView name;
        TextView time;
        TextView content;
        TextView replyTime;
        TextView replyContent;
        RelativeLayout replyLayout;
    }

    /**
     * Builds a dialog in the common dialog style around the reply layout; tapping lookInfo reads
     * the comment at position from videoList, passes its memberId and nickName as the "memberId"
     * and "title" extras, and dismisses the dialog after starting the activity, so position must
     * still be a valid index in videoList when the tap happens.
     */
    private void replayDialog(final int position) {
        final Dialog dialog = new Dialog(context, R.style.commom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_gtc_reply, null);
        TextView lookInfo = (TextView) view.findViewById(R.id.lookInfo);
        lookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,AnchorDetailActivity.class);
                intent.putExtra("memberId",videoList.get(position).getMemberId());
                intent.putExtra("title",videoList.get(position).getNickName());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
