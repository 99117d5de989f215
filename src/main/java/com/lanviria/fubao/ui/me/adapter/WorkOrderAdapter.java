/*
 * Lists work orders with a read marker, id, title, content, date and a solved or unsolved label. A
 * row counts as read when its key from StoreWorkOrderUtils.getKey is among the keys held by the
 * local store, or when its haveRead field equals BooleansEnum.TRUE; either one turns the marker
 * gray, otherwise it stays red. The status label reads unsolved unless the status equals
 * StatusEnum.SUCCESS. refersh swaps the list and redraws, and rows are recycled through the
 * ViewHolder kept in each row's tag.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreWorkOrderUtils;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.enums.StatusEnum;
import com.lanviria.fubao.ui.me.entity.WorkOrder;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

public class WorkOrderAdapter extends BaseAdapter {
    Context context;
    ViewHolder viewHolder;
    List<WorkOrder> list;

    public WorkOrderAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<WorkOrder> list){
        this.list = list;
        this.notifyDataSetChanged();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_word_order,null);
            viewHolder.image = view.findViewById(R.id.item_work_order_img);
            viewHolder.tvId = view.findViewById(R.id.item_work_order_id);
            viewHolder.tvDate = view.findViewById(R.id.item_work_order_date);
            viewHolder.tvTitle = view.findViewById(R.id.item_work_order_title);
            viewHolder.tvContent = view.findViewById(R.id.item_work_order_content);
            viewHolder.tvStatus = view.findViewById(R.id.item_work_order_status);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        WorkOrder workOrder = list.get(i);
        // The stored key list is fetched again on every bind, so a row reflects the store's
        // contents at the moment it is displayed.
        String key = StoreWorkOrderUtils.getKey(workOrder);
        StoreWorkOrderUtils storeWorkOrder = StoreWorkOrderUtils.init(context);
        List<String> sharedList = storeWorkOrder.gets();
        // Red is set first so a recycled row that showed a read order starts out unread again.
        viewHolder.image.setImageResource(R.drawable.radius_red_24);
        // work orders already stored locally are shown as read
        if (sharedList != null && sharedList.size() >= 1) {
            // Every stored key is compared without breaking early; any match turns the marker
            // gray, and duplicate keys only repeat the same result.
            for (String msg:sharedList) {
                if (msg.equals(key)) {
                    viewHolder.image.setImageResource(R.drawable.radius_gray2_24);
                }
            }
        } else {
            viewHolder.image.setImageResource(R.drawable.radius_red_24);
        }
        // The server-side read flag is checked after the local store and can only turn the marker
        // gray, never back to red.
        if (StringUtils.hasText(workOrder.getHaveRead()) && workOrder.getHaveRead().equals(BooleansEnum.TRUE.toString())) {
            viewHolder.image.setImageResource(R.drawable.radius_gray2_24);
        }
        viewHolder.tvId.setText(context.getResources().getString(R.string.work_order) + " : " + workOrder.getId());
        viewHolder.tvTitle.setText(workOrder.getTitle());
        viewHolder.tvContent.setText(workOrder.getContent());
        // The creation time is shown exactly as received, with no reformatting.
        viewHolder.tvDate.setText(workOrder.getCreateDateTime());
        // Text and colour are reset on each bind so a recycled row does not keep the green solved
        // style.
        viewHolder.tvStatus.setText(context.getResources().getString(R.string.unsolved));
        viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.text));
        // getStatus is dereferenced directly, so each work order must carry a non-null status.
        if (workOrder.getStatus().equals(StatusEnum.SUCCESS.toString())) {
            viewHolder.tvStatus.setText(context.getResources().getString(R.string.solved));
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
        }
        return view;
    }

    class ViewHolder{
        ImageView image;
        TextView tvId;
        TextView tvDate;
        TextView tvTitle;
        TextView tvContent;
        TextView tvStatus;
    }
}
