/*
 * Lists every recommended album from a GTCRecommendList without a row cap, binding cover, name,
 * tag, author, episode count and play count into the same row layout the three-row recommend
 * adapter uses. setList, setCommentId and setIsMember each store their value and trigger a
 * refresh. Tapping a row opens a new GoToClassWorkPlayActivity for the album and finishes the
 * hosting one.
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
import com.fx.feixiangbooks.bean.goToClass.GTCRecommendList;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCRecommendMoreAdapter extends BaseAdapter {
	private Context context;
	private List<GTCRecommendList> list;
	private int isMember=-1;
	private String commentId = "";
	
	public GTCRecommendMoreAdapter(Context context) {
		super();
		this.context = context;
	}
	
	
	public String getCommentId() {
		return commentId;
	}

	/**
	 * Each setter redraws all rows through notifyDataSetChanged, even when only a single value
	 * changes.
	 */
	public void setCommentId(String commentId) {
		this.commentId = commentId;
		notifyDataSetChanged();
	}

	public void setList(List<GTCRecommendList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void setIsMember(int isMember) {
		this.isMember = isMember;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Unlike the three-row recommend list, every entry gets a row; a null list gives none.
		if (null == list) {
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
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in their tag.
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
		// Final so the listener captures this row's entry; a new listener replaces the old one on
		// each bind.
		final GTCRecommendList entity=list.get(position);
		//封面图片
		if(!TextUtils.isEmpty(entity.getCover())){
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
				// The cast requires the hosting context to be GoToClassWorkPlayActivity; the
				// current screen is finished after the new one starts so the two do not stack.
				context.startActivity(intent); 
				((GoToClassWorkPlayActivity)context).finish();
			}
		});
		
		
		return view;
	}

}
