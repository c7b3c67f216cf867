package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's cloud project endpoints.
 * GET /v1/cloud-project/search/scroll?active=&scrollID=&pageSize=: the account's cloud projects
 * (ProjectDetailData JSON objects) page by page; scrollID is the index the next page starts at,
 * and the last page carries no scrollID.
 */
public final class CloudProjectHandler implements HttpHandler {

    /** The account's cloud projects, each a ProjectDetailData JSON object, newest first. */
    public final List<String> projects = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/v1/cloud-project/search/scroll") && "GET".equals(ex.getRequestMethod())) {
            int pageSize;
            int start;
            try {
                pageSize = Integer.parseInt(Http.query(ex).getOrDefault("pageSize", "20"));
                String scroll = Http.query(ex).get("scrollID");
                start = scroll == null || scroll.isEmpty() ? 0 : Integer.parseInt(scroll);
            } catch (NumberFormatException e) {
                Http.error(ex, 400, "bad paging parameters");
                return;
            }
            if (pageSize <= 0 || start < 0) {
                Http.error(ex, 400, "bad paging parameters");
                return;
            }
            int end = Math.min(projects.size(), start + pageSize);
            StringBuilder b = new StringBuilder("{\"entities\":[");
            for (int i = start; i < end; i++) {
                if (i > start) b.append(',');
                b.append(projects.get(i));
            }
            b.append(']');
            if (end < projects.size()) {
                b.append(",\"scrollID\":").append(Http.quote(String.valueOf(end)));
            }
            Http.json(ex, 200, b.append('}').toString());
        } else {
            Http.error(ex, 404, "no such cloud project endpoint");
        }
    }
}
