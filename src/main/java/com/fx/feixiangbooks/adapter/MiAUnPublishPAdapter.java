/*
 * Shows a user's unpublished album programs, using the row layout and item type of
 * MiAlbumDProgramAdapter but replacing both its binding and its click handling. convert chooses a
 * status image and a status line from the item's type and stores the item as the action button's
 * tag. onClick reads that tag back and passes the item's type, book id, program id, user flag and
 * play direction to this class's own Callback.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.AlbumDetailProgramItem;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.DensityUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class MiAUnPublishPAdapter extends MiAlbumDProgramAdapter{
    /**
     * Held here because the parent is given null for its own callback.
     */
    private Callback mCallback;

    public MiAUnPublishPAdapter(Context context, List<AlbumDetailProgramItem> mData, int resId, Callback callback) {
        // The parent keeps no callback; taps reach the onClick override below instead.
        super(context, mData, resId,null);
        mCallback = callback;
    }

    /**
     * status receives the tapped item's type, and resourceId receives its program id.
     */
    public interface Callback{
        void actionClick(View v, int status, String bookId, String resourceId, int isUser, int palyDirection);
    }


    @Override
    public void onClick(View v) {
        if (null!=mCallback) {
            // The tag set in convert returns the item of the row the recycled button belongs to
            // now.
            AlbumDetailProgramItem item  = (AlbumDetailProgramItem) v.getTag();
            mCallback.actionClick(v,item.getType(),item.getBookId(),item.getProgramId(),item.getIsUser(),item.getPalyDirection());
        }
    }

    @Override
    public void convert(ViewHolder holder, AlbumDetailProgramItem item) {
        ImageView ivLogo = holder.getViewById(R.id.ivLogo);
        LinearLayout btnAction = holder.getViewById(R.id.btnAction);
        TextView notThroughReason = holder.getViewById(R.id.notThroughReason);
        LinearLayout playLayout = holder.getViewById(R.id.playLinearLayout);
        ImageView ivStatus = holder.getViewById(R.id.ivStatus);


        // Every view that varies is reset on each bind, since a reused row may still carry the
        // previous item's state.
        TextView moRenZhuanJi = holder.getViewById(R.id.moRenZhuanJi);
        moRenZhuanJi.setVisibility(View.GONE);
        ivStatus.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        notThroughReason.setVisibility(View.VISIBLE);
        notThroughReason.setTextColor(mContext.getResources().getColor(R.color.text_gray9_color));
        notThroughReason.setGravity(Gravity.CENTER_VERTICAL);

        if (GeneralUtils.isNotNullOrZeroLenght(item.getProgramCover())){
            GeneralUtils.setImageLoader(item.getProgramCover(),ivLogo,R.mipmap.banner_default_icon);
        } else {
            GeneralUtils.setImageLoader(null, ivLogo, R.mipmap.banner_default_icon);
        }

        // Type 1 shows recording progress and expiry on one line: curPage 3, pageNum 10 and
        // expireTime 5 give "已录制3/10页 5天后过期". Types 2 to 4 each set their own image and text, and
        // any other type sets neither.
        if (item.getType() == 1) {
            ivStatus.setImageResource(R.mipmap.album_not_finish);
            String page1 = String.format("已录制%d/%d页",item.getCurPage(),item.getPageNum()) ;
            String page2 = String.format("%d天后过期",item.getExpireTime());
            notThroughReason.setText(page1+" "+page2);

        }else if (item.getType() == 2){
            ivStatus.setImageResource(R.mipmap.album_invalid);
            notThroughReason.setText("作品超过7天未编辑，建议重录");
        }else if (item.getType() == 3){
            ivStatus.setImageResource(R.mipmap.album_not_publish);
            notThroughReason.setText(String.format("%d天后过期",item.getExpireTime()));
        }else if (item.getType() == 4){
            ivStatus.setImageResource(R.mipmap.album_not_through);
            notThroughReason.setText(String.format("%d天后过期",item.getExpireTime()));
        }

        holder.setTextView(R.id.tvTitle, item.getProgramName());
        holder.setTextView(R.id.tvPeople, DensityUtil.getFormatUnitString(item.getProgramsPlayNum()));
        holder.setTextView(R.id.tvTime, String.format("更新时间：%s",item.getMakeTime()));
        holder.setTextView(R.id.workTime,item.getPlayTime());
        // The tag links the button to its current item before the shared listener is set.
        btnAction.setTag(item);
        btnAction.setOnClickListener(this);
    }
}
