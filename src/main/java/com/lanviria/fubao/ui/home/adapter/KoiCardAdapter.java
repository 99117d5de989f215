/*
 * Supplies a list of KoiCard items to an AdapterView using item_koi_card rows showing an image, a
 * name and a hint line. refersh installs a new list and redraws, and getCount is 0 for a null or
 * empty list. getView inflates a row only when none is recycled, caching its child views in a
 * ViewHolder tag.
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
import com.lanviria.fubao.ui.home.entity.KoiCard;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

/**
 * 锦鲤卡
 */
public class KoiCardAdapter extends BaseAdapter {
    Context context;
    List<KoiCard> list;
    /**
     * Points at whichever row's holder getView last handled; it is not per-row state.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        ImageView imageView;
        TextView tvName, tvContent;
    }

    public KoiCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the passed list itself and calls notifyDataSetChanged so the view re-queries count
     * and rows.
     */
    public void refersh(List<KoiCard> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list != null && !list.isEmpty()) ? list.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            viewHolder = new ViewHolder();
            // A null parent means the inflated row does not take the list's layout parameters.
            view = LayoutInflater.from(context).inflate(R.layout.item_koi_card, null);
            viewHolder.imageView = view.findViewById(R.id.item_koi_card_img);
            viewHolder.tvName = view.findViewById(R.id.item_koi_card_name);
            viewHolder.tvContent = view.findViewById(R.id.item_koi_card_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        KoiCard card = list.get(position);
        // Text accepted by valiURL loads with a placeholder. Other text must be a numeric resource
        // id, else Integer.parseInt throws. Blank values leave the current image in place.
        if (StringUtils.hasText(card.getImageUrl().toString())) {
            if (RegularUtil.valiURL(card.getImageUrl().toString())) {
                ImageHelper.init().showImage(context, R.mipmap.icon_game_lottery1, card.getImageUrl().toString(), viewHolder.imageView);
            } else {
                viewHolder.imageView.setImageResource(Integer.parseInt(card.getImageUrl().toString()));
            }
        }
        viewHolder.tvName.setText(card.getName());
        viewHolder.tvContent.setText(card.getHint());
        return view;
    }
}
