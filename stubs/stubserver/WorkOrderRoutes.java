// Stand-in for the app's backend (not the real service): work orders (support tickets) and their
// messages, kept per user from what the app sends.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db.Acct;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

final class WorkOrderRoutes {

    private WorkOrderRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("queryUserWorkOrder", q -> q.page(q.user().workOrders));
        r.put("queryUserWorkOrderMsg", q -> {
            Acct a = q.user();
            Map<String, Object> w = find(a, q);
            w.put("haveRead", "TRUE");
            return a.workMsgs.get(w.get("id"));
        });
        r.put("addUserWorkOrder", q -> add(q.user(), q.need("title", "请输入工单标题"), q.need("content", "请输入工单内容"),
                q.str("imageUrl"), q.str("imageUrl2"), q.str("imageUrl3")));
        r.put("addUserWorkOrderMsg", q -> {
            Acct a = q.user();
            Map<String, Object> w = find(a, q);
            if ("SUCCESS".equals(w.get("status"))) throw StubServer.fail("工单已完结，无法继续留言");
            msg(a, w, "USER", q.need("content", "请输入留言内容"), q.str("imageUrl"), q.str("imageUrl2"), q.str("imageUrl3"));
            return null;
        });
        r.put("updateUserWorkOrderg", q -> {
            Map<String, Object> w = find(q.user(), q);
            if ("SUCCESS".equals(w.get("status"))) throw StubServer.fail("工单已完结");
            w.put("status", "SUCCESS");
            w.put("updateDateTime", Db.now(Db.PLAIN));
            return w;
        });
    }

    /** A new work order (status UNCHECK) with the platform's acknowledgement as its first message. */
    static Map<String, Object> add(Acct a, String title, String content, String img1, String img2, String img3) {
        String time = Db.now(Db.PLAIN);
        Map<String, Object> w = Db.row("id", String.valueOf(Db.next()), "title", title, "content", content, "imageUrl", img1, "imageUrl2", img2,
                "imageUrl3", img3, "status", "UNCHECK", "haveRead", "FALSE", "createDateTime", time, "updateDateTime", time);
        a.workOrders.add(0, w);
        a.workMsgs.put(w.get("id"), new ArrayList<>());
        msg(a, w, "PLATFORM", "您好，" + a.username + "，您的工单“" + title + "”已收到，客服会尽快处理，请留意本工单的回复。", null, null, null);
        return w;
    }

    private static void msg(Acct a, Map<String, Object> w, String source, String content, String img1, String img2, String img3) {
        String time = Db.now(Db.PLAIN);
        List<Map<String, Object>> list = a.workMsgs.get(w.get("id"));
        list.add(Db.row("id", String.valueOf(Db.next()), "createDateTime", time, "updateDateTime", time, "workOrderId", Long.parseLong(Db.s(w, "id")),
                "content", content, "imageUrl", img1, "imageUrl2", img2, "imageUrl3", img3, "source", source, "sourceText", "USER".equals(source) ? "用户" : "平台"));
        w.put("updateDateTime", time);
        if (!"USER".equals(source)) w.put("haveRead", "FALSE");
    }

    private static Map<String, Object> find(Acct a, Req q) {
        String id = String.valueOf(q.lng("wordOrderId"));
        for (Map<String, Object> w : a.workOrders) if (id.equals(w.get("id"))) return w;
        throw StubServer.fail("工单不存在");
    }
}
