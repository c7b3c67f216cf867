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
 * POST /v1/cloud-project {CreateCloudProjectParam}: a new cloud project of the signed-in account (401
 * without one), answered {project, uploadToken}: one Qiniu upload token per resource, whose key lies
 * under the project's own prefix; the project waits in {@link #pending} until its upload is complete.
 * POST /v1/cloud-project/{id}/uploaded: marks the project's upload complete; a created project is
 * listed (newest first) once every one of its files has reached the storage (else 409).
 * POST /v1/cloud-project/{id}/delete: removes the project from the list.
 * POST /v1/cloud-project/{id}/share {name,author,juiceAmount,comment,resource}: its owner (401 signed
 * out, 403 for another account's project) shares it: the project carries the share (name, juice
 * amount, comment) from then on; answered with the project id as the share's id, which a short link
 * then names.
 * GET /v1/user/cloud-space?typ=: the account's capacity (UserCloudSpaceData): validated is the
 * capacity, used is the sum of the projects' sizes in {@link #projectSizes}.
 * POST /v1/short-link {sourceID,type,source}: a short code and link for the source;
 * GET /v1/short-link?code=: what a code (or a short link that ends in it) stands for; 400 for an
 * empty or unknown code.
 * A shared project as others fetch it goes to {@link SharedProjectHandler}.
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
    /** Created projects whose upload is not complete yet, by id: the project JSON and its storage keys. */
    public final Map<String, Object[]> pending = new ConcurrentHashMap<>();
    /** Short codes: code to the link request (sourceID, type, source) it was made for. */
    public final Map<String, String[]> shortLinks = new ConcurrentHashMap<>();

    /** The shared projects as another account fetches them (scan, share/downloadurl). */
    public final SharedProjectHandler shared = new SharedProjectHandler(this);

    private static final Pattern PROJECT_PATH = Pattern.compile("/v1/cloud-project/([^/]+)/(downloadurl|uploaded|delete|share)");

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
                    + ",\"validatedSize\":" + totalSpace + "}");
        } else if (path.equals("/v1/cloud-project") && "POST".equals(ex.getRequestMethod())) {
            create(ex);
        } else if (path.equals("/v1/short-link")) {
            shortLink(ex);
        } else if (shared.handles(path)) {
            shared.handle(ex);
        } else {
            Matcher m = PROJECT_PATH.matcher(path);
            if (!m.matches() || !("downloadurl".equals(m.group(2)) ? "GET" : "POST").equals(ex.getRequestMethod())) {
                Http.error(ex, 404, "no such cloud project endpoint");
                return;
            }
            String id = m.group(1);
            if ("uploaded".equals(m.group(2)) && pending.containsKey(id)) {
                complete(ex, id);
                return;
            }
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
                case "share":
                    share(ex, id, project);
                    break;
                default:
                    projects.remove(project);
                    downloads.remove(id);
                    projectSizes.remove(id);
                    Http.json(ex, 200, "");
            }
        }
    }

    /** POST /v1/cloud-project: stores the project with its files and gives a token for each file. */
    private void create(HttpExchange ex) throws IOException {
        StubServer server = StubServer.start();
        String userId = server.user.userIdOf(ex);
        if (userId == null) {
            Http.error(ex, 401, "login required");
            return;
        }
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String name = field(body, "name");
        int open = body.indexOf('[', Math.max(0, body.indexOf("\"resource\"")));
        if (name == null || field(body, "guid") == null || !body.contains("\"resource\"") || open < 0) {
            Http.error(ex, 400, "name, guid and resource are required");
            return;
        }
        String id = java.util.UUID.randomUUID().toString();
        String prefix = "project/" + userId + "/" + id + "/";
        String token = QiniuUploadHandler.token(prefix);
        StringBuilder resources = new StringBuilder();
        StringBuilder tokens = new StringBuilder();
        List<String> files = new java.util.ArrayList<>();
        List<String> keys = new java.util.ArrayList<>();
        long size = 0;
        Matcher r = Pattern.compile("\\{[^{}]*\\}").matcher(body.substring(open, body.indexOf(']', open) + 1));
        while (r.find()) {
            String res = r.group();
            String fileName = field(res, "name"), etag = field(res, "etag"), type = field(res, "type");
            long fileSize = PresetHandler.num(res, "size", -1);
            if (fileName == null || etag == null || type == null || fileSize < 0) {
                Http.error(ex, 400, "a resource needs name, size, etag and type");
                return;
            }
            String key = prefix + fileName;
            size += fileSize;
            keys.add(key);
            String sep = resources.length() == 0 ? "" : ",";
            resources.append(sep).append("{\"name\":").append(Http.quote(fileName)).append(",\"size\":").append(fileSize)
                    .append(",\"etag\":").append(Http.quote(etag)).append(",\"type\":").append(Http.quote(type))
                    .append(",\"status\":\"Initialized\"}");
            tokens.append(sep).append("{\"supplierType\":\"qiniu\",\"token\":").append(Http.quote(token))
                    .append(",\"key\":").append(Http.quote(key)).append(",\"name\":").append(Http.quote(fileName))
                    .append(",\"etag\":").append(Http.quote(etag)).append(",\"uploaded\":false,\"status\":\"Initialized\"}");
            files.add("{\"name\":" + Http.quote(fileName) + ",\"etag\":" + Http.quote(etag) + ",\"type\":" + Http.quote(type)
                    + ",\"url\":" + Http.quote(server.cdn.url(server, key)) + "}");
        }
        String project = "{\"id\":" + Http.quote(id) + ",\"userID\":" + Http.quote(userId) + ",\"deviceID\":\"\""
                + ",\"name\":" + Http.quote(name) + ",\"cover\":" + Http.quote(String.valueOf(field(body, "cover")))
                + ",\"active\":" + !body.matches("(?s).*\"active\"\\s*:\\s*false.*")
                + ",\"author\":" + Http.quote(String.valueOf(field(body, "author")))
                + ",\"duration\":" + PresetHandler.num(body, "duration", 0)
                + ",\"frameSize\":" + Http.quote(String.valueOf(field(body, "frameSize")))
                + ",\"resource\":[" + resources + "],\"createdAt\":" + System.currentTimeMillis() / 1000
                + ",\"status\":\"Ok\",\"state\":\"Initialized\",\"fps\":" + PresetHandler.num(body, "fps", 30)
                + ",\"version\":" + PresetHandler.num(body, "version", 1) + ",\"guid\":" + Http.quote(field(body, "guid"))
                + ",\"type\":" + Http.quote(String.valueOf(field(body, "type"))) + ",\"source\":\"\",\"paid\":false}";
        downloads.put(id, files);
        projectSizes.put(id, size);
        pending.put(id, new Object[] {project, keys});
        Http.json(ex, 200, "{\"project\":" + project + ",\"uploadToken\":[" + tokens + "]}");
    }

    /** POST /v1/cloud-project/{id}/uploaded of a created project: listed once all its files are stored. */
    @SuppressWarnings("unchecked")
    private void complete(HttpExchange ex, String id) throws IOException {
        Object[] created = pending.get(id);
        for (String key : (List<String>) created[1]) {
            if (!StubServer.start().cdn.files.containsKey(key)) {
                Http.error(ex, 409, "file not uploaded: " + key);
                return;
            }
        }
        pending.remove(id);
        projects.add(0, (String) created[0]);
        if (!uploaded.contains(id)) uploaded.add(id);
        Http.json(ex, 200, "");
    }

    /** POST /v1/cloud-project/{id}/share: the owner's share of the project, kept in its JSON. */
    private void share(HttpExchange ex, String id, String project) throws IOException {
        String userId = StubServer.start().user.userIdOf(ex);
        if (userId == null) {
            Http.error(ex, 401, "login required");
            return;
        }
        if (!project.contains("\"userID\":" + Http.quote(userId))) {
            Http.error(ex, 403, "not the owner of the project");
            return;
        }
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String name = field(body, "name");
        if (name == null) {
            Http.error(ex, 400, "name is required");
            return;
        }
        String comment = field(body, "comment");
        String shared = "\"share\":{\"name\":" + Http.quote(name) + ",\"juiceAmount\":" + PresetHandler.num(body, "juiceAmount", 0)
                + ",\"comment\":" + Http.quote(comment == null ? "" : comment) + "}";
        // A project shared again carries the latest share.
        String updated = project.replaceAll(",\"share\":\\{[^{}]*\\}", "");
        updated = updated.substring(0, updated.length() - 1) + "," + shared + "}";
        projects.set(projects.indexOf(project), updated);
        Http.json(ex, 200, Http.quote(id));
    }

    String find(String id) {
        String key = "\"id\":" + Http.quote(id);
        for (String p : projects) {
            if (p.contains(key)) return p;
        }
        return null;
    }

    private void shortLink(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            // A code, or a short link that ends in one.
            String code = Http.query(ex).getOrDefault("code", "");
            String[] link = shortLinks.get(code.substring(code.lastIndexOf('/') + 1));
            if (link == null) {
                Http.error(ex, 400, "no such short code");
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
