/*
 * Builds, fills and shows the app's modal dialogs through one set of static fields. Each
 * constructor creates a new Dialog, inflates a layout chosen by its type and stores that layout's
 * views in the shared static fields, overwriting what the previous dialog put there. The static
 * show methods construct an instance only for that side effect, then write text, images or
 * adapters into the fields and call show. Callers attach their own handlers afterwards through the
 * setter methods, which act on whichever dialog was built last. So a setter must run after the
 * show method it belongs to and before another dialog is built.
 */
package com.lanviria.fubao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.DialogTypeEnum;
import com.lanviria.fubao.ui.me.adapter.PayTypeAdapter;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.widget.MyGridView;
import com.lanviria.fubao.widget.MyListView;

public class DialogUtils {
    /**
     * The dialog built most recently. Every show, dismiss and listener in the class reads this
     * field, so building a new dialog replaces the reference. dismissDialog() with no arguments
     * sets it to null.
     */
    public static Dialog dialog;
    /**
     * btn is the main or confirm button of the latest layout. no is the cancel button, bound only
     * by the EXIT, INPUT, CONFIRM and CONFIRM_V4 layouts.
     */
    public static Button btn, no;
    /**
     * Text views of the latest layout; what each one holds depends on that layout. For example, in
     * the MSG_SET layout title, content and time are the copy, delete and recall entries.
     */
    public static TextView title, content, time, tv6, to, top1, top2, top3, top1Amount, top2Amount, top3Amount, closeTv;
    /**
     * et1 is the edit field of the INPUT layout and is read back with getEt1String().
     */
    public static EditText et1, et2;
    Context context;
    /**
     * Radio group of the RAGBTN layout, holding rb1 and rb2.
     */
    public static RadioGroup rg;
    /**
     * Close icon bound by the CARD, SIGN, RECHARGE, TICKET and GAME layouts. close() dereferences
     * it without a null check.
     */
    public static ImageView close;
    public static RadioButton rb1, rb2, rb3;
    /**
     * Grid of the CARD layout, filled by showCardDialog.
     */
    public static MyGridView mgv;
    /**
     * Row containers bound by the CARD, SIGN and TICKET layouts; callers hook them with
     * setLl1ClickListener through setLl4ClickListener.
     */
    public static LinearLayout ll1, ll2, ll3, ll4;
    /**
     * Image of the CARD, SIGN and TICKET layouts.
     */
    public static ImageView iv1;
    /**
     * List of the RECHARGE layout, filled by showPayTypeDialog.
     */
    public static MyListView lv;

    /** 奖品弹窗 */
    public static void showTicketDialog(Context context, String titleValue, Object imgUrl, String contentValue) {
        // The instance is created only to rebuild the static views with the ticket layout and is
        // then dropped. The same pattern opens every show method.
        new DialogUtils(context, DialogTypeEnum.TICKET);
        // A null or blank title leaves the layout's own title text in place.
        if (StringUtils.hasText(titleValue)) {
            title.setText(titleValue);
        }
        // imgUrl is either a URL or a drawable resource id. If valiURL accepts its string form,
        // ImageHelper loads it with icon_game_lottery1 passed alongside. Otherwise the string is
        // parsed back to an int resource id, so an Integer id round-trips, while a string that is
        // neither a URL nor a number throws NumberFormatException.
        if (imgUrl != null) {
            if (RegularUtil.valiURL(imgUrl.toString())) {
                ImageHelper.init().showImage(context, R.mipmap.icon_game_lottery1, imgUrl.toString(), iv1);
            } else {
                iv1.setImageResource(Integer.parseInt(imgUrl.toString()));
            }
        }
        content.setText(contentValue);
        dialog.show();
        // Wires the close icon to dismiss. It runs after show, which is fine because clicks arrive
        // later on the UI thread.
        close();
    }

