// Stand-in for the app's backend (not the real service): the server's in-memory state (users, tokens,
// SMS codes, balances and their records, payment orders, uploaded files) and the seed data.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class Db {

    static final String T = "yyyy-MM-dd'T'HH:mm:ss", TMS = "yyyy-MM-dd'T'HH:mm:ss.SSS", TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            PLAIN = "yyyy-MM-dd HH:mm:ss", DAY = "yyyy-MM-dd";
    static final long DAY_MS = 24L * 3600 * 1000;
    /** Asset change types, as the app's AssetsTypeEnum numbers them. */
    static final int RECHARGE = 1, SIGN = 2, INVITE = 3, REGISTER = 4, RECHARGE_FIRST = 5, SYSTEM = 10, BUY_LOTTERY = 22, LOTTERY_PAY = 23,
            LOTTERY_REWARD = 24, TETRIS_PAY = 25, VIP_GIFT = 26, BUY_GIFT = 27, BUY_DEDUCTION = 28, TETRIS_REWARD = 29;
    static final Map<Integer, String> TYPE_TEXT = new HashMap<>();

    static {
        String[] t = {"1:充值", "2:签到", "3:邀请用户", "4:注册", "5:首充奖励", "10:系统配置", "21:申请VIP", "22:购买彩票", "23:大转盘抽奖花费",
                "24:大转盘中奖奖励", "25:俄罗斯方块游玩费用", "26:办理会员附送", "27:购买商品赠送福豆", "28:购买商品抵扣福豆", "29:俄罗斯方块奖励金额"};
        for (String s : t) TYPE_TEXT.put(Integer.parseInt(s.split(":")[0]), s.split(":")[1]);
    }

    static final class Acct {
        String login, password, username, phone, sex, birthday, headUrl, grade, gradeMaturity, invitationCode, inviter, created, lastLogin;
        final Map<Integer, String[]> third = new HashMap<>(); // 1 qq / 2 wechat / 3 alipay -> {uid, name}
        final Map<String, BigDecimal> balance = new HashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>(), logins = new ArrayList<>(), lucky = new ArrayList<>(),
                cards = new ArrayList<>(), orders = new ArrayList<>(), invites = new ArrayList<>(), messages = new ArrayList<>(),
                workOrders = new ArrayList<>();
        final Map<Object, List<Map<String, Object>>> workMsgs = new HashMap<>();
        final Set<String> signDays = new TreeSet<>(), lotteryDays = new HashSet<>();
        final Set<Long> readNotices = new HashSet<>();
        final Map<Long, Integer> helpVotes = new HashMap<>();

        boolean vip() {
            return grade != null && gradeMaturity != null && gradeMaturity.compareTo(now(T)) > 0;
        }
    }

    /** A payment waiting for Alipay / WeChat: rec is its RechargeRecord; onPaid applies what was bought. */
    static final class PayOrder {
        final Map<String, Object> rec;
        final Acct owner;
        final Runnable onPaid;

        PayOrder(Map<String, Object> rec, Acct owner, Runnable onPaid) {
            this.rec = rec;
            this.owner = owner;
            this.onPaid = onPaid;
        }
    }

    static final List<Acct> users = new ArrayList<>();
    static final Map<String, Acct> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>(); // phone -> last SMS code
    static final Map<Long, PayOrder> payOrders = new LinkedHashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Random random = new Random();
    private static final AtomicLong seq = new AtomicLong(10000);

    private Db() {
    }

    static long next() {
        return seq.incrementAndGet();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now(String fmt) {
        return at(System.currentTimeMillis(), fmt);
    }

    static String at(long millis, String fmt) {
        return new SimpleDateFormat(fmt).format(new Date(millis));
    }

    static String img(String name) {
        return StubServer.base + "img/" + name + ".png";
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static double d(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? null : String.valueOf(v);
    }

    // ------------------------------------------------------------------ users

    /** A user by login name, phone or shown name. */
    static Acct find(String key) {
        if (key == null) return null;
        for (Acct a : users) if (key.equals(a.login) || key.equals(a.phone)) return a;
        for (Acct a : users) if (key.equals(a.username)) return a;
        return null;
    }

    static Acct byPhone(String phone) {
        for (Acct a : users) if (phone.equals(a.phone)) return a;
        return null;
    }

    static Acct byThird(int type, String uid) {
        for (Acct a : users) if (a.third.containsKey(type) && a.third.get(type)[0].equals(uid)) return a;
        return null;
    }

    static String newToken(Acct a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    /** Creates a user for a phone; an invitation code credits the inviter by the invite tiers. */
    static Acct register(String phone, String name, String invitationCode) {
        Acct inviter = null;
        if (invitationCode != null) {
            for (Acct a : users) if (invitationCode.equalsIgnoreCase(a.invitationCode)) inviter = a;
            if (inviter == null) throw StubServer.fail("邀请码不存在");
        }
        Acct a = new Acct();
        a.login = phone;
        a.phone = phone;
        a.username = name != null ? name : "福包用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.created = now(T);
        a.invitationCode = Long.toString(36L * 36 * 36 * 36 * 36 + next() * 7919, 36).toUpperCase();
        a.balance.put("FB", BigDecimal.ZERO);
        a.balance.put("FD", BigDecimal.ZERO);
        users.add(a);
        change(a, "FD", BigDecimal.valueOf(MeRoutes.REGISTER_FD), REGISTER, a.login);
        if (inviter != null) MeRoutes.invited(inviter, a);
        return a;
    }

    /** Random 6 digits for the phone, kept as its last code and printed (the "SMS"). */
    static void sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw StubServer.fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": 验证码 " + code);
    }

    static void checkCode(String phone, String code) {
        if (code == null) throw StubServer.fail("请输入验证码");
        if (!code.equals(codes.get(phone))) throw StubServer.fail("验证码错误");
        codes.remove(phone);
    }

    // ------------------------------------------------------------------ money

    static BigDecimal bal(Acct a, String coin) {
        return a.balance.getOrDefault(coin, BigDecimal.ZERO);
    }

    /** Moves a balance (negative = spend) and writes the asset record; too small a balance is refused. */
    static void change(Acct a, String coin, BigDecimal amount, int type, String targetId) {
        BigDecimal after = bal(a, coin).add(amount);
        if (after.signum() < 0) throw StubServer.fail(("FB".equals(coin) ? "福币" : "福豆") + "余额不足");
        a.balance.put(coin, after);
        String time = now(PLAIN);
        a.records.add(0, row("id", String.valueOf(next()), "createDateTime", time, "updateDateTime", time, "coin", coin,
                "targetId", targetId, "type", type, "typeDescribe", TYPE_TEXT.get(type), "amount", amount, "status", "SUCCESS"));
    }

    /** A payment order in the RechargeRecord shape, status 0 (unpaid) until markPaid. */
    static PayOrder newPay(Acct a, double amount, int platform, String subject, String targetId, Runnable onPaid) {
        long id = next();
        Map<String, Object> rec = row("id", id, "amount", BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP), "targetId", targetId,
                "payPlatform", platform, "payChannel", 1, "subject", subject, "status", 0, "createDateTime", now(PLAIN));
        PayOrder po = new PayOrder(rec, a, onPaid);
        payOrders.put(id, po);
        return po;
    }

    /** The string the app hands to the pay SDK: an Alipay order string (1) or WeChat's pay map (2). */
    static String payString(PayOrder po) {
        String id = String.valueOf(po.rec.get("id")), amount = String.valueOf(po.rec.get("amount")), subject = s(po.rec, "subject");
        if (Integer.valueOf(2).equals(po.rec.get("payPlatform"))) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("appid", "wx_standin_appid");
            m.put("mch_id", "1900000109");
            m.put("prepay_id", "wx" + id);
            m.put("nonce_str", StubServer.sha(id).substring(0, 16));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("package", "Sign=WXPay");
            m.put("sign", StubServer.sha(id + amount).substring(0, 32).toUpperCase());
            m.put("orderId", id);
            return m.toString();
        }
        String biz = StubServer.GSON.toJson(row("out_trade_no", id, "total_amount", amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        String body = "app_id=2021000000000000&biz_content=" + StubServer.enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + StubServer.enc(now(PLAIN)) + "&version=1.0";
        return body + "&sign=" + StubServer.sha(body);
    }

    /** Marks a payment order paid, found by its own id or by the order it pays for. */
    static void markPaid(String id) {
        for (PayOrder po : payOrders.values()) {
            if (!id.equals(String.valueOf(po.rec.get("id"))) && !id.equals(po.rec.get("targetId"))) continue;
            if (Integer.valueOf(1).equals(po.rec.get("status"))) return;
            po.rec.put("status", 1);
            po.rec.put("sendPayDate", now(PLAIN));
            po.rec.put("buyerPayAmount", String.valueOf(po.rec.get("amount")));
            po.rec.put("buyerLogonId", po.owner.phone);
            po.onPaid.run();
            return;
        }
        throw new IllegalArgumentException("no payment order " + id);
    }

    // ------------------------------------------------------------------ seed

    /** The seed account demo / 123456 (phone 13800000000), two users it invited, and its history. */
    static void seed() {
        ShopRoutes.seed();
        GameMessageRoutes.seed();
        MeRoutes.seed();
        Acct demo = register("13800000000", "demo", null);
        demo.login = "demo";
        demo.password = "123456";
        demo.sex = "MAN";
        demo.birthday = "1990-01-01";
        for (int i = 1; i <= 2; i++) register("1380000000" + i, null, demo.invitationCode).password = "123456";
        change(demo, "FB", BigDecimal.valueOf(200), SYSTEM, "seed");
        change(demo, "FD", BigDecimal.valueOf(1000), SYSTEM, "seed");
        long today = System.currentTimeMillis();
        for (int i = 2; i >= 1; i--) MeRoutes.signOn(demo, at(today - i * DAY_MS, DAY));
        ShopRoutes.buy(demo, ShopRoutes.product(1L), 2);
        Random seeded = new Random(7);
        for (int i = 0; i < 23; i++) GameMessageRoutes.draw(demo, "turntable", seeded);
        WorkOrderRoutes.add(demo, "兑换码无法使用", "输入兑换码后提示不存在，请帮忙查看。", img("work_order"), null, null);
    }
}
