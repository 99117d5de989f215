/*
 * Backs the selection dialog's list of categories, drawing each row as a name label plus an icon.
 * The icon comes from a URL or from a drawable resource id. Each row is inflated once and then
 * recycled, with its ViewHolder stored in the view's tag. refersh swaps in a new list and makes
 * the list redraw.
 */
package com.lanviria.fubao.widget.selectDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.me.entity.Category;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
Context   context;

List<Category> list;
String select;
class ViewHolder{
	TextView tv;
	ImageView iv;
	LinearLayout ll;
}
 /**
  * Holds the holder of the row most recently bound; getView overwrites it on every call, so it
  * carries no state from one row to the next.
  */
 ViewHolder viewHolder;
public SelectAdapter(Context context, List<Category> list, String select) {
	this.context = context;
	this.list = list;
	this.select = select;
	
}
/**
 * Replaces the list reference instead of copying the items, then notifyDataSetChanged makes the
 * ListView call getCount and getView again.
 */
public void refersh(List<Category> list){
	this.list = list;
	this.notifyDataSetChanged();
}
@Override
public int getCount() {
	// A null list reports zero rows instead of throwing.
	return list==null?0:list.size();
}

@Override
public Object getItem(int position) {
	return list.get(position);
}

@Override
public long getItemId(int position) {
	// The id is just the row position, so it changes whenever items move in the list.
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {	
		// Only a null convertView is inflated and searched for its children; a recycled view
		// already carries its holder in the tag set below.
		if(convertView==null){
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root layout params of dialog_select_item are
			// not applied from a parent.
			convertView  = LayoutInflater.from(context).inflate(R.layout.dialog_select_item, null);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.dialog_select_item_ll);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.dialog_select_item_tv);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.dialog_select_item_iv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
			
		}
		
		// Text that is neither a URL nor an integer makes parseInt throw NumberFormatException.
		Category category = list.get(position);
		viewHolder.tv.setText(category.getName());
		// A null or empty image URL clears the image view, so a recycled row shows no earlier
		// row's picture.
		if(category.getImageUrl() != null && StringUtils.hasText(category.getImageUrl().toString())){
			 // a URL is loaded remotely, anything else is taken as a drawable resource id
			 if(RegularUtil.valiURL(category.getImageUrl().toString())){
				ImageHelper.init().showImage(context, R.mipmap.ic_launcher, category.getImageUrl().toString(), viewHolder.iv);

			 }else{
				 viewHolder.iv.setImageResource(Integer.parseInt(category.getImageUrl().toString()));
			 }
		}else{
			viewHolder.iv.setImageDrawable(null);
		}
	return convertView;
}




}
