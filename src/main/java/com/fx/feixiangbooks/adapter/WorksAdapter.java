/*
 * Binds a list of contest works into RecyclerView rows, one Map per work with string keys such as
 * programName, cover, likeNum and isLike, and adds one footer row that shows the current number of
 * entrants. The caller passes the list with addData and sets process, ranking, group and peopleNum
 * through setters. onBindItemViewHolder reads these values each time a row is bound. The type
 * given to the constructor decides whether rows get a delete button (MY_WORKS) or hide their
 * ranking (SEARCH_WORKS). A like click first changes the row's own map, then reports to CallBack,
 * and the row shows its add-like view for 800 ms.
 */
package com.fx.feixiangbooks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.act.VerticalActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.view.RoundImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参赛作品列表
 */
public class WorksAdapter extends HeaderViewRecyclerAdapter {
    /**
     * Kept by reference, not copied. Like clicks write into these maps, and the whole list is
     * passed to VerticalActivity, so the caller sees the same changes. It stays null until addData
     * runs, and getItemViewCount then reports 0.
     */
    private List<Map<String, Object>> mItems;
    private Context context;
    private CallBack mCallBack;
    private String activityId;
    /**
     * Compared only against the three constants below. Any other value gets neither the delete
     * button nor the hidden ranking.
     */
    private int typeWorks;//0全部作品；1我的作品列表；2搜索结果
    public static final int ALL_WORKS = 0;
    public static final int MY_WORKS = 1;
    public static final int SEARCH_WORKS = 2;
    /**
     * When true, positions 0, 1 and 2 get the first, second and third medal images.
     */
    private boolean isRanking = false;//显示前三名标识
    /**
     * An empty string means no group, and the detail intent then carries no groupId extra. Each
     * like callback also receives it.
     */
    public String groupId = "";
    /**
     * One toast serves every refusal message on a like click; each click sets its text before
     * showing it.
     */
    private Toast mtoast;
    /**
     * -1 means no row. A like click sets it to the clicked row, and it is cleared 800 ms after
     * that row shows its add-like view.
     */
    public int likePosition = -1;

