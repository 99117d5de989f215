/*
 * Gathers the app's network settings as static values: a base HTTP address and a push socket
 * address, each built from the fubao.port system property, then a list of endpoint addresses, each
 * formed by appending a fixed path under app/ to that base. registerUrl, timeout and logException
 * are plain mutable statics that any caller can change at run time, and registerUrl stays null
 * until something assigns it. The two helper methods read the generated BuildConfig, so the
 * provider authority and the debug flag follow the build variant being run.
 */
package config;

import com.lanviria.fubao.BuildConfig;

/**
 * 应用配置：服务器地址与各接口地址。
 * 服务器地址由系统属性 fubao.port 决定端口，默认 18080，指向本机。
 */
public class AppConfig {

    public static final String BASE_URL = "http://localhost:" + System.getProperty("fubao.port", "18080") + "/";

    /**
     * 消息推送地址
     */
    public static final String WEBSOCKET_URL = "ws://localhost:" + System.getProperty("fubao.port", "18080") + "/ws";

    /**
     * 注册链接，由基础配置更新
     */
    public static String registerUrl;

    /**
     * 定位更新的最小间隔（毫秒）
     */
    public static final long LOCATION_UPDATE_INTERVAL = 5 * 1000;

    /**
     * 网络读写超时时间（毫秒）
     */
    public static long timeout = 30 * 1000;

    /**
     * OkGo 是否打印异常日志
     */
    public static boolean logException = true;

    /**
     * Builds the authority from the application id plus ".fileprovider", so it differs between
     * variants with different ids. FileProvider only resolves Uris for an authority registered to
     * a provider, so this string has to match that registration exactly.
     */
    public static String getFileProvider() {
        return BuildConfig.APPLICATION_ID + ".fileprovider";
    }

