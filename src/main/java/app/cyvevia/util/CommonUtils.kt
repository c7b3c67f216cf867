/*
 * Groups stateless helpers used from Kotlin and Java through @JvmStatic. Stored keyframe rows and
 * domain KeyFrame objects are converted both ways: toKeyFrame rebuilds the typed value with
 * parsePropertyValue, and toKeyFrameEntity stores the value's serialized string. The bounds checks
 * throw with messages that outOfBoundsMessage and ClampUtils.format build. Every application
 * accessor goes through getAppInstance. Request signing, duration formatting, byte reversal and
 * panel-event reporting stand alone.
 */
package app.cyvevia.util

import android.app.Application
import appcontext.AppContext
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction
import android.content.Context
import android.graphics.PointF
import app.collect.EventReporter
import app.data.entity.KeyframeEntity
import app.helper.AppHelper
import app.keyframe.KeyframeIdHelper
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import java.io.Closeable
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import com.squareup.moshi.Moshi
import log.AppLogger
import okio.ByteString.Companion.toByteString

object CommonUtils {
    @JvmField
    var initialized = false

    @JvmField
    var cachedValue: String? = null

    @JvmStatic
    @Suppress("SameParameterValue")
    fun formatResultString(resultStatus: Int, memo: String?, result: String?): String {
        // Each value is wrapped in literal braces, and nulls print as text, so (9000, null, "ok")
        // gives "resultStatus={9000};memo={null};result={ok}".
        return "resultStatus={$resultStatus};" + "memo={" + memo + "};" + "result={" + result + "}"
    }

    @JvmStatic
    fun regionMatches(
        a: ByteArray,
        aOffset: Int,
        b: ByteArray,
        bOffset: Int,
        byteCount: Int
    ): Boolean {
        // No bounds are checked, so a range that runs past either array throws
        // ArrayIndexOutOfBoundsException, and a byteCount of 0 returns true.
        for (i in 0 until byteCount) {
            if (a[aOffset + i] != b[bOffset + i]) return false
        }
        return true
    }

    // KeyframeEntity 转化为 KeyFrame
    @JvmStatic
    fun KeyframeEntity.toKeyFrame(): KeyFrame {
        // A null stored value becomes "", which parsePropertyValue returns as a
        // StringPropertyValue whatever the valueType.
        val keyFrame = KeyFrame(
            this.type,
            this.frameIndex,
            (this.value ?: "").runCatching {
                parsePropertyValue(this@toKeyFrame.valueType, this)
            }.onFailure {
                // Any parse failure, such as a NumberFormatException for an INT row holding "1.5",
                // is rethrown wrapped together with the whole entity, so the caller sees which row
                // failed.
                throw IllegalArgumentException("Failed to parse keyFrame = ${this@toKeyFrame}", it)
            }.getOrThrow(),
            PointF(this.inControlX, this.inControlY),
            PointF(this.outControlX, this.outControlY)
        )
        return keyFrame
    }

    @JvmStatic
    fun KeyFrame.toKeyFrameEntity(
        parentId: String,
        packageEffectId: String,
        propertyKey: String,
        projectId: String,
        valueType: PropertyValueType
    ): KeyframeEntity {
        val propertyValue = this.value.serialize()
        // A numeric type whose serialized value looks like a JSON object is only recorded through
        // AppLogger, and the entity is still built and returned with that value.
        if (valueType == PropertyValueType.INT || valueType == PropertyValueType.DOUBLE || valueType == PropertyValueType.FLOAT) if (propertyValue.startsWith(
                "{"
            )
        ) AppLogger.getInstance()
            .recordException(IllegalArgumentException("convert to KeyFrameEntity Failed: $this"))

        return KeyframeEntity(
            KeyframeIdHelper.getKeyframeIdentification(parentId, packageEffectId, propertyKey),
            propertyKey,
            this.frameIndex,
            this.type,
            valueType,
            propertyValue,
            this.inControl.x,
            this.inControl.y,
            this.outControl.x,
            this.outControl.y,
            projectId
        )
    }

    @JvmStatic
    fun getAppInstance(): Application {
        // The cast throws ClassCastException if AppContext holds a context that is not an
        // Application.
        return AppContext.get() as Application
    }

    // The same application under the other names that the callers use.
    @get:JvmName("appInstanceProperty")
    val appInstance: Application get() = getAppInstance()

    @JvmStatic
    fun appInstance(): Application = getAppInstance()

    @JvmStatic
    fun appContext(): Context = getAppInstance()

