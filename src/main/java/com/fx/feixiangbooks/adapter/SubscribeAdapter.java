/*
 * Shows a list of subscription entries, each a map of fields, in a HeaderViewRecyclerAdapter that
 * has no header or footer rows. The type given at construction picks the row layout: the book
 * layout for 1 and the course layout otherwise. It also decides whether a cancel button appears
 * (types 1 and 2) and whether the first three rows get rank badges (type 3). A cancel tap is
 * handed back through the FACallBack as a map. A tap on the row itself opens AlbumListActivity or
 * HomeDetailMActivity directly, after a network check. Until addData supplies a list, the item
 * count is zero.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.inf.FACallBack;
import com.fx.feixiangbooks.ui.draw.AlbumListActivity;
import com.fx.feixiangbooks.ui.home.HomeDetailMActivity;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 我的订阅
public class SubscribeAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    private List<Map<String, Object>> mItems;
    private FACallBack faCallBack;
    /**
     * Mode chosen by the caller. 1 and 2 show the cancel button and 3 shows rank badges. 1 also
     * selects the book layout and the album-list destination.
     */
    private int type;

    public SubscribeAdapter(Context context, int type, FACallBack faCallBack) {
        this.context = context;
        this.type = type;
        this.faCallBack = faCallBack;
    }

    /**
     * Keeps the given list reference rather than a copy and does not notify the RecyclerView, so
     * the caller must refresh afterwards.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }

    /**
     * Header and footer counts are zero, so the matching create methods return no holder and the
     * bind methods do nothing.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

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
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 rows use the book layout and every other type uses the course layout. One
        // ViewHolder serves both because it looks up the same view ids in either layout.
        if (type == 1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_subscribe_book, null);
            return new ViewHolder(inflate);
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_subscribe_course, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Map<String, Object> map = mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Corner radius comes from the works_round dimension in pixels, truncated to an int.
        viewHolder.adapter_subscribe_pic.setCornerDp((int) context.getResources().getDimension(R.dimen.works_round));

        //  封面
        String cover = (String) map.get("cover");
        // Glide loads the cover URL asynchronously and caches both the original and the resized
        // image on disk.
        Glide.with(context).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.adapter_subscribe_pic);

        viewHolder.adapter_subscribe_cancel.setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns any value, including a number or null, into
        // text (null becomes "null"). itemId, by contrast, is cast and must already be a String.
        final String albumId = map.get("albumId") + "";
        final String itemId = (String) map.get("itemId");
        final String subscribeId = map.get("subscribeId") + "";

        // The cancel is not carried out here. A map holding the item id under albumId, the
        // subscription id, type 0 and the row position is passed to the callback with code -1.
        viewHolder.adapter_subscribe_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("albumId", itemId);
                map.put("subscribeId", subscribeId);
                map.put("type", 0);
                map.put("position", position);

                if (faCallBack != null) {
                    faCallBack.sendTo(map, -1);
                }
            }
        });

        // Both optional views are hidden first because a recycled holder may carry the state of an
        // earlier row.
        viewHolder.adapter_subscribe_cancel.setVisibility(View.GONE);
        viewHolder.adapter_subscribe_rank.setVisibility(View.GONE);

        if (type == 1 || type == 2) {
            viewHolder.adapter_subscribe_cancel.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            // Type 3 ranks rows by position: positions 0, 1 and 2 get the first, second and third
            // badges. From position 3 on, the image is cleared and hidden, so the fourth row shows
            // no badge.
            if (position == 0) {
                viewHolder.adapter_subscribe_rank.setImageResource(R.mipmap.first);
                viewHolder.adapter_subscribe_rank.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                viewHolder.adapter_subscribe_rank.setImageResource(R.mipmap.second);
                viewHolder.adapter_subscribe_rank.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                viewHolder.adapter_subscribe_rank.setImageResource(R.mipmap.third);
                viewHolder.adapter_subscribe_rank.setVisibility(View.VISIBLE);
            } else {
                viewHolder.adapter_subscribe_rank.setImageResource(0);
                viewHolder.adapter_subscribe_rank.setVisibility(View.GONE);
            }
        }

        // 标题
        final String title = (String) map.get("title");
        viewHolder.adapter_subscribe_title.setText(title);

        // 描述
        String desc = (String) map.get("desc");
        viewHolder.adapter_subscribe_describe.setText(desc);

        // 订阅人数
        String subscribeNum = (String) map.get("subscribeNum");
        // subscribeNum must be a String; a missing value prints as "null" in front of the suffix.
        viewHolder.adapter_subscribe_number.setText(subscribeNum + "人已订阅");

        // 作者
        final String nickName = (String) map.get("nickName");
        viewHolder.adapter_subscribe_author.setText(nickName);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {    // 整体
            @Override
            public void onClick(View v) {

                // When the reported network type is empty, only a toast is shown and no screen
                // opens.
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Type 1 opens the album list with the item id, album type 1 and a title built
                // from the author's nickname. Other types open the detail screen, passing itemId
                // for type 2 and the stringified albumId for any other type.
                if (type == 1) {
                    Intent intent = new Intent(context, AlbumListActivity.class);
                    intent.putExtra("albumId", itemId);
                    intent.putExtra("albumType", 1);
                    intent.putExtra("title", nickName + "的专辑");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeDetailMActivity.class);
                    if (type == 2) {
                        intent.putExtra("albumId", itemId);
                    } else {
                        intent.putExtra("albumId", albumId);
                    }

                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Looks up the seven row views once per holder so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView adapter_subscribe_pic;   // 背景图
        TextView adapter_subscribe_title;   // 标题
        TextView adapter_subscribe_author;   // 作者
        TextView adapter_subscribe_describe;   // 描述
        ImageView adapter_subscribe_cancel;   // 取消订阅
        TextView adapter_subscribe_number;   // 数量
        ImageView adapter_subscribe_rank;   // 排名

        public ViewHolder(View itemView) {
            super(itemView);
            adapter_subscribe_pic = (RoundImageView) itemView.findViewById(R.id.adapter_subscribe_pic);
            adapter_subscribe_title = (TextView) itemView.findViewById(R.id.adapter_subscribe_title);
            adapter_subscribe_author = (TextView) itemView.findViewById(R.id.adapter_subscribe_author);
            adapter_subscribe_describe = (TextView) itemView.findViewById(R.id.adapter_subscribe_describe);
            adapter_subscribe_cancel = (ImageView) itemView.findViewById(R.id.adapter_subscribe_cancel);
            adapter_subscribe_number = (TextView) itemView.findViewById(R.id.adapter_subscribe_number);
            adapter_subscribe_rank = (ImageView) itemView.findViewById(R.id.adapter_subscribe_rank);
        }
    }
}
