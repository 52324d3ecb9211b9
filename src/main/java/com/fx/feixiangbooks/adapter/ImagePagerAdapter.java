/*
 * Feeds advertisement banners to a recycling pager. Each page loads an image from the ad's picture
 * URL, and a click opens a screen chosen by the ad's link type. In infinite-loop mode the pager
 * reports Integer.MAX_VALUE pages, and getPosition folds each page index back into the list so the
 * banner can scroll forward without end. setInfiniteLoop returns the adapter so it can be chained
 * after construction.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.draw.AdvList;
import com.fx.feixiangbooks.ui.draw.AdvDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<AdvList> imageList;
    private LayoutInflater inflater;
    /**
     * The list length is taken once in the constructor. getPosition wraps against this stored
     * value, not the current list size.
     */
    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(final Context context, final List<AdvList> imageList) {
        this.context = context;
        this.imageList = imageList;
        this.size = imageList.size();
        this.inflater = LayoutInflater.from(context);
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : imageList.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Example: with 3 ads, page 7 maps to 7 % 3 = 1, the second ad. Without the loop the index
        // passes through unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A recycled page already carries its holder in the tag, so inflation and findViewById run
        // only for new pages.
        if (view == null) {
            view = inflater.inflate(R.layout.image_list_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.image_list_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The entity is captured for the click listener below, so each page opens the ad it
        // currently shows.
        final AdvList entity = imageList.get(getPosition(position));
        // With no picture URL the loader shows the default image.
        if (!TextUtils.isEmpty(entity.getPic())) {
            GeneralUtils.setImageLoader(entity.getPic(), holder.imageView, R.mipmap.banner_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.imageView, R.mipmap.banner_default_icon);
        }

        // The listener is set again on every bind, which replaces the one left from the page's
        // previous ad.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Link types 1 to 6 choose the target screen, and linkValue is passed under a key
                // that differs per target. Any other type makes the click do nothing. Type 1 also
                // sends the ad id and uses linkValue as the title.
                if (entity.getLinkType()==1) {
                    Intent toAdvDetailIntent=new Intent(context, AdvDetailActivity.class);
                    toAdvDetailIntent.putExtra("advId",entity.getAdvertId());
                    toAdvDetailIntent.putExtra("title",entity.getLinkValue());
                    context.startActivity(toAdvDetailIntent);
                }else if (entity.getLinkType()==2) {
                    Intent toWorkIntroduce=new Intent(context, WorkIntroduceActivity.class);
                    toWorkIntroduce.putExtra("bookId", entity.getLinkValue());
                    context.startActivity(toWorkIntroduce);
                }else if (entity.getLinkType()==3) {
                    Intent toWorkIntroduce=new Intent(context, AnchorDetailActivity.class);
                    toWorkIntroduce.putExtra("memberId", entity.getLinkValue());
                    context.startActivity(toWorkIntroduce);
                }else if (entity.getLinkType()==4) {
                    Intent toWorkIntroduce=new Intent(context, WorkDetailActivity.class);
                    toWorkIntroduce.putExtra("programId", entity.getLinkValue());
                    context.startActivity(toWorkIntroduce);
                }else if (entity.getLinkType()==5) {
                    Intent toWorkIntroduce=new Intent(context, ListenStoryWorkPlayActivity.class);
                    toWorkIntroduce.putExtra("storyId", entity.getLinkValue());
                    context.startActivity(toWorkIntroduce);
                }else if (entity.getLinkType()==6) {
                    Intent toWorkIntroduce=new Intent(context, GoToClassWorkPlayActivity.class);
                    toWorkIntroduce.putExtra("needAlbumId", entity.getLinkValue());
                    context.startActivity(toWorkIntroduce);
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returning this lets the call be chained onto the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
