package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The H5 pages that the program opens in its WebViews: the UGC plaza, the particle plaza and the
 * submission centre all live under /ugc-v3-h5/index.html (the page shows what its address's
 * fragment names); the ops activities (the home page's pop-up) under h5.example/activity/.
 * GET /h5/{code}/{version}.zip: the package of one preload item, of any version ({@link #preloadList}, served by
 * OpsHandler at /v1/h5/preload): plain pages, index.html and the activities' pages. The list names
 * it on the api host, which the program signs and sends here.
 */
public final class H5Handler implements HttpHandler {

    static final String CODE = "ugc-v3-h5";
    static final String ACTIVITY = "activity";
    static final String VERSION = "1";

    private static final Pattern ZIP_PATH = Pattern.compile("/h5/([A-Za-z0-9._-]+)/([A-Za-z0-9._-]+)\\.zip");

    /**
     * The preload list (OpsHandler.h5Preload; a test may publish another): the UGC pages (every
     * address under /ugc-v3-h5/) and the ops activities' pages.
     */
    public static String preloadList() {
        return "[" + item(CODE, "UGC plaza", "https://h5-all.example/ugc-v3-h5/index.html", "/" + CODE + "/") + ","
                + item(ACTIVITY, "Activities", "https://h5.example/activity/index.html", "h5.example/activity/") + "]";
    }

    /** One item of the preload list: package [code] at version 1, whose pages serve the addresses holding [match]. */
    public static String item(String code, String name, String url, String match) {
        return item(code, VERSION, name, url, match);
    }

    /** One item of the preload list: package [code] at [version]. */
    public static String item(String code, String version, String name, String url, String match) {
        return "{\"code\":\"" + code + "\",\"version\":\"" + version + "\",\"name\":\"" + name + "\""
                + ",\"url\":\"" + url + "\",\"matches\":[\"" + match + "\"]"
                + ",\"download\":\"https://api.example/h5/" + code + "/" + version + ".zip\"}";
    }

    /** The pages of a package: index.html, and for the activities each activity the ops server publishes. */
    private static String[] files(String code) {
        return ACTIVITY.equals(code) ? new String[] {"index.html", "spring"} : new String[] {"index.html"};
    }

    /** The plain page [name] (package/file): a title, and the address's fragment shown by its script. */
    static String page(String name) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p id=\"route\"></p>"
                + "<script>document.getElementById('route').textContent = location.hash;</script></body></html>";
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = ZIP_PATH.matcher(ex.getRequestURI().getPath());
        if (!m.matches() || !"GET".equals(ex.getRequestMethod()) || !(CODE.equals(m.group(1)) || ACTIVITY.equals(m.group(1)))) {
            Http.error(ex, 404, "no such page package");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String file : files(m.group(1))) {
                zip.putNextEntry(new ZipEntry(file));
                zip.write(page(m.group(1) + "/" + file).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        byte[] body = bytes.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
