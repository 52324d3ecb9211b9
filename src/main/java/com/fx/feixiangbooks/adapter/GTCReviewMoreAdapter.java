/*
 * Shows a list of comments, each with the commenter's avatar, nickname, time and text, as rows of
 * a ListView-style adapter. Tapping a row measures the visible window area and then opens a reply
 * dialog. That dialog's link opens AnchorDetailActivity for the commenter of that row. The click
 * handler casts the context to GoToClassWorkPlayActivity, so the adapter must be built with that
 * activity. setList and setIsMember both redraw the list.
 */
package com.fx.feixiangbooks.adapter;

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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCworkplayCommentList;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;

import java.util.List;

public class GTCReviewMoreAdapter extends BaseAdapter {

    private Context context;
    private List<GTCworkplayCommentList> list;
    /**
     * Starts at -1 until setIsMember is called; each call to the setter redraws every row.
     */
    private int isMember = -1;
    private String commentId = "";
    /**
     * Recomputed on every row click as the root view height minus the bottom of the visible
     * display frame. For example, a root height of 1920 and a visible bottom of 1200, as when the
     * soft keyboard is up, give 720.
     */
    private int heightDiff;


    public GTCReviewMoreAdapter(Context context) {
        this.context = context;

    }

    public List<GTCworkplayCommentList> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later edits to it appear only after another
     * notifyDataSetChanged.
     */
    public void setList(List<GTCworkplayCommentList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {

        this.isMember = isMember;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if(list == null){
            return 0;
        }
        return list.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflates a row and looks up its children only once; a recycled row gets its cached
        // holder back from the tag.
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_review_item,null);
            viewHolder.headIcon = (SimpleDraweeView) view.findViewById(R.id.headIcon);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        GTCworkplayCommentList gtCworkplayCommentList = list.get(position);
        // A null or empty photo clears the image, so a recycled row does not keep the previous
        // commenter's avatar.
        if(!TextUtils.isEmpty(gtCworkplayCommentList.getPhoto())){
            Uri uri = Uri.parse(gtCworkplayCommentList.getPhoto());
            viewHolder.headIcon.setImageURI(uri);
        }else {
            viewHolder.headIcon.setImageURI((Uri) null);
        }
        viewHolder.name.setText(gtCworkplayCommentList.getNickName());
        viewHolder.content.setText(gtCworkplayCommentList.getContent());
        viewHolder.time.setText(gtCworkplayCommentList.getCommentTime());
        // The listener is replaced on every bind so it captures the position this row now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 设置点评 回复dialog
                 */
                Rect r = new Rect();
                //获取屏幕的可用工作区高度
                ((GoToClassWorkPlayActivity) context).getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(r);
                //获取屏幕的可用高度
                int totalHeight = ((GoToClassWorkPlayActivity) context).getWindow().getDecorView().getRootView().getHeight();
                //计算出可用高度与工作区高度的差值
                heightDiff = totalHeight - r.bottom;
                replayDialog(position);
            }
        });

        return view;
    }

    /**
     * Builds a fresh dialog on every call. The list is read when the link is tapped, so position
     * refers to whatever list is set at that moment. The dialog is dismissed after the new screen
     * is started.
     */
    private void replayDialog(final int position){
        final Dialog dialog_reply = new Dialog(context,R.style.commom_dialog_style);
        View mViewNew = LayoutInflater.from(context).inflate(R.layout.dialog_new_gtc_reply,null);
        TextView lookInfo = (TextView) mViewNew.findViewById(R.id.lookInfo);
        lookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, AnchorDetailActivity.class);
                intent.putExtra("memberId", list.get(position).getMemberId());
                intent.putExtra("title", list.get(position).getNickName());
                context.startActivity(intent);
                dialog_reply.dismiss();
            }
        });

        dialog_reply.setContentView(mViewNew);

        dialog_reply.show();
    }

    /**
     * Caches the row's child views so getView skips findViewById on reused rows.
     */
    private class ViewHolder{
        SimpleDraweeView headIcon;
        TextView name;
        TextView time;
        TextView content;
    }
}
