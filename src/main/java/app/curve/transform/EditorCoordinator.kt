@file:Suppress("UNCHECKED_CAST")

package app.curve.transform

import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.ReverseJobCallback
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.TransformUiTypes
import ai.cyvevia.video.editor.main.usecase.FrameDecoderInfo
import ai.cyvevia.video.editor.main.usecase.ProcessFrameInfoUseCase
import ai.cyvevia.video.editor.player.view.`BasePlayerBackPressedDelegate$1`
import ai.cyvevia.video.editor.player.view.BasePlayerFragment
import ai.cyvevia.video.editor.preset.TaskCallbacks
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackPanelUseCase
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
import app.log.format.AppLogger
import app.timeline2.CompositionLayer
import app.timeline2.CutoutContent
import app.timeline2.VideoContent
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.y_2
import com.google.android.datatransport.Transport
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.P0
import com.google.android.gms.internal.measurement.U
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.X0_2
import com.google.android.gms.internal.measurement.Y0_2
import com.google.android.gms.internal.measurement.zzap
import com.google.android.gms.measurement.internal.M_2
import com.google.android.gms.measurement.internal.Z_2
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.MediaContent
import crash.StackTraceTrimmer
import editing.EditingContext
import httpcall.AsyncCall
import httputil.HttpThreadFactory
import httputil.HttpUtil
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.withContext
import media.MimeTypes
import org.apache.tika.fork.CompositeHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reflectdata.DeserializedClassInfo
import reflectmeta.MetadataVersion
import reflectmeta.NameTable
import reflectname.ClassIdentifier
import reflectsource.ClassSourceLookup
import reverse.ReverseProgressListener
import runnables.IndexedRunnable
import selection.ClauseSource
import sizing.Dimension
import strings.StringUtil
import threading.ThreadFactoryProvider
import transformmap.TransformTypeMapping
import app.player2.UnityEffectBridge
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.pgcollect.cache.IEventWriterManager
import video.UnityVideoDecoder
import views.ViewActions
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