    /**
     * Returns the DEBUG flag the build generates, so it is true only for debuggable build types
     * and is fixed at compile time.
     */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Every constant from here down is BASE_URL plus a fixed path, so all of them share the host
     * and port chosen above and none can be redirected on its own. The path text is sent exactly
     * as written, including its case; for example, LOGIN_OUT resolves to app/loginOut.
     */
    public static final String ADD_USER_WORK_ORDER = BASE_URL + "app/addUserWorkOrder";
    public static final String ADD_USER_WORK_ORDER_MSG = BASE_URL + "app/addUserWorkOrderMsg";
    public static final String AUTH_ALI = BASE_URL + "app/authAli";
    public static final String BIND_PHONE = BASE_URL + "app/bindPhone";
    public static final String BUY_PRODUCT = BASE_URL + "app/buyProduct";
    public static final String BUY_THIRD_PRODUCT = BASE_URL + "app/buyThirdProduct";
    public static final String BUY_VIP = BASE_URL + "app/buyVip";
    public static final String CARD_EXCHANGE = BASE_URL + "app/cardExchange";
    public static final String GET_BUSINESS_CONFIG_BY_CASE = BASE_URL + "app/getBusinessConfigByCase";
    public static final String GET_BUSINESS_CONFIG_LIST = BASE_URL + "app/getBusinessConfigList";
    public static final String GET_BUSINESS_DETAIL = BASE_URL + "app/getBusinessDetail";
    public static final String GET_FD_DEDUCTIONS = BASE_URL + "app/getFdDeductions";
    public static final String GET_GIFT_COUNT = BASE_URL + "app/getGiftCount";
    public static final String GET_LOTTERY_RECORD = BASE_URL + "app/getLotteryRecord";
    public static final String GET_ORDER_BY_ORDER_ID = BASE_URL + "app/getOrderByOrderId";
    public static final String GET_ORDER_BY_USER = BASE_URL + "app/getOrderByUser";
    public static final String GET_PRODUCT_CLASS = BASE_URL + "app/getProductClass";
    public static final String GET_PRODUCT_DETAIL = BASE_URL + "app/getProductDetail";
    public static final String GET_PRODUCT_LIST = BASE_URL + "app/getProductList";
    public static final String GET_THIRD_PRODUCT_LIST = BASE_URL + "app/getThirdProductList";
    public static final String HELP_STEP_UP = BASE_URL + "app/helpStepUp";
    public static final String LOGIN = BASE_URL + "app/login";
    public static final String LOGIN_OUT = BASE_URL + "app/loginOut";
    public static final String PAY = BASE_URL + "app/pay";
    public static final String QUERY_ACCOUNT = BASE_URL + "app/queryAccount";
    public static final String QUERY_ACCOUNT_RECORD = BASE_URL + "app/queryAccountRecord";
    public static final String QUERY_ACCOUNT_RECORD_BY_TARGET_ID = BASE_URL + "app/queryAccountRecordByTargetId";
    public static final String QUERY_BASE_CONFIG = BASE_URL + "app/queryBaseConfig";
    public static final String QUERY_CAROUSEL = BASE_URL + "app/queryCarousel";
    public static final String QUERY_COOPERATION = BASE_URL + "app/queryCooperation";
    public static final String QUERY_GIFT_CARD_LIST = BASE_URL + "app/queryGiftCardList";
    public static final String QUERY_HELPS = BASE_URL + "app/queryHelps";
    public static final String QUERY_HELPS_DETAILS = BASE_URL + "app/queryHelpsDetails";
    public static final String QUERY_HOME_NOTICE = BASE_URL + "app/queryHomeNotice";
    public static final String QUERY_INVITE_SYS = BASE_URL + "app/queryInviteSys";
    public static final String QUERY_LOGIN_RECORD = BASE_URL + "app/queryLoginRecord";
    public static final String QUERY_MODULE_CONFIG = BASE_URL + "app/queryModuleConfig";
    public static final String QUERY_MODULE_LOCATION_CONFIG = BASE_URL + "app/queryModuleLocationConfig";
    public static final String QUERY_NEWS = BASE_URL + "app/queryNews";
    public static final String QUERY_NEWS_DETAILS = BASE_URL + "app/queryNewsDetails";
    public static final String QUERY_NOTICE = BASE_URL + "app/queryNotice";
    public static final String QUERY_NOTICE_ALL = BASE_URL + "app/queryNoticeAll";
    public static final String QUERY_NOTICE_PUSH = BASE_URL + "app/queryNoticePush";
    public static final String QUERY_PAY_CONFIG = BASE_URL + "app/queryPayConfig";
    public static final String QUERY_PAY_ORDER = BASE_URL + "app/queryPayOrder";
    public static final String QUERY_PRODUCT_TEMPLATE = BASE_URL + "app/queryProductTemplate";
    public static final String QUERY_RECOMMEND_NEWS = BASE_URL + "app/queryRecommendNews";
    public static final String QUERY_SIGN_RECORD = BASE_URL + "app/querySignRecord";
    public static final String QUERY_SIGN_RECORDS = BASE_URL + "app/querySignRecords";
    public static final String QUERY_SIGN_SYS = BASE_URL + "app/querySignSys";
    public static final String QUERY_TODAY_SIGN = BASE_URL + "app/queryTodaySign";
    public static final String QUERY_USER_DETAILS = BASE_URL + "app/queryUserDetails";
    public static final String QUERY_USER_INVITE = BASE_URL + "app/queryUserInvite";
    public static final String QUERY_USER_INVITE_INCOME = BASE_URL + "app/queryUserInviteIncome";
    public static final String QUERY_USER_WORK_ORDER = BASE_URL + "app/queryUserWorkOrder";
    public static final String QUERY_USER_WORK_ORDER_MSG = BASE_URL + "app/queryUserWorkOrderMsg";
    public static final String QUERY_VERSION = BASE_URL + "app/queryVersion";
    public static final String QUERY_VIP_SYS = BASE_URL + "app/queryVipSys";
    public static final String SEND_BIND_CODE = BASE_URL + "app/sendBindCode";
    public static final String SEND_PHONE_CODE = BASE_URL + "app/sendPhoneCode";
    public static final String SEND_REGISTER_CODE = BASE_URL + "app/sendRegisterCode";
    public static final String SIGN = BASE_URL + "app/sign";
    public static final String UNTIE_THIRD = BASE_URL + "app/untieThird";
    public static final String UPDATE_NOTICE_PUSH = BASE_URL + "app/updateNoticePush";
    public static final String UPDATE_PHONE = BASE_URL + "app/updatePhone";
    public static final String UPDATE_USER = BASE_URL + "app/updateUser";
    public static final String UPDATE_USER_HEAD = BASE_URL + "app/updateUserHead";
    /**
     * The path here is used exactly as spelled; changing the constant's name or its string alters
     * the address that callers request.
     */
    public static final String UPDATE_USER_WORK_ORDERG = BASE_URL + "app/updateUserWorkOrderg";
    /**
     * Like the others, this is a plain address string; any form fields or multipart encoding are
     * up to the code that sends the upload.
     */
    public static final String UPLOAD_FILE = BASE_URL + "app/uploadFile";
}
