/*
 * Bundles several unrelated roles behind four untyped public fields, and each method reads those
 * fields as the types it casts them to. The preset import, query, download and delete methods run
 * task objects on a stored coroutine dispatcher. A memoized lookup builds class descriptors. A GIF
 * encoder job drains frames that submit pushes into an unbounded channel. A slider listener pushes
 * ruler values into an effect property and its host, while other methods build operating-system
 * info, probe media files and resolve particle texture paths. No constructor stores the types that
 * build, loadFileInfo, resolveTexturePath and containsTypeAlias cast to, so callers must assign
 * those fields directly.
 */
package cloud.rendalia

import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import ai.cyvevia.video.editor.view.OnValueChangeListener
import ai.cyvevia.video.editor.view.RulerStatus
import ai.cyvevia.video.gifencoder.burstlinker.BurstLinker
import ai.cyvevia.video.gifencoder.burstlinker.GifEncodeException
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import android.util.Size
import android.widget.TextView
import album2.GalleryImageItem as MediaClip
import ai.video.cyvevia.api.preset.data.PresetResponse
import app.editor.ruler.EffectParamHolder as EffectPropertyHolder
import app.editor.ruler.TripleRangeParamViewHolder as SliderPropertyHolder
import app.editor.ruler.TripleRangeSlot as SliderRange
import app.effects.EffectPropertyUI as EffectProperty
import app.encoder.EncoderFlowLambda as GifEncodeTask
import app.encoder.EncoderParameter as GifEncodeConfig
import app.ffprobe.FFprobeRunner
import app.replace.MediaDuration
import app.replace2.FindAudioTrackFormat as FormatExtractTask
import app.replace3.ReplaceParticle as TemplateLayer
import app.replace3.ReplaceParticleResource as ParticleSetting
import cache.FileCache as JsonFileStore
import cache.MediaCache as JsonTextStore
import com.squareup.moshi.JsonAdapter
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource
import com.renbenix.cyvevia.model.domain.Vector2
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.OperatingSystem as OperatingSystemInfo
import descriptors.ClassLookup
import descriptors.DescriptorFactory
import java.io.File
import java.io.FileNotFoundException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapping.toMediaInfo
import us.cyvevia.video.preparation.model.MediaInformation
import kotlin.reflect.jvm.internal.impl.name.ClassId as ClassKey
import kotlin.reflect.jvm.internal.impl.storage.StorageManager as MemoStorage
import us.renbenix.cyvevia.repository.BuiltinResourceRepository
import us.renbenix.cyvevia.repository.CloudPresetRepository
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.ParticleRepository
import us.renbenix.cyvevia.repository.DeletePresetLambda
import us.renbenix.cyvevia.repository.FetchAndSavePresetLambda as PresetImportTask
import us.renbenix.cyvevia.repository.FetchPresetDetailLambda as PresetDownloadTask
import us.renbenix.cyvevia.repository.FetchPresetLambda as PresetQueryTask
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import us.renbenix.cyvevia.repository.model.BuiltinResourceType
import us.renbenix.cyvevia.repository.preset.PresetRepository

/**
 * The four fields hold different collaborators depending on the constructor that was used.
 */
class CloudRepositoryImpl : CloudPresetRepository, OnValueChangeListener {
    /**
     * Holds one of these, depending on which method reads it: the preset dispatcher, the memo
     * storage, the encode Job, the slider range, the platform number, a Context, a
     * CloudProjectRepository or a parent instance.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds one of these: the remote common source, the module, the lazy encoder, the effect
     * property, the version string, a TypeAliasDescriptor or the store object used by loadFileInfo
     * and resolveTexturePath.
     */
    @JvmField
    var second: Any? = null

    /**
     * Holds one of these: the remote preset source, a memoized descriptor function, the frame
     * channel, the value TextView, the build version string or the builtin resource repository.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds one of these: the preset repository, the memoized function findClassDescriptor calls,
     * the slider holder, the jailbroken flag, the lazy JSON adapter loadFileInfo reads, or the
     * particle repository.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Leaves all four fields null for callers that assign them directly.
     */
    constructor()

    /**
     * The preset methods run on the dispatcher in first and hand this whole instance to their task
     * objects.
     */
    constructor(
        dispatcher: CoroutineDispatcher,
        remoteCommonSource: CyveviaNetworkDatasource,
        remotePresetDataSource: RemotePresetDataSource,
        repository: PresetRepository
    ) {
        first = dispatcher
        second = remoteCommonSource
        third = remotePresetDataSource
        fourth = repository
    }

