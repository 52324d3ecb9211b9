/*
 * Binds a list of AnchorList entries into BaseAdapter rows that show the photo, a verified badge,
 * the nickname, the brief, a star rating and a follow button. The host supplies data through
 * setList, which replaces the list and redraws it. Tapping the follow button passes the member id
 * to the hosting AnchorListActivity and records the tapped row in position. Tapping anywhere else
 * on the row opens AnchorDetailActivity. The context passed in must be an AnchorListActivity,
 * because the button handler casts it to one.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.AnchorList;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorListActivity;

import java.util.List;

public class AnchorListAdapter extends BaseAdapter {
	private Context context;
	private List<AnchorList> list;
	/**
	 * Index of the row whose follow button was last tapped, or -1 until the first tap. Within this
	 * class it is only stored and returned by getPosition.
	 */
	private int position = -1;

	public AnchorListAdapter(Context context) {
		this.context = context;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Each call redraws every visible row, so the button icons are rebound from the entities'
	 * current isConcern values.
	 */
	public void setPosition(int position) {
		this.position = position;
		this.notifyDataSetChanged();
	}

	public void setList(List<AnchorList> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its view lookups are cached in a ViewHolder. A recycled row
		// reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_anchor_list_item, null);
			holder.anchorIcon = (SimpleDraweeView) convertView.findViewById(R.id.anchorIcon);
			holder.authIcon = (SimpleDraweeView) convertView.findViewById(R.id.authIcon);
			holder.anchorName = (TextView) convertView
					.findViewById(R.id.anchorName);
			holder.attentionBtn = (Button) convertView
					.findViewById(R.id.attentionBtn);
			holder.desTv = (TextView) convertView.findViewById(R.id.desTv);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AnchorList entity = list.get(index);
		if (!TextUtils.isEmpty(entity.getPhoto())) {
			Uri uri = Uri.parse(entity.getPhoto());
			holder.anchorIcon.setImageURI(uri);
		} else {
			// Clearing the image keeps a recycled row from showing the previous anchor's photo.
			holder.anchorIcon.setImageURI((Uri) null);
		}
		if (!TextUtils.isEmpty(entity.getAuthentication()) && entity.getAuthentication().equals("1")) {
            holder.authIcon.setVisibility(View.VISIBLE);
        } else {
            holder.authIcon.setVisibility(View.GONE);
        }
		holder.anchorName.setText(entity.getNickName());
		holder.desTv.setText(entity.getBrief());
		holder.ratingBar.setRating(entity.getStar());
		if (entity.getIsConcern().equals("1")) {
			holder.attentionBtn.setBackgroundResource(R.mipmap.concern_icon);
		} else {
			holder.attentionBtn.setBackgroundResource(R.mipmap.no_concern_icon);
		}

		holder.attentionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isConcern is read at tap time from the entity captured at bind time. The same
				// "1" check chose the icon, so the action taken matches the icon the button shows.
				if (entity.getIsConcern().equals("1")) {
					((AnchorListActivity) context)
							.cancelAttentionAnchor(entity.getMemberId());
					setPosition(index);
				} else {
					((AnchorListActivity) context).attentionAnchor(entity
							.getMemberId());
					setPosition(index);
				}
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AnchorDetailActivity.class);
				intent.putExtra("memberId", entity.getMemberId());
				intent.putExtra("title", entity.getNickName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView anchorIcon;
		SimpleDraweeView authIcon;
		TextView anchorName;
		Button attentionBtn;
		TextView desTv;
		RatingBar ratingBar;
	}

}
