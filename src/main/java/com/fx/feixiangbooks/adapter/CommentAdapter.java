/*
 * Shows comments in a RecyclerView with up to four row kinds. The first is a header with the
 * user's avatar, the comment count and a write button. The second is a video header with only the
 * count. The third is a comment row with avatar, name, time, text and a like toggle, and the
 * fourth is a load-more footer. The constructor type picks the header kind, setHead turns the
 * header on, setFoot(1) drops the footer and changeState moves the footer between loading and end.
 * getItemViewType and getItemCount agree on positions, and onBindViewHolder maps positions back to
 * mItems. Like taps and write taps are passed to the Callback.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;
import com.fx.feixiangbooks.view.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * 详情页评论
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row layout: an optional header at position 0, then comment rows, then an optional footer as
     * the last row. Comment rows read mItems at position - 1 when head is set, else at position.
     */
    private Context context;
    /**
     * Receives like toggles and write-comment taps; it must be non-null once those views are
     * tapped.
     */
    private Callback callback;
    private List<Map<String, Object>> mItems;
    /**
     * 0 shows the progress bar and loading text, and 1 shows the end text; any other value leaves
     * the footer views as they were.
     */
    private int footState;//fooer 状态
    /**
     * Any non-zero value adds a header at position 0 and shifts comment rows down by one.
     */
    private int head;
    /**
     * 1 selects the header with avatar and write button (view type 0), and 2 selects the
     * count-only video header (view type 1).
     */
    private int mtype;
    private String userPhoto;
    /**
     * Starts as "0" so a header bound before setHomeComment still shows a count.
     */
    private String commentNum = "0";
    /**
     * 1 removes the footer row; any other value, including the default 0, keeps it.
     */
    private int videofoot;

    public CommentAdapter(Context context, Callback callback, int type) {
        this.context = context;
        this.callback = callback;
        mtype = type;
    }

    /**
     * 添加评论显示数据
     *
     * @param mItems 数据内容
     */
    public void addData(List<Map<String, Object>> mItems) {
        // Only stores the list. Nothing is redrawn until a notify runs, such as the one in
        // changeState.
        this.mItems = mItems;
    }

    /**
     * 头部是否显示
     */
    public void setHead(int bool) {
        this.head = bool;
    }

    public void setFoot(int bool) {
        videofoot = bool;
    }

    /**
     * 获取不同的adapter类型
     *
     */
    @Override
    public int getItemViewType(int position) {
        // Example with head 1, footer on and three comments: getItemCount gives 5, position 0 is
        // the header, positions 1 to 3 are comments and position 4 is the footer.
        if (head != 0 && position == 0 && mtype == 1) {
            return 0;
        } else if (head != 0 && position == 0 && mtype == 2) {
            return 1;
        } else if (position == getItemCount() - 1&&videofoot!=1) {
            return 3;
        }

        return 2;
    }

    /**
     * 视频详情评论数据
     *
     * @param userPhoto  用户头像
     * @param commentNum 评论数量
     */
    public void setHomeComment(String userPhoto, String commentNum) {
        // Stored for the next header bind; like addData, it does not redraw by itself.
        this.userPhoto = userPhoto;
        this.commentNum = commentNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type that none of the branches handle.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_comment_head, parent, false);
            viewHolder = new HeadHolder(view1);
        } else if (viewType == 1) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_video_comment, parent, false);
            viewHolder = new VideoHolder(view1);
        } else if (viewType == 2) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, null);
            viewHolder = new ViewHolder(view1);
        } else if (viewType == 3&&videofoot!=1) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.adapter_comment_foot, parent, false);
            viewHolder = new FootHolder(view1);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 2) {
            // Subtracts one when a header occupies position 0, which matches the extra row counted
            // in getItemCount.
            final Map<String, Object> map = mItems.get(head != 0 ? position - 1 : position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            String photo = (String) map.get("photo");
            Glide.with(context).load(photo).placeholder(R.mipmap.all_work_default_icon).
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.adapter_comment_item_avatar);
            String nickName = (String) map.get("nickName");
            viewHolder.adapter_comment_item_name.setText(nickName);
            String time = (String) map.get("time");
            viewHolder.adapter_comment_item_date.setText(time);
            String content = (String) map.get("content");
            viewHolder.adapter_comment_item_content.setText(content);
            int isLike;
            // The first read expects a Double. After a like tap the map holds an Integer, so the
            // cast throws ClassCastException and the catch reads the value as an Integer.
            try {
                isLike = GeneralUtils.doubleToInt((Double) map.get("isLike"));
            } catch (Exception ex) {
                isLike = (Integer) map.get("isLike");
            }
            if (isLike == 1) {
                viewHolder.adapter_comment_item_like.setImageResource(R.mipmap.home_like);
            } else {
                viewHolder.adapter_comment_item_like.setImageResource(R.mipmap.home_like_);
            }
            int likeNum;
            try {
                likeNum = GeneralUtils.doubleToInt((Double) map.get("likeNum"));
            } catch (Exception ex) {
                likeNum = (Integer) map.get("likeNum");
            }
            viewHolder.adapter_comment_item_like_count.setText("" + likeNum);

            // Final so the like listener can pass it to the callback.
            final String commentId = (String) map.get("commentId");
            viewHolder.adapter_comment_item_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stored token, the tap opens the login screen and changes nothing.
                    if (TextUtils.isEmpty(MyPreferences.getToken())) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                    int likeNum;
                    // Values are read from the map at tap time, not taken from the bind, so
                    // repeated taps toggle from the latest state.
                    try {
                        likeNum = GeneralUtils.doubleToInt((Double) map.get("likeNum"));
                    } catch (Exception ex) {
                        likeNum = (Integer) map.get("likeNum");
                    }
                    //赞
                    int isLike;
                    try {
                        isLike = GeneralUtils.doubleToInt((Double) map.get("isLike"));
                    } catch (Exception ex) {
                        isLike = (Integer) map.get("isLike");
                    }
                    // Example: isLike 1 and likeNum 5 become 0 and 4, the icon switches to the
                    // unliked image and doLike is called with the id and 0.
                    if (isLike == 1) {
                        viewHolder.adapter_comment_item_like.setImageResource(R.mipmap.home_like_);
                        isLike = 0;
                        likeNum--;
                    } else {
                        viewHolder.adapter_comment_item_like.setImageResource(R.mipmap.home_like);
                        likeNum++;
                        isLike = 1;
                    }
                    viewHolder.adapter_comment_item_like_count.setText("" + likeNum);
                    // Writing back to the map keeps a later rebind of this row in step with the
                    // toggle. The stored values are now Integer, which is why the reads fall back
                    // to Integer.
                    map.put("isLike", isLike);
                    map.put("likeNum", likeNum);
                    // The callback receives the new like state, not the previous one.
                    callback.doLike(commentId, isLike);
                }
            });
        } else if (type == 0) {
            final HeadHolder headHolder = (HeadHolder) holder;
            // With no photo, nothing is loaded and the avatar keeps whatever image the view
            // already has.
            if (!TextUtils.isEmpty(userPhoto)) {
                Glide.with(context).load(userPhoto).placeholder(R.mipmap.all_work_default_icon).
                        diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.all_work_default_icon).into(headHolder.adapter_comment_head_avatar);
            }

            // A literal "null" string or an empty value is stored back as "0", so later binds also
            // see "0".
            if ("null".equals(commentNum) || TextUtils.isEmpty(commentNum)) {
                commentNum = "0";
            }
            headHolder.adapter_comment_head_count.setText("评论数 (" + commentNum + ")");
            headHolder.adapter_comment_head_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.doComment();
                }
            });
        } else if (type == 1) {
            final VideoHolder videoHolder = (VideoHolder) holder;

            if ("null".equals(commentNum) || TextUtils.isEmpty(commentNum)) {
                commentNum = "0";
            }
            videoHolder.adapter_video_comment_count.setText("评论数 (" + commentNum + ")");
        } else if (type == 3) {
            FootHolder footHolder = (FootHolder) holder;
            // The footer sits at position 0 only when there is no header and no comments. Its
            // views are hidden first, then a footState of 0 or 1 below sets them again.
            if (position == 0) {
                footHolder.foot_bar.setVisibility(View.GONE);
                footHolder.foot_tv.setVisibility(View.GONE);
                footHolder.foot_end.setVisibility(View.GONE);
            }
            switch (footState) {
                case 0://loading
                    footHolder.foot_bar.setVisibility(View.VISIBLE);
                    footHolder.foot_tv.setVisibility(View.VISIBLE);
                    footHolder.foot_end.setVisibility(View.GONE);
                    break;
                case 1://end
                    footHolder.foot_bar.setVisibility(View.GONE);
                    footHolder.foot_tv.setVisibility(View.GONE);
                    footHolder.foot_end.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Holds the footer's progress bar, loading text and end text, which are switched by footState.
     */
    public class FootHolder extends RecyclerView.ViewHolder {
        ProgressBar foot_bar;
        TextView foot_tv, foot_end;

        public FootHolder(View view) {
            super(view);
            foot_bar = (ProgressBar) view.findViewById(R.id.foot_bar);
            foot_tv = (TextView) view.findViewById(R.id.foot_tv);
            foot_end = (TextView) view.findViewById(R.id.foot_end);
        }

    }

    /**
     * 点赞
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView adapter_comment_item_avatar;
        TextView adapter_comment_item_name, adapter_comment_item_date, adapter_comment_item_content, adapter_comment_item_like_count;
        ImageView adapter_comment_item_like;

        public ViewHolder(View view) {
            super(view);
            adapter_comment_item_avatar = (CircleImageView) view.findViewById(R.id.adapter_comment_item_avatar);
            adapter_comment_item_name = (TextView) view.findViewById(R.id.adapter_comment_item_name);
            adapter_comment_item_date = (TextView) view.findViewById(R.id.adapter_comment_item_date);
            adapter_comment_item_content = (TextView) view.findViewById(R.id.adapter_comment_item_content);
            adapter_comment_item_like = (ImageView) view.findViewById(R.id.adapter_comment_item_like);
            adapter_comment_item_like_count = (TextView) view.findViewById(R.id.adapter_comment_item_like_count);
        }
    }

    /**
     * 评论头像
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        TextView adapter_comment_head_count, adapter_comment_head_edit;
        CircleImageView adapter_comment_head_avatar;

        public HeadHolder(View view) {
            super(view);
            adapter_comment_head_count = (TextView) view.findViewById(R.id.adapter_comment_head_count);
            adapter_comment_head_avatar = (CircleImageView) view.findViewById(R.id.adapter_comment_head_avatar);
            adapter_comment_head_edit = (TextView) view.findViewById(R.id.adapter_comment_head_edit);
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        TextView adapter_video_comment_count;

        public VideoHolder(View view) {
            super(view);
            adapter_video_comment_count = (TextView) view.findViewById(R.id.adapter_video_comment_count);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null mItems with the footer on and no header gives 1, a footer-only list.
        int size = mItems == null ? 0 : mItems.size();
        if (videofoot != 1) {
            size += 1;
        }
        return head != 0 ? size + 1 : size;
    }

    /**
     * doLike receives the comment id and the new state (1 liked, 0 not); doComment fires from the
     * header's write button.
     */
    public interface Callback {
        void doLike(String id, int like);

        void doComment();
    }

    public void changeState(int state) {
        // Redraws every row, not just the footer, so data stored through addData appears as well.
        this.footState = state;
        notifyDataSetChanged();
    }

}
