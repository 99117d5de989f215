/*
 * Settings screen for the signed-in user: it shows the stored profile (head image, name, sex,
 * birthday), the cache size and the version status, and each row changes one of these, opens
 * another page or signs out. initView runs init, which loads the user from StoreUtils, fills the
 * labels and builds the birthday picker, and then measures the cache. Each profile edit goes
 * through updateUser or updateUserHead; on success these write the change into the shared user
 * object, store it again and call initUserMsg to redraw. A new head image goes from album or
 * camera to a crop and then to an upload, all through onActivityResult. onResume and the update
 * row both ask the server for its version.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.BaseBean;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.SexEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.ui.other.activity.WebActivity;
import com.lanviria.fubao.ui.other.entity.Version;
import com.lanviria.fubao.utils.AndroidUtil;
import com.lanviria.fubao.utils.ClearCacheUtils;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.ModifyPhotoUtils;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.update_username_tv)
    TextView updateUsernameTv;
    @BindView(R.id.update_sex_tv)
    TextView updateSexTv;
    @BindView(R.id.update_birthday_tv)
    TextView updateBirthdayTv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.check_updates_tv)
    TextView checkUpdatesTv;

    /**
     * Birthday picker, null until initTimePicker runs from initUserMsg, and built again on each
     * reload of the user.
     */
    TimePickerView pvTime = null;
    /**
     * The update callbacks change this object in place and then store it, so the stored user and
     * the labels stay in step.
     */
    User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // init must run first: it loads user and builds pvTime, which the click handlers rely on.
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.sys_setting));
        setBackOnClickListener();

        // The user is loaded before the cache label; initUserMsg may already have finished the
        // screen when no one is signed in.
        initUserMsg();
        setCache();
    }

    private void initUserMsg() {
        user = StoreUtils.init(this).getLoginUser();
        // Logged out (Home's menu also opens this screen): the login screen instead.
        if (user == null) {
            LoginActivity.startAction(this);
            finish();
            return;
        }
        // The head image is loaded only for a URL that passes valiURL; otherwise the layout's
        // image stays.
        if (RegularUtil.valiURL(user.getHeadUrl()))
        ImageHelper.init().showHeadImage(user.getHeadUrl(),userHead);
        updateUsernameTv.setText(DataUtil.getUsername(user.getUsername(),user.getPhone()));
        if(StringUtils.hasText(user.getSex())){
            updateSexTv.setText(user.getSex());
        }
        // Unlike sex, a birthday that is present but empty is still written to the label.
        if(user.getBirthday()!=null){
            updateBirthdayTv.setText(user.getBirthday());
        }
         // Built again on each reload so the picker opens on the newest stored birthday.
         initTimePicker();
    }
    private void setCache(){
        // Any exception while measuring the cache leaves the label blank instead of stopping the
        // screen.
        String cache = "";
        try {
            cache = ClearCacheUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheTv.setText(cache);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {
        // Only event type 4100 is handled: it reloads the user from storage and redraws the
        // profile rows. Other types are ignored.
        switch (event.type) {
            case 4100:
                initUserMsg();
                break;
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    @OnClick({R.id.ll_update_username, R.id.ll_update_sex, R.id.ll_update_birthday,
            R.id.ll_clear_cache, R.id.ll_check_updates, R.id.ll_about_us,
            R.id.ll_loginout, R.id.ll_account_security, R.id.ll_update_head,
            R.id.privacy_policy_ll,
            R.id.user_agreement_ll
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_update_head:
                // The photo chooser opens here only when DataUtil.openFilesR returns true;
                // openPhoto is also reached from the request-99 permission answer and from the
                // request-12 result below.
                if (DataUtil.openFilesR(this)) {
                    DataUtil.openPhoto(this);
                }
                break;
            case R.id.ll_update_username:
                // The row does nothing when DataUtil.isFastClick returns false; most rows below
                // use the same guard.
                if (DataUtil.isFastClick()) {
                    // The dialog starts with the name now on screen, and the OK handler is
                    // registered on DialogUtils right after it is shown.
                    DialogUtils.showInputDialog(this, getResources().getString(R.string.update_username), DataUtil.getText(updateUsernameTv), 11);
                    DialogUtils.btn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String username = DialogUtils.getEt1String();
                            // Blank input and a name that fails valiUsername each stop with a
                            // toast and leave the dialog open. Only a valid name is sent, with sex
                            // and birthday null so they stay unchanged.
                            if (!StringUtils.hasText(username)) {
                                Toast.makeText(SettingActivity.this, DataUtil.returnNoNullHint(SettingActivity.this, getResources().getString(R.string.username)), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!RegularUtil.valiUsername(username)) {
                                Toast.makeText(mContext, "11位数字,字母或汉字", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The keyboard is hidden before the request; the dialog itself is
                            // dismissed only after the server accepts the change.
                            DataUtil.hideJianPan(SettingActivity.this, DialogUtils.et1);
                            updateUser(SettingActivity.this, username, null, null);
                        }
                    });
                }
                break;
            case R.id.ll_update_sex:
                if (DataUtil.isFastClick()) {
                    // The label's current text is passed to the dialog as the present choice.
                    DialogUtils.showRgbtnDialog(this, getResources().getString(R.string.sex),getResources().getString(R.string.male),getResources().getString(R.string.female), updateSexTv.getText().toString());
                    DialogUtils.setCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The dialog closes on the first selection, with no confirm step. An
                            // id matching neither button keeps the shown text, so the request
                            // sends the current value again.
                            DialogUtils.dismissDialog();
                            String sex = DataUtil.getText(updateSexTv);
                            if (checkedId== R.id.dialog_rb1){
                                sex = SexEnum.MAN.toString();
                            }else if (checkedId==R.id.dialog_rb2){
                                sex = SexEnum.WOMAN.toString();
                            }
                            updateUser(SettingActivity.this,null,sex,null);
                        }
                    });
                }
                break;
            case R.id.ll_update_birthday:
                if (DataUtil.isFastClick()) {
                    // Opens the picker built in initTimePicker; its select callback sends the
                    // birthday.
                    pvTime.show();
                }
                break;
            case R.id.ll_account_security:
                DataUtil.startActivity(mContext,SafetyActivity.class);
                break;
            case R.id.ll_clear_cache:
                if (DataUtil.isFastClick()) {
                    // Clearing happens only from the confirm button, which checks isFastClick
                    // again so that a double tap does not clear twice; the label is measured again
                    // afterwards.
                    DialogUtils.showConfirmDialog(this, null,getResources().getString(R.string.clear_cache),getResources().getString(R.string.clear_cache_ask));
                    DialogUtils.btn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DataUtil.isFastClick()) {
                                ClearCacheUtils.clearAllCache(SettingActivity.this);
                                DialogUtils.dismissDialog();
                                setCache();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_about_us:

                DataUtil.startActivity(this, AboutActivity.class);
                break;
            case R.id.ll_check_updates:
                if (DataUtil.isFastClick()) {
                    // true marks a check the user asked for: a newer version opens its download
                    // link and errors are toasted, unlike the silent check in onResume.
                    queryVersion(this,true);
                }
                break;
            case R.id.ll_loginout:
                if (DataUtil.isFastClick()) {
                    // logout only shows a confirmation; signing out happens in loginout, called
                    // from the dialog button.
                    logout();
                }
                break;

            case R.id.user_agreement_ll://用户协议
                if (DataUtil.isFastClick()) {
                    // Opens the fixed agreement page in WebActivity; the privacy row below works
                    // the same way.
                    WebActivity.startAction(this, "示例应用用户协议", null, "https://oss.example/privacypolicy/useragreement.html");
                }
                break;
            case R.id.privacy_policy_ll://隐私政策
                if (DataUtil.isFastClick()) {
                    WebActivity.startAction(this, "示例应用隐私政策", null, "https://oss.example/privacypolicy/privacypolicy.html");
                }
                break;
        }
    }
    /**
     * Builds a picker with year, month and day columns only, limited to the span from the start of
     * 1940 to today. It is shown inside the setting_view container rather than as a dialog, and
     * opens at the stored birthday or else at today. Choosing a date sends it through updateUser.
     */
    private void initTimePicker() {

        Date now = new Date(System.currentTimeMillis());
        // Each part of today is printed with SimpleDateFormat and parsed back to an int, so a
        // month printed as 07 gives 7.
        int fullYear = (int) Double.parseDouble(new SimpleDateFormat("yyyy").format(now));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM").format(now));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd").format(now));


        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // When this returns null, selectedDate keeps the current time.
        Date date = DataUtil.returnStringToDate(user.getBirthday(),"yyyy-MM-dd");
        if(date!=null){
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTime(date);
            selectedDate.set(dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
        }
        startDate.set(1940, 0, 1);
        // Calendar months start at 0, so the month 7 read above becomes index 6; this caps the
        // range at today.
        endDate.set(fullYear, month - 1, day);
        //时间选择器
        pvTime =  new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                Calendar c1 = Calendar.getInstance();
                c1.setTime(date);
                // Only the birthday is sent, formatted back to yyyy-MM-dd; name and sex stay null
                // and so unchanged.
                updateUser(SettingActivity.this,null,null, DataUtil.returnDateToString(date,"yyyy-MM-dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getResources().getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getResources().getString(R.string.confirm))//确定按钮文字
                .setSubCalSize(20)//确定按钮文字大小
                .setTitleText(getResources().getString(R.string.birthday))//标题文字
                .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .setTitleSize(17)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.btn_bg))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.btn_bg))//取消按钮文字颜色
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel(getResources().getString(R.string.year), getResources().getString(R.string.month), getResources().getString(R.string.day), "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(R.id.setting_view))
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String versionName = AndroidUtil.getVersionName(PunkApplication.getAppContext());
        // On every resume the label is reset to the installed version in the normal color; the
        // check below paints it red again if the server has a newer build.
        checkUpdatesTv.setTextColor(getResources().getColor(R.color.text1));
        checkUpdatesTv.setText(getResources().getString(R.string.current_version) + " " + versionName + " ");

        // false keeps this check silent: no download page and no error toast.
        queryVersion(this,false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 99: on grant the photo chooser opens; an empty result array counts as denied.
        // Other request codes go to the base class.
        if (requestCode == 99) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {

                Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
            } else {
                DataUtil.openPhoto(this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 重写该方法，通过思考，可以得知，对于相机拍照，相册获取，裁剪都是属于外部应用。通过结果码进行回调。
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop screen leaves everything unchanged. The all-files
        // access screen (12) always answers cancelled, so its case checks the access itself.
        if (resultCode == RESULT_CANCELED && requestCode != 12) {

        } else {
            switch (requestCode) {
                // 5001 comes back from the camera: the photo is read from the Uri that
                // ModifyPhotoUtils kept, not from data, and sent to crop at 400 by 400 with result
                // code 5003.
                case 5001:
                    if (ModifyPhotoUtils.imageUriFromCamera != null) {
                        ModifyPhotoUtils.cropImage(this, ModifyPhotoUtils.imageUriFromCamera, 1.0d, 400, 400, 5003);
                    }
                    break;
                case 5002:
                    // The album result carries the picked image's Uri in data, and it goes to the
                    // same crop.
                    if (data != null) {
                        Uri albumUri = data.getData();
                        ModifyPhotoUtils.cropImage(this, albumUri, 1.0d, 400, 400, 5003);
                    }
                    break;
                case 12:
                    // Environment.isExternalStorageManager exists only from API 30; the chooser
                    // opens only when the access was actually granted.
                    if (android.os.Build.VERSION.SDK_INT >= 30) {
                        if (Environment.isExternalStorageManager()) {
                            DataUtil.openPhoto(this);
                        }
                    }
                    break;
                case 5003://裁剪后的图片
                    // The cropped image is read from the path ModifyPhotoUtils returns, at 400 by
                    // 400; a null bitmap ends the case without any message.
                    Bitmap bitmap = ModifyPhotoUtils.GetBitmap(ModifyPhotoUtils.returnImagePath(this), 400, 400);
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
                        updateUserHead(this, bitmap);
                    }
                    break;
            }
        }
    }

    /**
     * 更新用户头像
     */
    private void updateUserHead(final Context context, Bitmap bitmap) {
        try {
            // The bitmap is written as head.png in the img folder of the external cache, and that
            // file is uploaded. Failures before the request only print a stack trace.
            File file = ModifyPhotoUtils.saveFile(bitmap, getExternalCacheDir() + "/img", "head.png");
            Api.getInstance().updateUserHead(context, file)
                    .compose(RxSchedulers.<DataBean<String>>io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(context) {
                        @Override
                        protected void _onNext(DataBean<String> bean) {
                            // The response data is the new head URL, and an empty one is ignored.
                            // Otherwise the URL is stored and initUserMsg redraws the head from
                            // it.
                            if (StringUtils.hasText(bean.getData())) {
                                //更新存储的头像url
                                user.setHeadUrl(bean.getData());
                                StoreUtils.init(context).storeUser(user);

                                Toast.makeText(context, getResources().getString(R.string.upload_ok), Toast.LENGTH_SHORT).show();
                                initUserMsg();
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Toast.makeText(context, getResources().getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one profile change, where null arguments are fields left unchanged. On success each
     * argument with text is copied into user, the user is stored, the rows are redrawn and any
     * open dialog is dismissed. A null response does nothing.
     */
    private void updateUser(final Context context, final String username, final String sex, final String birthday) {
        try {
            Api.getInstance().updateUser(context, username, sex, birthday).compose(RxSchedulers.<BaseBean>io_main())
                    .subscribe(new RxSubscriber<BaseBean>(context) {
                        @Override
                        protected void _onNext(BaseBean bean) {
                            if (bean != null) {
                                Toast.makeText(context, getResources().getString(R.string.update_ok), Toast.LENGTH_SHORT).show();

                                if (StringUtils.hasText(username)) {
                                    user.setUsername(username);
                                }

                                if (StringUtils.hasText(sex)) {
                                    user.setSex(sex);
                                }
                                if(StringUtils.hasText(birthday)){
                                    user.setBirthday(birthday);
                                }
                                StoreUtils.init(context).storeUser(user);
                                initUserMsg();
                                DialogUtils.dismissDialog();
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // The server's error text is toasted, and the dialog stays open so the
                            // user can try again.
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first; only the dialog button calls loginout.
     */
    public void logout() {
        DialogUtils.showExitDialog(this,getResources().getString(R.string.log_out));
        DialogUtils.btn(v -> {
            DialogUtils.dismissDialog();
            loginout(this);
        });
    }
    /**
     * 退出登录
     */
    private void loginout(Context context) {
        try {
            // The request runs in the background and is not awaited: the local steps below run at
            // once, and a failed request is only logged.
            Api.getInstance().loginout(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean>(context) {
                        @Override
                        protected void _onNext(DataBean bean) {
                        }
                        @Override
                        protected void _onError(String message) {
                            Log.e("退出登录",""+message);
                        }
                    });

            // These steps run whatever the server answers, so the device is signed out locally
            // even when the request fails.
            DataUtil.logoutWebSocket();
            MobclickAgent.onProfileSignOff();
            StoreUtils.init(context).logout();
            LoginActivity.startAction(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本
     */
    private void queryVersion(Context context,boolean onClick) {
        try {
            // The installed version code is compared with the server's: installed 12 and server 13
            // means a newer version, while an equal or lower code leaves the label as onResume set
            // it.
            int versionCode = AndroidUtil.getVersionCode(PunkApplication.getAppContext());
            Api.getInstance().queryVersion(context)
                    .compose(RxSchedulers.<DataBean<Version>>io_main())
                    .subscribe(new RxSubscriber<DataBean<Version>>(context) {
                        @Override
                        protected void _onNext(DataBean<Version> bean) {
                            if (bean.getData() != null && versionCode<bean.getData().getVersionCode()){
                                //有新版本
                                if (onClick){
                                    String downUrl = bean.getData().getDownUrl();
                                    if(StringUtils.hasText(downUrl)){
                                        // The download page opens only for text that passes
                                        // valiURL, as an ACTION_VIEW intent.
                                        if(RegularUtil.valiURL(downUrl)){
                                            Intent intent = new Intent();
                                            intent.setData(Uri.parse(downUrl)) ;
                                            intent.setAction(Intent.ACTION_VIEW) ;
                                            startActivity(intent);
                                        }
                                    }
                                }

                                checkUpdatesTv.setTextColor(getResources().getColor(R.color.red));
                                checkUpdatesTv.setText(getResources().getString(R.string.new_version));
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // Errors are shown only for a check the user started.
                            if (onClick){
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
