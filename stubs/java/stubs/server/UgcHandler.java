package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The UGC content endpoints.
 * GET /ugc/v1/content/info/{sourceType}/bysourceinfo?sourceIDs=a,b: the published content of each
 * named source (UgcSourceInfoItem JSON objects from {@link #items}) as {"items":[...]}; sources
 * with no published content are left out.
 */
public final class UgcHandler implements HttpHandler {

    /** Published content, by "sourceType/sourceID": UgcSourceInfoItem JSON objects. */
    public final Map<String, String> items = new ConcurrentHashMap<>();

    private static final Pattern INFO_PATH = Pattern.compile("/ugc/v1/content/info/([^/]+)/bysourceinfo");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = INFO_PATH.matcher(ex.getRequestURI().getPath());
        if (!m.matches() || !"GET".equals(ex.getRequestMethod())) {
            Http.error(ex, 404, "not found");
            return;
        }
        String ids = Http.query(ex).getOrDefault("sourceIDs", "");
        StringBuilder out = new StringBuilder("{\"items\":[");
        boolean first = true;
        for (String id : ids.split(",")) {
            String item = items.get(m.group(1) + "/" + id.trim());
            if (item == null) continue;
            if (!first) out.append(',');
            out.append(item);
            first = false;
        }
        Http.json(ex, 200, out.append("]}").toString());
    }
}
