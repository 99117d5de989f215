/*
 * Wraps the app's server endpoints in one shared object that turns typed arguments into OkGo
 * requests and returns RxJava Observables. Each response is parsed by an anonymous JsonConvert
 * subclass whose type argument names the expected DataBean, BaseBean or PageBean shape. Most
 * endpoint methods fill an HttpParams with just the fields they need and pass it to a private
 * builder: a form POST, a query-string GET, or a multipart POST. Every builder reads the access
 * token and location from StoreUtils each time it runs and adds them, plus a language header, so
 * changes to stored login data apply to the next request built. Requests are tagged with the
 * passed Context; the file download skips the header logic and reports through a FileCallback
 * instead of an Observable.
 */
package com.lanviria.fubao.api;

import android.content.Context;

import com.lanviria.fubao.bean.BaseBean;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.RechargeRecord;
import com.lanviria.fubao.model.Upload;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.game.entity.LuckyRecord;
import com.lanviria.fubao.ui.home.entity.Business;
import com.lanviria.fubao.ui.home.entity.BusinessDetails;
import com.lanviria.fubao.ui.home.entity.BuyThirdProduct;
import com.lanviria.fubao.ui.home.entity.Carousel;
import com.lanviria.fubao.ui.home.entity.Cooperation;
import com.lanviria.fubao.ui.home.entity.FdDeductions;
import com.lanviria.fubao.ui.home.entity.News;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.home.entity.ProductClass;
import com.lanviria.fubao.ui.home.entity.ProductOrder;
import com.lanviria.fubao.ui.home.entity.ProductTemplat;
import com.lanviria.fubao.ui.home.entity.SignRecord;
import com.lanviria.fubao.ui.home.entity.SignSys;
import com.lanviria.fubao.ui.home.entity.VipSys;
import com.lanviria.fubao.ui.me.entity.Account;
import com.lanviria.fubao.ui.me.entity.AssetsRecord;
import com.lanviria.fubao.ui.me.entity.GiftCard;
import com.lanviria.fubao.ui.me.entity.Help;
import com.lanviria.fubao.ui.me.entity.InviteRDTO;
import com.lanviria.fubao.ui.me.entity.InviteSys;
import com.lanviria.fubao.ui.me.entity.InviteUser;
import com.lanviria.fubao.ui.me.entity.LoginRecord;
import com.lanviria.fubao.ui.me.entity.OrderRecord;
import com.lanviria.fubao.ui.me.entity.PayConfig;
import com.lanviria.fubao.ui.me.entity.WorkOrder;
import com.lanviria.fubao.ui.me.entity.WorkOrderMsg;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.ui.other.entity.ModuleConfig;
import com.lanviria.fubao.ui.other.entity.ModuleLocation;
import com.lanviria.fubao.ui.other.entity.Version;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.JsonConvert;
import com.lanviria.fubao.utils.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx.RxAdapter;

import config.AppConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Holds no state besides the shared instance, so each endpoint method depends only on its
 * arguments and on what StoreUtils and DataUtil return for the given Context.
 */
public class Api {

    /**
     * The shared instance, set by the first getInstance call that finds it null and reused after
     * that; it is public, so other code can also read or replace it directly.
     */
    public static volatile Api api;

