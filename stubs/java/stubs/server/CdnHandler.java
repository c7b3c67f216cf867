package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * The CDN that material packages, fonts and other resource files are downloaded from.
 * GET /cdn/{path}: the bytes stored under that path (application/octet-stream), or 404.
 * The files under {@value #DATA} (relative to the project's root, where the build runs) are
 * stored from the start, each under its path below that folder.
 */
public final class CdnHandler implements HttpHandler {

    /** Path below /cdn/ to the file's bytes. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static final String DATA = "stubs/data/cdn";

    public CdnHandler() {
        Path root = Paths.get(DATA);
        if (!Files.isDirectory(root)) return;
        try (Stream<Path> all = Files.walk(root)) {
            for (Path f : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
                files.put(root.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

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
