/*
 * Binds a list of ReviewList entries to rows. Each row shows the reviewer's avatar, nickname, time
 * and text, plus a reply block that appears only when the entry has reply content. The list, a
 * member flag and a comment id are set through setters, and each setter refreshes the list view.
 * Tapping a row first measures the window's visible frame and then opens a dialog. The dialog's
 * single action starts AnchorDetailActivity for that row's member, passing its member id and
 * nickname as the title.
 */
package com.fx.feixiangbooks.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ReviewList;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;

import java.util.List;

/**
 * Description:点评适配器
 */
public class ReviewMoreAdapter extends BaseAdapter {

    private Context context;
    private List<ReviewList> list;
    /**
     * Root view height minus the bottom of the visible window frame, recomputed on each row click
     * before the dialog opens; a 1920-pixel root whose visible frame ends at 1200 gives 720.
     */
    private int heightDiff;
    /**
     * Stays -1 until setIsMember is called; row clicks compare it with 1.
     */
    private int isMember = -1;
    /**
     * Starts as an empty string rather than null, so getCommentId returns a non-null value until a
     * caller sets null.
     */
    private String commentId = "";

    /**
     * The context must be an Activity, because row clicks cast it to read its window.
     */
    public ReviewMoreAdapter(Context context) {
        this.context = context;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
        notifyDataSetChanged();
    }

    public void setList(List<ReviewList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero until setList supplies a list, so no rows are drawn before data arrives.
        if (list == null) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views looked up once; the holder is then stored as
        // the view's tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_review_item, null);
            holder.headIcon = (SimpleDraweeView) convertView.findViewById(R.id.headIcon);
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
        ReviewList reviewList = list.get(position);
        // An empty or missing photo URL clears the image, because a recycled row would otherwise
        // keep the previous reviewer's avatar.
        if (!TextUtils.isEmpty(reviewList.getPhoto())) {
            Uri uri = Uri.parse(reviewList.getPhoto());
            holder.headIcon.setImageURI(uri);
        } else {
            holder.headIcon.setImageURI((Uri) null);
        }
        holder.name.setText(reviewList.getNickName());
        holder.content.setText(reviewList.getContent());
        holder.time.setText(reviewList.getCommentTime());
        // Both branches set the reply block's visibility, so a recycled row never shows an earlier
        // entry's reply.
        if (!TextUtils.isEmpty(reviewList.getReplyContent())) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyTime.setText(reviewList.getReplyTime());
            holder.replyContent.setText(reviewList.getReplyContent());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so it captures the current position rather than
        // the one the recycled view first held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect r = new Rect();
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = ((Activity) context).getWindow().getDecorView().getRootView().getHeight();
                heightDiff = screenHeight - r.bottom;
                if (isMember == 1) {
                    replayDialog(position);
                } else {
                    replayDialog(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a new dialog with the common dialog style on each call. The look-info action reads
     * the entry at the given position only when tapped, so the list must still hold that index at
     * that moment. It dismisses the dialog after starting the detail screen.
     */
    private void replayDialog(final int position) {
        final Dialog dialog = new Dialog(context, R.style.commom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_gtc_reply, null);
        TextView lookInfoTv = (TextView) view.findViewById(R.id.lookInfo);
        lookInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnchorDetailActivity.class);
                intent.putExtra("memberId", list.get(position).getMemberId());
                intent.putExtra("title", list.get(position).getNickName());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Caches the row's child views so getView can rebind a recycled row without more findViewById
     * calls.
     */
    private class ViewHolder {
        SimpleDraweeView headIcon;
        TextView name;
        TextView time;
        TextView content;
        RelativeLayout replyLayout;
        TextView replyTime;
        TextView replyContent;
    }
}
