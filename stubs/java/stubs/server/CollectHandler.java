package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The analytics collect service.
 * GET /v1/api/configs: the upload strategy and sampling config ({"data": Config}).
 * POST /v1/api/upload: a batch of events, one JSON object per line; each is kept, and the answer
 * counts them ({"data": "N"}). An empty batch is refused with 400.
 */
public final class CollectHandler implements HttpHandler {

    private final List<String> events = new ArrayList<>();

    /** The config served; the upload strategy is "interval": every timeInterval s or size events. */
    public volatile String configJson = "{\"uploadStrategy\":{\"strategy\":\"interval\","
            + "\"strategyArgs\":{\"timeInterval\":30,\"size\":50},\"onStartUp\":true,\"onStartUpDelay\":5,"
            + "\"onExit\":true,\"order\":\"fifo\"},\"sam\":{\"evtId\":\"*\",\"strategy\":{\"name\":\"all\",\"threshold\":1.0}}}";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/v1/api/configs") && "GET".equals(ex.getRequestMethod())) {
            Http.json(ex, 200, "{\"data\":" + configJson + "}");
        } else if (path.equals("/v1/api/upload") && "POST".equals(ex.getRequestMethod())) {
            String body = new String(Http.body(ex), StandardCharsets.UTF_8);
            List<String> batch = new ArrayList<>();
            for (String line : body.split("\n")) {
                if (!line.trim().isEmpty()) batch.add(line.trim());
            }
            if (batch.isEmpty()) {
                Http.error(ex, 400, "empty batch");
                return;
            }
            synchronized (events) {
                events.addAll(batch);
            }
            Http.json(ex, 200, "{\"data\":" + Http.quote(String.valueOf(batch.size())) + "}");
        } else {
            Http.error(ex, 404, "no such endpoint: " + path);
        }
    }

    /** The events received so far, in order. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
