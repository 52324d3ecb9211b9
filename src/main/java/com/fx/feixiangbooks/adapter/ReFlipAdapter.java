/*
 * Binds the page pictures of a recorded book to a flip view, using the inflater and PicsList list
 * it inherits from FlipAdapter. Each page goes into a SimpleDraweeView from one of two sources.
 * Pages with a book id go through GeneralUtils.setImageLoader. Other pages go through a
 * BitmapCache that decodes a large bitmap and reports back through an ImageCallback. In the cache
 * branch the view's tag carries the expected picture path, so the callback can drop bitmaps that
 * arrive after the view has been reused for another page.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.PicsList;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.record.selectPicture.util.BitmapCache;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

/**
 * 录制的书籍前翻页
 */
public class ReFlipAdapter extends FlipAdapter {
    /**
     * Treats params[0] as the requested path and shows the bitmap only if it equals the view's
     * current tag. A mismatch, a null view or a null bitmap is only logged.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e("====TAG===", "callback, bmp not match");
                }
            } else {
                Log.e("====TAG===", "callback, bmp null");
            }
        }
    };
    /**
     * One cache per adapter instance, shared by every page this adapter binds.
     */
    BitmapCache cache = new BitmapCache();

    public ReFlipAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with the parent but without attaching to it, looks the icon up once, and keeps
        // the holder as the tag for reuse.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.activity_recording_adapter_item, parent, false);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the picture path is empty or null, neither loader runs and the view keeps whatever
        // image it showed before.
        PicsList entity = list.get(position);
        if (!TextUtils.isEmpty(entity.getPic())) {
            // Pages that have a book id go through the image loader and post
            // LOAD_RECORDING_IMG_START and LOAD_RECORDING_IMG_END on the EventBus. A failed or
            // cancelled load also posts the end event.
            if (GeneralUtils.isNotNullOrZeroLenght(entity.getBookId())) {
                // Clearing the tag makes any late cache callback for this reused view fail the
                // path check, so that callback only logs.
                viewHolder.icon.setTag(null);
                //提前下载
                // 使用ImageLoader显示图片
                GeneralUtils.setImageLoader(entity.getPic(), viewHolder.icon,
                        R.mipmap.banner_default_icon, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                                EventBus.getDefault().post(Event.LOAD_RECORDING_IMG_START);
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1,
                                                        FailReason arg2) {
                                EventBus.getDefault().post(Event.LOAD_RECORDING_IMG_END);
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap arg2) {
                                EventBus.getDefault().post(Event.LOAD_RECORDING_IMG_END);
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                                EventBus.getDefault().post(Event.LOAD_RECORDING_IMG_END);
                            }
                        }
                );
            } else {
                // The tag is set before displayBigBmp so the callback's path check compares
                // against this page's picture.
                viewHolder.icon.setTag(entity.getPic());
                cache.displayBigBmp(viewHolder.icon, null, entity.getPic(),
                        callback);
            }
        }
        // Applied to every page, whichever loader ran.
        viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return convertView;
    }

}
