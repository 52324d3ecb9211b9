/*
 * Fills a RecyclerView with nine fixed entries, each pairing the label in names with the icon in
 * imgID at the same index, and reports no header or footer rows. When an entry is tapped, position
 * 1 goes straight through, and every other position opens LoginActivity if no token is stored.
 * When the tap goes through, the entry's prompt image is hidden and the position is handed to
 * ToActUtils.mineToAct to navigate.
 */
package com.fx.feixiangbooks.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.util.ToActUtils;

import java.util.List;
import java.util.Map;

/**
 * Function:我的适配器
 */

public class MineAdapter extends HeaderViewRecyclerAdapter {

    private Activity context;

    /**
     * Paired by index with imgID, so both arrays must keep the same length and order, because
     * getItemViewCount uses names.length to index imgID too.
     */
    private String[] names = new String[]{"签到","兑换","已购","作品","草稿箱","原创","历史","喜欢","收藏"};

    private int [] imgID = new int[]{R.mipmap.mine_sign,R.mipmap.mine_exchange,R.mipmap.mine_bought,
            R.mipmap.mine_works,R.mipmap.mine_draft,R.mipmap.mine_original,
            R.mipmap.mine_history, R.mipmap.mine_like, R.mipmap.mine_favorite};

    private List<Map<String, Object>> mItems;

    public MineAdapter(Activity context) {

        this.context = context;

    }

    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

    }



    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

    }

    /**
     * The row count comes from the fixed names array, not from data passed to addData.
     */
    @Override
    public int getItemViewCount() {
        return names.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mine,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {

        final ViewHolder holder = (ViewHolder) baseHolder;

        final String name = names[position];// 名称
        final int imgId = imgID[position];// 图标
        holder.adapter_mine_img.setImageResource(imgId);
//设置由名称确定的TextView
        holder.adapter_mine_tv.setText(name);
        //item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 1 (兑换) passes without a token; every other entry needs a non-empty
                // token from MyPreferences.
                if (position != 1 && TextUtils.isEmpty(MyPreferences.getToken())){
                    context.startActivity(new Intent(context,LoginActivity.class));
                }else {
                    // The prompt is hidden only when navigation goes ahead, not when the login
                    // screen opens.
                    holder.adapter_mine_prompt.setVisibility(View.GONE);
                    ToActUtils.mineToAct(context,position);
                }
            }
        });


    }
    /**
     * Holds the icon, prompt image and label of one entry, each found once when its view is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView adapter_mine_img,adapter_mine_prompt;
        TextView adapter_mine_tv;

        public ViewHolder(View view) {

            super(view);
            adapter_mine_tv = (TextView) view.findViewById(R.id.adapter_mine_tv);
            adapter_mine_prompt = (ImageView) view.findViewById(R.id.adapter_mine_prompt);
            adapter_mine_img = (ImageView) view.findViewById(R.id.adapter_mine_img);
        }
    }

}
