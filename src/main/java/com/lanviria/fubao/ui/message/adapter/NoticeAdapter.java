/*
 * ListView adapter that draws one row per notice. Each row shows a red dot, or gray once the
 * notice's key is found among the read keys kept by StoreNoticeUtils, plus a type label, title,
 * content and date. refersh swaps in a new list and redraws.
 */
package com.lanviria.fubao.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreNoticeUtils;
import com.lanviria.fubao.ui.message.entity.Notice;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    Context context;
    List<Notice> list;
    /**
     * Shared field reassigned on every getView call; it only ever refers to the holder of the row
     * being drawn.
     */
    ViewHolder viewHolder;

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<Notice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView and getItem are never reached before
        // refersh supplies data.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in the tag, so the findViewById lookups run only for
        // newly inflated rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice, null);
            viewHolder.imageView = convertView.findViewById(R.id.item_notice_img);
            viewHolder.tvType = convertView.findViewById(R.id.item_notice_type);
            viewHolder.tvTitle = convertView.findViewById(R.id.item_notice_title);
            viewHolder.tvContent = convertView.findViewById(R.id.item_notice_content);
            viewHolder.tvDate = convertView.findViewById(R.id.item_notice_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        // 1、获取store存储的所有通知key
        Notice notice = list.get(position);
        String key = StoreNoticeUtils.getKey(notice);
        // The read keys are loaded from the store on every row bind and compared by string
        // equality with this notice's key.
        List<String> keys = StoreNoticeUtils.init(context).gets();
        // The dot is reset to red first because a recycled row may still show gray from the notice
        // it displayed before.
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

        viewHolder.tvType.setText(context.getResources().getString(R.string.system_notice));
        // Type 0 shows the system notice label; any other value shows the system message label.
        if (notice.getType() != 0) {
            viewHolder.tvType.setText(context.getResources().getString(R.string.system_message));
        }
        viewHolder.tvTitle.setText(notice.getTitle());
        viewHolder.tvContent.setText(notice.getContent());
        viewHolder.tvDate.setText(notice.getCreateDateTime());

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView tvType;
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
    }
}
