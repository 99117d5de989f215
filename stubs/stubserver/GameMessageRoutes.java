// Stand-in for the app's backend (not the real service): game and message endpoints (the game pages
// and their draws, lottery records, notices with per-user read marks, the home notice) and the
// WebSocket that pushes notices to a signed-in app.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubserver.Db.Acct;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class GameMessageRoutes {

    static final List<Map<String, Object>> notices = new ArrayList<>(); // platform notices (type 0)
    private static final Map<WebSocket, Acct> sockets = new ConcurrentHashMap<>();
    private static final int[] PRIZES = {0, 0, 5, 10, 20, 50};

    private GameMessageRoutes() {
    }

    static void seed() {
        String[][] n = {{"福包上线公告", "<p>欢迎来到福包！每日签到领福豆，福豆商城好礼兑不停。</p><p>新用户注册即送" + MeRoutes.REGISTER_FD + "福豆。</p>", "1"},
                {"锦鲤卡会员权益升级", "<p>锦鲤卡会员签到福豆翻倍，开通即送" + (int) MeRoutes.VIP_FD + "福豆。</p>", "0"},
                {"系统维护通知", "<p>平台将于每周二凌晨2:00-4:00进行例行维护，期间部分功能可能无法使用。</p>", "0"}};
        long now = System.currentTimeMillis();
        for (int i = 0; i < n.length; i++)
            notices.add(0, Db.row("id", Db.next(), "title", n[i][0], "content", n[i][1], "type", 0, "author", "福包运营团队",
                    "isHomeFlag", Integer.parseInt(n[i][2]), "createDateTime", Db.at(now - (n.length - i) * Db.DAY_MS, Db.TZ)));
    }

    static void register(Map<String, Route> r) {
        r.put("getLotteryRecord", q -> q.page(q.user().lucky));
        r.put("gameDraw", q -> draw(q.user(), q.need("game", "缺少游戏"), Db.random));
        r.put("queryNotice", q -> q.page(views(q.userOrNull(), notices)));
        r.put("queryNoticeAll", q -> {
            Acct a = q.userOrNull();
            List<Map<String, Object>> all = new ArrayList<>(notices);
            if (a != null) all.addAll(a.messages);
            all.sort((x, y) -> Long.compare((Long) y.get("id"), (Long) x.get("id")));
            return q.page(views(a, all));
        });
        r.put("queryNoticePush", q -> {
            Acct a = q.user();
            List<Map<String, Object>> unread = new ArrayList<>();
            for (Map<String, Object> m : a.messages) if (!a.readNotices.contains(m.get("id"))) unread.add(m);
            return q.page(views(a, unread));
        });
        r.put("updateNoticePush", q -> {
            Acct a = q.user();
            Long id = q.lng("id");
            boolean known = false;
            for (Map<String, Object> m : notices) known |= m.get("id").equals(id);
            for (Map<String, Object> m : a.messages) known |= m.get("id").equals(id);
            if (!known) throw StubServer.fail("消息不存在");
            a.readNotices.add(id);
            return null;
        });
        r.put("queryHomeNotice", q -> {
            for (Map<String, Object> m : notices) if (Integer.valueOf(1).equals(m.get("isHomeFlag"))) return view(q.userOrNull(), m);
            return null;
        });
    }

    /** The notice as the user sees it: haveRead TRUE / FALSE from the user's read marks. */
    private static Map<String, Object> view(Acct a, Map<String, Object> n) {
        Map<String, Object> v = Db.row();
        v.putAll(n);
        v.put("haveRead", a != null && a.readNotices.contains(n.get("id")) ? "TRUE" : "FALSE");
        return v;
    }

    private static List<Object> views(Acct a, List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : list) out.add(view(a, n));
        return out;
    }

    // ------------------------------------------------------------------ games

    /**
     * One play, answered in the shape the game page hands to the app's bridge ({type, data}):
     * turntable / tetris cost FD and may win FD (LuckyRecord, "pan"); the daily lottery is free once a
     * day and may win a bonus-double coupon (DayRecord, "gong").
     */
    static Map<String, Object> draw(Acct a, String game, Random rnd) {
        long id = Db.next();
        if (game.equals("lottery")) {
            String today = Db.now(Db.DAY);
            if (!a.lotteryDays.add(today)) throw StubServer.fail("今天已经抽过奖了，明天再来吧");
            Map<String, Object> prize = ShopRoutes.product(5L);
            boolean win = rnd.nextBoolean();
            if (win) ShopRoutes.card(a, prize, "0", "LOTTERY");
            a.lucky.add(0, Db.row("rewardId", win ? 5L : null, "rewardDesc", win ? prize.get("productName") : "谢谢参与", "lotteryId", id, "rewardCoin", "FD",
                    "reward", 0.0, "imgUrl", win ? prize.get("coverImgUrl") : null, "coin", "FD", "amount", 0.0, "createDateTime", Db.now(Db.T)));
            return Db.row("type", "gong", "data", Db.row("count", win ? 1 : 0, "imgUrl", win ? prize.get("coverImgUrl") : null, "lotteryId", id,
                    "rewardProductId", win ? 5L : null, "scale", 2.0, "vipRewardDesc", win ? prize.get("productName") : "谢谢参与", "vipRewardType", win ? "1" : "0"));
        }
        boolean tetris = game.equals("tetris");
        if (!tetris && !game.equals("turntable")) throw StubServer.fail("游戏不存在");
        int cost = tetris ? 20 : 10, reward = PRIZES[rnd.nextInt(PRIZES.length)] * (tetris ? 2 : 1);
        String target = String.valueOf(id);
        Db.change(a, "FD", BigDecimal.valueOf(-cost), tetris ? Db.TETRIS_PAY : Db.LOTTERY_PAY, target);
        if (reward > 0) Db.change(a, "FD", BigDecimal.valueOf(reward), tetris ? Db.TETRIS_REWARD : Db.LOTTERY_REWARD, target);
        Map<String, Object> rec = Db.row("rewardId", reward > 0 ? (long) reward : null, "rewardDesc", reward > 0 ? reward + "福豆" : "谢谢参与", "lotteryId", id,
                "rewardCoin", "FD", "reward", (double) reward, "imgUrl", Db.img("prize-" + reward), "coin", "FD", "amount", (double) cost, "createDateTime", Db.now(Db.T));
        a.lucky.add(0, rec);
        return Db.row("type", "pan", "data", rec);
    }

    /** The game pages: a play button that asks gameDraw and hands the answer to the app's JsBridge (a refusal as a JS alert), and a records button. */
    static String page(String game, Req q) {
        String title = game.equals("lottery") ? "每日抽奖" : game.equals("tetris") ? "俄罗斯方块" : game.equals("turntable") ? "幸运大转盘" : null;
        if (title == null) return ShopRoutes.html("游戏不存在", "");
        Acct a = q.userOrNull();
        String state = a == null ? "<p>请先登录后再来玩。</p>" : "<p>" + a.username + "，当前福豆：<b id=\"fd\">" + Db.bal(a, "FD").stripTrailingZeros().toPlainString() + "</b></p>";
        String rule = game.equals("lottery") ? "每天免费抽奖一次，有机会获得奖金翻倍券。" : "每次消耗" + (game.equals("tetris") ? 20 : 10) + "福豆，最高可得" + PRIZES[PRIZES.length - 1] * (game.equals("tetris") ? 2 : 1) + "福豆。";
        return ShopRoutes.html(title, state + "<p>" + rule + "</p>"
                + "<button onclick=\"play()\">开始</button> <button onclick=\"send({type:'record'})\">中奖记录</button><script>"
                + "var token=new URLSearchParams(location.search).get('token')||'';"
                + "function send(o){var b=window.WebViewJavascriptBridge;if(b){b.callHandler('callNativeHandler',JSON.stringify(o));}}"
                + "function play(){var x=new XMLHttpRequest();x.open('GET','/app/gameDraw?game=" + game + "&token='+encodeURIComponent(token));"
                + "x.onload=function(){var j=JSON.parse(x.responseText);if(j.status==200){send(j.data);}else{alert(j.msg);}};x.send();}"
                + "</script>");
    }

    // ------------------------------------------------------------------ push

    /** Stores a message for the user and sends it as a PushBean {type, data: Notice} to the user's sockets. */
    static void push(Acct a, String title, String content) {
        Map<String, Object> n = Db.row("id", Db.next(), "title", title, "content", content, "type", 1, "targetId", a.login, "author", "系统消息",
                "isHomeFlag", 0, "createDateTime", Db.now(Db.TZ));
        a.messages.add(0, n);
        String json = StubServer.GSON.toJson(Db.row("type", "notice", "data", view(a, n)));
        for (Map.Entry<WebSocket, Acct> e : sockets.entrySet()) if (e.getValue() == a) e.getKey().send(json);
    }

    /**
     * /ws: the app sends its token as a text message after connecting; the socket is then kept for
     * that user, and a first notice follows two seconds later.
     */
    static WebSocketListener socketListener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (Db.class) {
                    Acct a = Db.tokens.get(text.trim());
                    if (a == null) {
                        ws.send(StubServer.GSON.toJson(StubServer.envelope(401, "登录已失效，请重新登录", null)));
                        return;
                    }
                    if (sockets.put(ws, a) == a) return; // the app sends its token again on each broadcast
                    StubServer.TIMER.schedule(() -> {
                        synchronized (Db.class) {
                            boolean signed = a.signDays.contains(Db.now(Db.DAY));
                            push(a, "欢迎回来，" + a.username, "<p>当前福豆" + Db.bal(a, "FD").stripTrailingZeros().toPlainString() + "，福币"
                                    + Db.bal(a, "FB").stripTrailingZeros().toPlainString() + "。" + (signed ? "今日已签到。" : "今日还未签到，签到可领取福豆。") + "</p>");
                        }
                    }, 2, TimeUnit.SECONDS);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                sockets.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                sockets.remove(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                sockets.remove(ws);
            }
        };
    }
}
