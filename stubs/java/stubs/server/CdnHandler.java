package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The CDN that material packages, fonts and other resource files are downloaded from.
 * GET /cdn/{path}: the bytes stored under that path (application/octet-stream), or 404.
 */
public final class CdnHandler implements HttpHandler {

    /** Path below /cdn/ to the file's bytes. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The url a client downloads [path] from. */
    public String url(StubServer server, String path) {
        return server.url() + "cdn/" + path;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            Http.error(ex, 405, "method not allowed");
            return;
        }
        byte[] body = files.get(ex.getRequestURI().getPath().substring("/cdn/".length()));
        if (body == null) {
            Http.error(ex, 404, "no such file: " + ex.getRequestURI().getPath());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
