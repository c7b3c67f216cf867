/*
 * Gathers URL percent-encoding and decoding, query splitting, default-port lookup, okio path
 * conversion, composition-depth, frame-range and sorted-search helpers in a companion object, next
 * to a class that implements several library callback interfaces. The encode and decode routines
 * scan for the first character that needs rewriting and return a plain substring when there is
 * none; otherwise they copy the untouched prefix into an okio Buffer and rewrite the rest. An
 * instance carries one field, kind, which d() uses to choose which content provider to read a
 * device identifier from. Several other overrides do nothing or return fixed values, and stack
 * traces over 1024 frames are cut down to their two ends.
 */
package org.apache.tika.fork

import ai.cyvevia.video.editor.preset.model.AppearancePreset
import ai.cyvevia.video.editor.preset.model.EntrancePreset
import ai.cyvevia.video.editor.preset.model.CombinationPreset
import ai.cyvevia.video.editor.preset.model.PresetType
import android.content.Context
import android.database.Cursor
import android.graphics.PointF
import android.net.Uri
import android.os.SystemClock
import app.timeline2.AnimatedProperty
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.evnolia.EditorHelper
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.stream.UrlLoader
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.datatransport.runtime.time.Clock
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.renbenix.cyvevia.model.domain.KeyFrame
import flyme.ActivityThreadHelper
import flyme.OaidCache
import flyme.RangeSorter
import java.io.File
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.Internal
import okhttp3.Authenticator
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.parseHexDigit
import okio.Buffer
import okio.Path
import okio.Path.Companion.toPath
import vivo.IdentifierManager
import vivo.IdentifierObserver

