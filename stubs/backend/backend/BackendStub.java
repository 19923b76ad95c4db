/*
 * A stand-in for the congregation app's PHP backend (the pages under /kkkt/kkkt/app/), which can't
 * be had here. It keeps its rows in memory, starting from a seed file (one JSON object whose keys
 * are table names, each an array of row objects with string values), and answers the app's form
 * posts from those rows. The app's URLs stay as written: the JVM points http.proxyHost/proxyPort
 * at this server, so requests arrive with the full URL and are routed on its path alone.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendStub {

    private static final String PREFIX = "/kkkt/kkkt/app/";
    private static final String[] TABLES = {"accounts", "ibada", "matoleo", "kwaya", "jumuia",
            "matangazo", "ratiba_types", "ratiba", "pastor", "tokens"};
    private static final String[] GROUP_FIELDS = {"mwenyekiti_jina", "mwenyekiti_phone",
            "mwekahazina_jina", "mwekahazina_phone"};

    /** Table name -> rows; every row has an "id" and string values. Guarded by {@code this}. */
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /** Page (file name under /kkkt/kkkt/app/) -> action -> handler of the form fields. */
    private final Map<String, Map<String, Function<Map<String, String>, String>>> pages = new HashMap<>();
    private HttpServer server;

    private BackendStub() {
        for (String t : TABLES) tables.put(t, new ArrayList<>());

        page("login.php").put("login_admin", this::login);
        page("firebaseToken.php").put("add_token", this::addToken);

        page("ibadaapp.php").put("get_Ibada", f -> list("Ibada", "ibada", "id", "jina", "maelezo"));
        page("ibadaapp.php").put("add_Ibada", f -> add("ibada", f, "Ibada imeongezwa", "jina", "maelezo"));
        page("ibadaapp.php").put("deleteIbada", f -> delete("ibada", f));

        page("matoleoapp.php").put("get_Matoleo", f -> list("Matoleo", "matoleo", "id", "jina", "description"));
        page("matoleoapp.php").put("add_Ibada", f -> {   // the app adds offerings with this action
            Map<String, String> g = new HashMap<>(f);
            g.put("description", f.getOrDefault("maelezo", ""));
            return add("matoleo", g, "Toleo limeongezwa", "jina", "description");
        });
        page("matoleoapp.php").put("deleteMatoleo", f -> delete("matoleo", f));

        page("kwayaapp.php").put("get_kwaya", f -> list("Kwaya", "kwaya",
                with(GROUP_FIELDS, "id", "jina", "idadi_ya_member")));
        page("kwayaapp.php").put("add_kwaya", f -> add("kwaya", f, "Kwaya imeongezwa",
                with(GROUP_FIELDS, "jina", "idadi_ya_member")));
        page("kwayaapp.php").put("deleteKwaya", f -> delete("kwaya", f));

        page("jumuiaapp.php").put("get_jumuia", f -> list("Jumuia", "jumuia",
                with(GROUP_FIELDS, "id", "jina", "mtaa")));
        page("jumuiaapp.php").put("add_jumuia", f -> add("jumuia", f, "Jumuia imeongezwa",
                with(GROUP_FIELDS, "jina", "mtaa")));
        page("jumuiaapp.php").put("deleteJumia", f -> delete("jumuia", f));   // spelled so by the app

        page("matangazoapp.php").put("getmatangazo", this::matangazo);
        page("matangazoapp.php").put("addmatangazo", f -> {
            Map<String, String> g = new HashMap<>(f);
            g.put("tarehe", LocalDate.now().toString());
            return add("matangazo", g, "Tangazo limeongezwa", "title", "details", "link", "picha", "tarehe");
        });
        page("matangazoapp.php").put("editmatangazo", this::editTangazo);
        page("matangazoapp.php").put("deletematangazo", f -> delete("matangazo", f));

        page("ratibaapp.php").put("getainazaratiba", f -> list("ratiba", "ratiba_types", "id", "jina", "description"));
        page("ratibaapp.php").put("getAllratiba", this::ratiba);
        page("ratibaapp.php").put("addratiba", f -> {
            Map<String, String> g = new HashMap<>(f);
            g.put("tareheyaratiba", f.getOrDefault("tarehe", ""));
            return add("ratiba", g, "Ratiba imeongezwa", "aina", "tareheyaratiba", "muda", "tukio", "kundi", "maelezo");
        });
        page("ratibaapp.php").put("deleteratiba", f -> delete("ratiba", f));

        page("pastorapp.php").put("get_pastor_message", f -> list("PastorMessage", "pastor", "id", "title", "neno"));
        page("pastorapp.php").put("add_pastor_message", f -> add("pastor", f, "Ujumbe umeongezwa", "title", "neno"));
    }

    /** Loads the seed and listens on 127.0.0.1 on a free port. */
    public static BackendStub start(Path seedFile) throws IOException {
        BackendStub stub = new BackendStub();
        stub.load(seedFile);
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of the rows the stand-in holds now (empty for an unknown table). */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> row : tables.getOrDefault(table, List.of())) copy.add(new LinkedHashMap<>(row));
        return copy;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(body);
            Map<String, Function<Map<String, String>, String>> actions =
                    path != null && path.startsWith(PREFIX) ? pages.get(path.substring(PREFIX.length())) : null;
            Function<Map<String, String>, String> handler =
                    actions == null ? null : actions.get(form.getOrDefault("action", ""));
            if (handler == null) {
                reply(ex, 404, "not found: " + path + " action=" + form.getOrDefault("action", ""));
                return;
            }
            String answer;
            synchronized (this) {
                answer = handler.apply(form);
            }
            reply(ex, 200, answer);
        } catch (RuntimeException e) {
            reply(ex, 500, "error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String piece : body.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String key = eq < 0 ? piece : piece.substring(0, eq);
            String value = eq < 0 ? "" : piece.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ---------------------------------------------------------------- pages

    private String login(Map<String, String> f) {
        for (Map<String, String> a : tables.get("accounts")) {
            boolean match = true;
            for (String k : new String[] {"phone_no", "password", "key"}) {
                match &= v(a, k).equals(f.getOrDefault(k, ""));
            }
            if (match) {
                JSONObject row = json("id", v(a, "id"), "phone_no", v(a, "phone_no"),
                        "password", v(a, "password"), "key_status", v(a, "role"));
                return json("message", new JSONArray().put(row)).toString();
            }
        }
        return "login failed please try again";
    }

    private String addToken(Map<String, String> f) {
        String token = f.getOrDefault("token", "");
        if (find("tokens", "token", token) != null) return "user with this token exists";
        add("tokens", f, "", "token");
        return "shop account registered succesfully";
    }

    private String matangazo(Map<String, String> f) {
        String search = f.getOrDefault("key_search", "").toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (Map<String, String> r : tables.get("matangazo")) {
            if (search.isEmpty() || v(r, "title").toLowerCase(Locale.ROOT).contains(search)
                    || v(r, "details").toLowerCase(Locale.ROOT).contains(search)) {
                out.put(json("matangazoID", v(r, "id"), "title", v(r, "title"), "details", v(r, "details"),
                        "picha", v(r, "picha"), "link", v(r, "link"), "tarehe", v(r, "tarehe")));
            }
        }
        return json("Matangazo", out).toString();
    }

    private String editTangazo(Map<String, String> f) {
        Map<String, String> row = find("matangazo", "id", f.getOrDefault("id", ""));
        if (row == null) return "nothing edited: no tangazo with id " + f.getOrDefault("id", "");
        for (String k : new String[] {"title", "details", "link", "picha"}) {
            if (f.containsKey(k)) row.put(k, f.get(k));
        }
        return "Tangazo limebadilishwa";
    }

    private String ratiba(Map<String, String> f) {
        String aina = f.getOrDefault("aina", "");
        Map<String, String> type = find("ratiba_types", "id", aina);
        JSONArray out = new JSONArray();
        for (Map<String, String> r : tables.get("ratiba")) {
            if (v(r, "aina").equals(aina)) {
                out.put(json("ratibaID", v(r, "id"), "id", aina, "jina", type == null ? "" : v(type, "jina"),
                        "tareheyaratiba", v(r, "tareheyaratiba"), "muda", v(r, "muda"), "tukio", v(r, "tukio"),
                        "kundi", v(r, "kundi"), "maelezo", v(r, "maelezo")));
            }
        }
        return json("Ratiba", out).toString();
    }

    // ---------------------------------------------------------------- the generic table

    /** {"key":[rows with the given fields]} for every row of the table. */
    private String list(String key, String table, String... fields) {
        JSONArray out = new JSONArray();
        for (Map<String, String> r : tables.get(table)) {
            JSONObject o = new JSONObject();
            for (String field : fields) put(o, field, v(r, field));
            out.put(o);
        }
        return json(key, out).toString();
    }

    /** Adds a row of the given fields (missing ones empty) with the next id. */
    private String add(String table, Map<String, String> f, String done, String... fields) {
        List<Map<String, String>> rows = tables.get(table);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(nextId(rows)));
        for (String field : fields) row.put(field, f.getOrDefault(field, ""));
        rows.add(row);
        return done;
    }

    private String delete(String table, Map<String, String> f) {
        String id = f.getOrDefault("id", "");
        boolean removed = tables.get(table).removeIf(r -> v(r, "id").equals(id));
        return removed ? "deleted" : "nothing deleted: no row with id " + id;
    }

    private Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> r : tables.get(table)) {
            if (value.equals(r.get(field))) return r;
        }
        return null;
    }

    private static int nextId(List<Map<String, String>> rows) {
        int max = 0;
        for (Map<String, String> r : rows) {
            try {
                max = Math.max(max, Integer.parseInt(r.get("id")));
            } catch (NumberFormatException ignored) {
                // a non-numeric id takes no part in numbering
            }
        }
        return max + 1;
    }

    private synchronized void load(Path seedFile) throws IOException {
        try {
            JSONObject seed = new JSONObject(Files.readString(seedFile, StandardCharsets.UTF_8));
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String table = it.next();
                List<Map<String, String>> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
                JSONArray array = seed.getJSONArray(table);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", o.has("id") ? o.getString("id") : String.valueOf(nextId(rows)));
                    for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                        String k = keys.next();
                        row.put(k, o.getString(k));
                    }
                    rows.add(row);
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seedFile + ": " + e.getMessage(), e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    private Map<String, Function<Map<String, String>, String>> page(String name) {
        return pages.computeIfAbsent(name, n -> new HashMap<>());
    }

    /** The given fields followed by the rest. */
    private static String[] with(String[] rest, String... first) {
        String[] all = Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }

    /** A row's value, empty when the row lacks the field. */
    private static String v(Map<String, String> row, String field) {
        return row.getOrDefault(field, "");
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {   // only for non-finite numbers, which never occur here
            throw new IllegalStateException(e);
        }
    }
}
