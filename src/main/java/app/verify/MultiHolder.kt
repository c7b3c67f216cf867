/*
 * Acts as one of several roles chosen by kind, reusing primary, number and secondary differently
 * for each: kind 3 compares a package's signing keys with an expected key, kind 4 keeps a capped
 * deque of records plus a second deque that is emptied on every push, kind 0 renders an HTTP
 * status line, and kind 1 stores a name, number and factory. Each method casts the shared fields,
 * so it only works on an instance built by the matching constructor.
 */
package app.verify

import ai.cyvevia.video.editor.history.IHistoryRecord
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.text.TextUtils
import app.cyvevia.util.AppUtils
import app.logging.LogClient
import app.render2.StringBuilderUtils
import app.util3.CacheManager
import okhttp3.Protocol
import java.util.concurrent.ConcurrentLinkedDeque

class MultiHolder {
    // Selects the role of this instance; 0 formats an HTTP status line
    val kind: Int
    var primary: Any? = null
    var number: Int = 0
    var secondary: Any? = null

    constructor(packageInfo: PackageInfo, number: Int, expectedKey: String) {
        kind = 3
        primary = packageInfo
        this.number = number
        secondary = expectedKey
    }

    constructor(kind: Int) {
        this.kind = kind
        if (kind == 4) {
            primary = ConcurrentLinkedDeque<Any?>()
            secondary = ConcurrentLinkedDeque<Any?>()
            number = 20
        }
    }

    constructor(protocol: Protocol, code: Int, message: String) {
        kind = 0
        primary = protocol
        number = code
        secondary = message
    }

    constructor(name: String, number: Int, factory: () -> Any?) {
        kind = 1
        secondary = name
        this.number = number
        primary = factory
    }

    /**
     * Returns true at the first signature whose derived key is non-null and differs from the
     * expected key. It skips null keys, and returns false when there are no signatures.
     */
    fun checkPublicKey(client: LogClient): Boolean {
        val baseline: String? = secondary as String?
        val sigs: Array<Signature>? = (primary as PackageInfo).signatures
        if (!sigs.isNullOrEmpty()) {
            for (sig in sigs) {
                val pubKey: String? =
                    CacheManager.getPublicKey(client, sig.toByteArray())
                // pubKey is non-null here, so a null expected key also counts as a mismatch.
                if (pubKey != null && !TextUtils.equals(pubKey, baseline)) {
                    AppUtils.logWarning(
                        client, "biz", "PublicKeyUnmatch",
                        StringBuilderUtils.concat4("Got ", pubKey, ", expected ", baseline)
                    )
                    return true
                }
            }
        }
        return false
    }

    fun pushRecord(record: IHistoryRecord) {
        (secondary as ConcurrentLinkedDeque<*>).clear()
        @Suppress("UNCHECKED_CAST")
        val queue: ConcurrentLinkedDeque<Any?> = primary as ConcurrentLinkedDeque<Any?>
        // With the default cap of 20, a full deque of 20 records drops its tail, the oldest,
        // before the new record goes on the head, so the size stays 20.
        if (queue.size > number - 1){
            queue.removeLast()
        }
        queue.push(record)
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                val builder: java.lang.StringBuilder = java.lang.StringBuilder()
                // Only HTTP_1_0 prints 1.0, and any other protocol prints HTTP/1.1. For example,
                // HTTP_1_1, 404, "Not Found" gives "HTTP/1.1 404 Not Found".
                if (primary === Protocol.HTTP_1_0) {
                    builder.append("HTTP/1.0")
                } else {
                    builder.append("HTTP/1.1")
                }
                return builder.append(' ')
                    .append(number).append(' ')
                    .append(secondary as String?).toString()
            }
            else -> return super.toString()
        }
    }

}
