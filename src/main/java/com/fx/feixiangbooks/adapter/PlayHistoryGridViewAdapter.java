/*
 * Shows one page, of at most three covers, out of a play-history list. setList takes the page
 * index and works out how many entries that page holds. getView then reads entries starting at
 * page * 3. Tapping a cover starts GoToClassWorkPlayActivity with the entry's teachId and a
 * playHistory flag. setList does not notify, so the caller must refresh the grid.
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

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.CTCPlayHistory;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class PlayHistoryGridViewAdapter extends BaseAdapter {
	Context context;
	private List<CTCPlayHistory> list;
	/**
	 * Always 1; it is sent as the playHistory extra so the play screen is opened in history mode.
	 */
	private int playHistory = 1;
	private int page;
	private int size;

	/**
	 * Overrides the count that setList computed; getCount still caps it at three.
	 */
	public void setSize(int size) {
		this.size = size;
	}

	public void setList(List<CTCPlayHistory> list, int page) {
		this.list = list;
		this.page = page;
		// If the list reaches the end of this page, the page is full; otherwise the remainder is
		// used. Example: 7 entries on page 0 gives 7 >= 3, so 3; on page 2, 7 >= 9 fails, so 7 % 3
		// = 1, showing entry 6. With 6 entries on page 2, 6 % 3 = 0 gives an empty page. The list
		// must be non-null.
		if (list.size() >= (page + 1) * 3) {
			this.size = 3;
		} else {
			this.size = list.size() % 3;
		}
	}

	public PlayHistoryGridViewAdapter(Context c) {
		this.context = c;
	}

	@Override
	public int getCount() {
		// Caps the count at three so that a larger value from setSize cannot overrun the page.
		if (size > 3) {
			return 3;
		} else {
			return size;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the history entry.
		return position;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_playhistory_gridview_item, null);
			viewHolder.worksIcon = (ImageView) convertView.findViewById(R.id.worksIcon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Offsets into the full list by the page. For example, position 1 on page 2 reads index 7.
		final CTCPlayHistory entity = list.get(position + page*3);
		// An empty cover passes null with the default work image resource.
		if(!TextUtils.isEmpty(entity.getCover())){
			GeneralUtils.setImageLoader(entity.getCover(), viewHolder.worksIcon, R.mipmap.all_work_default_icon);
		} else {
			GeneralUtils.setImageLoader(null, viewHolder.worksIcon, R.mipmap.all_work_default_icon);
		}
		// The teachId and history flag travel as Intent extras to the play screen.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, GoToClassWorkPlayActivity.class);
				intent.putExtra("teachId", entity.getTeachId());
				intent.putExtra("playHistory", playHistory);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView worksIcon;
	}
}
