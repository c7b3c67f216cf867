package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's ops endpoints.
 * GET /v1/operational-positions?codes=a,b: for each requested code its positions (a JSON array of
 * OperationPositionData), or null for a code that has none.
 * POST /v1/upload/token: for {"key","mimeType"} a Qiniu token (QiniuUploadHandler), a fresh prefix, the CDN url.
 * GET /v1/h5/preload: the H5 pages to preload.
 */
public final class OpsHandler implements HttpHandler {

    /** Position code to its positions (JSON array). */
    public final Map<String, String> positions = new ConcurrentHashMap<>();

    public volatile String h5Preload = H5Handler.preloadList();

    public OpsHandler() {
        long now = System.currentTimeMillis();
        positions.put("custom-config", "[{\"id\":\"cc-1\",\"name\":\"custom-config\",\"period\":{\"begin\":0,\"end\":"
                + (now + 365L * 86400_000L) + "},\"activities\":[{\"id\":\"cc-1-a\",\"pid\":null,\"rootId\":\"cc-1\","
                + "\"trackId\":\"t-cc-1\",\"fieldCode\":\"custom-config\",\"name\":\"default\",\"period\":{\"begin\":0,\"end\":"
                + (now + 365L * 86400_000L) + "},\"tag\":[],\"quickPass\":1,\"defaultSalesPage\":0,"
                + "\"rewardMaximumInLoop\":3,\"projectSharedFreely\":1,\"showRedeemEntry\":1}]}]");
        positions.put("android-update", "[]");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.equals("/v1/operational-positions") && "GET".equals(method)) {
            String codes = Http.query(ex).get("codes");
            if (codes == null || codes.isEmpty()) {
                Http.error(ex, 400, "codes is required");
                return;
            }
            StringBuilder b = new StringBuilder("{");
            String sep = "";
            for (String code : codes.split(",")) {
                b.append(sep).append(Http.quote(code)).append(':').append(positions.getOrDefault(code, "null"));
                sep = ",";
            }
            Http.json(ex, 200, b.append('}').toString());
        } else if (path.equals("/v1/upload/token") && "POST".equals(method)) {
            String body = new String(Http.body(ex), StandardCharsets.UTF_8);
            String key = field(body, "key");
            if (key == null || key.isEmpty()) {
                Http.error(ex, 400, "key is required");
                return;
            }
            String prefix = "upload/" + UUID.randomUUID();
            Http.json(ex, 200, "{\"token\":" + Http.quote(QiniuUploadHandler.token(prefix + "/")) + ",\"url\":"
                    + Http.quote(StubServer.start().url() + "cdn") + ",\"prefix\":" + Http.quote(prefix) + "}");
        } else if (path.equals("/v1/h5/preload") && "GET".equals(method)) {
            Http.json(ex, 200, h5Preload);
        } else {
            Http.error(ex, 404, "no such endpoint: " + path);
        }
    }

    /** The string value of a top-level field of a flat JSON object, or null. */
    static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"" + java.util.regex.Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
