package app.cyvevia.util

import ai.cyvevia.video.App
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction
import activation.ActivationStrategy
import activation.strategy.DefaultActivationStrategy
import activation.strategy.FallbackActivationStrategy
import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import app.collect.EventReporter
import app.coroutine.context.PendingTask
import app.data.entity.KeyframeEntity
import app.helper.AppHelper
import app.keyframe.KeyframeIdHelper
import app.task.NamedTask
import app.task.TaskLogger
import app.task.TaskRun
import cloud.rendalia.CurveMoveListener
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
import config.ConfigHolder
import app.mime.MimeTypeDetector
import coroutine.CoroutineLauncher
import coroutine.DispatcherHolder
import dispatcher.DefaultDispatcher
import dispatcher.DispatcherType
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import json.JsonBuffer
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import log.AppLogger
import okio.ByteString.Companion.toByteString
import app.util3.ErrorReporter2

object CommonUtils {
    @JvmField
    var initialized = false

    @JvmField
    var cachedValue: String? = null

    @JvmStatic
    @Suppress("SpellCheckingInspection")
    fun canceledResultString(): String {
        val status = com.alipay.sdk.m.j.c_2.b(com.alipay.sdk.m.j.c_2.CANCELED.b())
        return formatResultString(status.b(), status.a(), "")
    }

    @JvmStatic
    @Suppress("SameParameterValue")
    fun formatResultString(resultStatus: Int, memo: String?, result: String?): String {
        // A null memo or result is written as "null" inside the braces.
        return "resultStatus={$resultStatus};" + "memo={" + memo + "};" + "result={" + result + "}"
    }

    @JvmStatic
    @Synchronized
    fun dispatchTask(
        context: Context?,
        conversionReference: ConversionReference?,
        key: String?,
        value: String?
    ) {
        // Nothing is recorded or started unless context, conversion reference and key are all
        // present.
        if (context == null || conversionReference == null || key == null) return
        val valueEncrypted = conversionReference.convert(key)
        synchronized(CommonUtils::class.java) {
            // The record is stored only when the converted key is non-empty, but the task thread
            // is started either way, even with an empty value.
            if (!TextUtils.isEmpty(valueEncrypted)) {
                StatisticRecordStore.addRecord(context, valueEncrypted, value)
            }
            Thread(
                PendingTask(
                    15,
                    valueEncrypted,
                    context,
                    false
                )
            ).start()
        }
    }

    @JvmStatic
    fun tryActivate(context: Context, config: String): Boolean {
        synchronized(CommonUtils::class.java) {
            val activationStrategy: ActivationStrategy =
                if (ConfigHolder.get().enabled) DefaultActivationStrategy() else FallbackActivationStrategy(2)
            try {
                // Only a non-null result counts as activation. Only then are the pending records
                // for this config removed.
                val passportInfo = activationStrategy.execute(null, context, config)
                if (passportInfo == null) {
                    return false
                }
                StatisticRecordStore.removeRecordsByValue(context, config)
                return true
            } catch (throwable: Throwable) {
                ErrorReporter2.report(throwable)
                return false
            }
        }

    }

    @JvmStatic
    fun logFormatted(task: NamedTask, run: TaskRun, message: String) {
        TaskLogger.instance.javaClass
        // Padding the message to 22 characters left-aligned keeps the task names in one column.
        TaskLogger.logger.fine(run.threadName + ' ' + String.format(
            "%-22s",
            message
        ) + ": " + task.taskName)
    }

    @JvmStatic
    fun regionMatches(
        a: ByteArray,
        aOffset: Int,
        b: ByteArray,
        bOffset: Int,
        byteCount: Int
    ): Boolean {
        // No bounds are checked, so callers must keep both ranges inside their arrays. A byteCount
        // of zero or less returns true.
        for (i in 0 until byteCount) {
            if (a[aOffset + i] != b[bOffset + i]) return false
        }
        return true
    }

