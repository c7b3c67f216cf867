/*
 * Combines a load-error handler, whose behaviour is picked by an integer kind, with static editor
 * helpers. Instances rethrow or ignore class-loading failures and can rebuild a layer with one
 * remap key frame changed. The companion builds album paging flows, computes export sizes, runs
 * mask saving and VIP lookups on the IO dispatcher, writes an RGBA-plus-alpha image as PNG, probes
 * URI readability, checks property value types and copies a layer's cutout folder. Its functions
 * keep no state.
 */
package app.evnolia

import ai.cyvevia.video.album.data.AlbumMediaType
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Size
import androidx.paging.Pager
import androidx.paging.PagingConfig
import album.paging.AlbumPagingSource
import app.cyvevia.convert.fitResolutionToSize
import app.cyvevia.convert.resolutionSizeForAspect
import app.cyvevia.util.CommonUtils
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.EffectProperty
import app.timeline2.Layer2
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import matting.MaskFileSaver
import operation.OperationDialogManager
import org.apache.tika.config.LoadErrorHandler
import org.apache.tika.fork.CompositeHelper
import app.account.vip.UserVipStatusLambda

// kind selects which of the combined behaviours an instance provides
// Only the load-error role has its members here; the other merged roles have none in this file.
class EditorHelper(private val kind: Int) : LoadErrorHandler {

    constructor(flag: Boolean, kind: Int) : this(kind)

    /**
     * An instance built from CompositeHelper always has kind 1.
     */
    constructor(source: CompositeHelper) : this(1)

    private fun ignoreLoadError(className: String?, error: Throwable?) {}

    /**
     * Both branches accept only a string or null, so the result does not depend on kind.
     */
    fun a(value: Any?): Boolean {
        return when (kind) {
            28 -> value is String || value == null
            else -> value is String || value == null
        }
    }

    override fun handleLoadError(className: String?, error: Throwable?) = b(className, error)

    /**
     * Kind 13 swallows the failure silently. Every other kind throws a RuntimeException that
     * carries the class name and has the original error as its cause.
     */
    fun b(className: String?, error: Throwable?) {
        when (kind) {
            13 -> return
            else -> throw RuntimeException("Unable to load " + className, error)
        }
    }

    fun getOperationDialogManager(context: Context): OperationDialogManager {
        // The application context is always passed, so getInstance never receives the caller's
        // Activity or Service context.
        return OperationDialogManager.getInstance(context.applicationContext)
    }

    /**
     * Returns null when there is no clip track or CompositeHelper.n yields nothing. It throws when the content
     * is not video or the rebuilt track is not a ClipTrack.
     */
    fun updateRemapKeyFrameParam(
        layer: Layer2,
        localFrame: Int,
        newFrameIndex: Int? = null,
        newType: Int? = null,
        inControl: PointF? = null,
        outControl: PointF? = null
    ): Layer2? {
        val videoContent = layer.content as? VideoContent
            ?: throw IllegalStateException("UpdateEvnoLiaKeyFrameParamUseCase layer content is not video type")
        val speedControl = videoContent.speedControl
        val clipTrack = speedControl.remap ?: return null
        // localFrame selects the key frame, and each null argument is handed to
        // CompositeHelper.updateKeyFrame unchanged.
        val newKeyFrames =
            CompositeHelper.updateKeyFrame(
                localFrame,
                newFrameIndex,
                newType,
                inControl,
                outControl,
                clipTrack
            ) ?: return null
        val newClipTrack = (clipTrack.copyWith(keyFrames = newKeyFrames) as? ClipTrack)
            ?: throw IllegalStateException("UpdateEvnoLiaKeyFrameParamUseCase property is not RemapFrameInfo")
        val newContent = videoContent.copy(speedControl = SpeedControl(speedInfo = newClipTrack))
        // Nothing is saved here; the caller must persist the returned layer.
        return layer.copy(content = newContent)
    }

    /**
     * Kinds 11 and 13 both print IGNORE, and any kind outside 11 to 14 falls back to the default
     * Object string.
     */
    override fun toString(): String {
        return when (kind) {
            11 -> "IGNORE"
            12 -> "WARN"
            13 -> "IGNORE"
            14 -> "THROW"
            else -> super.toString()
        }
    }

