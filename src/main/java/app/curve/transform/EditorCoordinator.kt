/*
 * Holds four untyped slots, first through fourth, whose roles are set by whichever constructor or
 * setter filled them. Each method casts the slots to the role it needs, so calling a method on an
 * instance built for another role fails with a ClassCastException or NullPointerException. The
 * roles include a SharedPreferences wrapper, an overlay view with show and hide actions, a serial
 * Task chain, an exception snapshot, a class-data lookup, media reversal, key-frame editing and
 * Unity video-frame decoding. Frame decoders for Unity requests are kept per DecoderPool in a
 * file-level weak map, which restartPreRender clears.
 */
@file:Suppress("UNCHECKED_CAST")

package app.curve.transform

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.main.usecase.FrameDecoderInfo
import ai.cyvevia.video.editor.main.usecase.FrameDecoderInfoLambda
import ai.cyvevia.video.editor.trackpanel.panel.usecase.AddMediaLayerAction
import app.render2.VideoFrameProvider
import ai.cyvevia.video.editor.main.usecase.ProcessFrameInfoUseCase
import ai.cyvevia.video.editor.player.view.BasePlayerFragment
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.timeline2.CompositionLayer
import us.renbenix.unityae.asAeEngineEntity
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.MediaContent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.player2.UnityEffectBridge
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.pgcollect.cache.IEventWriterManager
import java.io.File
import java.io.InterruptedIOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import ai.cyvevia.video.editor.player.view.BasePlayerBackPressedDelegateObserver
import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener
import android.text.TextUtils
import androidx.media3.common.MimeTypes
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.renbenix.cyvevia.model.domain.KeyFrame
import app.zalsazo.ZalsaZoInfo
import com.renbenix.cyvevia.model.domain.TransformType
import log.AppLogger
import org.apache.tika.fork.CompositeHelper
import transform.AudioPathResolver

/**
 * Implements ClassDataFinder through findClassData and ReadOnlyProperty<Fragment, Unit> through
 * getValue. Each method reads only the slots its own role fills, so an instance serves one role at
 * a time. The constructor chosen must match the methods that are called later.
 */
class EditorCoordinator : IEventWriterManager, ReadOnlyProperty<Fragment, Unit>, ClassDataFinder {

    @JvmField
    var first: Any? = null

    /**
     * Second slot: the SharedPreferences, the view factory, the tail of the Task chain, the
     * exception class name, the BinaryVersion, a filtered TransformUiType list, a flag, the
     * key-frame reader or the ProcessFrameInfoUseCase. enqueue and enqueueTask replace it on every
     * call.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot: the pending preferences editor, the show action, the Task chain's lock object,
     * the trimmed stack trace, the SourceElement factory, the ProjectEditingRepository or the
     * EffectRepository. In the preferences role, removeKey fills it on first use.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fourth slot: the Context, the hide action or a weak fragment reference, the wrapped cause,
     * the ClassId-to-proto map, a blur list, the CurveRepository, KeyFrameCurveResolver or
     * TrackEditor, or the MediaExplorer.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * The key-frame insert's collaborators (InsertCurveKeyFrameCoroutine) are primary..quaternary:
     * the editing repository, the curve repository, the neighbour finder (KeyFrameCurveResolver)
     * and the key-frame updater (VideoHelper), in constructor order.
     */
    val quaternary: Any? get() = fourth

