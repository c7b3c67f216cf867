package stubs.server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the program's own servers (user center, ops, collect…): a small working HTTP
 * server on 127.0.0.1 that serves the api endpoints the program calls, with in-memory state.
 * {@link #start()} starts one per process and points the setting `cyvevia.server.url` (read by
 * baseurl.BaseUrlConfig) at it; the header interceptor sends every api request of the program here.
 * Each endpoint group is one handler class registered in {@link #registerHandlers()}; add a group
 * by writing its handler and registering its path prefix there.
 */
public final class StubServer {

    public static final String SERVER_URL_PROPERTY = "cyvevia.server.url";

    /** The setting that gives the secret the program signs its requests with (hosts.ServerHosts). */
    public static final String SECRET_PROPERTY = "cyvevia.server.secret";

    private static StubServer running;

    private final HttpServer http;

    /** What the collect endpoints received, for the program's own checks. */
    public final CollectHandler collect = new CollectHandler();
    public final OpsHandler ops = new OpsHandler();
    public final MaterialPositionsHandler materialPositions = new MaterialPositionsHandler();
    public final RegionHandler region = new RegionHandler();
    public final AdTrackHandler adTrack = new AdTrackHandler();
    public final CloudProjectHandler cloudProjects = new CloudProjectHandler();
    public final UserHandler user = new UserHandler();
    public final OrderHandler orders = new OrderHandler();
    public final CdnHandler cdn = new CdnHandler();
    public final UgcHandler ugc = new UgcHandler();
    public final PresetHandler presets = new PresetHandler();
    public final ExportGiftHandler exportGifts = new ExportGiftHandler(user);
    public final CouponHandler coupons = new CouponHandler(user, exportGifts);
    public final WebPagesHandler webPages = new WebPagesHandler();
    public final H5Handler h5 = new H5Handler();
    public final QiniuUploadHandler qiniu = new QiniuUploadHandler(cdn);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        registerHandlers();
    }

    private void registerHandlers() {
        http.createContext("/usercenter/v1/region", region);
        http.createContext("/v1/api/", collect);
        http.createContext("/v1/operational-positions", ops);
        http.createContext("/v1/upload/token", ops);
        http.createContext("/v1/h5/preload", ops);
        http.createContext("/v4/", materialPositions);
        http.createContext("/v1/ad-track/report", adTrack);
        http.createContext("/v1/cloud-project/", cloudProjects);
        http.createContext("/v1/cloud-project", cloudProjects);
        http.createContext("/v1/user/cloud-space", cloudProjects);
        http.createContext("/v1/short-link", cloudProjects);
        http.createContext("/usercenter/v1/verify-code/", user);
        http.createContext("/usercenter/v1/login/", user);
        http.createContext("/usercenter/v1/account/", user);
        http.createContext("/v1/user/vip", user);
        http.createContext("/v1/user/check-online", user);
        http.createContext("/v1/product-positions/cyvevia-vip/products", orders);
        http.createContext("/v1/order/", orders);
        http.createContext("/cdn/", cdn);
        http.createContext("/ugc/v1/content/", ugc);
        http.createContext("/v1/preset", presets);
        http.createContext("/ugc/v1/operational-positions-ugc/", presets);
        http.createContext("/v1/export/gift/", exportGifts);
        http.createContext("/v1/waterfall/", exportGifts);
        http.createContext("/v1/coupon/", coupons);
        http.createContext("/agreement/", webPages);
        http.createContext("/user.html", webPages);
        http.createContext("/h5/", h5);
        http.createContext("/", qiniu);
    }

    /** Starts the server once per process (port from `cyvevia.server.port`, else a free one). */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(Integer.getInteger("cyvevia.server.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start", e);
            }
            running.http.start();
            System.setProperty(SERVER_URL_PROPERTY, running.url());
            if (System.getProperty(SECRET_PROPERTY) == null) {
                System.setProperty(SECRET_PROPERTY, "loopback-" + Long.toHexString(new java.security.SecureRandom().nextLong()));
            }
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("serving on " + start().url());
        Thread.currentThread().join();
    }
}
