package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server replacement: the shared cloud projects (ProjectApi), which
 * {@link CloudProjectHandler} hands these paths to.
 * POST /v1/cloud-project/{id}/share {ShareCloudProjectParam}: the owner shares one of the projects
 * listed for the account (401 without a signed-in account, 404 for a project it does not list,
 * 400 without a name); the answer is the share's id (a JSON string), which the short link names.
 * POST /v1/cloud-project/{shareId}/scan {source}: the shared project as ProjectDetailData, with the
 * share's name, author, juice amount, comment and resources under "share"; its id is the share's.
 * GET /v1/cloud-project/{shareId}/share/downloadurl: the shared project's files
 * (ProjectDownloadUrlItem objects). An unknown share id answers HTTP 450 with the code 11051
 * (cloud project not found).
 */
public final class SharedProjectHandler {

    /** The server's HTTP status and code for a cloud project that does not exist. */
    public static final int STATUS_NOT_FOUND = 450;
    public static final int CLOUD_PROJECT_NOT_FOUND = 11051;

    private static final Pattern PATH = Pattern.compile("/v1/cloud-project/([^/]+)/(share|scan|share/downloadurl)");

    /** The shares by share id: the project id, then the share's JSON object. */
    public final Map<String, String[]> shares = new ConcurrentHashMap<>();

    private final CloudProjectHandler projects;

    SharedProjectHandler(CloudProjectHandler projects) {
        this.projects = projects;
    }

    /** Whether [path] is one of the share endpoints. */
    boolean handles(String path) {
        return PATH.matcher(path).matches();
    }

    void handle(HttpExchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) return;
        String id = m.group(1);
        String method = ex.getRequestMethod();
        if ("share".equals(m.group(2)) && "POST".equals(method)) {
            share(ex, id);
            return;
        }
        String[] share = shares.get(id);
        if (!("scan".equals(m.group(2)) ? "POST" : "GET").equals(method)) {
            Http.error(ex, 404, "no such cloud project endpoint");
        } else if (share == null || projects.find(share[0]) == null) {
            Http.error(ex, STATUS_NOT_FOUND, CLOUD_PROJECT_NOT_FOUND, "no such shared cloud project");
        } else if ("scan".equals(m.group(2))) {
            String project = projects.find(share[0]);
            // The project's own fields, under the share's id, with the share and the project it came from.
            String detail = project.replaceFirst("\"id\":" + Pattern.quote(Http.quote(share[0])),
                    Matcher.quoteReplacement("\"id\":" + Http.quote(id) + ",\"sourceID\":" + Http.quote(share[0])
                            + ",\"share\":" + share[1]));
            Http.json(ex, 200, detail);
        } else {
            Http.json(ex, 200, "[" + String.join(",", projects.downloads.getOrDefault(share[0], List.of())) + "]");
        }
    }

    private void share(HttpExchange ex, String projectId) throws IOException {
        String userId = StubServer.start().user.userIdOf(ex);
        if (userId == null) {
            Http.error(ex, 401, "login required");
            return;
        }
        String project = projects.find(projectId);
        if (project == null || !project.contains("\"userID\":" + Http.quote(userId))) {
            Http.error(ex, 404, "no such cloud project");
            return;
        }
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String name = OpsHandler.field(body, "name");
        if (name == null || name.isEmpty()) {
            Http.error(ex, 400, "name is required");
            return;
        }
        int open = body.indexOf('[', Math.max(0, body.indexOf("\"resource\"")));
        String resources = open < 0 ? "[]" : body.substring(open, body.indexOf(']', open) + 1);
        String shareId = java.util.UUID.randomUUID().toString();
        String json = "{\"name\":\"" + name + "\",\"author\":\"" + PresetHandler.str(body, "author") + "\",\"expireAt\":0"
                + ",\"juiceAmount\":" + PresetHandler.num(body, "juiceAmount", 0) + ",\"resource\":" + resources
                + ",\"comment\":\"" + PresetHandler.str(body, "comment") + "\"}";
        shares.put(shareId, new String[] {projectId, json});
        Http.json(ex, 200, Http.quote(shareId));
    }
}
