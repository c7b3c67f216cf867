/*
 * Provides layer and media helpers on a companion object, plus instance methods that satisfy
 * several logging, crash-report and task interfaces. l walks a layer tree, recursing into
 * compositions and passing every other layer to c, which turns camera, VIP font, VIP effect and
 * cutout usage into VipRecord entries. k reclassifies speed-remap keyframes by freeze type, j
 * renders a LUT preview cover and writes it to disk, and m expands a one-byte mask into four bytes
 * per pixel. The constructor value a selects the branch taken by h and the label returned by
 * toString, and e and h turn project API exceptions into failure values or false.
 */
package com.google.firebase.crashlytics.internal.common

import ai.cyvevia.video.editor.viprecord.VipRecordType
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.usecase.FailedReason
import ai.video.cyvevia.api.project.data.ParseShortCodeData

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log

import api.ApiHolder
import color.Rgba
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import us.renbenix.cyvevia.database.CyveviaDatabase as AppDatabase
import app.project.usecase.ImportRequest
import app.project.usecase.TemplateLoadFailure
import org.slf4j.LoggerFactory as LoggerSource
import app.templateimport.SourceTemplateTypeParser
import setup.SetupArgs
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.TextContent
import app.timeline2.VideoContent
import vip.VipRecord

import java.io.File
import java.io.IOException

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.tika.config.LoadErrorHandler
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

import retrofit2.HttpException

import us.renbenix.ad.AdInterface

/**
 * The value a is fixed at construction and read only by h and toString: 21 makes h return a path
 * segment instead of calling the API, and 12, 13 and 14 give toString its labels.
 */
