/*
 * Stand-in for the app's server, which can't be had here. It plays every host the app names: the
 * journal API (POST, a JSON object of strings in, {"errorCode":int,"data":...} out), the app status
 * service (/account/getAppStatusByAppTag, a bare status object), the avatar upload host, the web
 * pages the app opens (article, push, contribute and about pages) and the files it fetches (covers,
 * avatars, journal PDFs, the update file). One port on 127.0.0.1 serves every path; the app's
 * cim.server setting points all its hosts at it. Seed data is read from cimserver/data/ on the class
 * path; users, sessions, records and feedback are kept in memory.
 */
package cimserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CimServer {
    /** Error codes as the app reads them; any other non-zero code is a plain failure to it. */
    static final int OK = 0, FAILED = 1, EMAIL_TAKEN = 200, NO_SUCH_USER = 201, WRONG_OLD_PASSWORD = 203,
            WRONG_PASSWORD = 204, VERSION_CHECK_FAILED = 1000;
    private static final String DATA = "/cimserver/data/";
    private static final String[] LISTS = {"languages", "nationalities", "hsk", "menus", "ads", "notices", "links",
            "journals", "articles", "specials", "pushes", "versions", "appstatus"};
    private static final List<String> NUMBER_FIELDS = Arrays.asList("gender", "nationalityId", "hskId", "expiresIn");
    private static final String[] USER_FIELDS = {"identityType", "identifier", "credential", "email", "nickname", "city",
            "country", "province", "avatar", "gender", "nationalityId", "expiresIn", "refreshToken", "unionid"};
    private static final String[] PROFILE_FIELDS = {"email", "city", "nickname", "description", "verified",
            "nationalityId", "hskId", "interestedLangs", "username"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> data = new HashMap<>();
    private final JsonObject pages;
    private final Map<String, Function<Req, Object>> api = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>(), records = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int lastUserId = 1000, lastRecordId = 0;
    /** A slow network for tests: while its permits are drained, PDF replies wait before their first byte. */
    public final Semaphore pdfGate = new Semaphore(Integer.MAX_VALUE);
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cimserver");
        t.setDaemon(true);
        return t;
    });

    /** A request: its string fields, the uploaded file of a multipart form, and the Host it was sent to. */
    private static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String host;

        String get(String key) {
            return p.get(key);
        }

        long num(String key, long otherwise) {
            try {
                return Long.parseLong(p.get(key).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }
    }

    public static CimServer start(int port) throws IOException {
        return new CimServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("cimserver at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private CimServer(int port) throws IOException {
        for (String name : LISTS) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : read(name + ".json").getAsJsonArray()) list.add(e.getAsJsonObject());
            data.put(name, list);
        }
        pages = read("pages.json").getAsJsonObject();
        prepareArticles();
        data.get("pushes").sort(Comparator.comparingLong((JsonObject o) -> -o.get("lastUpdateTime").getAsLong()));
        data.get("specials").sort(Comparator.comparingInt((JsonObject o) -> -o.get("sequence").getAsInt()));
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private JsonElement read(String name) {
        return JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(DATA + name), StandardCharsets.UTF_8));
    }

    /** Chinese originals get language 0; translations take their parent's journal, topic and cover; all get names. */
    private void prepareArticles() {
        List<JsonObject> articles = data.get("articles");
        for (JsonObject a : articles) {
            JsonObject parent = a.has("parentId") ? first("articles", o -> s(o, "articleId").equals(s(a, "parentId"))) : null;
            if (parent == null) {
                a.addProperty("langCode", 0);
                a.addProperty("langName", "中文");
            } else {
                for (String key : new String[]{"journalId", "topic", "coverLink", "publishDate"}) {
                    if (!a.has(key) && parent.has(key)) a.add(key, parent.get(key));
                }
                JsonObject language = first("languages", o -> o.get("languageId").getAsInt() == a.get("langCode").getAsInt());
                a.addProperty("langName", s(language, "langName"));
            }
            JsonObject journal = a.has("journalId") ? first("journals", o -> s(o, "journalId").equals(s(a, "journalId"))) : null;
            if (journal != null) a.addProperty("journalName", s(journal, "title"));
        }
        articles.sort(Comparator.comparing((JsonObject o) -> s(o, "publishDate") + s(o, "articleId")).reversed());
    }

    private void routes() {
        for (String[] all : new String[][]{{"/language/getAll", "languages"}, {"/nationality/getAll", "nationalities"},
                {"/hsk/getAll", "hsk"}, {"/articlemenu/getAll", "menus"}, {"/journal/getAll", "journals"},
                {"/special/getAll", "specials"}}) {
            api.put(all[0], r -> ok(data.get(all[1])));
        }
        api.put("/ad/getAll", r -> ok(absolute(data.get("ads"), "webLink", r)));
        api.put("/link/getAll", r -> ok(absolute(data.get("links"), "webLink", r)));
        api.put("/notice/getLatest", r -> ok(data.get("notices").stream()
                .sorted(Comparator.comparingLong((JsonObject o) -> -o.get("createTime").getAsLong())).limit(10)
                .collect(Collectors.toList())));
        api.put("/push/getLatest", r -> ok(absolute(data.get("pushes").stream().limit(10).collect(Collectors.toList()), "coverLink", r)));
        api.put("/push/getLatestInc", r -> ok(absolute(newer("pushes", r.num("lastUpdateTime", 0)), "coverLink", r)));
        api.put("/journal/getAllInc", r -> ok(newer("journals", r.num("lastUpdateTime", 0))));
        api.put("/special/getAllInc", r -> ok(newer("specials", r.num("lastUpdateTime", 0))));
        api.put("/journal/getLatest", r -> ok(where("journals", j -> data.get("journals").stream().noneMatch(o ->
                o.get("langCode").getAsInt() == j.get("langCode").getAsInt() && o.get("issue").getAsInt() > j.get("issue").getAsInt()))));
        api.put("/journal/getAllYears", r -> {
            TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
            for (JsonObject j : data.get("journals")) years.add(j.get("year").getAsInt());
            return ok(years);
        });
        api.put("/fetch/checkNewData", r -> ok(newer("pushes", r.num("latestPush", 0)).size()
                + newer("journals", r.num("latestJournal", 0)).size() + newer("specials", r.num("latestSpecial", 0)).size()));

        api.put("/article/getSimpleById", r -> {
            JsonObject article = first("articles", a -> is(a, "articleId", r.get("articleId")));
            return article == null ? fail(FAILED) : ok(served(article));
        });
        api.put("/article/getByJournalId", r -> ok(articles(a -> is(a, "journalId", r.get("journalId")) && lang(a) == 0)));
        api.put("/article/getByJournalIdAndLangCode", r -> ok(articles(a -> is(a, "journalId", r.get("journalId"))
                && (lang(a) == 0 || lang(a) == r.num("langCode", -1)))));
        api.put("/article/getBySpecialIdWithPage", r -> ok(page(articles(a -> is(a, "specialId", r.get("specialId"))), r)));
        api.put("/article/getRelated", r -> {
            List<JsonObject> related = articles(a -> is(a, "parentId", r.get("parentId")));
            related.sort(Comparator.comparingInt(a -> first("languages", l -> l.get("languageId").getAsInt() == lang(a))
                    .get("sequence").getAsInt()));
            return ok(related);
        });
        api.put("/article/searchByKeyword", r -> ok(articles(a -> lang(a) == 0 && matches(a, r.get("keyword")))));
        api.put("/article/searchForeignByKeyword", r -> ok(articles(a -> lang(a) > 0 && matches(a, r.get("keyword")))));
        api.put("/article/searchByTopicWithPage", r -> ok(page(articles(a -> lang(a) == 0 && is(a, "topic", r.get("topic"))), r)));
        api.put("/article/searchForeignByTopicWithPage", r -> ok(page(articles(a -> lang(a) > 0 && is(a, "topic", r.get("topic"))), r)));

        api.put("/record/add", this::addRecord);
        api.put("/record/remove", r -> records.removeIf(o -> s(o, "recordId").equals(r.get("recordId"))) ? ok(null) : fail(FAILED));
        api.put("/record/getByUserId", r -> ok(where(records, o -> is(o, "userId", r.get("userId")))));
        api.put("/record/getByUserAndType", r -> ok(where(records, o -> is(o, "userId", r.get("userId"))
                && is(o, "recordType", r.get("recordType")))));
        api.put("/feedback/add", r -> {
            JsonObject f = gson.toJsonTree(r.p).getAsJsonObject();
            f.addProperty("createTime", System.currentTimeMillis() / 1000);
            feedback.add(f);
            return ok(null);
        });

        api.put("/user/register", this::register);
        api.put("/user/login", this::login);
        api.put("/user/logout", r -> sessions.remove(r.get("sessionId"), r.get("userId")) ? ok(null) : fail(FAILED));
        api.put("/user/resetPassword", this::resetPassword);
        api.put("/user/changePassword", this::changePassword);
        api.put("/user/update", this::update);
        api.put("/user/updateAvatar", this::updateAvatar);
        api.put("/version/checkVersion", r -> {
            JsonObject v = first("versions", o -> s(o, "packageName").equals(r.get("packageName")));
            return v == null ? fail(VERSION_CHECK_FAILED) : ok(v);
        });
    }

    // ---- users, sessions, records

    private Object register(Req r) {
        String email = r.get("email") != null ? r.get("email") : r.get("identifier");
        if (email == null || email.trim().isEmpty() || r.get("credential") == null) return fail(FAILED);
        if (user(u -> email.equalsIgnoreCase(s(u, "email")) || isEmailUser(u, email)) != null) return fail(EMAIL_TAKEN);
        return ok(signIn(newUser(r), null));
    }

    private Object login(Req r) {
        String type = r.get("identityType"), identifier = r.get("identifier");
        if (type == null || identifier == null) return fail(FAILED);
        JsonObject u = user(o -> type.equals(s(o, "identityType")) && identifier.equalsIgnoreCase(s(o, "identifier")));
        if ("email".equals(type)) {
            if (u == null) return fail(NO_SUCH_USER);
            if (!s(u, "credential").equals(r.get("credential"))) return fail(WRONG_PASSWORD);
        } else if (u == null) {
            u = newUser(r); // a platform identity's first sign-in creates its user
        } else {
            set(u, r, "credential", "expiresIn", "refreshToken", "unionid");
        }
        return ok(signIn(u, null));
    }

    private Object resetPassword(Req r) {
        JsonObject u = user(o -> isEmailUser(o, r.get("identifier")));
        if (u == null) return fail(NO_SUCH_USER);
        String password = UUID.randomUUID().toString().substring(0, 8);
        u.addProperty("credential", md5(password));
        System.out.println("cimserver: mail to " + s(u, "identifier") + ": your new password is " + password);
        return ok(true);
    }

    private Object changePassword(Req r) {
        JsonObject u = user(o -> s(o, "userId").equals(r.get("userId")));
        if (u == null) return fail(NO_SUCH_USER);
        if (!signedIn(r) || r.get("credential") == null) return fail(FAILED);
        if (!s(u, "credential").equals(r.get("credentialOld"))) return fail(WRONG_OLD_PASSWORD);
        u.addProperty("credential", r.get("credential"));
        return ok(true);
    }

    private Object update(Req r) {
        JsonObject u = user(o -> s(o, "userId").equals(r.get("userId")));
        if (u == null) return fail(NO_SUCH_USER);
        if (!signedIn(r)) return fail(FAILED);
        String email = r.get("email");
        if (email != null && user(o -> o != u && (email.equalsIgnoreCase(s(o, "email")) || isEmailUser(o, email))) != null) {
            return fail(EMAIL_TAKEN);
        }
        set(u, r, PROFILE_FIELDS);
        return ok(signIn(u, r.get("sessionId")));
    }

    private Object updateAvatar(Req r) {
        JsonObject u = user(o -> s(o, "userId").equals(r.get("userId")));
        if (u == null) return fail(NO_SUCH_USER);
        if (!signedIn(r) || r.file == null) return fail(FAILED);
        String path = "upload/avatar/" + s(u, "userId") + "-" + (avatars.size() + 1) + ".png";
        avatars.put(path, r.file);
        u.addProperty("avatar", path);
        return ok(path);
    }

    private Object addRecord(Req r) {
        String[] keys = {"userId", "refType", "refId", "recordType"};
        for (String key : keys) if (r.get(key) == null) return fail(FAILED);
        if (!signedIn(r)) return fail(FAILED);
        JsonObject record = first(records, o -> Arrays.stream(keys).allMatch(k -> is(o, k, r.get(k))));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("recordId", ++lastRecordId);
            for (String key : keys) record.addProperty(key, r.get(key));
            if (r.get("content") != null) record.addProperty("content", r.get("content"));
            record.addProperty("createTime", System.currentTimeMillis() / 1000);
            records.add(record);
        }
        return ok(record);
    }

    private JsonObject newUser(Req r) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(++lastUserId));
        set(u, r, USER_FIELDS);
        users.add(u);
        return u;
    }

    /** The user as the app gets it: without the credential, with the session (a new one when null). */
    private JsonObject signIn(JsonObject u, String sessionId) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sessionId, s(u, "userId"));
        }
        JsonObject reply = u.deepCopy();
        reply.remove("credential");
        reply.addProperty("sessionId", sessionId);
        return reply;
    }

    private boolean signedIn(Req r) {
        return r.get("userId") != null && r.get("userId").equals(sessions.get(r.get("sessionId")));
    }

    private boolean isEmailUser(JsonObject u, String email) {
        return "email".equals(s(u, "identityType")) && s(u, "identifier").equalsIgnoreCase(email);
    }

    private JsonObject user(Predicate<JsonObject> test) {
        return first(users, test);
    }

    /** Copies the given request fields that were sent; numbers that don't parse are left out. */
    private void set(JsonObject u, Req r, String... keys) {
        for (String key : keys) {
            String value = r.get(key);
            if (value == null) continue;
            if (!NUMBER_FIELDS.contains(key)) u.addProperty(key, value);
            else if (value.trim().matches("-?\\d+")) u.addProperty(key, Long.parseLong(value.trim()));
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lists

    private List<JsonObject> articles(Predicate<JsonObject> test) {
        return where("articles", test).stream().map(this::served).collect(Collectors.toList());
    }

    /** An article as served: its text left out, its thumb count raised by the users' thumb-ups. */
    private JsonObject served(JsonObject article) {
        if (article == null) return null;
        JsonObject a = article.deepCopy();
        a.remove("content");
        long thumbs = records.stream().filter(o -> is(o, "refType", "article") && is(o, "recordType", "thumbup")
                && is(o, "refId", s(a, "articleId"))).count();
        a.addProperty("thumbCount", a.get("thumbCount").getAsInt() + thumbs);
        return a;
    }

    private static int lang(JsonObject article) {
        return article.get("langCode").getAsInt();
    }

    private static boolean matches(JsonObject a, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        return !k.isEmpty() && (s(a, "title").toLowerCase().contains(k) || s(a, "digest").toLowerCase().contains(k));
    }

    private static List<JsonObject> page(List<JsonObject> list, Req r) {
        int size = (int) r.num("pageSize", 20), from = (int) Math.min(list.size(), Math.max(0, r.num("pageNum", 0)) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private List<JsonObject> newer(String name, long time) {
        return where(name, o -> o.get("lastUpdateTime").getAsLong() > time);
    }

    /** Copies whose link field, when a path on this server, is made a full URL on the host that was asked. */
    private static List<JsonObject> absolute(List<JsonObject> list, String field, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject c = o.deepCopy();
            String link = s(c, field);
            if (link != null && !link.startsWith("http")) c.addProperty(field, "http://" + r.host + "/" + link.replaceFirst("^/", ""));
            out.add(c);
        }
        return out;
    }

    private List<JsonObject> where(String name, Predicate<JsonObject> test) {
        return where(data.get(name), test);
    }

    private static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    private JsonObject first(String name, Predicate<JsonObject> test) {
        return first(data.get(name), test);
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value != null && value.equals(s(o, key));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject ok(Object data) {
        JsonObject reply = fail(OK);
        if (data != null) reply.add("data", gson.toJsonTree(data));
        return reply;
    }

    private JsonObject fail(int errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", errorCode);
        return reply;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Function<Req, Object> call = api.get(path);
            if (call != null || path.equals("/account/getAppStatusByAppTag")) {
                Req r = request(ex);
                Object reply;
                synchronized (this) {
                    reply = call != null ? call.apply(r) : first("appstatus", o -> is(o, "appTag", r.get("appTag")));
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/")) {
                page(ex, path.substring(5), query(ex));
            } else {
                file(ex, path.substring(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Reads the fields of a JSON object body or of a multipart form (whose file part is kept as bytes). */
    private static Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Pattern name = Pattern.compile("\\bname=\"([^\"]*)\"");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(head < 0 ? "" : part.substring(0, head));
                if (!m.find()) continue;
                byte[] value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) r.file = value;
                else r.p.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
        } else if (body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        return r;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** The web pages: an article (a translation when langCode is given), a push, and the contribute and about pages. */
    private void page(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        JsonObject item;
        synchronized (this) {
            if (name.equals("artandroid")) {
                int langCode = q.containsKey("langCode") ? Integer.parseInt(q.get("langCode")) : 0;
                item = first("articles", a -> langCode == 0 ? is(a, "articleId", q.get("artId"))
                        : is(a, "parentId", q.get("artId")) && lang(a) == langCode);
            } else if (name.equals("pushandroid")) {
                item = first("pushes", p -> is(p, "pushId", q.get("pushId")));
            } else if (pages.has(name)) {
                List<String> text = new ArrayList<>();
                pages.getAsJsonObject(name).getAsJsonArray("en".equals(q.get("langType")) ? "en" : "zh").forEach(e -> text.add(e.getAsString()));
                item = new JsonObject();
                item.addProperty("title", text.get(0));
                item.addProperty("content", String.join("\n", text.subList(1, text.size())));
            } else {
                item = null;
            }
        }
        if (item == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><p>Not found</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(s(item, "title"))).append("</title></head><body><h2>").append(escape(s(item, "title"))).append("</h2>");
        if (item.has("source")) html.append("<h5>").append(escape(s(item, "source") + " " + s(item, "publishDate"))).append("</h5>");
        if (item.has("coverLink")) {
            String cover = escape("http://" + ex.getRequestHeaders().getFirst("Host") + "/" + s(item, "coverLink"));
            html.append("<p><a href=\"").append(cover).append("\"><img src=\"").append(cover).append("\"></a></p>");
        }
        List<String> paragraphs = new ArrayList<>();
        if (item.has("digest")) paragraphs.add(s(item, "digest"));
        if (item.has("content")) paragraphs.addAll(Arrays.asList(s(item, "content").split("\n")));
        for (String p : paragraphs) html.append("<p>").append(escape(p)).append("</p>");
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Files: journal PDFs at pdf/<langCode>/<year>/<liveIssue>.pdf, avatars, and the seed files under upload/ and download/. */
    private void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        Matcher pdf = Pattern.compile("pdf/(\\d+)/(\\d+)/(\\d+)\\.pdf").matcher(path);
        if (pdf.matches()) {
            pdfGate.acquireUninterruptibly();
            pdfGate.release();
            JsonObject journal = first("journals", j -> is(j, "langCode", pdf.group(1)) && is(j, "year", pdf.group(2))
                    && is(j, "liveIssue", pdf.group(3)));
            if (journal != null) bytes = resource("pdf/" + s(journal, "journalId") + ".pdf");
        } else if (path.startsWith("upload/avatar/")) {
            synchronized (this) {
                bytes = avatars.get(path);
            }
        } else if ((path.startsWith("upload/") || path.startsWith("download/")) && !path.contains("..")) {
            bytes = resource(path);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches()) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(range.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(ex, 206, type, Arrays.copyOfRange(bytes, from, to + 1));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private byte[] resource(String path) throws IOException {
        InputStream in = getClass().getResourceAsStream(DATA + path);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
