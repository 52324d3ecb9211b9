/*
 * Shows one page of at most four episode tiles taken from a shared list of GTCworkplayProgram
 * items. setList stores the whole list with a page index and works out how many tiles that page
 * holds, and getView maps tile i to list index page*4+i. The adapter is also a click listener that
 * forwards clicks to an optional Callback.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.goToClass.GTCworkplayProgram;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

public class GTCWorkGridViewAdapter extends BaseAdapter implements View.OnClickListener {

    private List<GTCworkplayProgram> list;
    private int size;
    private int page;
    Context context;
    protected Callback mCallback;
    @Override
    public void onClick(View v) {
        // Clicks are forwarded only when mCallback has been assigned; with no callback the click
        // is ignored.
        if (mCallback!=null){
            mCallback.actionClick();
        }

    }

    public interface Callback {
        public void actionClick();
    }
    public GTCWorkGridViewAdapter(Context context) {
        this.context=context;
    }

    public void setSize(int s){
        this.size=s;
    }

    public void setList(List<GTCworkplayProgram> list, int page) {
        this.list = list;
        this.page = page;
        // A full page of four when the list reaches the end of this page, otherwise the remainder:
        // 10 items on page 0 give 4 tiles (indices 0 to 3), while on page 2 they give 10 % 4 = 2
        // tiles (indices 8 and 9).
        if (list.size()>=(page+1)*4){
            this.size=4;
        }else {
            this.size=list.size()%4;
        }
    }

    @Override
    public int getCount() {
        // Caps the count at four even if setSize was given a larger value.
        return size<=4?size:4;
    }

    @Override
    public Object getItem(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_gtc_workplay_gridview_item, null);
            holder.worksIcon=(ImageView) view.findViewById(R.id.worksIcon);
            holder.worksTime= (TextView) view.findViewById(R.id.worksTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GTCworkplayProgram entity=list.get(page*4+i);
        if (!TextUtils.isEmpty(entity.getCover())){
            GeneralUtils.setImageLoader(entity.getCover(),holder.worksIcon,R.mipmap.all_work_default_icon);
        }else {
            GeneralUtils.setImageLoader(null, holder.worksIcon, R.mipmap.all_work_default_icon);
        }
        // The item's seq number is shown inside an episode label.
        holder.worksTime.setText("第"+entity.getSeq()+"集");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView worksIcon;
        TextView worksTime;

    }
}