class A(@JvmField val a: Int) : AdInterface, LoadErrorHandler, ILoggerFactory, Continuation<Any?, Any?>,
    NativeSessionFileProvider, AnalyticsEventLogger {

    /**
     * Delegates with a = 5, so an instance built this way always takes the remote-removal branch
     * in h and the default toString.
     */
    constructor(args: SetupArgs) : this(5) {
        args.payload
    }

    companion object {

        /**
         * Records are appended in a fixed order: camera, then VIP font, then each VIP effect in
         * list order, then matting. A layer matching none of these yields an empty list, never
         * null.
         */
        @JvmStatic
        fun c(layer2: Layer2): ArrayList<VipRecord> {
            val records = arrayListOf<VipRecord>()
            val layerType = layer2.type
            val content = layer2.content
            if (layerType == LayerType.CAMERA) {
                records.add(
                    VipRecord(
                        vipRecordType = VipRecordType.CAMERA,
                        layerId = layer2.guid
                    )
                )
            }
            // Only text content flagged isVip produces a FONT record; non-VIP text and all other
            // content types add nothing here.
            if (content != null && content is TextContent && content.isVip) {
                records.add(
                    VipRecord(
                        vipRecordType = VipRecordType.FONT,
                        layerId = layer2.guid,
                        resourceId = content.resourceId,
                        name = content.name
                    )
                )
            }
            val effects = layer2.effects
            effects?.forEach { effect ->
                if (effect.isVip) {
                    // Effects of type C360_FILTER are recorded as FILTER and every other VIP
                    // effect as EFFECT, each keyed by the effect's own guid and effectKey.
                    records.add(
                        VipRecord(
                            vipRecordType = if (effect.type == EffectType.C360_FILTER) VipRecordType.FILTER else {
                                VipRecordType.EFFECT
                            },
                            layerId = layer2.guid,
                            childId = effect.guid,
                            subKey = effect.effectKey,
                            name = effect.name
                        )
                    )
                }
            }
            if (layer2.hasCutoutInfo()) {
                // An interpolated video records its originResourceId; any other content records
                // its name as the resource id.
                val resourceId = if (content is VideoContent && content.isInterpolated) {
                    content.originResourceId
                } else content!!.name
                records.add(
                    VipRecord(
                        vipRecordType = VipRecordType.MATTING,
                        layerId = layer2.guid,
                        resourceId = resourceId
                    )
                )
            }
            return records
        }

        /**
         * Generate LUT cover
         * - Base asset: assets/importLut_cover.png
         * - LUT bitmap: lutImagePath, used only when it is 512x512
         * - For each base pixel, two LUT cells picked by the blue channel are blended
         * - Output is opaque RGB
         * Returns the path of the written cover.png, or null.
         */
        @JvmStatic
        fun j(context: Context, effectKey: String, lutImagePath: String?): String? {
            // Load base cover
            val base = context.assets.open("importLut_cover.png").use { input ->
                BitmapFactory.decodeStream(input)
            } ?: return null
            // Forcing ARGB_8888 keeps every pixel 32-bit, so the Color channel readers below work
            // on the LUT as decoded.
            val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
            val src = BitmapFactory.decodeFile(lutImagePath, options)
            // A missing, undecodable or wrongly sized LUT returns null before anything is written
            // to disk.
            if (src == null || src.width != 512 || src.height != 512) {
                return null
            }
            require(src.width == 512 && src.height == 512) { "LUT bitmap must be 512x512" }

            val width = base.width
            val height = base.height
            val pixels = IntArray(width * height)
            val lutPixels = IntArray(src.width * src.height)
            base.getPixels(pixels, 0, width, 0, 0, width, height)
            src.getPixels(lutPixels, 0, src.width, 0, 0, src.width, src.height)

            // Each LUT pixel is converted to 0..1 floats once; the entry for row y, column x sits
            // at index y * 512 + x, which is how the lookups below address it.
            val table = Array(lutPixels.size) { Rgba(0f, 0f, 0f, 0f) }
            for (i in table.indices) {
                val rgb = lutPixels[i]
                val r = Color.red(rgb).toFloat() / 255f
                val g = Color.green(rgb).toFloat() / 255f
                val b = Color.blue(rgb).toFloat() / 255f
                val a = Color.alpha(rgb).toFloat() / 255f
                table[i] = Rgba(r, g, b, a)
            }

            for (i in pixels.indices) {
                val rgb = pixels[i]
                val r = Color.red(rgb).toFloat() / 255f
                val g = Color.green(rgb).toFloat() / 255f
                val b = Color.blue(rgb).toFloat() / 255f
                Color.alpha(rgb)

                // Blue is scaled to 0..63 and split into a row bi and column bk of an 8-by-8 grid
                // of 64-pixel cells; red and green then pick the pixel inside that cell.
                val blue = b * 63f
                val q1 = blue
                // blend the LUT slices below and above the blue value
                run {
                    // Example: b = 0.5 gives blue 31.5, floor 31 (bi0 = 3, bk0 = 7) and ceil 32
                    // (bi1 = 4, bk1 = 0). With r = g = 0, i0 = 448 and j0 = 192, so c0 is
                    // table[192 * 512 + 448], and t = 0.5 weights the two cells equally.
                    val blueFloor = floor(q1)
                    val blueCeil = ceil(q1)
                    val bi0 = floor(blueFloor / 8f).coerceIn(0f, 8f)
                    val bk0 = (blueFloor - bi0 * 8f).coerceIn(0f, 8f)
                    val bi1 = floor(blueCeil / 8f).coerceIn(0f, 8f)
                    val bk1 = (blueCeil - bi1 * 8f).coerceIn(0f, 8f)
                    val rOffset = r * 0.123046875f
                    val gOffset = g * 0.123046875f
                    val i0 = ((bk0 * 0.125f + 0.0009765625f + rOffset) * 512).toInt().coerceIn(0, 511)
                    val j0 = ((bi0 * 0.125f + 0.0009765625f + gOffset) * 512).toInt().coerceIn(0, 511)
                    val c0 = table[j0 * 512 + i0]
                    val i1 = ((bk1 * 0.125f + 0.0009765625f + rOffset) * 512).toInt().coerceIn(0, 511)
                    val j1 = ((bi1 * 0.125f + 0.0009765625f + gOffset) * 512).toInt().coerceIn(0, 511)
                    val c1 = table[j1 * 512 + i1]
                    // When blue is a whole number, floor and ceil coincide, t is 0 and the result
                    // is just c0.
                    val t = q1 - blueFloor
                    val nr = (c0.red * (1f - t) + c1.red * t)
                    val ng = (c0.green * (1f - t) + c1.green * t)
                    val nb = (c0.blue * (1f - t) + c1.blue * t)
                    val red = abs(0f - nr)
                    val green = abs(0f - ng)
                    val outBlue = abs(0f - nb)
                    val alpha = 1f
                    // Alpha is fixed at 1, so the cover is opaque whatever alpha the base asset or
                    // the LUT carry.
                    pixels[i] = Color.argb(alpha, red, green, outBlue)
                }
            }

            // The new pixels are copied into a separate bitmap before the sources are recycled,
            // since recycled bitmaps can no longer be read.
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            result.setPixels(pixels, 0, width, 0, 0, width, height)

            // Recycle source bitmaps to free memory
            base.recycle()
            src.recycle()

            // Save to app files dir: filesDir/contents/effects/[effectKey]/
            val outDir = File(context.filesDir, "${"contents/effects/"}$effectKey")
            if (!outDir.exists()) {
                outDir.mkdirs()
            }
            val outFile = File(outDir, "cover.png")
            // Any earlier cover for this key is deleted first, so the returned file always holds
            // the image produced by this call.
            if (outFile.exists()) outFile.delete()
            outFile.createNewFile()
            outFile.outputStream().buffered().use { os ->
                result.compress(Bitmap.CompressFormat.PNG, 100, os)
                os.flush()
            }
            result.recycle()

            return outFile.absolutePath
        }

        @JvmStatic
        fun k(source: List<KeyFrame>): ArrayList<KeyFrame> {
            // Keyframes are ordered by their i value; any value that is not a
            // RemapKeyFramePropertyValue throws ClassCastException here. The sort is stable, so
            // frames with equal i keep their input order.
            val ascKeyFrames = source.sortedWith(compareBy<KeyFrame> { (it.value as RemapKeyFramePropertyValue).i })
            val newFreezeList = arrayListOf<KeyFrame>()
            for ((index, keyFrame) in ascKeyFrames.withIndex()) {
                // current keyFrame value
                val currentValue = keyFrame.value as RemapKeyFramePropertyValue
                // 前一个keyFrame
                val prevKeyFrame = if (index == 0) null else ascKeyFrames[index - 1]
                // 后一个keyFrame
                val nextKeyFrame =
                    if (index == ascKeyFrames.lastIndex) null else ascKeyFrames[index + 1]
                val prevValue = prevKeyFrame?.value as RemapKeyFramePropertyValue?
                val nextValue = nextKeyFrame?.value as RemapKeyFramePropertyValue?
                // current keyFrame freeze type
                val type = when {
                    (null == prevValue || prevValue.i == currentValue.i || prevValue.f) &&
                        null != nextValue && nextValue.i != currentValue.i &&
                        !currentValue.f -> RemapKeyFrameType.LEFT_FREEZE

                    // Branches are tested top to bottom and the first match wins. Example with two
                    // frames, i = 0 and i = 10, both f false: the first gets LEFT_FREEZE, and the
                    // second, having no next frame and a distinct unfrozen predecessor, falls
                    // through to LOCK_FREEZE.
                    null != prevValue && prevValue.i != currentValue.i && !prevValue.f &&
                        null != nextValue && nextValue.i != currentValue.i &&
                        currentValue.f -> RemapKeyFrameType.RIGHT_FREEZE

                    (null == prevValue || prevValue.i == currentValue.i || prevValue.f) &&
                        null != nextValue && nextValue.i != currentValue.i &&
                        currentValue.f -> RemapKeyFrameType.ALL_FREEZE

                    (null == prevValue || prevValue.i == currentValue.i || prevValue.f) &&
                        (null == nextValue || nextValue.i == currentValue.i) -> RemapKeyFrameType.LOCK_ALL_FREEZE

                    // A frame reaches NORMAL only when the next frame has a different i and none
                    // of the freeze patterns above matched.
                    null != nextValue && nextValue.i != currentValue.i -> RemapKeyFrameType.NORMAL

                    else -> RemapKeyFrameType.LOCK_FREEZE
                }

                // A frame is copied only when its type changes, so frames whose type already
                // matches are returned as the same instances.
                val newKeyFrame = if (type != currentValue.t) {
                    keyFrame.copy(value = currentValue.copy(t = type))
                } else keyFrame

                newFreezeList.add(newKeyFrame)
            }
            return newFreezeList
        }

        @JvmStatic
        fun l(targetLayer: Layer2): ArrayList<VipRecord> {
            // A composition contributes its own records first, then those of each child in order,
            // recursing through nested compositions to any depth. A null layers list is treated as
            // empty.
            if (targetLayer is CompositionLayer) {
                val result: ArrayList<VipRecord> = arrayListOf()
                result += c(targetLayer)
                val layers = targetLayer.layers
                    ?.flatMap { it.layerList }.orEmpty()
                layers.forEach { childLayer ->
                    result += if (childLayer is CompositionLayer) {
                        l(childLayer)
                    } else c(childLayer)
                }
                return result
            }
            return c(targetLayer)
        }

        @JvmStatic
        fun m(width: Int, height: Int, maskData: ByteArray): ByteArray {
            val totalPixels = width * height

            // four output bytes per mask byte
            val argbData = ByteArray(totalPixels * 4)

            for (i in 0 until totalPixels) {
                val argbIndex = i * 4
                val maskValue = maskData[i]

                // A zero mask byte becomes 00 00 00 FF; any other byte v becomes v FF FF v, e.g.
                // 0x80 gives 80 FF FF 80.
                if (maskValue == 0x00.toByte()) {
                    argbData[argbIndex] = 0x00
                    argbData[argbIndex + 1] = 0x00
                    argbData[argbIndex + 2] = 0x00
                    argbData[argbIndex + 3] = 0xFF.toByte()
                } else {
                    argbData[argbIndex] = maskValue
                    argbData[argbIndex + 1] = 0xFF.toByte()
                    argbData[argbIndex + 2] = 0xFF.toByte()
                    argbData[argbIndex + 3] = maskValue
                }
            }

            return argbData
        }
    }

    /**
     * Returns true for null or any NetworkInfo instance, and false for every other object.
     */
    fun a(networkInfo: Any?): Boolean {
        return networkInfo is NetworkInfo || networkInfo == null
    }

    /**
     * Every name gets the same no-op logger, so nothing logged through this factory is output.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    override fun getMinidumpFile(): File? {
        return null as? File
    }

    override fun handleLoadError(name: String, error: Throwable) {
        // The name fills the {} placeholder and error, the trailing Throwable, is logged with its
        // stack trace by a logger named after the failed item.
        LoggerSource.getLogger(name).warn(
            "Unable to load {}", name, error
        )
    }

    override fun then(task: Task<Any?>): Any? {
        // A failed task's exception is read and dropped. Either way the continuation yields null.
        if (!task.isSuccessful) {
            task.exception
        }
        return null
    }

    /**
     * Returns either an ImportRequest or a TemplateLoadFailure, so callers must check the type of
     * the result.
     */
    suspend fun e(
        code: String,
        channel: ImportChannel
    ): Any {
        return try {
            val data: ParseShortCodeData = ApiHolder.projectApi.parseCode(code)

            // An unrecognised template type returns UNSUPPORTED straight out of the try, without
            // reaching the catch.
            val type = SourceTemplateTypeParser.parseTemplateType(data.type)
                ?: return TemplateLoadFailure(FailedReason.UNSUPPORTED)

            ImportRequest(channel, type, data.sourceID, data.source)
        } catch (e: Exception) {
            // IOException maps to NETWORK_ERROR. An HTTP status equal to PARAM_ERROR.code maps to
            // PARAM_ERROR and every other HTTP status to SERVER_ERROR; any remaining exception
            // gives UNKNOWN_ERROR.
            when (e) {
                is IOException -> TemplateLoadFailure(FailedReason.NETWORK_ERROR)
                is HttpException -> when (e.code()) {
                    FailedReason.PARAM_ERROR.code -> TemplateLoadFailure(FailedReason.PARAM_ERROR)
                    else -> TemplateLoadFailure(FailedReason.SERVER_ERROR)
                }

                else -> TemplateLoadFailure(FailedReason.UNKNOWN_ERROR)
            }
        }
    }

    override fun logEvent(name: String, bundle: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    override fun getMetadataFile(): File? {
        return null as? File
    }

    suspend fun h(id: String): Any? {
        // With a = 21 the id is not sent anywhere: the text after its last '/' is returned, or the
        // whole id if it has no '/'. Otherwise the result is true when removeCloudProject
        // completes and false when it throws any Exception.
        return when (a) {
            21 -> withContext(Dispatchers.IO) {
                id.substringAfterLast('/')
            }
            else -> {
                try {
                    ApiHolder.projectApi.removeCloudProject(id)
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

    fun i(): AppDatabase? {
        return null as? AppDatabase
    }

    override fun getSessionFile(): File? {
        return null as? File
    }

    override fun getAppFile(): File? {
        return null as? File
    }

    override fun getDeviceFile(): File? {
        return null as? File
    }

    override fun toString(): String {
        // Only a = 12, 13 or 14 gives a fixed label; every other value uses the default Object
        // representation.
        return when (a) {
            12 -> "INFO"
            13 -> "THROW"
            14 -> "WARN"
            else -> super.toString()
        }
    }

    override fun getOsFile(): File? {
        return null as? File
    }

    override fun getBinaryImagesFile(): File? = null

    override fun getApplicationExitInto(): CrashlyticsReport.ApplicationExitInfo? = null
}