    /**
     * Plain four-slot form with no checks, so swapping two arguments only shows up later as a
     * ClassCastException in whichever method casts that slot.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Preferences role: the file name goes in first and the context in fourth. Second is filled
     * only when a context is given, so with a null context readString always answers an empty
     * string and removeKey does nothing.
     */
    constructor(context: Context?, name: String) {
        second = null
        third = null
        first = name
        fourth = context
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            second = context.getSharedPreferences(name, 0)
        }
    }

    /**
     * View role with default actions: the delegated slots become the container provider, the
     * factory, a show action that sets VISIBLE and a hide action that sets GONE.
     */
    constructor(containerProvider: () -> Any?, viewFactory: () -> Any?) :
        this(containerProvider, viewFactory, { view: View -> view.visibility = View.VISIBLE }, { view: View -> view.visibility = View.GONE })

    /**
     * Fragment-bound view role: first and second get the container provider and the factory.
     * Fourth keeps only a weak reference, so this object does not hold the fragment alive. The
     * lifecycle observer registered here receives this coordinator.
     */
    constructor(fragment: BasePlayerFragment, containerProvider: () -> Any?, viewFactory: () -> Any?) {
        first = containerProvider
        second = viewFactory
        val reference: Reference<BasePlayerFragment> = WeakReference(fragment)
        fourth = reference
        val fragment1: Fragment? = reference.get()
        fragment1?.lifecycle?.addObserver(BasePlayerBackPressedDelegateObserver(this))
    }

    /**
     * Mode 14 builds the transform option lists. Every other value, zero included, puts a bounded
     * queue in first and a false flag in second, and leaves third and fourth null.
     */
    constructor(mode: Int) {
        when (mode) {
            14 -> {
                // first gets every TransformUiType, second keeps POSITION and ROTATION, and third
                // keeps POSITION, SCALE and ROTATION. Each list stays in entries order because
                // filter keeps order.
                first = TransformUiType.entries
                second = (TransformUiType.entries as Iterable<Any?>).filter {
                    val type = it as TransformUiType
                    type == TransformUiType.POSITION || type == TransformUiType.ROTATION
                }
                third = (TransformUiType.entries as Iterable<Any?>).filter {
                    val type = it as TransformUiType
                    type == TransformUiType.POSITION || type == TransformUiType.SCALE || type == TransformUiType.ROTATION
                }
                // Blur degrees in descending order, 360 first and 0 last.
                fourth = listOf(
                    BlurDegreeUiType.Blur360,
                    BlurDegreeUiType.Blur270,
                    BlurDegreeUiType.Blur180,
                    BlurDegreeUiType.Blur90,
                    BlurDegreeUiType.Blur0
                )
            }

            else -> {
                // Capacity is 100: once 100 items wait, offer returns false and put blocks.
                first = ArrayBlockingQueue<Any>(100)
                second = AtomicBoolean(false)
            }
        }
    }

    /**
     * Exception-snapshot role: the message (which may be null), the class name and the trimmed
     * frames, with the cause snapshotted recursively into fourth. Example: an exception caused by
     * a second exception gives two nested coordinators, and the inner one has a null fourth.
     */
    constructor(exception: Throwable, trimmer: StackTraceTrimmingStrategy) {
        first = exception.localizedMessage
        second = exception.javaClass.name
        third = trimmer.getTrimmedStackTrace(exception.stackTrace)
        val cause = exception.cause
        fourth = if (cause != null) EditorCoordinator(cause, trimmer) else null
    }

    // Reverse-video slots: ReverseVideoGenerator writes them by these names, ReverseVideoJob reads
    // primary (the source's VideoInfo), secondary (the reversed file) and tertiary (temp folder).
    var info: Any? get() = first; set(value) { first = value }
    /**
     * These accessors are other names for the same slots. Writing inputPath changes second, so
     * secondary and the preferences and view methods all see the new value.
     */
    var inputPath: Any? get() = second; set(value) { second = value }
    var outputPath: Any? get() = third; set(value) { third = value }
    var editor: Any? get() = fourth; set(value) { fourth = value }
    val primary: Any? get() = first
    val secondary: Any? get() = second
    val tertiary: Any? get() = third

    /** Reverses the clip these slots describe (ReverseVideoJob's three passes). */
    suspend fun runPlayerJob() = reverse.video.ReverseVideoJob(this).run()

    /**
     * Copies the first video track of input to an MP4 at output in reverse order, reading one
     * sample per seek. It first seeks to the duration, which lands on the last sync sample. Each
     * written sample gets the time firstSampleTime minus sampleTime, then the extractor seeks to
     * 10 ms before the current sample. Example: sync samples at 0, 1 s and 2 s are written at 0, 1
     * s and 2 s with progress 0, 1/3 and 2/3. The loop ends after the sample at 0, because 0 minus
     * 10 ms is not positive.
     */
    suspend fun reverseVideo(
        input: String,
        output: String,
        callback: ProgressListener
    ) {
        AppLogger.get().log("reverse video generator on step2：reverse video start")
        val extractor = MediaExtractor()
        var createdMuxer: MediaMuxer? = null
        // The finally block runs on every exit (normal return, end of data, cancellation or
        // exception) and releases the extractor and, if it was built, the muxer. createdMuxer
        // stays null when setup fails before the muxer exists.
        try {
        extractor.setDataSource(input)
        val trackCount = extractor.trackCount
        var extractorTrackIndex = 0
        // 查找第一条视频轨道，找不到时为 -1
        while (true) {
            if (extractorTrackIndex >= trackCount) {
                extractorTrackIndex = -1
                break
            }
            val trackFormat = extractor.getTrackFormat(extractorTrackIndex)
            val mime = trackFormat.getString(MediaFormat.KEY_MIME)
            if (mime != null && MimeTypes.isVideo(mime)) {
                break
            }
            extractorTrackIndex++
        }
        extractor.selectTrack(extractorTrackIndex)
        val format = extractor.getTrackFormat(extractorTrackIndex)
        val duration = format.getLong(MediaFormat.KEY_DURATION)
        val muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        createdMuxer = muxer
        val muxerTrackIndex = muxer.addTrack(format)
        AppLogger.get().log("reverse video generator on step2：media muxer start")
        muxer.start()
        // The sample buffer is sized from the track's KEY_MAX_INPUT_SIZE, so the track format must
        // carry that key.
        val writeBuffer = ByteBuffer.allocateDirect(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
        if (extractor.sampleTrackIndex != extractorTrackIndex)
            extractor.selectTrack(extractorTrackIndex)
        AppLogger.get().log("reverse video generator on step2：seek to The end of the video")
        // Seeking to the full duration with SEEK_TO_PREVIOUS_SYNC lands on the last sync sample,
        // which becomes output time 0.
        extractor.seekTo(duration, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val bufferInfo = MediaCodec.BufferInfo()
            AppLogger.get().log("reverse video generator on step2：start cycle")
            // -1 means the base time is not set yet; the first sample read sets it.
            var pts = -1L
            // 从末尾向前逐个同步帧读取并写入
            while (true) {
                // Cancellation is checked once per sample. A cancelled coroutine leaves through
                // CancellationException and the finally block.
                coroutineContext.ensureActive()
                val sampleTime = extractor.sampleTime
                if (pts == -1L)
                    pts = sampleTime
                // Output times rise as source times fall. With a base of 2,000,000 µs, a sample at
                // 500,000 µs is written at 1,500,000 µs.
                bufferInfo.presentationTimeUs = pts - sampleTime
                AppLogger.get().log("reverse video generator on step2：extractor read sample data， presentation time is ${bufferInfo.presentationTimeUs} us")
                bufferInfo.size = extractor.readSampleData(writeBuffer, bufferInfo.offset)
                // Sync samples are flagged as key frames and every other sample as a partial
                // frame.
                bufferInfo.flags = if (extractor.sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) MediaCodec.BUFFER_FLAG_KEY_FRAME else MediaCodec.BUFFER_FLAG_PARTIAL_FRAME
                // A negative size means the extractor has no more samples.
                if (bufferInfo.size < 0)
                    return
                AppLogger.get().log("reverse video generator on step2：media muxer write sample data，presentation time is ${bufferInfo.presentationTimeUs} us")
                muxer.writeSampleData(muxerTrackIndex, writeBuffer, bufferInfo)
                // Progress is the output time divided by the source duration, starting at 0 on the
                // first sample.
                val progress = bufferInfo.presentationTimeUs.toFloat() / duration
                AppLogger.get().log("reverse video generator on step2：on progress update $progress")
                callback.onProgressChanged(progress)
                // Steps 10,000 µs before the current sample, so the next previous-sync seek lands
                // on an earlier sync sample. At or below zero, the copy ends after this sample.
                val temp = sampleTime - 10 * 1000
                if (temp <= 0L) {
                    return
                }
                extractor.seekTo(temp, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            }
        } finally {
            AppLogger.get().log("reverse video generator on step2：on cycle finally")
            extractor.release()
            AppLogger.get().log("reverse video generator on step2：on extractor release")
            createdMuxer?.release()
            AppLogger.get().log("reverse video generator on step2：on media muxer release")
        }
    }

    /**
     * Runs AddMediaLayerAction on the IO dispatcher with this coordinator and returns whatever run
     * yields. The tracks cast is unchecked, so non-String elements fail only when the action reads
     * them. A null pgcAt becomes an empty string. The action's argument order differs from this
     * signature, with currentFrame placed after pgcAt.
     */
    suspend fun launchTransformUseCase(
        tracks: List<*>,
        currentFrame: Int,
        layerIndex: Int,
        timeoutMillis: Int? = 100,
        dimension: IntRange?,
        isGenerate: Boolean,
        breakIteratorHelper: String = "",
        pgcAt: String? = null
    ): Any? = withContext(Dispatchers.IO) {
        AddMediaLayerAction(this@EditorCoordinator, tracks as List<String>, layerIndex, timeoutMillis, dimension, isGenerate, pgcAt ?: "", currentFrame, breakIteratorHelper).run()
    }

    /**
     * True only when the container has a first child whose visibility is VISIBLE; INVISIBLE and
     * GONE both count as hidden.
     */
    fun isViewVisible(): Boolean {
        val view = findView()
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * Looks up the class proto in fourth. An unknown ClassId returns null before the source
     * factory in third is called, so that factory runs only for known classes.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val classProto = (fourth as LinkedHashMap<ClassId, ProtoBuf.Class>)[classId] ?: return null
        val nameTable = first as NameResolver
        val metadataVersion = second as BinaryVersion
        val source = (third as (ClassId) -> SourceElement).invoke(classId)
        return ClassData(nameTable, classProto, metadataVersion, source)
    }

    /**
     * Throws NullPointerException while the container has no child, so call ensureView or showView
     * first.
     */
    fun requireView(): View {
        val view = findView()
        return view!!
    }

    /**
     * Creates the view through the factory in second on the first call. The show action in third
     * then runs on every call, even when the view is already shown.
     */
    fun showView() {
        val view = getOrCreateView(second as () -> Any?)
        (third as (View) -> Any?).invoke(view)
    }

    /**
     * Serial queue: second holds the tail Task, and new work continues from it on the executor in
     * first, so callables run one at a time in enqueue order. The returned Task carries the
     * callable's result or exception. Locking on third makes reading and replacing the tail a
     * single step; without it, two callers could chain onto the same tail and run together. second
     * must already hold a Task before the first call.
     */
    fun enqueue(callable: Callable<*>): Task<*> {
        synchronized(third!!) {
            val task = (second as Task<Any?>)
                .continueWith(first as Executor, Continuation<Any?, Any?> { callable.call() })
            // The new tail ignores the work's outcome and completes with null, so a failing
            // callable does not stop later ones from running.
            second = task.continueWith(first as Executor, Continuation<Any?, Any?> { null })
            return task
        }
    }

    fun enqueueTask(callable: Callable<*>): Task<*> {
        synchronized(third!!) {
            val task = (second as Task<Any?>)
                .continueWithTask(first as Executor, Continuation<Any?, Task<Any?>> { callable.call() as Task<Any?> })
            // Same tail update as enqueue. With continueWithTask, the tail waits for the Task the
            // callable returns, so the next queued work starts only after that inner Task
            // finishes. If the callable returns something that is not a Task, the cast fails the
            // returned Task.
            second = task.continueWith(first as Executor, Continuation<Any?, Any?> { null })
            return task
        }
    }

    /**
     * a, b and d return second, fourth and third respectively, each cast unchecked to a
     * three-argument function. A wrong argument type fails only inside the function.
     */
    fun a(): Function3<Any?, Any?, Any?, Any?> {
        return second as Function3<Any?, Any?, Any?, Any?>
    }

    fun b(): Function3<Any?, Any?, Any?, Any?> {
        return fourth as Function3<Any?, Any?, Any?, Any?>
    }

    fun d(): Function3<Any?, Any?, Any?, Any?> {
        return third as Function3<Any?, Any?, Any?, Any?>
    }

    /**
     * Returns the stored string only when it is non-empty. A missing key, an empty value or absent
     * preferences all give an empty string, so the result is never null.
     */
    fun readString(key: String?): String? {
        val prefs = second as SharedPreferences?
        if (prefs != null) {
            val string = prefs.getString(key, "")
            if (!TextUtils.isEmpty(string)) {
                return string
            }
        }
        return ""
    }

    fun commitAndReload() {
        System.currentTimeMillis()
        // commit writes synchronously on the calling thread. The editor stays in third afterwards,
        // and removeKey keeps using it. The preferences are fetched again by name only when both
        // the preferences and the context exist.
        val editor = third as SharedPreferences.Editor?
        editor?.commit()
        if ((second as SharedPreferences?) != null) {
            val context = fourth as Context?
            if (context != null) {
                second = context.getSharedPreferences(first as String?, 0)
            }
        }
    }

    /**
     * Always yields Unit, whatever fragment or property it is read for.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>) = Unit

    /**
     * Empty or null keys and the key "t" are skipped. Removals are only staged on the editor,
     * which is created on first use and then reused; they reach storage when commitAndReload
     * commits.
     */
    fun removeKey(key: String?) {
        if (!TextUtils.isEmpty(key) && key != "t") {
            if ((third as SharedPreferences.Editor?) == null) {
                val prefs = second as SharedPreferences?
                if (prefs != null) {
                    third = prefs.edit()
                }
            }
            val editor = third as SharedPreferences.Editor?
            editor?.remove(key)
        }
    }

    /**
     * The factory runs only when the container is empty; an existing first child is returned
     * unchanged. The factory must return a View.
     */
    fun getOrCreateView(factory: () -> Any?): View {
        val container = first as () -> Any?
        var view = findView()
        if (view == null) {
            view = factory.invoke() as View
            // A view without layout params is added with -1, -1, which is MATCH_PARENT for both
            // width and height. Otherwise the view keeps its own params.
            if (view.layoutParams == null) {
                (container.invoke() as ViewGroup).addView(view, -1, -1)
                return view
            }
            (container.invoke() as ViewGroup).addView(view)
        }
        return view
    }

    /**
     * Turns a composed layer id into what a frame decoder needs. If the id's first colon-separated
     * part is "effect_video_resource", the result points at a file named by its last part under
     * the effect repository's folder. Any other id names a content layer by its first part, and a
     * last part of "mask" selects the cutout video. Returns null when the layer is missing or no
     * frame info comes back.
     */
    fun createDecoderInfo(
        composition: CompositionLayer,
        composedLayerId: String,
        time: Double,
        currentFrame: Int,
        contentMap: ConcurrentHashMap<String, Any>
    ): FrameDecoderInfo? {
        val mediaExplorer = fourth as MediaExplorer
        val parts = composedLayerId.split(":")
        if (parts.first() == "effect_video_resource") {
            val resourceName = parts.last()
            val absolutePath = File((third as EffectRepository).getRepositoryName(), resourceName).absolutePath
            return FrameDecoderInfo(
                resourceName, "effect_video_resource", absolutePath, null,
                time.toFloat(), false, false
            )
        }
        val contentId = parts.first()
        var downscale = false
        // Example: "clip1:mask" splits into two parts, giving content id "clip1" and the mask
        // path. "mask" alone is a single part, so it is read as a content id, not as a mask.
        val isMask = parts.size >= 2 && parts.last() == "mask"
        val targetLayer = composition.findLayer(contentId)
        var mediaContent: MediaContent? = null
        if (targetLayer != null) {
            val content = targetLayer.content
            // 计算内部媒体时间
            val frameInfo = (second as ProcessFrameInfoUseCase).execute(targetLayer, time, currentFrame, contentMap as ConcurrentHashMap<String, ZalsaZoInfo?>)
            if (frameInfo != null) {
                var decoderKey = frameInfo.resourceId
                if (isMask) {
                    decoderKey = "$decoderKey:mask"
                }
                val startTime = frameInfo.time
                // Mask frames come from the video content's cutout result, and other frames from
                // the path the explorer keeps for the decoder key. The mask path is null for
                // non-video content or when the cutout result is missing.
                val outputVideoPath = if (isMask) {
                    (content as? VideoContent)?.cutoutInfo?.result?.outputVideoPath
                } else {
                    mediaExplorer.getResourcePath(decoderKey)
                }
                val isMediaContent = content is MediaContent
                val widthContent = if (isMediaContent) content as MediaContent else null
                widthContent?.width
                if (isMediaContent) {
                    mediaContent = content as MediaContent
                }
                mediaContent?.height
                // The index path is looked up by the same key, so mask and plain decoding of one
                // resource keep separate entries.
                val indexPath = mediaExplorer.getAuxiliaryPath(decoderKey)
                // This flag reaches updateUnityVideoFrame as blendAlpha and is passed on as
                // isComposition.
                val isCompositionLayer = targetLayer is CompositionLayer
                val sizedContent = content as? MediaContent
                if (sizedContent != null) {
                    // Video widths count double before the size check. Example: a 1080x1080 video
                    // is treated as 2160x1080; its longer side exceeds 1920, so it is downscaled.
                    // A 1000x1000 image is not.
                    val contentWidth = if (sizedContent is VideoContent) sizedContent.width * 2 else sizedContent.width
                    val contentHeight = sizedContent.height
                    val minSize = Math.min(contentWidth, contentHeight)
                    val maxSize = Math.max(contentWidth, contentHeight)
                    // 超过 1080x1920 时需要缩小
                    if (minSize > 1080 || maxSize > 1920) {
                        downscale = true
                    }
                }
                return FrameDecoderInfo(
                    decoderKey, contentId, outputVideoPath, indexPath,
                    startTime, isCompositionLayer, downscale
                )
            }
        }
        return null
    }

    /**
     * Only the container's child at index 0 is considered; the result is null when there is none.
     */
    fun findView(): View? {
        val childAt = ((first as () -> Any?).invoke() as ViewGroup).getChildAt(0)
        if (childAt != null) {
            return childAt
        }
        return null
    }

    /**
     * Does nothing when no view exists. The view stays in the container; only the hide action in
     * fourth runs.
     */
    fun hideView() {
        val view = findView()
        if (view != null) {
            (fourth as (View) -> Any?).invoke(view)
        }
    }

    /**
     * Creates and attaches the view if needed, without running the show action.
     */
    fun ensureView() {
        getOrCreateView(second as () -> Any?)
    }

    /**
     * Inserts a curve key frame (default curve) on an effect property at a frame; false when the
     * layer, effect or property is missing.
     */
    suspend fun insertCurveKeyFrame(layerGuid: String, effectGuid: String, key: String, packageGuid: String, frame: Int): Boolean =
        app.keyframe.InsertCurveKeyFrameCoroutine(this, layerGuid, effectGuid, key, packageGuid, frame).run()

    /**
     * Deletes the opacity key frame at currentFrame. Slot layout here: first writes key frames,
     * second reads them, third is the project repository and fourth finds the neighbours. The
     * neighbours are written back with their own type and controls, the list is read again, the
     * frame at the relative position is dropped and the track is saved. Returns false when the
     * composition or layer is missing or the save fails.
     */
    suspend fun checkKeyFrame(
        currentFrame: Int,
        composedLayerId: String
    ): Boolean {
        val project = (third as ProjectEditingRepository).getCurrentComposition() ?: return false
        val composedLayer = project.findLayer(composedLayerId) ?: return false
        // Key frames are stored relative to the layer start, so currentFrame 50 on a layer
        // starting at 20 gives 30.
        val relativeFrame = currentFrame - composedLayer.startFrame

        // 获取当前帧前后的关键帧
        val currentKeyFrames = (second as LayerEditUseCase).getOpacityKeyFrames(composedLayerId).orEmpty()
        val (start, end) = (fourth as KeyFrameCurveResolver).findSurroundingKeyFrames(relativeFrame, currentKeyFrames)

        if (start != null) {
            (first as LayerEditUseCase).setOpacityKeyFrame(
                layerGuid = composedLayerId,
                timeUs = start.frameIndex,
                curveDuration = start.type,
                controlIn = start.inControl,
                controlOut = start.outControl
            )
        }
        if (end != null) {
            (first as LayerEditUseCase).setOpacityKeyFrame(
                layerGuid = composedLayerId,
                timeUs = end.frameIndex,
                curveDuration = end.type,
                controlIn = end.inControl,
                controlOut = end.outControl
            )
        }
        // 设置完成后,删除被选中关键帧（currentFrame）
        var group = (second as LayerEditUseCase).getOpacityKeyFrames(composedLayerId).orEmpty()
        // The removal edits only a local copy, which reaches the project through
        // updateLayerTransform below. With no key frame at this position, the list is saved
        // unchanged.
        val index = group.indexOfFirst { it.frameIndex == relativeFrame }
        if (-1 != index) {
            val mutableGroup = group.toMutableList()
            group = mutableGroup
            mutableGroup.removeAt(index)
        }

        // 重新计算该层合成的活跃关键帧曲线
        val track = composedLayer.blend.getProperty(BlendType.OPACITY)
        // When one key frame remains, its value becomes the track's static value. With none or
        // several, the track keeps its own value.
        val result = track.copy(value = if (group.size == 1) group.first().value else track.value, keyFrames = group)

        return (third as ProjectEditingRepository).updateLayerTransform(project.guid, composedLayerId, result)
    }

    /**
     * Moves the opacity key frame at currentFrame to relativeCurrentFrame, after converting both
     * to layer-relative frames; equal frames give false at once. Slot layout: first writes, second
     * reads, third is the project repository and fourth the curve repository. The result is that
     * of the move call; the results of the neighbour updates are not checked.
     */
    suspend fun updateCurveKeyFrames(
        composedLayerId: String,
        currentFrame: Int,
        relativeCurrentFrame: Int
    ): Boolean {
        val keyFrameEditor = first as LayerEditUseCase
        val curveRepository = fourth as CurveRepository
        if (currentFrame == relativeCurrentFrame) {
            return false
        }
        val project = (third as ProjectEditingRepository).getCurrentComposition() ?: return false
        val composedLayer = project.findLayer(composedLayerId) ?: return false
        val startFrame = composedLayer.startFrame
        val fromFrame = currentFrame - startFrame
        val toFrame = relativeCurrentFrame - startFrame
        val keyFrames = (second as LayerEditUseCase).getOpacityKeyFrames(composedLayerId).orEmpty()
        val curve = curveRepository.getDefaultCurve()
        val toPair = curveRepository.getDefaultCurve().toPair
        // neighbors indexes the key frames on either side of fromFrame. When the left one is the
        // moving frame itself, the one before it is taken instead.
        val neighbors = CompositeHelper.binarySearchRange(keyFrames.map { it.frameIndex }, fromFrame)
        val movingBackward = toFrame - fromFrame < 0
        var before = keyFrames.getOrNull(neighbors.first)
        if (before != null && before.frameIndex == fromFrame) {
            before = keyFrames.getOrNull(neighbors.first - 1)
        }
        val after = keyFrames.getOrNull(neighbors.second)
        // 移动后越过相邻关键帧时，需要重新设置两侧曲线
        val crossesNeighbor = if (movingBackward) {
            (if (before != null) before.frameIndex - toFrame else 0) > 0
        } else {
            (if (after != null) toFrame - after.frameIndex else 0) > 0
        }
        // A crossing means passing a neighbour strictly. Example: with key frames at 10, 20 and 30
        // and after at 30, moving 20 to 35 gives 35 - 30 = 5 > 0 and crosses, while moving it to
        // 30 gives 0 and does not.
        if (crossesNeighbor) {
            if (before != null) {
                keyFrameEditor.setOpacityKeyFrame(composedLayerId, before.frameIndex, curveDuration = curve.type, controlOut = toPair.second)
            }
            if (after != null) {
                (first as LayerEditUseCase).setOpacityKeyFrame(composedLayerId, after.frameIndex, controlIn = toPair.first)
            }
            // On a crossing, the old neighbours first get default-curve controls, then the frame
            // moves with the default curve type and both controls. The neighbours at the new place
            // are then found from a fresh read and given default controls too.
            val moved = (first as LayerEditUseCase).setOpacityKeyFrame(
                composedLayerId, fromFrame, toFrame, curve.type, toPair.second, toPair.first
            )
            val frames = (second as LayerEditUseCase).getOpacityKeyFrames(composedLayerId).orEmpty()
            val around = CompositeHelper.binarySearchRange(frames.map { it.frameIndex }, toFrame)
            var previous = frames.getOrNull(around.first)
            if (previous != null && previous.frameIndex == toFrame) {
                previous = frames.getOrNull(around.first - 1)
            }
            if (previous != null) {
                (first as LayerEditUseCase).setOpacityKeyFrame(composedLayerId, previous.frameIndex, curveDuration = curve.type, controlOut = toPair.first)
            }
            val next = frames.getOrNull(around.second) ?: return moved
            (first as LayerEditUseCase).setOpacityKeyFrame(composedLayerId, next.frameIndex, controlIn = toPair.second)
            return moved
        }
        // Without a crossing, a single call moves the frame, passing toFrame as opacityValue, and
        // no curves change.
        return keyFrameEditor.setOpacityKeyFrame(composedLayerId, fromFrame, opacityValue = toFrame)
    }

    /**
     * Transform version of updateCurveKeyFrames, repeated for each transform type the UI type maps
     * to; an empty mapping gives false. Slot layout: first is the TrackEditor, second the reader,
     * third the project repository and fourth the curve repository.
     */
    suspend fun updateTransformKeyFrames(
        composedLayerId: String,
        curveType: TransformUiType,
        currentFrame: Int,
        relativeCurrentFrame: Int
    ): Boolean {
        if (currentFrame == relativeCurrentFrame) {
            return false
        }
        val transformTypes = AudioPathResolver.transformTypes(curveType)
        if (transformTypes.isEmpty()) {
            return false
        }
        // Each pass reloads the composition, so later types see the edits made for earlier ones. A
        // failed move returns false at once and leaves the types already handled moved. The method
        // returns true only when every type moved.
        for (transformType in transformTypes) {
            val repository = third as ProjectEditingRepository
            val transformEditor = first as TrackEditor
            val curveRepository = fourth as CurveRepository
            val project = repository.getCurrentComposition() ?: return false
            val composedLayer = project.findLayer(composedLayerId) ?: return false
            val startFrame = composedLayer.startFrame
            val fromFrame = currentFrame - startFrame
            val toFrame = relativeCurrentFrame - startFrame
            val keyFrames = (second as LayerEditUseCase).getTransformKeyFrames(composedLayerId, transformType).orEmpty()
            val curve = curveRepository.getDefaultCurve()
            val toPair = curveRepository.getDefaultCurve().toPair
            val neighbors = CompositeHelper.binarySearchRange(keyFrames.map { it.frameIndex }, fromFrame)
            val movingBackward = toFrame - fromFrame < 0
            var before = keyFrames.getOrNull(neighbors.first)
            if (before != null && before.frameIndex == fromFrame) {
                before = keyFrames.getOrNull(neighbors.first - 1)
            }
            val after = keyFrames.getOrNull(neighbors.second)
            val crossesNeighbor = if (movingBackward) {
                (if (before != null) before.frameIndex - toFrame else 0) > 0
            } else {
                (if (after != null) toFrame - after.frameIndex else 0) > 0
            }
            val moved: Boolean
            if (crossesNeighbor) {
                if (before != null) {
                    transformEditor.addKeyFrame(
                        composedLayerId, transformType, before.frameIndex,
                        currentKeyFrameId = curve.type, openPointPosition = toPair.second
                    )
                }
                if (after != null) {
                    (first as TrackEditor).addKeyFrame(
                        composedLayerId, transformType, after.frameIndex, closePointPosition = toPair.first
                    )
                }
                moved = (first as TrackEditor).addKeyFrame(
                    composedLayerId, transformType, fromFrame, toFrame, curve.type, toPair.second, toPair.first
                )
                val frames = (second as LayerEditUseCase).getTransformKeyFrames(composedLayerId, transformType).orEmpty()
                val around = CompositeHelper.binarySearchRange(frames.map { it.frameIndex }, toFrame)
                var previous = frames.getOrNull(around.first)
                if (previous != null && previous.frameIndex == toFrame) {
                    previous = frames.getOrNull(around.first - 1)
                }
                if (previous != null) {
                    (first as TrackEditor).addKeyFrame(
                        composedLayerId, transformType, previous.frameIndex,
                        currentKeyFrameId = curve.type, openPointPosition = toPair.first
                    )
                }
                val next = frames.getOrNull(around.second)
                if (next != null) {
                    (first as TrackEditor).addKeyFrame(
                        composedLayerId, transformType, next.frameIndex, closePointPosition = toPair.second
                    )
                }
            } else {
                moved = transformEditor.addKeyFrame(composedLayerId, transformType, fromFrame, destKeyFrameId = toFrame)
            }
            if (!moved) {
                return false
            }
        }
        return true
    }

    /**
     * Transform version of checkKeyFrame, done for each transform type of the UI type; an empty
     * mapping gives false. The slot layout differs from checkKeyFrame: first reads key frames,
     * second finds neighbours, third is the project repository and fourth the TrackEditor.
     */
    suspend fun deleteTransformKeyFrame(
        composedLayerId: String,
        uiType: TransformUiType,
        currentFrame: Int
    ): Boolean {
        val transformTypes = AudioPathResolver.transformTypes(uiType)
        if (transformTypes.isEmpty()) {
            return false
        }
        for (transformType in transformTypes) {
            val project = (third as ProjectEditingRepository).getCurrentComposition() ?: return false
            val composedLayer = project.findLayer(composedLayerId) ?: return false
            val relativeFrame = currentFrame - composedLayer.startFrame
            val keyFrames = (first as LayerEditUseCase).getTransformKeyFrames(composedLayerId, transformType).orEmpty()
            // The neighbours are re-added with their own type and in and out controls before the
            // selected frame is dropped from a fresh read.
            val (start, end) = (second as KeyFrameCurveResolver).findSurroundingKeyFrames(relativeFrame, keyFrames)
            if (start != null) {
                (fourth as TrackEditor).addKeyFrame(
                    composedLayerId, transformType, start.frameIndex,
                    currentKeyFrameId = start.type, closePointPosition = start.inControl, openPointPosition = start.outControl
                )
            }
            if (end != null) {
                (fourth as TrackEditor).addKeyFrame(
                    composedLayerId, transformType, end.frameIndex,
                    currentKeyFrameId = end.type, closePointPosition = end.inControl, openPointPosition = end.outControl
                )
            }
            var group = (first as LayerEditUseCase).getTransformKeyFrames(composedLayerId, transformType).orEmpty()
            val index = group.indexOfFirst { it.frameIndex == relativeFrame }
            if (-1 != index) {
                val mutableGroup = group.toMutableList()
                group = mutableGroup
                mutableGroup.removeAt(index)
            }
            val track = composedLayer.transform.getProperty(transformType)
            val result = track.copy(value = if (group.size == 1) group.first().value else track.value, keyFrames = group)
            composedLayer.transform.withProperty(transformType, result)
            // The first failed save returns false; types handled before it stay saved.
            if (!(third as ProjectEditingRepository).updateLayerTransform(project.guid, composedLayerId, result)) {
                return false
            }
        }
        return true
    }

    /**
     * The resource-replace page's answer to the engine's layer-data request: the JSON entity of the
     * layer or effect [guid] of [composition] at the template's frame rate; empty for types with no
     * render data, null when the composition has no such layer. An unknown type throws.
     */
    suspend fun updateLayerData(
        layerType: Int, composition: CompositionLayer, guid: String, targets: app.replace3.ReplaceTargets,
    ): String? {
        val fps = targets.templateFps
        // A new Moshi adapter is built on every call.
        val adapter = com.squareup.moshi.Moshi.Builder().build().adapter(us.renbenix.unityae.AeEngineEntity::class.java)
        return when {
            layerType == com.renbenix.cyvevia.model.domain.LayerType.EMPTY.type ||
                layerType == com.renbenix.cyvevia.model.domain.LayerType.COMPOSITION.type ||
                layerType == com.renbenix.cyvevia.model.domain.LayerType.PARTICLE.type -> ""
            layerType == com.renbenix.cyvevia.model.domain.EffectType.KR_EFFECT.type ||
                layerType == com.renbenix.cyvevia.model.domain.EffectType.KR_SPTR_EFFECT.type ||
                layerType == com.renbenix.cyvevia.model.domain.EffectType.MOTION_TILE_EFFECT.type -> {
                // Effects are found through the track that holds them: the composition itself when
                // the parent guid is its own, otherwise a nested CompositionLayer. The result is
                // null when either lookup fails.
                val parentGuid = composition.getTrackGuidForEffect(guid) ?: return null
                val parent = if (parentGuid == composition.guid) composition else composition.findLayer(parentGuid) as? CompositionLayer
                val holder = parent?.layers?.flatMap { it.layerList }?.find { layer -> layer.effects?.any { it.guid == guid } == true }
                    ?: return null
                val effect = holder.findEffect(guid) ?: return null
                // Start and length are converted from frames to seconds. Example: a holder
                // starting at frame 60 with 90 frames at 30 fps gives 2.0 s and 3.0 s.
                adapter.toJson(effect.asAeEngineEntity(holder.startFrame.toDouble() / fps, holder.frameCount.toDouble() / fps, fps))
            }
            // Plain layers are serialized through findLayer, and a guid that is not in the
            // composition gives null.
            layerType == com.renbenix.cyvevia.model.domain.LayerType.ADJUST.type ||
                layerType == com.renbenix.cyvevia.model.domain.LayerType.TEXT.type ||
                layerType == com.renbenix.cyvevia.model.domain.LayerType.CAMERA.type ||
                com.renbenix.cyvevia.model.domain.LayerType.contentLayerSet.contains(layerType) ->
                composition.findLayer(guid)?.let { adapter.toJson(it.asAeEngineEntity(fps)) }
            else -> throw IllegalStateException("updateLayerData: unknown layerType=$layerType, guid=$guid")
        }
    }

    /** The resource-replace page's call of [updateUnityVideoFrame]; without a frame map the frames go to a new one. */
    fun effectTranscodeEffect(
        currentFrame: Int, rootComposition: CompositionLayer, composedLayerId: String, contentStartFrame: Double,
        fps: Int, width: Int, height: Int, contentMap: ConcurrentHashMap<String, Any>?,
    ): Boolean = updateUnityVideoFrame(
        currentFrame, rootComposition, composedLayerId, contentStartFrame, fps, width, height, contentMap ?: ConcurrentHashMap(),
    )

    /**
     * Makes sure a frame decoder exists for the layer's resource and runs the frame step with it;
     * contentStartFrame is passed to createDecoderInfo as its time. Any exception, including the
     * two thrown here for missing decoder info or decoder, is recorded and turned into false.
     */
    fun updateUnityVideoFrame(
        currentFrame: Int,
        rootComposition: CompositionLayer,
        composedLayerId: String,
        contentStartFrame: Double,
        fps: Int,
        width: Int,
        height: Int,
        contentMap: ConcurrentHashMap<String, Any>,
    ): Boolean {
        try {
            val decoderInfo = createDecoderInfo(rootComposition, composedLayerId, contentStartFrame, currentFrame, contentMap)
                ?: throw IllegalStateException("获取DecoderInfo失败, composedLayerId=$composedLayerId, time=$contentStartFrame")
            val decoderKey = decoderInfo.resourceId
            val contentId = decoderInfo.layerId
            val videoPath = decoderInfo.videoPath
            val indexPath = decoderInfo.frameInfoPath
            val isComposition = decoderInfo.blendAlpha
            val unityEffectBridge = first as UnityEffectBridge
            val decoder: VideoFrameProvider?
            if (videoPath != null) {
                // An existing decoder for this key and content id is reused as is. Prefetch starts
                // only on a decoder created by this call.
                var found = unityEffectBridge.decoderPool.getDecoder(decoderKey, contentId)
                if (found == null) {
                    found = unityEffectBridge.decoderPool.getOrCreateDecoder(decoderKey, contentId, videoPath, indexPath, isComposition)
                    if (found != null) {
                        found.startPrefetch()
                    } else {
                        found = null
                    }
                }
                decoder = found
            } else {
                decoder = null
            }
            // A null video path leaves no decoder, so that case fails here as well.
            if (decoder == null) {
                throw IllegalStateException("创建decoder失败, decoderInfo=$decoderInfo")
            }
            // runBlocking holds the calling thread until FrameDecoderInfoLambda's invocation
            // completes.
            runBlocking {
                FrameDecoderInfoLambda(decoder, decoderInfo, fps, width, height).invoke()
            }
            AppLogger.get().log("updateUnityVideoFrame完成, composedLayerId=$composedLayerId, time=$contentStartFrame")
            return true
        } catch (e: Exception) {
            AppLogger.get().recordException(e)
            return false
        }
    }

    /**
     * Leaves all four slots null; restartPreRender on such an instance returns at once.
     */
    constructor()

    /**
     * The resource-replace page's restart of its pre-render (after Glide's memory cache is
     * cleared): the bridge's frame decoders are released, so the frames are decoded anew from the
     * media now in place.
     */
    fun restartPreRender() {
        // Returns when first does not hold a UnityEffectBridge.
        val bridge = first as? UnityEffectBridge ?: return
        bridge.releaseDecoders()
        // The manager is removed under the map's lock. Its cached decoders are then released under
        // the manager's own lock, which is taken after the map lock is dropped. The next frame
        // request builds a new manager through frameDecoders.
        synchronized(frameDecoderManagers) { frameDecoderManagers.remove(bridge.decoderPool) }
            ?.let { manager -> synchronized(manager) { manager.decoderCache.values.forEach { it.decoder.release() } } }
    }
}

/**
 * The Unity frame requests' decoders of each bridge's pool: frame providers with their frame
 * cache (a FrameDecoderManager over the pool's GL thread), made on the first request.
 */
private val frameDecoderManagers = java.util.WeakHashMap<decoder.DecoderPool, app.zalsazo.FrameDecoderManager>()

/**
 * The map is a WeakHashMap, which is not thread-safe, so every access locks it. Calling getOrPut
 * under that lock gives concurrent first requests for one pool a single manager, built from the
 * pool's glManager and context. An entry goes away once its pool is no longer strongly reachable.
 */
private fun decoder.DecoderPool.frameDecoders(): app.zalsazo.FrameDecoderManager =
    synchronized(frameDecoderManagers) { frameDecoderManagers.getOrPut(this) { app.zalsazo.FrameDecoderManager(glManager, context) } }

/**
 * Lookup only. updateUnityVideoFrame calls this first, so prefetch starts only for decoders it
 * creates.
 */
private fun decoder.DecoderPool.getDecoder(key: String, contentId: String) = frameDecoders().getDecoder(key, contentId)

/**
 * Creation path, going through the same per-pool manager as getDecoder.
 */
private fun decoder.DecoderPool.getOrCreateDecoder(key: String, contentId: String, videoPath: String, indexPath: String?, isComposition: Boolean) =
    frameDecoders().getOrCreateDecoder(key, contentId, videoPath, indexPath, isComposition)
