// Stands in for the app's backend: an HTTP server on 127.0.0.1 answering the app's requests
// (res/values/requests.xml) with the JSON it parses, the player's link pages and small media,
// subtitle and image files, all computed from the request and /backend/catalogue.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final String HTML = "text/html; charset=utf-8", TEXT = "text/plain; charset=utf-8", MP4 = "video/mp4";
    public static final int PORT = 18765;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject data;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[16];
    // Image paths named by the catalogue, with their width and height.
    private final Map<String, int[]> images = new HashMap<>();
    /** Prints each request with its answer code. */
    public boolean verbose;

    private BackendServer(int port) throws Exception {
        data = new JSONObject(readCatalogue());
        random.nextBytes(secret);
        for (JSONObject t : each("titles")) images.put(t.getString("thumb"), new int[]{120, 180});
        for (JSONObject c : each("categories")) images.put(c.getString("image"), new int[]{160, 90});
        for (JSONObject r : each("rows")) images.put(r.getString("image"), new int[]{320, 120});
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        backend.verbose = true;
        System.out.println("Backend stand-in listening on " + backend.base);
    }

    private static String readCatalogue() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/catalogue.json")) {
            if (in == null) throw new IOException("/backend/catalogue.json is not on the class path");
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/home": json(ex, home()); break;
                case "/row": json(ex, list(page(having("rows", q.get("r")), q.get("p")))); break;
                case "/category": json(ex, list(page(having("categories", q.get("c")), q.get("p")))); break;
                case "/detail": json(ex, detail(q.get("id"))); break;
                case "/titles": json(ex, list(byIds(q.get("id")))); break;
                case "/search": json(ex, list(search(q.get("q")))); break;
                case "/privacy":
                    json(ex, new JSONObject().put("kalbe", new JSONArray().put(new JSONObject().put("mayaprive", html("privacy")))));
                    break;
                case "/moviebostpriv/term.html": send(ex, 200, HTML, page("Terms", html("terms"))); break;
                case "/moviebostpriv/index.html": send(ex, 200, HTML, page("Privacy", html("privacy"))); break;
                case "/resolve": resolve(ex, q.get("id"), q.get("confirm")); break;
                case "/scrape": scrape(ex, q.get("docid")); break;
                case "/files": stream(ex, q.get("id"), null); break;
                case "/stream": stream(ex, q.get("id"), q.get("itag")); break;
                case "/download": download(ex, q.get("id"), q.get("name")); break;
                default:
                    if (path.startsWith("/media/") && path.endsWith(".mp4")) {
                        mediaFile(ex, path.substring(7, path.length() - 4));
                    } else if (path.startsWith("/subs/") && path.endsWith(".srt")) {
                        subtitle(ex, path.substring(6, path.length() - 4));
                    } else if (images.containsKey(path)) {
                        int[] size = images.get(path);
                        send(ex, 200, "image/png", png(size[0], size[1], path));
                    } else {
                        notFound(ex);
                    }
            }
        } catch (Exception e) {
            if (ex.getResponseCode() == -1) send(ex, 500, TEXT, String.valueOf(e).getBytes(UTF_8));
        } finally {
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + ex.getResponseCode());
            ex.close();
        }
    }

    private List<JSONObject> each(String key) throws Exception {
        JSONArray array = data.getJSONArray(key);
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) result.add(array.getJSONObject(i));
        return result;
    }

    private static List<String> strings(JSONObject object, String key) throws Exception {
        JSONArray array = object.optJSONArray(key);
        List<String> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) result.add(array.optString(i));
        return result;
    }

    private JSONObject title(String id) throws Exception {
        for (JSONObject t : each("titles")) if (t.getString("id").equals(id)) return t;
        return null;
    }

    // A player link key is "file" + title id.
    private JSONObject byKey(String key) throws Exception {
        return key != null && key.startsWith("file") ? title(key.substring(4)) : null;
    }

    // Titles whose list "key" (rows or categories) holds the value, in catalogue order.
    private List<JSONObject> having(String key, String value) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject t : each("titles")) if (strings(t, key).contains(value)) result.add(t);
        return result;
    }

    private List<JSONObject> byIds(String ids) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JSONObject t = title(id.trim());
            if (t != null) result.add(t);
        }
        return result;
    }

    // The app sends spaces as '*'; the words are matched as one phrase, ignoring case.
    private List<JSONObject> search(String query) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        String phrase = (query == null ? "" : query).replace('*', ' ').trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        for (JSONObject t : each("titles")) {
            if (!phrase.isEmpty() && t.getString("name").toLowerCase(Locale.ROOT).contains(phrase)) result.add(t);
        }
        return result;
    }

    // Page p of a list (page size from the catalogue); past the end, or p not a number, is empty.
    private List<JSONObject> page(List<JSONObject> all, String p) {
        int size = data.optInt("pageSize", 10);
        int from = p != null && p.matches("\\d{1,6}") ? Integer.parseInt(p) * size : all.size();
        return all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size));
    }

    private String html(String key) throws Exception {
        return data.getString(key).replace("{base}", base);
    }

    private JSONObject item(JSONObject t) throws Exception {
        return new JSONObject()
                .put("unid", t.getString("id"))
                .put("unmee", t.getString("name"))
                .put("ratun", t.getString("rating"))
                .put("contun", t.getString("count"))
                .put("unthum", base + t.getString("thumb"))
                .put("detum", t.getString("detail"))
                .put("descun", t.getString("description"));
    }

    private JSONObject list(List<JSONObject> titles) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject t : titles) array.put(item(t));
        return new JSONObject().put("kalbe", array);
    }

    private JSONObject home() throws Exception {
        JSONObject popup = data.getJSONObject("popup");
        JSONObject kalbe = new JSONObject()
                .put("yhemi", new JSONArray().put(data.getJSONObject("ads")))
                .put("beatpop", new JSONArray().put(new JSONObject()
                        .put("beat", popup.getString("message"))
                        .put("drect", popup.getString("url"))
                        .put("drects", popup.getString("link"))
                        .put("titledrect", popup.getString("title"))
                        .put("termc", html("terms"))
                        .put("priv", html("privacy"))
                        .put("gdpr", html("agreement"))));
        JSONArray categories = new JSONArray();
        for (JSONObject c : each("categories")) {
            categories.put(new JSONObject().put("gori", c.getString("id")).put("gorinm", c.getString("name"))
                    .put("cattumb", base + c.getString("image")));
        }
        kalbe.put("mygorie", categories);
        JSONArray rows = new JSONArray();
        for (JSONObject r : each("rows")) {
            rows.put(new JSONObject().put("nmes", r.getString("name")).put("bgnmes", base + r.getString("image")));
        }
        kalbe.put("nmtithme", rows);
        kalbe.put("seksek", list(byIds(String.join(",", strings(data, "slider")))).getJSONArray("kalbe"));
        for (int n = 1; n <= rows.length(); n++) {
            kalbe.put("jong" + n, list(page(having("rows", String.valueOf(n)), "0")).getJSONArray("kalbe"));
        }
        return new JSONObject().put("kalbe", kalbe);
    }

    private JSONObject detail(String id) throws Exception {
        JSONArray kalbe = new JSONArray();
        JSONObject t = title(id);
        if (t != null) {
            String tid = t.getString("id");
            boolean normal = t.getString("flag").equals("NORMAL");
            JSONArray related = new JSONArray();
            List<String> categories = strings(t, "categories");
            // Related: up to 8 other titles sharing a category.
            for (JSONObject other : each("titles")) {
                if (related.length() < 8 && other != t && !Collections.disjoint(categories, strings(other, "categories"))) {
                    related.put(new JSONObject()
                            .put("sisi_el", other.getString("id"))
                            .put("cname_el", other.getString("name"))
                            .put("cnrat_el", other.getString("rating"))
                            .put("cncount_el", other.getString("count"))
                            .put("cntumb_el", base + other.getString("thumb"))
                            .put("cnsynop_el", other.getString("description"))
                            .put("cndetail_el", other.getString("detail")));
                }
            }
            JSONArray subtitles = new JSONArray();
            for (String language : strings(t, "subtitles")) {
                subtitles.put(new JSONObject().put("cnsub_cuc", language)
                        .put("cnsub_curl", base + "/subs/" + tid + "/" + language.toLowerCase(Locale.ROOT) + ".srt"));
            }
            JSONArray cates = new JSONArray();
            for (JSONObject c : each("categories")) {
                if (categories.contains(c.getString("id"))) {
                    cates.put(new JSONObject().put("cid", c.getString("id")).put("name", c.getString("name"))
                            .put("imgs", base + c.getString("image")));
                }
            }
            // Download link: whole for NORMAL; for other flags the app appends name + xliteap.
            String download = "";
            if (t.optBoolean("download", true)) {
                download = base + "/download?id=" + tid + "&name=" + (normal ? URLEncoder.encode(t.getString("name"), "UTF-8").replace("+", "%20") + ".mp4" : "");
            }
            kalbe.put(item(t)
                    .put("pr", t.optInt("pr", 0))
                    .put("drecturl2", download)
                    .put("trailurl", base + "/media/trailer-" + tid + ".mp4")
                    .put("flag", t.getString("flag"))
                    .put("morelike", related)
                    .put("cnsubtitle", subtitles)
                    .put("cates", cates)
                    .put("drecturl", normal ? sources(t) : base + "/media/" + tid + ".mp4"));
        }
        return new JSONObject().put("kalbe", kalbe);
    }

    // The player's servers: the four kinds of "servers" (labelled as the player's txd..txg strings)
    // play their link themselves; "DV" and any other name carry a link key that the player sends to
    // the resolver, the scraper or the key link.
    private JSONArray sources(JSONObject t) throws Exception {
        JSONObject servers = data.getJSONObject("servers");
        String tid = t.getString("id");
        List<String> itags = itags(t);
        JSONArray result = new JSONArray();
        for (String kind : strings(t, "sources")) {
            String link = "file" + tid;
            switch (kind) {
                case "direct":
                    link = base + "/media/" + tid + ".mp4";
                    break;
                case "stream":
                    link = base + "/stream?id=" + tid + "&itag=" + (itags.contains("59") ? "59" : itags.get(0));
                    break;
                case "fallback":
                    link = base + "/media/fallback.mp4";
                    break;
                case "itag":
                    // The player builds its quality ladder from the last two digits (37, 22 or 18).
                    link = base + "/stream?id=" + tid + "&itag=" + (itags.contains("37") ? "37" : itags.contains("22") ? "22" : "18");
                    break;
            }
            result.put(new JSONObject().put("src", servers.optString(kind, kind))
                    .put("type", servers.has(kind) ? kind : "one").put("link", link));
        }
        return result;
    }

    private static List<String> itags(JSONObject t) throws Exception {
        List<String> itags = strings(t, "itags");
        if (itags.isEmpty()) itags.addAll(Arrays.asList("22", "59", "18"));
        return itags;
    }

    private static int height(String itag) {
        return itag.equals("37") ? 1080 : itag.equals("22") ? 720 : itag.equals("59") ? 480 : 360;
    }

    private void resolve(HttpExchange ex, String key, String confirm) throws Exception {
        JSONObject t = byKey(key);
        if (t == null) {
            notFound(ex);
        } else if (confirm == null) {
            String session = hex();
            ex.getResponseHeaders().add("Set-Cookie", "download_warning=" + session + "; Path=/; HttpOnly");
            String name = escape(t.getString("name"));
            send(ex, 200, HTML, page(name, "<p>" + name + ".mp4 is too large to be checked."
                    + " Download it anyway?</p><a id=\"confirm-link\" href=\"/resolve?id=" + key + "&amp;confirm="
                    + token(key, session) + "\">Download anyway</a>"));
        } else {
            for (String session : cookies(ex, "download_warning")) {
                if (token(key, session).equals(confirm)) {
                    send(ex, 200, MP4, mp4("resolved-" + key, 720));
                    return;
                }
            }
            send(ex, 403, HTML, page("Forbidden", "<p>Wrong or missing confirmation.</p>"));
        }
    }

    // The confirm token belongs to one link key and one cookie this server handed out.
    private String token(String key, String session) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(secret);
        digest.update((key + "/" + session).getBytes(UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest.digest()).substring(0, 16);
    }

    private void scrape(HttpExchange ex, String key) throws Exception {
        JSONObject t = byKey(key);
        if (t == null) {
            notFound(ex);
            return;
        }
        ex.getResponseHeaders().add("Set-Cookie", "stream_session=" + hex() + "; Path=/; HttpOnly");
        StringBuilder map = new StringBuilder();
        for (String itag : itags(t)) {
            if (map.length() > 0) map.append(',');
            // '=' and '&' written as JSON unicode escapes, commas inside a URL as %2C.
            map.append(itag).append('|').append(base).append("/stream?id\\u003d").append(t.getString("id"))
                    .append("\\u0026itag\\u003d").append(itag).append("\\u0026sparams\\u003did%2Citag");
        }
        String name = t.getString("name");
        send(ex, 200, HTML, page(escape(name), "<script>var player = {\"title\":"
                + JSONObject.quote(name) + ",\"fmt_stream_map\":\"" + map + "\"};</script>"));
    }

    // A title's stream of one itag, or (itag null) the key link's file for a link key.
    private void stream(HttpExchange ex, String id, String itag) throws Exception {
        JSONObject t = itag == null ? byKey(id) : title(id);
        if (t == null || itag != null && !itags(t).contains(itag)) notFound(ex);
        else send(ex, 200, MP4, mp4("stream-" + id + "-" + itag, itag == null ? 720 : height(itag)));
    }

    private void mediaFile(HttpExchange ex, String name) throws Exception {
        boolean trailer = name.startsWith("trailer-");
        if (name.equals("fallback") || title(trailer ? name.substring(8) : name) != null) {
            send(ex, 200, MP4, mp4(name, trailer || name.equals("fallback") ? 360 : 720));
        } else {
            notFound(ex);
        }
    }

    private void download(HttpExchange ex, String id, String name) throws Exception {
        JSONObject t = title(id);
        if (t == null || !t.optBoolean("download", true)) {
            notFound(ex);
            return;
        }
        String file = (name == null || name.isEmpty() ? id + ".mp4" : name).replaceAll("[^A-Za-z0-9 ._-]", "_");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file + "\"");
        send(ex, 200, MP4, mp4("download-" + id, 720));
    }

    private void subtitle(HttpExchange ex, String idAndLanguage) throws Exception {
        int slash = idAndLanguage.indexOf('/');
        JSONObject t = slash < 0 ? null : title(idAndLanguage.substring(0, slash));
        String language = null;
        for (String l : t == null ? new ArrayList<String>() : strings(t, "subtitles")) {
            if (l.equalsIgnoreCase(idAndLanguage.substring(slash + 1))) language = l;
        }
        if (language == null) {
            notFound(ex);
            return;
        }
        String srt = "1\n00:00:00,500 --> 00:00:03,000\n" + t.getString("name") + "\n\n"
                + "2\n00:00:03,500 --> 00:00:06,000\n" + language + " subtitles\n\n"
                + "3\n00:00:06,500 --> 00:00:09,000\n" + t.getString("detail") + "\n";
        send(ex, 200, "application/x-subrip; charset=utf-8", srt.getBytes(UTF_8));
    }

    // A small MP4-shaped file: an ftyp box and an mdat box whose size grows with the height.
    private static byte[] mp4(String seed, int height) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(512);
        out.writeBytes("isomiso2mp41");
        byte[] payload = new byte[height * 6];
        new Random((seed + "@" + height).hashCode()).nextBytes(payload);
        out.writeInt(8 + payload.length);
        out.writeBytes("mdat");
        out.write(payload);
        return bytes.toByteArray();
    }

    // A plain PNG: a colour taken from the path, with a darker band at the bottom.
    private static byte[] png(int width, int height, String seed) throws IOException {
        int colour = 0x303030 | (seed.hashCode() & 0xC0C0C0);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            int shade = y < height * 3 / 4 ? 0 : 1;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) ((colour >> 16 & 0xFF) >> shade);
                raw[i++] = (byte) ((colour >> 8 & 0xFF) >> shade);
                raw[i++] = (byte) ((colour & 0xFF) >> shade);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(compressed)) {
            z.write(raw);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(UTF_8);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            result.putIfAbsent(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return result;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // All values of one cookie name in the request's Cookie headers.
    private static List<String> cookies(HttpExchange ex, String name) {
        List<String> result = new ArrayList<>();
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        for (String header : headers == null ? new ArrayList<String>() : headers) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    result.add(pair.substring(eq + 1).trim().replace("\"", ""));
                }
            }
        }
        return result;
    }

    private String hex() {
        return Long.toHexString(random.nextLong() | Long.MIN_VALUE);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(UTF_8);
    }

    private static void json(HttpExchange ex, JSONObject answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, TEXT, "Not found".getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
