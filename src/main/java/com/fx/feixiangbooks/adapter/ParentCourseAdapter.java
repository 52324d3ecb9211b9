/*
 * Binds course entries held as maps into RecyclerView cards; the maps must carry the keys cover,
 * title, desc, subscribeNum, price, programNum, albumId and programId. The parent's header and
 * footer slots are unused, so every position is an item row. Tapping a card opens
 * HomeDetailMActivity with the albumId. The status label is visible only when a programId exists,
 * and tapping it opens VideoActivity with both ids. addData only swaps the list, so the caller
 * must trigger the refresh.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.player.VideoActivity;
import com.fx.feixiangbooks.ui.home.HomeDetailMActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class ParentCourseAdapter extends HeaderViewRecyclerAdapter {
	private Context context;
	private List<Map<String, Object>> mItems;
	public ParentCourseAdapter(Context context) {
		this.context = context;
	}
	
    /**
     * Replaces the list reference without notifying, so rows change only after the caller calls a
     * notify method.
     */
    public void addData(List<Map<String, Object>> items) {
        this.mItems = items;

    }
	/**
	 * With zero header and footer counts, the header and footer create and bind hooks below return
	 * null or do nothing.
	 */
	@Override
	public int getHeaderViewCount() {
		return 0;
	}
	@Override
	public int getFooterViewCount() {
		return 0;
	}
	@Override
	public int getItemViewCount() {
		// A list that addData has not yet set counts as empty.
		return mItems == null ? 0 : mItems.size();
	}
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_parent_course, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		final Map<String,Object> item = mItems.get(position);
		ViewHolder mHolder = (ViewHolder) holder;
		// The corner radius comes from the works_round dimension, converted to int pixels.
		mHolder.adapter_parent_course_pic.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));
        String cover = (String) item.get("cover");
        // Glide shows default_icon until the cover loads and caches it with DiskCacheStrategy.ALL.
        Glide.with(context).load(cover).placeholder(R.mipmap.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.adapter_parent_course_pic);
        
        String title = (String) item.get("title");
        mHolder.adapter_parent_course_title.setText(title);
        String desc = (String) item.get("desc");
        mHolder.adapter_parent_course_describe.setText(desc);
        String subscribeNum = (String) item.get("subscribeNum");
        mHolder.adapter_parent_course_subscribe.setText(subscribeNum + "人已订阅");
        // price and programNum must be non-null Doubles, because unboxing a null here throws.
        double price = (Double) item.get("price");
        int programNum = GeneralUtils.doubleToInt((Double) item.get("programNum"));
        // For example, price 0 with 12 lessons reads "免费/12节课", and price 9.9 reads "9.9元/12节课". A
        // whole price such as 10 shows as "10.0元" because the double is concatenated directly.
        String priceStr = price == 0 ? "免费" : price + "元";
        mHolder.adapter_parent_course_price.setText(priceStr + "/" + programNum + "节课");
        // Free courses get the free background and blue text; priced ones get the paid background
        // and orange text.
        int backgroundInt = price == 0 ? R.drawable.free_course_bg : R.drawable.pay_course_bg;
        int colorInt = Color.parseColor(price == 0 ? "#46abd1" : "#fc8a02");
        mHolder.adapter_parent_course_price.setBackgroundResource(backgroundInt);
        mHolder.adapter_parent_course_price.setTextColor(colorInt);
        final String albumId = (String) item.get("albumId");
        final String programId = (String) item.get("programId");
        // The play label is hidden when there is no programId, since the video screen needs one.
        if (TextUtils.isEmpty(programId)) {
        	mHolder.adapter_parent_course_status.setVisibility(View.GONE);
        } else {
        	mHolder.adapter_parent_course_status.setVisibility(View.VISIBLE);
        }
        
        // The whole card opens the album detail screen with only the albumId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,HomeDetailMActivity.class);
				intent.putExtra("albumId", albumId);
				context.startActivity(intent);
			}
		});
        
        // Set even when the label is hidden, but it can only be tapped when visible, so programId
        // is non-empty by then.
        mHolder.adapter_parent_course_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//视频播放
				Intent intent = new Intent(context, VideoActivity.class);
				intent.putExtra("albumId", albumId);
				intent.putExtra("programId", programId);
				context.startActivity(intent);
			}
		});
		
	}

	/**
	 * Looks up the card's views once when the holder is created; onBindItemViewHolder casts to
	 * this type.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		RoundImageView adapter_parent_course_pic;
		TextView adapter_parent_course_title;
		TextView adapter_parent_course_describe;
		TextView adapter_parent_course_subscribe;
		TextView adapter_parent_course_status;
		TextView adapter_parent_course_price;
		public ViewHolder(View view) {
			super(view);
			adapter_parent_course_pic =(RoundImageView) view.findViewById(R.id.adapter_parent_course_pic);
			adapter_parent_course_title = (TextView) view.findViewById(R.id.adapter_parent_course_title);
			adapter_parent_course_describe = (TextView) view.findViewById(R.id.adapter_parent_course_describe);
			adapter_parent_course_subscribe = (TextView) view.findViewById(R.id.adapter_parent_course_subscribe);
			adapter_parent_course_price = (TextView) view.findViewById(R.id.adapter_parent_course_price);
			adapter_parent_course_status = (TextView) view.findViewById(R.id.adapter_parent_course_status);
		}
	}

}
