package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;

/**
 * GET /usercenter/v1/region: the caller's region. A real server looks at the caller's address;
 * on loopback the country of the PG-Locale header (e.g. "zh_CN") decides: CN is served by the
 * domestic domain, any other country by the oversea one. intervalTime (seconds) tells the client
 * when to ask again.
 */
public final class RegionHandler implements HttpHandler {

    public static final int INTERVAL_SECONDS = 300;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            Http.error(ex, 405, "method not allowed");
            return;
        }
        String locale = ex.getRequestHeaders().getFirst("PG-Locale");
        String country = "US";
        if (locale != null) {
            String[] parts = locale.split("[_-]");
            if (parts.length > 1 && parts[1].length() == 2) country = parts[1].toUpperCase();
        }
        String domain = "CN".equals(country) ? "api.domestic-region.example" : "api.oversea-region.example";
        Http.json(ex, 200, "{\"region\":" + Http.quote(country) + ",\"domain\":" + Http.quote(domain)
                + ",\"intervalTime\":" + INTERVAL_SECONDS + "}");
    }
}
