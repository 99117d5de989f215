/*
 * Supplies a list of KoiCard items to an AdapterView using item_koi_cards rows with an image, a
 * name, a second name, a hint and a button. The type given at construction decides whether the
 * second name and the button are visible; it defaults to 1. refersh sets the list and redraws, and
 * getCount is 0 for a null or empty list. Rows are reused through a ViewHolder kept in the view's
 * tag.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
public class KoiCardsAdapter extends BaseAdapter {
    Context context;
    List<KoiCard> list;
    /**
     * Display mode fixed at construction. Only 1 shows the second name and the button; any other
     * value keeps them invisible.
     */
    int type = 1;
    /**
     * Shared across getView calls and reassigned to the holder of the row being filled.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        ImageView imageView;
        TextView tvName, tvName2, tvContent;
        Button btn;
    }

    public KoiCardsAdapter(Context context) {
        this.context = context;
    }

    public KoiCardsAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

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
            view = LayoutInflater.from(context).inflate(R.layout.item_koi_cards, null);
            viewHolder.imageView = view.findViewById(R.id.item_koi_cards_img);
            viewHolder.tvName = view.findViewById(R.id.item_koi_cards_name);
            viewHolder.tvName2 = view.findViewById(R.id.item_koi_cards_name2);
            viewHolder.tvContent = view.findViewById(R.id.item_koi_cards_hint);
            viewHolder.btn = view.findViewById(R.id.item_koi_cards_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both views are reset to INVISIBLE before the type check, so a recycled row always
        // matches this adapter's type. INVISIBLE rather than GONE keeps their space in the row.
        viewHolder.tvName2.setVisibility(View.INVISIBLE);
        viewHolder.btn.setVisibility(View.INVISIBLE);
        if (type == 1) {
            viewHolder.tvName2.setVisibility(View.VISIBLE);
            viewHolder.btn.setVisibility(View.VISIBLE);
        }
        KoiCard card = list.get(position);
        // A valiURL-accepted value loads remotely with the launcher icon as placeholder. Other
        // non-empty text is parsed as a resource id and throws if not numeric. Empty text leaves
        // the image unchanged.
        if (StringUtils.hasText(card.getImageUrl().toString())) {
            if (RegularUtil.valiURL(card.getImageUrl().toString())) {
                ImageHelper.init().showImage(context, R.mipmap.ic_launcher, card.getImageUrl().toString(), viewHolder.imageView);
            } else {
                viewHolder.imageView.setImageResource(Integer.parseInt(card.getImageUrl().toString()));
            }
        }
        viewHolder.tvName.setText(card.getName());
        // The second name is set even when hidden, so switching visibility alone would reveal
        // current data.
        viewHolder.tvName2.setText(card.getName2());
        viewHolder.tvContent.setText(card.getHint());
        return view;
    }
}
