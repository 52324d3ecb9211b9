/*
 * Lists every image in the device's external media store, newest modified first, in a four-column
 * grid where tapping a cell toggles its check mark. Picks are held in selectedPaths until the OK
 * button is pressed; then each becomes an ImageItem appended to the shared Bimp.tempSelectBitmap,
 * and the activity returns RESULT_OK. Earlier picks already in that list count toward the
 * PublicWay.num limit.
 */
package com.fx.feixiangbooks.ui.record.selectPicture;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.ui.record.selectPicture.util.Bimp;
import com.fx.feixiangbooks.ui.record.selectPicture.util.ImageItem;
import com.fx.feixiangbooks.ui.record.selectPicture.util.PublicWay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机相册选图：勾选的图片在点击完成后加入 Bimp.tempSelectBitmap，总数最多 PublicWay.num 张
 */
public class AlbumActivity extends BaseActivity {

    private GridView gridView;
    private AlbumGridAdapter adapter;
    /**
     * 相册中所有图片的路径
     */
    private List<String> paths = new ArrayList<String>();
    /**
     * 本次勾选的图片路径
     */
    private List<String> selectedPaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setNumColumns(4);
        adapter = new AlbumGridAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.okBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The projection holds only DATA, so column 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // query can return null, and the grid then stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // The adapter was set in initViews with an empty list, so it must be told the paths have
        // arrived.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("相册");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.okBtn) {
            for (String path : selectedPaths) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(path);
                imageItem.setImageUri(Uri.fromFile(new File(path)));
                // Appends rather than replaces, so images chosen on earlier visits stay in the
                // list.
                Bimp.tempSelectBitmap.add(imageItem);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    private void toggle(String path) {
        // Unchecking is always allowed; the limit applies only to adding.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (Bimp.tempSelectBitmap.size() + selectedPaths.size() >= PublicWay.num) {
            showToast("最多只能选择" + PublicWay.num + "张图片");
            // Returns before the refresh because nothing changed.
            return;
        } else {
            selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error, String tag) {

    }

    @Override
    public void onSuccess(Object data, String tag) {

    }

    /**
     * Binds each path to a cell, loading a center-cropped picture with Glide and showing the
     * checked or unchecked circle.
     */
    private class AlbumGridAdapter extends BaseAdapter {
        private Context context;

        AlbumGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell and caches its two ImageViews in a ViewHolder only when no recycled
            // view is passed in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_album_grid, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkIcon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String path = paths.get(position);
            Glide.with(context).load(new File(path)).centerCrop().into(holder.image);
            holder.checkIcon.setImageResource(selectedPaths.contains(path) ? R.mipmap.circle_selected : R.mipmap.circle_normal);
            // Set again on each bind because recycled cells move to new positions, and the
            // listener must capture this position's path.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView image;
            ImageView checkIcon;
        }
    }
}
