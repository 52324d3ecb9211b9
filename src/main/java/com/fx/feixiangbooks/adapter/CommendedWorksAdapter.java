/*
 * Binds each StoryList record to one row of the recommended-works list: the project's BaseAdapter
 * supplies the holder and the item, and convert fills the cover, title, tag, author name, author
 * avatar, play count and play time views.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.listenStory.StoryList;
import com.fx.feixiangbooks.ui.base.BaseAdapter;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * 精选作品适配器
 */

public class CommendedWorksAdapter  extends BaseAdapter<StoryList> {

	public CommendedWorksAdapter(Context mContext, List<StoryList> mDatas,int itemResId) {
		super(mContext, mDatas,itemResId);
	}


	@Override
	public void convert(ViewHolder holder, final StoryList item) {
		// Cover and avatar follow the same rule: a non-empty URL goes to the image loader, while
		// an empty or null one is passed as null, both with the same default icon resource.
		ImageView icon= (ImageView) holder.getViewById(R.id.commendWorksIcon);
		if(!TextUtils.isEmpty(item.getCover())){
			GeneralUtils.setImageLoader(item.getCover(),icon,R.mipmap.all_work_default_icon);
		} else {
			GeneralUtils.setImageLoader(null, icon, R.mipmap.all_work_default_icon);
		}
		holder.setTextView(R.id.commendWorksName,item.getStoryName());
		holder.setTextView(R.id.commendDesTv,item.getTag());
		holder.setTextView(R.id.commendAuthorName,item.getNickName());
		ImageView authorIcon= (ImageView) holder.getViewById(R.id.commendAuthorIcon);
		if(!TextUtils.isEmpty(item.getPhoto())){
			GeneralUtils.setImageLoader(item.getPhoto(),authorIcon,R.mipmap.all_work_default_icon);
		} else {
			GeneralUtils.setImageLoader(null, authorIcon, R.mipmap.all_work_default_icon);
		}
		// Play count and play time are handed to setTextView exactly as the getters return them,
		// with no formatting here.
		holder.setTextView(R.id.commendPlayNum,item.getPlayNum());
		holder.setTextView(R.id.commendPlaytime,item.getPlayTime());

	}





}
