/*
 * Builds the update dialog and keeps its views in static fields, so later static calls (click
 * listener, bottom switch, progress, dismissal) act on the most recently shown dialog. showDialog
 * has to run first: until it does, every field is null and each setter returns without effect. The
 * two bottom rows are mutually exclusive and switched by setLlBottom.
 */
package com.lanviria.fubao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanviria.fubao.R;

/**
 * 版本更新弹框。和 DialogUtils 一样，控件保存在静态字段里，静态方法操作最近一次显示的弹框。
 * 底部有两种：1 为按钮（确定、取消），2 为下载进度。
 */
public class UpdateAppDialog {
    public static Dialog dialog;
    public static TextView title, content, size, percent;
    public static Button btn, no;
    public static LinearLayout llBtn, llProgress;
    public static ProgressBar progressBar;

    /**
     * 显示更新弹框
     *
     * @param force 1 为强制更新：没有取消按钮，不能关闭
     */
    public static void showDialog(Context context, String titleValue, String contentValue, Integer force) {
        // Each call replaces every static field, so an older dialog that is still showing can no
        // longer be reached through these methods.
        dialog = new Dialog(context, R.style.version_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_update_app, null);
        title = (TextView) v.findViewById(R.id.update_title);
        content = (TextView) v.findViewById(R.id.update_content);
        size = (TextView) v.findViewById(R.id.update_size);
        percent = (TextView) v.findViewById(R.id.update_percent);
        btn = (Button) v.findViewById(R.id.update_ok);
        no = (Button) v.findViewById(R.id.update_cancel);
        llBtn = (LinearLayout) v.findViewById(R.id.update_ll_btn);
        llProgress = (LinearLayout) v.findViewById(R.id.update_ll_progress);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        dialog.setContentView(v);
        title.setText(titleValue);
        content.setText(contentValue);
        // Every new dialog starts in button mode.
        setLlBottom(1);
        // A null force, or any value other than 1, means the update is optional.
        boolean isForce = force != null && force == 1;
        no.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // Back dismisses only optional updates; taps outside the dialog never dismiss it.
        dialog.setCancelable(!isForce);
        dialog.setCanceledOnTouchOutside(false);
        no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no caller is notified.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** 确定按钮 */
    public static void btnOk(OnClickListener l) {
        if (btn != null) {
            btn.setOnClickListener(l);
        }
    }

    /** 底部显示：1 按钮，2 下载进度 */
    public static void setLlBottom(int type) {
        if (llBtn == null || llProgress == null) {
            return;
        }
        // Any type other than 1 or 2 hides both rows.
        llBtn.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        llProgress.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    public static void setTitle(String titleValue) {
        if (title != null) {
            title.setText(titleValue);
        }
    }

    /**
     * Sets the upper bound for the pro value later passed to setPro; 100 matches its documented
     * 0–100 range.
     */
    public static void setProMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    /**
     * 下载进度
     *
     * @param pro     进度（0 - 100）
     * @param current 已下载（MB）
     * @param total   总大小（MB）
     * @param pct     百分比
     */
    public static void setPro(int pro, String current, String total, String pct) {
        if (progressBar != null) {
            progressBar.setProgress(pro);
        }
        if (size != null) {
            // The strings are shown as given; for example, setPro(42, "4.2", "10.0", "42") shows
            // "4.2MB/10.0MB" and "42%".
            size.setText(current + "MB/" + total + "MB");
        }
        if (percent != null) {
            percent.setText(pct + "%");
        }
    }

    /** 关闭弹框 */
    public static void dismissDialog(Context context) {
        // Dismissal is skipped while the activity is finishing; a context that is not an Activity
        // counts as not finishing.
        boolean isFinish = context instanceof Activity && ((Activity) context).isFinishing();
        if (!isFinish && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
