/*
 * Lists drama entries one per row, binding each entry's cover, name, tag, play time and play count
 * into a recycled row layout. setList swaps the data and refreshes the list; tapping a row opens
 * GoToClassWorkPlayActivity with that entry's teachId as an extra.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCGetDramaList;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCDramaMoreAdapter extends BaseAdapter{
	private Context context;
	private List<GTCGetDramaList> list;
	/**
	 * Starts as an empty string, so getTeachId returns non-null until a caller sets null; setting
	 * it also triggers a refresh.
	 */
	private String teachId="";
	
	public String getTeachId() {
		return teachId;
	}

	public void setTeachId(String teachId) {
		this.teachId = teachId;
		notifyDataSetChanged();
	}

	public void setList(List<GTCGetDramaList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public GTCDramaMoreAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list, as before setList is called, shows no rows; otherwise there is one row per
		// entry.
		if(list==null){
			return 0;
		}else {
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
	private class ViewHolder{
		ImageView cover;
		TextView teachName;//专辑名称
		TextView tag;//专辑标签
		TextView playTime;//播出时间
		TextView playNum;//播放量
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder vh;
		if (null == convertView) {
			vh=new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.activity_gtc_drama_item, null);
			vh.cover=(ImageView) view.findViewById(R.id.teachWorksIcon);
			vh.teachName=(TextView) view.findViewById(R.id.teachAlbumName);
			vh.tag=(TextView) view.findViewById(R.id.teachTag);
			vh.playTime=(TextView) view.findViewById(R.id.worksTime);
			vh.playNum=(TextView) view.findViewById(R.id.dramaPlayNum);
			
			view.setTag(vh);
		} else {
			vh=(ViewHolder) convertView.getTag();
			view=convertView;
		}
		// The entry is final so the click listener below captures the entry bound to this row at
		// this bind.
		final GTCGetDramaList entity=list.get(position);
		//封面图片
		if (!TextUtils.isEmpty(entity.getCover())) {
			GeneralUtils.setImageLoader(entity.getCover(), vh.cover, R.mipmap.all_work_default_icon);
		} else {
			GeneralUtils.setImageLoader(null, vh.cover, R.mipmap.all_work_default_icon);
		}
		//专辑名称
		vh.teachName.setText(entity.getTeachName());
		//专辑标签
		vh.tag.setText(entity.getTag());
		//播出时间
		vh.playTime.setText(entity.getPlayTime());
		//播放数
		vh.playNum.setText(entity.getPlayNum());
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, GoToClassWorkPlayActivity.class);
				intent.putExtra("teachId", entity.getTeachId());
				// No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity for this start
				// to succeed.
				context.startActivity(intent);
			}
		});
		
		
		
		return view;
	}
}
