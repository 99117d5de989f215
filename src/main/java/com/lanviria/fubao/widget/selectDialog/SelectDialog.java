/*
 * Shows a list of categories in a full-screen styled dialog, using one of two layouts depending on
 * type, and passes row clicks on to a listener set by the caller. The list and the select string
 * reach SelectAdapter only in onCreate, so they must be supplied through a constructor before the
 * dialog is first shown. The click listener is read on each click, so setlvListener can be called
 * at any time before a tap.
 */
package com.lanviria.fubao.widget.selectDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.me.entity.Category;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog  extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ListView lv;
	List<Category> list = new ArrayList<Category>(); 
	String select;
	/**
	 * A value of 1 picks dialog_select_layout; any other value picks dialog_select_layout2.
	 */
	int type =1;
	private AdapterView.OnItemClickListener lvonItemClickListener;
	public SelectDialog(Context context) {
		super(context, R.style.dialogFullscreen);
	}
	public SelectDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public SelectDialog(Context context, List<Category> list,String select){
		 super(context, R.style.dialogFullscreen);
		this.list = list;
		this.select = select;
		
	}
	public SelectDialog(Context context, List<Category> list,String select,int type){
		 super(context, R.style.dialogFullscreen);
		this.list = list;
		this.select = select;
		this.type = type;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(type==1){
			setContentView(R.layout.dialog_select_layout);
		}else{
			setContentView(R.layout.dialog_select_layout2);
		}
		
		lv = (ListView) findViewById(R.id.dialog_select_list);
	

		SelectAdapter adapter = new SelectAdapter(getContext(), list, select);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
	@Override
	public void onClick(View v) {
		
	}
	
	public void setlvListener(AdapterView.OnItemClickListener onItemClickListener){
		this.lvonItemClickListener = onItemClickListener;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	// If no listener is set, row taps do nothing and the dialog stays open.
	if(lvonItemClickListener!=null){
		lvonItemClickListener.onItemClick(parent, view, position, id);
	}
	}
	
}
