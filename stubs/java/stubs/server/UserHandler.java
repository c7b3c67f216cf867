package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user center: SMS codes, login by phone code or by a Huawei ID token, token refresh, logout,
 * account destruction, phone binding, and the user's VIP and online state.
 * <ul>
 * <li>POST /usercenter/v1/verify-code/send {cc, mobile, type}: makes a 4-digit code for the number.
 *     There is no SMS here: {@link #lastCode} gives the code to the test that asked for it.</li>
 * <li>POST /usercenter/v1/login/verify-code {cc, mobile, verifyCode}: the user (made on first
 *     login, firstLogin true) with a fresh token; a wrong code answers 400 code 10537, a number
 *     that is not 11 digits 400 code 10536.</li>
 * <li>POST /usercenter/v1/login/huawei (form identifyToken): the user of that Huawei ID.</li>
 * <li>POST /usercenter/v1/login/refresh-token, POST /usercenter/v1/login/logout (form cid),
 *     POST /usercenter/v1/account/login-destroy: for the user of the PG-UserToken header
 *     (401 code 10401 without a valid one).</li>
 * <li>POST /usercenter/v1/account/bind-mobile {cc, mobile}, POST
 *     /usercenter/v1/account/verify-bind-mobile {cc, mobile, verifyCode}: binds the number.</li>
 * <li>GET /v1/user/vip: "none": no purchase is ever verified here (no store key); only a redeemed
 *     membership code ({@link #grantVip}, CouponHandler) gives the account a VIP until its end.</li>
 * <li>GET /v1/user/check-online: logout true when the token was replaced by a later login.</li>
 * </ul>
 */
public final class UserHandler implements HttpHandler {

    public static final int CODE_VERIFY_CODE_ERROR = 10537;
    public static final int CODE_PHONE_INVALID = 10536;
    public static final int CODE_NOT_LOGGED_IN = 10401;
    /** Lifetime of a token, in seconds. */
    public static final long TOKEN_SECONDS = 30L * 24 * 3600;

    private static final Pattern MOBILE = Pattern.compile("^\\d{11}$");

    private static final class User {
        final String userId;
        String mobile;
        final String huaweiId;
        String token;
        long tokenEnd;
        final long regTime;
        boolean loggedInBefore;

        User(String userId, String mobile, String huaweiId) {
            this.userId = userId;
            this.mobile = mobile == null ? "" : mobile;
            this.huaweiId = huaweiId;
            this.regTime = System.currentTimeMillis() / 1000L;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    /** Tokens that a later login replaced: check-online tells their holders to log out. */
    private final Map<String, Boolean> replacedTokens = new ConcurrentHashMap<>();
    /** Memberships that redeemed codes gave: user id to {vip, end in seconds}. */
    private final Map<String, String[]> vipGrants = new ConcurrentHashMap<>();

    /** The account's VIP becomes [vip] until [expireSeconds] (a redeemed membership code). */
    void grantVip(String userId, String vip, long expireSeconds) {
        vipGrants.put(userId, new String[] {vip, Long.toString(expireSeconds)});
    }

    /** The last code made for this number, or null: what the user would read in the SMS. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        synchronized (this) {
            switch (path) {
                case "/usercenter/v1/verify-code/send":
                case "/usercenter/v1/account/bind-mobile":
                    if (!"POST".equals(method)) break;
                    sendCode(ex, path.endsWith("bind-mobile"));
                    return;
                case "/usercenter/v1/login/verify-code":
                    if (!"POST".equals(method)) break;
                    loginByCode(ex);
                    return;
                case "/usercenter/v1/login/huawei":
                    if (!"POST".equals(method)) break;
                    loginByHuawei(ex);
                    return;
                case "/usercenter/v1/login/refresh-token":
                case "/usercenter/v1/login/logout":
                case "/usercenter/v1/account/login-destroy":
                case "/usercenter/v1/account/verify-bind-mobile":
                    if (!"POST".equals(method)) break;
                    withUser(ex, path);
                    return;
                case "/v1/user/vip":
                case "/v1/user/check-online":
                    if (!"GET".equals(method)) break;
                    withUser(ex, path);
                    return;
                default:
                    Http.error(ex, 404, "no such endpoint");
                    return;
            }
        }
        Http.error(ex, 405, "method not allowed");
    }

    private void sendCode(HttpExchange ex, boolean binding) throws IOException {
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String mobile = field(body, "mobile");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            Http.error(ex, 400, CODE_PHONE_INVALID, "invalid phone number");
            return;
        }
        if (binding && tokenUser(ex) == null) {
            Http.error(ex, 401, CODE_NOT_LOGGED_IN, "not logged in");
            return;
        }
        codes.put(mobile, String.format("%04d", random.nextInt(10000)));
        Http.json(ex, 200, "");
    }

    /** Checks and uses up the code of a number; answers the error itself when it does not match. */
    private boolean takeCode(HttpExchange ex, String mobile, String code) throws IOException {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            Http.error(ex, 400, CODE_PHONE_INVALID, "invalid phone number");
            return false;
        }
        String expected = codes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            Http.error(ex, 400, CODE_VERIFY_CODE_ERROR, "verify code error");
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private void loginByCode(HttpExchange ex) throws IOException {
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        String mobile = field(body, "mobile");
        if (!takeCode(ex, mobile, field(body, "verifyCode"))) return;
        User user = null;
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) user = u;
        }
        if (user == null) {
            user = new User(UUID.randomUUID().toString(), mobile, null);
            users.put(user.userId, user);
        }
        Http.json(ex, 200, login(user));
    }

    private void loginByHuawei(HttpExchange ex) throws IOException {
        String token = form(new String(Http.body(ex), StandardCharsets.UTF_8)).get("identifyToken");
        if (token == null || token.isEmpty()) {
            Http.error(ex, 400, "identifyToken missing");
            return;
        }
        User user = null;
        for (User u : users.values()) {
            if (token.equals(u.huaweiId)) user = u;
        }
        if (user == null) {
            user = new User(UUID.randomUUID().toString(), null, token);
            users.put(user.userId, user);
        }
        Http.json(ex, 200, login(user));
    }

    /** Gives the user a new token (a previous one is replaced) and answers the user info. */
    private String login(User user) {
        boolean first = !user.loggedInBefore;
        user.loggedInBefore = true;
        if (user.token != null) replacedTokens.put(user.token, Boolean.TRUE);
        newToken(user);
        return userJson(user, first, true);
    }

    private void newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.tokenEnd = System.currentTimeMillis() / 1000L + TOKEN_SECONDS;
    }

    private User tokenUser(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("PG-UserToken");
        if (token == null) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    private void withUser(HttpExchange ex, String path) throws IOException {
        if (path.equals("/v1/user/check-online")) {
            String token = ex.getRequestHeaders().getFirst("PG-UserToken");
            boolean replaced = token != null && replacedTokens.containsKey(token);
            Http.json(ex, 200, "{\"logout\":" + replaced + "}");
            return;
        }
        User user = tokenUser(ex);
        if (user == null) {
            Http.error(ex, 401, CODE_NOT_LOGGED_IN, "not logged in");
            return;
        }
        switch (path) {
            case "/usercenter/v1/login/refresh-token":
                replacedTokens.remove(user.token);
                newToken(user);
                Http.json(ex, 200, "{\"token\":" + Http.quote(user.token) + ",\"tokenExpire\":" + TOKEN_SECONDS
                        + ",\"tokenEnd\":" + user.tokenEnd + "}");
                return;
            case "/usercenter/v1/login/logout":
                user.token = null;
                Http.json(ex, 200, "");
                return;
            case "/usercenter/v1/account/login-destroy":
                users.remove(user.userId);
                Http.json(ex, 200, "");
                return;
            case "/usercenter/v1/account/verify-bind-mobile": {
                String body = new String(Http.body(ex), StandardCharsets.UTF_8);
                String mobile = field(body, "mobile");
                if (!takeCode(ex, mobile, field(body, "verifyCode"))) return;
                user.mobile = mobile;
                Http.json(ex, 200, userJson(user, false, false));
                return;
            }
            default: { // "/v1/user/vip"
                String[] grant = vipGrants.get(user.userId);
                if (grant != null && Long.parseLong(grant[1]) > System.currentTimeMillis() / 1000L) {
                    Http.json(ex, 200, "{\"vip\":" + Http.quote(grant[0]) + ",\"stage\":\"validPeriod\",\"grade\":\"vip\",\"creatorBadge\":\"\",\"expire\":" + grant[1] + "}");
                    return;
                }
                Http.json(ex, 200, "{\"vip\":\"none\",\"stage\":\"no\",\"grade\":\"none\",\"creatorBadge\":\"\",\"expire\":0}");
            }
        }
    }

    private static String userJson(User user, boolean firstLogin, boolean withToken) {
        StringBuilder b = new StringBuilder("{");
        b.append("\"avatar\":\"\",\"backgroundPic\":\"\",\"cc\":86,\"desc\":\"\",\"email\":\"\",");
        b.append("\"forgetPass\":0,\"gender\":0,\"language\":\"zh\",");
        b.append("\"lastLoginTime\":").append(System.currentTimeMillis() / 1000L).append(',');
        b.append("\"mobile\":").append(Http.quote(user.mobile)).append(',');
        b.append("\"nickname\":").append(Http.quote(nickname(user))).append(',');
        b.append("\"regDateTime\":").append(user.regTime).append(",\"setPass\":0,\"third\":null,");
        if (withToken) {
            b.append("\"firstLogin\":").append(firstLogin).append(',');
            b.append("\"token\":").append(Http.quote(user.token)).append(',');
            b.append("\"tokenEnd\":").append(user.tokenEnd).append(',');
            b.append("\"tokenExpire\":").append(TOKEN_SECONDS).append(',');
        }
        b.append("\"userId\":").append(Http.quote(user.userId)).append('}');
        return b.toString();
    }

    private static String nickname(User user) {
        if (user.mobile.length() == 11) return "user" + user.mobile.substring(7);
        return "user" + user.userId.substring(0, 4);
    }

    /** A string field of a flat JSON object. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String part : body.split("&")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            out.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The id of the account signed in with the request's token (PG-UserToken), or null. */
    public String userIdOf(HttpExchange ex) {
        User user = tokenUser(ex);
        return user == null ? null : user.userId;
    }
}
