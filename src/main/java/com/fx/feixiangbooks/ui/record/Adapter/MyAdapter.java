/*
 * Shows a reorderable grid of picked images backed by the caller's ImageItem list. Its last entry
 * is drawn as an add tile while the shared Bimp.tempSelectBitmap holds fewer than 24 items.
 * getView builds or reuses a RelativeLayout whose four children are always in the same order:
 * image, add tile, counter text and delete button. Bitmaps load through BitmapCache, and the
 * callback applies a bitmap only if the view still shows the same path. A delete click removes the
 * item from both the list and the shared selection, tells the host activity, and refreshes the
 * grid. onDataModelMove reorders the same list after a drag.
 */
package com.fx.feixiangbooks.ui.record.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;
import com.fx.feixiangbooks.ui.record.selectPicture.util.Bimp;
import com.fx.feixiangbooks.ui.record.selectPicture.util.BitmapCache;
import com.fx.feixiangbooks.ui.record.selectPicture.util.ImageItem;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.File;
import java.util.List;

public class MyAdapter extends DragAdapter {


    private Context context;
    private List<ImageItem> list;

    BitmapCache cache;
    /**
     * The bitmap is applied only when the first extra parameter equals the ImageView's tag, which
     * normalImageView sets to the item's image path. A reused view that has since been rebound to
     * another item therefore never receives a stale image.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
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


    public MyAdapter(Context context, List<ImageItem> list) {

        this.context = context;
        this.list = list;
        cache = new BitmapCache();
    }


    @Override
    public void onDataModelMove(int fromPosition, int toPosition) {
        // Any move from or to the last position is ignored so the final entry stays at the end.
        // For example, with 5 entries, a move from 4 or to 4 changes nothing. Otherwise the item
        // is removed and reinserted at toPosition, which shifts the items in between by one.
        if (fromPosition + 1 == list.size() || (toPosition + 1 == list.size())) {
            // the last slot is not moved
        }
        else {
            ImageItem images = list.remove(fromPosition);
            list.add(toPosition, images);
        }
    }


    public int getCount() {
        return list.size();
    }

    public ImageItem getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The add tile is shown for the last position, or when the list is empty, but only while
        // fewer than 24 items are selected. At 24 the last slot is drawn as a normal image.
        boolean showAdd = (list.size() == 0 || position + 1 == list.size()) && Bimp.tempSelectBitmap.size() < 24;
        Log.e("TAG", "getView: " + position);
        return normalImageView(convertView, position, showAdd, parent);
    }

    private View normalImageView(View convertView, int position, boolean showAdd, ViewGroup root) {
        ImageView image = null;
        ImageView addImageView = null;
        RelativeLayout.LayoutParams params = null;

        TextView text= null;
        ImageView deleteImg = null;
        if (convertView == null) {

            RelativeLayout layout = new RelativeLayout(context);
            layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Padding alternates by position parity: even positions get 50 on the left and 25 on
            // the right, and odd positions get the reverse.
            layout.setPadding(position%2==0?50:25,20,position%2==0?25:50,20);
            text = new TextView(context);
             image = new ImageView(context);
            addImageView = new ImageView(context);
            deleteImg = new ImageView(context);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
             params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(50, 50);
            // The image is 280 px tall, and the 60 px counter text sits below it because its top
            // margin is also 280.
            params.height=280;
            params1.height=60;
            params1.topMargin=280;
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params3.addRule(RelativeLayout.ALIGN_TOP);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setBackgroundColor(context.getResources().getColor(R.color.theme_gray));
            addImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addImageView.setBackgroundColor(context.getResources().getColor(R.color.theme_gray));
            addImageView.setVisibility(View.GONE);
            text.setGravity(Gravity.LEFT);
            deleteImg.setBackgroundResource(R.mipmap.new_green_delegate);
            deleteImg.setTag(position);
            final ImageView button = deleteImg;
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                            // The position is read from the tag at click time, so after the view
                            // is reused it points at the current binding rather than the one that
                            // created the listener.
                            final int view_position = (int) button.getTag();
                            ImageItem item = list.get(view_position);
                            // For taken or cropped photos, the file behind the content URI is
                            // deleted from disk. Any failure during this is swallowed, so the
                            // entry is still removed.
                            if (item.isTakePhoto()||item.isWhetherCroped()) {
                                try {
                                    File file = new File(GeneralUtils.getPhotoPathFromContentUri(context, item.getImageUri()));
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                            // The entry is removed from the list only when the shared selection
                            // does not hold exactly 24 items. It is still dropped from the
                            // selection below.
                            if (Bimp.tempSelectBitmap.size()!=24){
                                list.remove(view_position);
                            }
                            if (Bimp.tempSelectBitmap.contains(item)) {
                                Bimp.tempSelectBitmap.remove(item);
                            }
                    ((ReImportDrawAty)context).setAll(false);
                            MyAdapter.this.notifyDataSetChanged();

                }
            });
            layout.addView(image,params);
            layout.addView(addImageView,params);
            layout.addView(text,params1);
            layout.addView(deleteImg,params3);
            convertView = layout;
        } else {
            if (position%2==0){
                ((RelativeLayout) convertView).setPadding(50,20,25,20);
            }else {
                ((RelativeLayout) convertView).setPadding(25,20,50,20);
            }
            // Reuse depends on the addView order used when the layout was built: 0 image, 1 add
            // tile, 2 text, 3 delete button.
            image = (ImageView) ((RelativeLayout) convertView).getChildAt(0);
            addImageView = (ImageView) ((RelativeLayout) convertView).getChildAt(1);
            text = (TextView) ((RelativeLayout) convertView).getChildAt(2);
            deleteImg = (ImageView) ((RelativeLayout) convertView).getChildAt(3);
        }


        if (showAdd) {
            text.setVisibility(View.INVISIBLE);
            deleteImg.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            addImageView.setVisibility(View.VISIBLE);
            addImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.record_uploadimg));
        } else {
            text.setVisibility(View.VISIBLE);
            deleteImg.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setTag(list.get(position).getImagePath());
            // The cache loads the thumbnail or the full image path asynchronously and reports back
            // through the tag-checking callback.
            cache.displayBmp(image, list.get(position).getThumbnailPath(), list.get(position).getImagePath(), list.get(position).isIgnoreCache(), callback);

        }
        // The tag is rewritten on every bind because recycled views keep the position they were
        // created for.
        deleteImg.setTag(position);
        // While the add slot exists, it is left out of the total. For example, 4 images plus the
        // add slot gives size 5, so the second tile reads "2/4". At 24 the full size is used.
        if (Bimp.tempSelectBitmap.size() < 24) {
            text.setText((position + 1) + "/" + (list.size() - 1));
        } else {
            text.setText((position + 1) + "/" + list.size());
        }
        return convertView;
    }

}
