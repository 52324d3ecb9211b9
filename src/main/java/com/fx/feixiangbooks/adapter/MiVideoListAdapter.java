/*
 * Binds video items to the same row layout the album adapters use, showing cover, name, formatted
 * play count, update time and duration. convert uses the item's operation value to choose the
 * status image and to show either the play details or the rejection reason, then tags the action
 * button with the item. onClick reads that tag back and passes the operation and the video id to
 * the Callback. The program label views and moRenZhuanJi are hidden with INVISIBLE, so they still
 * take space in the row.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.VideoItem;
import com.fx.feixiangbooks.ui.base.BaseAdapter;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class MiVideoListAdapter extends BaseAdapter<VideoItem> implements View.OnClickListener{
    /**
     * Protected so subclasses can reach it; when it is null, taps do nothing.
     */
    protected Callback mCallback;
    @Override
    public void onClick(View v) {
        if (null!=mCallback) {
            // The tag set in convert gives the item of the row the recycled button now belongs to.
            VideoItem item  = (VideoItem) v.getTag();
            mCallback.actionClick(v,item.getOperation(),item.getVideoId());
        }
    }

    public MiVideoListAdapter(Context context, List<VideoItem> mData,int resId,Callback callback) {
        super(context, mData,resId);
        mCallback = callback;
    }

    public interface Callback{
        void actionClick(View v,int status,String videoId);
    }

    @Override
    public void convert(ViewHolder holder, VideoItem item) {
        ImageView ivLogo = holder.getViewById(R.id.ivLogo);
        TextView notThroughReason = holder.getViewById(R.id.notThroughReason);
        LinearLayout playLayout = holder.getViewById(R.id.playLinearLayout);
        TextView workTime = holder.getViewById(R.id.workTime);
        TextView moRenZhuanJi = holder.getViewById(R.id.moRenZhuanJi);
        TextView program = holder.getViewById(R.id.tvProgram);
        ImageView ivProgram = holder.getViewById(R.id.ivProgram);
        moRenZhuanJi.setVisibility(View.INVISIBLE);


        // An empty or null cover falls back to the video default icon, not the banner icon that
        // album rows use.
        if (GeneralUtils.isNotNullOrZeroLenght(item.getCover())){
            GeneralUtils.setImageLoader(item.getCover(),ivLogo,R.mipmap.video_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, ivLogo, R.mipmap.video_default_icon);
        }

        ImageView ivStatus = holder.getViewById(R.id.ivStatus);
        // Hidden first, so operation 2 and any value outside 0 to 3 show no status image;
        // operations 0 to 2 show the play details, and 3 shows the reason instead.
        ivStatus.setVisibility(View.INVISIBLE);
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

        // INVISIBLE keeps the space of these views in the layout while hiding them.
        program.setVisibility(View.INVISIBLE);
        ivProgram.setVisibility(View.INVISIBLE);

       holder.setTextView(R.id.tvTitle, item.getVideoName());
        holder.setTextView(R.id.tvPeople, DensityUtil.getFormatUnitString(item.getPlayNum()));
        holder.setTextView(R.id.tvTime, String.format("更新时间：%s",item.getMakeTime()));
        holder.setTextView(R.id.workTime,item.getPlayTime());

        // The item is stored as the button's tag for onClick to read back.
        LinearLayout btnAction = holder.getViewById(R.id.btnAction);
        btnAction.setTag(item);
        btnAction.setOnClickListener(this);
    }
}
