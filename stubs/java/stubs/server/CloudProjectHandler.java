package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's cloud project endpoints.
 * GET /v1/cloud-project/search/scroll?active=&ids=&scrollID=&pageSize=: the account's cloud projects
 * (ProjectDetailData JSON objects, only those named in ids when it is given) page by page; scrollID is the index the next page starts at,
 * and the last page carries no scrollID.
 * GET /v1/cloud-project/{id}/downloadurl: the files of one of the account's projects
 * (ProjectDownloadUrlItem objects, from {@link #downloads}); 404 for an unknown project.
 * POST /v1/cloud-project/{id}/uploaded: marks the project's upload complete.
 * POST /v1/cloud-project/{id}/delete: removes the project from the list.
 * GET /v1/user/cloud-space?typ=: the account's capacity (UserCloudSpaceData); used is the sum of
 * the projects' sizes in {@link #projectSizes}.
 * POST /v1/short-link {sourceID,type,source}: a short code and link for the source;
 * GET /v1/short-link?code=: what a code stands for; 404 for an unknown code.
 */
public final class CloudProjectHandler implements HttpHandler {

    /** The account's cloud projects, each a ProjectDetailData JSON object, newest first. */
    public final List<String> projects = new CopyOnWriteArrayList<>();
    /** The files of each project, by project id: ProjectDownloadUrlItem JSON objects. */
    public final Map<String, List<String>> downloads = new ConcurrentHashMap<>();
    /** The stored size in bytes of each project, by project id. */
    public final Map<String, Long> projectSizes = new ConcurrentHashMap<>();
    /** Ids of the projects whose upload was reported complete. */
    public final List<String> uploaded = new CopyOnWriteArrayList<>();
    /** The account's cloud space in bytes. */
    public volatile long totalSpace = 1L << 30;
    /** Short codes: code to the link request (sourceID, type, source) it was made for. */
    public final Map<String, String[]> shortLinks = new ConcurrentHashMap<>();

    private static final Pattern PROJECT_PATH = Pattern.compile("/v1/cloud-project/([^/]+)/(downloadurl|uploaded|delete)");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/v1/cloud-project/search/scroll") && "GET".equals(ex.getRequestMethod())) {
            int[] paging = Http.paging(ex);
            if (paging == null) return;
            int pageSize = paging[0];
            int start = paging[1];
            // ids=a,b narrows the list to those projects (the template fetch asks for one).
            List<String> listed = projects;
            String ids = Http.query(ex).get("ids");
            if (ids != null && !ids.isEmpty()) {
                listed = new java.util.ArrayList<>();
                for (String id : ids.split(",")) {
                    String project = find(id.trim());
                    if (project != null) listed.add(project);
                }
            }
            int end = Math.min(listed.size(), start + pageSize);
            StringBuilder b = new StringBuilder("{\"entities\":[");
            for (int i = start; i < end; i++) {
                if (i > start) b.append(',');
                b.append(listed.get(i));
            }
            b.append(']');
            if (end < listed.size()) {
                b.append(",\"scrollID\":").append(Http.quote(String.valueOf(end)));
            }
            Http.json(ex, 200, b.append('}').toString());
        } else if (path.equals("/v1/user/cloud-space") && "GET".equals(ex.getRequestMethod())) {
            long used = 0;
            for (Long size : projectSizes.values()) used += size;
            Http.json(ex, 200, "{\"archiveSize\":0,\"gracePeriodSize\":0,\"id\":"
                    + Http.quote(Http.query(ex).getOrDefault("typ", "")) + ",\"totalSize\":" + totalSpace
                    + ",\"usedDetail\":{\"Other\":0,\"Project\":" + used + "},\"usedSize\":" + used
                    + ",\"validatedSize\":" + used + "}");
        } else if (path.equals("/v1/short-link")) {
            shortLink(ex);
        } else {
            Matcher m = PROJECT_PATH.matcher(path);
            if (!m.matches() || !("downloadurl".equals(m.group(2)) ? "GET" : "POST").equals(ex.getRequestMethod())) {
                Http.error(ex, 404, "no such cloud project endpoint");
                return;
            }
            String id = m.group(1);
            String project = find(id);
            if (project == null) {
                Http.error(ex, 404, "no such cloud project");
                return;
            }
            switch (m.group(2)) {
                case "downloadurl":
                    Http.json(ex, 200, "[" + String.join(",", downloads.getOrDefault(id, List.of())) + "]");
                    break;
                case "uploaded":
                    if (!uploaded.contains(id)) uploaded.add(id);
                    Http.json(ex, 200, "");
                    break;
                default:
                    projects.remove(project);
                    downloads.remove(id);
                    projectSizes.remove(id);
                    Http.json(ex, 200, "");
            }
        }
    }

    private String find(String id) {
        String key = "\"id\":" + Http.quote(id);
        for (String p : projects) {
            if (p.contains(key)) return p;
        }
        return null;
    }

    private void shortLink(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            String[] link = shortLinks.get(Http.query(ex).getOrDefault("code", ""));
            if (link == null) {
                Http.error(ex, 404, "no such short code");
                return;
            }
            Http.json(ex, 200, "{\"sourceID\":" + Http.quote(link[0]) + ",\"type\":" + Http.quote(link[1])
                    + ",\"source\":" + Http.quote(link[2]) + "}");
            return;
        }
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String source = field(body, "sourceID");
        String type = field(body, "type");
        if (source == null || source.isEmpty() || type == null) {
            Http.error(ex, 400, "sourceID and type are required");
            return;
        }
        String code;
        synchronized (shortLinks) {
            code = Integer.toString(100000 + shortLinks.size(), 36).toUpperCase();
            shortLinks.put(code, new String[] {source, type, String.valueOf(field(body, "source"))});
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Http.json(ex, 200, "{\"shortLink\":" + Http.quote("http://" + host + "/s/" + code)
                + ",\"code\":" + Http.quote(code) + "}");
    }

    /** A string field of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
