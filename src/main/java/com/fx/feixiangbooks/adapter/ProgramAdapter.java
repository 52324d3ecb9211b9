/*
 * Shows at most the first three ProgramList entries as rows with a cover, program name, play,
 * collection and comment counts, duration and an optional tag line. Tapping a row asks the hosting
 * WorkDetailActivity to reload for that program's id. setList swaps the data and calls
 * notifyDataSetChanged so the rows rebind.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class ProgramAdapter extends BaseAdapter {
	private Context context;
	private List<ProgramList> list;
	
	public void setList(List<ProgramList> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public ProgramAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is capped at three rows. For example, 8 programs give 3 and a null list gives
		// 0.
		if(list == null){
			return 0;
		}else{
			if(list.size() >= 3){
				return 3;
			}else{
				return list.size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// Always null; rows are bound from the list directly, not through getItem.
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
			// Views are looked up once per inflated row and cached in the holder through the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_work_detail_item, null);
			viewHolder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
			viewHolder.worksName = (TextView) convertView.findViewById(R.id.worksName);
			viewHolder.desTv = (TextView) convertView.findViewById(R.id.desTv);
			viewHolder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
			viewHolder.collectionCount = (TextView) convertView.findViewById(R.id.collectionCount);
			viewHolder.reviewCount = (TextView) convertView.findViewById(R.id.reviewCount);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.desLayout = (LinearLayout) convertView.findViewById(R.id.desLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ProgramList entity = list.get(position);
		
		// An empty cover passes null with the work-detail default image resource.
		if(!TextUtils.isEmpty(entity.getCover())){
			GeneralUtils.setImageLoader(entity.getCover(), viewHolder.worksIcon, R.mipmap.work_detail_item_default_icon);
		} else {
			GeneralUtils.setImageLoader(null, viewHolder.worksIcon, R.mipmap.work_detail_item_default_icon);
		}
		viewHolder.worksName.setText(entity.getProgramName());
		viewHolder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
		// Collection, play and comment numbers all go through the same unit formatter.
		viewHolder.collectionCount.setText(DensityUtil.getFormatUnitString(entity.getCollectionNum()));
		viewHolder.reviewCount.setText(DensityUtil.getFormatUnitString(entity.getCommentNum()));
		viewHolder.time.setText(entity.getPlayTime());
		// The tag row is shown only when a tag exists; otherwise its whole layout is removed. Both
		// branches set visibility so that recycled rows do not keep a stale state.
		if(!TextUtils.isEmpty(entity.getTag())){
			viewHolder.desTv.setText(entity.getTag());
			viewHolder.desLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.desLayout.setVisibility(View.GONE);
		}
		
		
		// Tapping reloads the detail screen for this program; the context must be a
		// WorkDetailActivity for the cast to succeed.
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
		ImageView worksIcon;
		TextView worksName;
		TextView desTv;
		LinearLayout desLayout;
		TextView playTimes;
		TextView collectionCount;
		TextView reviewCount;
		TextView time;
	}
}
