package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * POST /v1/ad-track/report: an ad-tracking event ({"eventCode": …}) of the calling device, named
 * by its PG-OAID header (else PG-EID). Each device's event is kept once; a report without a device
 * or event code is refused with 400.
 */
public final class AdTrackHandler implements HttpHandler {

    private final Set<String> reports = new LinkedHashSet<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            Http.error(ex, 405, "method not allowed");
            return;
        }
        String event = OpsHandler.field(new String(Http.body(ex), StandardCharsets.UTF_8), "eventCode");
        String device = ex.getRequestHeaders().getFirst("PG-OAID");
        if (device == null || device.isEmpty()) device = ex.getRequestHeaders().getFirst("PG-EID");
        if (event == null || event.isEmpty() || device == null || device.isEmpty()) {
            Http.error(ex, 400, "device and eventCode are required");
            return;
        }
        synchronized (reports) {
            reports.add(device + "/" + event);
        }
        Http.json(ex, 200, "{}");
    }

    /** The reports kept, as "device/eventCode". */
    public Set<String> reports() {
        synchronized (reports) {
            return new LinkedHashSet<>(reports);
        }
    }
}
