/*
 * Binds a list of album records to item views: each row shows the cover, a status icon chosen by
 * the record's operation code, play and program counts, and an action button. The button carries
 * its row's ReAlbumItem as its view tag, and the adapter is itself the click listener, so onClick
 * reads the item back and forwards its fields to the optional Callback. The hideActionV flag is
 * fixed at construction and applies to every row.
 */
package com.fx.feixiangbooks.ui.record.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.record.ReAlbumItem;
import com.fx.feixiangbooks.ui.base.BaseAdapter;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class ReAlbumAdapter extends BaseAdapter<ReAlbumItem> implements View.OnClickListener {

    /**
     * Null when built with the three-argument constructor; button clicks are then ignored.
     */
    protected ReAlbumAdapter.Callback mCallback;
    /**
     * False unless the five-argument constructor sets it; when true, every row's action button is
     * made invisible.
     */
    private boolean hideActionV;

    @Override
    public void onClick(View view) {
        if (mCallback != null) {
            // The tag is the item set in convert, so the callback gets the data of the row that
            // was tapped, not of a recycled view.
            ReAlbumItem item = (ReAlbumItem) view.getTag();
            mCallback.actionClick(view, item.getOperation(), item.getAlbumType(), item.getType(),
                    item.getAlbumId());
        }
    }

    public interface Callback {

        void actionClick(View view, int operation, int albumType, int type, String albumId);

    }

    /**
     * No callback and action buttons shown; clicks on the action button do nothing.
     */
    public ReAlbumAdapter(Context context, List<ReAlbumItem> lists, int layoutId) {
        super(context, lists, layoutId);
    }

    public ReAlbumAdapter(Context context, List<ReAlbumItem> lists, int layoutId,
                          ReAlbumAdapter.Callback callback) {
        super(context, lists, layoutId);
        mCallback = callback;
    }

    public ReAlbumAdapter(Context context, List<ReAlbumItem> lists, int layoutId,
                          boolean hideActionV, ReAlbumAdapter.Callback callback) {
        super(context, lists, layoutId);
        mCallback = callback;
        this.hideActionV = hideActionV;
    }

    @Override
    public void convert(ViewHolder mHolder, ReAlbumItem item) {
        ImageView logo = (ImageView) mHolder.getViewById(R.id.ivLogo);
        TextView notThroughReason = (TextView) mHolder.getViewById(R.id.notThroughReason);
        LinearLayout playLinearLayout = (LinearLayout) mHolder.getViewById(R.id.playLinearLayout);


        TextView timeText = (TextView) mHolder.getViewById(R.id.workTime);
        SimpleDraweeView timeTextBg = (SimpleDraweeView) mHolder.getViewById(R.id.workTimeBg);

        TextView moRenZhuanJi = (TextView) mHolder.getViewById(R.id.moRenZhuanJi);

        // A null or empty cover still goes through the loader, with null and the same default
        // icon, so every bind updates the logo.
        if (GeneralUtils.isNotNullOrZeroLenght(item.getCover())) {
            GeneralUtils.setImageLoader(item.getCover(), logo, R.mipmap.video_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, logo, R.mipmap.video_default_icon);
        }
        ImageView ivStatus = (ImageView) mHolder.getViewById(R.id.ivStatus);
        // Reset first so a recycled row does not keep an earlier row's status icon; the approved
        // state and any operation code outside 0 to 3 leave it hidden. Codes outside 0 to 3 also
        // leave the play row and reason views as they were.
        ivStatus.setVisibility(View.INVISIBLE);
        if (item.getOperation() == 0) {
            //存草稿
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.album_not_publish);
            playLinearLayout.setVisibility(View.VISIBLE);
            notThroughReason.setVisibility(View.GONE);
        } else if (item.getOperation() == 1) {
            //审核中
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.album_checking);
            playLinearLayout.setVisibility(View.VISIBLE);
            notThroughReason.setVisibility(View.GONE);
        } else if (item.getOperation() == 2) {
            //审核通过
            ivStatus.setVisibility(View.INVISIBLE);
            playLinearLayout.setVisibility(View.VISIBLE);
            notThroughReason.setVisibility(View.GONE);
        } else if (item.getOperation() == 3) {
            //未通过
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.album_not_through);
            // A rejected album swaps the play row for the rejection reason.
            playLinearLayout.setVisibility(View.GONE);
            notThroughReason.setVisibility(View.VISIBLE);
            notThroughReason.setText(item.getReason());
        }
        mHolder.setTextView(R.id.tvTitle, item.getAlbumName());
        // The play count is formatted by DensityUtil.getFormatUnitString before display.
        mHolder.setTextView(R.id.tvPeople, DensityUtil.getFormatUnitString(item.getPlayNum()));
        mHolder.setTextView(R.id.tvProgram, String.format("%d个节目", item.getProgramNum()));
        mHolder.setTextView(R.id.tvTime, String.format("更新时间：%s", item.getMakeTime()));

        // Only type 1 shows the moRenZhuanJi label; INVISIBLE keeps its space so the row layout
        // does not shift.
        if (item.getType() == 1) {
            moRenZhuanJi.setVisibility(View.VISIBLE);
        } else {
            moRenZhuanJi.setVisibility(View.INVISIBLE);
        }

        // The time text and its background are hidden on every row.
        timeText.setVisibility(View.INVISIBLE);
        timeTextBg.setVisibility(View.INVISIBLE);

        LinearLayout btnAction = (LinearLayout) mHolder.getViewById(R.id.btnAction);

        // The button is only ever hidden here, never made visible again; this is consistent only
        // because the flag is the same for all rows.
        if (hideActionV) {
            btnAction.setVisibility(View.INVISIBLE);
        }

        // The tag and listener are set even when the button is hidden, so onClick can always find
        // the row's item.
        btnAction.setTag(item);
        btnAction.setOnClickListener(this);

    }

}
