/*
 * Binds a list of work order messages into chat-style rows for a ListView. Each row shows either
 * the kefu block or the user block, chosen by the message's source, with its text and up to three
 * images. The images are loaded from the message's three image URLs after the empty ones are
 * dropped. Callers supply the data through refersh and register three click listeners, one per
 * image slot. A tap on slot 1, 2 or 3 is passed to the matching listener with the row position, so
 * the listener must look up the item itself to find the URL.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.WorkOrderMsgEnum;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.me.entity.WorkOrderMsg;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderMsgAdapter extends BaseAdapter {
    Context context;
    List<WorkOrderMsg> list;
    /**
     * Overwritten on every getView call, so it holds the holder of the row bound most recently;
     * the click handlers do not read it.
     */
    ViewHolder viewHolder;
    /**
     * Receives taps on image slot 1 in either block; listener2 and listener3 receive slots 2 and
     * 3. Each is called with a null parent and the row position passed as both position and id.
     */
    private AdapterView.OnItemClickListener listener;
    private AdapterView.OnItemClickListener listener2;
    private AdapterView.OnItemClickListener listener3;

    public WorkOrderMsgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then triggers a rebind so
     * getCount and getView run again against the new data.
     */
    public void refersh(List<WorkOrderMsg> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before the first refersh.
        return list==null||list.isEmpty()?0:list.size();
    }

    public void setImageListener(AdapterView.OnItemClickListener onItemClickListener){
        this.listener=onItemClickListener;
    }
    public void setImageListener2(AdapterView.OnItemClickListener onItemClickListener){
        this.listener2=onItemClickListener;
    }
    public void setImageListener3(AdapterView.OnItemClickListener onItemClickListener){
        this.listener3=onItemClickListener;
    }

    @Override
    public Object getItem(int position) {
        // Not null-checked; the ListView only asks for positions below getCount, which is 0 while
        // the list is null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a message when refersh reorders
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation and view lookup happen only for a fresh row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_word_order_msg, null);
            viewHolder.tvDate = convertView.findViewById(R.id.item_order_msg_date);
            viewHolder.rlKefu = convertView.findViewById(R.id.rl_kefu);
            viewHolder.rluser = convertView.findViewById(R.id.rl_user);
            viewHolder.imageKefu = convertView.findViewById(R.id.item_order_msg_kefu_image);
            viewHolder.imageUser = convertView.findViewById(R.id.item_order_msg_user_image);
            viewHolder.imageKefu2 = convertView.findViewById(R.id.item_order_msg_kefu_image2);
            viewHolder.imageUser2 = convertView.findViewById(R.id.item_order_msg_user_image2);
            viewHolder.imageKefu3 = convertView.findViewById(R.id.item_order_msg_kefu_image3);
            viewHolder.imageUser3 = convertView.findViewById(R.id.item_order_msg_user_image3);
            viewHolder.imageHeadUser = convertView.findViewById(R.id.head_img_user);
            viewHolder.tvKefu = convertView.findViewById(R.id.item_order_msg_kefu_content);
            viewHolder.tvUser = convertView.findViewById(R.id.item_order_msg_user_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final WorkOrderMsg workOrderMsg = list.get(position);
        // A recycled row may still show the other block or extra images from its previous message,
        // so every optional view is hidden first and only what this message needs is shown again.
        viewHolder.rlKefu.setVisibility(View.GONE);
        viewHolder.rluser.setVisibility(View.GONE);
        viewHolder.imageKefu.setVisibility(View.GONE);
        viewHolder.imageUser.setVisibility(View.GONE);
        viewHolder.imageKefu2.setVisibility(View.GONE);
        viewHolder.imageUser2.setVisibility(View.GONE);
        viewHolder.imageKefu3.setVisibility(View.GONE);
        viewHolder.imageUser3.setVisibility(View.GONE);
        viewHolder.tvKefu.setVisibility(View.GONE);
        viewHolder.tvUser.setVisibility(View.GONE);
        viewHolder.tvDate.setText(workOrderMsg.getCreateDateTime());
        // The login user's avatar is loaded only when its URL has text and passes valiURL;
        // otherwise imageHeadUser is not touched and keeps whatever it showed before.
        User user = StoreUtils.init(context).getLoginUser();
        if (user != null && StringUtils.hasText(user.getHeadUrl()) && RegularUtil.valiURL(user.getHeadUrl())) {
            ImageHelper.init().showImage(context, R.mipmap.ic_launcher, user.getHeadUrl(), viewHolder.imageHeadUser);
        }
        // Non-empty URLs are packed in order, so gaps close up. For example, an empty imageUrl
        // with "a" in imageUrl2 and "b" in imageUrl3 gives ["a","b"], shown in slots 1 and 2.
        // There are at most three entries, one per image view.
        final List<String> images = new ArrayList<>();
        if (StringUtils.hasText(workOrderMsg.getImageUrl())) {
            images.add(workOrderMsg.getImageUrl());
        }
        if (StringUtils.hasText(workOrderMsg.getImageUrl2())) {
            images.add(workOrderMsg.getImageUrl2());
        }
        if (StringUtils.hasText(workOrderMsg.getImageUrl3())) {
            images.add(workOrderMsg.getImageUrl3());
        }
        // Only a source equal to the PLATFORM constant's string selects the kefu block; any other
        // source value selects the user block.
        if (workOrderMsg.getSource().equals(WorkOrderMsgEnum.PLATFORM.toString())) {
            viewHolder.rlKefu.setVisibility(View.VISIBLE);
            if (StringUtils.hasText(workOrderMsg.getContent())) {
                viewHolder.tvKefu.setVisibility(View.VISIBLE);
                viewHolder.tvKefu.setText(workOrderMsg.getContent());
            }
            if (StringUtils.hasText(workOrderMsg.getImageUrl())) {
                viewHolder.imageKefu.setVisibility(View.VISIBLE);
                ImageHelper.init().showImage(context, R.mipmap.ic_launcher, workOrderMsg.getImageUrl(), viewHolder.imageKefu);
            }
            // Slot i shows images[i]; because the list never exceeds three entries, the index
            // stays inside this three-element array.
            ImageView[] imageKefuViews = new ImageView[]{viewHolder.imageKefu, viewHolder.imageKefu2, viewHolder.imageKefu3};
            for (int i = 0; i < images.size(); i++) {
                imageKefuViews[i].setVisibility(View.VISIBLE);
                ImageHelper.init().showImage(context, R.mipmap.ic_launcher, images.get(i), imageKefuViews[i]);
            }
        } else {
            viewHolder.rluser.setVisibility(View.VISIBLE);
            if (StringUtils.hasText(workOrderMsg.getContent())) {
                viewHolder.tvUser.setVisibility(View.VISIBLE);
                viewHolder.tvUser.setText(workOrderMsg.getContent());
            }
            // Same packing as the kefu side; slot views beyond images.size() stay hidden from the
            // reset above.
            ImageView[] imageUserViews = new ImageView[]{viewHolder.imageUser, viewHolder.imageUser2, viewHolder.imageUser3};
            for (int i = 0; i < images.size(); i++) {
                imageUserViews[i].setVisibility(View.VISIBLE);
                ImageHelper.init().showImage(context, R.mipmap.ic_launcher, images.get(i), imageUserViews[i]);
            }
        }
        // Listeners are rebound on every bind so that position and images refer to the current
        // message, not to the one the recycled row last showed. A tap is forwarded only when the
        // message has at least one image.
        viewHolder.imageKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images!=null&&images.size()>0){
                    listener.onItemClick(null,view,position,position);
                }
            }
        });
        viewHolder.imageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images!=null&&images.size()>0){
                    listener.onItemClick(null,view,position,position);
                }
            }
        });
        // Slot 2 in both blocks reports to listener2, so the listener itself tells the caller
        // which image was tapped.
        viewHolder.imageKefu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images!=null&&images.size()>0){
                    listener2.onItemClick(null,view,position,position);
                }
            }
        });
        viewHolder.imageUser2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images!=null&&images.size()>0){
                    listener2.onItemClick(null,view,position,position);
                }
            }
        });
        // Slot 3 in both blocks reports to listener3.
        viewHolder.imageKefu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images!=null&&images.size()>0){
                    listener3.onItemClick(null,view,position,position);
                }
            }
        });
        viewHolder.imageUser3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images!=null&&images.size()>0){
                    listener3.onItemClick(null,view,position,position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the view lookups for one row. Both the kefu and user blocks exist in every row and
     * are switched by visibility.
     */
    class ViewHolder {
        RelativeLayout rlKefu;
        RelativeLayout rluser;
        TextView tvDate;
        TextView tvKefu;
        TextView tvUser;
        ImageView imageUser;
        ImageView imageKefu;
        ImageView imageUser2;
        ImageView imageKefu2;
        ImageView imageUser3;
        ImageView imageKefu3;
        ImageView imageHeadUser;
    }

}
