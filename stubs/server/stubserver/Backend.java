/*
 * Stand-in for the app's own backend, used by tests and the launcher only; it is not part of the
 * app. The engine: it loads stub-data.json and the media files from the class path (the folder
 * stubs/server-data), keeps users, tokens, verify codes and uploads, wraps answers in the app's
 * envelope {"code", "msg", "body"} and hands each endpoint to Endpoints.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Backend {

    static final String SUCCESS = "000000";
    static final String FAILURE = "000001";
    static final String NOT_LOGGED_IN = "203";
    static final String MEDIA = "http://mobile.example/media/";

    /** A file sent in a multipart request; url is where GET /media/ serves it once stored. */
    static final class Upload {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] data;
        String url;

        Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One request as an endpoint sees it; user is the token's user or null. */
    static final class Req {
        final String endpoint;
        final Map<String, String> params;
        final List<Upload> files;
        final String token;
        final JsonObject user;

        Req(String endpoint, Map<String, String> params, List<Upload> files, String token, JsonObject user) {
            this.endpoint = endpoint;
            this.params = params;
            this.files = files;
            this.token = token;
            this.user = user;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();
    final JsonObject data;
    /** token -> memberId */
    final Map<String, String> tokens = new HashMap<>();
    /** type + ":" + phone -> verify code */
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> userEndpoints = new HashSet<>();
    private final Set<String> reportedUnknown = new HashSet<>();
    private static final String[] AREAS = {"draw", "record", "mine", "home"};

    Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) {
                throw new IllegalStateException("stub-data.json is not on the class path (stubs/server-data)");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // each area's own rows: stub-data-<area>.json, its tables appended to the shared ones
        for (String area : AREAS) {
            try (InputStream in = Backend.class.getResourceAsStream("/stub-data-" + area + ".json")) {
                if (in == null) {
                    continue;
                }
                JsonObject more = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : more.entrySet()) {
                    if (data.has(table.getKey()) && data.get(table.getKey()).isJsonArray()) {
                        data.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
                    } else {
                        data.add(table.getKey(), table.getValue());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement t : arr(u, "tokens")) {
                tokens.put(t.getAsString(), str(u, "memberId"));
            }
        }
        new Endpoints(this).register();
    }

    void on(String endpoint, Handler h) {
        handlers.put(endpoint, h);
    }

    /** Requests of one type to an endpoint go to h, the others to the handler registered before. */
    void onType(String endpoint, int type, Handler h) {
        Handler other = handlers.get(endpoint);
        handlers.put(endpoint, r -> r.num("type", 1) == type ? h.handle(r) : other.handle(r));
    }

    /** An endpoint of a user: answers 203 without a known token. */
    void onUser(String endpoint, Handler h) {
        handlers.put(endpoint, h);
        userEndpoints.add(endpoint);
    }

    synchronized String call(String endpoint, Map<String, String> params, List<Upload> files, String token) {
        JsonObject user = null;
        if (token != null && tokens.containsKey(token)) {
            user = find("users", "memberId", tokens.get(token));
        }
        Handler h = handlers.get(endpoint);
        JsonObject answer;
        if (h == null) {
            if (reportedUnknown.add(endpoint)) {
                System.err.println("stub server: no endpoint " + endpoint);
            }
            answer = fail("接口不存在");
        } else if (userEndpoints.contains(endpoint) && user == null) {
            answer = envelope(NOT_LOGGED_IN, "请登录", JsonNull.INSTANCE);
        } else {
            for (Upload u : files) {
                store(u);
            }
            answer = h.handle(new Req(endpoint, params, files, token, user));
        }
        return gson.toJson(answer);
    }

    // ---- media and uploads ----

    private void store(Upload u) {
        String key = "upload/" + (uploads.size() + 1) + "/" + u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        u.url = MEDIA + key;
        uploads.put(key, u);
    }

    synchronized byte[] media(String name) {
        Upload u = uploads.get(name);
        if (u != null) {
            return u.data;
        }
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = Backend.class.getResourceAsStream("/media/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    // ---- envelope ----

    static JsonObject envelope(String code, String msg, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("body", body == null ? JsonNull.INSTANCE : body);
        return o;
    }

    static JsonObject ok(JsonElement body) {
        return envelope(SUCCESS, "成功", body);
    }

    static JsonObject fail(String msg) {
        return envelope(FAILURE, msg, JsonNull.INSTANCE);
    }

    // ---- users and codes ----

    String issueToken(JsonObject user) {
        String token;
        do {
            token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        } while (tokens.containsKey(token));
        tokens.put(token, str(user, "memberId"));
        arr(user, "tokens").add(token);
        return token;
    }

    String newCode(String type, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        return code;
    }

    // ---- data helpers ----

    JsonArray list(String table) {
        return arr(data, table);
    }

    JsonObject find(String table, String idKey, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonElement e : list(table)) {
            if (id.equals(str(e.getAsJsonObject(), idKey))) {
                return e.getAsJsonObject();
            }
        }
        // a program's own book (made of its imported pictures) is found by its id, never listed
        return "books".equals(table) ? find("ownBooks", idKey, id) : null;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(table)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Next id of a table: prefix + (largest numeric suffix + 1). */
    String newId(String table, String idKey, String prefix) {
        int max = 0;
        for (JsonElement e : list(table)) {
            String id = str(e.getAsJsonObject(), idKey);
            if (id.startsWith(prefix)) {
                try {
                    max = Math.max(max, Integer.parseInt(id.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    // other id form
                }
            }
        }
        return prefix + (max + 1);
    }

    /** The user's row in 历史 (type 1 a picture-book program, 2 a course program), now and once. */
    void recordPlay(JsonObject user, int type, String itemId) {
        JsonArray rows = list("playHistory");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject h = rows.get(i).getAsJsonObject();
            if (str(h, "memberId").equals(str(user, "memberId")) && num(h, "type") == type && str(h, "itemId").equals(itemId)) {
                rows.remove(i);
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("memberId", str(user, "memberId"));
        h.addProperty("type", type);
        h.addProperty("itemId", itemId);
        h.addProperty("recordTime", now());
        rows.add(h);
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** No library book: none, or one made of the user's own pictures (flag "own"). */
    static boolean usersOwn(JsonObject book) {
        return book == null || flag(book, "own");
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** {"list": rows of page (1-based), "hasMore": more rows after it}. */
    static JsonObject page(List<? extends JsonElement> items, Req r, int defRows) {
        int page = Math.max(1, r.num("page", 1));
        int rows = r.num("rows", defRows);
        if (rows <= 0) {
            rows = defRows;
        }
        JsonArray list = new JsonArray();
        int from = (page - 1) * rows;
        for (int i = from; i < Math.min(items.size(), from + rows); i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("hasMore", from + rows < items.size());
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
