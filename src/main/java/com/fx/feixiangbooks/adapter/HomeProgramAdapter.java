/*
 * Shows an album's programs as a RecyclerView list followed by one footer row that reports loading
 * progress. Each row is bound from a map whose numeric values are expected as Double. The play
 * icon and the click action depend on isLockPay, which combines the album price and purchase flag
 * set through setIsBuy with the row's own type. addData swaps the list without notifying, so the
 * caller must refresh; setIsBuy and changeState refresh the whole list themselves. Tapping an
 * unlocked row starts VideoActivity with the program id, album id and row position.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.player.VideoActivity;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;
import java.util.Map;

public class HomeProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<Map<String, Object>> mItems;

    /**
     * Album id sent along with every program this adapter launches.
     */
    private String albumId;

    /**
     * Footer mode read in onBindViewHolder: 0 shows the loading bar and text, 1 shows the end
     * marker, and other values leave the footer views as they were.
     */
    private int footState;

    /**
     * 0 means not bought; any other value counts as bought in isLockPay.
     */
    private int isPurchase;

    private double price;

    public HomeProgramAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the item list without calling notifyDataSetChanged, so the caller must refresh the
     * adapter afterwards.
     */
    public void addData(List<Map<String, Object>> items, String albumId) {
        mItems = items;
        this.albumId = albumId;
    }

    public void setIsBuy(int isPurchase, double price) {
        this.isPurchase = isPurchase;
        this.price = price;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a program row and anything else is the footer row, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_program, null);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_comment_foot, parent, false);
            return new FootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        if (viewType == 0) {
            Map<String, Object> map = mItems.get(position);

            ViewHolder viewHolder = (ViewHolder) holder;
            // A null or empty map still takes a position, so its row is hidden rather than
            // dropped. The VISIBLE reset below is needed because holders are reused.
            if (map == null || map.size() == 0) {
                viewHolder.itemView.setVisibility(View.GONE);
                return;
            }
            viewHolder.itemView.setVisibility(View.VISIBLE);

            //排序名次
            viewHolder.adapter_home_program_sort.setText((position + 1) + "");

            String title = (String) map.get("title");
            viewHolder.adapter_home_program_title.setText(title);

            String time = (String) map.get("duration");
            viewHolder.adapter_home_program_time.setText(time);

            // A missing or non-Double playNum makes the cast throw, and the count falls back to 0.
            int playCount = 0;
            try {
                playCount = GeneralUtils.doubleToInt((Double) map.get("playNum"));
            } catch (Exception e) {
            }
            viewHolder.adapter_home_program_play_count.setText(playCount + "");

            // Defaults to 2 when type is missing or not a Double, which locks the row in a paid
            // album that is not bought.
            int type = 2;
            try {
                type = GeneralUtils.doubleToInt((Double) map.get("type"));
            } catch (Exception e) {
            }

            // Example: price 9.9 and isPurchase 0 give locked for type 2 and unlocked for type 1.
            // A price of 0 unlocks every type.
            final boolean isLock = isLockPay(type);
            if (isLock) {
                viewHolder.adapter_home_program_play.setImageResource(R.mipmap.lock);
            } else {
                viewHolder.adapter_home_program_play.setImageResource(R.mipmap.program_play);
            }

            final String programId = (String) map.get("programId");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //已经付款或者为免费试听才能跳转播放页面
                    if (isLock) {
                        Toast.makeText(context, "您还没有购买课程", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent toProgramPlayIntent = new Intent(context, VideoActivity.class);
                        toProgramPlayIntent.putExtra("programId", programId);
                        toProgramPlayIntent.putExtra("albumId", albumId);
                        // position is the adapter position captured when the row was bound.
                        toProgramPlayIntent.putExtra("position", position);
                        context.startActivity(toProgramPlayIntent);
                    }
                }
            });


        } else {
            FootHolder footHolder = (FootHolder) holder;
            if (position == 0) {
                footHolder.foot_bar.setVisibility(View.GONE);
                footHolder.foot_tv.setVisibility(View.GONE);
                footHolder.foot_end.setVisibility(View.GONE);
            }
            // Only states 0 and 1 change the footer; any other state keeps the visibility set
            // earlier.
            switch (footState) {
                case 0: // 正在加载中
                    footHolder.foot_bar.setVisibility(View.VISIBLE);
                    footHolder.foot_tv.setVisibility(View.VISIBLE);
                    footHolder.foot_end.setVisibility(View.GONE);
                    break;
                case 1:// 已经全部加载完毕
                    footHolder.foot_bar.setVisibility(View.GONE);
                    footHolder.foot_tv.setVisibility(View.GONE);
                    footHolder.foot_end.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }

    /**
     * A row is locked only when all three hold: the price is above 0, isPurchase is 0 and the type
     * is not 1. Type 1 rows stay playable without buying.
     */
    private boolean isLockPay(int type) {
        if (price > 0) {
            //收费
            if (isPurchase == 0) {
                if (type==1){
                    return false;
                }else {
                    return true;
                }
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * 改变 状态
     *
     * @param state
     */
    public void changeState(int state) {
        this.footState = state;
        notifyDataSetChanged();
    }

    /**
     * The last position is the footer. A null or empty list reports the footer type, but
     * getItemCount is then 0, so nothing is bound.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.mItems == null || mItems.size() == 0) {
            return 1;
        }
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, but only when there are items. For example, 5 items give 6
        // rows and 0 items give 0 rows, so an empty list shows no footer.
        return this.mItems == null || mItems.size() == 0 ? 0 : mItems.size() + 1;
    }

    /**
     * Holds the views of one program row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView adapter_home_program_sort;

        ImageView adapter_home_program_play;

        TextView adapter_home_program_title;

        TextView adapter_home_program_play_count;

        TextView adapter_home_program_time;

        public ViewHolder(View itemView) {
            super(itemView);

            adapter_home_program_sort = (TextView) itemView.findViewById(R.id.adapter_home_program_sort);
            adapter_home_program_play = (ImageView) itemView.findViewById(R.id.adapter_home_program_play);
            adapter_home_program_title = (TextView) itemView.findViewById(R.id.adapter_home_program_title);
            adapter_home_program_play_count = (TextView) itemView.findViewById(R.id.adapter_home_program_play_count);
            adapter_home_program_time = (TextView) itemView.findViewById(R.id.adapter_home_program_time);

        }

    }

    /**
     * Holds the loading bar, loading text and end marker of the footer row.
     */
    public  class FootHolder extends RecyclerView.ViewHolder {
        ProgressBar foot_bar;
        TextView foot_tv;
        TextView foot_end;

        public FootHolder(View itemView) {
            super(itemView);

            foot_bar = (ProgressBar) itemView.findViewById(R.id.foot_bar);
            foot_tv = (TextView) itemView.findViewById(R.id.foot_tv);
            foot_end = (TextView) itemView.findViewById(R.id.foot_end);

        }

    }

}
