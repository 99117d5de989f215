/*
 * Shows a centred loading dialog through one static instance that every static and instance method
 * reads. showDialog dismisses any earlier dialog, builds a new one with the CustomDialog style and
 * the loading layout, starts its frame animation and then shows it. dissmissDialog and setMessage
 * act on that static instance rather than on the receiver, so they reach whichever dialog was
 * created last.
 */
package com.lanviria.fubao.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;

public class CustomProgressDialog extends Dialog {

    private Context context = null;
    /**
     * Holds the most recently created dialog; it is replaced on each createDialog call and stays
     * set after dismiss.
     */
    private static CustomProgressDialog customProgressDialog = null;

    /**
     * Keeps the context; the themed constructor used by createDialog does not set it.
     */
    public CustomProgressDialog(Context context){
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * 创建dialog
     * */
    public static CustomProgressDialog createDialog(Context context){
        // Each call replaces the static instance, so dissmissDialog only reaches the newest dialog;
        // showDialog dismisses the earlier one first.
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomDialog);
        customProgressDialog.setContentView(R.layout.layout_loading_dialog);
        // Gravity is written straight into the window's layout attributes before the dialog is
        // shown.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The back key can cancel the dialog, but a touch outside it cannot.
        customProgressDialog.setCancelable(true);
        customProgressDialog.setCanceledOnTouchOutside(false);
        return customProgressDialog;

    }

    /**
     * Starts the AnimationDrawable that the layout sets as loadingImageView's background, on every
     * focus change, whether focus is gained or lost; if that background is not an
     * AnimationDrawable, the cast throws ClassCastException.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){

        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * 显示对话框
     * @param context
     */
    public static void showDialog(Context context){
        // With a null context nothing happens, and any dialog already showing stays up.
        if (context != null) {
            dissmissDialog();
            customProgressDialog = createDialog(context);
            // Starts the loading animation directly, before the dialog is shown, instead of
            // waiting for the window focus callback.
            customProgressDialog.onWindowFocusChanged(true);
            if (customProgressDialog != null) {
                customProgressDialog.show();
            }
        }
    }

    /**
     *
     * [Summary]
     *       dissmissDialog 隐藏对话框
     *
     */
     public static void dissmissDialog(){
        if (customProgressDialog == null){
            return;
        }
        customProgressDialog.dismiss();
    }

    public CustomProgressDialog setTitle(String title) {

        return customProgressDialog;

    }

     public CustomProgressDialog setMessage(String strMessage){

        // The message view is looked up in the static dialog; if the layout lacks
        // id_tv_loadingmsg, the text is left unchanged.
        TextView tvMsg = (TextView)customProgressDialog.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }
        return customProgressDialog;
    }

}