// kind selects which OAID provider d() reads from (19: Flyme, otherwise vivo).
class CompositeHelper(@JvmField val kind: Int) : StackTraceTrimmingStrategy, ModelLoaderFactory<Any, InputStream>,
    Clock, Authenticator, CookieJar, FactoryPools.Resetter<Any>,
    Internal.EnumLiteMap<ProtoBuf.Modality>, com.alipay.sdk.m.b.b_2 {
    companion object{
        /** Upper-case hex digits of a %XX escape (okhttp keeps its own table internal). */
        private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        /**
         * Returns 0 for a non-composition layer or one with no tracks, otherwise 1 plus the
         * deepest child; a composition whose only track holds a plain layer gives 1. A null or
         * empty track anywhere makes the whole call return 0, even after other tracks were
         * scanned.
         */
        @JvmStatic
        fun maxDepth(layer: Layer2): Int {
            if (layer is CompositionLayer) {
                val list = layer.layers
                if (list != null && list.isNotEmpty()) {
                    var depth = 0
                    for (track in list) {
                        val children = track.layers
                        if (children != null && children.isNotEmpty()) {
                            for (entry in children.entries) {
                                // Track children live in a map, so each value is cast to Layer2
                                // before recursing.
                                val childDepth = maxDepth(entry.value as Layer2)
                                if (childDepth > depth) {
                                    depth = childDepth
                                }
                            }
                        } else {
                            return 0
                        }
                    }
                    // Counts this composition's own level on top of its deepest child.
                    depth++
                    return depth
                }
            }
            return 0
        }

        /**
         * Bit 1 of flags starts at 0 instead of pos and bit 2 ends at s.length instead of limit.
         * If no code point in range needs escaping, the substring comes back as is; with encodeSet
         * " ", "a b" becomes "a%20b".
         */
        @JvmStatic
        fun percentEncode(
            s: String,
            pos: Int,
            encodeSet: String,
            limit: Int,
            flags: Int,
        ): String {
            val startIndex = if ((flags and 1) != 0) 0 else pos
            val endIndex = if ((flags and 2) != 0) s.length else limit
            // A set bit (8, 0x10, 0x20, 0x40) turns the matching option off.
            val canonical = (flags and 8) == 0
            val requireValidPercent = (flags and 0x10) == 0
            val plusIsSpace = (flags and 0x20) == 0
            val allowNonAscii = (flags and 0x40) == 0
            var index = startIndex
            while (index < endIndex) {
                val codePointAt = s.codePointAt(index)
                // Same test as the rewrite loop below, negated: the first code point that fails it
                // starts the slow path.
                if ((codePointAt < 32
                            || codePointAt == 127
                            || ((codePointAt >= 128)
                            && (!allowNonAscii))
                            || encodeSet.contains(codePointAt.toChar())
                            || (codePointAt == 37
                            && (!canonical
                            || (requireValidPercent
                            && (!isPercentEncodedAt(index, endIndex, s)))))
                            || (codePointAt == 43
                            && plusIsSpace))
                ) {
                    val out =
                        Buffer()
                    // Everything before the first offending code point is copied unchanged.
                    out.writeUtf8(s, startIndex, index)
                    var utf8Buffer: Buffer? = null
                    while (index < endIndex) {
                        val cp = s.codePointAt(index)
                        // Tab, line feed, form feed and carriage return are skipped only in
                        // canonical mode.
                        if (canonical && (cp == 9
                                    || cp == 10
                                    || cp == 12
                                    || cp == 13)
                        ) {
                            // Whitespace is dropped from canonical input.
                        } else if (cp == 43 && plusIsSpace) {
                            // With plus-as-space on, '+' stays literal in canonical mode and
                            // becomes %2B otherwise; with it off, '+' falls through to the tests
                            // below.
                            out.writeUtf8(if (canonical) "+" else "%2B")
                        } else if ((cp >= 32)
                            && (cp != 127)
                            && ((cp < 128) || allowNonAscii)
                            && (!encodeSet.contains(cp.toChar()))
                            && (cp != 37
                                    || (canonical
                                    && ((!requireValidPercent)
                                    || isPercentEncodedAt(
                                index, endIndex, s
                            ))))
                        ) {
                            // A '%' is kept only in canonical mode, and then only when valid
                            // escapes are not required or a valid %XX starts here.
                            out.writeUtf8CodePoint(cp)
                        } else {
                            // One scratch buffer is created lazily and reused for every escaped
                            // code point; draining it below leaves it empty for the next.
                            val buf: Buffer
                            if (utf8Buffer != null) {
                                buf = utf8Buffer
                            } else {
                                buf =
                                    Buffer()
                                utf8Buffer = buf
                            }
                            // The code point is written as UTF-8 so each of its bytes gets its own
                            // escape: U+00E9 gives bytes C3 A9, hence "%C3%A9".
                            buf.writeUtf8CodePoint(cp)
                            while (!buf.exhausted()) {
                                val b = buf.readByte()
                                out.writeByte(37)
                                // High nibble first: byte 0x2F yields '2' then 'F'.
                                out.writeByte(
                                    HEX_DIGITS[
                                                        b.toInt()
                                                            shr 4
                                                            and 0xf
                                    ].code
                                )
                                out.writeByte(
                                    HEX_DIGITS[
                                                        b.toInt()
                                                            and 0xf].code
                                )
                            }
                        }
                        // Steps over both chars of a surrogate pair, so supplementary code points
                        // are encoded once.
                        index += Character.charCount(cp)
                    }
                    return out.readUtf8()
                }
                index += Character.charCount(codePointAt)
            }
            return s.substring(startIndex, endIndex)
        }

        /**
         * Gives 80 for "http", 443 for "https" and -1 for anything else, matching
         * case-sensitively. The hash comparison only narrows the case; the equals check decides.
         */
        @JvmStatic
        fun defaultPort(scheme: String): Int {
            val hashCode = scheme.hashCode()
            if (hashCode != 3213448) {
                if (hashCode == 99617003 && scheme == "https") {
                    return 443
                }
            } else if (scheme == "http") {
                return 80
            }
            return -1
        }

        /**
         * Wraps okio's String.toPath, which collapses "." and ".." segments only when normalize is
         * true.
         */
        @JvmStatic
        fun toPath(s: String, normalize: Boolean): Path = s.toPath(normalize)

        @JvmStatic
        fun fileToPath(file: File): Path {
            val separator = Path.DIRECTORY_SEPARATOR
            val path = file.toString()
            return toPath(path, false)
        }

        @JvmStatic
        fun updateKeyFrame(
            frameIndex: Int,
            newFrameIndex: Int?,
            newType: Int?,
            inControl: PointF?,
            outControl: PointF?,
            property: AnimatedProperty
        ): ArrayList<KeyFrame>? {
            // The key-frame edit belongs to the property; this name is kept for its callers here.
            return AnimatedProperty.updateKeyFrame(frameIndex, newFrameIndex, newType, inControl, outControl, property)
        }

        /**
         * Expects list sorted ascending. A hit returns (index, index+1); a miss returns the
         * neighbours around key. For [10, 20, 30], key 25 ends with high 1 and low 2, giving (1,
         * 2); key 40 gives (2, -1); key 5 gives (-1, 0); an empty list gives (-1, -1).
         */
        @JvmStatic
        fun binarySearchRange(list: List<Int>, key: Int): Pair<Int, Int> {
            var low = 0
            var high = list.size - 1

            while (low <= high) {
                val mid = (low + high) / 2
                when {
                    list[mid] == key -> return Pair(mid, mid + 1)
                    list[mid] < key -> low = mid + 1
                    else -> high = mid - 1
                }
            }

            return when {
                // Key above every element: no upper neighbour, marked with -1.
                low == list.size -> Pair(list.size - 1, -1)
                // Key below every element: no lower neighbour, marked with -1.
                high == -1 -> Pair(-1, 0)
                else -> Pair(high, low)
            }
        }

        /**
         * Length is first clamped to the layer's frame count, and frame is turned into an offset
         * from startFrame, which is 0 when frame falls outside the layer. For a 100-frame layer
         * starting at 10, length 30 and frame 90, the offset is 80, and because 100 - 80 < 30 the
         * start slides back to 70, giving 70..100. IntRange includes both ends.
         */
        @JvmStatic
        fun presetRange(layer: Layer2, length: Int, frame: Int, presetType: PresetType): IntRange {
            val frameCount = layer.frameCount
            val clampedLength = if(length > frameCount) frameCount else length
            val startFrame = layer.startFrame
            // A frame equal to startFrame + frameCount still counts as inside, giving offset
            // frameCount and so a window that ends at the layer's end.
            val offset = if(frame > startFrame + frameCount || startFrame > frame) 0 else frame - startFrame
            val start = if(frameCount-offset < clampedLength) frameCount-clampedLength else offset
            // EntrancePreset takes the first clampedLength frames, AppearancePreset the
            // last, and CombinationPreset the whole layer. Any other preset uses the window at
            // frame.
            return if(presetType == EntrancePreset.INSTANCE) {
                IntRange(0, clampedLength)
            } else if(presetType == AppearancePreset.INSTANCE){
                IntRange(frameCount - clampedLength, frameCount)
            } else if(presetType == CombinationPreset.INSTANCE){
                IntRange(0, frameCount)
            } else {
                IntRange(start, start + clampedLength)
            }
        }

        /**
         * True only when a full %XX sits at pos with its last digit before limit; "%2F" at pos 0
         * with limit 3 passes, while "%2" does not.
         */
        @JvmStatic
        fun isPercentEncodedAt(pos: Int, limit: Int, s: String): Boolean {
            val end = pos + 2
            return end < limit
                    && (s[pos] == '%')
                    && (s[pos + 1].parseHexDigit() != -1)
                    && (s[end].parseHexDigit() != -1)
        }

        /**
         * Flags bits 1 and 2 widen the range as in percentEncode. Decoded bytes collect in a
         * Buffer and are read back as UTF-8, so "%C3%A9" becomes one character and "a%20b+c"
         * becomes "a b c".
         */
        @JvmStatic
        fun percentDecode(
            s: String,
            pos: Int,
            limit: Int,
            flags: Int,
        ): String {
            val startIndex = if ((flags and 1) != 0) 0 else pos
            val endIndex = if ((flags and 2) != 0) s.length else limit
            // A set bit 4 turns plus-as-space decoding off.
            val plusIsSpace = (flags and 4) == 0
            var index = startIndex
            while (index < endIndex) {
                val ch = s[index]

                // Only '%' and, when enabled, '+' can change the output; without them the
                // substring is returned untouched.
                if ((ch == '%') || ((ch == '+') && plusIsSpace)) {
                    val out =
                        Buffer()
                    out.writeUtf8(s, startIndex, index)
                    while (index < endIndex) {
                        val cp = s.codePointAt(index)
                        val hexEnd = index + 2
                        // A '%' too close to the end, or followed by non-hex digits as in "%G1",
                        // is copied literally by the fall-through below.
                        if ((cp == 37) && (hexEnd < endIndex)) {
                            val high = s[index + 1].parseHexDigit()
                            val low = s[hexEnd].parseHexDigit()
                            if ((high != -1) && (low != -1)) {
                                out.writeByte((high shl 4) + low)
                                // The '%' is one char, so this moves past all three chars of the
                                // escape.
                                index = Character.charCount(cp) + hexEnd
                                continue
                            }
                        } else if ((cp == 43) && plusIsSpace) {
                            out.writeByte(32)
                            ++index
                            continue
                        }
                        // Any other code point is re-encoded as UTF-8 into the same byte stream as
                        // the decoded escapes.
                        out.writeUtf8CodePoint(cp)
                        index += Character.charCount(cp)
                    }
                    return out.readUtf8()
                }
                ++index
            }
            return s.substring(startIndex, endIndex)
        }

        /**
         * Returns a flat list of alternating names and values, with null for a name that has no
         * '='; "a=1&b" gives [a, 1, b, null]. Nothing is percent-decoded. An empty string, or a
         * trailing '&', adds the pair ["", null], because the loop also runs when pos equals the
         * length.
         */
        @JvmStatic
        fun parseQuery(s: String): ArrayList<String?> {
            val list = ArrayList<String?>()
            var pos = 0

            var ampersand: Int
            while (pos <= s.length) {
                ampersand = s.indexOf('&', pos)
                if (ampersand == -1) {
                    ampersand = s.length
                }
                val equalsIndex = s.indexOf('=', pos)
                // An '=' after the next '&' belongs to a later pair, so this pair has no value.
                if ((equalsIndex == -1) || (equalsIndex > ampersand)) {
                    list.add(s.substring(pos, ampersand))
                    list.add(null)
                } else {
                    list.add(s.substring(pos, equalsIndex))
                    list.add(s.substring(equalsIndex + 1, ampersand))
                }
                pos = ampersand + 1
            }
            return list
        }
    }

    /**
     * Fixes kind at 24, so d() on such an instance takes the non-19 branch.
     */
    constructor(helper: EditorHelper) : this(24)

    // getIapManager/getWeChatApi are IapManager.getInstance and WeChatApi.getInstance (moved there).

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, InputStream> {
        // The GlideUrl-to-InputStream loader from the multi-factory is wrapped in UrlLoader and
        // cast, so models passed in must be ones that UrlLoader can handle.
        @Suppress("UNCHECKED_CAST")
        return UrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java)) as ModelLoader<Any, InputStream>
    }

    override fun teardown() {
    }

    override fun getTime(): Long {
        // Elapsed time since boot, including deep sleep, so wall-clock changes do not affect it.
        return SystemClock.elapsedRealtime()
    }

    override fun reset(item: Any) {
    }

    /**
     * Returning null tells OkHttp not to retry after an authentication challenge.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return null
    }

    override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
    }

    /**
     * No cookies are ever attached, and saveFromResponse keeps none.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    // Reads the device OAID from the Flyme provider (kind 19) or the vivo provider.
    override fun d(context: Context?): String? {
        // Stays null unless one of the providers below produces a value.
        var result: String? = null
        when (kind) {
            19 -> {
                if (context != null) {
                    var application: Context? = null
                    try {
                        // The reflective lookup is stored in a shared static field, so it happens
                        // once and later calls reuse it.
                        if (ActivityThreadHelper.currentApplicationMethod == null) {
                            ActivityThreadHelper.currentApplicationMethod = Class.forName("android.app.ActivityThread")
                                .getMethod("currentApplication").apply {
                                    isAccessible = true
                                }
                        }
                        // Any failure in the lookup or the invoke leaves application null, which
                        // skips the provider branch entirely.
                        application = ActivityThreadHelper.currentApplicationMethod.invoke(null) as Context
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }

                    if (application != null && RangeSorter.getInstance().isSupported(application, false)) {
                        val configProvider = RangeSorter.getInstance()
                        val applicationContext = context.applicationContext
                        val cache = configProvider.cache as OaidCache
                        // A cached value is returned while its expiry, in wall-clock milliseconds,
                        // is still ahead.
                        if (cache.expireTime > System.currentTimeMillis()) {
                            result = cache.value
                        } else if (configProvider.isSupported(applicationContext, true)) {
                            val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
                            var cursor: Cursor? = null
                            try {
                                cursor = applicationContext.contentResolver
                                    .query(uri, null, null, arrayOf(cache.selectionArg), null)
                                if (cursor != null) {
                                    val queryResult = RangeSorter.parseResult(cursor)
                                    result = queryResult.value as String?
                                    cache.value = result
                                    cache.expireTime = queryResult.expireTime
                                    // Any code other than 1000 invalidates the provider's support
                                    // state, while the returned value stays cached until its
                                    // expiry.
                                    if (queryResult.code != 1000) {
                                        configProvider.invalidate(applicationContext)
                                        if (!configProvider.isSupported(applicationContext, false)) {
                                            val supported = configProvider.isSupported(applicationContext, true)
                                            "not support, forceQuery isSupported: " + supported.toString()
                                        }
                                    }
                                } else if (configProvider.isSupported(applicationContext, false)) {
                                    val supported = configProvider.isSupported(applicationContext, true)
                                    "forceQuery isSupported : " + supported.toString()
                                }
                            } catch (e: java.lang.Exception) {
                                e.message
                            } finally {
                                // The cursor is closed whether parsing succeeded or threw.
                                cursor?.close()
                            }
                        }
                    }
                }
            }
            else -> {
                if (context != null) {
                    // getInstance is called before each read of the static supported flag.
                    IdentifierManager.getInstance(context)
                    if (IdentifierManager.supported) {
                        IdentifierManager.getInstance(context)
                        if (IdentifierManager.supported) {
                            result = IdentifierManager.oaid
                            if (result == null) {
                                // When no identifier is held yet, a query is issued, and an
                                // observer on the provider URI is registered once, since the field
                                // is checked for null first.
                                IdentifierManager.query(0)
                                if (IdentifierManager.observer == null) {
                                    val appContext = IdentifierManager.appContext
                                    val manager = IdentifierManager.instance
                                    val observer = IdentifierObserver(null)
                                    observer.manager = manager
                                    observer.type = 0
                                    IdentifierManager.observer = observer
                                    appContext.contentResolver
                                        .registerContentObserver(
                                            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                            true, IdentifierManager.observer
                                        )
                                }
                                // Re-read after the query; it may still be null.
                                result = IdentifierManager.oaid
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    override fun findValueByNumber(number: Int): ProtoBuf.Modality? {
        // Maps a protobuf enum number to Modality; unknown numbers give null.
        return ProtoBuf.Modality.valueOf(number)
    }

    // Keeps the first and last 512 frames of traces longer than 1024 frames.
    override fun getTrimmedStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stacktrace.size <= 1024) {
            return stacktrace
        }
        // With 2000 frames, indices 0 to 511 and 1488 to 1999 are kept, filling all 1024 slots so
        // the cast below holds no nulls.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(stacktrace, 0, trimmed, 0, 512)
        System.arraycopy(stacktrace, stacktrace.size - 512, trimmed, 512, 512)
        @Suppress("UNCHECKED_CAST")
        return trimmed as Array<StackTraceElement>
    }
}