    companion object {

        @JvmStatic
        fun createMediaPagingFlow(context: Context, albumId: String?, mediaType: AlbumMediaType): Flow<*> {
            // Pages hold 20 items, with a first load of 20 and at most 100 items before pages are
            // dropped. This fits Paging's rule that maxSize be at least pageSize plus twice the
            // prefetch distance, which defaults to the page size.
            return Pager(
                PagingConfig(pageSize = 20, initialLoadSize = 20, maxSize = 100),
                // EditorActionLambda2's id-2 branch: a fresh AlbumPagingSource for each refresh.
                pagingSourceFactory = { AlbumPagingSource(context, albumId, mediaType) }
            ).flow
        }

        @JvmStatic
        fun getExportSize(projectConfig: ProjectConfig): Size {
            val exportResolution = projectConfig.exportResolution
            val ratio = projectConfig.ratio
            val size = Size(projectConfig.resolutionWidth, projectConfig.resolutionHeight)
            // There are three cases. A custom ratio with a custom resolution keeps the project's
            // own width and height. A custom ratio with a preset resolution fits that preset to
            // the project size. Any other ratio takes the preset's size for that ratio.
            if (ratio == AspectRatio.CUSTOM) {
                if (exportResolution == Resolution.CUSTOM) {
                    return size
                }
                return exportResolution.fitResolutionToSize(size)
            }
            return exportResolution.resolutionSizeForAspect(ratio)
        }

        @JvmStatic
        suspend fun saveMask(first: String, second: String, third: String, fourth: String) {
            // MaskFileSaver receives the arguments in the order first, third, second, fourth. The
            // save runs on the IO dispatcher, and the caller suspends until it ends.
            withContext(Dispatchers.IO) { MaskFileSaver(first, third, second, fourth).save() }
        }

        @JvmStatic
        suspend fun queryUserVipStatus(): Any? {
            // The lambda runs on the IO dispatcher, and its result is returned untyped.
            return withContext(Dispatchers.IO) { UserVipStatusLambda()() }
        }

        /**
         * rgba must hold 4 bytes per pixel and alpha 1 byte per pixel, or the indexing throws;
         * rgba is changed in place.
         */
        @JvmStatic
        fun saveComposedImage(
            rgba: ByteArray,
            alpha: ByteArray,
            width: Int,
            height: Int,
            dir: File,
            premultiplied: Boolean
        ) {
            // Copy each alpha byte into the A channel of the RGBA buffer.
            for (pixel in 0 until width * height) {
                // Pixel n's alpha goes to byte 4n+3: for a 2x1 image, alpha[0] goes to rgba[3] and
                // alpha[1] to rgba[7].
                rgba[pixel * 4 + 3] = alpha[pixel]
            }
            val file = File(dir, "result_composed.png")
            // An existing file is left as it is here, but the FileOutputStream below truncates and
            // rewrites it.
            file.createNewFile()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.isPremultiplied = premultiplied
            // copyPixelsFromBuffer throws when the buffer holds fewer bytes than the bitmap needs.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba).order(ByteOrder.LITTLE_ENDIAN))
            // PNG is lossless, so quality 100 does not change the output; use closes the stream
            // even if compression throws.
            BufferedOutputStream(FileOutputStream(file)).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
            // Frees the bitmap's pixel memory once the PNG has been written.
            bitmap.recycle()
        }

        @JvmStatic
        fun isUriReadable(uri: Uri): Boolean {
            // Opening a stream is the whole test, and the stream is closed at once. A null stream
            // gives false, and any exception, such as a missing file or a denied permission, is
            // caught and also gives false.
            try {
                val closeable: Closeable? = CommonUtils.getAppContext().contentResolver.openInputStream(uri)
                if (closeable != null) {
                    closeable.close()
                    return true
                }
            } catch (e: Exception) {
            }
            return false
        }

        @JvmStatic
        fun isValueTypeMatched(property: EffectProperty, value: PropertyValue): Boolean {
            // Each listed type needs its matching value class, and DOUBLE and FLOAT both expect
            // FloatPropertyValue. Any other type passes the value through, so every value matches.
            val typedValue: PropertyValue? = when (property.valueType) {
                PropertyValueType.VECTOR2 -> value as? Vector2
                PropertyValueType.VECTOR3 -> value as? Vector3
                PropertyValueType.VECTOR4 -> value as? Vector4
                PropertyValueType.COLOR -> value as? Color
                PropertyValueType.REMAP -> value as? RemapKeyFramePropertyValue
                PropertyValueType.INT -> value as? IntPropertyValue
                PropertyValueType.DOUBLE, PropertyValueType.FLOAT -> value as? FloatPropertyValue
                PropertyValueType.STRING -> value as? StringPropertyValue
                else -> value
            }
            return typedValue != null
        }

        /**
         * A layer copied under [newGuid]: the cutout files of layer [oldGuid] in project
         * [projectId] are copied under the new guid (nothing when the layer has none). The cutout
         * folder is keyed by project and layer, so [resourceId] is not needed.
         */
        @JvmStatic
        fun applyTrackPanelEdit(projectId: String, resourceId: String, oldGuid: String, newGuid: String) {
            val folder = File(
                com.renbenix.cyvevia.util.di.FileResourceFolderProvider(appcontext.AppContext.get())
                    .getFolder(com.renbenix.cyvevia.util.di.ResourceFolderProvider.ResourceType.Cutout),
                projectId,
            )
            val source = File(folder, oldGuid)
            // Files already under newGuid are overwritten, files there that the source lacks are
            // kept, and a copy failure throws.
            if (source.exists()) source.copyRecursively(File(folder, newGuid), overwrite = true)
        }
    }
}
