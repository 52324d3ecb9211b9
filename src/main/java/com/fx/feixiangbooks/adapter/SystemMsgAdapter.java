package com.fx.feixiangbooks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.MessageList;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.listenStory.ListenStoryWorkPlayActivity;
import com.fx.feixiangbooks.ui.mine.MsgDetailActivity;

import java.util.List;

/**
 * List of system messages. Tapping a message opens a screen chosen by its type.
 */
public class SystemMsgAdapter extends BaseAdapter {

    private Context context;

    /**
     * Unlike addData in the other adapters, this refreshes the list right away.
     */
    public void setList(List<MessageList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<MessageList> list;

    public SystemMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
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
        ViewHolder viewHolder = null;
        View view = null;
        // A recycled row reuses the holder stored in its tag instead of looking the views up
        // again.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_system_msg_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.redPointIcon = (ImageView) view.findViewById(R.id.redPointIcon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final MessageList entity = list.get(position);
        viewHolder.title.setText(entity.getTitle());
        viewHolder.content.setText(entity.getContent());
        viewHolder.time.setText(entity.getTime());
        // isRead 0 shows the red dot; any other value hides it.
        if (entity.getIsRead() == 0) {
            viewHolder.redPointIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redPointIcon.setVisibility(View.GONE);
        }
        // Final copy so the click listener can hide this row's dot.
        final ViewHolder viewHolder1 = viewHolder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type opens a different screen, passing businessId under a type-specific key
                // and pushLogId as messageId. Types with no matching branch do nothing on tap.
                if (entity.getType() == 0) {
                    //广告活动
                    Intent intent = new Intent(context, MsgDetailActivity.class);
                    intent.putExtra("advId", entity.getBusinessId());
                    intent.putExtra("messageId", entity.getPushLogId());
                    intent.putExtra("title", entity.getTitle());
                    context.startActivity(intent);
                } else if (entity.getType() == 1) {
                    //主播个人主页
                    Intent intent = new Intent(context, AnchorDetailActivity.class);
                    intent.putExtra("messageId", entity.getPushLogId());
                    intent.putExtra("memberId", entity.getBusinessId());
                    context.startActivity(intent);
                } else if (entity.getType() == 2) {
                    //主播作品详情页
                    Intent intent = new Intent(context, WorkDetailActivity.class);
                    intent.putExtra("messageId", entity.getPushLogId());
                    intent.putExtra("programId", entity.getBusinessId());
                    context.startActivity(intent);
                } else if (entity.getType() == 3) {
                    //听故事播放界面
                    Intent intent = new Intent(context, ListenStoryWorkPlayActivity.class);
                    intent.putExtra("messageId", entity.getPushLogId());
                    intent.putExtra("storyId", entity.getBusinessId());
                    context.startActivity(intent);
                } else if (entity.getType() == 4) {
                    //去上课播放页面
                    Intent intent = new Intent(context, GoToClassWorkPlayActivity.class);
                    intent.putExtra("messageId", entity.getPushLogId());
                    intent.putExtra("pushTeach", entity.getBusinessId());
                    intent.putExtra("SystemMsg", "");
                    context.startActivity(intent);
                } else if (entity.getType() == 5) {
                    //绘本作品页
                    Intent intent = new Intent(context, WorkIntroduceActivity.class);
                    intent.putExtra("messageId", entity.getPushLogId());
                    intent.putExtra("bookId", entity.getBusinessId());
                    context.startActivity(intent);
                } else if (entity.getType() == -1) {
                    //不跳转，只隐藏红点
                    viewHolder1.redPointIcon.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView redPointIcon;
        TextView title, content, time;
    }
}
