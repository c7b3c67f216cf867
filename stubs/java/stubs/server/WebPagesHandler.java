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
 * The program's own web pages that its WebViews open (LinkJumpType: the user agreement, the privacy
 * policy, the lists of collected and shared information, the VIP benefits and auto-renewal
 * agreements). GET /user.html and GET /agreement/{name}: the page stored under {@value #DATA}
 * (relative to the project's root, where the build runs) at that path (text/html), or 404.
 */
public final class WebPagesHandler implements HttpHandler {

    static final String DATA = "stubs/data/web";

    /** Path (without the leading "/") to the page's bytes. */
    public final Map<String, byte[]> pages = new ConcurrentHashMap<>();

    public WebPagesHandler() {
        Path root = Paths.get(DATA);
        if (!Files.isDirectory(root)) return;
        try (Stream<Path> all = Files.walk(root)) {
            for (Path f : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
                pages.put(root.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            Http.error(ex, 405, "method not allowed");
            return;
        }
        byte[] body = pages.get(ex.getRequestURI().getPath().substring(1));
        if (body == null) {
            Http.error(ex, 404, "no such page: " + ex.getRequestURI().getPath());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
