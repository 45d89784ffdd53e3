package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app's own server, which isn't here: a small HTTP server on 127.0.0.1 that answers
 * the app's client (app.speed.data.NetworkClient) from the JSON files in stubs/data. Lists are paged,
 * sorted and filtered by the request's parameters; accounts and bookmarks the app sends are kept in
 * memory for the life of the server. Images under /img/ are solid placeholder PNGs.
 *
 * Start: {@code java -cp <test classpath> stubs.StandInServer [port] [data dir]} (defaults 8910,
 * stubs/data); from code, {@link #start(int, File)} (port 0 picks a free one).
 */
public final class StandInServer {
    private static final List<String> KINDS = Arrays.asList("videos", "comics", "novels", "games", "shorts",
            "uploaders", "actors", "producers", "apps", "announcements", "ads", "business");
    private static final List<String> PAGING = Arrays.asList("page", "size", "offset", "sort", "order", "q");
    /** Fields whose distinct values GET /api/filters/{kind} lists, and the names it lists them under. */
    private static final String[][] FILTERS = {{"tags", "tags"}, {"category", "categories"}, {"region", "regions"}};

    private final Map<String, List<JSONObject>> lists = new HashMap<>();
    private final Map<String, JSONObject> objects = new HashMap<>();
    /** Accounts by name, and the account a token signs in. */
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final HttpServer server;

    private StandInServer(int port, File dataDir) throws IOException, JSONException {
        for (String kind : KINDS) {
            JSONArray items = read(new File(dataDir, kind + ".json")).getJSONArray("items");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) list.add(items.getJSONObject(i));
            lists.put(kind, list);
        }
        for (String name : Arrays.asList("site", "version", "config", "cms")) {
            JSONObject o = read(new File(dataDir, name + ".json"));
            o.remove("about");
            objects.put(name, o);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public static StandInServer start(int port, File dataDir) throws IOException, JSONException {
        return new StandInServer(port, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the app's client takes as its base (system property "nova.server"). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Starts on a free port and points the app's client at it. */
    public static StandInServer startForApp(File dataDir) throws IOException, JSONException {
        StandInServer s = start(0, dataDir);
        System.setProperty("nova.server", s.url());
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException, JSONException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8910,
                new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("stand-in server on " + s.url());
    }

    private static JSONObject read(File f) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(f + ": " + e.getMessage());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            // Each server line of the config ("/line/<name>/...") leads to the same routes.
            String path = ex.getRequestURI().getPath().replaceFirst("^/line/[^/]+", "");
            if (path.startsWith("/img/")) {
                image(ex, path);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JSONObject user = auth == null ? null : sessions.get(auth.replace("Bearer ", ""));
            if (!path.startsWith("/api/")) throw new Failure(404, "no such route");
            body = route(ex.getRequestMethod(), path.substring(5).split("/"), q, in, user);
        } catch (Failure f) {
            status = f.status;
            body = error(f.getMessage());
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = error(e.getMessage());
        }
        // Paths of files the server holds become addresses on this server, as the client reached it.
        String address = Matcher.quoteReplacement("\"http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        byte[] out = body.toString().replaceAll("\"\\\\/(img|media|apk|web|play|line)\\\\/", address + "$1/")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An error answer: the app shows a "prompt" kind to the user (the others: notice, action, handled). */
    private static String error(String message) {
        return "{\"error\":{\"kind\":\"prompt\",\"message\":" + JSONObject.quote(message) + "}}";
    }

    private Object route(String method, String[] p, Map<String, String> q, JSONObject in, JSONObject user) throws JSONException {
        String head = p[0];
        boolean get = method.equals("GET");
        if (get && p.length == 1 && head.equals("ping")) {
            return new JSONObject().put("time", System.currentTimeMillis());
        }
        if (get && p.length == 1 && head.equals("config")) return config(q.getOrDefault("themes", ""));
        if (get && p.length == 1 && objects.containsKey(head) && !head.equals("cms")) return objects.get(head);
        JSONObject cms = objects.get("cms");
        if (get && p.length == 1 && head.equals("nav")) return new JSONObject().put("items", cms.getJSONArray("nav"));
        if (get && p.length == 2 && head.equals("feeds")) return feed(cms.getJSONObject("feeds").optJSONObject(p[1]), p[1]);
        if (get && p.length == 2 && head.equals("sections")) return section(p[1], Integer.parseInt(q.getOrDefault("page", "0")));
        if (get && p.length == 2 && head.equals("filters") && lists.containsKey(p[1])) return filters(lists.get(p[1]));
        if (head.equals("register") && method.equals("POST")) return register(in);
        if (head.equals("login") && method.equals("POST")) return login(in);
        if (head.equals("login-by-card") && method.equals("POST")) return loginByCard(in.optString("code"));
        if (head.equals("me") || head.equals("bookmarks")) {
            if (user == null) throw new Failure(401, "sign in first");
            if (head.equals("me")) return profile(user);
            return bookmarks(method, q, in, user);
        }
        if (!get || !lists.containsKey(head)) throw new Failure(404, "no such route");
        if (p.length == 1 && q.containsKey("section")) {
            // A section's full list: its filter and sort, under what the request adds.
            Map<String, String> merged = sectionQuery(definition(q.remove("section")));
            merged.putAll(q);
            q = merged;
        }
        if (p.length == 1) return page(filter(lists.get(head), q), q);
        JSONObject item = find(head, p[1]);
        if (p.length == 4 && p[2].equals("chapters")) return chapter(head, item, p[3]);
        return item;
    }

    /** The config without its theme table, plus theme.<name>.<key> for each theme asked for. */
    private JSONObject config(String themes) throws JSONException {
        JSONObject out = new JSONObject(objects.get("config").toString());
        JSONObject table = (JSONObject) out.remove("themes");
        for (String name : themes.split(",")) {
            JSONObject theme = table.optJSONObject(name);
            for (java.util.Iterator<String> k = theme == null ? null : theme.keys(); k != null && k.hasNext(); ) {
                String key = k.next();
                out.put("theme." + name + "." + key, theme.get(key));
            }
        }
        return out;
    }

    /** Keeps the items whose fields match every filter parameter (comma = any of) and contain q. */
    private List<JSONObject> filter(List<JSONObject> items, Map<String, String> q) {
        List<JSONObject> out = new ArrayList<>();
        String text = q.getOrDefault("q", "");
        for (JSONObject item : items) {
            boolean ok = text.isEmpty() || (item.optString("title") + item.optString("name")).contains(text);
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (!ok || PAGING.contains(e.getKey())) continue;
                List<String> wanted = Arrays.asList(e.getValue().split(","));
                // The app's actor and producer lists open one filter: "actors" also finds a producer's videos.
                ok = matches(item.opt(e.getKey()), wanted) || e.getKey().equals("actors") && matches(item.opt("producer"), wanted);
            }
            if (ok) out.add(item);
        }
        String sort = q.get("sort");
        if ("random".equals(sort)) {
            java.util.Collections.shuffle(out);
        } else if (sort != null) {
            Comparator<JSONObject> by = Comparator.comparing(o -> {
                Object v = o.opt(sort);
                return v instanceof Number ? String.format("%020.3f", ((Number) v).doubleValue()) : String.valueOf(v);
            });
            out.sort("asc".equals(q.get("order")) ? by : by.reversed());
        }
        return out;
    }

    private static boolean matches(Object field, List<String> wanted) {
        if (field instanceof JSONArray) {
            JSONArray a = (JSONArray) field;
            for (int i = 0; i < a.length(); i++) if (wanted.contains(a.optString(i))) return true;
            return false;
        }
        return field != null && wanted.contains(String.valueOf(field));
    }

    private static JSONObject page(List<JSONObject> items, Map<String, String> q) throws JSONException {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Math.min(100, Math.max(1, Integer.parseInt(q.getOrDefault("size", "20"))));
        int from = q.containsKey("offset") ? Math.max(0, Integer.parseInt(q.get("offset"))) : (page - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) out.put(items.get(i));
        return new JSONObject().put("items", out).put("page", page).put("size", size).put("total", items.size());
    }

    private JSONObject find(String kind, String id) {
        for (JSONObject o : lists.get(kind)) if (o.optString("id").equals(id)) return o;
        throw new Failure(404, kind + " " + id + " not found");
    }

    /** A head tab's feed: its icons, and each section filled with the first batch of its list. */
    private JSONObject feed(JSONObject feed, String tab) throws JSONException {
        if (feed == null) throw new Failure(404, "no feed " + tab);
        JSONArray results = new JSONArray();
        JSONArray sections = feed.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) results.put(section(sections.getJSONObject(i).getString("id"), 0));
        return new JSONObject().put("iconUis", feed.optJSONArray("iconUis") == null ? new JSONArray() : feed.getJSONArray("iconUis"))
                .put("iconUiTemplate", feed.optString("iconUiTemplate", "Grid")).put("sectionResults", results);
    }

    /**
     * A feed section with the page-th batch of the list it names, filtered and sorted as it says; the
     * batches wrap round the list, so "換一換" always has more. Its sortBy names the sort as the app's
     * lists take it (the newest comics and novels: "on_shelf_at").
     */
    private JSONObject section(String id, int page) throws JSONException {
        JSONObject s = definition(id);
        Map<String, String> q = sectionQuery(s);
        JSONObject f = s.optJSONObject("filter");
        List<JSONObject> pool = filter(lists.get(s.getString("kind")), q);
        String type = s.getString("kind").equals("shorts") ? "videos" : s.getString("kind");
        JSONArray items = new JSONArray();
        for (int i = 0; i < Math.min(s.getInt("size"), pool.size()); i++) {
            JSONObject item = pool.get((page * s.getInt("size") + i) % pool.size());
            items.put(new JSONObject().put("id", item.get("id")).put("title", item.get("title"))
                    .put("cover", item.get("cover")).put("label", item.optString("label", null)));
        }
        JSONObject content = new JSONObject().put("type", items.length() == 0 ? "empty" : type);
        if (items.length() > 0) content.put(type, items);
        return new JSONObject().put("id", s.get("id")).put("title", s.get("title")).put("ui", s.get("ui"))
                .put("content", content).put("footerStart", s.opt("footerStart")).put("footerEnd", s.opt("footerEnd"))
                .put("tagIds", f == null ? "" : f.optString("tags"))
                .put("sortBy", s.getString("sort").equals("updatedAt") ? "on_shelf_at" : s.get("sort"));
    }

    /** A feed section as cms.json defines it. */
    private JSONObject definition(String id) throws JSONException {
        JSONObject feeds = objects.get("cms").getJSONObject("feeds");
        for (java.util.Iterator<String> t = feeds.keys(); t.hasNext(); ) {
            JSONArray sections = feeds.getJSONObject(t.next()).getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                if (sections.getJSONObject(i).getString("id").equals(id)) return sections.getJSONObject(i);
            }
        }
        throw new Failure(404, "no section " + id);
    }

    /** The filter and sort parameters of a section's list. */
    private static Map<String, String> sectionQuery(JSONObject s) throws JSONException {
        Map<String, String> q = new HashMap<>();
        JSONObject f = s.optJSONObject("filter");
        for (java.util.Iterator<String> k = f == null ? null : f.keys(); k != null && k.hasNext(); ) {
            String key = k.next();
            q.put(key, f.getString(key));
        }
        q.put("sort", s.getString("sort"));
        return q;
    }

    /** The distinct values of a list's filter fields, in the order met. */
    private static JSONObject filters(List<JSONObject> items) throws JSONException {
        JSONObject out = new JSONObject();
        for (String[] field : FILTERS) {
            java.util.LinkedHashSet<String> seen = new java.util.LinkedHashSet<>();
            for (JSONObject item : items) {
                Object v = item.opt(field[0]);
                JSONArray a = v instanceof JSONArray ? (JSONArray) v : new JSONArray().put(v);
                for (int i = 0; v != null && i < a.length(); i++) seen.add(a.getString(i));
            }
            out.put(field[1], new JSONArray(seen));
        }
        return out;
    }

    /** A comic chapter's page images (named from its page count) or a novel chapter's text. */
    private static JSONObject chapter(String kind, JSONObject item, String id) throws JSONException {
        JSONArray chapters = item.optJSONArray("chapters");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject c = new JSONObject(chapters.getJSONObject(i).toString());
            if (!c.getString("id").equals(id)) continue;
            c.put("index", i).put("itemId", item.getString("id"));
            c.put("previous", i > 0 ? chapters.getJSONObject(i - 1).getString("id") : JSONObject.NULL);
            c.put("next", i + 1 < chapters.length() ? chapters.getJSONObject(i + 1).getString("id") : JSONObject.NULL);
            if (kind.equals("comics")) {
                JSONArray images = new JSONArray();
                for (int n = 1; n <= c.getInt("pages"); n++) images.put("/img/" + id + "-" + n + ".png");
                c.put("images", images);
            }
            return c;
        }
        throw new Failure(404, "chapter " + id + " not found");
    }

    private JSONObject register(JSONObject in) throws JSONException {
        String account = in.optString("account").trim();
        String password = in.optString("password");
        if (account.length() < 4 || password.length() < 6) {
            throw new Failure(400, "account needs 4 characters and password 6");
        }
        String uid = String.valueOf(100000 + accounts.size() + 1);
        JSONObject user = new JSONObject().put("uid", uid).put("account", account).put("isVip", false)
                .put("qrCode", "nova-id:" + uid + ":" + UUID.randomUUID().toString().substring(0, 8))
                .put("password", password).put("nickname", account).put("createdAt", System.currentTimeMillis())
                .put("bookmarks", new JSONArray());
        if (accounts.putIfAbsent(account, user) != null) throw new Failure(409, "account exists");
        return session(user);
    }

    private JSONObject login(JSONObject in) throws JSONException {
        JSONObject user = accounts.get(in.optString("account"));
        if (user == null || !user.getString("password").equals(in.optString("password"))) {
            throw new Failure(401, "wrong account or password");
        }
        return session(user);
    }

    /** Signs in the account whose ID card carries the scanned code. */
    private JSONObject loginByCard(String code) throws JSONException {
        for (JSONObject user : accounts.values()) if (user.getString("qrCode").equals(code)) return session(user);
        throw new Failure(404, "no account has this ID card");
    }

    private JSONObject session(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return profile(user).put("token", token);
    }

    private static JSONObject profile(JSONObject user) throws JSONException {
        return new JSONObject().put("uid", user.get("uid")).put("account", user.get("account"))
                .put("qrCode", user.get("qrCode")).put("isVip", user.get("isVip"))
                .put("nickname", user.get("nickname")).put("createdAt", user.get("createdAt"))
                .put("bookmarkCount", user.getJSONArray("bookmarks").length());
    }

    /** The user's bookmarks: listed (resolved to their items, newest first), added or removed. */
    private Object bookmarks(String method, Map<String, String> q, JSONObject in, JSONObject user) throws JSONException {
        JSONArray marks = user.getJSONArray("bookmarks");
        synchronized (marks) {
            String kind = method.equals("POST") ? in.optString("kind") : q.getOrDefault("kind", "");
            String list = method.equals("POST") ? in.optString("list", "favorite") : q.getOrDefault("list", "favorite");
            String id = method.equals("POST") ? in.optString("id") : q.getOrDefault("id", "");
            int at = -1;
            for (int i = 0; i < marks.length(); i++) {
                JSONObject m = marks.getJSONObject(i);
                if (m.getString("kind").equals(kind) && m.getString("list").equals(list) && m.getString("id").equals(id)) at = i;
            }
            if (method.equals("POST")) {
                if (!lists.containsKey(kind)) throw new Failure(400, "unknown kind " + kind);
                find(kind, id);
                if (at < 0) marks.put(new JSONObject().put("kind", kind).put("list", list).put("id", id)
                        .put("at", System.currentTimeMillis()));
                return new JSONObject().put("bookmarked", true);
            }
            if (method.equals("DELETE")) {
                if (at >= 0) marks.remove(at);
                return new JSONObject().put("bookmarked", false);
            }
            List<JSONObject> items = new ArrayList<>();
            for (int i = marks.length() - 1; i >= 0; i--) {
                JSONObject m = marks.getJSONObject(i);
                boolean wanted = (kind.isEmpty() || m.getString("kind").equals(kind)) && m.getString("list").equals(list);
                if (wanted && (id.isEmpty() || m.getString("id").equals(id))) {
                    items.add(new JSONObject(find(m.getString("kind"), m.getString("id")).toString()).put("kind", m.get("kind")));
                }
            }
            return page(items, q);
        }
    }

    /** A small solid PNG whose colour follows the path, so each cover looks different. */
    private static void image(HttpExchange ex, String path) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (OutputStream os = ex.getResponseBody()) {
            out.writeTo(os);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
