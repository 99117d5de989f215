/*
 * Shows payment methods as rows with an icon, a name and a check mark, and forwards row taps to a
 * listener supplied through setImageListener. The list comes in through the constructor and can be
 * replaced with refersh. The adapter never changes the selection itself: the check mark follows
 * each PayType's isSelect flag, so the caller must update the flags and refresh for the mark to
 * move.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.me.entity.PayType;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
    Context context;
    ViewHolder viewHolder;
    List<PayType> list;
    /**
     * Receives row taps as onItemClick with a null parent and the row position passed as both
     * position and id.
     */
    private AdapterView.OnItemClickListener listener;

    public PayTypeAdapter(Context context, List<PayType> list) {
        this.context = context;
        this.list = list;
    }

    public void refersh(List<PayType> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Rows call this listener on tap without checking it, so it has to be set before any row can
     * be tapped.
     */
    public void setImageListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_pay_type,null);
            viewHolder.ll = view.findViewById(R.id.item_pay_type_ll);
            viewHolder.image = view.findViewById(R.id.item_pay_type_image);
            viewHolder.tvName = view.findViewById(R.id.item_pay_type_name);
            viewHolder.cb = view.findViewById(R.id.item_pay_type_cb);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PayType dto = list.get(position);
        // imageUrl holds either a URL or a drawable resource id
        if (RegularUtil.valiURL(dto.getImageUrl().toString())) {
            ImageHelper.init().showImage(context,R.mipmap.ic_launcher,dto.getImageUrl().toString(),viewHolder.image);
        } else {
            viewHolder.image.setImageResource(Integer.parseInt(dto.getImageUrl().toString()));
        }
        viewHolder.tvName.setText(dto.getName());
        // The check icon is chosen only from the record's isSelect flag.
        if (dto.isSelect()) {
            viewHolder.cb.setImageResource(R.drawable.icon_check_on);
        } else {
            viewHolder.cb.setImageResource(R.drawable.icon_check_off);
        }
        // A fresh click listener is attached on every bind so that a recycled row reports its
        // current position, not the one it was first created for.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    listener.onItemClick(null, view, position, position);
                }
            }
        });
        return view;
    }

    class ViewHolder{
        LinearLayout ll;
        ImageView image;
        TextView tvName;
        ImageView cb;
    }
}
