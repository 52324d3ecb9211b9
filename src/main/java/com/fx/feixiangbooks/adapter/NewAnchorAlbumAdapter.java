/*
 * Binds AnchorAlbumsList entries into rows that show a cover, name, play count, program count and
 * a subscribe button, inside a context that must be a WorkDetailActivity. Tapping a row hands the
 * album's id, name, counts and cover to the activity. Tapping the button opens LoginActivity when
 * no token is stored. Otherwise it calls newAnchorDingYue, flips the button image and reports the
 * new state with passNewDingYue or passNewNoDingYue. Per-album tap counts in an identity map keep
 * the flipped state when rows are recycled, and the shared value field carries the current count
 * between lookups and parity checks. setList must supply data first; until then getCount is 0.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.AnchorAlbumsList;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class NewAnchorAlbumAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced wholesale by setList, which also calls notifyDataSetChanged so the list view
	 * rebinds every row.
	 */
	private List<AnchorAlbumsList> list;
	
	public void setList(List<AnchorAlbumsList> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public NewAnchorAlbumAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the album at the position straight from the list that setList stored.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	/**
	 * Holds the subscribe tap count of the album being bound or tapped. Its parity decides whether
	 * the button shows the opposite of entity.getIsSubscribe().
	 */
	private int value = 0;

	/**
	 * Keyed by object identity rather than equals, so equal but distinct album objects in a newly
	 * set list start again at 0 taps. Nothing shown here removes entries, so counts outlive
	 * setList.
	 */
	private final Map<AnchorAlbumsList, Integer> tapCounts = new IdentityHashMap<AnchorAlbumsList, Integer>();

	/**
	 * An album that has never been tapped counts as 0, the even case that shows the server state
	 * unchanged.
	 */
	private int getTapCount(AnchorAlbumsList entity) {
		Integer count = tapCounts.get(entity);
		return count == null ? 0 : count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// Child views are looked up once and cached in the holder through setTag, so a
			// recycled row skips findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.new_anchor_album_item, null);
			viewHolder.albumIcon = (ImageView) convertView.findViewById(R.id.albumIcon);
			viewHolder.albumName = (TextView) convertView.findViewById(R.id.albumName);
			viewHolder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
			viewHolder.worksCount = (TextView) convertView.findViewById(R.id.worksCount);
			viewHolder.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A final copy lets the button listener below capture the holder of this exact row.
		final ViewHolder holder = viewHolder;
		// Each album keeps its own tap count, so a rebind shows the state left by its last tap.
		final AnchorAlbumsList entity = list.get(position);
		value = getTapCount(entity);
		// A null or empty cover passes null, together with the same default album image resource,
		// to the loader.
		if(!TextUtils.isEmpty(entity.getCover())){
			GeneralUtils.setImageLoader(entity.getCover(), holder.albumIcon, R.mipmap.new_morenzhuanji_background);
		}else{
			GeneralUtils.setImageLoader(null, holder.albumIcon, R.mipmap.new_morenzhuanji_background);
		}
		holder.albumName.setText(entity.getAlbumName());
		// The raw play number goes through DensityUtil.getFormatUnitString before display.
		holder.playTimes.setText(DensityUtil.getFormatUnitString(entity.getPlayNum()));
		// An empty or null story count shows "0个节目" instead of concatenating an empty value.
		if(!TextUtils.isEmpty(entity.getStoryNum())){
			holder.worksCount.setText(entity.getStoryNum() + "个节目");
		}else{
			holder.worksCount.setText("0个节目");
		}
		
		// Image rule: the server state is shown as is for an even count and inverted for an odd
		// one. Example: isSubscribe "1" with 0 taps gives true == true, so new_subscribe; with 1
		// tap true != false gives new_no_dingyue; "0" with 1 tap gives false == false, so
		// new_subscribe. getIsSubscribe must not be null here because equals is called on it.
		if(entity.getIsSubscribe().equals("1") == (value % 2 == 0)){
			holder.bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
		}else{
			holder.bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
		}
		
		// Albums flagged isUser "1" hide the button entirely. getIsUser must be non-null for the
		// same reason.
		if(entity.getIsUser().equals("1")){
			holder.bookBtn.setVisibility(View.GONE);
		}else{
			holder.bookBtn.setVisibility(View.VISIBLE);
		}
		// Listeners are set again on every bind so that a recycled view acts on its current album.
		// The cast throws ClassCastException if the adapter was built with any other context.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//进入album
				WorkDetailActivity workDetailActivity = (WorkDetailActivity) context;
				workDetailActivity.passNewAnchorAlbum(entity.getAlbumId(),entity.getAlbumName(),entity.getPlayNum(),entity.getStoryNum(),entity.getCover());
			}
		});
		
		holder.bookBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a stored token the tap only opens the login screen; the count and image
				// stay unchanged.
				if (TextUtils.isEmpty(MyPreferences.getToken())) {
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					//用户已登录
					WorkDetailActivity workDetailActivity = (WorkDetailActivity) context;
					// The activity is notified on every logged-in tap, whichever way the state
					// flips.
					workDetailActivity.newAnchorDingYue(entity.getAlbumId());
					// The incremented count is stored at once, so the next getView of this album
					// uses the new parity.
					value = getTapCount(entity) + 1;
					tapCounts.put(entity, value);
					// This applies the same parity rule as getView. Example: for isSubscribe "0",
					// the first tap makes the count 1 (odd), which shows new_subscribe and calls
					// passNewDingYue; the second tap makes it 2 and reverts to new_no_dingyue with
					// passNewNoDingYue.
					if(entity.getIsSubscribe().equals("1")){
						if(value % 2 == 0){
							holder.bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
							workDetailActivity.passNewDingYue(entity.getAlbumId());
						}else{
							holder.bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
							workDetailActivity.passNewNoDingYue(entity.getAlbumId());
						}
					}else{
						if(value % 2 == 0){
							holder.bookBtn.setBackgroundResource(R.mipmap.new_no_dingyue);
							workDetailActivity.passNewNoDingYue(entity.getAlbumId());
						}else{
							holder.bookBtn.setBackgroundResource(R.mipmap.new_subscribe);
							workDetailActivity.passNewDingYue(entity.getAlbumId());
						}
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views between binds; it is stored as the row view's tag.
	 */
	private class ViewHolder {
		private ImageView albumIcon;
		private TextView albumName;
		private TextView playTimes;
		private TextView worksCount;
		private Button bookBtn;
	}
}