    /**
     * Handles the seven types compared below by name, for example DialogTypeEnum.ERROR.name(), and
     * uses the loading_dialogs style. type must not be null because equals is called on it.
     */
    public DialogUtils(Context context, String type) {
        this.context = context;
        // The field is replaced before inflation, so the previous dialog is no longer reachable
        // through it from this point on.
        dialog = new Dialog(context, R.style.loading_dialogs);
        // Android requires window features to be requested before setContentView, so this call
        // comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = null;
        if (type.equals(DialogTypeEnum.ERROR.name())) {//错误提示
            v = View.inflate(context, R.layout.dialog_error_hint, null);
            title = (TextView) v.findViewById(R.id.title);
            content = (TextView) v.findViewById(R.id.content);
            btn = (Button) v.findViewById(R.id.wallets_identity_ok);
        } else if (type.equals(DialogTypeEnum.EXIT.name())) {//退出
            v = View.inflate(context, R.layout.dialog_exit_hint, null);
            title = (TextView) v.findViewById(R.id.title);
            btn = (Button) v.findViewById(R.id.exit_ok);
            no = (Button) v.findViewById(R.id.exit_cancel);
        } else if (type.equals(DialogTypeEnum.MSG.name())) {//通知提示
            v = View.inflate(context, R.layout.dialog_message_hint, null);
            title = (TextView) v.findViewById(R.id.title);
            btn = (Button) v.findViewById(R.id.message_ok);
            content = (TextView) v.findViewById(R.id.message_content);
        } else if (type.equals(DialogTypeEnum.INPUT.name())) {//输入框
            v = View.inflate(context, R.layout.dialog_input, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            et1 = (EditText) v.findViewById(R.id.dialog_edit);
            btn = (Button) v.findViewById(R.id.dialog_confirm);
            no = (Button) v.findViewById(R.id.dialog_cancel);
        } else if (type.equals(DialogTypeEnum.RAGBTN.name())) {
            v = View.inflate(context, R.layout.dialog_radbtn, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            rg = (RadioGroup) v.findViewById(R.id.dialog_rg);
            rb1 = (RadioButton) v.findViewById(R.id.dialog_rb1);
            rb2 = (RadioButton) v.findViewById(R.id.dialog_rb2);
        } else if (type.equals(DialogTypeEnum.MSG_SET.name())) {//消息设置
            v = View.inflate(context, R.layout.dialog_msg_set, null);
            title = (TextView) v.findViewById(R.id.dialog_copy);
            content = (TextView) v.findViewById(R.id.dialog_delete);
            time = (TextView) v.findViewById(R.id.dialog_recall);
        } else if (type.equals(DialogTypeEnum.CONFIRM.name())) {// 确定弹窗
            v = View.inflate(context, R.layout.dialog_confirm, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            content = (TextView) v.findViewById(R.id.dialog_content);
            btn = (Button) v.findViewById(R.id.dialog_ok);
            no = (Button) v.findViewById(R.id.dialog_cancel);
        }
        // The views were looked up on the inflated tree before it is attached. They remain the
        // same objects once it becomes the dialog's content.
        dialog.setContentView(v);
        // Both back and an outside touch cancel the dialog by default; showNoticeDialog later
        // turns off cancel after showing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * Enum constructor using the version_dialog style. It handles CONFIRM_V4, WALLET, NOTICE,
     * CARD, SIGN, RECHARGE, TICKET and GAME. Since enum equals is identity, the types handled by
     * the String constructor match nothing here.
     */
    public DialogUtils(Context context, DialogTypeEnum type) {
        this.context = context;
        dialog = new Dialog(context, R.style.version_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = null;
        if (type.equals(DialogTypeEnum.CONFIRM_V4)) {
            v = View.inflate(context, R.layout.dialog_confirm_v4, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            content = (TextView) v.findViewById(R.id.dialog_content);
            btn = (Button) v.findViewById(R.id.dialog_ok);
            no = (Button) v.findViewById(R.id.dialog_cancel);
        } else if (type.equals(DialogTypeEnum.CONFIRM_V4)) {
            v = View.inflate(context, R.layout.dialog_confirm_v4, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            content = (TextView) v.findViewById(R.id.dialog_content);
            btn = (Button) v.findViewById(R.id.dialog_ok);
            no = (Button) v.findViewById(R.id.dialog_cancel);
        } else if (type.equals(DialogTypeEnum.WALLET)) {
            v = View.inflate(context, R.layout.dialog_authorization_wallet, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            content = (TextView) v.findViewById(R.id.dialog_content);
            btn = (Button) v.findViewById(R.id.dialog_ok);
        } else if (type.equals(DialogTypeEnum.NOTICE)) {//公告
            v = View.inflate(context, R.layout.dialog_notice, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            content = (TextView) v.findViewById(R.id.dialog_content);
            time = (TextView) v.findViewById(R.id.dialog_time);
            btn = (Button) v.findViewById(R.id.dialog_confirm);
        } else if (type.equals(DialogTypeEnum.CARD)) {//卡片弹窗
            v = View.inflate(context, R.layout.dialog_card, null);
            mgv = (MyGridView) v.findViewById(R.id.dialog_mgv);
            iv1 = (ImageView) v.findViewById(R.id.dialog_image);
            ll1 = (LinearLayout) v.findViewById(R.id.dialog_ll1);
            ll2 = (LinearLayout) v.findViewById(R.id.dialog_ll2);
            ll3 = (LinearLayout) v.findViewById(R.id.dialog_ll3);
            ll4 = (LinearLayout) v.findViewById(R.id.dialog_ll4);
            btn = (Button) v.findViewById(R.id.dialog_confirm);
            close = (ImageView) v.findViewById(R.id.dialog_close);
        } else if (type.equals(DialogTypeEnum.SIGN)) {
            v = View.inflate(context, R.layout.dialog_sign, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            content = (TextView) v.findViewById(R.id.dialog_name);
            iv1 = (ImageView) v.findViewById(R.id.dialog_image);
            ll1 = (LinearLayout) v.findViewById(R.id.dialog_ll1);
            ll2 = (LinearLayout) v.findViewById(R.id.dialog_ll2);
            ll3 = (LinearLayout) v.findViewById(R.id.dialog_ll3);
            ll4 = (LinearLayout) v.findViewById(R.id.dialog_ll4);
            btn = (Button) v.findViewById(R.id.dialog_confirm);
            close = (ImageView) v.findViewById(R.id.dialog_close);
        } else if (type.equals(DialogTypeEnum.RECHARGE)) {// 充值兑换列表
            v = View.inflate(context, R.layout.dialog_recharge, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            lv = (MyListView) v.findViewById(R.id.dialog_lv);
            close = (ImageView) v.findViewById(R.id.dialog_close);
            btn = (Button) v.findViewById(R.id.dialog_confirm);
        } else if (type.equals(DialogTypeEnum.TICKET)) {// 奖品弹窗
            v = View.inflate(context, R.layout.dialog_ticket, null);
            title = (TextView) v.findViewById(R.id.dialog_title);
            content = (TextView) v.findViewById(R.id.dialog_name);
            iv1 = (ImageView) v.findViewById(R.id.dialog_image);
            ll1 = (LinearLayout) v.findViewById(R.id.dialog_ll1);
            ll2 = (LinearLayout) v.findViewById(R.id.dialog_ll2);
            ll3 = (LinearLayout) v.findViewById(R.id.dialog_ll3);
            ll4 = (LinearLayout) v.findViewById(R.id.dialog_ll4);
            btn = (Button) v.findViewById(R.id.dialog_confirm);
            close = (ImageView) v.findViewById(R.id.dialog_close);
        } else if (type.equals(DialogTypeEnum.GAME)) {//游戏结束
            v = View.inflate(context, R.layout.dialog_game_over, null);
            close = (ImageView) v.findViewById(R.id.dialog_close);
        }
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setCancelable(true);
    }

    /** 提示弹框 */
    public static void showErrorDialog(final Context context, String titleValue, String contentValue) {
        new DialogUtils(context, DialogTypeEnum.ERROR.name());
        title.setText(titleValue);
        content.setText(contentValue);
        dialog.show();
        // The confirm button calls dismissDialog(), which also clears the static dialog field.
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /** 退出弹框 */
    public static void showExitDialog(final Context context, String titleValue) {
        new DialogUtils(context, DialogTypeEnum.EXIT.name());
        title.setText(titleValue);
        if (context != null && dialog != null) {
            dialog.show();
        }
        // Cancel dismisses directly without clearing the field. The confirm button gets no handler
        // here, so callers add one with btn().
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** 通知提示弹框 */
    public static void showMessageDialog(final Context context) {
        // No text is set, so the message dialog shows the layout's default title and content.
        new DialogUtils(context, DialogTypeEnum.MSG.name());
        dialog.show();
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** 通知提示弹框 */
    public static void showMessageDialog(final Context context, String titleValue, String contentValue) {
        new DialogUtils(context, DialogTypeEnum.MSG.name());
        title.setText(titleValue);
        // The title is always replaced, but the content only when it has text.
        if (StringUtils.hasText(contentValue)) {
            content.setText(contentValue);
        }
        dialog.show();
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 带标题通知提示弹框
     */
    public static void showTitleMessageDialog(final Context context, String titleValue, String contentValue, String btnValue) {
        // A null context returns before any static field is touched, so the previously built
        // dialog stays referenced.
        if (context == null) {
            return;
        }
        new DialogUtils(context, DialogTypeEnum.MSG.name());
        if (StringUtils.hasText(titleValue)) {
            title.setText(titleValue);
        }
        if (StringUtils.hasText(contentValue)) {
            content.setText(contentValue);
        }
        if (StringUtils.hasText(btnValue)) {
            btn.setText(btnValue);
        }
        // No listener is attached to btn here, so callers give the button its action through
        // btn().
        dialog.show();
    }

    /** 确定或取消弹框 */
    public static void showConfirmDialog(final Context context, String titleValue, String contentValue, String btnValue) {
        new DialogUtils(context, DialogTypeEnum.CONFIRM.name());
        if (StringUtils.hasText(titleValue)) {
            title.setText(titleValue);
        }
        if (StringUtils.hasText(contentValue)) {
            content.setText(contentValue);
        }
        if (StringUtils.hasText(btnValue)) {
            btn.setText(btnValue);
        }
        dialog.show();
        // Only cancel is wired, and it dismisses and clears the field. The confirm action is left
        // to btn().
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /** 确定或取消弹框v4 */
    public static void showConfirmV4Dialog(final Context context, String titleValue, String contentValue, String btnValue) {
        // Same flow as showConfirmDialog but through the enum constructor, which uses the
        // version_dialog style and the dialog_confirm_v4 layout.
        new DialogUtils(context, DialogTypeEnum.CONFIRM_V4);
        if (StringUtils.hasText(titleValue)) {
            title.setText(titleValue);
        }
        if (StringUtils.hasText(contentValue)) {
            content.setText(contentValue);
        }
        if (StringUtils.hasText(btnValue)) {
            btn.setText(btnValue);
        }
        dialog.show();
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /** 确定弹框 */
    public static void showConfirm1Dialog(final Context context, String titleValue, String contentValue, String btnValue) {
        // Builds the WALLET layout. The dialog closes on back or an outside touch unless the
        // caller's btn() handler dismisses it.
        new DialogUtils(context, DialogTypeEnum.WALLET);
        if (StringUtils.hasText(titleValue)) {
            title.setText(titleValue);
        }
        if (StringUtils.hasText(contentValue)) {
            content.setText(contentValue);
        }
        if (StringUtils.hasText(btnValue)) {
            btn.setText(btnValue);
        }
        dialog.show();
    }

    /** 输入框弹窗 */
    public static void showInputDialog(final Context context, String titleValue, String contentValue, Integer maxLength) {
        new DialogUtils(context, DialogTypeEnum.INPUT.name());
        title.setText(titleValue);
        // setFilters replaces all of et1's filters with a single length limit. Setting it before
        // setText means the prefilled text is also cut: with maxLength 10, a 15-character
        // contentValue keeps its first 10 characters. A null maxLength leaves the layout's filters
        // untouched.
        if (maxLength != null) {
            et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        et1.setText(contentValue);
        // Puts the cursor after the last character of the possibly cut text, for example at 3 for
        // "abc".
        et1.setSelection(et1.getText().length());
        dialog.show();
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the soft keyboard from et1 before the dialog goes away.
                DataUtil.hideJianPan(context, et1);
                dismissDialog();
            }
        });
    }

    /**
     * Like showTicketDialog without an image: the SIGN layout gets a title only when one has text,
     * and content always gets its text.
     */
    public static void showSignDialog(Context context, String titleValue, String contentValue) {
        new DialogUtils(context, DialogTypeEnum.SIGN);
        if (StringUtils.hasText(titleValue)) {
            title.setText(titleValue);
        }
        content.setText(contentValue);
        dialog.show();
        close();
    }
    /** 游戏结束弹窗 */
    public static void showGameOverDialog(Context context) {
        // Only the close icon is wired; any other action on the game-over layout must be added by
        // the caller.
        new DialogUtils(context, DialogTypeEnum.GAME);
        dialog.show();
        close();
    }

    /**
     * 卡片弹窗
     *
     * @param adapter 适配器数据
     * @param columns 列数
     */
    public static void showCardDialog(Context context, BaseAdapter adapter, Integer columns) {
        // Builds the CARD layout before the grid, image and close icon are touched.
        new DialogUtils(context, DialogTypeEnum.CARD);
        // The image shows only when no adapter is given. With an adapter, columns is unboxed for
        // the column count, so a null columns throws NullPointerException.
        iv1.setVisibility(View.VISIBLE);
        if (adapter != null) {
            mgv.setNumColumns(columns);
            mgv.setAdapter(adapter);
            iv1.setVisibility(View.GONE);
        }
        dialog.show();
        close();
    }

    /** 充值兑换 */
    public static void showPayTypeDialog(Context context, PayTypeAdapter adapter) {
        new DialogUtils(context, DialogTypeEnum.RECHARGE);
        // The adapter is attached before show, so the list is filled when the dialog first
        // appears.
        lv.setAdapter(adapter);
        dialog.show();
        close();
        // The window is changed after show to sit at the bottom, take full width and wrap its
        // height, and slide in with share_animation.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_animation);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 宽度, 高度
    }

    /**
     * type is compared with both labels to preselect a button. With labels "A" and "B" and type
     * "B", rb2 is checked. If both labels equal type, rb2 ends checked, because a RadioGroup keeps
     * only one button checked. A type matching neither label leaves the layout's default, and a
     * null type throws NullPointerException.
     */
    public static void showRgbtnDialog(Context context, String titleValue, String rb1Value, String rb2Value, String type) {
        new DialogUtils(context, DialogTypeEnum.RAGBTN.name());
        title.setText(titleValue);
        rb1.setText(rb1Value);
        rb2.setText(rb2Value);
        if (type.equals(rb1Value)) {
            rb1.setChecked(true);
        }
        if (type.equals(rb2Value)) {
            rb2.setChecked(true);
        }
        dialog.show();
    }

    /** 复制、删除、撤回 */
    public static void showTextDialog(final Context context, Object titleValue, Object contentValue, Object timeValue) {
        // Each entry is hidden when its value is null. Otherwise it is shown with the value's
        // string form, so an Integer 5 becomes "5".
        new DialogUtils(context, DialogTypeEnum.MSG_SET.name());
        if (titleValue != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleValue + "");
        } else {
            title.setVisibility(View.GONE);
        }
        if (contentValue != null) {
            content.setVisibility(View.VISIBLE);
            content.setText(contentValue + "");
        } else {
            content.setVisibility(View.GONE);
        }
        if (timeValue != null) {
            time.setVisibility(View.VISIBLE);
            time.setText(timeValue + "");
        } else {
            time.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /** 公告弹窗 */
    public static void showNoticeDialog(final Context context, Notice notice) {
        new DialogUtils(context, DialogTypeEnum.NOTICE);
        title.setText(notice.getTitle());
        // The notice body is parsed as HTML. LinkMovementMethod makes its links clickable, and
        // they are drawn in the v2_btn colour.
        content.setText(Html.fromHtml(notice.getContent()));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setLinkTextColor(context.getResources().getColor(R.color.v2_btn));
        // DataUtil.returnToTime converts the creation time from a pattern with milliseconds and a
        // zone offset to plain date and time. The exact result depends on that helper.
        time.setText(DataUtil.returnToTime(notice.getCreateDateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm:ss"));
        dialog.show();
        // Set after show, this overrides the constructor's setting so the back key no longer
        // cancels. btn, which calls dismissDialog(), closes the notice.
        dialog.setCancelable(false);// 屏蔽返回键
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * This setter and the ones below attach a caller's handler to a view of the latest dialog. The
     * null check covers a view no layout has bound since class load. A layout that does not bind
     * the view leaves the field pointing at an older dialog's view.
     */
    public static void setLl1ClickListener(OnClickListener l) {
        if (ll1 != null) {
            ll1.setOnClickListener(l);
        }
    }

    public static void setLl2ClickListener(OnClickListener l) {
        if (ll2 != null) {
            ll2.setOnClickListener(l);
        }
    }

    public static void setLl3ClickListener(OnClickListener l) {
        if (ll3 != null) {
            ll3.setOnClickListener(l);
        }
    }

    public static void setLl4ClickListener(OnClickListener l) {
        if (ll4 != null) {
            ll4.setOnClickListener(l);
        }
    }

    public static void setTimeOnclick(OnClickListener l) {
        if (time != null) {
            time.setOnClickListener(l);
        }
    }

    public static void setToOnclick(OnClickListener l) {
        if (to != null) {
            to.setOnClickListener(l);
        }
    }

    /**
     * A View keeps only one click listener, so this replaces any handler a show method set. After
     * showErrorDialog, for example, it replaces the dismissing handler.
     */
    public static void btn(OnClickListener l) {
        if (btn != null) {
            btn.setOnClickListener(l);
        }
    }

    /**
     * Replaces the cancel handler that showExitDialog, showConfirmDialog, showConfirmV4Dialog or
     * showInputDialog installed.
     */
    public static void setNo(OnClickListener l) {
        if (no != null) {
            no.setOnClickListener(l);
        }
    }


    /**取消监听*/
    public static void setCloseTv(){
        // Acts only when closeTv holds a view; the handler dismisses without clearing the field.
        if (closeTv != null) {
            closeTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /** 关闭弹框 */
    public static void close() {
        // There is no null check, so the current layout must bind close. The handler dismisses but
        // keeps the dialog field set.
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** 确定取消 */
    public static void setNo() {
        // Requires a layout that binds no and gives it a plain dismiss handler.
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** 关闭弹框 */
    public static void showClose(OnClickListener l) {
        // Replaces the dismiss handler installed by close(), so it must be called after the show
        // method.
        if (close != null) {
            close.setOnClickListener(l);
        }
    }

    /** 关闭弹框 */
    public static void dismissDialog(Context context) {
        // A non-null context is cast to Activity, so any other context type throws
        // ClassCastException. Dismissal is skipped while the activity is finishing, and exceptions
        // from dismiss are only printed. This variant keeps the field set.
        boolean isfinish = context != null && ((Activity) context).isFinishing();
        if (context != null && !isfinish && dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 关闭弹框 */
    public static void dismissDialog() {
        // Exceptions from dismiss are printed and not thrown. The finally block clears the field
        // even if dismiss throws, so later checks here return early until another dialog is built.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialog = null;
        }
    }

    /** 设置标题点击事件 */
    public static void setTitleBtn(OnClickListener l) {
        // Title click handler; in the MSG_SET layout this is the copy entry.
        if (title != null) {
            title.setOnClickListener(l);
        }
    }

    /** 设置标题内容点击事件 */
    public static void setContentBtn(OnClickListener l) {
        // Content click handler; in the MSG_SET layout this is the delete entry.
        if (content != null) {
            content.setOnClickListener(l);
        }
    }

    /** 设置时间点击事件 */
    public static void setTimeBtn(OnClickListener l) {
        // Time click handler; in the MSG_SET layout this is the recall entry.
        if (time != null) {
            time.setOnClickListener(l);
        }
    }

    /** 获取输入框内容 */
    public static String getEt1String() {
        // Returns the trimmed text, for example "abc" for "  abc ", or "" when no input layout has
        // ever been built. et1 survives dismissal, but the next INPUT dialog rebinds it, so it is
        // best read inside the confirm handler.
        return et1 != null ? et1.getText().toString().trim() : "";
    }

    /** 获取输入框内容 */
    public static String getEt2String() {
        // Same as getEt1String for et2, returning "" while et2 is null.
        return et2 != null ? et2.getText().toString().trim() : "";
    }

    /**
     * Called after showRgbtnDialog, so its initial setChecked calls happen before this listener is
     * attached and do not reach it.
     */
    public static void setCheckedChangeListener(RadioGroup.OnCheckedChangeListener l) {
        if (rg != null) {
            rg.setOnCheckedChangeListener(l);
        }
    }
}
