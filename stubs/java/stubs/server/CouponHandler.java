package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Redeem codes (CouponApi), for the signed-in account (PG-UserToken). A code exists only once it
 * was given to the server ({@link #giveMemberCode}, {@link #givePointsCode}); each is used once.
 * <ul>
 * <li>POST /v1/coupon/apply {code}: a membership code. The account's VIP (UserHandler,
 *     GET /v1/user/vip) becomes "operation" for the code's days.</li>
 * <li>POST /v1/coupon/applyPoints {code}: a points code ({"type","amount"}); "export" points
 *     are added to the account's free exports (ExportGiftHandler).</li>
 * </ul>
 * A code that was never given (or given for the other endpoint) answers 404, an expired one 410,
 * a used one 411; without a signed-in account, 401.
 */
public final class CouponHandler implements HttpHandler {

    private static final class Code {
        final boolean member;
        final int days;
        final String type;
        final int amount;
        final long usableUntil;
        String usedBy;

        Code(boolean member, int days, String type, int amount, long usableUntil) {
            this.member = member;
            this.days = days;
            this.type = type;
            this.amount = amount;
            this.usableUntil = usableUntil;
        }
    }

    private final UserHandler users;
    private final ExportGiftHandler gifts;
    private final Map<String, Code> codes = new ConcurrentHashMap<>();

    CouponHandler(UserHandler users, ExportGiftHandler gifts) {
        this.users = users;
        this.gifts = gifts;
    }

    /** A membership code of [days] days, usable until [usableUntilMillis]. */
    public void giveMemberCode(String code, int days, long usableUntilMillis) {
        codes.put(code, new Code(true, days, null, 0, usableUntilMillis));
    }

    /** A points code of [amount] points of [type] ("export": free exports), usable until [usableUntilMillis]. */
    public void givePointsCode(String code, String type, int amount, long usableUntilMillis) {
        codes.put(code, new Code(false, 0, type, amount, usableUntilMillis));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean member = path.equals("/v1/coupon/apply");
        if (!member && !path.equals("/v1/coupon/applyPoints")) {
            Http.error(ex, 404, "no such endpoint");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            Http.error(ex, 405, "method not allowed");
            return;
        }
        String code = UserHandler.field(new String(Http.body(ex), StandardCharsets.UTF_8), "code");
        String userId = users.userIdOf(ex);
        if (userId == null) {
            Http.error(ex, 401, UserHandler.CODE_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Code given = code == null ? null : codes.get(code.trim());
        synchronized (this) {
            if (given == null || given.member != member) {
                Http.error(ex, 404, "redeem code not found");
                return;
            }
            if (given.usedBy != null) {
                Http.error(ex, 411, "redeem code used");
                return;
            }
            if (System.currentTimeMillis() > given.usableUntil) {
                Http.error(ex, 410, "redeem code expired");
                return;
            }
            given.usedBy = userId;
        }
        if (member) {
            long expire = System.currentTimeMillis() / 1000L + given.days * 24L * 3600L;
            users.grantVip(userId, "operation", expire);
            Http.json(ex, 200, "{\"vip\":\"operation\",\"expire\":" + expire + "}");
        } else {
            if ("export".equals(given.type)) gifts.add(userId, given.amount);
            Http.json(ex, 200, "{\"type\":" + Http.quote(given.type) + ",\"amount\":" + given.amount + "}");
        }
    }
}
