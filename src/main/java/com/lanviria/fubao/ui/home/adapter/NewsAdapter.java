/*
 * Binds News entries into list rows. Calling refersh swaps in a new list and notifies, while
 * getCount treats a null list as empty. getView inflates item_news only when no recycled row is
 * given and caches its four views in a ViewHolder kept as the row's tag. Each row shows the title,
 * a read count after a fixed label, the creation time cut down to its day, and an image loaded
 * through ImageHelper together with the launcher icon resource.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.home.entity.News;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ImageHelper;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    Context context;
    List<News> list;
    /**
     * Holds only the holder of the row being bound; each getView call reassigns it.
     */
    ViewHolder viewHolder;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied; notifyDataSetChanged makes the list view call
     * getView again for visible rows.
     */
    public void refersh(List<News> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null || list.isEmpty()) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Requires refersh to have set a list; before that list is null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow order, not the item, and change when
        // refersh reorders the list.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.item_news_title);
            viewHolder.tvLook = (TextView) convertView.findViewById(R.id.item_news_look);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.item_news_date);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_news_image);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, so no findViewById lookups
            // repeat.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        News news = list.get(position);
        viewHolder.tvTitle.setText(news.getTitle());
        // getLook must be non-null, since toString is called on it.
        viewHolder.tvLook.setText("阅读  " + news.getLook().toString());
        // Passes the source pattern and the target pattern, so a full date-time string is
        // rewritten to its year-month-day part with the time dropped.
        viewHolder.tvDate.setText(DataUtil.returnToTime(news.getCreateDateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        ImageHelper.init().showImage(context, R.mipmap.ic_launcher, news.getImgUrl(), viewHolder.imageView);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle, tvLook, tvDate;
        ImageView imageView;
    }


}
