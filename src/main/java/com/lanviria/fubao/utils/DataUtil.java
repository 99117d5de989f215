/*
 * Holds app-wide static helpers that screens call directly: navigation and EventBus posts, click
 * debouncing, input cleanup and number and date formatting, refresh-widget setup, and module
 * availability read from the JSON that StoreUtils keeps under "application_market" and
 * "ModuleLocation". The session and push helpers work together: loginFailure clears the stored
 * user and the static MainActivity.user, then disconnects the socket that initWebSocket opened.
 * showNotification puts the tapped notice into the same "bundle" extra that startActivity uses.
 * The only mutable field is lastClickTime, which every isFastClick caller in the app shares.
 */
package com.lanviria.fubao.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.me.enums.AssetsTypeEnum;
import com.lanviria.fubao.ui.message.activity.NoticeDetailsActivity;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.ui.other.entity.ModuleConfig;
import com.lanviria.fubao.ui.other.entity.ModuleLocation;
import com.lanviria.fubao.ui.other.receiver.WebSocketReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.WebSocketSetting;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import config.AppConfig;

/**
 * 公共方法：页面跳转、事件、输入、格式、刷新控件、模块开放、权限、安装、推送通知等。
 */
public class DataUtil {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time of the most recent isFastClick call from any caller. It starts at 0, so the first call
     * in the process always passes.
     */
    private static long lastClickTime;

    /**
     * 推送通知的渠道
     */
    private static final String PUSH_CHANNEL_ID = "FUBAO_NOTICE_ID";

    // ---------------------------------------------------------------- 跳转与事件

