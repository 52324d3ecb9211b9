/*
 * Shows up to three reviews from a list of ReviewList beans, each with avatar, nickname, time,
 * content and, when present, a reply block. Tapping a row measures the hosting activity's window
 * and stores in heightDiff how far the root view extends below the visible frame. It then opens a
 * dialog whose button starts AnchorDetailActivity with the reviewer's member id and nickname. The
 * context must be an Activity, since the click handler casts it to one. setIsMember and
 * setCommentId store their values and redraw the list.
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
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
    /**
     * Root view height minus the bottom of the visible display frame, recomputed on each row tap;
     * a root height of 1920 and a visible bottom of 1200 give 720.
     */
    private int heightDiff;
    private Context context;
    private List<ReviewList> list;
    /**
     * Defaults to -1 and changes only through setIsMember.
     */
    private int isMember=-1;
    /**
     * Empty until setCommentId runs; getCommentId returns the last value stored.
     */
    private String commentId="";
    /**
     * Set only by the four-argument constructor; the one-argument constructor leaves these three
     * views null.
     */
    private TextView goReco;
    private TextView reviewEt;
    private SimpleDraweeView sendBtn;

    public ReviewAdapter(Context context) {
        this.context = context;
    }
    public ReviewAdapter(Context context,TextView goReco
            ,TextView reviewEt,SimpleDraweeView sendBtn) {
        this.context = context;
        this.goReco=goReco;
        this.reviewEt=reviewEt;
        this.sendBtn=sendBtn;
    }
    /**
     * Replaces the review list and redraws; passing null shows no rows.
     */
    public void setList(List<ReviewList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Each setter here calls notifyDataSetChanged, so the visible rows rebuild after the change.
     */
    public void setIsMember(int isMember) {
        this.isMember = isMember;
        notifyDataSetChanged();
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The same three-row cap: seven reviews show three, one shows one, and null shows none.
        if (list == null) {
            return 0;
        } else if (list.size() >= 3) {
            return 3;
        } else {
            return list.size();
        }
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
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_review_item, null);
            viewHolder.headIcon = (SimpleDraweeView) convertView.findViewById(R.id.headIcon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.replyLayout);
            viewHolder.replyTime = (TextView) convertView.findViewById(R.id.replyTime);
            viewHolder.replyContent = (TextView) convertView.findViewById(R.id.replyContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read after the holder is ready; position stays below getCount, which is at most three.
        final ReviewList reviewList = list.get(position);
        // A missing photo sets a null URI, so a reused row drops the previous reviewer's avatar.
        if(GeneralUtils.isNotNull(reviewList.getPhoto())){
            Uri uri=Uri.parse(reviewList.getPhoto());
            viewHolder.headIcon.setImageURI(uri);
        }else {
            viewHolder.headIcon.setImageURI((Uri) null);
        }
        viewHolder.name.setText(reviewList.getNickName());
        viewHolder.content.setText(reviewList.getContent());
        viewHolder.time.setText(reviewList.getCommentTime());
        // The reply block appears only when the reply text is non-empty; hiding it otherwise keeps
        // a recycled row from showing an old reply.
        if(!TextUtils.isEmpty(reviewList.getReplyContent())){
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            viewHolder.replyTime.setText(reviewList.getReplyTime());
            viewHolder.replyContent.setText(reviewList.getReplyContent());
        }else {
            viewHolder.replyLayout.setVisibility(View.GONE);
        }

        // The context is the activity that shows the list; the listener reads its window.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取屏幕的高度
                Rect r = new Rect();
                ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Comparing the root view height with the visible frame's bottom gives the strip
                // of window hidden below the visible area.
                int screenHeight = ((Activity)context).getWindow().getDecorView().getRootView().getHeight();
                heightDiff = screenHeight - r.bottom;
                // The dialog opens after heightDiff has been updated for this tap.
                replayDialog(position);

            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView time;
        TextView content;
        TextView replyTime;
        TextView replyContent;
        SimpleDraweeView headIcon;
        RelativeLayout replyLayout;
    }
    /**
     * Builds a new dialog from the dialog_reply layout on each tap. Its lookInfo button starts
     * AnchorDetailActivity with "memberId" and "title" extras taken from the review at position,
     * then closes the dialog.
     */
    private void replayDialog(final int position){
        final Dialog dialog = new Dialog(context, R.style.commom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reply, null);
        view.findViewById(R.id.lookInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnchorDetailActivity.class);
                // The list is read again at click time, so if setList has replaced it in the
                // meantime, the extras come from the new list at the same index.
                intent.putExtra("memberId",list.get(position).getMemberId());
                intent.putExtra("title", list.get(position).getNickName());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Follows the same flow as replayDialog, but inflates the dialog_nomal_reply layout.
     */
    private void nomalReplayDialog(final int position){
        final Dialog dialog = new Dialog(context, R.style.commom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nomal_reply, null);
        view.findViewById(R.id.lookInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnchorDetailActivity.class);
                intent.putExtra("memberId",list.get(position).getMemberId());
                intent.putExtra("title", list.get(position).getNickName());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
