/*
 * Shows up to three comments on a play screen, each row with the commenter's avatar loaded by URI
 * into a SimpleDraweeView, plus nickname, content and comment time. Tapping a row measures the
 * window's visible frame and then opens a dialog whose lookInfo action opens AnchorDetailActivity
 * for that commenter, passing memberId and nickname. Click handling casts context to
 * GoToClassWorkPlayActivity, so the adapter must be created with that activity.
 */
package com.fx.feixiangbooks.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCworkplayCommentList;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;

import java.util.List;

public class GTCReviewAdapter extends BaseAdapter {
	private Context context;
	private List<GTCworkplayCommentList> list;
	private int isMember=-1;
	private String commentId = "";

	public GTCReviewAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setList(List<GTCworkplayCommentList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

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
		if (null == list) {
			return 0;
		} else {
			// Capped at three rows: 7 comments show 3, 2 comments show 2, and a null list shows
			// none.
			if (list.size() >= 3) {

				return 3;
			} else {
				return list.size();
			}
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

	private class ViewHolder {
		SimpleDraweeView headIcon; // 头像
		TextView name; // 姓名
		TextView time; // 评论时间
		TextView content; // 评论内容
		RelativeLayout replyLayout; // 回复布局
		TextView replyTime; // 回复时间
		TextView replyContent; // 回复内容
	}

	private int heightDiff;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder vh;
		if (null == convertView) {
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.activity_gtc_review_item, null);
			vh.headIcon = (SimpleDraweeView) view.findViewById(R.id.headIcon);
			vh.name = (TextView) view.findViewById(R.id.name);
			vh.time = (TextView) view.findViewById(R.id.time);
			vh.content = (TextView) view.findViewById(R.id.content);
			vh.replyLayout = (RelativeLayout) view.findViewById(R.id.replyLayout);
			vh.replyTime = (TextView) view.findViewById(R.id.replyTime);
			vh.replyContent = (TextView) view.findViewById(R.id.replyContent);

			view.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		final GTCworkplayCommentList comment = list.get(position);
		// 图片url
		if (!TextUtils.isEmpty(comment.getPhoto())) {
			// Non-empty photo strings are parsed into a Uri; an empty or null one resets the
			// avatar with a null Uri, the cast selecting the Uri overload of setImageURI.
			Uri uri=Uri.parse(comment.getPhoto());
			vh.headIcon.setImageURI(uri);
		} else {
			vh.headIcon.setImageURI((Uri) null);
		}
		// 名称
		vh.name.setText(comment.getNickName());
		// 内容
		vh.content.setText(comment.getContent());
		// 评论时间
		vh.time.setText(comment.getCommentTime());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fills r with the visible display frame; heightDiff becomes the root view height
				// minus its bottom, e.g. 1920 - 1200 = 720 pixels hidden below the visible area.
				Rect r = new Rect();
				((GoToClassWorkPlayActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				int screenHeight = ((GoToClassWorkPlayActivity) context).getWindow()
						.getDecorView().getRootView().getHeight();
				heightDiff = screenHeight - (r.bottom);
				replayDialog(position);
			}
		});

		return view;
	}

	// 回复dialog
	private void replayDialog(final int position) {
		// A new dialog and view are built on every tap; position is captured so the dialog acts on
		// the tapped comment.
		final Dialog dialog = new Dialog(context, R.style.commom_dialog_style);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_new_gtc_reply, null);

		TextView lookinfo = (TextView) dialogView.findViewById(R.id.lookInfo);
		// 查看主播资料
		lookinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AnchorDetailActivity.class);
				// The list is read when the option is tapped, so it uses whichever list is current
				// at that moment, at the captured index.
				intent.putExtra("memberId", list.get(position).getMemberId());
				intent.putExtra("title", list.get(position).getNickName());
				Log.e("look -----", list.get(position).getNickName());
				context.startActivity(intent); // 主播详情界面
				// Dismissed after starting the detail screen so the dialog is gone when the user
				// returns.
				dialog.dismiss();
			}
		});

		// The inflated view is set before show so the dialog opens with the reply layout.
		dialog.setContentView(dialogView);
		dialog.show();
	}

}
