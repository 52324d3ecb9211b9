/*
 * List adapter for a work-play list that always reports three rows and returns no items or ids.
 * getView inflates activity_gtc_workplay_item for rows that have no view to reuse and caches the
 * child views in a ViewHolder stored as the view's tag; it sets no text or image, so each row
 * shows what the layout defines.
 */
package com.fx.feixiangbooks.ui.goToClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fx.feixiangbooks.R;

public class GoToClassWorkPlayAdapter extends BaseAdapter {
   private Context context;

   /**
    * Holds a row's child views so recycled rows skip the findViewById lookups.
    */
   private class ViewHolder {
      SimpleDraweeView worksIcon;
      TextView worksName;
      TextView authorName;
      TextView workNameDes;
      TextView playTimes;
      TextView worksNumber;
   }

   public GoToClassWorkPlayAdapter(Context context) {
      this.context = context;
   }

   @Override
   public int getCount() {
      return 3;
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
         holder = new ViewHolder();
         // Inflating with a null parent means layout_ attributes on the item's root element are
         // not applied.
         convertView = LayoutInflater.from(context).inflate(R.layout.activity_gtc_workplay_item, null);
         holder.worksIcon = (SimpleDraweeView) convertView.findViewById(R.id.worksIcon);
         holder.worksName = (TextView) convertView.findViewById(R.id.worksName);
         holder.authorName = (TextView) convertView.findViewById(R.id.authorName);
         holder.playTimes = (TextView) convertView.findViewById(R.id.playTimes);
         holder.worksNumber = (TextView) convertView.findViewById(R.id.worksNumber);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      return convertView;
   }
}