    // KeyframeEntity 转化为 KeyFrame
    @JvmStatic
    fun KeyframeEntity.toKeyFrame(): KeyFrame<*> {
        val keyFrame = KeyFrame(
            this.type,
            this.frameIndex,
            (this.value ?: "").runCatching {
                parsePropertyValue(this@toKeyFrame.valueType, this)
            }.onFailure {
                // The entity is included in the message so the bad row can be identified.
                throw IllegalArgumentException("Failed to parse keyFrame = ${this@toKeyFrame}", it)
            }.getOrThrow(),
            PointF(this.inControlX, this.inControlY),
            PointF(this.outControlX, this.outControlY)
        )
        return keyFrame
    }

    @JvmStatic
    fun KeyFrame<*>.toKeyFrameEntity(
        parentId: String,
        packageEffectId: String,
        propertyKey: String,
        projectId: String,
        valueType: PropertyValueType
    ): KeyframeEntity {
        val propertyValue = this.value.encode()
        // When this check passes, the problem is only recorded and the entity is still built from
        // the encoded value.
        if (valueType == PropertyValueType.INT || valueType == PropertyValueType.DOUBLE || valueType == PropertyValueType.FLOAT) if (kotlin.text.z.E(
                propertyValue,
                "{",
                false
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
    fun getAppInstance(): App {
        val application: App = App.instance
        return application
    }

    /** The same application, for the callers that read it as a property. */
    val appInstance: App
        @JvmName("appInstanceProperty") get() = getAppInstance()

    @JvmStatic
    @Suppress("SameParameterValue")
    fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
        // Kotlin infix `or` binds tighter than `<`, so this reads `(offset or count) < 0`, which
        // is true when either value has its sign bit set. Comparing `arrayLength - offset` against
        // `count` avoids the overflow that `offset + count` could hit. For example, size 10 with
        // offset 8 fails when count is 3.
        if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw ArrayIndexOutOfBoundsException(
                "size=" + arrayLength + " offset=" + offset + " byteCount=" + count
            )
        }
    }

    @JvmStatic
    fun closeWithSuppressed(closeable: Closeable?, exception: Throwable?) {
        if (closeable == null) return
        // With no earlier exception, a failure from close propagates to the caller.
        if (exception == null) {
            closeable.close()
            return
        }

        try {
            closeable.close()
        } catch (throwable: Throwable) {
            // A close failure is attached to the earlier exception instead of replacing it.
            AppHelper.addSuppressedException(exception, throwable)
        }
    }

    @JvmStatic
    fun reverseBytes(i: Int): Int {
        var result = (i and 0xFF) shl 24
        // Masking with 0xFFFF0000 and shifting right by 24 moves the top byte to the bottom with
        // zero fill. For example, 0x12345678 becomes 0x78563412.
        result = result or ((i and -0x10000) ushr 24)
        result = result or ((i and 0xFF00) shl 8)
        result = result or ((i and 0xFF0000) ushr 8)
        return result
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createTypeSubstitutor(
        from: ClassDescriptor,
        to: ClassDescriptor
    ): CurveMoveListener {

        from.m()
            .size
        to.m()
            .size
        val tvInstance = from.m()
        var mUpperBounds = ArrayList<Any?>(10).apply {
            for (item in tvInstance) {
                add(item.f())
            }
        }
        val targetParameters = to.m()
        val arrayOfTypes = ArrayList<Any?>(10)
        for (item in targetParameters) {
            val type = item.l()
            arrayOfTypes.add(org.slf4j.helpers.g_2.c(type))
        }

        // zip drops the unpaired entries of the longer list, and toMap keeps the last value for a
        // repeated key.
        val newSubstitutor = CurveMoveListener(
            mUpperBounds.zip(arrayOfTypes)
                .toMap(),
            1
        )

        return newSubstitutor
    }

    @JvmStatic
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, listSize: Int) {
        // toIndex is exclusive, so it may equal listSize. The message reports the start index
        // first, then the end index, then their order. For example, from 2 to 1 with size 5
        // reports that the end is less than the start.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > listSize) {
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
        // A negative size is rejected only when the index itself is not negative.
        if (index < 0) {
            return ClampUtils.format("%s (%s) must not be negative", varName, index)
        } else if (listSize < 0) {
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
        // Unlike an end index, index == listSize is out of range here.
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
        return when {
            // Input is in nanoseconds and is rounded half away from zero, which is why the
            // negative branches subtract half a unit. The cutoffs sit at 999_500 so that a value
            // never rounds to "1000 µs" or "1000 ms". For example, 999_499 gives "999 µs" and
            // 999_500 gives "  1 ms". The result is right-aligned to six characters.
            value <= -999_500_000 -> String.format("%6s", "${(value - 500_000_000) / 1_000_000_000} s ")
            value <= -999_500 -> String.format("%6s", "${(value - 500_000) / 1_000_000} ms")
            value <= 0 -> String.format("%6s", "${(value - 500) / 1000} \u00b5s")
            value < 999_500 -> String.format("%6s", "${(value + 500) / 1000} \u00b5s")
            value < 999_500_000 -> String.format("%6s", "${(value + 500_000) / 1_000_000} ms")
            else -> String.format("%6s", "${(value + 500_000_000) / 1_000_000_000} s ")
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parsePropertyValue(type: PropertyValueType, valuestr: String): PropertyValue {
        // The empty string is kept as text for every type, so numeric parsing never sees it.
        if (valuestr.isEmpty()) return StringPropertyValue(valuestr)
        val jsonBuffer = JsonBuffer()
        val moshi = jsonBuffer.build()

        fun getJsonAdapter(cls: Class<out PropertyValue>): PropertyValue? {
            val jsonAdapter = moshi.adapter(cls)
            val json = jsonAdapter.fromJson(valuestr) as PropertyValue?
            return json
        }

        return (when (type) {
            PropertyValueType.VECTOR2 -> getJsonAdapter(Vector2::class.java)
            PropertyValueType.VECTOR3 -> getJsonAdapter(Vector3::class.java)
            PropertyValueType.VECTOR4 -> getJsonAdapter(Vector4::class.java)
            PropertyValueType.COLOR -> getJsonAdapter(Color::class.java)
            PropertyValueType.REMAP -> getJsonAdapter(RemapKeyFramePropertyValue::class.java)
            // Malformed numbers throw NumberFormatException here rather than IOException.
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
        // the keys by natural String order, so the signature does not depend on map iteration
        // order.
        val sortedParams = TreeMap<String, String?>(requestParams + headersToSign)
        // Pairs are joined with no separator, and a null value is written as "null".
        val canonicalizedQueryString =
            sortedParams.entries.map { "${it.key}=${it.value}" }.joinToString("")

        val bodyHash = body?.let {
            val md5 = MessageDigest.getInstance("MD5").digest(it)
            md5.toByteString().hex()
        } ?: ""
        // A null uri is concatenated as the text "null".
        val stringToSign = uri + method + canonicalizedQueryString + bodyHash
        val charset: Charset = kotlin.text.d.a
        val secretKeySpec = SecretKeySpec(secretKey.toByteArray(charset), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(secretKeySpec)
        }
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
    fun Caller<*>.parameterCount(): Int {
        return this.a().size
    }

    @JvmStatic
    suspend fun loadFileContent(file: File): Any? {
        val mimeTypeDetector = MimeTypeDetector(file, null)
        val defaultDispatcher: DefaultDispatcher = DispatcherHolder.defaultDispatcher
        val ioDispatcher: DispatcherType = DispatcherType.instance
        val returnValue =
            CoroutineLauncher.r(mimeTypeDetector, ioDispatcher)
        return returnValue
    }

    @JvmStatic
    fun reportSoundPanelAction(
        source: GenSoundPanelAction.Source,
        category: String,
        contentId: String,
        action: GenSoundPanelAction.Action,
    ) {
        val editPanelActionData = GenEditPanelAction.EditPanelActionData(
            "sound_panel_action",
            null,
            source.value,
            category,
            contentId,
            action.value,
        )
        EventReporter.record(editPanelActionData, "edit_panel_action")
    }

}
