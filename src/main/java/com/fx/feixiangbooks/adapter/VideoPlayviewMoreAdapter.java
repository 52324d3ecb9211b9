/*
 * Shows video comments in a list, binding each GTCVideoComment to a recycled row, and opens a
 * small dialog when a row is tapped. Tapping lookInfo in that dialog launches AnchorDetailActivity
 * for the comment's member. setList, setIsMember and setCommentId each store their value and call
 * notifyDataSetChanged, so the host list redraws right after any of them. The list is held by
 * reference, so the row count and the position handed to the dialog both read whatever the list
 * holds at that moment.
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

public class VideoPlayviewMoreAdapter extends BaseAdapter {

    /**
     * Null until setList is called; getCount treats null as zero rows, so no row is built before
     * data arrives.
     */
    private List<GTCVideoComment> list;
    private Context context;
    /**
     * Stays -1 until setIsMember supplies a value.
     */
    private int isMember = -1;
    private String commentId = "";

    public VideoPlayviewMoreAdapter(Context context) {
        this.context = context;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
        notifyDataSetChanged();
    }

    public void setList(List<GTCVideoComment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated, and its child views are cached in a ViewHolder tag, only when no
        // recycled view is offered. A recycled row reuses its holder, so every view below must be
        // set on each call or values from an earlier row would show.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_review_item, null);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.headIcon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.replyLayout);
            holder.replyTime = (TextView) convertView.findViewById(R.id.replyTime);
            holder.replyContent = (TextView) convertView.findViewById(R.id.replyContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GTCVideoComment entity = list.get(i);
        // Without a photo value the avatar shows the default icon.
        if (!TextUtils.isEmpty(entity.getPhoto())) {
            GeneralUtils.setImageLoader(entity.getPhoto(), holder.headIcon, R.mipmap.all_work_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.headIcon, R.mipmap.all_work_default_icon);
        }
        holder.name.setText(entity.getNickName());
        holder.content.setText(entity.getContent());
        holder.time.setText(entity.getCommentTime());
        // Visibility is set in both branches because a recycled row may arrive with the reply
        // block in the other state.
        if (!TextUtils.isEmpty(entity.getContent())) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyContent.setText(entity.getContent());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, so a recycled row opens the dialog for its
        // current position i rather than the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayDialog(i);
            }
        });
        return convertView;
    }

    /**
     * Builds and shows a new dialog on each call; position i is read from list again only when
     * lookInfo is tapped, so the member opened is whatever sits at i at that time.
     */
    private void replayDialog(final int i) {
        final Dialog dialog = new Dialog(context, R.style.commom_dialog_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_new_gtc_reply, null);
        final TextView lookInfo = (TextView) contentView.findViewById(R.id.lookInfo);
        lookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the comment's memberId and nickName as the "memberId" and "title" extras,
                // then dismisses the dialog once the new screen has been started.
                Intent intent = new Intent(context, AnchorDetailActivity.class);
                intent.putExtra("memberId", list.get(i).getMemberId());
                intent.putExtra("title", list.get(i).getNickName());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Holds the row's child views, looked up once at inflation, so rebinding a recycled row needs
     * no further findViewById calls.
     */
    private class ViewHolder {
        TextView name;
        TextView time;
        TextView content;
        ImageView headIcon;
        RelativeLayout replyLayout;
        TextView replyTime;
        TextView replyContent;
    }
}
