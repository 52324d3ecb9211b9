/*
 * Presents a list of programs as a two-column grid inside a list view: each row holds two cells,
 * so getCount halves the list size rounding up and getView maps row position p to list indices 2p
 * and 2p+1. setList replaces the data and triggers a redraw. A tap on either cell passes that
 * program's id to the Callback registered through setmCallback. When the list has an odd length,
 * the last row fills only the left cell and hides the right one.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.ProgramList;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class DrawWorkAdapter extends BaseAdapter {
	private Context context;
	private List<ProgramList> list;
	
	public void setList(List<ProgramList> list){
		this.list=list;
		notifyDataSetChanged();
	}

	public DrawWorkAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields no rows; otherwise the row count is half the size rounded up, so 4
		// programs give 2 rows and 5 give 5/2+1 = 3.
		if (null == list) {
			return 0;
		} else {
			if (list.size() % 2 == 0) {
				return list.size() / 2;
			} else {
				return list.size() / 2 + 1;
			}
		}
	}

	/**
	 * Rows are not backed by item objects; getView reads the list directly by computed index.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Fields ending in 01 belong to the left cell and those ending in 02 to the right cell; the
	 * holder is stored as the row view's tag so the lookups happen only when a row is inflated.
	 */
	private class ViewHolder{
		LinearLayout workLayout01;
		LinearLayout workLayout02;
		ImageView workIcon01;
		ImageView workIcon02;
		SimpleDraweeView labelIcon01;
		SimpleDraweeView labelIcon02;
		TextView workName01;
		TextView workName02;
		TextView playTimes01;
		TextView playTimes02;
		TextView workTime01;
		TextView workTime02;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder vh;
		if (null == convertView) {
			vh=new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.fragment_work_item, null);
			vh.workLayout01=(LinearLayout) view.findViewById(R.id.workLayout01);
			vh.workLayout02=(LinearLayout) view.findViewById(R.id.workLayout02);
			vh.workIcon01=(ImageView) view.findViewById(R.id.workIcon01);
			vh.workIcon02=(ImageView) view.findViewById(R.id.workIcon02);
			vh.labelIcon01=(SimpleDraweeView) view.findViewById(R.id.labelIcon01);
			vh.labelIcon02=(SimpleDraweeView) view.findViewById(R.id.labelIcon02);
			vh.workName01=(TextView) view.findViewById(R.id.workName01);
			vh.workName02=(TextView) view.findViewById(R.id.workName02);
			vh.workTime01=(TextView) view.findViewById(R.id.workTime01);
			vh.workTime02=(TextView) view.findViewById(R.id.workTime02);
			vh.playTimes01=(TextView) view.findViewById(R.id.playTimes01);
			vh.playTimes02=(TextView) view.findViewById(R.id.playTimes02);
			
			view.setTag(vh);
		} else {
			// A recycled view is expected to come from this adapter, so its tag is the holder set
			// above.
			vh=(ViewHolder) convertView.getTag();
			view=convertView;
		}
		// With 5 programs, row 2 gives 2*2+1 = 5, equal to the size, so only index 4 is shown; row
		// 1 fills indices 2 and 3.
		if(position*2+1==list.size()){//如果该item的父节点父元素（父数据元素）的个数为单数个，直接添加第一个数据元素
			//作品封面
			if (!TextUtils.isEmpty(list.get(position*2).getCover())) {
				GeneralUtils.setImageLoader(list.get(position*2).getCover(), vh.workIcon01, R.mipmap.all_work_default_icon);
			} else {
				GeneralUtils.setImageLoader(null, vh.workIcon01, R.mipmap.all_work_default_icon);
			}
			//作品名称
			vh.workName01.setText(list.get(position*2).getProgramName());
			vh.playTimes01.setText(DensityUtil.getFormatUnitString(list.get(position*2).getPlayNum()));
			vh.workTime01.setText(list.get(position*2).getPlayTime());
			// INVISIBLE keeps the right cell's space so the left cell keeps its width; the other
			// branch sets it VISIBLE again because a recycled row may arrive hidden.
			vh.workLayout02.setVisibility(View.INVISIBLE);
		}else {
			//作品封面
			if (!TextUtils.isEmpty(list.get(position*2).getCover())) {
				GeneralUtils.setImageLoader(list.get(position*2).getCover(), vh.workIcon01, R.mipmap.all_work_default_icon);
			} else {
				GeneralUtils.setImageLoader(null, vh.workIcon01, R.mipmap.all_work_default_icon);
			}
			//作品名称
			vh.workName01.setText(list.get(position*2).getProgramName());
			vh.playTimes01.setText(DensityUtil.getFormatUnitString(list.get(position*2).getPlayNum()));
			vh.workTime01.setText(list.get(position*2).getPlayTime());
			//作品封面
			if (!TextUtils.isEmpty(list.get(position*2+1).getCover())) {
				GeneralUtils.setImageLoader(list.get(position*2+1).getCover(), vh.workIcon02, R.mipmap.all_work_default_icon);
			} else {
				GeneralUtils.setImageLoader(null, vh.workIcon02, R.mipmap.all_work_default_icon);
			}
			//作品名称
			vh.workName02.setText(list.get(position*2+1).getProgramName());
			vh.playTimes02.setText(DensityUtil.getFormatUnitString(list.get(position*2+1).getPlayNum()));
			vh.workTime02.setText(list.get(position*2+1).getPlayTime());
			vh.workLayout02.setVisibility(View.VISIBLE);
		}
		// Listeners are rebuilt on every bind so a recycled row reports the ids for its current
		// position, not the one it was first created for; with no callback set, taps do nothing.
		vh.workLayout01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.itemClick(list.get(position*2).getProgramId());
				}
				
			}
		});
		vh.workLayout02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.itemClick(list.get(position*2+1).getProgramId());
				}
			}
		});

		return view;
	}
	
	
	protected Callback mCallback;

	public Callback getmCallback() {
		return mCallback;
	}

	public void setmCallback(Callback mCallback) {
		this.mCallback = mCallback;
	}

	public interface Callback {
		void itemClick(String pid);
		
	}

}
