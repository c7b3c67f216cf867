package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ops (pgops) v4 endpoints: material positions and operational activities.
 * GET /v4/material-positions/{code}/categories, /{code}/materials and
 * /v4/operational-positions/{code}/activities: the plan published for that position
 * ({"items": [plan]}, or no items when none is published).
 * GET /v4/material-positions/categories/detail?ids=a,b, /materials/detail?ids= and
 * /v4/operational-positions/activities/detail?ids=: the stored objects with those ids, in the
 * order asked, unknown ids left out. Each answer carries a PG-Etag of its content.
 * Published from the start: the home page's pop-up (PopupHomepage), one activity whose image is
 * the CDN's ops/popup-homepage.png ({@value #CDN} in a stored object is the CDN's url).
 */
public final class MaterialPositionsHandler implements HttpHandler {

    /** "categories/{code}", "materials/{code}" or "activities/{code}" to the plan (JSON object). */
    public final Map<String, String> plans = new ConcurrentHashMap<>();
    /** Category id to its JSON object. */
    public final Map<String, String> categories = new LinkedHashMap<>();
    /** Material (or activity) id to its JSON object. */
    public final Map<String, String> materials = new LinkedHashMap<>();

    static final String CDN = "{cdn}/";

    public MaterialPositionsHandler() {
        plans.put("activities/PopupHomepage", "{\"id\":\"popup-homepage\",\"name\":\"PopupHomepage\","
                + "\"period\":{\"begin\":0,\"end\":0},\"activities\":[{\"id\":\"popup-1\",\"name\":\"Spring\","
                + "\"version\":\"1\",\"hash\":\"p1\",\"trackId\":\"t-popup-1\"}]}");
        materials.put("popup-1-1", "{\"id\":\"popup-1\",\"version\":\"1\",\"hash\":\"p1\",\"name\":\"Spring\","
                + "\"fieldCode\":\"CyveviaGeneral\",\"image\":{\"url\":\"" + CDN + "ops/popup-homepage.png\","
                + "\"width\":300,\"height\":400},\"url\":\"https://h5.example/activity/spring\",\"level\":0,"
                + "\"num\":3,\"dayNumShowLimit\":1,\"text\":\"Spring\"}");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            Http.error(ex, 405, "method not allowed");
            return;
        }
        String[] p = ex.getRequestURI().getPath().substring(1).split("/");
        // p[0] = "v4", p[1] = "material-positions" | "operational-positions"
        if (p.length == 4 && p[3].equals("detail")) {
            Map<String, String> store = p[2].equals("categories") ? categories : materials;
            String ids = Http.query(ex).getOrDefault("ids", "");
            StringBuilder b = new StringBuilder("{\"items\":[");
            String sep = "";
            synchronized (store) {
                for (String id : ids.split(",")) {
                    String obj = store.get(id.trim());
                    if (obj != null) {
                        b.append(sep).append(obj);
                        sep = ",";
                    }
                }
            }
            send(ex, b.append("]}").toString());
        } else if (p.length == 4 && (p[1].equals("material-positions") || p[1].equals("operational-positions"))) {
            String plan = plans.get(p[3] + "/" + p[2]);
            send(ex, plan == null ? "{\"items\":[]}" : "{\"items\":[" + plan + "]}");
        } else {
            Http.error(ex, 404, "no such endpoint: " + ex.getRequestURI().getPath());
        }
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        StubServer server = StubServer.start();
        json = json.replace(CDN, server.cdn.url(server, ""));
        ex.getResponseHeaders().set("PG-Etag", Integer.toHexString(json.hashCode()));
        Http.json(ex, 200, json);
    }
}