    public static void startActivity(Context context, Class<?> cls) {
        // Pass an Activity context, because no FLAG_ACTIVITY_NEW_TASK is added here, unlike in
        // loginFailure.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 参数放在 extra "bundle" 里，目标页面用 getIntent().getBundleExtra("bundle") 读取
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 发送 EventBus 消息，type 为消息类型
     */
    public static void EventPost(int type) {
        // Subscribers receive MData and branch on its type; only that field is filled in here.
        MData mData = new MData();
        mData.type = type;
        EventBus.getDefault().post(mData);
    }

    /**
     * 防止重复点击：距上次点击超过间隔时返回 true（允许点击）
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // The timestamp is updated even when the click is rejected. Taps 300 ms apart therefore
        // keep returning false, because each tap is measured from the previous tap, not from the
        // last accepted one.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    // ---------------------------------------------------------------- 输入与控件

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 输入框里的数字，为空或不是数字时为 0
     */
    public static Double getTextNumber(EditText editText) {
        try {
            // Empty text throws NumberFormatException and becomes 0, the same as "abc".
            // Double.valueOf also accepts forms such as "1e3" and "NaN".
            return Double.valueOf(getText(editText));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * 文字跑马灯
     */
    public static void setFocusTv(TextView textView) {
        textView.setSelected(true);
    }

    /**
     * 让图片取得焦点，页面打开时输入框不弹出键盘
     */
    public static void setFocusIv(ImageView imageView) {
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(true);
        imageView.requestFocus();
    }

    /**
     * 隐藏键盘
     */
    public static void hideJianPan(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the EditText's window token, so the view must be attached to a window. Flag 0
            // hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 金额输入：最多两位小数，"." 开头补 0，去掉开头多余的 0
     */
    public static void checkEditInputNumberTwo(EditText editText) {
        String s = editText.getText().toString();
        // Cuts the text after two decimals rather than rounding: "12.345" has three digits after
        // the point, so it becomes "12.34".
        if (s.contains(".") && s.length() - 1 - s.indexOf(".") > 2) {
            s = s.substring(0, s.indexOf(".") + 3);
            editText.setText(s);
            // setText puts the cursor back at the start, so it is moved to the end to keep typing
            // natural.
            editText.setSelection(s.length());
        }
        // Works on the already trimmed s, so ".5" becomes "0.5".
        if (s.startsWith(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(s.length());
        }
        // Removes one leading zero per call: "05" becomes "5", "0.5" is kept by the "0." check,
        // and "007" becomes "07", which needs another call.
        if (s.startsWith("0") && s.length() > 1 && !s.startsWith("0.")) {
            s = s.substring(1);
            editText.setText(s);
            editText.setSelection(s.length());
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copyString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, context.getResources().getString(R.string.core_copy_ok), Toast.LENGTH_SHORT).show();
    }

    public static int dipToPix(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 把富文本包成适合手机显示的网页：图片不超过屏幕宽度
     */
    public static String showWebViewContent(String content, int width) {
        // The content is inserted as-is so its markup renders. width caps the body through CSS,
        // and images are limited to the body width by max-width 100%.
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word;max-width:" + width + "px;}"
                + "img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + content + "</body></html>";
    }

    // ---------------------------------------------------------------- 提示文字

    /**
     * "xx不能为空"
     */
    public static String returnNoNullHint(Context context, String name) {
        // The resource string must hold one %s placeholder, which receives name.
        return String.format(context.getResources().getString(R.string.core_no_null_hint), name);
    }

    /**
     * "验证码已发送至 138****0000"
     */
    public static String returnSendCodeHint(Context context, String phone) {
        return String.format(context.getResources().getString(R.string.core_send_code_hint), returnPhoneHint(phone));
    }

    /**
     * 手机号中间四位显示为 *
     */
    public static String returnPhoneHint(String phone) {
        if (!StringUtils.hasText(phone)) {
            return "";
        }
        // Numbers shorter than 11 characters are returned unmasked. Longer ones keep the first 3
        // characters and everything from index 7 on, so "13812340000" shows as "138****0000".
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 有用户名显示用户名，没有则显示隐藏了中间四位的手机号
     */
    public static String getUsername(String username, String phone) {
        if (StringUtils.hasText(username)) {
            return username;
        }
        return returnPhoneHint(phone);
    }

    /**
     * 请求头 Accept-Language，例如 zh-CN
     */
    public static String returnLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // When the locale has no country, the result ends in a dash, so a locale of only "en"
        // gives "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    // ---------------------------------------------------------------- 数字与时间

    /**
     * 两位小数
     */
    public static String numberTwo(double number) {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12" and 0.375 gives "0.38".
        // The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(number);
    }

    /**
     * 不带小数
     */
    public static String numberZero(double number) {
        // Uses the same half-even rounding: 2.5 gives "2" and 3.5 gives "4".
        return new DecimalFormat("0").format(number);
    }

    /**
     * 去掉小数末尾的 0，例如 10.0 显示 10，10.50 显示 10.5
     */
    public static String doubleZero(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    public static boolean isNumeric(String str) {
        // The star allows zero digits, so an empty string matches and returns true. A sign or a
        // decimal point makes the result false, and null throws.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 数量相加（BigDecimal 计算，避免小数误差）
     */
    public static Double returnQuantityAdd(Double v1, Double v2) {
        // Going through Double.toString uses the shortest decimal form, so 0.1 + 0.2 gives 0.3
        // rather than 0.30000000000000004. A null argument throws on unboxing.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 数量相减（BigDecimal 计算，避免小数误差）
     */
    public static Double returnQuantitySubtract(Double v1, Double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 时间格式转换，转换失败时原样返回
     */
    public static String returnToTime(String time, String inPattern, String outPattern) {
        if (!StringUtils.hasText(time)) {
            return "";
        }
        try {
            // Both formats use the default locale, so month or weekday names in the patterns are
            // parsed and printed in the device language. Any parse failure, including a bad
            // pattern, returns the input unchanged.
            Date date = new SimpleDateFormat(inPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 字符串转日期，失败时返回 null
     */
    public static Date returnStringToDate(String time, String pattern) {
        if (!StringUtils.hasText(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    public static String returnDateToString(Date date, String pattern) {
        // There is no guard here, unlike in the parsing helpers: a null date throws from format.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 资产类型名称对应的类型值（AssetsTypeEnum），"全部"等其它名称为 -1
     */
    public static Integer returnAssetsType(String name) {
        // Compares display names with equals, so the match is exact and case-sensitive, and the
        // first enum constant with that name wins.
        for (AssetsTypeEnum type : AssetsTypeEnum.values()) {
            if (type.getName().equals(name)) {
                return type.getType();
            }
        }
        return -1;
    }

    /**
     * 卡券状态名称对应的状态值：按 card_status 的顺序，未使用 1、已使用 2、已过期 3，全部为 null
     */
    public static Integer returnCardStatus(String name) {
        String[] status = PunkApplication.getAppContext().getResources().getStringArray(R.array.card_status);
        // The loop starts at index 1 because entry 0 is the all-statuses label, so that name falls
        // through to null. The array position itself is the status value.
        for (int i = 1; i < status.length; i++) {
            if (status[i].equals(name)) {
                return i;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 支付参数

    /**
     * 微信支付参数转为 Map：k=v&k2=v2，或 Map.toString() 的 {k=v, k2=v2}
     */
    public static Map<String, String> mapStringToMap(String str) {
        Map<String, String> map = new HashMap<>();
        if (!StringUtils.hasText(str)) {
            return map;
        }
        String separator = "&";
        str = str.trim();
        // A string wrapped in braces is treated as Map.toString output: the braces are dropped and
        // the entries are split on commas. "{a=1, b=2}" therefore gives a→1 and b→2 after
        // trimming. A value that contains the separator is split as well.
        if (str.startsWith("{") && str.endsWith("}")) {
            str = str.substring(1, str.length() - 1);
            separator = ",";
        }
        for (String item : str.split(separator)) {
            int index = item.indexOf("=");
            // index > 0 skips items with no '=' or with an empty key. Only the first '=' splits,
            // so "sign=ab==" keeps "ab==" as the value. A repeated key keeps its last value.
            if (index > 0) {
                map.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
            }
        }
        return map;
    }

    /**
     * 支付宝订单信息 k=v&k2=v2 转为 Map
     */
    public static Map<String, String> getStringToMap(String str) {
        Map<String, String> map = new HashMap<>();
        if (!StringUtils.hasText(str)) {
            return map;
        }
        // Unlike mapStringToMap, there is no brace form and keys and values are not trimmed.
        // Values are stored as they are, with no URL decoding.
        for (String item : str.split("&")) {
            int index = item.indexOf("=");
            if (index > 0) {
                map.put(item.substring(0, index), item.substring(index + 1));
            }
        }
        return map;
    }

    // ---------------------------------------------------------------- 刷新控件

    /**
     * 下拉刷新和上拉加载
     */
    public static void setRefersh(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 只有下拉刷新
     */
    public static void setRefershNoLoad(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 刷新头的颜色
     */
    public static void setRefershTheme(Context context, SmartRefreshLayout refreshLayout) {
        refreshLayout.setPrimaryColors(ContextCompat.getColor(context, R.color.btn_bg), ContextCompat.getColor(context, R.color.white));
    }

    /**
     * 下拉刷新和上拉加载的样式
     */
    public static void setRefershTheme(XRecyclerView recyclerView) {
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * 只有下拉刷新的样式
     */
    public static void setRefershNoLoadTheme(XRecyclerView recyclerView) {
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * 结束刷新和加载
     */
    public static void stopRefersh(SmartRefreshLayout refreshLayout) {
        // Both are finished, so callers need not track which gesture started the current load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public static void stopRefersh(XRecyclerView recyclerView) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * 结束刷新（也用于 SuperSwipeRefreshLayout）
     */
    public static void stopRefersh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setRefreshing(false);
    }

    // ---------------------------------------------------------------- 配置

    /**
     * 启动页缓存的基础配置（StoreUtils "BaseConfig"），没有时返回 null
     */
    public static BaseConfig getBaseConfig(Context context) {
        // Returns null when nothing is cached, so every caller has to handle null, as getShareUrl
        // does.
        String json = StoreUtils.init(context).getParameter("BaseConfig");
        if (!StringUtils.hasText(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, BaseConfig.class);
    }

    /**
     * 模块是否开放：应用市场配置（"application_market"）关闭该模块，或当前城市不在模块开放区域时返回 0，否则返回 1
     */
    public static Integer getLocationModuleIsOpen(Context context, ModuleConfigEnum module) {
        // The market config can only close a module. A flag equal to the string of
        // BooleansEnum.FALSE returns 0 at once. Any other value, a missing flag, or a module with
        // no case here falls through to the location check.
        String json = StoreUtils.init(context).getParameter("application_market");
        if (StringUtils.hasText(json)) {
            ModuleConfig config = JsonUtils.fromJson(json, ModuleConfig.class);
            if (config != null) {
                String flag = null;
                switch (module) {
                    case order:
                        flag = config.getOrderEnableFlag();
                        break;
                    case coupons:
                        flag = config.getCouponsEnableFlag();
                        break;
                    case mall:
                        flag = config.getMallEnableFlag();
                        break;
                    case vip:
                        flag = config.getVipEnableFlag();
                        break;
                    case game:
                        flag = config.getGamEnableFlag();
                        break;
                    default:
                        break;
                }
                if (BooleansEnum.FALSE.toString().equals(flag)) {
                    return 0;
                }
            }
        }
        // true is passed as the default, so a module that is absent from the location list counts
        // as open.
        return getLocationModuleIs(context, module, true) ? 1 : 0;
    }

    /**
     * 当前城市是否在模块的开放区域内。
     * 模块开放位置（StoreUtils "ModuleLocation"）里没有该模块时返回 defaultValue；
     * 开放区域为空表示不限城市；否则开放区域（城市名，逗号分隔）包含当前城市时返回 true。
     */
    public static boolean getLocationModuleIs(Context context, ModuleConfigEnum module, boolean defaultValue) {
        String json = StoreUtils.init(context).getParameter("ModuleLocation");
        if (!StringUtils.hasText(json)) {
            return defaultValue;
        }
        // The TypeToken makes Gson build a List of ModuleLocation instead of raw maps. A JSON body
        // of null gives null here.
        List<ModuleLocation> list = new Gson().fromJson(json, new TypeToken<List<ModuleLocation>>() {
        }.getType());
        if (list == null) {
            return defaultValue;
        }
        for (ModuleLocation item : list) {
            // Only the first entry whose module name equals the enum name decides; later
            // duplicates are ignored.
            if (module.toString().equals(item.getModuleName())) {
                if (!StringUtils.hasText(item.getOpenLocation())) {
                    return true;
                }
                String location = StoreUtils.init(context).getLocation();
                // contains works on the whole comma-separated text, not on split names, so any
                // substring match counts. If no location is stored, the module is treated as
                // closed.
                return StringUtils.hasText(location) && item.getOpenLocation().contains(location);
            }
        }
        return defaultValue;
    }

    /**
     * 分享链接：注册链接带上当前用户的邀请码
     */
    public static String getShareUrl(Context context) {
        // A registerUrl set at build time takes precedence. Only when it is empty does the cached
        // BaseConfig supply the URL, and with neither the URL starts as an empty string.
        String url = AppConfig.registerUrl;
        if (!StringUtils.hasText(url)) {
            BaseConfig config = getBaseConfig(context);
            url = config == null ? "" : config.getRegisterUrl();
        }
        User user = StoreUtils.init(context).getLoginUser();
        if (user != null && StringUtils.hasText(user.getInvitationCode())) {
            // The code is appended after '?', so the base URL is expected to carry no query string
            // of its own.
            url = url + "?invitationCode=" + user.getInvitationCode();
        }
        return url;
    }

    // ---------------------------------------------------------------- 登录

    /**
     * 登录失效或未登录：清除登录信息，断开推送，打开登录页
     */
    public static void loginFailure() {
        Context context = PunkApplication.getAppContext();
        StoreUtils.init(context).logout();
        // The static user on MainActivity is cleared together with the stored session, so screens
        // that read it see the logout.
        MainActivity.user = null;
        logoutWebSocket();
        Intent intent = new Intent(context, LoginActivity.class);
        // Required because the application context is not an Activity, so this works from code
        // that runs outside any screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- 推送

    /**
     * 连接消息推送。连上后发广播给 WebSocketReceiver，由它发送 token 并接收推送
     */
    public static void initWebSocket(Context context) {
        // The application context is captured because the listener outlives the screen that called
        // this.
        final Context appContext = context.getApplicationContext();
        // An existing default manager is reused through reconnect. The URL and listener from the
        // first call stay in effect, and this method never adds a second listener.
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().reconnect();
            return;
        }
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl(AppConfig.WEBSOCKET_URL);
        WebSocketManager manager = WebSocketHandler.init(setting);
        manager.addListener(new SimpleListener() {
            @Override
            public void onConnected() {
                // The broadcast names WebSocketReceiver by class, so it is delivered to that
                // receiver without any intent filter.
                appContext.sendBroadcast(new Intent(appContext, WebSocketReceiver.class));
            }
        });
        manager.start();
    }

    /**
     * 断开消息推送
     */
    public static void logoutWebSocket() {
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().disConnect();
        }
    }

    /**
     * 显示推送的通知，点击打开通知详情
     */
    public static void showNotification(Context context, Notice notice) {
        if (context == null) {
            context = PunkApplication.getAppContext();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on. Creating a channel with an existing ID does not make
        // a second one, so running this for every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", notice);
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notice ID serves as both request code and notification ID. A repeated ID replaces
        // the earlier notification and, with FLAG_UPDATE_CURRENT, its extras. A null ID falls back
        // to the current milliseconds cast to int, which changes from call to call.
        int id = notice.getId() == null ? (int) System.currentTimeMillis() : notice.getId().intValue();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notice content may hold HTML, so Html.fromHtml reduces it to plain text for the one-line
        // notification body.
        String content = StringUtils.hasText(notice.getContent()) ? Html.fromHtml(notice.getContent()).toString() : "";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notice.getTitle())
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    /**
     * 打开本应用的通知设置
     */
    public static void openNotify(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 this opens the app's own notification settings page. Older versions fall
            // back to the app details page, addressed by a package: URI.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- 权限、文件、安装

    /**
     * 申请未授予的权限（请求码 99）
     */
    public static void initPermission(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions that are not yet granted are requested, and nothing is requested
            // when all are held. Results arrive in the activity's onRequestPermissionsResult with
            // code 99.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), 99);
        }
    }

    /**
     * 文件读写权限，已有时返回 true。
     * Android 11 起需要"所有文件访问"：弹框说明，确定后打开设置页（请求码 12）；更早的版本申请存储权限（请求码 99）
     */
    public static boolean openFilesR(final Activity activity) {
        // A false return means a prompt was shown, not that access was refused. The caller
        // re-checks when the settings screen returns with request code 12.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                return true;
            }
            DialogUtils.showTitleMessageDialog(activity, null, activity.getResources().getString(R.string.core_files_permission_hint), null);
            DialogUtils.btn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 12);
                }
            });
            return false;
        }
        // Only write access is checked, but read access is requested too. Both use code 99, as
        // initPermission does, so one result handler serves all these requests.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 99);
        return false;
    }

    /**
     * 选择头像：拍照（请求码 5001）或相册（请求码 5002）
     */
    public static void openPhoto(final Activity activity) {
        String[] items = activity.getResources().getStringArray(R.array.core_photo_type);
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 of core_photo_type opens the camera; any other index opens the
                        // image picker.
                        if (which == 0) {
                            // The file name never changes, so each capture overwrites the previous
                            // one in the external cache directory.
                            File file = new File(activity.getExternalCacheDir(), "camera_image.png");
                            // The URI is kept on ModifyPhotoUtils because a camera given
                            // EXTRA_OUTPUT writes to that URI, and the handler for code 5001 reads
                            // the image back from it.
                            ModifyPhotoUtils.imageUriFromCamera = FileProvider.getUriForFile(activity, AppConfig.getFileProvider(), file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, ModifyPhotoUtils.imageUriFromCamera);
                            // The grant flags let the camera app write through the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(intent, 5001);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, 5002);
                        }
                    }
                })
                .show();
    }

    /**
     * 安装下载的安装包
     */
    public static void installApk(Context context, String path, String name) {
        File file = new File(path, name);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AppConfig.getFileProvider(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 各定位方式最后一次的位置里取最准确的，没有时返回 null
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(LocationManager locationManager) {
        Location bestLocation = null;
        // getProviders(true) lists only enabled providers. A lower getAccuracy value is a smaller
        // error radius in meters, so the smallest wins, however old that fix is.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which becomes false. On Android 11
            // and later the answer also depends on the app's package visibility declarations.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