    @JvmStatic
    fun getAppContext(): Context = getAppInstance()

    @JvmStatic
    fun getContext(): Context = getAppInstance()

    @JvmStatic
    @Suppress("SameParameterValue")
    fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
        // The infix or binds tighter than <, so (offset or count) < 0 catches a negative value in
        // either one through the sign bit. With size 6, offset 2 and count 5, 6 - 2 = 4 < 5 and
        // the call throws.
        if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw ArrayIndexOutOfBoundsException(
                "size=" + arrayLength + " offset=" + offset + " byteCount=" + count
            )
        }
    }

    @JvmStatic
    fun closeWithSuppressed(closeable: Closeable?, exception: Throwable?) {
        if (closeable == null) return
        // Without a pending exception, a failure in close propagates to the caller.
        if (exception == null) {
            closeable.close()
            return
        }

        try {
            closeable.close()
        } catch (throwable: Throwable) {
            // A failure in close is attached to the pending exception and not thrown, so the
            // caller keeps the original error to rethrow.
            AppHelper.addSuppressedException(exception, throwable)
        }
    }

    @JvmStatic
    fun reverseBytes(i: Int): Int {
        // For 0x11223344 the four steps contribute 0x44000000, 0x11, 0x330000 and 0x2200, giving
        // 0x44332211.
        var result = (i and 0xFF) shl 24
        result = result or ((i and -0x10000) ushr 24)
        result = result or ((i and 0xFF00) shl 8)
        result = result or ((i and 0xFF0000) ushr 8)
        return result
    }

    @JvmStatic
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, listSize: Int) {
        // toIndex may equal listSize, because the range is half-open.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > listSize) {
            // The start index is diagnosed first. For from 3, to 2 and size 5 both indices are in
            // range, so the message reports that end index (2) is less than start index (3).
            val description = if (fromIndex < 0 || fromIndex > listSize) {
                outOfBoundsMessage(fromIndex, listSize, "start index")
            } else {
                if (toIndex < 0 || toIndex > listSize) {
                    outOfBoundsMessage(toIndex, listSize, "end index")
                } else {
                    ClampUtils.format("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
                }
            }
            throw IndexOutOfBoundsException(description)
        }
    }

    @JvmStatic
    fun outOfBoundsMessage(index: Int, listSize: Int, varName: String): String {
        if (index < 0) {
            return ClampUtils.format("%s (%s) must not be negative", varName, index)
        } else if (listSize < 0) {
            // A negative size is treated as a caller error and raises IllegalArgumentException,
            // but only when the index itself is not negative.
            throw IllegalArgumentException(com.huawei.hms.activity.ActivityUtils.concatIntString(listSize, "negative size: "))
        } else {
            return ClampUtils.format("%s (%s) must not be greater than size (%s)"
                , varName
                , index
                , listSize
            )
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, listSize: Int) {
        // Unlike checkFromToIndex, index == listSize fails here, since an element index must point
        // at an existing element.
        if (index < 0 || index >= listSize) {
            val description: String
            if (index < 0) {
                description = ClampUtils.format("%s (%s) must not be negative", "index", index)
            } else {
                if (listSize < 0) {
                    throw IllegalArgumentException(com.huawei.hms.activity.ActivityUtils.concatIntString(
                        listSize,
                        "negative size: "
                    ))
                }

                description = ClampUtils.format("%s (%s) must be less than size (%s)", "index", index, listSize)
            }
            throw IndexOutOfBoundsException(description)
        }
    }

    @JvmStatic
    fun formatDuration(value: Long): String {
        // Input is in nanoseconds and rounds half away from zero, then is left-padded to six
        // characters. For 1_499_000, (1_499_000 + 500_000) / 1_000_000 = 1, which gives "  1 ms".
        // For -1500, (-1500 - 500) / 1000 = -2, which gives "-2 µs".
        return when {
            value <= -999_500_000 -> String.format("%6s", "${(value - 500_000_000) / 1_000_000_000} s ")
            value <= -999_500 -> String.format("%6s", "${(value - 500_000) / 1_000_000} ms")
            value <= 0 -> String.format("%6s", "${(value - 500) / 1000} \u00b5s")
            // The 999_500 cutoff makes values that would round to 1000 µs show as 1 ms instead.
            value < 999_500 -> String.format("%6s", "${(value + 500) / 1000} \u00b5s")
            value < 999_500_000 -> String.format("%6s", "${(value + 500_000) / 1_000_000} ms")
            else -> String.format("%6s", "${(value + 500_000_000) / 1_000_000_000} s ")
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parsePropertyValue(type: PropertyValueType, valuestr: String): PropertyValue {
        // An empty string is returned as a StringPropertyValue before the type is looked at.
        if (valuestr.isEmpty()) return StringPropertyValue(valuestr)
        // A new Moshi instance is built on every call, and the JSON adapters are only created for
        // the vector, color and remap types.
        val moshiBuilder = Moshi.Builder()
        val moshi = moshiBuilder.build()

        fun getJsonAdapter(cls: Class<out PropertyValue>): PropertyValue? {
            val jsonAdapter = moshi.adapter(cls)
            return jsonAdapter.fromJson(valuestr) as PropertyValue?
        }

        return (when (type) {
            PropertyValueType.VECTOR2 -> getJsonAdapter(Vector2::class.java)
            PropertyValueType.VECTOR3 -> getJsonAdapter(Vector3::class.java)
            PropertyValueType.VECTOR4 -> getJsonAdapter(Vector4::class.java)
            PropertyValueType.COLOR -> getJsonAdapter(Color::class.java)
            PropertyValueType.REMAP -> getJsonAdapter(RemapKeyFramePropertyValue::class.java)
            // toInt and toFloat throw NumberFormatException on text that is not numeric.
            // toKeyFrame turns this into an IllegalArgumentException.
            PropertyValueType.INT -> IntPropertyValue(valuestr.toInt())
            PropertyValueType.FLOAT, PropertyValueType.DOUBLE -> FloatPropertyValue(
                valuestr.toFloat()
            )

            else -> StringPropertyValue(valuestr)
        } ?: StringPropertyValue(valuestr))
    }

    @JvmStatic
    fun signRequest(
        secretKey: String,
        uri: String?,
        method: String,
        requestParams: Map<String, String?>,
        headersToSign: LinkedHashMap<String, String>,
        body: ByteArray?
    ): String {
        // On a duplicate key the header value replaces the request parameter. TreeMap then orders
        // the keys by case-sensitive String order, so uppercase keys come before lowercase ones.
        val sortedParams = TreeMap<String, String?>(requestParams + headersToSign)
        val canonicalizedQueryString =
            sortedParams.entries.map { "${it.key}=${it.value}" }.joinToString("")

        // Without a body, the MD5 hex part is empty, and a null uri is concatenated as "null".
        val bodyHash = body?.let {
            val md5 = MessageDigest.getInstance("MD5").digest(it)
            md5.toByteString().hex()
        } ?: ""
        val stringToSign = uri + method + canonicalizedQueryString + bodyHash
        val charset: Charset = Charsets.UTF_8
        val secretKeySpec = SecretKeySpec(secretKey.toByteArray(charset), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(secretKeySpec)
        }
        // HMAC-SHA256 yields 32 bytes, so the result is always 64 lowercase hex characters.
        val hash = mac.doFinal(stringToSign.toByteArray(charset))

        val hexChars = StringBuilder(hash.size * 2)
        // 循环处理每个字节
        for (byte in hash) {
            // 将字节转换为 32 位整数，并转换为十六进制字符串
            var hex = Integer.toHexString(byte.toInt())
            // 如果十六进制长度为 1，补 0
            if (hex.length == 1) {
                hex = "0$hex"
            }
            // 如果长度大于 2，取最后两个字符
            if (hex.length > 2) {
                // A negative byte such as -128 widens to "ffffff80", and only the last two
                // characters, "80", are kept. A small byte such as 5 was padded to "05" above.
                val start = hex.length - 2
                hex = hex.substring(start, hex.length)
            }

            val output = hexChars
            val currentHex = hex
            // 使用默认区域设置转换为小写
            output.append(currentHex.lowercase(Locale.getDefault()))
        }
        return hexChars.toString()
    }

    @JvmStatic
    fun reportSoundPanelAction(
        source: GenSoundPanelAction.Source,
        category: String,
        contentId: String,
        action: GenSoundPanelAction.Action,
    ) {
        // The event name is fixed and the second field is always null here. Only the source,
        // category, content id and action vary.
        val editPanelActionData = GenEditPanelAction.EditPanelActionData(
            "sound_panel_action",
            null,
            source.value,
            category,
            contentId,
            action.value,
        )
        // The payload is recorded under the shared "edit_panel_action" event type, and the
        // sound-panel name above sets these events apart.
        EventReporter.recordEvent(editPanelActionData, "edit_panel_action")
    }

}
