/*
 * Supplies image pages to a banner pager from maps holding pic, linkType, advertId and linkValue.
 * When infinite looping is on, the count becomes Integer.MAX_VALUE and each page position wraps
 * around the list by modulo. A tap sends linkValue, or advertId for ads, to the detail screen
 * chosen by linkType. addData must run before the pager asks for the count, because getCount reads
 * the list directly. setInfiniteLoop returns the adapter so that calls can be chained.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.draw.AdvDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;
import java.util.Map;

public class HomeBannerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<Map<String, Object>> imageList;
    /**
     * Cached by addData for the wrap-around; when looping is on, the list must not be empty, or
     * the modulo has nothing to divide by.
     */
    private int size;
    private boolean isInfiniteLoop;

    public HomeBannerAdapter(Context context) {
        this.context = context;
        this.isInfiniteLoop = false;
    }

    /**
     * Keeps the caller's list and records its size once; it does not redraw.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.imageList = mItems;
        size = imageList.size();
    }
    @Override
    public int getCount() {
        // The huge count lets the pager scroll forward almost endlessly, while getPosition folds
        // each index back into the real list.
        return isInfiniteLoop ? Integer.MAX_VALUE : imageList.size();
    }
    private int getPosition(int position) {
        // With 3 images and looping on, position 7 maps to 7 % 3 = 1; with looping off, positions
        // are used as they are.
        return isInfiniteLoop ? position % size : position;
    }
    @Override
    public View getView(int position, View view, ViewGroup container) {
        int newPosition = getPosition(position);
        Map<String, Object> map = imageList.get(newPosition);
        ViewHolder holder;
        // Inflates the page layout only once, and recycled pages reuse the cached holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
            holder = new ViewHolder();
            holder.image_list_image = (ImageView) view.findViewById(R.id.image_list_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The banner default icon stands in when the picture is missing or still loading.
        GeneralUtils.setImageLoader((String) map.get("pic"), holder.image_list_image, R.mipmap.banner_default_icon);
        final String linkType = (String) map.get("linkType");
        final String advertId = (String) map.get("advertId");   //轮播图ID
        final String linkValue = (String) map.get("linkValue");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing against string literals means a null or unknown linkType matches no
                // branch, so the tap does nothing.
                if ("1".equals(linkType)) {//广告链接
                    Intent intent = new Intent(context, AdvDetailActivity.class);
                    intent.putExtra("advId", advertId);
                    intent.putExtra("title", linkValue);
                    context.startActivity(intent);
                } else if ("2".equals(linkType)) {//书籍ID
                    Intent intent = new Intent(context, WorkIntroduceActivity.class);
                    intent.putExtra("bookId", linkValue);
                    context.startActivity(intent);
                } else if ("3".equals(linkType)) {//主播ID
                    Intent intent = new Intent(context, AnchorDetailActivity.class);
                    intent.putExtra("memberId", linkValue);
                    context.startActivity(intent);
                } else if ("4".equals(linkType)) {//作品ID
                    Intent intent = new Intent(context, WorkDetailActivity.class);
                    intent.putExtra("programId", linkValue);
                    context.startActivity(intent);
                } else if ("5".equals(linkType)){//Story ID（听故事）
                    Intent intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                    intent.putExtra("storyId", linkValue);
                    context.startActivity(intent);
                } else if ("6".equals(linkType)){//专辑ID（去上课）
                    Intent intent = new Intent(context, GoToClassWorkPlayActivity.class);
                    intent.putExtra("needAlbumId", linkValue);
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
     * Changing the mode does not redraw the pager, so it is best set before the adapter is
     * attached.
     */
    public HomeBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Holds the single image view of a banner page.
     */
    private static class ViewHolder {
        ImageView image_list_image;
    }

}
