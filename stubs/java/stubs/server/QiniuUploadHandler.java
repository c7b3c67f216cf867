package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Qiniu cloud storage's upload host, which the Qiniu SDK (com.qiniu:qiniu-android-sdk)
 * uploads the program's files to. When the setting `cyvevia.server.url` is set, the program's
 * uploader (uploader.UploadUtils) gives the SDK a fixed zone whose up host is this server.
 * POST / is Qiniu's form upload: a multipart form with `token`, `key`, `file` (and `crc32`). The
 * token is one that {@link #token} made for OpsHandler's `POST /v1/upload/token`, Qiniu-shaped
 * (`ak:sign:base64url(policy)`, policy `{"scope":"bucket:prefix","isPrefixalScope":1,"deadline":s}`),
 * signed with a random secret of this process (no Qiniu key exists here). A file whose token is
 * valid, unexpired and whose scope covers its key is stored under the CDN handler at that key
 * (`GET /cdn/{key}` serves it) and answered `{"key","hash"}` (hash: Qiniu's etag); a bad token gets
 * 401, a key outside the scope 403, a crc32 that does not match 406. Files above the SDK's put
 * threshold come by Qiniu's resumable upload (mkblk, bput, mkfile), stored the same way.
 */
public final class QiniuUploadHandler implements HttpHandler {

    static final String BUCKET = "cyvevia";
    private static final String ACCESS_KEY = "loopback";
    private static final byte[] SECRET = new byte[20];
    private static final int BLOCK = 4 * 1024 * 1024;

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    private final CdnHandler cdn;

    /** The blocks of resumable uploads under way, by their last ctx. */
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();

    public QiniuUploadHandler(CdnHandler cdn) {
        this.cdn = cdn;
    }

    /** An upload token for the keys that start with [prefix], valid for an hour. */
    static String token(String prefix) {
        String policy = "{\"scope\":" + Http.quote(BUCKET + ":" + prefix) + ",\"isPrefixalScope\":1,\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(sign(encoded)) + ":" + encoded;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(ex.getRequestMethod())) {
            Http.error(ex, 404, "no such endpoint: " + path);
        } else if ("/".equals(path) && contentType != null && contentType.contains("boundary=")) {
            Map<String, byte[]> form = multipart(Http.body(ex), contentType.substring(contentType.indexOf("boundary=") + 9));
            String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
            byte[] file = form.get("file");
            CRC32 crc = new CRC32();
            crc.update(file == null ? new byte[0] : file);
            if (file != null && form.containsKey("crc32") && !String.valueOf(crc.getValue()).equals(new String(form.get("crc32"), StandardCharsets.UTF_8))) {
                Http.error(ex, 406, "crc32 not match");
            } else {
                store(ex, token, key, file);
            }
        } else if (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
            resumable(ex, path.substring(1).split("/"));
        } else {
            Http.error(ex, 404, "no such endpoint: " + path);
        }
    }

    /**
     * Qiniu's resumable upload (files above the SDK's put threshold): POST /mkblk/{size} starts a
     * block with its first chunk, /bput/{ctx}/{offset} adds a chunk, /mkfile/{size}/.../key/{b64}
     * joins the blocks whose last ctx the body lists; each call carries `Authorization: UpToken t`.
     */
    private void resumable(HttpExchange ex, String[] seg) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : "";
        if (policy(token) == null) {
            Http.error(ex, 401, "bad token");
            return;
        }
        byte[] body = Http.body(ex);
        if (seg[0].equals("mkfile")) {
            String key = null;
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx);
                if (block == null) {
                    Http.error(ex, 701, "unknown ctx");
                    return;
                }
                block.writeTo(file);
            }
            if (seg.length < 2 || !String.valueOf(file.size()).equals(seg[1])) {
                Http.error(ex, 400, "size does not match the blocks");
                return;
            }
            store(ex, token, key, file.toByteArray());
            return;
        }
        String ctx = seg[0].equals("mkblk") ? UUID.randomUUID().toString() : seg.length > 2 ? seg[1] : "";
        ByteArrayOutputStream block = seg[0].equals("mkblk") ? new ByteArrayOutputStream() : blocks.get(ctx);
        if (block == null || (seg[0].equals("bput") && !String.valueOf(block.size()).equals(seg[2]))) {
            Http.error(ex, 701, "unknown ctx or offset");
            return;
        }
        blocks.put(ctx, block);
        block.write(body);
        CRC32 crc = new CRC32();
        crc.update(body);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        Http.json(ex, 200, "{\"ctx\":" + Http.quote(ctx) + ",\"checksum\":\"\",\"crc32\":" + crc.getValue()
                + ",\"offset\":" + block.size() + "}");
    }

    /** Stores [file] under [key] when [token] is valid, unexpired and its scope covers the key. */
    private void store(HttpExchange ex, String token, String key, byte[] file) throws IOException {
        String policy = policy(token);
        if (policy == null) {
            Http.error(ex, 401, "bad token");
            return;
        }
        Matcher deadline = Pattern.compile("\"deadline\"\\s*:\\s*(\\d+)").matcher(policy);
        if (!deadline.find() || Long.parseLong(deadline.group(1)) < System.currentTimeMillis() / 1000) {
            Http.error(ex, 401, "token out of date");
            return;
        }
        String scope = OpsHandler.field(policy, "scope");
        if (file == null || key == null) {
            Http.error(ex, 400, "file and key are required");
            return;
        }
        if (scope == null || !scope.startsWith(BUCKET + ":") || !key.startsWith(scope.substring(BUCKET.length() + 1))) {
            Http.error(ex, 403, "key doesn't match with scope");
            return;
        }
        cdn.files.put(key, file);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        Http.json(ex, 200, "{\"key\":" + Http.quote(key) + ",\"hash\":" + Http.quote(etag(file)) + "}");
    }

    /** The policy of an upload token that this process signed, or null. */
    private static String policy(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0])
                || !MessageDigest.isEqual(b64(sign(parts[2])).getBytes(StandardCharsets.UTF_8), parts[1].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        return new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
    }

    /** Qiniu's etag: SHA-1 of the data (one 4 MB block) or of its blocks' SHA-1s, after a prefix byte. */
    static String etag(byte[] data) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
            byte[] sha = null;
            for (int i = 0; i < blocks; i++) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, i * BLOCK, Math.min(BLOCK, data.length - i * BLOCK));
                sha = one.digest();
                all.update(sha);
            }
            byte[] out = new byte[21];
            out[0] = (byte) (blocks == 1 ? 0x16 : 0x96);
            System.arraycopy(blocks == 1 ? sha : all.digest(), 0, out, 1, 20);
            return b64(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> out = new HashMap<>();
        byte[] delimiter = ("\r\n--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd >= 0 && headersEnd < next) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(data, start, headersEnd - start, StandardCharsets.UTF_8));
                if (name.find()) out.put(name.group(1), Arrays.copyOfRange(data, headersEnd + 4, next));
            }
            at = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
