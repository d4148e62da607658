// Server replacement: stands in for the app's backend, web pages, static JSON and images, on loopback behind the JVM proxy setting.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One HTTP server for every address the app uses. Runs and tests point the JVM proxy at it
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()), so requests arrive with their original
 * absolute address: POST .../webservice/CmsWs goes to the handler table by act code, the static
 * JSON files, the pay GET, pages, images and the update package are answered by path.
 */
public class BackendServer {
    private final HttpServer http;
    private final Seed seed;
    private final Store store = new Store();
    private final Acts acts;

    private BackendServer(HttpServer http, Seed seed) {
        this.http = http;
        this.seed = seed;
        this.acts = new Acts(seed, store);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server on loopback; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, Seed.load());
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets everything stored (users, carts, orders, ...) and starts again from the seed. */
    public void reset() {
        synchronized (store) {
            store.clear();
            acts.seedUsers();
        }
    }

    /** What the server has stored, for tests. */
    public Store store() {
        return store;
    }

    public Seed seed() {
        return seed;
    }

    /** Answers one request in-process, as the HTTP handler would. */
    public JSONObject call(String act, JSONObject params) {
        return acts.handle(act, params, "");
    }

    /** Runs the server alone until the process is stopped: java server.BackendServer [port] (default 8099). */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("[server] listening on 127.0.0.1:" + server.port() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> query = query(uri.getRawQuery());
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/webservice/CmsWs")) {
                cms(ex, host);
            } else if (path.startsWith("/static/json/")) {
                JSONObject file = seed.obj("static").getJSONObject(path.substring("/static/json/".length()));
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else json(ex, file);
            } else if (path.endsWith("/order/paymentDO.action")) {
                // no payment is made here: the app takes its not-paid path
                json(ex, JSONObject.parseObject("{\"retcode\":-1,\"retmsg\":\"暂不支持在线支付，请选择货到付款\"}"));
            } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                byte[] upload = path.startsWith("/upload/") ? store.file(path.substring("/upload/".length())) : null;
                send(ex, 200, "image/png", upload != null ? upload : placeholder(host + path));
            } else if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", updatePackage());
            } else if (path.endsWith("/job/apply.action")) {
                html(ex, "职位申请", "<p>" + acts.apply(query.getOrDefault("jobId", ""), query.getOrDefault("userId", "")) + "</p>");
            } else {
                page(ex, host, path, query);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void cms(HttpExchange ex, String host) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        String act = request.getString("act");
        if (act == null) act = ex.getRequestHeaders().getFirst("X-Act");
        JSONObject params = request.getJSONObject("params");
        // the app's own version comes as a header with every request (the version check reads it)
        String version = ex.getRequestHeaders().getFirst("X-Version-Code");
        if (version != null) {
            if (params == null) params = new JSONObject();
            params.putIfAbsent("versionCode", version);
        }
        JSONObject answer = acts.handle(act == null ? "" : act, params, host);
        json(ex, answer);
    }

    /** A simple HTML page for article, goods, action, school, job and résumé addresses. */
    private void page(HttpExchange ex, String host, String path, Map<String, String> query) throws IOException {
        if (path.endsWith("/user/myResume.action")) {
            JSONObject u = store.user(query.getOrDefault("userid", ""));
            String body = u == null ? "<p>请先登录后再查看简历</p>"
                    : "<p>姓名：" + esc(u.getString("nickName")) + "</p><p>手机：" + esc(u.getString("phoneNum")) + "</p><p>求职意向：暂未填写</p>";
            html(ex, "我的简历", body);
            return;
        }
        String address = "http://" + host + path;
        for (String coll : new String[]{"articles", "goods", "actions", "schools", "jobs", "express", "videos"}) {
            for (JSONObject item : seed.list(coll)) {
                for (String k : new String[]{"url", "spUrl", "actUrl", "linkUrl"}) {
                    String u = item.getString(k);
                    if (u != null && u.split("\\?")[0].equals(address)) {
                        String title = first(item, "title", "xspName", "actName", "name", "ypname");
                        String text = first(item, "content", "description", "spDesc", "companyName", "address", "ypsj");
                        String user = query.getOrDefault("userid", query.getOrDefault("userId", ""));
                        String extra = coll.equals("jobs") ? "<p><a href=\"http://web.example/job/apply.action?jobId=" + item.getString("id") + "&amp;userId=" + esc(user) + "\">申请该职位</a></p>"
                                : coll.equals("goods") ? "<p><a href=\"http://enterShop.html/\">进入店铺</a></p>" : "";
                        if (coll.equals("articles")) extra = articleButtons(item);
                        html(ex, title, "<p>" + esc(text) + "</p>" + extra);
                        return;
                    }
                }
            }
        }
        html(ex, seed.obj("links").getString("siteName"), "<p>" + esc(address) + "</p>");
    }

    /** The buttons of an article page: they lead to the addresses the app's web screens take over (favourite, like, share), and its picture. */
    static String articleButtons(JSONObject item) {
        String id = esc(item.getString("articleId")), to = "http://web.example/SHOLAPPtoNative.html?";
        return "<p><img src=\"" + esc(item.getString("thumb")) + "\"></p><p><a href=\"" + to + "fav=1&amp;sourceId=" + id + "\">收藏</a> <a href=\""
                + to + "fav=2&amp;sourceId=" + id + "\">取消收藏</a> <a href=\"" + to + "like=1&amp;sourceId=" + id + "\">赞</a> <a href=\""
                + to + "like=2&amp;sourceId=" + id + "\">取消赞</a> <a href=\"" + to + "share=all\">分享</a></p>";
    }

    static String first(JSONObject item, String... keys) {
        for (String k : keys) if (item.getString(k) != null && !item.getString(k).isEmpty()) return item.getString(k);
        return "";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void json(HttpExchange ex, JSONObject o) throws IOException {
        byte[] b = JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** A small PNG whose colour follows the address, so different pictures look different. */
    static byte[] placeholder(String name) throws IOException {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, 160, 120);
        g.setColor(c.darker());
        g.fillRect(0, 84, 160, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update package: an unsigned archive, which the app's signature check turns down. */
    static byte[] updatePackage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("update package of the server replacement\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
