// Stand-in for the app's backend (not the real service): a small in-memory HTTP + WebSocket server on
// okhttp's MockWebServer. It answers every endpoint the app calls (BASE_URL + "app/<name>"), serves
// uploaded files, images, the APK download, the game pages, and pushes notices over /ws.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** System property holding the running server's entry points, shared across class loaders. */
    private static final String KEY = "fubao.stubserver.hook";
    static final Map<String, Route> ROUTES = new HashMap<>();
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-timer");
        t.setDaemon(true);
        return t;
    });
    static String base;
    private static MockWebServer server;

    interface Route {
        Object handle(Req q) throws Exception;
    }

    /** A refused call: its message is what the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("fubao.port", args[0]);
        ensureStarted();
        System.out.println("[stubserver] listening on " + base + "  (seed login: demo / 123456)");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM on System property fubao.port (default 18080). */
    public static synchronized void ensureStarted() {
        if (System.getProperties().get(KEY) != null) return;
        int port = Integer.parseInt(System.getProperty("fubao.port", "18080"));
        base = "http://localhost:" + port + "/";
        System.setProperty("java.awt.headless", "true");
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        if (ROUTES.isEmpty()) { // once per class loader: a restart after stop() keeps the state
            AccountRoutes.register(ROUTES);
            ShopRoutes.register(ROUTES);
            MeRoutes.register(ROUTES);
            GameMessageRoutes.register(ROUTES);
            WorkOrderRoutes.register(ROUTES);
            Db.seed();
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.dispatch(request);
            }
        });
        try {
            server.start(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
        System.getProperties().put(KEY, (Function<Object[], Object>) StubServer::call);
    }

    /** The last SMS code "sent" to the phone (tests read it; a person reads it on stdout). */
    public static String lastCode(String phone) {
        return (String) hook("lastCode", phone);
    }

    /** Tests only: marks a payment order (its id, or the id of the order it pays) as paid. */
    public static void markPaid(String orderId) {
        hook("markPaid", orderId);
    }

    /** Tests only: stores a message for the user and pushes it over the user's open sockets. */
    public static void pushNotice(String username, String title, String content) {
        hook("push", username, title, content);
    }

    /** Stops the server (its threads would otherwise keep the JVM alive); ensureStarted starts it again. */
    public static void stop() {
        if (System.getProperties().get(KEY) != null) hook("stop");
    }

    @SuppressWarnings("unchecked")
    private static Object hook(Object... args) {
        ensureStarted();
        return ((Function<Object[], Object>) System.getProperties().get(KEY)).apply(args);
    }

    private static Object call(Object[] args) {
        synchronized (Db.class) {
            switch ((String) args[0]) {
                case "lastCode":
                    return Db.codes.get(args[1]);
                case "markPaid":
                    Db.markPaid((String) args[1]);
                    return null;
                case "stop":
                    try {
                        server.shutdown();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    System.getProperties().remove(KEY);
                    return null;
                default:
                    Db.Acct acct = Db.find((String) args[1]);
                    if (acct == null) throw new IllegalArgumentException("no such user: " + args[1]);
                    GameMessageRoutes.push(acct, (String) args[2], (String) args[3]);
                    return null;
            }
        }
    }

    // ------------------------------------------------------------------ dispatch

    private static MockResponse dispatch(RecordedRequest r) {
        try {
            server.takeRequest(1, TimeUnit.MILLISECONDS); // keep MockWebServer's record of requests from growing
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        String path = r.getRequestUrl().encodedPath();
        try {
            if (path.equals("/ws")) return new MockResponse().withWebSocketUpgrade(GameMessageRoutes.socketListener());
            Req q = new Req(r);
            synchronized (Db.class) {
                if (path.startsWith("/app/")) {
                    Route route = ROUTES.get(path.substring(5));
                    if (route == null) return json(envelope(404, "接口不存在：" + path, null));
                    return json(envelope(200, "ok", route.handle(q)));
                }
                if (path.startsWith("/files/")) {
                    byte[] bytes = Db.files.get(path.substring(7));
                    return bytes == null ? notFound() : bytes(bytes, path.endsWith(".png") ? "image/png" : "image/jpeg");
                }
                if (path.startsWith("/img/")) return bytes(png(path.substring(5)), "image/png");
                if (path.equals("/download/app.apk")) return bytes(apk(), "application/vnd.android.package-archive");
                if (path.startsWith("/game/")) return html(GameMessageRoutes.page(path.substring(6), q));
                String page = ShopRoutes.page(path, q);
                return page == null ? notFound() : html(page);
            }
        } catch (Fail f) {
            return json(envelope(f.status, f.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            return json(envelope(500, "服务器错误：" + e, null));
        }
    }

    static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> m = Db.row("status", status, "msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(GSON.toJson(body));
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody(body);
    }

    private static MockResponse bytes(byte[] body, String type) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setBody("not found");
    }

    /** A small solid picture whose colour follows its name, so different images look different. */
    private static byte[] png(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.9f)));
        g.fillRect(0, 0, 120, 80);
        g.setColor(java.awt.Color.WHITE);
        g.fillOval(40, 20, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The "new version" package: a zip with a note, enough for the download and progress to run. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            byte[] note = ("Stand-in package served by the stand-in backend, version " + MeRoutes.latestVersionCode() + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < 2000; i++) zip.write(note);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One parsed request: query, form or multipart parameters, uploaded file parts, the caller. */
    static final class Req {
        final RecordedRequest raw;
        final Map<String, String> p = new HashMap<>();
        final List<String[]> fileNames = new ArrayList<>(); // {field, file name}
        final List<byte[]> fileBytes = new ArrayList<>();

        Req(RecordedRequest r) throws IOException {
            raw = r;
            HttpUrl u = r.getRequestUrl();
            for (String n : u.queryParameterNames()) p.put(n, u.queryParameter(n));
            String type = String.valueOf(r.getHeader("Content-Type"));
            byte[] body = r.getBody().readByteArray();
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].length() > 0) p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            // ISO-8859-1 maps bytes 1:1 to chars, so the parts can be cut as text and turned back into bytes.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)); // drop the CRLF before the boundary
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) {
                    fileNames.add(new String[]{name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)});
                    fileBytes.add(bytes);
                } else {
                    p.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String k, String msg) {
            String v = str(k);
            if (v == null) throw fail(msg);
            return v;
        }

        Integer num(String k) {
            String v = str(k);
            return v == null ? null : (int) Double.parseDouble(v);
        }

        int num(String k, int def) {
            Integer v = num(k);
            return v == null ? def : v;
        }

        Long lng(String k) {
            String v = str(k);
            return v == null ? null : Long.parseLong(v.contains(".") ? v.substring(0, v.indexOf('.')) : v);
        }

        String token() {
            String t = raw.getHeader("X-Access-Token");
            return t != null ? t : p.get("token");
        }

        /** The caller, or null when no valid token came with the request. */
        Db.Acct userOrNull() {
            String t = token();
            return t == null ? null : Db.tokens.get(t);
        }

        /** The caller; a call that needs a user and has none is refused with status 401. */
        Db.Acct user() {
            Db.Acct a = userOrNull();
            if (a == null) throw new Fail(401, "登录已失效，请重新登录");
            return a;
        }

        String location() {
            String l = raw.getHeader("Location");
            try {
                return l == null ? "未知" : URLDecoder.decode(l, "UTF-8");
            } catch (IOException e) {
                return l;
            }
        }

        /** One page of the list in the PageBean shape; pageNo starts at 1. */
        Map<String, Object> page(List<?> all) {
            int size = Math.max(1, num("pageSize", 10)), from = (Math.max(1, num("pageNo", 1)) - 1) * size;
            List<?> content = from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
            return Db.row("content", content, "totalElements", String.valueOf(all.size()));
        }
    }
}
