/*
 * Supplies the banner pages of the literature home page. Each page shows one LiteratureAdvert
 * picture and, when tapped, opens the screen that matches the advert's link type. Pages are built
 * from a recycled view with a cached ViewHolder. With infinite looping switched on, getCount
 * reports Integer.MAX_VALUE and getPosition folds any pager position back onto the list with a
 * modulo, so the pager can keep scrolling in one direction.
 */
package com.fx.feixiangbooks.ui.Literature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.adapter.RecyclingPagerAdapter;
import com.fx.feixiangbooks.bean.Literature.LiteratureAdvert;
import com.fx.feixiangbooks.ui.draw.AdvDetailActivity;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * explain：文献首页广告图
 */
public class ImagePagerLiteratureAdapter extends RecyclingPagerAdapter {
    private LayoutInflater inflater;
    private Context context;

    private List<LiteratureAdvert> imageList;
    /**
     * The list size is captured once in the constructor and getPosition uses it, so later changes
     * to the list are not reflected in the modulo.
     */
    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerLiteratureAdapter(Context context, List<LiteratureAdvert> imageList) {
        this.context = context;
        this.imageList = imageList;
        this.size = imageList.size();
        inflater = LayoutInflater.from(context);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : imageList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // For example, with three adverts, pager position 7 maps to 7 % 3 = 1, the second advert;
        // without looping the position is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A fresh page is inflated and its ImageView is cached in a ViewHolder tag; a recycled
        // page reuses that holder and skips findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.image_list_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.image_list_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Final so the click listener below can capture this advert.
        final LiteratureAdvert entity=imageList.get(getPosition(position));


        // With no picture URL the loader shows the default image.
        if (!TextUtils.isEmpty(entity.getPic())) {
            GeneralUtils.setImageLoader(entity.getPic(),holder.imageView,R.mipmap.all_work_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, holder.imageView, R.mipmap.all_work_default_icon);
        }


        // A new listener replaces any listener left on a recycled view, so a tap always acts on
        // the advert now shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link type picks the target screen: 1 opens advert detail by advert id, 2
                // book intro, 3 anchor, 4 story, 5 original story play and 6 class play, each of
                // the last five passing linkValue; any other value does nothing.
                if(entity.getLinkType()==1){//广告
                    Intent intent=new Intent(context,AdvDetailActivity.class);
                    intent.putExtra("advId",entity.getAdvertId());
                    intent.putExtra("title","广告详情");
                    context.startActivity(intent);
                }else if(entity.getLinkType()==2){//书籍详情
                    Intent intent=new Intent(context,WorkIntroduceActivity.class);
                    Bundle bundle=new Bundle();
                    // Only the book screen gets linkValue as a String inside a Bundle; the other
                    // branches put the raw value on the intent directly.
                    bundle.putString("bookId", String.valueOf(entity.getLinkValue()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(entity.getLinkType()==3){//主播详情
                    Intent intent = new Intent(context, AnchorDetailActivity.class);
                    intent.putExtra("memberId", entity.getLinkValue());
                    context.startActivity(intent);
                }else if(entity.getLinkType()==4){//故事详情
                    Intent intent=new Intent(context,WorkDetailActivity.class);
                    intent.putExtra("programId",entity.getLinkValue());
                    context.startActivity(intent);
                }else if(entity.getLinkType()==5){//原创故事详情
                    Intent intent=new Intent(context,ListenStoryWorkPlayActivity.class);
                    intent.putExtra("storyId",entity.getLinkValue());
                    context.startActivity(intent);
                }else if(entity.getLinkType()==6){//元气课堂详情
                    Intent intent=new Intent(context,GoToClassWorkPlayActivity.class);
                    intent.putExtra("needAlbumId",entity.getLinkValue());
                    context.startActivity(intent);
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
    public ImagePagerLiteratureAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after construction.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
