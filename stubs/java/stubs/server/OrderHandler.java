package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The VIP product catalogue and orders.
 * <ul>
 * <li>GET /v1/product-positions/cyvevia-vip/products: the plans with their products. The
 *     catalogue holds a sale plan whose period has ended and the standard plan (no end); the
 *     client picks the plan whose period is running.</li>
 * <li>POST /v1/order/ali-prepay, POST /v1/order/wechat-prepay {purchasePlan, productID, quantity}:
 *     a new order for a product of the catalogue (400 for an unknown product), state "created".</li>
 * <li>GET /v1/order/get-order-status?orderId=: the order's state (404 for an unknown order). An
 *     order is completed only by the payment provider's signed notification, which never comes
 *     here (no merchant key), so orders stay "created".</li>
 * <li>POST /v1/order/report-huawei-receipt, recovery-huawei-receipt, report-google-receipt,
 *     recovery-google-receipt: a store receipt is accepted only with a valid store signature;
 *     without the store's key none verifies, so each answers 400 code 10601.</li>
 * </ul>
 */
public final class OrderHandler implements HttpHandler {

    public static final int CODE_RECEIPT_INVALID = 10601;

    /** Products of the catalogue: id, purchase plan, name, grade, price. */
    private static final String[][] PRODUCTS = {
            {"vip_month", "month", "VIP month", "vip", "18.00"},
            {"vip_year", "year", "VIP year", "vip", "128.00"},
            {"svip_year", "year", "SVIP year", "svip", "198.00"},
            {"svip_forever", "permanent", "SVIP forever", "svip", "398.00"},
    };

    private final Map<String, String> orderStates = new ConcurrentHashMap<>();

    /** The orders made so far, by id, with their state ("created" until a provider's notice). */
    public Map<String, String> orders() {
        return java.util.Collections.unmodifiableMap(orderStates);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.equals("/v1/product-positions/cyvevia-vip/products") && "GET".equals(method)) {
            Http.json(ex, 200, catalogue());
        } else if ((path.equals("/v1/order/ali-prepay") || path.equals("/v1/order/wechat-prepay")) && "POST".equals(method)) {
            prepay(ex, path.endsWith("ali-prepay"));
        } else if (path.equals("/v1/order/get-order-status") && "GET".equals(method)) {
            String orderId = Http.query(ex).get("orderId");
            String state = orderId == null ? null : orderStates.get(orderId);
            if (state == null) {
                Http.error(ex, 404, "no such order");
            } else {
                Http.json(ex, 200, "{\"orderId\":" + Http.quote(orderId) + ",\"status\":" + Http.quote(state) + "}");
            }
        } else if (path.matches("/v1/order/(report|recovery)-(huawei|google)-receipt") && "POST".equals(method)) {
            Http.body(ex);
            Http.error(ex, 400, CODE_RECEIPT_INVALID, "receipt signature cannot be verified");
        } else {
            Http.error(ex, 404, "no such endpoint");
        }
    }

    private void prepay(HttpExchange ex, boolean alipay) throws IOException {
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String productId = UserHandler.field(body, "productID");
        String[] product = null;
        for (String[] p : PRODUCTS) {
            if (p[0].equals(productId) || (productId != null && productId.endsWith("_" + p[0]))) product = p;
        }
        if (product == null) {
            Http.error(ex, 400, "unknown product");
            return;
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        orderStates.put(orderId, "created");
        if (alipay) {
            Http.json(ex, 200, "{\"continuePay\":true,\"orderId\":" + Http.quote(orderId)
                    + ",\"orderStr\":" + Http.quote("out_trade_no=" + orderId + "&total_amount=" + product[4]) + "}");
        } else {
            Http.json(ex, 200, "{\"continuePay\":true,\"orderId\":" + Http.quote(orderId) + ",\"wakeupParam\":null}");
        }
    }

    private static String catalogue() {
        long now = System.currentTimeMillis() / 1000L;
        return "{\"items\":[" + plan("sale", "Spring sale", 0, now - 86400L) + "," + plan("standard", "Standard", 0, 0) + "]}";
    }

    private static String plan(String id, String name, long begin, long end) {
        StringBuilder b = new StringBuilder("{\"id\":").append(Http.quote(id)).append(",\"name\":").append(Http.quote(name))
                .append(",\"period\":{\"begin\":").append(begin).append(",\"end\":").append(end).append("},\"items\":[");
        for (int i = 0; i < PRODUCTS.length; i++) {
            String[] p = PRODUCTS[i];
            if (i > 0) b.append(',');
            b.append("{\"categoryId\":\"vip\",\"purchasePlan\":").append(Http.quote(p[1]))
                    .append(",\"continuousSub\":").append(!"permanent".equals(p[1]))
                    .append(",\"freeTrial\":false,\"subscribeType\":").append(Http.quote("permanent".equals(p[1]) ? "once" : "auto"))
                    .append(",\"grade\":").append(Http.quote(p[3])).append(",\"giftSpace\":0,\"id\":").append(Http.quote(id + "_" + p[0]))
                    .append(",\"name\":").append(Http.quote(p[2])).append(",\"platform\":[\"android\"]")
                    .append(",\"price\":{\"channel\":\"huawei\",\"currency\":\"CNY\",\"defaultCurrency\":\"CNY\",\"defaultPrice\":")
                    .append(Http.quote(p[4])).append(",\"price\":").append(Http.quote(p[4])).append(",\"productID\":").append(Http.quote(p[0]))
                    .append("},\"priority\":").append(i).append(",\"trackId\":").append(Http.quote(id + "-" + i))
                    .append(",\"validDuration\":{\"begin\":").append(begin).append(",\"end\":").append(end).append("}}");
        }
        return b.append("]}").toString();
    }
}
