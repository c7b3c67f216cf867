package app.sign

import java.security.MessageDigest
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs a request with this secret: HMAC-SHA256 (lower-case hex) over path + method + the query
 * parameters and headers sorted by name as "name=value" pairs + the hex MD5 of the JSON body.
 * A header replaces a query parameter of the same name.
 */
fun String.signRequest(
    path: String,
    method: String,
    headers: Map<String, String>,
    queryParams: Map<String, String?>,
    body: ByteArray?,
): String {
    val sorted = TreeMap<String, String?>(queryParams + headers)
    val canonical = sorted.entries.joinToString("") { "${it.key}=${it.value}" }
    val bodyHash = body?.let { hex(MessageDigest.getInstance("MD5").digest(it)) } ?: ""
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(toByteArray(Charsets.UTF_8), "HmacSHA256"))
    return hex(mac.doFinal((path + method + canonical + bodyHash).toByteArray(Charsets.UTF_8)))
}

private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