class EditorCoordinator : SelectClause1<Any?>, IEventWriterManager, ReadOnlyProperty<Fragment, Unit>, Transport<Any?>,
    ClassDataFinder {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * A scope owns its own value map (third) and a map of names that writes must leave alone
     * (fourth); parent is null for the root scope.
     */
    constructor(parent: EditorCoordinator?, interpreter: X0_2) {
        third = HashMap<String, zzap>()
        fourth = HashMap<String, Any?>()
        first = parent
        second = interpreter
    }

    /**
     * Preferences are opened only with a context; without one second stays null and reads return
     * an empty string.
     */
    constructor(context: Context?, name: String) {
        second = null
        third = null
        first = name
        fourth = context
        if (context != null) {
            second = context.getSharedPreferences(name, 0)
        }
    }

    constructor(containerProvider: () -> Any?, viewFactory: () -> Any?) :
        this(containerProvider, viewFactory, ViewActions(8), ViewActions(9))

    constructor(fragment: BasePlayerFragment, containerProvider: () -> Any?, viewFactory: () -> Any?) {
        first = containerProvider
        second = viewFactory
        // The fragment is held weakly so this delegate does not keep it alive; the observer is
        // added only if it is still reachable.
        val reference: Reference<BasePlayerFragment> = WeakReference(fragment)
        fourth = reference
        val fragment1: Fragment? = reference.get()
        fragment1?.lifecycle?.addObserver(`BasePlayerBackPressedDelegate$1`(this))
    }

    constructor(
        trackPanelUseCase: TrackPanelUseCase,
        reverseJobCallback: ReverseJobCallback,
        editingContext: EditingContext,
        editingProjectRepository: ProjectEditingRepository
    ) {
        first = trackPanelUseCase
        second = reverseJobCallback
        fourth = editingContext
        third = editingProjectRepository
    }

    constructor(mode: Int) {
        when (mode) {
            10 -> {
                second = ArrayDeque<AsyncCall>()
                third = ArrayDeque<AsyncCall>()
                fourth = ArrayDeque<Any?>()
            }

            // second holds the types allowed without scale, third adds scale; fourth lists blur
            // degrees from 360 down to 0.
            14 -> {
                first = TransformUiTypes.all()
                second = (TransformUiTypes.all() as Iterable<Any?>).filter {
                    val type = it as TransformUiType
                    type == TransformUiType.POSITION || type == TransformUiType.ROTATION
                }
                third = (TransformUiTypes.all() as Iterable<Any?>).filter {
                    val type = it as TransformUiType
                    type == TransformUiType.POSITION || type == TransformUiType.SCALE || type == TransformUiType.ROTATION
                }
                fourth = listOf(
                    BlurDegreeUiType.Blur360,
                    BlurDegreeUiType.Blur270,
                    BlurDegreeUiType.Blur180,
                    BlurDegreeUiType.Blur90,
                    BlurDegreeUiType.Blur0
                )
            }

            // The single-thread executor starts its runnable immediately, while the map and
            // reference queue are already in place.
            22 -> {
                val executor: Executor = Executors.newSingleThreadExecutor(ThreadFactoryProvider(1))
                second = HashMap<Key, com.bumptech.glide.load.engine.a_2>()
                third = ReferenceQueue<Any>()
                first = executor
                executor.execute(IndexedRunnable(this, 13))
            }

            // The root scope is kept in third and a child scope in second; "require" and
            // "runtime.counter" (starting at 0.0) are defined on the root.
            24 -> {
                val interpreter = X0_2(1)
                first = interpreter
                // The root scope shares this interpreter, so evaluate on child scopes uses the
                // same instance.
                val scope = EditorCoordinator(null, interpreter)
                third = scope
                second = scope.createChildScope()
                val registry = U1_2(3)
                fourth = registry
                scope.assign("require", E3_2(registry))
                (registry.b as HashMap<String, Any?>).put("internal.platform", U.a)
                scope.assign("runtime.counter", com.google.android.gms.internal.measurement.h_2(0.0))
            }

            else -> {
                // Bounded to 100 entries; the flag starts false.
                first = ArrayBlockingQueue<Any>(100)
                second = AtomicBoolean(false)
            }
        }
    }

    /**
     * The cause chain is copied recursively, with fourth null at the innermost cause.
     */
    constructor(exception: Throwable, trimmer: StackTraceTrimmer) {
        first = exception.localizedMessage
        second = exception.javaClass.name
        third = trimmer.trim(exception.stackTrace)
        val cause = exception.cause
        fourth = if (cause != null) EditorCoordinator(cause, trimmer) else null
    }

    suspend fun reverseVideo(
        input: String,
        output: String,
        callback: ReverseProgressListener
    ) {
        AppLogger.get().log("reverse video generator on step2：reverse video start")
        val extractor = MediaExtractor()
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
        // The video track must be selected before sampleTime and readSampleData return its
        // samples.
        extractor.selectTrack(extractorTrackIndex)
        val format = extractor.getTrackFormat(extractorTrackIndex)
        val duration = format.getLong(MediaFormat.KEY_DURATION)
        val muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val muxerTrackIndex = muxer.addTrack(format)
        AppLogger.get().log("reverse video generator on step2：media muxer start")
        muxer.start()
        // The buffer is sized from the track's KEY_MAX_INPUT_SIZE so any single sample of the
        // track fits in it.
        val writeBuffer = ByteBuffer.allocateDirect(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
        if (extractor.sampleTrackIndex != extractorTrackIndex)
            extractor.selectTrack(extractorTrackIndex)
        AppLogger.get().log("reverse video generator on step2：seek to The end of the video")
        // Reading starts from the last sync frame at or before the track duration.
        extractor.seekTo(duration, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val bufferInfo = MediaCodec.BufferInfo()
        try {
            AppLogger.get().log("reverse video generator on step2：start cycle")
            // The -1 sentinel makes the first sample read (the last sync frame) the time anchor,
            // so output times count up from 0; with an anchor of 9,000,000 µs, a sample at
            // 8,000,000 µs is written at 1,000,000 µs.
            var pts = -1L
            // 从末尾向前逐个同步帧读取并写入
            while (true) {
                // Checking for cancellation on each sample lets a cancelled job stop here, and the
                // finally block still releases the extractor and muxer.
                coroutineContext.ensureActive()
                val sampleTime = extractor.sampleTime
                if (pts == -1L)
                    pts = sampleTime
                bufferInfo.presentationTimeUs = pts - sampleTime
                AppLogger.get().log("reverse video generator on step2：extractor read sample data， presentation time is ${bufferInfo.presentationTimeUs} us")
                bufferInfo.size = extractor.readSampleData(writeBuffer, bufferInfo.offset)
                bufferInfo.flags = if (extractor.sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) MediaCodec.BUFFER_FLAG_KEY_FRAME else MediaCodec.BUFFER_FLAG_PARTIAL_FRAME
                // readSampleData returns a negative size when no sample is left, which also ends
                // the reversal.
                if (bufferInfo.size < 0)
                    return
                AppLogger.get().log("reverse video generator on step2：media muxer write sample data，presentation time is ${bufferInfo.presentationTimeUs} us")
                muxer.writeSampleData(muxerTrackIndex, writeBuffer, bufferInfo)
                // Progress is the share of the duration written so far; 1,000,000 µs of a
                // 10,000,000 µs clip gives 0.1.
                val progress = bufferInfo.presentationTimeUs.toFloat() / duration
                AppLogger.get().log("reverse video generator on step2：on progress update $progress")
                callback.onProgressChanged(progress)
                // Step 10 ms (10 * 1000 µs) before the current sample and seek to the previous
                // sync frame, so the next read is the sync frame before this one; a sample at
                // 2,000,000 µs seeks to 1,990,000 µs.
                val temp = sampleTime - 10 * 1000
                // The loop ends once that target reaches 0 or below, so the sync frame at time 0
                // has been written last.
                if (temp <= 0L) {
                    return
                }
                extractor.seekTo(temp, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            }
        } finally {
            AppLogger.get().log("reverse video generator on step2：on cycle finally")
            extractor.release()
            AppLogger.get().log("reverse video generator on step2：on extractor release")
            muxer.release()
            AppLogger.get().log("reverse video generator on step2：on media muxer release")
        }
    }

    suspend fun launchTransformUseCase(
        tracks: List<*>,
        currentFrame: Int,
        layerIndex: Int,
        timeoutMillis: Int? = 100,
        dimension: Dimension,
        isGenerate: Boolean,
        breakIteratorHelper: String = "",
        pgcAt: String? = null
    ): Any? = withContext(Dispatchers.IO) {
        runTransformUseCase(tracks, layerIndex, timeoutMillis, dimension, isGenerate, pgcAt, currentFrame, breakIteratorHelper)
    }

    fun isViewVisible(): Boolean {
        val view = findView()
        return view != null && view.visibility == View.VISIBLE
    }

    fun promoteReadyCalls() {
        val executableCalls = ArrayList<AsyncCall>()
        synchronized(this) {
            val iterator = (second as ArrayDeque<AsyncCall>).iterator()
            while (iterator.hasNext()) {
                val asyncCall = iterator.next()
                // 同时运行的请求上限 64，单个主机上限 5
                if ((third as ArrayDeque<AsyncCall>).size >= 64) {
                    break
                }
                // A host already at 5 running calls is skipped, but calls to other hosts further
                // in the queue can still be promoted.
                if (asyncCall.callsPerHost.get() >= 5) {
                    continue
                }
                // The per-host count is raised and the call moved to the running queue while still
                // under the lock, so a concurrent pass sees the slot as taken.
                iterator.remove()
                asyncCall.callsPerHost.incrementAndGet()
                executableCalls.add(asyncCall)
                (third as ArrayDeque<AsyncCall>).add(asyncCall)
            }
            synchronized(this) {
                (third as ArrayDeque<AsyncCall>).size
                (fourth as ArrayDeque<Any?>).size
            }
        }
        // Calls are handed to the executor outside the lock so execution never runs while this
        // object is held.
        val size = executableCalls.size
        for (i in 0 until size) {
            val asyncCall = executableCalls[i]
            val executor = synchronized(this) {
                // The executor is created on first use: no core threads, no thread limit, idle
                // threads kept 60 seconds, and a SynchronousQueue so every task goes straight to a
                // thread.
                if ((first as ThreadPoolExecutor?) == null) {
                    val name = HttpUtil.okHttpName + " Dispatcher"
                    first = ThreadPoolExecutor(
                        0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
                        SynchronousQueue<Runnable>(), HttpThreadFactory(name, false)
                    )
                }
                (first as ThreadPoolExecutor?)!!
            }
            val realCall = asyncCall.call
            try {
                try {
                    executor.execute(asyncCall)
                    // On successful hand-off the call is not finished here; only rejected or
                    // failed hand-offs are finished in this loop.
                    continue
                } catch (e: RejectedExecutionException) {
                    val ioe = InterruptedIOException("executor rejected")
                    ioe.initCause(e)
                    realCall.noMoreExchanges(ioe)
                    asyncCall.responseCallback.onFailure(realCall, ioe)
                }
            } catch (t: Throwable) {
                realCall.client.dispatcher.finishAsyncCall(asyncCall)
                throw t
            }
            realCall.client.dispatcher.finishAsyncCall(asyncCall)
        }
    }

    override fun C(classId: ClassIdentifier): DeserializedClassInfo? {
        // Returns null for class ids without stored class data.
        val classProto = (fourth as LinkedHashMap<ClassIdentifier, ProtoBuf.Class>)[classId] ?: return null
        val nameTable = first as NameTable
        val metadataVersion = second as MetadataVersion
        (third as ClassSourceLookup).invoke(classId)
        val source = SourceElement.T
        return DeserializedClassInfo(nameTable, classProto, metadataVersion, source)
    }

    /**
     * Throws when the container has no child yet.
     */
    fun requireView(): View {
        val view = findView()
        return view!!
    }

    /**
     * Creates the view on first use, then applies the show action held in third.
     */
    fun showView() {
        val view = getOrCreateView(second as () -> Any?)
        (third as (View) -> Any?).invoke(view)
    }

    fun enqueue(callable: Callable<*>): com.google.android.gms.tasks.j_2<*> {
        // Calls are chained under the lock in third so each callable runs only after the
        // previously enqueued task.
        synchronized(third!!) {
            val task = (second as com.google.android.gms.tasks.j_2<Any?>)
                .e(first as Executor, com.google.firebase.crashlytics.internal.common.i_2(callable))
            // second is replaced by the continuation, so the next enqueue waits for this task's
            // completion handling too.
            second = task.e(first as Executor, TaskCallbacks(29))
            return task
        }
    }

    fun enqueueTask(callable: Callable<*>): com.google.android.gms.tasks.j_2<*> {
        synchronized(third!!) {
            val task = (second as com.google.android.gms.tasks.j_2<Any?>)
                .f(first as Executor, com.google.firebase.crashlytics.internal.common.i_2(callable))
            second = task.e(first as Executor, TaskCallbacks(29))
            return task
        }
    }

    fun createChildScope(): EditorCoordinator {
        return EditorCoordinator(this, second as X0_2)
    }

    fun loadBundle(): Bundle? {
        val store = fourth as M_2
        // The parsed bundle is cached in third, so SharedPreferences is read at most until a
        // bundle is loaded or saved.
        if ((third as Bundle?) == null) {
            val string = store.k().getString(first as String?, null)
            if (string != null) {
                try {
                    val bundle = Bundle()
                    // Entries look like {"n":"k","t":"l","v":"5"}, which loads as putLong("k", 5);
                    // "s" is a string and "d" a double.
                    val array = JSONArray(string)
                    for (i in 0 until array.length()) {
                        try {
                            val jsonObject = array.getJSONObject(i)
                            val name = jsonObject.getString("n")
                            val type = jsonObject.getString("t")
                            // 每项保存为 n(键)、t(类型 s/d/l)、v(字符串形式的值)
                            when (type) {
                                "s" -> bundle.putString(name, jsonObject.getString("v"))
                                "d" -> bundle.putDouble(name, jsonObject.getString("v").toDouble())
                                "l" -> bundle.putLong(name, jsonObject.getString("v").toLong())
                                else -> {
                                    val logger = store.a.i
                                    Z_2.k(logger)
                                    logger.f.c(type, "Unrecognized persisted bundle type. Type")
                                }
                            }
                        } catch (e: JSONException) {
                            val logger = store.a.i
                            Z_2.k(logger)
                            logger.f.b("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            val logger = store.a.i
                            Z_2.k(logger)
                            logger.f.b("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    third = bundle
                } catch (e: JSONException) {
                    val logger = store.a.i
                    Z_2.k(logger)
                    logger.f.b("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            // When nothing could be loaded, the bundle in second is returned as the default.
            if ((third as Bundle?) == null) {
                third = second as Bundle?
            }
        }
        return third as Bundle?
    }

    fun evaluateStatements(scope: EditorCoordinator, vararg statements: P0): zzap {
        // With no statements the result is zzap.I; otherwise it is the result of the last
        // statement.
        var result: zzap = zzap.I
        for (statement in statements) {
            result = Y0_2.d(statement)
            Y0_2.r(third as EditorCoordinator)
            if (result is com.google.android.gms.internal.measurement.n
                || result is com.google.android.gms.internal.measurement.m_2
            ) {
                // Results of these two types are passed through first with the given scope before
                // becoming the result.
                result = (first as X0_2).a(scope, result)
            }
        }
        return result
    }

    fun evaluate(value: zzap): zzap {
        return (second as X0_2).a(this, value)
    }

    fun saveBundle(bundle: Bundle?) {
        var values = bundle
        val key = first as String?
        val store = fourth as M_2
        // A null bundle is saved as an empty one, and an empty bundle removes the stored key
        // instead of writing "[]".
        if (values == null) {
            values = Bundle()
        }
        val editor = store.k().edit()
        if (values.size() == 0) {
            editor.remove(key)
        } else {
            val array = JSONArray()
            for (name in values.keySet()) {
                val value = values.get(name)
                if (value != null) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("n", name)
                        // Values are stored as their toString form together with a type tag so
                        // loadBundle can parse them back.
                        jsonObject.put("v", value.toString())
                        if (value is String) {
                            jsonObject.put("t", "s")
                        } else if (value is Long) {
                            jsonObject.put("t", "l")
                        } else {
                            // Only String, Long and Double are stored; other types are logged and
                            // skipped, and null values are skipped silently.
                            if (value !is Double) {
                                val logger = store.a.i
                                Z_2.k(logger)
                                logger.f.c(value.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                continue
                            }
                            jsonObject.put("t", "d")
                        }
                        array.put(jsonObject)
                    } catch (e: JSONException) {
                        val logger = store.a.i
                        Z_2.k(logger)
                        logger.f.c(e, "Cannot serialize bundle value to SharedPreferences")
                    }
                }
            }
            editor.putString(key, array.toString())
        }
        // apply writes asynchronously; the cache in third is updated at once so loadBundle sees
        // the new values.
        editor.apply()
        third = values
    }

    fun evaluateBlock(block: com.google.android.gms.internal.measurement.e): zzap {
        var result: zzap = zzap.I
        val iterator = block.u()
        // Evaluation stops at the first g_2 result and returns it; otherwise the last statement's
        // result is returned.
        while (iterator.hasNext()) {
            val index = iterator.next() as Int
            result = (second as X0_2).a(this, block.r(index))
            if (result is com.google.android.gms.internal.measurement.g_2) {
                break
            }
        }
        return result
    }

    /**
     * Presence is checked with containsKey, so a name defined in a nearer scope hides outer ones;
     * an undefined name throws IllegalArgumentException.
     */
    fun lookup(name: String): zzap? {
        val values = third as HashMap<String, zzap>
        if (values.containsKey(name)) {
            return values[name]
        }
        val parent = first as EditorCoordinator?
            ?: throw IllegalArgumentException("$name is not defined")
        return parent.lookup(name)
    }

    /**
     * Always writes to this scope only, unlike assign; names in fourth are left untouched.
     */
    fun defineLocal(name: String, value: zzap?) {
        val values = third as HashMap<String, zzap>
        if ((fourth as HashMap<String, Any?>).containsKey(name)) {
            return
        }
        if (value == null) {
            values.remove(name)
            return
        }
        values[name] = value
    }

    fun assign(name: String, value: zzap?) {
        // A name defined only in an ancestor scope is written there, so assignment never shadows
        // an outer variable.
        val parent = first as EditorCoordinator?
        val values = third as HashMap<String, zzap>
        // 本作用域未定义而上层已定义时，写入上层
        if (!values.containsKey(name) && parent != null && parent.isDefined(name)) {
            parent.assign(name, value)
            return
        }
        // Names present in fourth are never changed or removed by assignment.
        if ((fourth as HashMap<String, Any?>).containsKey(name)) {
            return
        }
        // Assigning null removes the name from this scope.
        if (value == null) {
            values.remove(name)
            return
        }
        values[name] = value
    }

    fun isDefined(name: String): Boolean {
        if ((third as HashMap<String, zzap>).containsKey(name)) {
            return true
        }
        val parent = first as EditorCoordinator?
        if (parent != null) {
            return parent.isDefined(name)
        }
        return false
    }

    override fun a(): Function3<Any?, Any?, Any?, Any?> {
        return second as Function3<Any?, Any?, Any?, Any?>
    }

    override fun b(): Function3<Any?, Any?, Any?, Any?> {
        return fourth as Function3<Any?, Any?, Any?, Any?>
    }

    override fun d(): Function3<Any?, Any?, Any?, Any?> {
        return third as Function3<Any?, Any?, Any?, Any?>
    }

    /**
     * Returns an empty string for no preferences, a missing key or an empty stored value alike.
     */
    fun readString(key: String?): String? {
        val prefs = second as SharedPreferences?
        if (prefs != null) {
            val string = prefs.getString(key, "")
            if (!StringUtil.isEmpty(string)) {
                return string
            }
        }
        return ""
    }

    fun commitAndReload() {
        System.currentTimeMillis()
        val editor = third as SharedPreferences.Editor?
        editor?.commit()
        if ((second as SharedPreferences?) != null) {
            val context = fourth as Context?
            if (context != null) {
                second = context.getSharedPreferences(first as String?, 0)
            }
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = Unit

    /**
     * Throws ClassCastException when first is not a ClauseSource.
     */
    override fun h(): Any? {
        return first as ClauseSource
    }

    @Synchronized
    fun trackActiveResource(key: Key, resource: y_2<*>) {
        // Any entry already stored for the key is replaced; the replaced one has its c field
        // nulled and is cleared.
        val reference = com.bumptech.glide.load.engine.a_2(key, resource, third as ReferenceQueue<Any>)
        val removed = (second as HashMap<Key, com.bumptech.glide.load.engine.a_2>).put(key, reference)
        if (removed != null) {
            removed.c = null
            removed.clear()
        }
    }

    fun removeKey(key: String?) {
        // Empty keys and the key "t" are never removed; removals stay pending in the editor until
        // commitAndReload.
        if (!StringUtil.isEmpty(key) && key != "t") {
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

    fun releaseReference(reference: com.bumptech.glide.load.engine.a_2) {
        // The map entry is removed under the lock; nothing is passed on when b is false or c is
        // null.
        val resource = synchronized(this) {
            (second as HashMap<Key, com.bumptech.glide.load.engine.a_2>).remove(reference.a)
            if (!reference.b) {
                return
            }
            (reference.c as Resource<Any>?) ?: return
        }
        // The engine resource is built and handed to fourth outside the lock.
        val engineResource = y_2(resource, true, false, reference.a, fourth as com.bumptech.glide.load.engine.s_2)
        (fourth as com.bumptech.glide.load.engine.s_2).c(reference.a, engineResource)
    }

    fun getOrCreateView(factory: () -> Any?): View {
        val container = first as () -> Any?
        var view = findView()
        if (view == null) {
            view = factory.invoke() as View
            // A view without layout params is added with -1, -1, which is MATCH_PARENT for both
            // width and height.
            if (view.layoutParams == null) {
                (container.invoke() as ViewGroup).addView(view, -1, -1)
                return view
            }
            (container.invoke() as ViewGroup).addView(view)
        }
        return view
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun startWriting() {
        // GlobalScope ties the write to no lifecycle, so it is not cancelled with any screen.
        GlobalScope.launch(Dispatchers.IO) {
            writePendingEvents()
        }
    }

    /**
     * Removing a call that is not in the queue is treated as a broken invariant and throws
     * AssertionError; on success a freed slot lets promoteReadyCalls start waiting calls.
     */
    fun finishCall(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!calls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }
        promoteReadyCalls()
    }

    fun finishAsyncCall(asyncCall: AsyncCall) {
        // The per-host count is lowered before the call leaves the running queue, so the following
        // promotion pass sees the free host slot.
        asyncCall.callsPerHost.decrementAndGet()
        finishCall(third as ArrayDeque<Any?>, asyncCall)
    }

    suspend fun runReverseJob() {
        // Job state is set to 0 when the job starts and to -1 once reverseVideo has returned.
        val callback = fourth as ReverseJobCallback?
        if (callback != null) {
            AppLogger.get().log("reverse video job on start")
            (callback.viewModel as EditorViewModel).reverseJobState.update { 0 }
        }
        withContext(Dispatchers.IO) {
            reverseVideo(first as String, second as String, third as ReverseProgressListener)
        }
        val completedCallback = fourth as ReverseJobCallback?
        if (completedCallback != null) {
            AppLogger.get().log("reverse video job on completed")
            (completedCallback.viewModel as EditorViewModel).reverseJobState.update { -1 }
        }
    }

    fun createDecoderInfo(
        composition: CompositionLayer,
        composedLayerId: String,
        time: Double,
        currentFrame: Int,
        contentMap: ConcurrentHashMap<String, Any>
    ): FrameDecoderInfo? {
        val mediaExplorer = fourth as MediaExplorer
        val parts = composedLayerId.split(":")
        // Ids of the form "effect_video_resource:<name>" resolve to a file in the effect resource
        // directory without any layer lookup.
        if (parts.first() == "effect_video_resource") {
            val resourceName = parts.last()
            val absolutePath = File((third as EffectRepository).resourceDir(), resourceName).absolutePath
            return FrameDecoderInfo(
                resourceName, "effect_video_resource", absolutePath, null,
                time.toFloat(), false, false
            )
        }
        val contentId = parts.first()
        var downscale = false
        // A trailing ":mask" part marks a mask; its decoder key gets the same suffix and the path
        // comes from the cutout output instead of the media explorer.
        val isMask = parts.size >= 2 && parts.last() == "mask"
        val targetLayer = composition.findComposedLayerById(contentId)
        var mediaContent: MediaContent? = null
        if (targetLayer != null) {
            val content = targetLayer.content
            // 计算内部媒体时间
            val frameInfo = (second as ProcessFrameInfoUseCase).process(targetLayer, time, currentFrame, contentMap)
            if (frameInfo != null) {
                var decoderKey = frameInfo.key
                if (isMask) {
                    decoderKey = "$decoderKey:mask"
                }
                val startTime = frameInfo.time
                val outputVideoPath = if (isMask) {
                    (content as? CutoutContent)?.cutoutInfo?.result?.outputVideoPath
                } else {
                    mediaExplorer.getVideoPath(decoderKey)
                }
                val isMediaContent = content is MediaContent
                val widthContent = if (isMediaContent) content as MediaContent else null
                widthContent?.width
                if (isMediaContent) {
                    mediaContent = content as MediaContent
                }
                mediaContent?.height
                val indexPath = mediaExplorer.getIndexPath(decoderKey)
                val isCompositionLayer = targetLayer is CompositionLayer
                val sizedContent = content as MediaContent?
                if (sizedContent != null) {
                    // Video width counts twice in this size check; a 1920x1080 video becomes
                    // 3840x1080, so max 3840 > 1920 and it is downscaled.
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
        // Returns null when the layer is not found or no frame info is produced for the given
        // time.
        return null
    }

    fun findView(): View? {
        // Only the container's first child is considered the managed view.
        val childAt = ((first as () -> Any?).invoke() as ViewGroup).getChildAt(0)
        if (childAt != null) {
            return childAt
        }
        return null
    }

    /**
     * The hide action in fourth runs only when a view already exists.
     */
    fun hideView() {
        val view = findView()
        if (view != null) {
            (fourth as (View) -> Any?).invoke(view)
        }
    }

    fun ensureView() {
        getOrCreateView(second as () -> Any?)
    }

    suspend fun checkKeyFrame(
        currentFrame: Int,
        composedLayerId: String
    ): Boolean {
        val project = (third as ProjectEditingRepository).requireCurrent() ?: return false
        val composedLayer = project.findComposedLayerById(composedLayerId) ?: return false
        // Key frames are stored relative to the layer start; currentFrame 120 on a layer starting
        // at 100 gives 20.
        val relativeFrame = currentFrame - composedLayer.startFrame

        // 获取当前帧前后的关键帧
        val currentKeyFrames = (second as KeyFrameEditor).getCompositionKeyFrame(composedLayerId)
        // The key frames before and after the one being removed get the curve settings returned by
        // the resolver before the removal.
        val (start, end) = (fourth as KeyFrameCurveResolver).resolve(relativeFrame, currentKeyFrames)

        if (start != null) {
            (first as KeyFrameEditor).updateKeyFrame(
                composedLayerId = composedLayerId,
                frame = start.frame,
                curveType = start.curveType,
                inControl = start.inControl,
                outControl = start.outControl
            )
        }
        if (end != null) {
            (first as KeyFrameEditor).updateKeyFrame(
                composedLayerId = composedLayerId,
                frame = end.frame,
                curveType = end.curveType,
                inControl = end.inControl,
                outControl = end.outControl
            )
        }
        // 设置完成后,删除被选中关键帧（currentFrame）
        var group = (second as KeyFrameEditor).getCompositionKeyFrame(composedLayerId)
        // Removal works on a copy of the list; an absent frame leaves the group unchanged.
        val index = group.indexOfFirst { it.frame == relativeFrame }
        if (-1 != index) {
            val mutableGroup = group.toMutableList()
            group = mutableGroup
            mutableGroup.removeAt(index)
        }

        // 重新计算该层合成的活跃关键帧曲线
        val track = composedLayer.blendProperties.getProperty(BlendType.OPACITY)
        // When exactly one key frame remains its value becomes the track's base value; otherwise
        // the current base value is kept.
        val result = track.withKeyFrames(if (group.size == 1) group.first().value else track.value, group)

        return (third as ProjectEditingRepository).updateProperty(project.id, composedLayerId, result)
    }

    suspend fun updateCurveKeyFrames(
        composedLayerId: String,
        currentFrame: Int,
        relativeCurrentFrame: Int
    ): Boolean {
        val keyFrameEditor = first as KeyFrameEditor
        val curveRepository = fourth as CurveRepository
        // Moving a key frame onto its own frame is a no-op and reports false.
        if (currentFrame == relativeCurrentFrame) {
            return false
        }
        val project = (third as ProjectEditingRepository).requireCurrent() ?: return false
        val composedLayer = project.findComposedLayerById(composedLayerId) ?: return false
        val startFrame = composedLayer.startFrame
        // Frames are made relative to the layer start; with startFrame 100, frames 120 and 150
        // become 20 and 30.
        val fromFrame = currentFrame - startFrame
        val toFrame = relativeCurrentFrame - startFrame
        val keyFrames = (second as KeyFrameEditor).getCompositionKeyFrame(composedLayerId)
        val curve = curveRepository.currentCurve()
        // toPair.first and toPair.second supply the in and out controls; the crossing path uses
        // them in swapped roles for the old and new neighbours.
        val toPair = curveRepository.currentCurve().toPair
        val neighbors = CompositeHelper.binarySearchRange(keyFrames.map { it.frame }, fromFrame)
        val movingBackward = toFrame - fromFrame < 0
        var before = keyFrames.getOrNull(neighbors.first)
        // When the frame being moved is itself at index neighbors.first, step one further back so
        // the moving frame is never its own previous neighbour.
        if (before != null && before.frame == fromFrame) {
            before = keyFrames.getOrNull(neighbors.first - 1)
        }
        val after = keyFrames.getOrNull(neighbors.second)
        // 移动后越过相邻关键帧时，需要重新设置两侧曲线
        val crossesNeighbor = if (movingBackward) {
            (if (before != null) before.frame - toFrame else 0) > 0
        } else {
            (if (after != null) toFrame - after.frame else 0) > 0
        }
        // Crossing a neighbour rewrites the curves on both sides of the old position, relocates
        // the frame, then rewrites the curves of its new neighbours.
        if (crossesNeighbor) {
            if (before != null) {
                keyFrameEditor.updateKeyFrame(composedLayerId, before.frame, curveType = curve.type, outControl = toPair.second)
            }
            if (after != null) {
                (first as KeyFrameEditor).updateKeyFrame(composedLayerId, after.frame, inControl = toPair.first)
            }
            val moved = (first as KeyFrameEditor).relocateKeyFrame(
                composedLayerId, fromFrame, toFrame, curve.type, toPair.second, toPair.first
            )
            // Neighbours are looked up again after the relocation because the key frame list has
            // changed.
            val frames = (second as KeyFrameEditor).getCompositionKeyFrame(composedLayerId)
            val around = CompositeHelper.binarySearchRange(frames.map { it.frame }, toFrame)
            var previous = frames.getOrNull(around.first)
            if (previous != null && previous.frame == toFrame) {
                previous = frames.getOrNull(around.first - 1)
            }
            if (previous != null) {
                (first as KeyFrameEditor).updateKeyFrame(composedLayerId, previous.frame, curveType = curve.type, outControl = toPair.first)
            }
            val next = frames.getOrNull(around.second) ?: return moved
            (first as KeyFrameEditor).updateKeyFrame(composedLayerId, next.frame, inControl = toPair.second)
            return moved
        }
        // Without a crossing only the frame number changes and the existing curves stay as they
        // are.
        return keyFrameEditor.updateKeyFrame(composedLayerId, fromFrame, newFrame = toFrame)
    }

    suspend fun updateTransformKeyFrames(
        composedLayerId: String,
        curveType: TransformUiType,
        currentFrame: Int,
        relativeCurrentFrame: Int
    ): Boolean {
        if (currentFrame == relativeCurrentFrame) {
            return false
        }
        val transformTypes = TransformTypeMapping.typesOf(curveType)
        // A UI type that maps to no transform type reports false without touching the project.
        if (transformTypes.isEmpty()) {
            return false
        }
        // Each transform type mapped from the UI type is moved in turn; the first failure returns
        // false and types already moved stay moved.
        for (transformType in transformTypes) {
            val repository = third as ProjectEditingRepository
            val transformEditor = first as TransformKeyFrameEditor
            val curveRepository = fourth as CurveRepository
            val project = repository.requireCurrent() ?: return false
            val composedLayer = project.findComposedLayerById(composedLayerId) ?: return false
            val startFrame = composedLayer.startFrame
            val fromFrame = currentFrame - startFrame
            val toFrame = relativeCurrentFrame - startFrame
            val keyFrames = (second as KeyFrameEditor).getTransformKeyFrames(composedLayerId, transformType)
            val curve = curveRepository.currentCurve()
            val toPair = curveRepository.currentCurve().toPair
            val neighbors = CompositeHelper.binarySearchRange(keyFrames.map { it.frame }, fromFrame)
            val movingBackward = toFrame - fromFrame < 0
            var before = keyFrames.getOrNull(neighbors.first)
            if (before != null && before.frame == fromFrame) {
                before = keyFrames.getOrNull(neighbors.first - 1)
            }
            val after = keyFrames.getOrNull(neighbors.second)
            val crossesNeighbor = if (movingBackward) {
                (if (before != null) before.frame - toFrame else 0) > 0
            } else {
                (if (after != null) toFrame - after.frame else 0) > 0
            }
            val moved: Boolean
            if (crossesNeighbor) {
                if (before != null) {
                    transformEditor.updateKeyFrame(
                        composedLayerId, transformType, before.frame,
                        curveType = curve.type, outControl = toPair.second
                    )
                }
                if (after != null) {
                    (first as TransformKeyFrameEditor).updateKeyFrame(
                        composedLayerId, transformType, after.frame, inControl = toPair.first
                    )
                }
                moved = (first as TransformKeyFrameEditor).relocateKeyFrame(
                    composedLayerId, transformType, fromFrame, toFrame, curve.type, toPair.second, toPair.first
                )
                val frames = (second as KeyFrameEditor).getTransformKeyFrames(composedLayerId, transformType)
                val around = CompositeHelper.binarySearchRange(frames.map { it.frame }, toFrame)
                var previous = frames.getOrNull(around.first)
                if (previous != null && previous.frame == toFrame) {
                    previous = frames.getOrNull(around.first - 1)
                }
                if (previous != null) {
                    (first as TransformKeyFrameEditor).updateKeyFrame(
                        composedLayerId, transformType, previous.frame,
                        curveType = curve.type, outControl = toPair.first
                    )
                }
                val next = frames.getOrNull(around.second)
                if (next != null) {
                    (first as TransformKeyFrameEditor).updateKeyFrame(
                        composedLayerId, transformType, next.frame, inControl = toPair.second
                    )
                }
            } else {
                moved = transformEditor.updateKeyFrame(composedLayerId, transformType, fromFrame, newFrame = toFrame)
            }
            if (!moved) {
                return false
            }
        }
        return true
    }

    suspend fun deleteTransformKeyFrame(
        composedLayerId: String,
        uiType: TransformUiType,
        currentFrame: Int
    ): Boolean {
        val transformTypes = TransformTypeMapping.typesOf(uiType)
        if (transformTypes.isEmpty()) {
            return false
        }
        for (transformType in transformTypes) {
            // The project and layer are read again for each transform type, so each type sees the
            // writes of the previous one.
            val project = (third as ProjectEditingRepository).requireCurrent() ?: return false
            val composedLayer = project.findComposedLayerById(composedLayerId) ?: return false
            val relativeFrame = currentFrame - composedLayer.startFrame
            val keyFrames = (first as KeyFrameEditor).getTransformKeyFrames(composedLayerId, transformType)
            val (start, end) = (second as KeyFrameCurveResolver).resolve(relativeFrame, keyFrames)
            if (start != null) {
                (fourth as TransformKeyFrameEditor).updateKeyFrame(
                    composedLayerId, transformType, start.frame,
                    curveType = start.curveType, inControl = start.inControl, outControl = start.outControl
                )
            }
            if (end != null) {
                (fourth as TransformKeyFrameEditor).updateKeyFrame(
                    composedLayerId, transformType, end.frame,
                    curveType = end.curveType, inControl = end.inControl, outControl = end.outControl
                )
            }
            var group = (first as KeyFrameEditor).getTransformKeyFrames(composedLayerId, transformType)
            val index = group.indexOfFirst { it.frame == relativeFrame }
            if (-1 != index) {
                val mutableGroup = group.toMutableList()
                group = mutableGroup
                mutableGroup.removeAt(index)
            }
            val track = composedLayer.transformProperties.getProperty(transformType)
            val result = track.withKeyFrames(if (group.size == 1) group.first().value else track.value, group)
            // The in-memory layer is updated before persisting, so a failed updateProperty still
            // leaves the changed track on composedLayer.
            composedLayer.transformProperties.setProperty(transformType, result)
            if (!(third as ProjectEditingRepository).updateProperty(project.id, composedLayerId, result)) {
                return false
            }
        }
        return true
    }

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
            val decoderKey = decoderInfo.decoderKey
            val contentId = decoderInfo.contentId
            val videoPath = decoderInfo.videoPath
            val indexPath = decoderInfo.indexPath
            val isComposition = decoderInfo.isComposition
            val unityEffectBridge = first as UnityEffectBridge
            val decoder: UnityVideoDecoder?
            if (videoPath != null) {
                // Decoders are reused from the pool by decoder key and content id; a new one is
                // started only when it was just created.
                var found = unityEffectBridge.decoderPool.find(decoderKey, contentId)
                if (found == null) {
                    found = unityEffectBridge.decoderPool.create(decoderKey, contentId, videoPath, indexPath, isComposition)
                    if (found != null) {
                        found.start()
                    } else {
                        found = null
                    }
                }
                decoder = found
            } else {
                decoder = null
            }
            // A missing video path and a failed creation both end as this exception, which is
            // recorded and turned into false below.
            if (decoder == null) {
                throw IllegalStateException("创建decoder失败, decoderInfo=$decoderInfo")
            }
            // runBlocking holds the calling thread until the frame has been decoded into the Unity
            // side.
            runBlocking {
                decodeVideoFrameToUnity(decoder, decoderInfo, fps, width, height)
            }
            AppLogger.get().log("updateUnityVideoFrame完成, composedLayerId=$composedLayerId, time=$contentStartFrame")
            return true
        } catch (e: Exception) {
            AppLogger.get().recordException(e)
            return false
        }
    }

    constructor()
}
