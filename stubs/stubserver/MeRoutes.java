// Stand-in for the app's backend (not the real service): "me" endpoints (balances and their records,
// daily sign, recharge / VIP payments, invites, helps, uploads, version check).
package stubserver;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db.Acct;
import stubserver.Db.PayOrder;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class MeRoutes {

    static final int REGISTER_FD = 100, CURRENT_VERSION = 201;
    static final double PAY_RATE = 1, PAY_MIN = 1, PAY_MAX = 5000, FIRST_RECHARGE_FD = 100, VIP_PRICE = 99, VIP_FD = 1000, VIP_FD_RATE = 2;
    static final BigDecimal DAY_REWARD = BigDecimal.valueOf(5), WEEK_REWARD = BigDecimal.valueOf(50);
    static final List<Map<String, Object>> helps = new ArrayList<>(), tiers = new ArrayList<>();

    private MeRoutes() {
    }

    static void seed() {
        String[] qa = {"什么是福豆？|福豆是平台积分，可通过签到、邀请好友、购买商品获得，用于兑换商城商品和抵扣订单金额。",
                "什么是福币？|福币通过充值获得，1元可充值1福币，可用于购买商城商品。",
                "如何签到？|在首页点击“签到”，每天可签到一次，每周连续签满七天可领取大礼包。",
                "锦鲤卡有什么权益？|锦鲤卡会员签到福豆翻倍，购买商品享受会员价，开通即送1000福豆。",
                "兑换码在哪里使用？|首页下方输入兑换码，点击兑换即可，每个兑换码只能使用一次。",
                "卡券在哪里查看？|进入“我的-福包卡券”查看，可按状态筛选未使用、已使用、已过期的卡券。",
                "充值没有到账怎么办？|支付完成后返回应用会自动查询订单，若长时间未到账请提交工单。",
                "如何修改手机号？|进入“设置-账号与安全-修改手机号”，验证新手机号后即可修改。",
                "如何绑定微信或支付宝？|进入“设置-账号与安全-账号绑定”，选择平台完成授权并验证手机号。",
                "如何邀请好友？|进入“分享好友”，复制邀请链接或分享给好友，好友注册后即可获得奖励。",
                "福豆可以抵扣多少金额？|每100福豆抵扣1元，单笔订单最多抵扣5元。",
                "订单状态说明|待支付：订单未支付；已完成：商品已发放；已取消：订单已关闭。",
                "幸运大转盘怎么玩？|每次消耗10福豆，有机会获得最高50福豆的奖励。",
                "每日抽奖有什么奖励？|每天可免费抽奖一次，有机会获得奖金翻倍券。",
                "如何联系客服？|进入“我的-工单”提交问题，客服会在工单中回复您。",
                "账号被盗怎么办？|请立即修改密码并提交工单，客服将协助您处理。",
                "如何注销账号？|请提交工单申请注销，客服核实身份后为您办理。"};
        for (String s : qa) {
            String time = Db.now(Db.T);
            helps.add(Db.row("id", Db.next(), "createDateTime", time, "updateDateTime", time, "title", s.split("\\|")[0],
                    "content", s.split("\\|")[1], "enableFlag", "TRUE"));
        }
        int[][] t = {{1, 5}, {3, 20}, {5, 50}, {10, 120}, {20, 300}, {50, 1000}};
        for (int[] x : t) tiers.add(Db.row("id", String.valueOf(Db.next()), "inviteCount", x[0], "rechargeAmount", 0.0, "rewardAmount", (double) x[1], "coin", "FD"));
    }

    static void register(Map<String, Route> r) {
        r.put("queryAccount", q -> {
            Acct a = q.user();
            List<Object> list = new ArrayList<>();
            for (String coin : new String[]{"FB", "FD"}) list.add(Db.row("id", a.login + "-" + coin, "createDateTime", a.created, "coin", coin, "useableAmount", Db.bal(a, coin)));
            return list;
        });
        r.put("queryAccountRecord", q -> {
            String coin = q.str("coin");
            Integer type = q.num("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rec : q.user().records)
                if ((coin == null || coin.equals(rec.get("coin"))) && (type == null || type.equals(rec.get("type")))) list.add(rec);
            return q.page(list);
        });
        r.put("queryAccountRecordByTargetId", q -> {
            String coin = q.str("coin"), target = q.need("targetId", "缺少交易号");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rec : q.user().records)
                if ((coin == null || coin.equals(rec.get("coin"))) && target.equals(rec.get("targetId"))) list.add(rec);
            return list;
        });
        r.put("querySignSys", q -> Db.row("coin", "FD", "dayReward", DAY_REWARD, "continuousDay", 7, "continuousDayReward", WEEK_REWARD,
                "rule", "<p>1. 每天可签到一次，每次获得" + DAY_REWARD + "福豆；</p><p>2. 每周一至周日连续签满7天，第7天获得" + WEEK_REWARD
                        + "福豆大礼包；</p><p>3. 锦鲤卡会员签到福豆翻" + (int) VIP_FD_RATE + "倍。</p>"));
        r.put("queryTodaySign", q -> q.user().signDays.contains(LocalDate.now().toString()));
        Route week = q -> {
            Acct a = q.user();
            List<Object> list = new ArrayList<>();
            for (LocalDate d = LocalDate.now().with(DayOfWeek.MONDAY), end = d.plusDays(7); d.isBefore(end); d = d.plusDays(1))
                list.add(signRecord(a, d, d.getDayOfWeek() == DayOfWeek.SUNDAY ? WEEK_REWARD : DAY_REWARD));
            return list;
        };
        r.put("querySignRecord", week);
        r.put("querySignRecords", week);
        r.put("sign", q -> signOn(q.user(), LocalDate.now().toString()));
        r.put("queryPayConfig", q -> Db.row("id", "1", "coin", "FB", "rate", BigDecimal.valueOf(PAY_RATE), "amountType", java.util.Arrays.asList("10", "30", "50", "100", "200", "500"),
                "minAmount", PAY_MIN, "maxAmount", PAY_MAX, "fistRewardCoin", "FD", "fistRewardAmount", FIRST_RECHARGE_FD));
        r.put("pay", MeRoutes::pay);
        r.put("queryPayOrder", q -> {
            Acct a = q.user();
            PayOrder po = Db.payOrders.get(q.lng("payOrderId"));
            if (po == null || po.owner != a) throw StubServer.fail("支付订单不存在");
            return po.rec;
        });
        r.put("queryVipSys", q -> Db.row("vipProductId", "VIP-YEAR", "productName", "锦鲤卡", "vipClass", "YEAR", "price", VIP_PRICE,
                "fdDoubleRate", VIP_FD_RATE, "fdAmount", (int) VIP_FD, "coin", "FD"));
        r.put("buyVip", MeRoutes::buyVip);
        r.put("queryHelps", q -> q.page(helps));
        r.put("queryHelpsDetails", q -> {
            Map<String, Object> h = help(q.lng("id"));
            Acct a = q.userOrNull();
            Map<String, Object> copy = Db.row();
            copy.putAll(h);
            copy.put("status", a == null ? null : a.helpVotes.get(q.lng("id")));
            return copy;
        });
        r.put("helpStepUp", q -> {
            Acct a = q.user();
            Long id = (Long) help(q.lng("id")).get("id");
            if (a.helpVotes.containsKey(id)) throw StubServer.fail("您已经评价过了");
            a.helpVotes.put(id, q.num("type", 1));
            return null;
        });
        r.put("uploadFile", q -> {
            if (q.fileNames.isEmpty()) throw StubServer.fail("请选择要上传的文件");
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < q.fileNames.size(); i++) list.add(Db.row("url", store(q.fileNames.get(i)[1], q.fileBytes.get(i))));
            return list;
        });
        r.put("queryInviteSys", q -> tiers);
        r.put("queryUserInviteIncome", q -> q.page(q.user().invites));
        r.put("queryUserInvite", q -> {
            Acct a = q.user();
            int n = invitedCount(a);
            double reward = 0;
            for (Map<String, Object> i : a.invites) reward += Db.d(i, "rewardAmount");
            Map<String, Object> next = tiers.get(tiers.size() - 1);
            for (int i = tiers.size() - 1; i >= 0; i--) if (Db.d(tiers.get(i), "inviteCount") > n) next = tiers.get(i);
            return Db.row("coin", "FD", "inviteNumber", n, "rewardAmount", reward, "diffInviteNumber", next.get("inviteCount"), "diffRewardAmount", next.get("rewardAmount"));
        });
        r.put("queryVersion", q -> {
            int code = latestVersionCode();
            String url = StubServer.base + "download/app.apk";
            return Db.row("versionCode", code, "versionName", "2.0." + (code - 200), "content", "版本 2.0." + (code - 200) + "：优化签到与支付体验，修复已知问题。",
                    "url", url, "downUrl", url, "isForce", "force".equalsIgnoreCase(System.getProperty("fubao.newVersion")) ? "TRUE" : "FALSE",
                    "platform", q.str("platform"));
        });
    }

    /** The app's own version (201) unless System property fubao.newVersion is set (then 202; "force" makes it forced). */
    static int latestVersionCode() {
        return System.getProperty("fubao.newVersion") != null ? CURRENT_VERSION + 1 : CURRENT_VERSION;
    }

    // ------------------------------------------------------------------ sign

    /**
     * Signs the day once: the daily reward, or the week reward on Sunday after six signed days of
     * that week; VIPs get it times the VIP rate.
     */
    static Map<String, Object> signOn(Acct a, String day) {
        if (a.signDays.contains(day)) throw StubServer.fail("今天已经签到过了，明天再来吧");
        LocalDate d = LocalDate.parse(day);
        boolean week = d.getDayOfWeek() == DayOfWeek.SUNDAY;
        for (int i = 1; i < 7 && week; i++) week = a.signDays.contains(d.minusDays(i).toString());
        BigDecimal reward = (week ? WEEK_REWARD : DAY_REWARD).multiply(BigDecimal.valueOf(a.vip() ? VIP_FD_RATE : 1)).stripTrailingZeros();
        a.signDays.add(day);
        Db.change(a, "FD", reward, Db.SIGN, day);
        return signRecord(a, d, reward);
    }

    private static Map<String, Object> signRecord(Acct a, LocalDate d, BigDecimal reward) {
        return Db.row("coin", "FD", "reward", reward, "sginDate", d.toString(), "week", d.getDayOfWeek().name(),
                "isContinuous", d.getDayOfWeek() == DayOfWeek.SUNDAY ? "TRUE" : "FALSE", "isSign", a.signDays.contains(d.toString()) ? "TRUE" : "FALSE");
    }

    // ------------------------------------------------------------------ payments

    /** Recharge: an unpaid order; once paid, FB by the pay rate, plus the first-recharge FD reward. */
    private static Object pay(Req q) {
        Acct a = q.user();
        double amount = Double.parseDouble(q.need("amount", "请输入充值金额"));
        if (amount < PAY_MIN || amount > PAY_MAX) throw StubServer.fail("充值金额需在" + (int) PAY_MIN + "到" + (int) PAY_MAX + "元之间");
        PayOrder[] po = new PayOrder[1];
        po[0] = Db.newPay(a, amount, q.num("payPlatform", 1), q.str("subject") != null ? q.str("subject") : "充值", null, () -> {
            String id = String.valueOf(po[0].rec.get("id"));
            boolean first = true;
            for (Map<String, Object> rec : a.records) if (Integer.valueOf(Db.RECHARGE_FIRST).equals(rec.get("type"))) first = false;
            Db.change(a, "FB", BigDecimal.valueOf(amount / PAY_RATE), Db.RECHARGE, id);
            if (first) Db.change(a, "FD", BigDecimal.valueOf(FIRST_RECHARGE_FD), Db.RECHARGE_FIRST, id);
        });
        return Db.payString(po[0]);
    }

    /** VIP: an unpaid order for the koi card; once paid, a year of VIP and the VIP gift FD. */
    private static Object buyVip(Req q) {
        Acct a = q.user();
        Map<String, Object> product = Db.row("id", 0L, "productName", "锦鲤卡", "productType", "VIP", "productDesc", "锦鲤卡会员一年，签到福豆翻倍，购物享会员价",
                "coin", "RMB", "faceValue", VIP_PRICE, "price", VIP_PRICE, "vipPrice", VIP_PRICE);
        Map<String, Object> order = ShopRoutes.order(a, "VIP", product, 1, "RMB", VIP_PRICE, 0);
        String orderId = Db.s(order, "id");
        PayOrder po = Db.newPay(a, VIP_PRICE, q.num("payPlatform", 1), "锦鲤卡", orderId, () -> {
            long from = a.vip() ? parseT(a.gradeMaturity) : System.currentTimeMillis();
            a.grade = "VIP";
            a.gradeMaturity = Db.at(from + 365 * Db.DAY_MS, Db.T);
            Db.change(a, "FD", BigDecimal.valueOf(VIP_FD), Db.VIP_GIFT, orderId);
            ShopRoutes.paid(order, (int) VIP_FD);
        });
        return Db.payString(po);
    }

    static long parseT(String time) {
        try {
            return new java.text.SimpleDateFormat(Db.T).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    // ------------------------------------------------------------------ invites, helps, files

    static int invitedCount(Acct a) {
        int n = 0;
        for (Acct u : Db.users) if (a.login.equals(u.inviter)) n++;
        return n;
    }

    /** A user registered with the inviter's code: the inviter gets the reward of a tier just reached. */
    static void invited(Acct inviter, Acct a) {
        a.inviter = inviter.login;
        int n = invitedCount(inviter);
        double reward = 0;
        for (Map<String, Object> t : tiers) if (Db.d(t, "inviteCount") == n) reward = Db.d(t, "rewardAmount");
        if (reward > 0) Db.change(inviter, "FD", BigDecimal.valueOf(reward), Db.INVITE, a.login);
        inviter.invites.add(0, Db.row("phone", a.phone, "coin", "FD", "rewardAmount", BigDecimal.valueOf(reward), "createDateTime", Db.now(Db.T)));
    }

    private static Map<String, Object> help(Long id) {
        for (Map<String, Object> h : helps) if (h.get("id").equals(id)) return h;
        throw StubServer.fail("帮助不存在");
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    static String store(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = Db.next() + ext;
        Db.files.put(name, bytes);
        return StubServer.base + "files/" + name;
    }
}