    /**
     * Creates the object only while the field is still null and otherwise hands back the existing
     * one, so later calls return the same object.
     */
    public static Api getInstance() {
        if (api == null) {
            api = new Api();
        }
        return api;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private Api() {
    }

    /**
     * 发送注册验证码
     * @param phone 手机号
     */
    public Observable<DataBean> sendRegisterCode(Context context, String phone) {
        // The phone number is sent exactly as given; this method checks neither its format nor
        // whether it is empty.
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        // Each endpoint method builds fresh parameters and returns a lazy Observable. No request is
        // sent until the caller subscribes to or executes the returned call.
        return getPostRequest(context, AppConfig.SEND_REGISTER_CODE,params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 登入
     *
     * @param userName 用户名
     * @param password 密码
     */
    public Observable<DataBean<String>> login(Context context, String userName, String password, Integer type) {
        // Third-party logins reuse the plain username field by prefixing the account identifier by
        // source: type 1 gives "qqLogin_", 2 gives "wxLogin_", 3 gives "aliLogin_". For example,
        // userName "abc" with type 2 is sent as "wxLogin_abc". Any other type value sends the name
        // unchanged. type must not be null, because the switch unboxes the Integer and would throw
        // NullPointerException before any request is built.
        HttpParams params = new HttpParams();
        switch (type) {
            case 1:
                userName = "qqLogin_" + userName;
                break;
            case 2:
                userName = "wxLogin_" + userName;
                break;
            case 3:
                userName = "aliLogin_" + userName;
                break;
        }
        // The possibly prefixed name and the password travel as form fields of a POST; the
        // response data is parsed as a String.
        params.put("username", userName);
        params.put("password", password);
        return getPostRequest(context, AppConfig.LOGIN, params).getCall(new JsonConvert<DataBean<String>>() {
        }, RxAdapter.create());
    }

    /**
     * 登出
     */
    public Observable<DataBean> loginout(Context context) {
        // The body is empty; the only thing that ties the call to a user is the X-Access-Token
        // header, which getPostRequest adds when a token is stored.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.LOGIN_OUT, params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 发送绑定手机验证码
     */
    public Observable<DataBean> sendBindCode(Context context, String phone, String uid, String username, Integer type) {
        // Unlike the optional fields in bindPhone, all four values here are put without any check.
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("uid", uid);
        params.put("username", username);
        params.put("type", type);
        return getPostRequest(context, AppConfig.SEND_BIND_CODE,params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 手机绑定
     * @param phone 手机号
     * @param invitationCode 邀请码
     * @param uid 登录唯一标识
     * @param type 绑定途径(1-qq,2-wechat,3-alipay)
     */
    public Observable<DataBean<String>> bindPhone(Context context, String phone, String invitationCode, String validateCode, String uid, String username, Integer type) {
        // Sends the same phone, uid, username and type keys as sendBindCode, together with
        // validateCode.
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("validateCode", validateCode);
        params.put("uid", uid);
        params.put("username", username);
        params.put("type", type);
        // The invitation code is optional. It is sent as registerInvitationCode only when it has
        // text, so null or blank input leaves the key out entirely.
        if(StringUtils.hasText(invitationCode)){
            params.put("registerInvitationCode", invitationCode);
        }
        return getPostRequest(context, AppConfig.BIND_PHONE,params).getCall(new JsonConvert<DataBean<String>>() {
        }, RxAdapter.create());
    }

    /**
     * 解绑
     * @param type 绑定类别(1-qq,2-wechat,3-alipay)
     */
    public Observable<DataBean<User>> untieThird(Context context, Integer type) {
        // Only the binding type is sent, and the response data is parsed as a User.
        HttpParams params = new HttpParams();
        params.put("type", type);
        return getPostRequest(context, AppConfig.UNTIE_THIRD,params).getCall(new JsonConvert<DataBean<User>>() {
        }, RxAdapter.create());
    }

    /**
     * 用戶詳情
     */
    public Observable<DataBean<User>> queryUserDetails(Context context) {
        // Sends no fields; the user is identified only through the headers that getPostRequest
        // adds.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_USER_DETAILS,params).getCall(new JsonConvert<DataBean<User>>() {
        }, RxAdapter.create());
    }

    /**
     * 更新用戶詳情
     */
    public Observable<BaseBean> updateUser(Context context, String nickName, String sex, String birthday) {
        HttpParams params = new HttpParams();
        // Each field is added only when it has text, so a caller can change one attribute by
        // passing null or blank for the others. The nickname is sent under the key username, not
        // under a nickname key.
        if(StringUtils.hasText(nickName)) {
            params.put("username", nickName);
        }
        if(StringUtils.hasText(sex)) {
            params.put("sex", sex);
        }
        if(StringUtils.hasText(birthday)) {
            params.put("birthday", birthday);
        }
        return getPostRequest(context, AppConfig.UPDATE_USER,params).getCall(new JsonConvert<BaseBean>() {
        }, RxAdapter.create());
    }

    /**
     * 上傳用戶头像
     */
    public Observable<DataBean<String>> updateUserHead(Context context, File file) {
        HttpParams params = new HttpParams();
        // The File object itself is put under img_head. getFilePostRequest marks the request as
        // multipart, so the file content is uploaded as a form part rather than as a plain text
        // field.
        params.put("img_head", file);
        return getFilePostRequest(context, AppConfig.UPDATE_USER_HEAD, params).getCall(new JsonConvert<DataBean<String>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询登录日志
     * @param pageNo 页码
     * @param pageSize 每页数大小
     */
    public Observable<DataBean<PageBean<LoginRecord>>> queryLoginRecord(Context context, Integer pageNo, Integer pageSize) {
        // pageNo and pageSize are passed through unchanged, with no bounds or defaults applied.
        // The other paged queries in this class follow the same rule.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_LOGIN_RECORD, params).getCall(new JsonConvert<DataBean<PageBean<LoginRecord>>>() {
        }, RxAdapter.create());
    }

    /**
     * 前台用户查询个人工单
     *
     * @param pageNo   页码
     * @param pageSize 页面大小
     */
    public Observable<DataBean<PageBean<WorkOrder>>> queryUserWorkOrder(Context context, Integer pageNo, Integer pageSize) {
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_USER_WORK_ORDER, params).getCall(new JsonConvert<DataBean<PageBean<WorkOrder>>>() {
        }, RxAdapter.create());
    }

    /**
     * 获取工单内容
     * @param wordOrderId 工单ID
     */
    public Observable<DataBean<List<WorkOrderMsg>>> queryUserWorkOrderMsg(Context context, Long wordOrderId) {
        HttpParams params = new HttpParams();
        // The key is spelled wordOrderId, as in the other work order calls, and the response is a
        // list of messages rather than a page.
        params.put("wordOrderId", wordOrderId);
        return getPostRequest(context, AppConfig.QUERY_USER_WORK_ORDER_MSG, params).getCall(new JsonConvert<DataBean<List<WorkOrderMsg>>>() {
        }, RxAdapter.create());
    }

    /**
     * 添加用户工单
     * @param title 工单标题
     * @param content 工单内容
     * @param img1 截图一
     * @param img2 截图二
     * @param img3 截图三
     */
    public Observable<DataBean> addUserWorkOrder(Context context, String title, String content, String img1, String img2, String img3) {
        HttpParams params = new HttpParams();
        // Title and content are always put, even when empty. Only the screenshot fields below are
        // filtered.
        params.put("title", title);
        params.put("content", content);
        // The three screenshots are checked independently. If img1 is blank but img2 has text, the
        // request carries imageUrl2 without imageUrl; the keys keep their fixed names and are
        // never renumbered.
        if(StringUtils.hasText(img1)) {
            params.put("imageUrl", img1);
        }
        if(StringUtils.hasText(img2)) {
            params.put("imageUrl2", img2);
        }
        if(StringUtils.hasText(img3)) {
            params.put("imageUrl3", img3);
        }
        return getPostRequest(context, AppConfig.ADD_USER_WORK_ORDER, params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 添加用户工单消息
     * @param wordOrderId 工单ID
     * @param content 工单内容
     * @param img1 截图一
     * @param img2 截图二
     * @param img3 截图三
     */
    public Observable<DataBean> addUserWorkOrderMsg(Context context, Long wordOrderId, String content, String img1, String img2, String img3) {
        HttpParams params = new HttpParams();
        // Uses the same optional imageUrl, imageUrl2 and imageUrl3 keys as addUserWorkOrder, but
        // attaches the message to an existing order through wordOrderId.
        params.put("wordOrderId", wordOrderId);
        params.put("content", content);
        if(StringUtils.hasText(img1)) {
            params.put("imageUrl", img1);
        }
        if(StringUtils.hasText(img2)) {
            params.put("imageUrl2", img2);
        }
        if(StringUtils.hasText(img3)) {
            params.put("imageUrl3", img3);
        }
        return getPostRequest(context, AppConfig.ADD_USER_WORK_ORDER_MSG, params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 更新工单
     * @param wordOrderId 工单ID
     */
    public Observable<DataBean<WorkOrder>> updateUserWorkOrderg(Context context, Long wordOrderId) {
        HttpParams params = new HttpParams();
        // Only the order id is sent, and the response data is parsed as a single WorkOrder.
        params.put("wordOrderId", wordOrderId);
        return getPostRequest(context, AppConfig.UPDATE_USER_WORK_ORDERG, params).getCall(new JsonConvert<DataBean<WorkOrder>>() {
        }, RxAdapter.create());
    }

    /**
     * 发送修改手机号验证码
     * @param phone 手机号
     */
    public Observable<DataBean> sendPhoneCode(Context context, String phone) {
        HttpParams params = new HttpParams();
        // Unlike sendRegisterCode, this goes to the phone-change endpoint, while the request shape
        // stays the same: a single phone field.
        params.put("phone", phone);
        return getPostRequest(context, AppConfig.SEND_PHONE_CODE, params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 修改手机號
     * @param phone 手机号
     * @param validateCode 验证码
     */
    public Observable<DataBean> updatePhone(Context context, String phone, String validateCode) {
        // Both the new phone and its validation code are always sent together in one POST.
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("validateCode", validateCode);
        return getPostRequest(context, AppConfig.UPDATE_PHONE, params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 邀请配置查询
     */
    public Observable<DataBean<List<InviteSys>>> queryInviteSys(Context context) {
        HttpParams params = new HttpParams();
        // Sends no fields and expects a list of invite settings in the data.
        return getPostRequest(context, AppConfig.QUERY_INVITE_SYS, params).getCall(new JsonConvert<DataBean<List<InviteSys>>>() {}, RxAdapter.create());
    }

    /**
     * 我的邀请收益
     */
    public Observable<DataBean<PageBean<InviteUser>>> queryUserInviteIncome(Context context, Integer pageNo, Integer pageSize) {
        // Paged like the other list queries; no filters beyond pageNo and pageSize are sent.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_USER_INVITE_INCOME, params).getCall(new JsonConvert<DataBean<PageBean<InviteUser>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询用户邀请信息
     */
    public Observable<DataBean<InviteRDTO>> queryUserInvite(Context context) {
        // Sends no fields, and the reply is parsed as a single InviteRDTO rather than a page.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_USER_INVITE, params).getCall(new JsonConvert<DataBean<InviteRDTO>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询资产
     */
    public Observable<DataBean<List<Account>>> queryAccount(Context context) {
        // Sends no fields; the reply data is a list with one Account entry per asset.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_ACCOUNT, params).getCall(new JsonConvert<DataBean<List<Account>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询资产记录
     * @param pageNo 页码
     * @param pageSize 每页数大小
     * @param coin 币种
     * @param type 类型(-1 表示不过滤)
     */
    public Observable<DataBean<PageBean<AssetsRecord>>> queryAccountRecord(Context context, Integer pageNo, Integer pageSize, String coin, Integer type) {
        // Paging fields are always sent; coin and type are optional filters added below.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // coin is sent only when it has text, so null or blank leaves the key out.
        if(StringUtils.hasText(coin)) {
            params.put("coin", coin);
        }
        // Both null and -1 leave the type key out. Any other value is sent, including 0, so 0 acts
        // as a real filter value here, unlike -1.
        if(type != null && !type.equals(-1)) {
            params.put("type", type);
        }
        return getPostRequest(context, AppConfig.QUERY_ACCOUNT_RECORD, params).getCall(new JsonConvert<DataBean<PageBean<AssetsRecord>>>() {
        }, RxAdapter.create());
    }

    /**
     * 根据交易号查询资产记录
     * @param coin 币种
     * @param targetId 交易号
     */
    public Observable<DataBean<List<AssetsRecord>>> queryAccountRecordByTargetId(Context context, String coin, String targetId) {
        // Both coin and targetId are always sent, and the reply is a plain list rather than a
        // page.
        HttpParams params = new HttpParams();
        params.put("coin", coin);
        params.put("targetId", targetId);
        return getPostRequest(context, AppConfig.QUERY_ACCOUNT_RECORD_BY_TARGET_ID, params).getCall(new JsonConvert<DataBean<List<AssetsRecord>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询用戶签到
     */
    public Observable<DataBean<List<SignRecord>>> querySignRecord(Context context) {
        // Sends no fields. It differs from querySignRecords only in the endpoint address; both
        // parse a list of SignRecord.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_SIGN_RECORD, params).getCall(new JsonConvert<DataBean<List<SignRecord>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询用戶全部签到
     */
    public Observable<DataBean<List<SignRecord>>> querySignRecords(Context context) {
        // Sends no fields, like querySignRecord, but uses a different endpoint address.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_SIGN_RECORDS, params).getCall(new JsonConvert<DataBean<List<SignRecord>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询签到配置
     */
    public Observable<DataBean<SignSys>> querySignSys(Context context) {
        // Sends no fields and parses one SignSys object.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_SIGN_SYS, params).getCall(new JsonConvert<DataBean<SignSys>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询用户当日是否签到
     */
    public Observable<DataBean<Boolean>> queryTodaySign(Context context) {
        // The data is a Boolean, which may be null if the reply has no data field.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_TODAY_SIGN, params).getCall(new JsonConvert<DataBean<Boolean>>() {
        }, RxAdapter.create());
    }

    /**
     * 签到
     */
    public Observable<DataBean<SignRecord>> sign(Context context) {
        // Each call sends a new POST with no fields; nothing here stops a repeat call.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.SIGN, params).getCall(new JsonConvert<DataBean<SignRecord>>() {
        }, RxAdapter.create());
    }

    /**
     * 支付宝认证
     */
    public Observable<DataBean<String>> authAli(Context context) {
        // Sends no fields; the data is parsed as a String.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.AUTH_ALI, params).getCall(new JsonConvert<DataBean<String>>() {
        }, RxAdapter.create());
    }

    /**
     * 支付配置查询
     */
    public Observable<DataBean<PayConfig>> queryPayConfig(Context context) {
        // Sends no fields and parses one PayConfig object.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_PAY_CONFIG, params).getCall(new JsonConvert<DataBean<PayConfig>>() {
        }, RxAdapter.create());
    }

    /**
     * 接入第三方支付
     * @param payPlatform 支付平台
     * @param amount 充值金额
     */
    public Observable<DataBean<String>> pay(Context context, Integer payPlatform, Double amount, String subject) {
        HttpParams params = new HttpParams();
        // payPlatform is an Integer here, while buyVip takes it as a String. The amount is handed
        // to HttpParams without rounding, so 9.999 is sent as given.
        params.put("payPlatform", payPlatform);
        params.put("amount", amount);
        params.put("subject", subject);
        return getPostRequest(context, AppConfig.PAY, params).getCall(new JsonConvert<DataBean<String>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询充值订单
     * @param payOrderId 订单ID
     */
    public Observable<DataBean<RechargeRecord>> queryPayOrder(Context context, Long payOrderId) {
        // The order id is a Long, and the reply is parsed as a RechargeRecord.
        HttpParams params = new HttpParams();
        params.put("payOrderId", payOrderId);
        return getPostRequest(context, AppConfig.QUERY_PAY_ORDER, params).getCall(new JsonConvert<DataBean<RechargeRecord>>() {
        }, RxAdapter.create());
    }

    /**
     * 获取商品分类明细
     */
    public Observable<DataBean<List<ProductClass>>> getProductClass(Context context, String productChannel) {
        // The catalogue queries from here on use getGetRequest, so their params travel in the URL
        // query string instead of a form body.
        HttpParams params = new HttpParams();
        params.put("productChannel", productChannel);
        return getGetRequest(context, AppConfig.GET_PRODUCT_CLASS, params).getCall(new JsonConvert<DataBean<List<ProductClass>>>() {
        }, RxAdapter.create());
    }

    /**
     * 获取商品列表
     */
    public Observable<DataBean<PageBean<Product>>> getProductList(Context context, Long productClass, Integer pageNo, Integer pageSize) {
        // productClass, pageNo and pageSize are all put without null checks.
        HttpParams params = new HttpParams();
        params.put("productClass", productClass);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getGetRequest(context, AppConfig.GET_PRODUCT_LIST, params).getCall(new JsonConvert<DataBean<PageBean<Product>>>() {
        }, RxAdapter.create());
    }

    /**
     * 获取商品详情
     */
    public Observable<DataBean<Product>> getProductDetail(Context context, Long productId) {
        // A single product id selects the detail record.
        HttpParams params = new HttpParams();
        params.put("productId", productId);
        return getGetRequest(context, AppConfig.GET_PRODUCT_DETAIL, params).getCall(new JsonConvert<DataBean<Product>>() {
        }, RxAdapter.create());
    }

    /**
     * 获取第三方商品列表
     */
    public Observable<DataBean<PageBean<Product>>> getThirdProductList(Context context, Long productClass, Integer pageNo, Integer pageSize) {
        // Has the same parameter set and reply type as getProductList, but uses the third-party
        // list endpoint.
        HttpParams params = new HttpParams();
        params.put("productClass", productClass);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getGetRequest(context, AppConfig.GET_THIRD_PRODUCT_LIST, params).getCall(new JsonConvert<DataBean<PageBean<Product>>>() {
        }, RxAdapter.create());
    }

    /**
     * 获取业务配置列表
     */
    public Observable<DataBean<PageBean<Business>>> getBusinessConfigList(Context context, Long productClass, Integer pageNo, Integer pageSize) {
        // Takes the same paging and class fields as the product lists, but the page items are
        // Business entries.
        HttpParams params = new HttpParams();
        params.put("productClass", productClass);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getGetRequest(context, AppConfig.GET_BUSINESS_CONFIG_LIST, params).getCall(new JsonConvert<DataBean<PageBean<Business>>>() {
        }, RxAdapter.create());
    }

    /**
     * 获取业务配置详情
     */
    public Observable<DataBean<BusinessDetails>> getBusinessDetail(Context context, Long businessId) {
        // Only the business id is sent, and the reply is parsed as BusinessDetails.
        HttpParams params = new HttpParams();
        params.put("businessId", businessId);
        return getGetRequest(context, AppConfig.GET_BUSINESS_DETAIL, params).getCall(new JsonConvert<DataBean<BusinessDetails>>() {
        }, RxAdapter.create());
    }

    /**
     * 根据业务名称获取业务配置信息
     */
    public Observable<DataBean<List<Business>>> getBusinessConfigByCase(Context context, String businessName) {
        // The business name is sent as given, and the reply is a plain list of Business entries.
        HttpParams params = new HttpParams();
        params.put("businessName", businessName);
        return getGetRequest(context, AppConfig.GET_BUSINESS_CONFIG_BY_CASE, params).getCall(new JsonConvert<DataBean<List<Business>>>() {
        }, RxAdapter.create());
    }

    /**
     * 根据订单id获取订单详情
     */
    public Observable<DataBean<OrderRecord>> getOrderByOrderId(Context context, String orderId) {
        // The order id is a String here, unlike the Long product and business ids used elsewhere.
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        return getGetRequest(context, AppConfig.GET_ORDER_BY_ORDER_ID, params).getCall(new JsonConvert<DataBean<OrderRecord>>() {
        }, RxAdapter.create());
    }

    /**
     * 根据商品id获取商品抵扣信息
     */
    public Observable<DataBean<FdDeductions>> getFdDeductions(Context context, Long productId) {
        // Only the product id is sent; the reply is parsed as one FdDeductions object.
        HttpParams params = new HttpParams();
        params.put("productId", productId);
        return getGetRequest(context, AppConfig.GET_FD_DEDUCTIONS, params).getCall(new JsonConvert<DataBean<FdDeductions>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询商品表单模板
     */
    public Observable<DataBean<ProductTemplat>> queryProductTemplate(Context context, Long productId) {
        // Only the product id is sent; the reply is parsed as one ProductTemplat.
        HttpParams params = new HttpParams();
        params.put("productId", productId);
        return getGetRequest(context, AppConfig.QUERY_PRODUCT_TEMPLATE, params).getCall(new JsonConvert<DataBean<ProductTemplat>>() {
        }, RxAdapter.create());
    }

    /**
     * 購買商品
     */
    public Observable<DataBean<List<ProductOrder>>> buyProduct(Context context, Long productId, Integer quantity) {
        // Purchases switch back to form POST. The reply is a list of ProductOrder entries, not a
        // single order.
        HttpParams params = new HttpParams();
        params.put("productId", productId);
        params.put("quantity", quantity);
        return getPostRequest(context, AppConfig.BUY_PRODUCT, params).getCall(new JsonConvert<DataBean<List<ProductOrder>>>() {
        }, RxAdapter.create());
    }

    /**
     * 購買第三方商品
     */
    public Observable<DataBean<String>> buyThirdProduct(Context context, BuyThirdProduct product) {
        // product must not be null, because its getters are called without a check. Each optional
        // attribute is added only when it is non-null (id, count) or has text (strings), so the
        // request carries only the fields that were filled in.
        HttpParams params = new HttpParams();
        if(product.getSelfProductId()!= null) {
            params.put("selfProductId", product.getSelfProductId());
        }
        if(StringUtils.hasText(product.getCharge_account())) {
            params.put("charge_account", product.getCharge_account());
        }
        if(product.getBuy_num() != null) {
            params.put("buy_num", product.getBuy_num());
        }
        if(StringUtils.hasText(product.getCharge_game_name())) {
            params.put("charge_game_name", product.getCharge_game_name());
        }
        if(StringUtils.hasText(product.getCharge_game_region())) {
            params.put("charge_game_region", product.getCharge_game_region());
        }
        if(StringUtils.hasText(product.getCharge_game_srv())) {
            params.put("charge_game_srv", product.getCharge_game_srv());
        }
        if(StringUtils.hasText(product.getCharge_type())) {
            params.put("charge_type", product.getCharge_type());
        }
        if(StringUtils.hasText(product.getCharge_password())) {
            params.put("charge_password", product.getCharge_password());
        }
        if(StringUtils.hasText(product.getContact_qq())) {
            params.put("contact_qq", product.getContact_qq());
        }


        if(StringUtils.hasText(product.getCharge_game_role())) {
            params.put("charge_game_role", product.getCharge_game_role());
        }

        if(StringUtils.hasText(product.getPayPlatform())) {
            params.put("payPlatform", product.getPayPlatform());
        }
        // deductionsFlag is the one field put without any check, so it is always part of the
        // request.
        params.put("deductionsFlag", product.getDeductionsFlag());
        return getPostRequest(context, AppConfig.BUY_THIRD_PRODUCT, params).getCall(new JsonConvert<DataBean<String>>() {
        }, RxAdapter.create());
    }

    /**
     * 礼品卡列表
     */
    public Observable<DataBean<PageBean<GiftCard>>> queryGiftCardList(Context context, Integer productClass, Integer status, Integer pageNo, Integer pageSize) {
        HttpParams params = new HttpParams();
        // productClass is sent only when it is above 1. A value of 0 or 1 leaves the key out,
        // while 2 is sent.
        if(productClass != null && productClass > 1) {
            params.put("productClass", productClass);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // status is sent only when it is above 0, so 0, negative values and null leave the key
        // out, while 1 is sent.
        if(status != null && status > 0) {
            params.put("status", status);
        }

        return getGetRequest(context, AppConfig.QUERY_GIFT_CARD_LIST, params).getCall(new JsonConvert<DataBean<PageBean<GiftCard>>>() {
        }, RxAdapter.create());
    }

    /**
     * 礼品卡兑换
     */
    public Observable<DataBean<List<Product>>> cardExchange(Context context,String redeemCode) {
        HttpParams params = new HttpParams();
        // The redeem code is parsed to a long before any request exists. Null, blank, non-digit or
        // out-of-range text throws NumberFormatException at call time instead of reaching the
        // Observable's error path. Leading zeros are lost: "00123" is sent as 123.
        params.put("redeemCode", Long.parseLong(redeemCode));
        return getPostRequest(context, AppConfig.CARD_EXCHANGE, params).getCall(new JsonConvert<DataBean<List<Product>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询我的订单记录
     */
    public Observable<DataBean<PageBean<OrderRecord>>> getOrderByUser(Context context, Integer pageNo, Integer pageSize) {
        // This is a GET, so pageNo and pageSize end up in the query string.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getGetRequest(context, AppConfig.GET_ORDER_BY_USER, params).getCall(new JsonConvert<DataBean<PageBean<OrderRecord>>>() {
        }, RxAdapter.create());
    }

    /**
     * 礼品卡提示次数
     */
    public Observable<DataBean<Integer>> getGiftCount(Context context) {
        // Sends no fields; the data is parsed as an Integer.
        HttpParams params = new HttpParams();
        return getGetRequest(context, AppConfig.GET_GIFT_COUNT, params).getCall(new JsonConvert<DataBean<Integer>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询VIP配置
     */
    public Observable<DataBean<VipSys>> queryVipSys(Context context) {
        // Sends no fields and parses one VipSys object.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_VIP_SYS, params).getCall(new JsonConvert<DataBean<VipSys>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询幸运奖励
     */
    public Observable<DataBean<PageBean<LuckyRecord>>> getLotteryRecord(Context context, Integer pageNo, Integer pageSize) {
        // This is a GET with paging in the query string, and the page items are LuckyRecord
        // entries.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getGetRequest(context, AppConfig.GET_LOTTERY_RECORD, params).getCall(new JsonConvert<DataBean<PageBean<LuckyRecord>>>() {
        }, RxAdapter.create());
    }

    /**
     * 购买VIP
     * @param payPlatform 支付平台
     */
    public Observable<DataBean<String>> buyVip(Context context, String payPlatform) {
        HttpParams params = new HttpParams();
        // payPlatform is a String here, while pay takes it as an Integer.
        params.put("payPlatform", payPlatform);
        return getPostRequest(context, AppConfig.BUY_VIP, params).getCall(new JsonConvert<DataBean<String>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询版本号
     */
    public Observable<DataBean<Version>> queryVersion(Context context) {
        HttpParams params = new HttpParams();
        // The platform is fixed to "ANDROID" instead of coming from the caller, unlike
        // queryModuleConfig, which receives it as an argument.
        params.put("platform", "ANDROID");
        return getPostRequest(context, AppConfig.QUERY_VERSION, params).getCall(new JsonConvert<DataBean<Version>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询首页轮播图
     */
    public Observable<DataBean<List<Carousel>>> queryCarousel(Context context) {
        // Sends no fields; the reply is a list of Carousel entries.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_CAROUSEL, params).getCall(new JsonConvert<DataBean<List<Carousel>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询首页通知
     */
    public Observable<DataBean<Notice>> queryHomeNotice(Context context) {
        // Sends no fields and parses one Notice, not a page.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_HOME_NOTICE, params).getCall(new JsonConvert<DataBean<Notice>>() {
        }, RxAdapter.create());
    }

    /**
     * 平台通知
     */
    public Observable<DataBean<PageBean<Notice>>> queryNotice(Context context, Integer pageNo, Integer pageSize) {
        // This and the two queries below take identical paging fields and reply types, and differ
        // only in endpoint address.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_NOTICE, params).getCall(new JsonConvert<DataBean<PageBean<Notice>>>() {
        }, RxAdapter.create());
    }

    /**
     * 等待推送消息
     */
    public Observable<DataBean<PageBean<Notice>>> queryNoticePush(Context context, Integer pageNo, Integer pageSize) {
        // Uses the same fields and Notice page shape as queryNotice, but a different endpoint.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_NOTICE_PUSH, params).getCall(new JsonConvert<DataBean<PageBean<Notice>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询消息记录
     */
    public Observable<DataBean<PageBean<Notice>>> queryNoticeAll(Context context, Integer pageNo, Integer pageSize) {
        // Uses the same fields and Notice page shape as queryNotice, but a different endpoint.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_NOTICE_ALL, params).getCall(new JsonConvert<DataBean<PageBean<Notice>>>() {
        }, RxAdapter.create());
    }

    /**
     * 更新消息推送状态
     * @param id 消息ID
     */
    public Observable<DataBean> updateNoticePush(Context context, Long id) {
        // Only the notice id is sent; the reply is parsed as an untyped DataBean.
        HttpParams params = new HttpParams();
        params.put("id", id);
        return getPostRequest(context, AppConfig.UPDATE_NOTICE_PUSH, params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 查询新闻列表
     */
    public Observable<DataBean<PageBean<News>>> queryNews(Context context, Integer pageNo, Integer pageSize) {
        // Paged like the other list queries, with items parsed as News.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_NEWS, params).getCall(new JsonConvert<DataBean<PageBean<News>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询推荐位新闻列表
     */
    public Observable<DataBean<PageBean<News>>> queryRecommendNews(Context context, Integer pageNo, Integer pageSize) {
        // Same parameters and reply type as queryNews; only the endpoint differs.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_RECOMMEND_NEWS, params).getCall(new JsonConvert<DataBean<PageBean<News>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询新闻详情
     * @param id 新闻ID
     */
    public Observable<DataBean<News>> queryNewsDetails(Context context, Long id) {
        // A single id selects one News record.
        HttpParams params = new HttpParams();
        params.put("id", id);
        return getPostRequest(context, AppConfig.QUERY_NEWS_DETAILS, params).getCall(new JsonConvert<DataBean<News>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询帮助列表
     */
    public Observable<DataBean<PageBean<Help>>> queryHelps(Context context, Integer pageNo, Integer pageSize) {
        // Paged, with items parsed as Help entries.
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return getPostRequest(context, AppConfig.QUERY_HELPS, params).getCall(new JsonConvert<DataBean<PageBean<Help>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询帮助实体
     * @param id 帮助ID
     */
    public Observable<DataBean<Help>> queryHelpsDetails(Context context, Long id) {
        // A single id selects one Help record.
        HttpParams params = new HttpParams();
        params.put("id", id);
        return getPostRequest(context, AppConfig.QUERY_HELPS_DETAILS, params).getCall(new JsonConvert<DataBean<Help>>() {
        }, RxAdapter.create());
    }

    /**
     * 赞成或反对
     * @param id 帮助ID
     * @param type 类型
     */
    public Observable<DataBean> helpStepUp(Context context, Long id, Integer type) {
        // Both id and type are passed through as given; this method checks no value range for
        // type.
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("type", type);
        return getPostRequest(context, AppConfig.HELP_STEP_UP, params).getCall(new JsonConvert<DataBean>() {
        }, RxAdapter.create());
    }

    /**
     * 查询模塊配置
     */
    public Observable<DataBean<ModuleConfig>> queryModuleConfig(Context context, String platform, Integer versionCode) {
        // platform and versionCode are both caller-supplied and sent without checks.
        HttpParams params = new HttpParams();
        params.put("platform", platform);
        params.put("versionCode", versionCode);
        return getPostRequest(context, AppConfig.QUERY_MODULE_CONFIG, params).getCall(new JsonConvert<DataBean<ModuleConfig>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询模塊位置配置
     */
    public Observable<DataBean<List<ModuleLocation>>> queryModuleLocationConfig(Context context) {
        // Sends no fields; the reply is a list of ModuleLocation entries.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_MODULE_LOCATION_CONFIG, params).getCall(new JsonConvert<DataBean<List<ModuleLocation>>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询基础配置
     */
    public Observable<DataBean<BaseConfig>> queryBaseConfig(Context context) {
        // Sends no fields and parses one BaseConfig.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_BASE_CONFIG, params).getCall(new JsonConvert<DataBean<BaseConfig>>() {
        }, RxAdapter.create());
    }

    /**
     * 查询合作伙伴
     */
    public Observable<DataBean<List<Cooperation>>> queryCooperation(Context context) {
        // Sends no fields; the reply is a list of Cooperation entries.
        HttpParams params = new HttpParams();
        return getPostRequest(context, AppConfig.QUERY_COOPERATION, params).getCall(new JsonConvert<DataBean<List<Cooperation>>>() {
        }, RxAdapter.create());
    }

    /**
     * 上傳单个文件
     */
    public Observable<DataBean<List<Upload>>> uploadFile(Context context, File file, String fieldName) {
        // The form field name for the uploaded file is supplied by the caller through fieldName, and
        // the endpoint address is always the fixed upload address.
        return getFilePostRequest(context, AppConfig.UPLOAD_FILE, file, fieldName).getCall(new JsonConvert<DataBean<List<Upload>>>() {
        }, RxAdapter.create());
    }

    /**
     * 上傳多个文件
     */
    public Observable<DataBean<List<Upload>>> uploadFile(Context context, List<File> files, String fieldName) {
        // Every file in the list is sent under the same fieldName, and the reply is parsed as a
        // list of Upload entries.
        return getFilePostRequest(context, AppConfig.UPLOAD_FILE, files, fieldName).getCall(new JsonConvert<DataBean<List<Upload>>>() {
        }, RxAdapter.create());
    }

    /**
     * Builds a form-encoded POST with headers filled fresh on each call. X-Access-Token is added
     * only when a token is stored, Location only when a location is stored, and Accept-Language
     * always. Tagging with the Context lets OkGo cancel every request started from that Context by
     * its tag. The BaseBean type argument has no effect on parsing; the reply type comes from the
     * JsonConvert passed to getCall.
     */
    private PostRequest getPostRequest(Context context, String url, HttpParams params) {
        HttpHeaders headers = new HttpHeaders();
        String token = StoreUtils.init(context).getToken();
        if (StringUtils.hasText(token)) {
            headers.put("X-Access-Token", token);
        }
        // The stored location is percent-encoded as UTF-8 so that only ASCII reaches the header. A
        // space becomes "+", and each non-ASCII character becomes a run of %XX bytes.
        String location = StoreUtils.init(context).getLocation();
        if (StringUtils.hasText(location)) {
            try {
                headers.put("Location", URLEncoder.encode(location, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Always set, even when no token or location is stored, so every request built here states
        // a language.
        headers.put("Accept-Language", DataUtil.returnLanguage(context));
        return OkGo.<BaseBean>post(url)
                .tag(context)
                .headers(headers)
                .params(params);
    }

    /**
     * Uses the same headers as the form POST, but Gson serializes the map into a JSON body through
     * upJson instead of form fields. As a result, numbers and nested values keep their JSON form.
     */
    private PostRequest getPostRequest(Context context, String url, HashMap<String, Object> params) {
        HttpHeaders headers = new HttpHeaders();
        String token = StoreUtils.init(context).getToken();
        if (StringUtils.hasText(token)) {
            headers.put("X-Access-Token", token);
        }
        String location = StoreUtils.init(context).getLocation();
        if (StringUtils.hasText(location)) {
            try {
                headers.put("Location", URLEncoder.encode(location, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        headers.put("Accept-Language", DataUtil.returnLanguage(context));
        return OkGo.<BaseBean>post(url)
                .tag(context)
                .headers(headers)
                .upJson(new Gson().toJson(params));
    }

    /**
     * Uses the same header steps as getPostRequest but builds a GET, so OkGo appends params to the
     * URL as query parameters.
     */
    private GetRequest getGetRequest(Context context, String url, HttpParams params) {
        HttpHeaders headers = new HttpHeaders();
        String token = StoreUtils.init(context).getToken();
        if (StringUtils.hasText(token)) {
            headers.put("X-Access-Token", token);
        }
        String location = StoreUtils.init(context).getLocation();
        if (StringUtils.hasText(location)) {
            try {
                headers.put("Location", URLEncoder.encode(location, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        headers.put("Accept-Language", DataUtil.returnLanguage(context));
        return OkGo.<BaseBean>get(url)
                .tag(context)
                .headers(headers)
                .params(params);
    }

    /**
     * A multipart POST built from a prepared HttpParams. File values in params become file parts
     * and other values become plain form parts.
     */
    private PostRequest getFilePostRequest(Context context, String url, HttpParams params) {
        HttpHeaders headers = new HttpHeaders();
        String token = StoreUtils.init(context).getToken();
        if (StringUtils.hasText(token)) {
            headers.put("X-Access-Token", token);
        }
        String location = StoreUtils.init(context).getLocation();
        if (StringUtils.hasText(location)) {
            try {
                headers.put("Location", URLEncoder.encode(location, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        headers.put("Accept-Language", DataUtil.returnLanguage(context));
        return OkGo.<BaseBean>post(url)
                .isMultipart(true)
                .tag(context)
                .headers(headers)
                .params(params);
    }


    /**
     * A multipart POST carrying one file. The fieldName argument is used as the form field name
     * under which the file is sent, not as a request address.
     */
    private PostRequest getFilePostRequest(Context context, String url, File file, String fieldName) {
        // The header steps match the other builders; only the body, a single file part, differs.
        HttpHeaders headers = new HttpHeaders();
        String token = StoreUtils.init(context).getToken();
        if (StringUtils.hasText(token)) {
            headers.put("X-Access-Token", token);
        }
        String location = StoreUtils.init(context).getLocation();
        if (StringUtils.hasText(location)) {
            try {
                headers.put("Location", URLEncoder.encode(location, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        headers.put("Accept-Language", DataUtil.returnLanguage(context));
        // The file part's name is exactly the caller's fieldName, with nothing prefixed or changed
        // here.
        return OkGo.<BaseBean>post(url)
                .isMultipart(true)
                .tag(context)
                .headers(headers)
                .params(fieldName,file);
    }


    /**
     * A multipart POST carrying several files, all added under the single field name fieldName.
     */
    private PostRequest getFilePostRequest(Context context, String url, List<File> files, String fieldName) {
        // The header steps match the other builders; only the multi-file body differs.
        HttpHeaders headers = new HttpHeaders();
        String token = StoreUtils.init(context).getToken();
        if (StringUtils.hasText(token)) {
            headers.put("X-Access-Token", token);
        }
        String location = StoreUtils.init(context).getLocation();
        if (StringUtils.hasText(location)) {
            try {
                headers.put("Location", URLEncoder.encode(location, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        headers.put("Accept-Language", DataUtil.returnLanguage(context));
        // addFileParams attaches each file in the list as its own part, all named fieldName.
        return OkGo.<BaseBean>post(url)
                .isMultipart(true)
                .tag(context)
                .headers(headers)
                .addFileParams(fieldName,files);
    }

    /**
     * The download carries no token, location or language headers, and it starts at once through
     * execute instead of returning a lazy Observable. Progress and the saved file go to
     * fileCallback. The Context tag still lets it be cancelled together with the other requests
     * from that Context.
     */
    public void downLoadFile(Context context, String url, FileCallback fileCallback) {
        OkGo.<File>get(url)
                .tag(context)
                .execute(fileCallback);
    }

}
