/*
 * Lists at most three listen-story comments with avatar, name, time and text, plus the author's
 * reply when there is one. setList, setIsMember and setCommentId store state and refresh the list.
 * Tapping a row opens a dialog whose reply action checks the saved login token and the isMember
 * flag before reacting, and sends users without a token to LoginActivity.
 */
package com.fx.feixiangbooks.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.fx.feixiangbooks.bean.listenStory.LSCommentList;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.ToastUtil;

import java.util.List;

public class LSReviewAdapter extends BaseAdapter  {

    private List<LSCommentList> list;
    /**
     * Starts at -1, so until setIsMember(1) is called the reply action treats a logged-in user as
     * having no comment permission.
     */
    private int isMember=-1;
    private String commentId="";
    private Context context;
    public LSReviewAdapter(Context context) {
        this.context=context;
    }
    public void setList(List<LSCommentList> list) {
        this.list = list;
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
     * A null list counts as empty, and more than three comments are cut to the first three, so
     * eight comments still show only indices 0 to 2.
     */
    @Override
    public int getCount(){
        if (list==null){
            return 0;
        }else if (list.size()<3){
            return list.size();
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
        // New rows are inflated and their child views cached in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_review_item, null);
            holder.headIcon=(SimpleDraweeView) view.findViewById(R.id.headIcon);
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
        final LSCommentList entity=list.get(i);
        //显示网络图片
        Uri uri = Uri.parse(entity.getPhoto());
        holder.headIcon.setImageURI(uri);
        holder.name.setText(entity.getNickName());
        holder.content.setText(entity.getContent());
        holder.time.setText(entity.getCommentTime());
        // The reply block is set in both branches because a recycled row that showed a reply would
        // otherwise keep it visible for a comment that has none.
        if (!TextUtils.isEmpty(entity.getReplyContent())){
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyTime.setText(entity.getReplyTime());
            holder.replyContent.setText(entity.getReplyContent());
        }else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        // Binding the listener again each time keeps the dialog tied to the row index this view
        // shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayDialog(i);
            }
        });
        return view;
    }


    private class ViewHolder {
        SimpleDraweeView headIcon;
        TextView name;
        TextView time;
        TextView content;
        TextView replyTime;
        TextView replyContent;
        RelativeLayout replyLayout;
    }

    /**
     * Shows a styled dialog for the comment at position; the reply action wired below reads the
     * adapter's list and isMember state when tapped.
     */
    private void replayDialog(final int position) {
        final Dialog dialog = new Dialog(context, R.style.commom_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reply, null);
        TextView lookInfo = (TextView) view.findViewById(R.id.lookInfo);
        TextView reply = (TextView) view.findViewById(R.id.reply);
        lookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: no token opens LoginActivity; with a token, isMember 1 plus an
                // existing reply shows an already-replied toast, while any other isMember value
                // shows a no-permission toast; the dialog is dismissed after every branch.
                if (!TextUtils.isEmpty(MyPreferences.getToken())){
                    if (isMember==1){//代表有评论权限
                        if (!TextUtils.isEmpty(list.get(position).getReplyContent())){
                            ToastUtil.makeText(context,"已经回复过了");
                        }
                    }else {
                        ToastUtil.makeText(context,"没有评论权限");
                    }

                }else {
                   Intent intent =new Intent(context,LoginActivity.class);
                   context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
