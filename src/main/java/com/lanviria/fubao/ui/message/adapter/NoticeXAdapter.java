/*
 * RecyclerView adapter for the notice list that shows a single placeholder row when there is no
 * data. With a null or empty list, the count is 1 and the view type is EMPTY_VIEW, so the
 * data_null layout is inflated and left unbound. Otherwise each row shows a read marker, type
 * label, title, content and date. The marker turns gray if the notice's key is stored locally or
 * its haveRead field equals BooleansEnum.TRUE as a string. Taps are passed to an
 * AdapterView.OnItemClickListener with a null parent and the position as id.
 */
package com.lanviria.fubao.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreNoticeUtils;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

public class NoticeXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Notice> list;
    private AdapterView.OnItemClickListener listener;

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;

    public NoticeXAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so items the caller later appends appear after the
     * next notifyDataSetChanged.
     */
    public void refersh(List<Notice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == EMPTY_VIEW) {
            holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.data_null, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind; returning here also keeps list.get from running on
        // an empty list.
        if (holder instanceof EmptyViewHolder) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        // 1、获取store存储的所有通知key
        Notice notice = list.get(position);
        String key = StoreNoticeUtils.getKey(notice);
        List<String> keys = StoreNoticeUtils.init(context).gets();
        // Reset to red because the holder may be recycled from a row that was shown as read.
        viewHolder.imageView.setImageResource(R.drawable.radius_red_24);
        if (keys == null || keys.size() < 1) {
            viewHolder.imageView.setImageResource(R.drawable.radius_red_24);
        } else {
            for (String s : keys) {
                if (s.equals(key)) {
                    viewHolder.imageView.setImageResource(R.drawable.radius_gray2_24);
                }
            }
        }
        // 2、如果消息状态为true也已读状态
        if (StringUtils.hasText(notice.getHaveRead()) && notice.getHaveRead().equals(BooleansEnum.TRUE.toString())) {
            // The server's read flag marks the row read even when the key is not in the local
            // store.
            viewHolder.imageView.setImageResource(R.drawable.radius_gray2_24);
        }
        viewHolder.tvType.setText(context.getResources().getString(R.string.system_notice));
        // Type 0 keeps the system notice label; any other value switches to the system message
        // label.
        if (notice.getType() != 0) {
            viewHolder.tvType.setText(context.getResources().getString(R.string.system_message));
        }
        viewHolder.tvTitle.setText(notice.getTitle());
        viewHolder.tvContent.setText(notice.getContent());
        viewHolder.tvDate.setText(notice.getCreateDateTime());

        // A new listener is attached on every bind, capturing that bind's position;
        // notifyDataSetChanged rebinds rows, so the captured position follows list changes.
        viewHolder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the list is empty; in that state only the placeholder
                // exists anyway.
                if (list != null && list.size() > 0) {
                    listener.onItemClick(null, v, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: a null list or a list of size 0 gives 1, the placeholder; a list of 3 gives 3.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return list != null && list.size() > 0 ? NOT_EMPTY_VIEW : EMPTY_VIEW;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl;
        ImageView imageView;
        TextView tvType;
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            cl = itemView.findViewById(R.id.item_notice_cl);
            imageView = itemView.findViewById(R.id.item_notice_img);
            tvType = itemView.findViewById(R.id.item_notice_type);
            tvTitle = itemView.findViewById(R.id.item_notice_title);
            tvContent = itemView.findViewById(R.id.item_notice_content);
            tvDate = itemView.findViewById(R.id.item_notice_date);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
