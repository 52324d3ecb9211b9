/*
 * Shows at most three recommended albums, each bound from a GTCworkplayRecommend into a recycled
 * row with cover, name, tag, author, episode count and play count. Tapping a row starts a new
 * GoToClassWorkPlayActivity for that album and finishes the current one, so the adapter must be
 * built with that activity as its context.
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
import com.fx.feixiangbooks.bean.goToClass.GTCworkplayRecommend;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCRecommendAdapter extends BaseAdapter {
	private Context context;
	private List<GTCworkplayRecommend> list;

	public GTCRecommendAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setList(List<GTCworkplayRecommend> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (null == list) {
			return 0;
		}else {
			// The count is capped at 3: 5 entries give 3 rows, 2 entries give 2, and a null list
			// gives 0.
			if (list.size() >= 3) {
				return 3;
			}else {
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
	private class ViewHolder{
		ImageView teachWorksIcon;//封面
		TextView teachAlbumName;//专辑名称
		TextView teachTag;//专辑标签
		TextView teachAuthor;//主播
		TextView teachAlbumNum;//章节数
		TextView teachPlayNum;//播放量
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder vh;
		if (null == convertView) {
			vh=new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.activity_gtc_recommend_item, null);
			vh.teachWorksIcon=(ImageView) view.findViewById(R.id.teachWorksIcon);
			vh.teachAlbumName=(TextView) view.findViewById(R.id.teachAlbumName);
			vh.teachTag=(TextView) view.findViewById(R.id.teachTag);
			vh.teachAuthor=(TextView) view.findViewById(R.id.teachAuthor);
			vh.teachAlbumNum=(TextView) view.findViewById(R.id.teachAlbumNum);
			vh.teachPlayNum=(TextView) view.findViewById(R.id.teachPlayNum);
			view.setTag(vh);
		} else {
			vh=(ViewHolder) convertView.getTag();
			view=convertView;
		}
		// Positions above 2 are never requested because getCount caps the rows, so only the first
		// three entries are read.
		final GTCworkplayRecommend entity=list.get(position);
		//封面图片
		if(!TextUtils.isEmpty(entity.getCover())){
			// Empty covers pass null with the default icon, so every bind calls the loader.
			GeneralUtils.setImageLoader(entity.getCover(), vh.teachWorksIcon, R.mipmap.all_work_default_icon);
		} else {
			GeneralUtils.setImageLoader(null, vh.teachWorksIcon, R.mipmap.all_work_default_icon);
		}
		//专辑名称
		vh.teachAlbumName.setText(entity.getAlbumName());
		//专辑标签
		vh.teachTag.setText(entity.getTag());
		//主播名称
		vh.teachAuthor.setText(entity.getAuthor());
		//专辑数量
		vh.teachAlbumNum.setText("全"+entity.getAlbumNum()+"集");
		//收听量
		if (null==entity.getPlayNum()) {
			vh.teachPlayNum.setText("0");
		}else {
			vh.teachPlayNum.setText(entity.getPlayNum());
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,GoToClassWorkPlayActivity.class);
				intent.putExtra("albumId", entity.getAlbumId());
				// After the new screen starts, context is cast to GoToClassWorkPlayActivity and
				// finished, so the play screen is replaced rather than stacked; any other context
				// type throws ClassCastException after the start.
				context.startActivity(intent); 
				((GoToClassWorkPlayActivity)context).finish();
			}
		});
		
		return view;
	}

}
