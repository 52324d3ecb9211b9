/*
 * Feeds picture book pages to a flipping view, one Fresco image per page, and reports each load's
 * progress over EventBus. setList and setDirection both redraw. direction decides whether each
 * page image is fitted whole or stretched to fill the view. The fields and the holder are
 * protected, so subclasses can reach them.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.constant.Event;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 绘本翻页的适配器：每页一张网络图片。
 * 开始加载时发 START_LOAD_IMG，加载完成发 END_LOAD_IMG，失败发 FAILED_LOAD_IMG。
 */
public class FlipAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<PicsList> list;
    /**
     * 播放方向：1 竖屏（整页完整显示），2 竖屏/横屏（铺满）
     */
    protected int direction = 1;

    public FlipAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<PicsList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PicsList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow order rather than page identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent and false applies its layout params without adding the
            // view yet.
            convertView = inflater.inflate(R.layout.vendored_flip_adapter_item, parent, false);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row may still hold the scale type of the previous
        // direction; any value other than 2 fits the whole image.
        viewHolder.icon.getHierarchy().setActualImageScaleType(direction == 2
                ? ScalingUtils.ScaleType.FIT_XY : ScalingUtils.ScaleType.FIT_CENTER);

        String pic = list.get(position).getPic();
        // Passing the old controller lets Fresco reuse it for the recycled view; a null pic
        // becomes a null Uri instead of being parsed.
        viewHolder.icon.setController(Fresco.newDraweeControllerBuilder()
                .setUri(pic == null ? null : Uri.parse(pic))
                .setOldController(viewHolder.icon.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // Posted for every request submitted, so each bind, rebinds included,
                        // produces its own start event.
                        EventBus.getDefault().post(Event.START_LOAD_IMG);
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        EventBus.getDefault().post(Event.END_LOAD_IMG);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Failures post their own event instead of END_LOAD_IMG, so a listener
                        // that waits only for END_LOAD_IMG never hears of a failed page.
                        EventBus.getDefault().post(Event.FAILED_LOAD_IMG);
                    }
                })
                .build());
        return convertView;
    }

    protected static class ViewHolder {
        public SimpleDraweeView icon;
    }
}
