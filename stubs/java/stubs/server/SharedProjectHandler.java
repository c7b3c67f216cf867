package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server replacement: a shared cloud project as anyone who has its code fetches it
 * (ProjectApi), for the paths that {@link CloudProjectHandler} hands on. A project is shared once
 * its owner posted /v1/cloud-project/{id}/share (the project then carries "share"); the share's id
 * is the project's.
 * POST /v1/cloud-project/{id}/scan {source}: the shared project as ProjectDetailData, its share
 * (name, juice amount, comment) under "share".
 * GET /v1/cloud-project/{id}/share/downloadurl: the shared project's files (ProjectDownloadUrlItem
 * objects).
 * A project that is not listed, or not shared, answers HTTP 450 with the code 11051 (cloud project
 * not found).
 */
public final class SharedProjectHandler {

    /** The server's HTTP status and code for a cloud project that does not exist. */
    public static final int STATUS_NOT_FOUND = 450;
    public static final int CLOUD_PROJECT_NOT_FOUND = 11051;

    private static final Pattern PATH = Pattern.compile("/v1/cloud-project/([^/]+)/(scan|share/downloadurl)");

    private final CloudProjectHandler projects;

    SharedProjectHandler(CloudProjectHandler projects) {
        this.projects = projects;
    }

    /** Whether [path] is one of these endpoints. */
    boolean handles(String path) {
        return PATH.matcher(path).matches();
    }

    void handle(HttpExchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) return;
        String id = m.group(1);
        boolean scan = "scan".equals(m.group(2));
        String project = projects.find(id);
        if (!(scan ? "POST" : "GET").equals(ex.getRequestMethod())) {
            Http.error(ex, 404, "no such cloud project endpoint");
        } else if (project == null || !project.contains("\"share\":{")) {
            Http.error(ex, STATUS_NOT_FOUND, CLOUD_PROJECT_NOT_FOUND, "no such shared cloud project");
        } else if (scan) {
            Http.json(ex, 200, project);
        } else {
            Http.json(ex, 200, "[" + String.join(",", projects.downloads.getOrDefault(id, List.of())) + "]");
        }
    }
}
