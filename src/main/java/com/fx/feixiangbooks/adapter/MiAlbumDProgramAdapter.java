/*
 * Binds album programs to rows of a generic BaseAdapter, showing each program's cover, title,
 * formatted play count, update time, duration and review status. convert uses the item's operation
 * value to choose the status image and to show either the play details or the rejection reason,
 * then tags the action button with the item. onClick reads that tag back and passes operation,
 * program id and user flag to the Callback given to the constructor. MiAUnPublishPAdapter extends
 * this class and replaces both methods.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.AlbumDetailProgramItem;
import com.fx.feixiangbooks.ui.base.BaseAdapter;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class MiAlbumDProgramAdapter extends BaseAdapter<AlbumDetailProgramItem> implements View.OnClickListener{
    /**
     * May be null, in which case onClick does nothing.
     */
    private Callback mCallback;

    public MiAlbumDProgramAdapter(Context context, List<AlbumDetailProgramItem> mData, int resId, Callback callback) {
        super(context, mData, resId);
        mCallback = callback;
    }

    /**
     * status receives the item's operation value, which convert treats as 0 to 3.
     */
    public interface Callback{
        void actionClick(View v, int status, String programId,int isUser);
    }


    @Override
    public void onClick(View v) {
        if (null!=mCallback) {
            // The tag set in convert identifies the tapped row's item without a position lookup.
            AlbumDetailProgramItem item  = (AlbumDetailProgramItem) v.getTag();
            mCallback.actionClick(v,item.getOperation(),item.getProgramId(),item.getIsUser());
            Log.e("","");
        }
    }

    @Override
    public void convert(ViewHolder holder, AlbumDetailProgramItem item) {
        ImageView ivLogo = holder.getViewById(R.id.ivLogo);
        LinearLayout btnAction = holder.getViewById(R.id.btnAction);
        TextView notThroughReason = holder.getViewById(R.id.notThroughReason);
        LinearLayout playLayout = holder.getViewById(R.id.playLinearLayout);
        TextView workTime = holder.getViewById(R.id.workTime);
        ImageView ivProgram = holder.getViewById(R.id.ivProgram);
        TextView tvProgram = holder.getViewById(R.id.tvProgram);

        TextView moRenZhuanJi = holder.getViewById(R.id.moRenZhuanJi);
        // These three views belong to the shared row layout and are hidden for every program row.
        moRenZhuanJi.setVisibility(View.GONE);
        ivProgram.setVisibility(View.GONE);
        tvProgram.setVisibility(View.GONE);


        // An empty or null cover is passed on as null together with the default banner icon.
        if (GeneralUtils.isNotNullOrZeroLenght(item.getProgramCover())){
            GeneralUtils.setImageLoader(item.getProgramCover(),ivLogo,R.mipmap.banner_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, ivLogo, R.mipmap.banner_default_icon);
        }

        ImageView ivStatus = holder.getViewById(R.id.ivStatus);
        // The status image is hidden first, so operation 2 and any value outside 0 to 3 show none;
        // only 0, 1 and 3 set and show one.
        ivStatus.setVisibility(View.INVISIBLE);
        // Operations 0 to 2 show the play details, and only 3 replaces them with the rejection
        // reason.
        if (item.getOperation() == 0) {//未发布
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.album_not_publish);
            playLayout.setVisibility(View.VISIBLE);
            notThroughReason.setVisibility(View.GONE);
        }else if (item.getOperation() == 1){//审核中
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.album_checking);
            playLayout.setVisibility(View.VISIBLE);
            notThroughReason.setVisibility(View.GONE);
        }else if (item.getOperation() == 2){//审核通过
            ivStatus.setVisibility(View.INVISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            notThroughReason.setVisibility(View.GONE);
        }else if (item.getOperation() == 3){//审核不通过
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.album_not_through);
            playLayout.setVisibility(View.GONE);
            notThroughReason.setVisibility(View.VISIBLE);
            notThroughReason.setText(item.getReason());
        }

        holder.setTextView(R.id.tvTitle, item.getProgramName());
        holder.setTextView(R.id.tvPeople, DensityUtil.getFormatUnitString(item.getProgramsPlayNum()));
        holder.setTextView(R.id.tvTime, String.format("更新时间：%s",item.getMakeTime()));
        holder.setTextView(R.id.workTime,item.getPlayTime());
        // The tag links the recycled button to its current item before the listener is set.
        btnAction.setTag(item);
        btnAction.setOnClickListener(this);
    }
}
