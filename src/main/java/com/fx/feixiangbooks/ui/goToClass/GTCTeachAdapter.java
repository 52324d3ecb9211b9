/*
 * Binds one teaching-album row with a cover image, album name, episode count, tag, author and play
 * count, each taken from a GTCHomeItem.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCHomeItem;
import com.fx.feixiangbooks.ui.base.BaseAdapter;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCTeachAdapter extends BaseAdapter<GTCHomeItem> {


   public GTCTeachAdapter(Context context, List<GTCHomeItem> list, int layoutId) {
      super(context, list, layoutId);
   }

   @Override
   public void convert(ViewHolder holder, GTCHomeItem data) {
      ImageView imageView = (ImageView) holder.getViewById(R.id.teachWorksIcon);
      // The cover is handed to the image loader only when its text is non-empty; otherwise this
      // method leaves the image view untouched.
      if (!TextUtils.isEmpty(data.getCover().toString())) {
         GeneralUtils.setImageLoader(data.getCover().toString(), imageView, R.mipmap.new_morenzhuanji_background);
      }
      holder.setTextView(R.id.teachAlbumName, data.getAlbumName());
      // The episode count is wrapped as 全…集, so an album number of 12 shows as 全12集.
      holder.setTextView(R.id.teachAlbumNum, "全" + data.getAlbumNum() + "集");
      holder.setTextView(R.id.teachTag, data.getTag());
      holder.setTextView(R.id.teachAuthor, data.getAuthor());
      // A missing play count is shown as 0 instead of passing null to the text view.
      if(data.getPlayNum() == null){
         holder.setTextView(R.id.teachPlayNum, "0");
      } else {
         holder.setTextView(R.id.teachPlayNum, data.getPlayNum());
      }

   }
}