    constructor(storage: MemoStorage, module: ModuleDescriptor) {
        first = storage
        second = module
        // Both fields hold functions memoized by the storage, which differ only in the last
        // factory argument: 1 for third and 0 for fourth; findClassDescriptor calls fourth.
        third = storage.createMemoizedFunction(DescriptorFactory(storage, module, 1))
        fourth = storage.createMemoizedFunction(DescriptorFactory(storage, module, 0))
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(GifEncodeException::class)
    constructor(config: GifEncodeConfig) {
        // BurstLinker is created lazily, and its first value access is the call inside the try
        // below.
        val linker = lazy { BurstLinker() }
        second = linker
        // Unlimited capacity means trySend in submit never fails for lack of room, only once the
        // channel is closed.
        third = Channel<Bitmap>(Channel.UNLIMITED)
        val size: Size = config.size
        val height = size.height
        // Rejects sizes whose area is zero or negative: 0x480 gives 0 and -1x480 gives -480, and
        // both throw with the config text as message.
        if (size.width * height <= 0) {
            throw UnsupportedOperationException(config.toString())
        }
        // The catch rethrows the same exception, so a setup failure reaches the caller as it is.
        try {
            // This call takes the width, height and output path and runs before the job launches,
            // so if it throws no encode job exists and first stays null.
            linker.value.b(size.width, size.height, config.output)
            // The job runs GifEncodeTask with this instance and the config on the Default pool,
            // and submit checks this Job before taking each frame.
            first = CoroutineScope(Dispatchers.Default).launch(
                block = GifEncodeTask(this, config)
            )
        } catch (exception: Exception) {
            exception.toString()
            throw exception
        }
    }

    /**
     * Wires one slider; the listener methods below cast the fields back to exactly these types.
     */
    constructor(holder: SliderPropertyHolder, range: SliderRange, property: EffectProperty, valueView: TextView) {
        fourth = holder
        first = range
        second = property
        third = valueView
    }

    /**
     * The when has no else branch, so PROCESS and END cover every RulerStatus; the host receives
     * the property, the mapped status and the holder.
     */
    override fun onStatusChanged(status: RulerStatus) {
        val sliderStatus = when (status) {
            RulerStatus.PROCESS -> EffectPropertySliderStatus.PROCESS
            RulerStatus.END -> EffectPropertySliderStatus.END
        }
        val holder: EffectPropertyHolder = fourth as SliderPropertyHolder
        holder.host.onSliderStatusChanged(second as EffectProperty, sliderStatus, holder)
    }

    /**
     * The label shows the value truncated toward zero, so 3.7 reads 3 and -0.5 reads 0.
     */
    override fun onValueChanged(value: Float) {
        (third as TextView).text = value.toInt().toString()
        val holder: EffectPropertyHolder = fourth as SliderPropertyHolder
        // The value is applied to the property through the range first, then the controller is
        // called with onParamSelected before onParamValueChanged.
        val property = SliderPropertyHolder.updateComponentValue(second as EffectProperty, first as SliderRange, value)
        val controller = holder.host
        controller.onParamSelected(property, holder)
        controller.onParamValueChanged(property, holder, true)
    }

    /**
     * Checks every field before throwing, so the message names all gaps at once: with first and
     * second null it reads "Missing required properties: platform version".
     */
    fun build(): OperatingSystemInfo {
        // A non-null field of another type makes the cast throw ClassCastException instead of
        // being reported as missing.
        var missing: String = if (first as Int? == null) {
            " platform"
        } else {
            ""
        }
        if (second as String? == null) {
            missing = missing + " version"
        }
        if (third as String? == null) {
            missing = com.huawei.hms.activity.ActivityUtils.concat(missing, " buildVersion")
        }
        if (fourth as Boolean? == null) {
            missing = com.huawei.hms.activity.ActivityUtils.concat(missing, " jailbroken")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // The four checks above guarantee that these casts see non-null values.
        val platform = first as Int
        val version = second as String
        val buildVersion = third as String
        val jailbroken = fourth as Boolean
        return OperatingSystemInfo.builder().setVersion(version).setPlatform(platform)
            .setBuildVersion(buildVersion).setJailbroken(jailbroken).build()
    }

    @Suppress("UNCHECKED_CAST")
    fun submit(frame: Bitmap) {
        // Frames are refused once the encode job has completed, failed or been cancelled, because
        // isActive is then false.
        if (!(first as Job).isActive) {
            throw IllegalStateException("encode job not active error.")
        }
        // trySend does not suspend; getOrThrow turns a closed-channel result into a thrown
        // exception, which is rethrown unchanged.
        try {
            (third as Channel<Bitmap>).trySend(frame).getOrThrow()
        } catch (exception: Exception) {
            exception.toString()
            throw exception
        }
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Throws(FileNotFoundException::class)
    suspend fun loadFileInfo(file: File, mediaId: String, key: String): MediaDuration? {
        // Probe output goes under filesDir/temporary, which is created on first use.
        val directory = File((first as Context).filesDir, "temporary")
        directory.mkdirs()
        // The report takes the input's base name, so /x/clip.mp4 writes temporary/clip.json.
        val json = File(directory, file.nameWithoutExtension + ".json")
        // ffprobe writes the file's media information to the JSON file, and the adapter held in
        // fourth reads that report back. A failed probe gives no document.
        val document = FFprobeRunner.runProbe(file.path, json.path, arrayListOf())?.let {
            (fourth as Lazy<JsonAdapter<MediaInformation>>).value.fromJson(File(it).readText())
                ?.toMediaInfo(file.path)
        }
        // Only a parsed report is cached: the JSON file is saved in the file store under mediaId
        // and read back from that store's map, and if that entry exists its text is also saved in
        // the text store.
        if (document != null) {
            val store = second as com.google.zxing.a_2
            val fileStore = store.b as JsonFileStore
            fileStore.store(json, mediaId)
            val savedFile = fileStore.getAll()[mediaId] as File?
            val content = savedFile?.readText(Charsets.UTF_8)
            if (content != null) {
                (store.c as JsonTextStore).store(content, mediaId)
            }
        }
        // A report without a video stream, such as one for an audio-only file, returns null just
        // like a failed probe.
        if (document != null) {
            val meta = document.video
            if (meta != null) {
                // Variable-rate video reports the average frame rate; the duration in seconds
                // becomes milliseconds, so 12.5 gives 12500.
                return MediaDuration(
                    if (meta.hasVariableFrameRate()) meta.avgFrameRate else meta.frameRate,
                    (meta.duration * 1000.0F).toLong()
                )
            }
        }
        return null
    }

    suspend fun importPreset(code: String, source: String): Result<PresetResponse> {
        // The import task runs on the dispatcher from first and receives this instance with the
        // code and source; its Result is returned as it is.
        return withContext(first as CoroutineDispatcher) { PresetImportTask(this@CloudRepositoryImpl, code, source)() }
    }

    @Suppress("UNCHECKED_CAST")
    fun findClassDescriptor(classId: ClassKey, typeParametersCount: List<*>): ClassDescriptor {
        // Each call wraps the id and the type-parameter list in a ClassLookup key, and the
        // memoized function in fourth caches its results by that key.
        return (fourth as MemoizedFunctionToNotNull<Any, ClassDescriptor>)
            .invoke(ClassLookup(classId, typeParametersCount))
    }

    suspend fun queryPreset(code: String, source: String): Result<PresetResponse> {
        // Follows the same dispatcher and Result pattern as importPreset, using the query task.
        return withContext(first as CoroutineDispatcher) { PresetQueryTask(this@CloudRepositoryImpl, code, source)() }
    }

    /**
     * Tries three sources in order and returns the first path found: a custom cloud particle, then
     * the particle id through the particle repository, then the builtin default texture.
     */
    suspend fun resolveTexturePath(projectId: String?, layer: TemplateLayer): String? {
        val settings = layer.resources ?: return null
        // Missing resources, an empty list or a null first entry return null at once, without
        // falling back to the builtin default.
        val setting = settings.firstOrNull() as ParticleSetting? ?: return null
        if (setting.isCustomParticle) {
            val cloudId = setting.etag
            if (cloudId != null) {
                // A null projectId or a failed cloud lookup gives null here, and the code falls
                // through to the particle id path.
                val project = projectId?.let { (first as CloudProjectRepository).findCloudResource(it, cloudId).getOrNull() }
                if (project != null) {
                    val source = project.path
                    // A cloud resource found with no grid position returns null and skips both
                    // later sources.
                    val position: Vector2 = layer.gridDesc ?: return null
                    return (second as com.google.zxing.a_2).p(projectId, source, position, 200) as String?
                }
            }
        }
        val particleId = setting.opsId
        if (particleId != null) {
            val particleRepository = fourth as ParticleRepository
            // Downloads the particle on demand, then asks the repository for its local path.
            if (!particleRepository.isDownloaded(particleId)) {
                particleRepository.download(particleId)
            }
            var path = particleRepository.getLocalPath(particleId)
            // Without a local path, a source path is passed with the project and the grid position
            // to the same call the cloud branch uses.
            if (path == null) {
                val sourcePath = particleRepository.getSourcePath(particleId)
                path = if (sourcePath == null) {
                    null
                } else {
                    val position: Vector2? = layer.gridDesc
                    // The texture is uploaded under the project, so without one there is none.
                    if (position == null || projectId == null) {
                        null
                    } else {
                        (second as com.google.zxing.a_2).p(projectId, sourcePath, position, 200) as String?
                    }
                }
            }
            // A null path here falls through to the builtin texture.
            if (path != null) {
                return path
            }
        }
        // Last resort for every branch that did not return; a missing builtin resource yields
        // null.
        val resource = (third as BuiltinResourceRepository)
            .loadBuiltinResource(BuiltinResourceType.PARTICLE, "default_dynamic_texture")
        return resource?.path
    }

    /**
     * Walks the chain of parents held in first and compares each instance's second with descriptor
     * by equals. If c's parent is b, b's parent is a and a holds the alias, c returns true after
     * two recursive calls. The walk ends with false at a null parent.
     */
    fun containsTypeAlias(descriptor: TypeAliasDescriptor): Boolean {
        if (second as TypeAliasDescriptor? != descriptor) {
            val parent = first as CloudRepositoryImpl?
            if (parent == null || !parent.containsTypeAlias(descriptor)) {
                return false
            }
        }
        return true
    }

    /** Deletes the preset on the server, then the stored copy; false when either step fails. */
    suspend fun deletePreset(presetId: String): Boolean {
        // Runs on the dispatcher in first, like the other preset calls.
        return withContext(first as CoroutineDispatcher) { DeletePresetLambda(this@CloudRepositoryImpl, presetId)() }
    }

    suspend fun downloadPreset(code: String, source: String): Result<PresetResponse> {
        // Follows the same dispatcher and Result pattern as importPreset and queryPreset, using
        // the detail download task.
        return withContext(first as CoroutineDispatcher) { PresetDownloadTask(this@CloudRepositoryImpl, code, source)() }
    }

    fun <T> toImportFailure(error: Throwable?): Result<T> {
        // Matches the exact error message. A null error, a null message or any other text maps to
        // UNKNOWN, including text that differs only in case, such as network_error.
        val msg = when (error?.message) {
            "PARTICLE_UNSUPPORTED" -> ImportFailedReason.PARTICLE_CODE_NOT_SUPPORTED.msg
            "PRESET_UNSUPPORTED" -> ImportFailedReason.PRESET_CODE_NOT_SUPPORTED.msg
            "NETWORK_ERROR" -> ImportFailedReason.NETWORK_ERROR.msg
            "RESOURCE_NOT_FOUND" -> ImportFailedReason.DOWNLOAD_RESOURCE_NOT_FOUND.msg
            "NEED_LOGIN" -> ImportFailedReason.NEED_LOGIN.msg
            "CLOUD_PROJECT_NOT_FOUND" -> ImportFailedReason.CLOUD_PROJECT_NOT_FOUND.msg
            else -> ImportFailedReason.UNKNOWN.msg
        }
        // The result is always a failure, whatever T the caller expects.
        return Result.failure(ImportFailedException(msg))
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        @Throws(FileNotFoundException::class)
        suspend fun loadMediaInfo(repository: CloudRepositoryImpl, clip: MediaClip): MediaDuration? {
            val file = File(clip.path)
            // The file is probed only when it is readable; an unreadable path goes straight to the
            // Uri route.
            val fromFile = if (!file.canRead()) {
                null
            } else {
                // The clip's id string is used as the cache key, and its name fills the key
                // parameter.
                repository.loadFileInfo(file, clip.id.toString(), clip.name)
            }
            // A null from probing, including a file without video, also falls back to the Uri
            // route.
            if (fromFile != null) {
                return fromFile
            }
            val uri: Uri = clip.uri
            // The track format is extracted on the Default pool, with this repository passed to
            // the task.
            val format = withContext(Dispatchers.Default) {
                FormatExtractTask(repository, uri).findAudioTrackFormat()
            }
            if (format != null) {
                // Missing keys default to 1, so a format without a frame rate reports 1 fps.
                // durationUs is divided down to whole milliseconds, so 8500700 gives 8500.
                val frameRate = format.getInteger("frame-rate", 1)
                val durationUs = format.getLong("durationUs", 1L)
                return MediaDuration(frameRate.toFloat(), durationUs / 1000L)
            }
            return null
        }
    }
}
