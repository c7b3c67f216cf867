package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The free exports of an account (ExportCountForFreeApi), for the signed-in account (PG-UserToken):
 * <ul>
 * <li>GET /v1/export/gift/config: {"register": n}, the free exports that a new account is given.</li>
 * <li>POST /v1/export/gift/register: the new account's gift, once per account ({"amount": n});
 *     a second claim answers 409.</li>
 * <li>POST /v1/waterfall/account {pointType}: the account's balance of that kind ({"amount": n});
 *     only "export" is kept.</li>
 * <li>POST /v1/waterfall/consume {id, operateType, count, preconsume}: one free export used
 *     ({"account":"export","count": left,"transactionID": id}); with none left it answers 409.</li>
 * </ul>
 * Redeemed point codes add to the balance ({@link #add}). Without a signed-in account each answers 401.
 */
public final class ExportGiftHandler implements HttpHandler {

    /** The free exports a new account is given (the config's "register"). */
    public volatile int registerGift = 3;

    private final UserHandler users;
    private final Map<String, Integer> balances = new ConcurrentHashMap<>();
    private final Set<String> registered = ConcurrentHashMap.newKeySet();

    ExportGiftHandler(UserHandler users) {
        this.users = users;
    }

    /** The free exports the account holds. */
    public int balance(String userId) {
        return balances.getOrDefault(userId, 0);
    }

    /** Adds free exports to the account (a redeemed points code). */
    void add(String userId, int amount) {
        balances.merge(userId, amount, Integer::sum);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.equals("/v1/export/gift/config") && "GET".equals(method)) {
            Http.json(ex, 200, "{\"register\":" + registerGift + "}");
            return;
        }
        boolean known = path.equals("/v1/export/gift/register") || path.equals("/v1/waterfall/account")
                || path.equals("/v1/waterfall/consume");
        if (!known) {
            Http.error(ex, 404, "no such endpoint");
            return;
        }
        if (!"POST".equals(method)) {
            Http.error(ex, 405, "method not allowed");
            return;
        }
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String userId = users.userIdOf(ex);
        if (userId == null) {
            Http.error(ex, 401, UserHandler.CODE_NOT_LOGGED_IN, "not logged in");
            return;
        }
        switch (path) {
            case "/v1/export/gift/register":
                if (!registered.add(userId)) {
                    Http.error(ex, 409, "register gift already claimed");
                    return;
                }
                add(userId, registerGift);
                Http.json(ex, 200, "{\"amount\":" + registerGift + "}");
                return;
            case "/v1/waterfall/account": {
                String type = UserHandler.field(body, "pointType");
                if (!"export".equals(type)) {
                    Http.error(ex, 400, "unknown point type");
                    return;
                }
                Http.json(ex, 200, "{\"amount\":" + balance(userId) + "}");
                return;
            }
            default: { // "/v1/waterfall/consume"
                String id = UserHandler.field(body, "id");
                synchronized (this) {
                    int left = balance(userId);
                    if (left <= 0) {
                        Http.error(ex, 409, "no free exports left");
                        return;
                    }
                    balances.put(userId, left - 1);
                    Http.json(ex, 200, "{\"account\":\"export\",\"count\":" + (left - 1) + ",\"transactionID\":" + Http.quote(id) + "}");
                }
            }
        }
    }
}
