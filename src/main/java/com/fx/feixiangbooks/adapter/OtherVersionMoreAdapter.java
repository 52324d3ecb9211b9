/*
 * Lists every ProgramList entry as a row with a Fresco avatar, nickname, play, like and comment
 * counts, duration and a star rating. Tapping a row asks the hosting WorkDetailActivity to reload
 * for that program's id. setList swaps the data and calls notifyDataSetChanged.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.DensityUtil;

import java.util.List;

public class OtherVersionMoreAdapter extends BaseAdapter {
	private Context context;
	private List<ProgramList> list;
	
	public void setList(List<ProgramList> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public OtherVersionMoreAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// No cap applies here: every program in the list gets a row, and a null list gives none.
		if(list == null){
			return 0;
		}else{
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Always null; the adapter exposes no items through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// The child lookups happen once per new row, including the RatingBar, and are reused
			// through the tag afterwards.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_other_version_item, null);
			viewHolder.anchorIcon = (SimpleDraweeView) convertView.findViewById(R.id.anchorIcon);
			viewHolder.anchorName = (TextView) convertView.findViewById(R.id.anchorName);
			viewHolder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
			viewHolder.collectionCount = (TextView) convertView.findViewById(R.id.collectionCount);
			viewHolder.reviewCount = (TextView) convertView.findViewById(R.id.reviewCount);
			viewHolder.videoTime = (TextView) convertView.findViewById(R.id.videoTime);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder holder = viewHolder;
		final ProgramList entity = list.get(position);
		
		if(!TextUtils.isEmpty(entity.getPhoto())){
			Uri uri = Uri.parse(entity.getPhoto());
			holder.anchorIcon.setImageURI(uri);
		}else{
			// A null URI clears a previous avatar when a recycled row's program has no photo.
			holder.anchorIcon.setImageURI((Uri) null);
		}
		holder.anchorName.setText(entity.getNickName());
		holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
		holder.collectionCount.setText(entity.getLikeNum());
		// Comments are unit-formatted, while likes are shown as the raw string.
		holder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
		holder.videoTime.setText(entity.getPlayTime());
		// The rating bar takes the star value from the entity directly.
		holder.ratingBar.setRating(entity.getStar());
		
		// Tapping reloads the detail screen for this program. The cast requires that the adapter's
		// context is a WorkDetailActivity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//刷新节目
				WorkDetailActivity workDetailActivity = (WorkDetailActivity) context;
				workDetailActivity.refreshData(entity.getProgramId());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView anchorIcon;
		TextView anchorName;
		TextView playTimes;
		TextView collectionCount;
		TextView reviewCount;
		TextView videoTime;
		RatingBar ratingBar;
	}
}
