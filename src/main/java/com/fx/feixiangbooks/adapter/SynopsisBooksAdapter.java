/*
 * Lists the programs of a course as selectable rows, optionally preceded by a head image row when
 * mtype is 1. Each row's data index is kept apart from its adapter position: with the head
 * present, adapter position p shows item p - 1. The selected index drives the green highlight. The
 * bought flag, together with each item's type, decides whether a lock icon shows. Taps on the head
 * or on a newly chosen row are reported through the FACallBack with codes 2 and 1, and a row tap
 * also moves the highlight itself.
 */
package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.inf.FACallBack;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.WifiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynopsisBooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> mItems;
    /**
     * Index into mItems, not the adapter position, of the highlighted row. It starts at 0, so the
     * first item is highlighted until another is chosen.
     */
    private int select;
    private FACallBack faCallBack;
    /**
     * When 1, adapter position 0 is the head row and every data row is shifted down by one.
     */
    private int mtype;

    public SynopsisBooksAdapter(Context context, FACallBack faCallBack) {
        this.context = context;
        this.faCallBack = faCallBack;
    }

    /**
     * Stores the caller's list reference without notifying, so the caller must refresh the view.
     */
    public void addData(List<Map<String, Object>> mItems) {
        this.mItems = mItems;
    }

    public List<Map<String, Object>> getItems() {
        return mItems;
    }

    /**
     * The type changes both the item count and the view types, so the list needs a refresh after
     * it is set.
     */
    public void setType(int type) {
        mtype = type;
    }

    public void setSelect(int position) {
        this.select = position;
    }

    public int getSelect() {
        return this.select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a program row and 1 is the head, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_synopsis_books, null);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_synopsis_books_head, parent, false);
            return new HeadHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with mtype 1 is the head. Every other position, and every row when mtype
        // is not 1, is type 0.
        if (mtype == 1 && position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == 1) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.adapter_synopsis_books_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The head tap sends no data, only code 2.
                    faCallBack.sendTo(null, 2);
                }
            });
        } else {
            // Subtracts one for the head: with mtype 1 and five items, adapter position 3 reads
            // item 2.
            Map<String, Object> map = mItems.get((mtype == 1) ? position - 1 : position);
            ViewHolder viewHolder = (ViewHolder) holder;

            // The highlight compares the data index with select, so the same shift applies here.
            if (select == ((mtype == 1) ? position - 1 : position)) {
                viewHolder.adapter_synopsis_books_bg.setBackgroundResource(R.drawable.synopsis_books_green);
                viewHolder.adapter_synopsis_books_rank.setTextColor(Color.parseColor("#51c34e"));
                viewHolder.adapter_synopsis_books_title.setTextColor(Color.parseColor("#51c34e"));
            } else {
                viewHolder.adapter_synopsis_books_bg.setBackgroundResource(R.drawable.synopsis_books_gray);
                viewHolder.adapter_synopsis_books_rank.setTextColor(Color.BLACK);
                viewHolder.adapter_synopsis_books_title.setTextColor(Color.BLACK);
            }

            String serial = (String) map.get("serial");
            // The type value is read as a Double and converted with GeneralUtils.doubleToInt
            // before it decides the lock.
            final int type1 = GeneralUtils.doubleToInt((Double) (map.get("type")));
            final String title = (String) map.get("programName");

            viewHolder.adapter_synopsis_books_title.setText(title);
            viewHolder.adapter_synopsis_books_rank.setText(serial);
            final String programId = (String) map.get("programId");

            // When bought, every row is unlocked. Otherwise only type 1 rows are open and all
            // other rows show the lock.
            if (isPay) {
                // 已经购买，解锁
                viewHolder.adapter_synopsis_books_lock.setVisibility(View.GONE);
            } else {
                // 未购买整课，type=1，解锁。否则上锁

                if (type1 == 1) {
                    viewHolder.adapter_synopsis_books_lock.setVisibility(View.GONE);
                } else {
                    viewHolder.adapter_synopsis_books_lock.setVisibility(View.VISIBLE);
                }
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                        Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Tapping the row that is already selected does nothing, so no repeat callback
                    // is sent.
                    if (select == ((mtype == 1) ? position - 1 : position)) {
                        return;
                    }

                    select = ((mtype == 1) ? position - 1 : position);
                    // Rebinds every row so the old highlight turns gray and the new one turns
                    // green.
                    notifyDataSetChanged();

                    Map<String, Object> map = new HashMap<>();
                    map.put("programId", programId);
                    map.put("type", type1);
                    // position here is the adapter position, which includes the head offset when
                    // mtype is 1, unlike select.
                    map.put("position", position);
                    map.put("mtype", mtype);
                    faCallBack.sendTo(map, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mtype == 1) {
            // With the head, a null list still yields one row (the head alone), and five items
            // give six rows.
            return mItems == null ? 1 : mItems.size() + 1;
        } else {
            return mItems == null ? 0 : mItems.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Applies only to a GridLayoutManager: the head spans two columns and each
                    // program row spans one.
                    return (getItemViewType(position) == 1) ? 2 : 1;
                }
            });
        }
    }

    /**
     * Read only during binding, so rows already shown keep their lock state until the list is
     * refreshed.
     */
    private boolean isPay;

    public void setIsBought(boolean isPay) {
        this.isPay = isPay;
    }

    /**
     * Holds the four views of a program row, found once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adapter_synopsis_books_bg;  // 背景图
        TextView adapter_synopsis_books_rank; // 排序
        TextView adapter_synopsis_books_title;   // 标题
        ImageView adapter_synopsis_books_lock;   // 锁

        public ViewHolder(View itemView) {
            super(itemView);
            adapter_synopsis_books_bg = (LinearLayout) itemView.findViewById(R.id.adapter_synopsis_books_bg);
            adapter_synopsis_books_rank = (TextView) itemView.findViewById(R.id.adapter_synopsis_books_rank);
            adapter_synopsis_books_title = (TextView) itemView.findViewById(R.id.adapter_synopsis_books_title);
            adapter_synopsis_books_lock = (ImageView) itemView.findViewById(R.id.adapter_synopsis_books_lock);
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {

        ImageView adapter_synopsis_books_head;   // 头部图片

        public HeadHolder(View itemView) {
            super(itemView);
            adapter_synopsis_books_head = (ImageView) itemView.findViewById(R.id.adapter_synopsis_books_head);
        }
    }

}