    public WorksAdapter(Context context, String activityId, int type,
                        CallBack callBack) {
        this.context = context;
        this.activityId = activityId;
        this.typeWorks = type;
        this.mCallBack = callBack;

        if (mtoast == null) {
            mtoast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * "0" hides the footer count. Null, empty or the literal "null" leave the footer view as its
     * layout or a previous bind left it.
     */
    public String peopleNum;//现投稿人数
    public void setPeopleNum(String people){
        peopleNum = people;
    }
    public void setGroupId(String group) {
        groupId = group;
    }
    public void setRanking(boolean isRank) {
        isRanking = isRank;
    }

    /**
     * Replaces the list rather than appending to it, and does not notify the RecyclerView itself.
     */
    public void addData(List<Map<String, Object>> data) {
        mItems = data;
    }

    @Override
    public int getItemViewCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;//有header、改此处
    }

    @Override
    public int getFooterViewCount() {
        // Fixed at 1, so the footer row exists even when there are no works.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent keeps the layout_* attributes of the row's root view.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_works,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_works_foot,
                parent, false);
        return new FootHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {
        FootHolder footHolder = (FootHolder) holder;
        // Example: "12" makes the count visible with 12 in its text; "0" hides it.
        if (!TextUtils.isEmpty(peopleNum) && !"null".equals(peopleNum)) {
            if("0".equals(peopleNum)){
                footHolder.adapter_works_foot_count.setVisibility(View.GONE);
            } else{
                footHolder.adapter_works_foot_count.setVisibility(View.VISIBLE);
                footHolder.adapter_works_foot_count.setText("现投稿人数" + peopleNum + "人");
            }
            return;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder,
                                     final int position) {
        Map<String, Object> item = mItems.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        final String programName = (String) item.get("programName");
        String cover = (String) item.get("cover");
        String babyName = (String) item.get("babyName");
        String nickName = (String) item.get("nickName");
        final String likeNum = (String) item.get("likeNum");
        final String itemGroupId = (String) item.get("groupId");
        // The ranking arrives as a Double. Any exception from the cast or from
        // GeneralUtils.doubleToInt falls back to 0, which is then shown as the rank.
        int ranking = 0;
        try {
            ranking = GeneralUtils.doubleToInt((Double) item.get("ranking"));
        } catch (Exception e) {
            ranking = 0;
        }
        // Defaults to 2, a value the like handler lets through. Statuses 0, 1 and 3 block liking
        // with a toast.
        int status = 2;
        try {
            status = GeneralUtils.doubleToInt((Double) item.get("status"));
        } catch (Exception e) {
            status = 2;
        }
        final String programId = (String) item.get("programId");
        final String isLike = (String) item.get("isLike"); //0 未点赞
        // Only "0" shows the empty heart. Any other value, null included, shows the filled heart.
        if ("0".equals(isLike)) {
            holder.adapter_works_favorite.setImageResource(R.mipmap.heart);
            holder.adapter_works_add_like.setVisibility(View.GONE);
        } else {
            holder.adapter_works_favorite.setImageResource(R.mipmap.hot_heart);
            // Matches only the row rebound right after a like, not an unlike, because an unlike
            // sets isLike to "0" and takes the branch above. The delayed task hides the view again
            // and resets likePosition.
            if (likePosition != -1 && likePosition == position) {
                holder.adapter_works_add_like.setVisibility(View.VISIBLE);
                holder.adapter_works_add_like.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.adapter_works_add_like.setVisibility(View.GONE);
                        likePosition = -1;
                    }
                }, 800);
            }
        }
        // The delete click passes the position and programId captured at bind time to
        // CallBack.delete.
        if (typeWorks == MY_WORKS) {
            holder.adapter_works_delete.setVisibility(View.VISIBLE); //我的作品可以删除
            holder.adapter_works_item.setBackgroundResource(R.mipmap.my_works_bg);
            holder.adapter_works_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.delete(position, programId);
                    }
                }
            });
        }
        if (typeWorks == SEARCH_WORKS) {
            holder.adapter_works_ranking.setVisibility(View.INVISIBLE);//搜索结果不显示排名
        }

        holder.adapter_works_name.setText(babyName);
        holder.adapter_works_baby.setText(programName);
        holder.adapter_works_user.setText(nickName);
        holder.adapter_works_ranking.setText("当前排名：" + ranking);
        holder.adapter_works_count.setText(likeNum);

        // The else branch clears the image and hides it, so a recycled holder does not keep a
        // medal from an earlier row.
        if (isRanking && position == 0) {
            holder.adapter_works_rank_no.setImageResource(R.mipmap.first);
            holder.adapter_works_rank_no.setVisibility(View.VISIBLE);
        } else if (isRanking && position == 1) {
            holder.adapter_works_rank_no.setImageResource(R.mipmap.second);
            holder.adapter_works_rank_no.setVisibility(View.VISIBLE);
        } else if (isRanking && position == 2) {
            holder.adapter_works_rank_no.setImageResource(R.mipmap.third);
            holder.adapter_works_rank_no.setVisibility(View.VISIBLE);
        } else {
            holder.adapter_works_rank_no.setImageResource(0);
            holder.adapter_works_rank_no.setVisibility(View.GONE);
        }
        // getDimension returns the dimension already converted to pixels, and the cast drops the
        // fraction.
        holder.adapter_works_pic.setCornerDp((int)context.getResources().getDimension(R.dimen.works_round));
        // DiskCacheStrategy.ALL caches both the source image and the resized result. The default
        // icon shows until the cover loads or when it is missing.
        Glide.with(context).load(cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.all_work_default_icon).into(holder.adapter_works_pic);

        holder.adapter_works_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, or the cast below throws ClassCastException.
                // Request code 1 returns the result to that Activity's onActivityResult. mItems is
                // sent whole, so the list and its maps must be Serializable.
                Intent intent = new Intent(context, VerticalActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("programId", programId);
                // Stays 0 until setProcess is called.
                intent.putExtra("process", process); //当前活动处于哪一阶段
                if (!TextUtils.isEmpty(groupId)) {
                    intent.putExtra("groupId", groupId);
                }
                intent.putExtra("initData", (Serializable) mItems);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });

        // A copy is needed because status is reassigned inside the try blocks. That makes it not
        // effectively final, so the anonymous listener cannot capture it.
        final int finalStatus = status;
        holder.adapter_works_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and ended voting wins over any status. Only this toast
                // sets center gravity, and because the toast is shared, later messages keep that
                // gravity.
                if (process >= 3) {
                    mtoast.setText("投票已结束");
                    mtoast.setGravity(Gravity.CENTER, 0, 0);
                    mtoast.show();
                    return;
                } else if (finalStatus == 1 || finalStatus == 0) {
                    mtoast.setText("作品正在审核中，请稍候");
                    mtoast.show();
                    return;
                } else if (finalStatus == 3) {
                    mtoast.setText("抱歉，你的作品未通过审核");
                    mtoast.show();
                    return;
                }

                // Optimistic toggle, applied to the shared map before the callback. With likeNum
                // "5" and isLike "1", the map becomes "4"/"0"; with isLike "0" it becomes "6"/"1".
                // The unlike count never goes below 0. likeMap carries the new isLike, the
                // programId and the new count, which the other screens read from the LikeBean.
                int likeNums = 0;
                Map<String, Object> likeMap = new HashMap<>();
                // likeNum and isLike are the values captured at bind time. The notifyItemChanged
                // below rebinds the row, so the next click sees the updated map values. A null or
                // non-numeric count throws NumberFormatException.
                likeNums = Integer.parseInt(likeNum);

                if ("1".equals(isLike)) { //已点赞-取消点赞
                    mItems.get(position).put("isLike", "0");
                    likeNums = likeNums - 1;
                    if (likeNums < 0)
                        likeNums = 0;
                    mItems.get(position).put("likeNum", "" + likeNums);
                    likeMap.put("isLike", "0");
                } else {
                    likeNums = likeNums + 1;
                    mItems.get(position).put("isLike", "1");
                    mItems.get(position).put("likeNum", "" + likeNums);
                    likeMap.put("isLike", "1");
                }
                likeMap.put("programId", programId);
                likeMap.put("count", "" + likeNums);
                // mCallBack is used without a null check here and in share, so a non-null callback
                // is required for these clicks.
                mCallBack.like(position, likeMap, groupId, itemGroupId, likeNums);
                // Set before notifyItemChanged so that the rebind sees it and starts the 800 ms
                // add-like display.
                likePosition = position;
                notifyItemChanged(position);
            }
        });

        holder.adapter_works_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                mCallBack.share(position, programId);
            }
        });
    }

    /**
     * The activity's stage. 3 or more means voting has ended.
     */
    private int process;

    public void setProcess(int process) {
        this.process = process;
    }

    class FootHolder extends RecyclerView.ViewHolder {
        TextView adapter_works_foot_count;

        public FootHolder(View itemView) {
            super(itemView);
            adapter_works_foot_count = (TextView) itemView.findViewById(R.id.adapter_works_foot_count);
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding does no repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView adapter_works_pic;
        TextView adapter_works_name, adapter_works_baby, adapter_works_user, adapter_works_ranking, adapter_works_count, adapter_works_add_like;
        ImageView adapter_works_favorite, adapter_works_share, adapter_works_rank_no, adapter_works_play;
        View adapter_works_delete;
        LinearLayout adapter_works_item;

        public ViewHolder(View itemView) {
            super(itemView);
            adapter_works_pic = (RoundImageView) itemView.findViewById(R.id.adapter_works_pic);
            adapter_works_name = (TextView) itemView.findViewById(R.id.adapter_works_name);
            adapter_works_baby = (TextView) itemView.findViewById(R.id.adapter_works_baby);
            adapter_works_user = (TextView) itemView.findViewById(R.id.adapter_works_user);
            adapter_works_ranking = (TextView) itemView.findViewById(R.id.adapter_works_ranking);
            adapter_works_favorite = (ImageView) itemView.findViewById(R.id.adapter_works_favorite);
            adapter_works_share = (ImageView) itemView.findViewById(R.id.adapter_works_share);
            adapter_works_count = (TextView) itemView.findViewById(R.id.adapter_works_count);
            adapter_works_rank_no = (ImageView) itemView.findViewById(R.id.adapter_works_rank_no);
            adapter_works_item = (LinearLayout) itemView.findViewById(R.id.adapter_works_item);
            adapter_works_delete = itemView.findViewById(R.id.adapter_works_delete);
            adapter_works_play = (ImageView) itemView.findViewById(R.id.adapter_works_play);
            adapter_works_add_like = (TextView) itemView.findViewById(R.id.adapter_works_add_like);
        }
    }

    /**
     * Implemented by the host screen. The adapter calls like, share and delete; only delete is
     * guarded against a null callback.
     */
    public interface CallBack {
        void like(int position, Map<String, Object> map, String groupId,
                  String itemGroupId, int likeNum); //点赞

        void share(int position, String programId); //分享

        void delete(int position, String programId); //删除我的作品

        void play(int position);
    }
}
