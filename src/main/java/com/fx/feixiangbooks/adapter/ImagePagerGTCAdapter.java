/*
 * Feeds an image carousel of GTCAdvert banners through RecyclingPagerAdapter. Each page shows the
 * banner picture and, when tapped, opens a screen chosen by the advert's link type, passing its id
 * or link value as an extra. Once infinite looping is switched on through setInfiniteLoop,
 * getCount reports Integer.MAX_VALUE and getPosition folds each pager position back into the list.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCAdvert;
import com.fx.feixiangbooks.ui.draw.AdvDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class ImagePagerGTCAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<GTCAdvert> imageList;
	private LayoutInflater inflater;
	private boolean isInfiniteLoop;
	/**
	 * List size captured at construction; it is read only as the modulus in getPosition.
	 */
	private int size;


	public ImagePagerGTCAdapter(Context context,List<GTCAdvert> imageIdList) {
		this.context=context;
		this.imageList=imageIdList;
		this.size = imageList.size();
		inflater=LayoutInflater.from(context);
		isInfiniteLoop = false;
	}
	@Override
	public int getCount() {
		//Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : imageList.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// With three adverts, pager position 7 maps to 7 % 3 = 1, so positions 1, 4 and 7 all show
		// the second advert.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		// Only a fresh view is inflated and searched for its ImageView; a recycled view returns
		// its holder through the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.image_list_item, null);

			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.image_list_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The entity is final so the click listener below sees the advert this page was bound to,
		// and because the listener is reset on each bind a recycled page never keeps an older
		// advert.
		final GTCAdvert entity=imageList.get(getPosition(position));
		if(!TextUtils.isEmpty(entity.getPic())){
			//显示网络图片
			GeneralUtils.setImageLoader(entity.getPic(),holder.imageView,R.mipmap.all_work_default_icon);
		} else {
			GeneralUtils.setImageLoader(null, holder.imageView, R.mipmap.all_work_default_icon);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Type 1 sends the advert id and a fixed title, types 2 to 6 send the link value
				// under a key that differs per target activity, and any other link type makes the
				// tap do nothing.
				if(entity.getLinkType()==1){//活动链接
					Intent intent=new Intent(context,AdvDetailActivity.class);
					intent.putExtra("advId",entity.getAdvertId());
					intent.putExtra("title","广告详情");
					context.startActivity(intent);
				}else if(entity.getLinkType()==2){//书籍链接
					Intent intent=new Intent(context,WorkIntroduceActivity.class);
					Bundle bundle=new Bundle();
					// For book links the value is turned into a String by concatenation and sent
					// through a Bundle, while the other types pass it as getLinkValue returns it.
					bundle.putString("bookId",entity.getLinkValue() + "");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else if(entity.getLinkType()==3){//主播链接
					Intent  intent=new Intent(context,AnchorDetailActivity.class);
					intent.putExtra("memberId",entity.getLinkValue());
					context.startActivity(intent);
				}else if(entity.getLinkType()==4){//节目链接
					Intent  intent=new Intent(context,WorkDetailActivity.class);
					intent.putExtra("programId",entity.getLinkValue());
					context.startActivity(intent);
				}else if(entity.getLinkType()==5){//故事链接
					Intent  intent=new Intent(context,ListenStoryWorkPlayActivity.class);
					intent.putExtra("storyId",entity.getLinkValue());
					context.startActivity(intent);
				}else if(entity.getLinkType()==6){//专辑链接
					Intent  intent=new Intent(context,GoToClassWorkPlayActivity.class);
					intent.putExtra("needAlbumId",entity.getLinkValue());
					context.startActivity(intent);
				}
			}
		});
		return view;
	}


	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public ImagePagerGTCAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {

		ImageView imageView;
	}
}
