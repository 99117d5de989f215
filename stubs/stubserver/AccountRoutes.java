// Stand-in for the app's backend (not the real service): account endpoints (SMS codes, login and
// third-party login, phone binding, logout, user details and updates, login records, phone change).
package stubserver;

import java.util.Map;

import stubserver.Db.Acct;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class AccountRoutes {

    /** Api.login marks a third-party login by these prefixes on the user name (type 1 qq, 2 wechat, 3 alipay). */
    private static final String[] PREFIX = {null, "qqLogin_", "wxLogin_", "aliLogin_"};

    private AccountRoutes() {
    }

    static void register(Map<String, Route> r) {
        Route code = q -> {
            Db.sendCode(q.need("phone", "请输入手机号"));
            return null;
        };
        r.put("sendRegisterCode", code);
        r.put("sendBindCode", code);
        r.put("sendPhoneCode", code);
        r.put("login", AccountRoutes::login);
        r.put("loginOut", q -> {
            q.user();
            Db.tokens.remove(q.token());
            return null;
        });
        r.put("bindPhone", AccountRoutes::bindPhone);
        r.put("untieThird", q -> {
            Acct a = q.user();
            if (a.third.remove(q.num("type", 0)) == null) throw StubServer.fail("该账号未绑定");
            return user(a);
        });
        r.put("queryUserDetails", q -> user(q.user()));
        r.put("updateUser", AccountRoutes::updateUser);
        r.put("updateUserHead", q -> {
            Acct a = q.user();
            if (q.fileNames.isEmpty()) throw StubServer.fail("请选择头像图片");
            a.headUrl = MeRoutes.store(q.fileNames.get(0)[1], q.fileBytes.get(0));
            return a.headUrl;
        });
        r.put("queryLoginRecord", q -> q.page(q.user().logins));
        r.put("updatePhone", q -> {
            Acct a = q.user();
            String phone = q.need("phone", "请输入手机号");
            Acct other = Db.byPhone(phone);
            if (other != null && other != a) throw StubServer.fail("该手机号已被其他账号使用");
            Db.checkCode(phone, q.str("validateCode"));
            a.phone = phone;
            return null;
        });
        // Asked both when binding (logged in) and when logging in with Alipay (no user yet).
        r.put("authAli", q -> {
            Acct a = q.userOrNull();
            String body = "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                    + "&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                    + "&target_id=" + StubServer.sha((a == null ? "" : a.login) + System.nanoTime()).substring(0, 32);
            return body + "&sign=" + StubServer.sha(body);
        });
    }

    private static Object login(Req q) {
        String name = q.need("username", "请输入用户名"), password = q.str("password");
        for (int type = 1; type <= 3; type++) {
            if (!name.startsWith(PREFIX[type])) continue;
            Acct a = Db.byThird(type, name.substring(PREFIX[type].length()));
            if (a == null) throw new Fail(402, "该账号尚未绑定手机号，请先绑定");
            return signIn(a, q);
        }
        Acct a = Db.find(name);
        if (a == null || a.password == null || !a.password.equals(password)) throw StubServer.fail("用户名或密码错误");
        return signIn(a, q);
    }

    private static String signIn(Acct a, Req q) {
        a.lastLogin = Db.now(Db.T);
        String time = Db.now(Db.PLAIN);
        a.logins.add(0, Db.row("id", String.valueOf(Db.next()), "createDateTime", time, "updateDateTime", time,
                "location", q.location(), "ip", "127.0.0.1"));
        return Db.newToken(a);
    }

    /**
     * Binds a third-party identity to a phone: to the user of that phone (the caller when logged in),
     * or to a new user made for the phone. Returns a token.
     */
    private static Object bindPhone(Req q) {
        String phone = q.need("phone", "请输入手机号"), uid = q.need("uid", "缺少第三方账号标识"), name = q.str("username");
        int type = q.num("type", 0);
        if (type < 1 || type > 3) throw StubServer.fail("不支持的绑定类型");
        Db.checkCode(phone, q.str("validateCode"));
        Acct a = Db.byPhone(phone);
        if (a == null) a = Db.register(phone, name, q.str("registerInvitationCode"));
        Acct old = Db.byThird(type, uid);
        if (old != null) old.third.remove(type);
        a.third.put(type, new String[]{uid, name != null ? name : uid});
        return Db.newToken(a);
    }

    private static Object updateUser(Req q) {
        Acct a = q.user();
        String name = q.str("username"), sex = q.str("sex"), birthday = q.str("birthday");
        if (name == null && sex == null && birthday == null) throw StubServer.fail("没有需要修改的内容");
        if (name != null) a.username = name;
        if (sex != null) a.sex = sex;
        if (birthday != null) a.birthday = birthday;
        return null;
    }

    /** The user in the app's User shape. */
    static Map<String, Object> user(Acct a) {
        Map<String, Object> m = Db.row("username", a.username, "phone", a.phone, "registerInvitationCode", a.inviter == null ? null : Db.find(a.inviter).invitationCode,
                "invitationCode", a.invitationCode, "headUrl", a.headUrl, "grade", a.vip() ? a.grade : null, "gradeText", a.vip() ? "锦鲤会员" : null,
                "gradeMaturityDateTime", a.vip() ? a.gradeMaturity : null, "lastLoginDateTime", a.lastLogin, "birthday", a.birthday, "sex", a.sex,
                "createDateTime", a.created, "directNumber", MeRoutes.invitedCount(a));
        String[][] keys = {null, {"qqUid", "qqUsername"}, {"wxUid", "wxUsername"}, {"aliUid", "aliUsername"}};
        for (int t = 1; t <= 3; t++) {
            String[] id = a.third.get(t);
            if (id != null) {
                m.put(keys[t][0], id[0]);
                m.put(keys[t][1], id[1]);
            }
        }
        return m;
    }
}
