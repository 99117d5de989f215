// Stand-in for the app's backend (not the real service): home and shop endpoints (configs, carousel,
// news, partners, the mall and merchant catalogue, buying, FD deductions, exchange codes, gift cards,
// orders) and the plain web pages they link to.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db.Acct;
import stubserver.Db.PayOrder;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class ShopRoutes {

    static final double FD_PER_RMB = 100, MAX_DEDUCTION_RMB = 5;
    static final List<Map<String, Object>> classes = new ArrayList<>(), businesses = new ArrayList<>(), news = new ArrayList<>();
    static final Map<Long, Map<String, Object>> products = new LinkedHashMap<>();
    static final Map<Long, String> templates = new HashMap<>(); // product id -> "account" / "game"
    static final Map<Long, Object[]> exchangeCodes = new HashMap<>(); // code -> {product ids, VIP days, used by}

    private ShopRoutes() {
    }

    static void seed() {
        String[] cls = {"2|出票有奖|SELF", "3|刮开即中|SELF", "4|奖金翻倍券|SELF", "11|视频会员|THIRD", "12|游戏充值|THIRD", "13|话费充值|THIRD"};
        for (String c : cls) {
            String[] f = c.split("\\|");
            classes.add(Db.row("productClass", Long.parseLong(f[0]), "productClassName", f[1], "productChannel", f[2], "shopSaleFlag", "SELF".equals(f[2])));
        }
        String[] biz = {"101|腾讯视频|11", "102|爱奇艺|11", "103|优酷视频|11", "104|王者荣耀|12", "105|和平精英|12", "106|中国移动|13", "107|中国联通|13"};
        for (String b : biz) {
            String[] f = b.split("\\|");
            businesses.add(Db.row("businessId", Long.parseLong(f[0]), "businessName", f[1], "imgUrl", Db.img("biz-" + f[0]),
                    "productClass", Integer.parseInt(f[2]), "onSale", true, "createDateTime", Db.now(Db.T)));
        }
        // id | name | type | class | coin | face value | price | VIP price | stock | gift FD | VIP gift FD | merchant | form template
        String[] prod = {
                "1|双色球出票有奖券|TICKET|2|FD|2|200|160|100|0|0|0|", "2|大乐透出票有奖券|TICKET|2|FD|3|300|240|80|0|0|0|",
                "3|即开彩刮刮乐|TICKET|3|FB|10|10|8|50|0|0|0|", "4|顶呱刮即开彩|TICKET|3|FB|20|20|16|30|0|0|0|",
                "5|奖金翻倍券|COUPON|4|FD|5|500|400|60|0|0|0|", "6|竞彩足球奖金翻倍券|COUPON|4|FB|30|30|24|20|0|0|0|",
                "21|腾讯视频VIP月卡|CARD|11|RMB|30|25|22|999|25|50|101|", "22|腾讯视频VIP月卡直充|DIRECT|11|RMB|30|26|23|999|26|52|101|account",
                "23|腾讯视频VIP周卡体验|DIRECT|11|RMB|10|1|0.8|999|1|2|101|account", "24|爱奇艺黄金会员月卡直充|DIRECT|11|RMB|30|25|22|999|25|50|102|account",
                "25|爱奇艺黄金会员季卡|CARD|11|RMB|68|58|52|999|58|116|102|", "26|优酷VIP月卡|CARD|11|RMB|30|24|21|999|24|48|103|",
                "27|王者荣耀60点券|DIRECT|12|RMB|6|6|5.7|999|6|12|104|game", "28|王者荣耀300点券|DIRECT|12|RMB|30|29|27.5|999|29|58|104|game",
                "29|和平精英60UC|DIRECT|12|RMB|6|6|5.7|999|6|12|105|game", "30|中国移动话费50元|DIRECT|13|RMB|50|49.5|49|999|10|20|106|account",
                "31|中国联通话费50元|DIRECT|13|RMB|50|49.5|49|999|10|20|107|account"};
        for (String s : prod) {
            String[] f = s.split("\\|", -1);
            long id = Long.parseLong(f[0]);
            int cls0 = Integer.parseInt(f[3]);
            Map<String, Object> c = classRow(cls0);
            products.put(id, Db.row("id", id, "productName", f[1], "productType", f[2], "productClass", cls0, "productClassName", c.get("productClassName"),
                    "productChannel", c.get("productChannel"), "shopSaleFlag", c.get("shopSaleFlag"), "productDesc", f[1] + "，面值" + f[5] + ("RMB".equals(f[4]) ? "元" : "元彩票"),
                    "coin", f[4], "faceValue", Double.parseDouble(f[5]), "price", Double.parseDouble(f[6]), "vipPrice", Double.parseDouble(f[7]),
                    "quantity", Integer.parseInt(f[8]), "coverImgUrl", Db.img("product-" + id), "productImgUrl", Db.img("product-" + id + "-big"),
                    "onSale", true, "giftFD", Integer.parseInt(f[9]), "vipGiftFD", Integer.parseInt(f[10]), "businessId", f[11].equals("0") ? null : Integer.parseInt(f[11])));
            if (!f[12].isEmpty()) templates.put(id, f[12]);
        }
        exchangeCodes.put(888800000001L, new Object[]{new long[]{1, 5}, 30, null});
        exchangeCodes.put(888800000002L, new Object[]{new long[]{3}, 0, null});
        exchangeCodes.put(888800000003L, new Object[]{new long[]{2, 4, 6}, 0, null});
        String[] titles = {"福包上线，签到领福豆", "锦鲤卡会员全新升级", "双色球第2024001期开奖公告", "大乐透奖池突破十亿", "即开彩新品上市",
                "奖金翻倍券使用指南", "邀请好友赢取千元福豆", "视频会员充值享会员价", "游戏点券充值送福豆", "话费充值九九折", "幸运大转盘玩法更新", "福豆商城上新"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < titles.length; i++) {
            long id = Db.next();
            news.add(Db.row("id", id, "title", titles[i], "content", "<p><b>" + titles[i] + "</b></p><p>" + titles[i] + "，详情请在福包应用内查看。</p><img src=\""
                            + Db.img("news-" + id) + "\"/>", "look", 100 + (titles[i].hashCode() & 0x3ff), "imgUrl", Db.img("news-" + id),
                    "webUrl", StubServer.base + "page/news/" + id, "isWeb", i % 3 == 2 ? "TRUE" : "FALSE", "createDateTime", Db.at(now - i * 3 * 3600_000L, Db.PLAIN)));
        }
    }

    static void register(Map<String, Route> r) {
        r.put("queryBaseConfig", q -> {
            String b = StubServer.base;
            // The app opens turntableUrl as its daily lottery (会员每日抽奖, 每日抽奖) and lotteryUrl as the FD lucky draw (活动幸运大抽奖).
            return Db.row("id", "1", "registerCoin", "FD", "registerAmount", (double) MeRoutes.REGISTER_FD, "startImgUrl", Db.img("start"),
                    "lotteryUrl", b + "game/turntable", "turntableUrl", b + "game/lottery", "tetrisUrl", b + "game/tetris", "registerUrl", b + "register",
                    "introduction", "<p>福包是一款积分福利平台：签到、邀请好友领取福豆，福豆可在商城兑换彩票卡券，或在充值时抵扣现金。</p>",
                    "agreement", "<p>欢迎使用福包。使用本平台即表示您同意遵守平台规则，合理使用福豆与福币，不得利用漏洞获取不当利益。</p>",
                    "policy", b + "page/policy", "useAgreement", b + "page/agreement");
        });
        r.put("queryModuleLocationConfig", q -> {
            List<Object> list = new ArrayList<>();
            for (String m : new String[]{"recharge", "exchange", "turntable", "russia", "order", "coupons", "mall", "vip", "game"})
                list.add(Db.row("id", m, "moduleName", m, "openLocation", m.equals("turntable") || m.equals("russia") ? "北京市,上海市,广州市,深圳市" : ""));
            return list;
        });
        r.put("queryModuleConfig", q -> Db.row("id", "1", "orderEnableFlag", "TRUE", "couponsEnableFlag", "TRUE", "mallEnableFlag", "TRUE", "vipEnableFlag", "TRUE",
                "gamEnableFlag", "TRUE", "platform", q.str("platform"), "versionCode", q.num("versionCode")));
        r.put("queryCarousel", q -> Arrays.asList(
                Db.row("title", "幸运大转盘", "imgUrl", Db.img("banner-turntable"), "url", StubServer.base + "game/turntable"),
                Db.row("title", "福豆商城", "imgUrl", Db.img("banner-mall"), "url", ""),
                Db.row("title", "锦鲤卡会员", "imgUrl", Db.img("banner-vip"), "url", ""),
                Db.row("title", news.get(0).get("title"), "imgUrl", Db.img("banner-news"), "url", news.get(0).get("webUrl"))));
        r.put("queryCooperation", q -> Arrays.asList(
                Db.row("name", "中国福利彩票", "introduction", "福利彩票官方合作伙伴", "imageUrl", Db.img("coop-1")),
                Db.row("name", "中国体育彩票", "introduction", "体育彩票官方合作伙伴", "imageUrl", Db.img("coop-2")),
                Db.row("name", "腾讯视频", "introduction", "视频会员权益合作", "imageUrl", Db.img("coop-3")),
                Db.row("name", "中国移动", "introduction", "话费充值合作", "imageUrl", Db.img("coop-4"))));
        r.put("queryNews", q -> q.page(news));
        r.put("queryRecommendNews", q -> q.page(news.subList(0, 6)));
        r.put("queryNewsDetails", q -> {
            for (Map<String, Object> n : news)
                if (n.get("id").equals(q.lng("id"))) {
                    n.put("look", (int) Db.d(n, "look") + 1);
                    return n;
                }
            throw StubServer.fail("资讯不存在");
        });
        r.put("getProductClass", q -> {
            String channel = channel(q.str("productChannel"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : classes) if (c.get("productChannel").equals(channel)) list.add(c);
            return list;
        });
        r.put("getProductList", q -> q.page(productsOf("SELF", q.lng("productClass"))));
        r.put("getThirdProductList", q -> q.page(productsOf("THIRD", q.lng("productClass"))));
        r.put("getProductDetail", q -> product(q.lng("productId")));
        r.put("getBusinessConfigList", q -> {
            Long cls = q.lng("productClass");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : businesses) if (cls == null || cls == 0 || cls == Db.d(b, "productClass")) list.add(b);
            return q.page(list);
        });
        r.put("getBusinessConfigByCase", q -> {
            String name = q.need("businessName", "请输入商家名称");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : businesses) if (Db.s(b, "businessName").toLowerCase().contains(name.toLowerCase())) list.add(b);
            return list;
        });
        r.put("getBusinessDetail", q -> {
            q.user(); // the order form is the user's (OrderActivity reads the logged-in user)
            Long id = q.lng("businessId");
            for (Map<String, Object> b : businesses) {
                if (!b.get("businessId").equals(id)) continue;
                List<Object> direct = new ArrayList<>(), card = new ArrayList<>();
                for (Map<String, Object> p : products.values())
                    if (id.intValue() == Db.d(p, "businessId")) ("CARD".equals(p.get("productType")) ? card : direct).add(p);
                return Db.row("businessId", id.intValue(), "businessConfigEntity", b, "directProductList", direct, "cardProductList", card);
            }
            throw StubServer.fail("商家不存在");
        });
        r.put("queryProductTemplate", q -> template(q.lng("productId")));
        r.put("getFdDeductions", q -> {
            Acct a = q.userOrNull();
            double[] d = deduction(a, product(q.lng("productId")), 1);
            return Db.row("userId", a == null ? null : a.login, "fdDeductions", d[0], "rmbDeductions", d[1], "maxOfExchange", d[2], "rateOfExchange", FD_PER_RMB);
        });
        r.put("buyProduct", q -> buy(q.user(), product(q.lng("productId")), q.num("quantity", 1)));
        r.put("buyThirdProduct", ShopRoutes::buyThird);
        r.put("cardExchange", ShopRoutes::exchange);
        // CouponsActivity asks its tab index + 1: class 1 is its first tab, 全部 (all cards).
        r.put("queryGiftCardList", q -> {
            Integer cls = q.num("productClass"), status = q.num("status");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : cards(q.user()))
                if ((cls == null || cls == 1 || cls == Db.d(c, "productClass")) && (status == null || String.valueOf(status).equals(c.get("status")))) list.add(c);
            return q.page(list);
        });
        r.put("getGiftCount", q -> {
            int n = 0;
            for (Map<String, Object> c : cards(q.user())) if ("1".equals(c.get("status"))) n++;
            return n;
        });
        r.put("getOrderByUser", q -> q.page(q.user().orders));
        r.put("getOrderByOrderId", q -> {
            String id = q.need("orderId", "缺少订单号");
            for (Map<String, Object> o : q.user().orders) if (id.equals(o.get("id"))) return o;
            throw StubServer.fail("订单不存在");
        });
    }

    // ------------------------------------------------------------------ catalogue

    /** ChannelEnum's value as sent: anything naming THIRD (or 第三方) is the merchant channel, else the mall. */
    private static String channel(String v) {
        return v != null && (v.toUpperCase().contains("THIRD") || v.contains("第三方")) ? "THIRD" : "SELF";
    }

    private static Map<String, Object> classRow(long id) {
        for (Map<String, Object> c : classes) if (c.get("productClass").equals(id)) return c;
        throw new IllegalStateException("class " + id);
    }

    static Map<String, Object> product(Long id) {
        Map<String, Object> p = id == null ? null : products.get(id);
        if (p == null) throw StubServer.fail("商品不存在");
        return p;
    }

    private static List<Object> productsOf(String channel, Long cls) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : products.values())
            if (channel.equals(p.get("productChannel")) && (cls == null || cls == 0 || cls == Db.d(p, "productClass"))) list.add(p);
        return list;
    }

    /** The order form a merchant product asks for (ProductTemplat shape); card products need none. */
    private static Object template(Long productId) {
        Map<String, Object> p = product(productId);
        String kind = templates.get(productId);
        if (kind == null) return null;
        List<Object> inputs = new ArrayList<>();
        inputs.add(Db.row("Type", "text", "SortId", 1, "Id", "ChargeAccount", "Name", "game".equals(kind) ? "请输入游戏账号（QQ号/微信号）" : "请输入充值手机号或QQ号"));
        Map<String, Object> t = Db.row("IsServiceArea", true, "ElementInfo", Db.row("Inputs", inputs));
        if ("game".equals(kind)) {
            inputs.add(Db.row("Type", "text", "SortId", 2, "Id", "ContactQQ", "Name", "请输入联系QQ（选填）"));
            List<Object> types = new ArrayList<>(), regions = new ArrayList<>();
            String[] ts = {"安卓QQ", "安卓微信", "苹果QQ", "苹果微信"};
            for (int i = 0; i < ts.length; i++) types.add(Db.row("Code", String.valueOf(i + 1), "Name", ts[i]));
            for (int i = 1; i <= 5; i++) regions.add(Db.row("Code", String.valueOf(i), "Name", i + "区", "ChargeType", new ArrayList<>(), "ChargeServer", new ArrayList<>()));
            String game = Db.s(businessOf(p), "businessName");
            t.put("GameTempaltePreviewList", Arrays.asList(Db.row("ChargeGame", game,
                    "GameList", Db.row("ChargeType", types, "ChargeRegion", regions, "ChargeServer", new ArrayList<>()))));
        }
        return t;
    }

    private static Map<String, Object> businessOf(Map<String, Object> p) {
        for (Map<String, Object> b : businesses) if (Db.d(b, "businessId") == Db.d(p, "businessId")) return b;
        return Db.row();
    }

    static double price(Acct a, Map<String, Object> p) {
        return a != null && a.vip() ? Db.d(p, "vipPrice") : Db.d(p, "price");
    }

    /** {FD used, RMB it covers, most RMB a product may be reduced by}: 100 FD = 1 RMB, at most 5 RMB or the price. */
    static double[] deduction(Acct a, Map<String, Object> p, int qty) {
        double max = Math.min(price(a, p) * qty, MAX_DEDUCTION_RMB);
        double fd = a == null ? 0 : Math.floor(Math.min(Db.bal(a, "FD").doubleValue(), max * FD_PER_RMB));
        return new double[]{fd, Math.round(fd / FD_PER_RMB * 100) / 100.0, max};
    }

    // ------------------------------------------------------------------ orders, cards

    /** A new unpaid order (OrderRecord shape), newest first in the user's list. */
    static Map<String, Object> order(Acct a, String channel, Map<String, Object> p, int qty, String coin, double payAmount, double deductions) {
        Map<String, Object> o = Db.row("id", String.valueOf(Db.next()), "buyerId", a.login, "phone", a.phone, "buyChannel", channel, "productId", Db.s(p, "id"),
                "productName", p.get("productName"), "productChannel", p.get("productChannel"), "orderState", 0, "buyNum", String.valueOf(qty), "coin", coin,
                "unitPrice", price(a, p), "totalAmount", price(a, p) * qty, "payAmount", payAmount, "createDateTime", Db.now(Db.T), "giftFD", 0,
                "deductions", deductions, "productDTO", p);
        a.orders.add(0, o);
        return o;
    }

    static void paid(Map<String, Object> order, int giftFD) {
        order.put("orderState", 3);
        order.put("payTime", Db.now(Db.TMS));
        order.put("finishTime", Db.now(Db.T));
        order.put("giftFD", giftFD);
    }

    /** One gift card for the user (GiftCard shape, status 1 unused) and its line in the order (ProductOrder shape). */
    static Map<String, Object> card(Acct a, Map<String, Object> p, String orderId, String channel) {
        String code = Db.digits(12);
        long now = System.currentTimeMillis();
        a.cards.add(0, Db.row("id", Db.next(), "ownerId", a.login, "orderId", orderId, "pickupCode", code, "status", "1",
                "expiryDateStr", Db.at(now + 30 * Db.DAY_MS, Db.DAY), "productName", p.get("productName"), "productClass", p.get("productClass"),
                "productClassName", p.get("productClassName"), "productDesc", p.get("productDesc"), "orderDateStr", Db.at(now, Db.PLAIN), "coverImgUrl", p.get("coverImgUrl")));
        Map<String, Object> line = Db.row("id", String.valueOf(Db.next()), "productId", Db.s(p, "id"), "ownerId", a.login, "pickupCode", code,
                "buyDateTime", Db.at(now, Db.T), "status", "1", "orderId", orderId, "buyChannel", channel, "buyPrice", price(a, p));
        for (String k : new String[]{"productName", "productType", "productClass", "productClassName", "productChannel", "productDesc", "coin", "faceValue",
                "price", "vipPrice", "coverImgUrl", "productImgUrl"}) line.put(k, p.get(k));
        return line;
    }

    @SuppressWarnings("unchecked")
    private static void addLine(Map<String, Object> order, Map<String, Object> line) {
        ((List<Object>) order.computeIfAbsent("productDetailDTOList", k -> new ArrayList<>())).add(line);
    }

    /** The user's cards, those past their date shown as expired (status 3). */
    private static List<Map<String, Object>> cards(Acct a) {
        String today = Db.now(Db.DAY);
        for (Map<String, Object> c : a.cards) if ("1".equals(c.get("status")) && Db.s(c, "expiryDateStr").compareTo(today) < 0) c.put("status", "3");
        return a.cards;
    }

    /** A mall purchase with coins: the balance goes down, stock goes down, one card per piece. */
    static List<Object> buy(Acct a, Map<String, Object> p, int qty) {
        if (!"SELF".equals(p.get("productChannel"))) throw StubServer.fail("该商品不支持福豆/福币购买");
        if (qty < 1) throw StubServer.fail("购买数量至少为1");
        if (qty > (int) Db.d(p, "quantity")) throw StubServer.fail("库存不足");
        String coin = Db.s(p, "coin");
        double total = price(a, p) * qty;
        if (Db.bal(a, coin).doubleValue() < total) throw StubServer.fail(("FB".equals(coin) ? "福币" : "福豆") + "余额不足，请先充值或签到获取");
        Map<String, Object> order = order(a, "SELF", p, qty, coin, total, 0);
        Db.change(a, coin, BigDecimal.valueOf(-total), Db.BUY_LOTTERY, Db.s(order, "id"));
        p.put("quantity", (int) Db.d(p, "quantity") - qty);
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < qty; i++) {
            Map<String, Object> line = card(a, p, Db.s(order, "id"), "SELF");
            addLine(order, line);
            lines.add(line);
        }
        paid(order, 0);
        return lines;
    }

    /** A merchant order paid in money: FD deduction if asked; amount 0 is paid at once, otherwise it waits unpaid. */
    private static Object buyThird(Req q) {
        Acct a = q.user();
        Map<String, Object> p = product(q.lng("selfProductId"));
        if (!"THIRD".equals(p.get("productChannel"))) throw StubServer.fail("该商品需在商城购买");
        String account = q.str("charge_account");
        if (templates.containsKey(p.get("id")) && account == null) throw StubServer.fail("请填写充值账号");
        int qty = q.num("buy_num", 1);
        double[] d = q.num("deductionsFlag", 0) == 1 ? deduction(a, p, qty) : new double[]{0, 0, 0};
        double pay = Math.max(0, Math.round((price(a, p) * qty - d[1]) * 100) / 100.0);
        Map<String, Object> order = order(a, "THIRD", p, qty, "RMB", pay, d[1]);
        order.put("thirdChargeAccount", account);
        order.put("thirdArea", q.str("charge_game_region"));
        order.put("thirdServer", q.str("charge_game_srv"));
        order.put("thirdType", q.str("charge_type"));
        order.put("thirdOrderType", p.get("productType"));
        String orderId = Db.s(order, "id");
        Runnable deliver = () -> {
            if (d[0] > 0) Db.change(a, "FD", BigDecimal.valueOf(-Math.min(d[0], Db.bal(a, "FD").doubleValue())), Db.BUY_DEDUCTION, orderId);
            int gift = (int) Db.d(p, a.vip() ? "vipGiftFD" : "giftFD") * qty;
            if (gift > 0) Db.change(a, "FD", BigDecimal.valueOf(gift), Db.BUY_GIFT, orderId);
            if ("CARD".equals(p.get("productType")))
                for (int i = 0; i < qty; i++) addLine(order, Db.row("id", String.valueOf(Db.next()), "orderId", orderId, "productName", p.get("productName"),
                        "thirdCardNumber", Db.digits(16), "thirdCardPwd", Db.digits(8), "thirdCardDeadline", Db.at(System.currentTimeMillis() + 365 * Db.DAY_MS, Db.DAY)));
            paid(order, gift);
        };
        if (pay == 0) {
            deliver.run();
            return "支付金额0，订单号:" + orderId;
        }
        PayOrder po = Db.newPay(a, pay, q.num("payPlatform", 1), Db.s(p, "productName"), orderId, deliver);
        return Db.payString(po);
    }

    /** Redeems a seeded exchange code once: its products become cards (and VIP days where the code has them). */
    private static Object exchange(Req q) {
        Acct a = q.user();
        Object[] code = exchangeCodes.get(q.lng("redeemCode"));
        if (code == null) throw StubServer.fail("兑换码不存在，请核对后重新输入");
        if (code[2] != null) throw StubServer.fail("该兑换码已被使用");
        code[2] = a.login;
        List<Object> got = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (long id : (long[]) code[0]) {
            got.add(products.get(id));
            names.append(names.length() > 0 ? "、" : "").append(products.get(id).get("productName"));
        }
        Map<String, Object> first = products.get(((long[]) code[0])[0]);
        Map<String, Object> order = order(a, "EXCHANGE", first, got.size(), "FD", 0, 0);
        order.put("productName", names.toString());
        for (Object p : got) {
            @SuppressWarnings("unchecked") Map<String, Object> pm = (Map<String, Object>) p;
            addLine(order, card(a, pm, Db.s(order, "id"), "EXCHANGE"));
        }
        int days = (Integer) code[1];
        if (days > 0) {
            long from = a.vip() ? MeRoutes.parseT(a.gradeMaturity) : System.currentTimeMillis();
            a.grade = "VIP";
            a.gradeMaturity = Db.at(from + days * Db.DAY_MS, Db.T);
        }
        paid(order, 0);
        return got;
    }

    // ------------------------------------------------------------------ web pages

    /** Plain pages the configs and news link to: news articles, the invite sign-up page, policy texts. */
    static String page(String path, Req q) {
        if (path.startsWith("/page/news/")) {
            for (Map<String, Object> n : news)
                if (path.endsWith("/" + n.get("id"))) return html(Db.s(n, "title"), Db.s(n, "content") + "<p>发布时间：" + n.get("createDateTime") + "</p>");
            return null;
        }
        if (path.equals("/register")) {
            String code = q.str("invitationCode") != null ? q.str("invitationCode") : q.str("code");
            Acct inviter = null;
            for (Acct u : Db.users) if (code != null && code.equalsIgnoreCase(u.invitationCode)) inviter = u;
            return html("注册福包", (inviter == null ? "<p>欢迎加入福包。</p>" : "<p>" + inviter.username + " 邀请您加入福包，邀请码：<b>" + inviter.invitationCode + "</b></p>")
                    + "<p>下载福包应用，绑定手机号即可完成注册，注册即送" + MeRoutes.REGISTER_FD + "福豆。</p><p><a href=\"" + StubServer.base + "download/app.apk\">下载应用</a></p>");
        }
        if (path.equals("/page/policy")) return html("隐私政策", "<p>福包仅在提供服务所需的范围内收集手机号、设备信息与定位城市，不会向第三方出售您的个人信息。</p>");
        if (path.equals("/page/agreement")) return html("用户协议", "<p>使用福包即表示您同意平台规则：福豆与福币仅限本平台使用，不可提现或转让。</p>");
        return null;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body style=\"font-family:sans-serif;padding:12px\"><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
