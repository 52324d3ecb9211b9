/*
 * Binds one selected-info row by loading its picture into the jxzxPic image with a default
 * placeholder and filling the title and guidance texts from the bean.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCSelectedInfoList;
import com.fx.feixiangbooks.ui.base.BaseAdapter;
import com.fx.feixiangbooks.ui.base.ViewHolder;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCInfoAdapter extends BaseAdapter<GTCSelectedInfoList> {


   public GTCInfoAdapter(Context context, List<GTCSelectedInfoList> list, int layoutId) {
      super(context, list, layoutId);
   }

   @Override
   public void convert(ViewHolder holder, GTCSelectedInfoList data) {
      ImageView imageView = (ImageView) holder.getViewById(R.id.jxzxPic);
      // The picture is handed to the image loader only when its text is non-empty; otherwise this
      // method leaves the image view untouched.
      if (!TextUtils.isEmpty(data.getPic().toString())) {
         GeneralUtils.setImageLoader(data.getPic().toString(), imageView, R.mipmap.all_work_default_icon);
      }
      holder.setTextView(R.id.jxzxTitle, data.getTitle());
      // Concatenating with "" turns the guidance value into a String whatever its declared type.
      holder.setTextView(R.id.jxzxGuidance, data.getGuidance() + "");
   }
}
