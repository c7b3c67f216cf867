package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's own presets (PresetApi), for the signed-in account (PG-UserToken).
 * POST /v1/preset {CreatePresetData}: a new preset (PresetResponse), newest first in the list.
 * POST /v1/preset/hide/{id}: the preset leaves the account's list.
 * POST /v1/preset/meta/{id} {name, price, comment}: the preset with its meta changed.
 * GET /v1/preset/search/scroll?own=&scrollID=&pageSize=: the account's presets (own=false: every
 * preset that is not hidden) page by page (PresetQueryItem objects); scrollID is the index the next
 * page starts at.
 * POST /v1/preset/{id} {mock, source}: one preset by id. Its query (mock 1, FetchPresetLambda) is
 * open to everybody: Home's query dialog looks a shared preset's code up before any login and maps
 * any failure to "invalid code"; its import (0) and download (2) need an account, as the playground's
 * import asks for login only when the server answers need-login.
 * A preset carries no short link: the share step makes one (POST /v1/short-link). Without a
 * signed-in account each of the others answers 401 with the server's need-login code.
 * The editor's preset plaza (UGC presets, open to everybody):
 * GET /ugc/v1/operational-positions-ugc/in-editor-preset-panel-kol-made/categories: the categories
 * ({@link #category}) as {"items":[{id,name,parentId,priority}]};
 * GET .../{cateID}/contents?scrollID=&pageSize=: the presets placed in a category ({@link #feature}),
 * page by page, as {"items":[{id,name,sourceID,projectName,status}],"scrollID"} (scrollID: the index
 * the next page starts at);
 * GET /v1/preset/listByIds?source=&ids=a,b: those presets (PresetQueryItem objects) as {"entities"}.
 */
public final class PresetHandler implements HttpHandler {

    /** One preset's fields, as JSON values (strings kept in their JSON form). */
    public static final class Preset {
        public final String id;
        public final String userId;
        public final long createdAt;
        public String jsonContent, name, cover, frameSize, comment, author;
        public int duration, fps, price, version;

        Preset(String id, String userId, long createdAt) {
            this.id = id;
            this.userId = userId;
            this.createdAt = createdAt;
        }

        String json() {
            return "{\"id\":" + Http.quote(id) + ",\"userID\":" + Http.quote(userId) + ",\"deviceID\":\"\""
                    + ",\"jsonContent\":\"" + jsonContent + "\",\"name\":\"" + name + "\",\"cover\":\"" + cover + "\""
                    + ",\"expire\":0,\"createdAt\":" + createdAt + ",\"paid\":false,\"sourceID\":\"\",\"price\":" + price
                    + ",\"duration\":" + duration + ",\"frameSize\":\"" + frameSize + "\",\"fps\":" + fps
                    + ",\"comment\":\"" + comment + "\",\"author\":\"" + author + "\",\"version\":" + version
                    + ",\"shortLink\":null,\"source\":\"\",\"view\":true}";
        }
    }

    /** The presets, newest first. */
    public final List<Preset> presets = new CopyOnWriteArrayList<>();
    /** Ids of the presets hidden (deleted) by their owner. */
    public final Map<String, Boolean> hidden = new ConcurrentHashMap<>();

    /** The plaza's categories in their order: id, name, parent id ("" for a top category). */
    public final List<String[]> categories = new CopyOnWriteArrayList<>();
    /** The presets placed in each plaza category, by category id, in their order. */
    public final Map<String, List<String>> featured = new ConcurrentHashMap<>();

    /** A plaza category [id] named [name] under [parentId] (null for a top category). */
    public void category(String id, String name, String parentId) {
        categories.add(new String[] {id, name, parentId == null ? "" : parentId});
    }

    /** Places the preset [presetId] in the plaza category [categoryId]. */
    public void feature(String categoryId, String presetId) {
        featured.computeIfAbsent(categoryId, k -> new CopyOnWriteArrayList<>()).add(presetId);
    }

    private static final String PLAZA = "/ugc/v1/operational-positions-ugc/in-editor-preset-panel-kol-made/";
    private static final Pattern CONTENTS_PATH = Pattern.compile(Pattern.quote(PLAZA) + "([^/]+)/contents");

    /** The server's error code for a call that needs a signed-in account. */
    public static final int CODE_NEED_LOGIN = 10532;

    /**
     * A preset that the user [userId] has published (shown in the plazas to everybody who is signed
     * in): its id. [jsonContent] is the preset's JSON.
     */
    public String publish(String userId, String name, String author, String jsonContent) {
        Preset p = new Preset(UUID.randomUUID().toString(), userId, System.currentTimeMillis() / 1000L);
        p.jsonContent = inner(jsonContent);
        p.name = inner(name);
        p.author = inner(author);
        p.cover = "";
        p.frameSize = "";
        p.comment = "";
        p.version = 2;
        presets.add(0, p);
        return p.id;
    }

    /** [s] in its JSON string form, without the quotes. */
    private static String inner(String s) {
        String quoted = Http.quote(s);
        return quoted.substring(1, quoted.length() - 1);
    }

    private static final Pattern ID_PATH = Pattern.compile("/v1/preset/(?:(hide|meta)/)?([^/]+)");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if ("GET".equals(method) && (path.startsWith(PLAZA) || path.equals("/v1/preset/listByIds"))) {
            plaza(ex, path);
            return;
        }
        String userId = StubServer.start().user.userIdOf(ex);
        Matcher m = ID_PATH.matcher(path);
        boolean query = "POST".equals(method) && m.matches() && m.group(1) == null
                && num(new String(Http.body(ex), StandardCharsets.UTF_8), "mock", 0) == 1;
        if (userId == null && !query) {
            Http.error(ex, 401, CODE_NEED_LOGIN, "login required");
            return;
        }
        if (path.equals("/v1/preset") && "POST".equals(method)) {
            String body = new String(Http.body(ex), StandardCharsets.UTF_8);
            Preset p = new Preset(UUID.randomUUID().toString(), userId, System.currentTimeMillis() / 1000L);
            p.jsonContent = str(body, "jsonContent");
            p.name = str(body, "name");
            p.cover = str(body, "cover");
            p.frameSize = str(body, "frameSize");
            p.comment = str(body, "comment");
            p.author = str(body, "author");
            p.duration = num(body, "duration", 0);
            p.fps = num(body, "fps", 0);
            p.price = num(body, "price", 0);
            p.version = num(body, "version", 2);
            if (p.jsonContent.isEmpty() || p.name.isEmpty()) {
                Http.error(ex, 400, "jsonContent and name are required");
                return;
            }
            presets.add(0, p);
            Http.json(ex, 200, p.json());
        } else if (path.equals("/v1/preset/search/scroll") && "GET".equals(method)) {
            int[] paging = Http.paging(ex);
            if (paging == null) return;
            int pageSize = paging[0];
            int start = paging[1];
            // own=false (the editor's imported page, which keeps those it imported): every preset.
            boolean own = !"false".equals(Http.query(ex).get("own"));
            List<Preset> listed = new java.util.ArrayList<>();
            for (Preset p : presets) {
                if ((!own || p.userId.equals(userId)) && !hidden.containsKey(p.id)) listed.add(p);
            }
            int end = Math.min(listed.size(), start + pageSize);
            StringBuilder b = new StringBuilder("{\"entities\":[");
            for (int i = start; i < end; i++) {
                if (i > start) b.append(',');
                b.append(listed.get(i).json());
            }
            // As a scroll search does, the cursor is handed on to the end: past it the page is empty.
            b.append("],\"scrollID\":").append(Http.quote(String.valueOf(end)));
            Http.json(ex, 200, b.append('}').toString());
        } else {
            Preset p = m.matches() && "POST".equals(method) ? find(m.group(2)) : null;
            if (p == null) {
                Http.error(ex, 404, "no such preset: " + path);
            } else if ("hide".equals(m.group(1))) {
                if (!p.userId.equals(userId)) {
                    Http.error(ex, 403, "not the owner");
                    return;
                }
                hidden.put(p.id, Boolean.TRUE);
                Http.json(ex, 200, "");
            } else if ("meta".equals(m.group(1))) {
                if (!p.userId.equals(userId)) {
                    Http.error(ex, 403, "not the owner");
                    return;
                }
                String body = new String(Http.body(ex), StandardCharsets.UTF_8);
                p.name = str(body, "name");
                p.comment = str(body, "comment");
                p.price = num(body, "price", p.price);
                Http.json(ex, 200, p.json());
            } else {
                Http.json(ex, 200, p.json());
            }
        }
    }

    /** The plaza's answers (no account needed): its categories, a category's page, presets by id. */
    private void plaza(HttpExchange ex, String path) throws IOException {
        if (path.equals(PLAZA + "categories")) {
            StringBuilder b = new StringBuilder("{\"items\":[");
            for (int i = 0; i < categories.size(); i++) {
                String[] c = categories.get(i);
                if (i > 0) b.append(',');
                b.append("{\"id\":").append(Http.quote(c[0])).append(",\"name\":").append(Http.quote(c[1]))
                        .append(",\"parentId\":").append(Http.quote(c[2])).append(",\"priority\":").append(i).append('}');
            }
            Http.json(ex, 200, b.append("]}").toString());
            return;
        }
        if (path.equals("/v1/preset/listByIds")) {
            StringBuilder b = new StringBuilder("{\"entities\":[");
            boolean first = true;
            for (String id : Http.query(ex).getOrDefault("ids", "").split(",")) {
                Preset p = find(id.trim());
                if (p == null) continue;
                if (!first) b.append(',');
                b.append(p.json());
                first = false;
            }
            Http.json(ex, 200, b.append("]}").toString());
            return;
        }
        Matcher m = CONTENTS_PATH.matcher(path);
        if (!m.matches()) {
            Http.error(ex, 404, "not found: " + path);
            return;
        }
        int[] paging = Http.paging(ex);
        if (paging == null) return;
        List<Preset> listed = new java.util.ArrayList<>();
        for (String id : featured.getOrDefault(m.group(1), List.of())) {
            Preset p = find(id);
            if (p != null) listed.add(p);
        }
        int end = Math.min(listed.size(), paging[1] + paging[0]);
        StringBuilder b = new StringBuilder("{\"items\":[");
        for (int i = paging[1]; i < end; i++) {
            Preset p = listed.get(i);
            if (i > paging[1]) b.append(',');
            b.append("{\"id\":").append(Http.quote("content-" + p.id)).append(",\"name\":\"").append(p.name)
                    .append("\",\"sourceID\":").append(Http.quote(p.id)).append(",\"projectName\":\"").append(p.name)
                    .append("\",\"status\":\"published\",\"dataType\":\"preinstall\"}");
        }
        b.append("],\"scrollID\":").append(Http.quote(String.valueOf(end)));
        Http.json(ex, 200, b.append('}').toString());
    }

    /** The preset of [id] that is not hidden, or null. */
    Preset find(String id) {
        for (Preset p : presets) {
            if (p.id.equals(id) && !hidden.containsKey(id)) return p;
        }
        return null;
    }

    /** A top-level string field of a flat JSON object in its JSON form (escapes kept), or "". */
    static String str(String json, String name) {
        String v = OpsHandler.field(json, name);
        return v == null ? "" : v;
    }

    /** A top-level integer field of a flat JSON object, or [fallback]. */
    static int num(String json, String name, int fallback) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : fallback;
    }
}
