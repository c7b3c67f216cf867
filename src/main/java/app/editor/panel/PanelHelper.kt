/*
 * Bundles many unrelated roles in one class: each constructor sets a kind and fills the two
 * untyped slots, primary and secondary, and each method casts those slots to the types its role
 * expects. For track panels, kind 6 routes gestures to the KeyFrameSingleTrackPanel in primary and
 * any other kind to the PresetSingleTrackPanel in secondary. In those panels, hitTest starts a
 * long-press mode, knob moves and boundary auto-scroll shift frames with snapping and haptics, and
 * onTapEnd commits or rolls back the change. Other roles read and write installation JSON, upload
 * and prune logs, trim stack traces, fail pending tasks, resolve backend factories, scan bit
 * grids, record method signatures and import LUT filters. A method called on an instance built for
 * a different role casts a slot to the wrong type and can throw.
 */
package app.editor.panel

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel2.KeyFrameSingleTrackPanel
import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.GestureHandlerListener
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.KnobType
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.helper.ContentRoundedCornerContract
import ai.cyvevia.video.editor.trackpanel2.model.RoundedCornerType
import ai.cyvevia.video.editor.trackpanel2.preset.PresetSingleTrackPanel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackSelector
import alignment.AlignmentMark
import alignment.AlignmentMarkFinder
import com.google.zxing.ResultPoint
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.graphics.Canvas
import android.os.BaseBundle
import android.util.SparseIntArray
import androidx.collection.ArrayMap
import com.google.android.gms.common.GoogleApiAvailability
import com.alipay.android.phone.mrpc.core.ab as aa_2
import com.alipay.android.phone.mrpc.core.h as h_2
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectPackage
import com.dormelia.cyvevia.datasource.local.resource.effect.LocalEffectDatasource
import com.dormelia.demo.effectmodel.UnityEffectData
import com.google.android.datatransport.runtime.backends.BackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.installations.local.PersistedInstallation
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPointCallback
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.VibrationType
import com.squareup.moshi.Moshi
import com.alipay.sdk.m.d0.a as TextUtil
import corners.RectanglePath
import corners.RoundedCornerPath
import com.google.zxing.common.BitMatrix
import app.editor.layout.TrackKeyFrame
import app.editor.layer.KeyFrameLayerDrawer
import app.editor.layer.LayerItem
import com.google.firebase.FirebaseApp
import app.helper.AppHelper.vibrate
import app.util.CommonHelpers
import com.google.firebase.installations.local.PersistedInstallationEntry
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStates
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import com.alipay.sdk.m.d0.b as LogFiles
import lookup.LookupTable
import app.timeline2.CompositionLayer
import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy
import org.json.JSONException
import org.json.JSONObject
import project.LayerFactory
import registry.Registration
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaClassDataFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import selection.SelectedItem
import signatures.FunctionSignatureBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import bundle.DependencyBundle
import com.google.android.gms.common.internal.Preconditions
import com.alipay.sdk.m.i0.c as LogReporter
import track.FrameHitResult
import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.KnobHitResult
import app.editor.dispatch.TrackDimens
import us.renbenix.cyvevia.repository.LutFilterRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

class PanelHelper : StackTraceTrimmingStrategy, GestureHandlerListener,
    NullabilityAnnotationStates<Any?>, OnCompleteListener<Any?>,
    ClassDataFinder {

    // Selects which role this instance plays and therefore what primary and secondary hold.
    @JvmField
    val kind: Int

    /**
     * Mutable because some roles write it after construction: getInstallationFile caches a File
     * here, vibrateOnPresetChange stores the last frame, and the preset branch of onTapEnd clears
     * it.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Also reassigned after construction: getBackendFactory stores the backend name map here on
     * first use, and later calls read it from here.
     */
    @JvmField
    var secondary: Any? = null

    companion object {
        @JvmField
        var sharedInstance: PanelHelper? = null

        @JvmField
        var lastReportResult: DataReportResult? = null

        /**
         * Treats the helper's primary as a log directory, uploads one finished log and deletes
         * older files. Locking on the helper keeps two runs on the same helper from interleaving.
         * Names are sorted as plain strings, so with names that sort by date the last one is the
         * newest: if the sorted names are A, B, C and C is not today's name, C is uploaded.
         */
        @JvmStatic
        fun uploadLogFiles(helper: PanelHelper) {
            synchronized(helper) {
                // A null directory returns at once, and exists, isDirectory and a non-empty
                // listing are all required before any file is read or deleted.
                val logDir = helper.primary as File? ?: return
                if (logDir.exists() && (helper.primary as File).isDirectory && (helper.primary as File).list()!!.isNotEmpty()) {
                    val names = ArrayList<String>()
                    for (name in (helper.primary as File).list()!!) {
                        names.add(name)
                    }
                    Collections.sort(names)
                    // count is how many sorted names, counted from the front, get deleted at the
                    // end; it starts as all of them.
                    var target = names[names.size - 1]
                    var count = names.size
                    val now = Calendar.getInstance().time
                    // Today's log is still being written, so the one before it is uploaded instead.
                    if (target == SimpleDateFormat("yyyyMMdd").format(now) + ".log") {
                        if (names.size < 2) {
                            return
                        }
                        // Lowering count keeps today's file out of the deletion: with sorted names
                        // A, B, T where T is today's, B is uploaded and count becomes 2, so only A
                        // and B can be deleted.
                        target = names[names.size - 2]
                        count--
                    }
                    val content = LogFiles.a((helper.primary as File).absolutePath, target)
                    val json = JSONObject()
                    // The file content is wrapped in a JSON object with type and error keys; if
                    // building it throws, the payload falls back to an empty string.
                    val payload = try {
                        json.put("type", "id")
                        json.put("error", content)
                        json.toString()
                    } catch (e: Exception) {
                        ""
                    }
                    val reporter = LogReporter.d!!
                    // The upload is attempted only when TextUtil.a(payload) is false and the
                    // reporter's b is a BugTrackMessageService. The payload is passed through
                    // TextUtil.f before logCollect, and any Throwable from the call counts as no
                    // response.
                    val uploaded: Boolean = if (!TextUtil.a(payload)) {
                        val service = reporter.b as BugTrackMessageService?
                        if (service != null) {
                            val response = try {
                                service.logCollect(TextUtil.f(payload))
                            } catch (e: Throwable) {
                                null
                            }
                            // The response is expected to carry a boolean success field;
                            // JSONObject.get or the Boolean cast throws out of this method if the
                            // field is missing or holds another type.
                            if (!TextUtil.a(response)) {
                                JSONObject(response).get("success") as Boolean
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    // A failed upload keeps the newest pending file for the next attempt.
                    if (!uploaded) {
                        // With A, B, C and a failed upload, count drops from 3 to 2, so A and B
                        // are deleted and C stays for the next run. In the today case count goes
                        // from 2 to 1, leaving B and today's file.
                        count--
                    }
                    // Deletion walks the sorted names from the front, so the files kept are the
                    // last ones in sort order.
                    for (i in 0 until count) {
                        File(helper.primary as File, names[i]).delete()
                    }
                }
            }
        }
    }

    /** Kind 13 (Home's migrations): the migration scripts' bundle. */
    val scriptLoader: Any? get() = primary

    /** Kind 13: the running migration of each project, by project id. */
    val migrationSessions: Any? get() = secondary

    /** Kind 4 (new project's picker): the resolver of a picked image or video. */
    val superResolutionResolver: Any? get() = primary

    /** Kind 4: the resolver of a picked video. */
    val rsmbResolver: Any? get() = secondary

    /**
     * Takes both slots directly. Kind 6 expects a KeyFrameSingleTrackPanel in primary and a
     * Context in secondary, which onTapEnd uses for its toast.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same assignments as the three-argument constructor, with the slot arguments in the opposite
     * order.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 0. The gateway is handed to an aa_2 instance and an h_2 is created from the context.
     * h_2.a is called once per service interface, and its results are cast to
     * BugTrackMessageService for primary and DataReportService for secondary.
     */
    constructor(context: Context, gateway: String) {
        kind = 0
        primary = null
        secondary = null
        val params = aa_2()
        params.a(gateway)
        val client = h_2(context)
        primary = client.a(BugTrackMessageService::class.java, params) as BugTrackMessageService?
        secondary = client.a(DataReportService::class.java, params) as DataReportService?
    }

    /**
     * Leaves primary at its null default. This fits the installation-file role, where
     * getInstallationFile expects a FirebaseApp in secondary and creates primary on demand.
     */
    constructor(secondary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Kind 22. The list collects name=value strings through addEntry, and toString prints them
     * after the target's simple class name.
     */
    constructor(target: Any?) {
        kind = 22
        secondary = target
        primary = ArrayList<String>()
    }

    constructor(mainLayerId: String, effectIds: List<*>) {
        kind = 27
        primary = mainLayerId
        secondary = effectIds
    }

    /**
     * Role for mergeIntoNewLayer, which takes new layers from the factory and reads and saves
     * compositions through the repository.
     */
    constructor(layerFactory: LayerFactory, editingProjectRepository: ProjectEditingRepository) {
        kind = 28
        primary = layerFactory
        secondary = editingProjectRepository
    }

    /**
     * Role for importLutFilter and writeFilterMeta. The repository resolves where a filter's meta
     * file is written, and the datasource builds the effect package.
     */
    constructor(lutFilterRepository: LutFilterRepository, fileSource: LocalEffectDatasource) {
        kind = 5
        primary = lutFilterRepository
        secondary = fileSource
    }

    /**
     * Role for drawContent. The small map caches one clip-path object per RoundedCornerType, so
     * each shape is created once per helper.
     */
    constructor(selector: BaseTrackSelector) {
        kind = 16
        primary = selector
        secondary = LinkedHashMap<Any, Any>(4)
    }

    constructor(tag: Any?, reporter: LogReporter, editingProjectRepository: ProjectEditingRepository) {
        kind = 3
        primary = reporter
        secondary = editingProjectRepository
    }

    /**
     * Stack-trace role. primary holds the strategy tried first, and secondary holds a
     * MiddleOutStrategy built with 1024, the same limit getTrimmedStackTrace checks, which is used
     * as the last step.
     */
    constructor(strategies: Array<StackTraceTrimmingStrategy>) {
        kind = 2
        primary = strategies
        secondary = MiddleOutStrategy(1024)
    }

    constructor(store: DependencyBundle) {
        kind = 13
        primary = store
        secondary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * BitMatrix role: secondary stays null, so findAlignmentMark passes no point callback.
     */
    constructor(grid: BitMatrix) {
        kind = 26
        primary = grid
    }

    /**
     * Kinds 14, 15, 18, 24 and 25 get dedicated slot contents. Kind 25 leaves both slots null, and
     * every other kind gets two empty lists.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<Any?, Any?>()
            }
            15 -> {
                // Kind 15 backs getOrCreateList and findRegisteredTypes. The list keeps keys in
                // the order they were first seen, and the map holds each key's entries.
                primary = ArrayList<String>()
                secondary = HashMap<String, Any?>()
            }
            18 -> {
                // Kind 18 backs failPendingTasks. Both maps are weak-keyed, so an entry goes away
                // once its key is no longer strongly referenced elsewhere, and the synchronized
                // wrappers are the locks failPendingTasks holds while copying.
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            24 -> {
                val checker = GoogleApiAvailability.getInstance()
                primary = SparseIntArray()
                secondary = checker
            }
            25 -> {}
            else -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Kind 23 builds the lookup used by getStringByName: it stores the context's Resources and the
     * package name that owns the given string resource. Any other kind stores the Context, as
     * getBackendFactory expects, with secondary null so the backend map is built on first use.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            23 -> {
                Preconditions.checkNotNull(context)
                val resources = context.resources
                primary = resources
                secondary = resources.getResourcePackageName(
                    com.google.android.gms.common.R.string.common_google_play_services_unknown_issue
                )
            }
            else -> {
                secondary = null
                primary = context
            }
        }
    }

    /**
     * Kind 9. The map is stored as given in primary and wrapped in NullabilityAnnotationStatesImpl
     * in secondary, which get delegates to. The cast assumes its keys are FqName.
     */
    constructor(states: Map<*, *>) {
        kind = 9
        primary = states
        secondary = NullabilityAnnotationStatesImpl(states as Map<FqName, Any?>)
    }

    constructor(tag: Any?, first: Function3<*, *, *, *>, second: Function3<*, *, *, *>) {
        kind = 7
        primary = first
        secondary = second
    }

    /**
     * Role for declareMethod. primary names the class whose methods are declared, and secondary is
     * the table that receives each signature entry.
     */
    constructor(table: LookupTable, className: String) {
        kind = 20
        secondary = table
        primary = className
    }

    /**
     * Delegates the lookup to the wrapper built by the kind 9 constructor.
     */
    override fun get(fqName: FqName): Any? = (secondary as NullabilityAnnotationStatesImpl<Any?>).get(fqName)

    private fun onFlingStarted(value: Int) {}

    private fun onFlingUpdated(value: Int) {}

    private fun onFlingEnded(value: Int) {}

    private fun onScrollStarted(value: Int) {}

    private fun onDirectionDrag(direction: Direction, f: Float) {}

    private fun onDirectionDragEnd(direction: Direction, f: Float) {}

    private fun onBoundaryStarted(boundary: Boundary) {}

    private fun onBoundaryStopped(boundary: Boundary) {}

    /**
     * Writes the meta JSON for an imported LUT filter. The asset template is first copied to
     * contents/temporary/meta.json. The datasource then builds an effect package from the key,
     * _CustomLut and that temporary directory, and the package is re-keyed and serialised with
     * Moshi to the path the repository resolves. Returns the temporary path on success, null if
     * the parent directory, package or target path is missing, and lets IO errors propagate.
     */
    @Throws(IOException::class)
    suspend fun writeFilterMeta(effectKey: String, moshi: Moshi, context: Context): String? {
        val template = context.assets.open("ImportFilterMetaTemplate.json").bufferedReader(Charsets.UTF_8).use {
            // Every U+FEFF byte-order-mark character is removed, so the text written out carries
            // none.
            it.readText().replace("\ufeff", "")
        }
        val metaFile = File(context.filesDir, "contents/temporary/meta.json")
        if (metaFile.exists()) {
            metaFile.delete()
        }
        FileOutputStream(metaFile).bufferedWriter(Charsets.UTF_8).use {
            it.write(template)
            it.flush()
        }
        val dataSource = secondary as LocalEffectDatasource
        val parentFile = metaFile.parentFile ?: return null
        val parentPath = parentFile.absolutePath ?: return null
        val effectPackage = dataSource.buildEffectPackage(Triple(effectKey, "_CustomLut", parentPath), emptyList(), true)
        if (effectPackage != null) {
            // copy replaces only effectKey, so whatever key the built package had is overwritten
            // with the caller's key.
            val renamed = effectPackage.copy(effectKey = effectKey)
            val json = moshi.adapter(FileEffectPackage::class.java).toJson(renamed)
            val metaPath = (primary as LutFilterRepository).resolveFilterPath(effectKey)
            if (metaPath != null) {
                val file = File(metaPath)
                // The target is deleted and rewritten from the package JSON. A null path from the
                // repository skips writing and falls through to return null.
                file.delete()
                FileOutputStream(file).bufferedWriter(Charsets.UTF_8).use {
                    it.write(json)
                    it.flush()
                }
                // The value returned is the temporary meta.json path, not the resolved target;
                // importLutFilter deletes it after use.
                return metaFile.absolutePath
            }
        }
        return null
    }

    /**
     * Serialises an installation entry to JSON, writes it to a temp file in the app's files
     * directory, then renames that file onto the installation file. The file is replaced by a
     * rename rather than rewritten in place. The status is stored by ordinal, which
     * readInstallationEntry maps back through values(), so the enum order must stay stable. JSON
     * and IO failures, including a refused rename, are caught here and not passed on.
     */
    fun writeEntry(entry: PersistedInstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.firebaseInstallationId)
            json.put("Status", entry.registrationStatus.ordinal)
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val app = secondary as FirebaseApp
            val tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.filesDir)
            val output = FileOutputStream(tmpFile)
            output.write(json.toString().toByteArray(Charsets.UTF_8))
            output.close()
            // A false result from renameTo is turned into an IOException so the same catch handles
            // it.
            if (!tmpFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Builds a new JavaClassDataFinder from the finder in primary and the resolver in secondary on
     * each call and delegates to it; nothing is cached between calls.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val finder = primary as KotlinClassFinder
        val resolver = secondary as DeserializedDescriptorResolver
        return JavaClassDataFinder(finder, resolver).findClassData(classId)
    }

    override fun onLongPressBegin(longPressMode: LongPressMode, boundary: Boundary) {}

    /**
     * Creates one layer spanning all selected clips of a composition and saves it with the clips
     * grouped by row. Returns null for an empty selection, an unknown composition, any clip or row
     * that can't be found, or a failed save. On success it returns the composition found under the
     * new layer's guid.
     */
    suspend fun mergeIntoNewLayer(projectId: String, name: String, items: ArrayList<SelectedItem>): CompositionLayer? {
        if (items.isEmpty()) {
            return null
        }
        val layer = (secondary as ProjectEditingRepository).findComposition(projectId) ?: return null
        val rows = layer.layers
        // The return inside map leaves the whole function, because map is inline, so one missing
        // clip or row aborts the merge with null.
        val placed = items.map { item ->
            val clip = layer.findLayer(item.clip.guid) ?: return null
            // The row index is the position in the composition's layers whose guid equals the
            // clip's track guid. A null layers list gives -1, which also aborts.
            val rowIndex = rows?.indexOfFirst { it.guid == layer.getTrackGuidForLayer(item.clip.guid) } ?: -1
            if (rowIndex < 0) {
                return null
            }
            Pair(clip, rowIndex)
        }
        // Sorting by row, then start frame, puts the highest row last. Clips at (row 1, start 30),
        // (row 0, start 10) and (row 1, start 0) sort as row 0/10, row 1/0, row 1/30.
        val sorted = placed.sortedWith(compareBy({ it.second }, { it.first.startFrame }))
        val clips = sorted.map { it.first }
        // The span runs from the earliest start to the latest end: clips at 10 for 20 frames and
        // at 40 for 5 frames give start 10 and end 45.
        val start = clips.minOf { it.startFrame }
        val end = clips.maxOf { it.startFrame + it.frameCount }
        val byRow = sorted.groupBy { it.second }
        // The insertion row starts at the highest row index in the selection.
        var rowIndex = sorted.last().second
        val noRows = rows?.isEmpty() ?: true
        var rowSize = 0
        if (!noRows && rows != null) {
            // rowIndex came from indexOfFirst over this same list, so the lookup stays in range
            // once the list is known to be non-empty.
            val row = rows[rowIndex]
            if (row != null) {
                rowSize = row.layers?.size ?: 0
            }
        }
        // The selection takes only part of that row, so the new layer goes below it.
        if (rowSize > (byRow[rowIndex] ?: emptyList()).size) {
            // If row 2 holds 3 layers and 2 are selected, the new layer goes to row 3. If all 3
            // are selected, it takes row 2.
            rowIndex++
        }
        val created = (primary as LayerFactory).create()
        // Only the timing changes on the factory's layer: with the span above, frameCount is 45 −
        // 10 = 35, and isLocked is copied over unchanged.
        val newLayer = created.copy(startFrame = start, frameCount = end - start, isLocked = created.isLocked)
        // The row groups are keyed by the row index as a string. start, name, target row and true
        // are passed on to the repository as given.
        val inserted = (secondary as ProjectEditingRepository).saveComposition(
            projectId, newLayer, byRow.mapKeys { it.key.toString() }, start, name, rowIndex, true
        )
        if (inserted) {
            return (secondary as ProjectEditingRepository).findComposition(newLayer.guid)
        }
        return null
    }

    /**
     * Builds a filter data file from the asset template. The LutResouceName parameter of the first
     * effect, in the first clip of the first track, is set, along with the package key in the
     * info, and the meta file is then written through writeFilterMeta. Returns true only when both
     * files were written, and deletes both temporary files in that case. A missing level, a null
     * JSON result or a write exception leaves dataPath null and returns false.
     */
    suspend fun importLutFilter(packageKey: String, lutResourceName: String, moshi: Moshi, context: Context): Boolean {
        val template = context.assets.open("ImportFilterDataTemplate.json").bufferedReader(Charsets.UTF_8).use {
            it.readText().replace("\ufeff", "")
        }
        val data = moshi.adapter(UnityEffectData::class.java).fromJson(template)
        var dataPath: String? = null
        if (data != null) {
            val tracks = data.pkgTracks
            val track = tracks.firstOrNull()
            if (track != null) {
                val clips = track.pkgClips
                if (clips != null) {
                    val clip = clips.firstOrNull()
                    if (clip != null) {
                        val effects = clip.pkgEffects
                        if (effects != null) {
                            val effect = effects.firstOrNull()
                            if (effect != null) {
                                // Only a parameter whose key is exactly LutResouceName gets the
                                // new value; a null parameter list stays null in the copy.
                                val parameters = effect.pkgParameters?.map { parameter ->
                                    if (parameter.pkgParamKey == "LutResouceName") {
                                        parameter.copy(pkgParamValue = lutResourceName)
                                    } else {
                                        parameter
                                    }
                                }
                                val newEffect = effect.copy(pkgParameters = parameters)
                                // Each level is rebuilt with copy, and only index 0 is replaced,
                                // so any further tracks, clips and effects are kept as they were.
                                val newEffects = effects.mapIndexed { index, item -> if (index == 0) newEffect else item }
                                val newClip = clip.copy(pkgEffects = newEffects)
                                val newClips = clips.mapIndexed { index, item -> if (index == 0) newClip else item }
                                val newTrack = track.copy(pkgClips = newClips)
                                val newTracks = tracks.mapIndexed { index, item -> if (index == 0) newTrack else item }
                                val info = data.pkgInfo?.copy(packageKey = packageKey)
                                val newData = data.copy(pkgTracks = newTracks, pkgInfo = info)
                                val json = moshi.adapter(UnityEffectData::class.java).toJson(newData)
                                if (json != null) {
                                    // Write errors are caught here; dataPath then stays null and
                                    // the method returns false below.
                                    try {
                                        val file = File(context.filesDir, "contents/temporary/data.json")
                                        if (file.exists()) {
                                            file.delete()
                                        }
                                        file.createNewFile()
                                        FileOutputStream(file).bufferedWriter(Charsets.UTF_8).use {
                                            it.write(json)
                                            it.flush()
                                        }
                                        dataPath = file.absolutePath
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (dataPath == null || dataPath.isEmpty()) {
            return false
        }
        // The meta step runs only after the data file exists on disk.
        val metaPath = writeFilterMeta(packageKey, moshi, context)
        if (metaPath != null && metaPath.isNotEmpty()) {
            // Both temporary files are removed once the meta step succeeds; the lasting meta copy
            // is the one at the repository's path.
            File(dataPath).delete()
            File(metaPath).delete()
            return true
        }
        return false
    }

    /**
     * Gesture callbacks switch on kind: 6 uses the KeyFrameSingleTrackPanel in primary, and any
     * other kind the PresetSingleTrackPanel in secondary. Each call forwards to the panel's
     * callback only if one is set.
     */
    override fun onDragEnd() {
        when (kind) {
            6 -> (primary as KeyFrameSingleTrackPanel).trackOperationCallback?.onDragEnd()
            else -> (secondary as PresetSingleTrackPanel).trackOperationCallback?.onDragEnd()
        }
    }

    /**
     * Starts a horizontal fling with the given velocity from the pixel position of the view
     * model's frameCount, clamped to 0 through the pixel position of currentIndex, with y fixed at
     * 0. The key-frame panel converts with toPixels; the preset panel multiplies by
     * pixelsPerFrame, so 100 frames at 4 px per frame start at x 400.
     */
    override fun onItemSelected(velocity: Int) {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val startX = panel.viewModel.toPixels(panel.viewModel.frameCount).toInt()
                val maxX = panel.viewModel.toPixels(panel.viewModel.currentIndex).toInt()
                panel.gestureHandler.scroller.fling(startX, 0, velocity, 0, 0, maxX, 0, 0)
                panel.invalidate()
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                val startX = (panel.viewModel.pixelsPerFrame * panel.viewModel.frameCount).toInt()
                val maxX = (panel.viewModel.pixelsPerFrame * panel.viewModel.currentIndex).toInt()
                panel.gestureHandler.scroller.fling(startX, 0, velocity, 0, 0, maxX, 0, 0)
                panel.invalidate()
            }
        }
    }

    override fun onItemDeselected(value: Int) {}

    /**
     * Ends a gesture: it commits whatever the long-press mode changed, then clears the drag state
     * and reports onDragEnd.
     */
    override fun onTapEnd() {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val trackView = panel.trackView
                val pointerView = panel.pointerView
                val frameView = panel.frameView
                val handler = panel.gestureHandler
                when (handler.longPressMode) {
                    LongPressMode.KNOB_START, LongPressMode.KNOB_END -> {
                        // A knob drop commits the resized clip. The clip becomes the selected
                        // layer, the callback gets its start, length and the current frame, and
                        // the frame view is updated with no frames.
                        val clip = panel.viewModel.targetLayer ?: return
                        panel.viewModel.setSelectedLayer(clip)
                        val currentFrame = panel.currentFrame
                        panel.trackOperationCallback?.onSegmentChanged(clip.startFrame, clip.frameCount, currentFrame)
                        frameView.updateFrames(IntArray(0), false, true)
                        pointerView.updateCurrentColor()
                    }
                    LongPressMode.KEYFRAME -> {
                        val drag = panel.viewModel.editingState ?: return
                        val keyframe = drag.keyframeUi
                        val fromFrame = keyframe.frameIndex
                        // The drop frame is the snapped pendingPosition if onKnobMoved set one,
                        // otherwise the drag's raw position.
                        val toFrame = panel.viewModel.pendingPosition ?: drag.position
                        val unchanged = fromFrame == toFrame
                        frameView.updateFrames(IntArray(0), false, true)
                        pointerView.updateCurrentColor()
                        // A drop on the same frame or onto a segment conflict is rolled back:
                        // state is reset, onDragEnd and onUndo are called, and the method returns
                        // before the shared reset below. Only a drop on a different frame shows
                        // the no-overlap toast.
                        if (!panel.viewModel.hasSegmentConflict(fromFrame, toFrame) && !unchanged) {
                            panel.trackOperationCallback?.onKeyframeValueChanged(keyframe, toFrame)
                        } else {
                            if (!unchanged) {
                                val context = secondary as Context
                                ToastUtils.showToast(
                                    context,
                                    ContextUtils.getStringRes(R.string.str_keyframe_no_overlap, context)
                                )
                            }
                            panel.selectedFrame = null
                            handler.longPressMode = LongPressMode.NONE
                            trackView.reset()
                            panel.trackOperationCallback?.onDragEnd()
                            panel.trackOperationCallback?.onUndo()
                            return
                        }
                    }
                    LongPressMode.NONE -> {}
                    LongPressMode.LAYER -> panel.trackOperationCallback?.onDragEnd()
                    LongPressMode.TRACK -> panel.trackOperationCallback?.onDragEnd()
                }
                // Shared reset for the other modes: no selected frame, mode NONE, track view
                // reset, then onDragEnd.
                panel.selectedFrame = null
                handler.longPressMode = LongPressMode.NONE
                trackView.reset()
                panel.trackOperationCallback?.onDragEnd()
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                val handler = panel.gestureHandler
                when (handler.longPressMode) {
                    LongPressMode.KNOB_START, LongPressMode.KNOB_END -> {
                        // Preset knob drop. The seek frame is start when the playhead lies in
                        // 0..start, end when it lies from end up to currentIndex, and the playhead
                        // itself otherwise. With start 20, end 80 and currentIndex 100, playhead
                        // 10 seeks to 20, playhead 90 to 80, and playhead 50 stays.
                        val range = panel.viewModel.trackState
                        if (range != null) {
                            val offset = panel.viewModel.selectedTrack?.startFrame ?: 0
                            val start = range.start
                            val end = range.last
                            val playFrame = panel.viewModel.frameCount
                            val seekFrame = if (playFrame >= 0 && playFrame <= start) {
                                start
                            } else if (end <= playFrame && playFrame <= panel.viewModel.currentIndex) {
                                end
                            } else {
                                panel.viewModel.frameCount
                            }
                            // The applied range is shifted back by the selected track's
                            // startFrame, so offset 10 turns 20..80 into 10..70.
                            panel.trackOperationCallback?.onPresetApplied(seekFrame, (start - offset)..(end - offset))
                        }
                        panel.frameView.updateFrames(IntArray(0), false, true)
                        panel.pointerView.updateCurrentColor()
                    }
                    else -> {}
                }
                // Clearing primary drops the last frame that vibrateOnPresetChange compares
                // against, so the next drag starts with no previous frame.
                primary = null
                handler.longPressMode = LongPressMode.NONE
                val trackView = panel.trackView
                trackView._viewModel.clearLongPressState()
                trackView.invalidate()
                panel.trackOperationCallback?.onDragEnd()
            }
        }
    }

    override fun onBoundaryReleased(boundary: Boundary) {}

    /**
     * Turns a horizontal drag distance f into whole frames and applies them by mode: knob modes
     * resize the clip, KEYFRAME moves a keyframe with snapping, and NONE moves the playhead. A
     * frame count of 0 skips all work, including the refresh.
     */
    override fun onKnobMoved(direction: Direction, f: Float) {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val trackView = panel.trackView
                val frames = panel.viewModel.consumeFrameDelta(f)
                if (frames != 0) {
                    val mode = panel.gestureHandler.longPressMode
                    when (mode) {
                        LongPressMode.KNOB_START, LongPressMode.KNOB_END -> {
                            // Positive f maps to Direction.START and any other value to
                            // Direction.END; the long-press mode picks which knob moves.
                            trackView.moveKnob(
                                if (mode == LongPressMode.KNOB_START) KnobType.START else KnobType.END,
                                if (f > 0.0f) Direction.START else Direction.END,
                                frames
                            )
                            val clip = panel.viewModel.targetLayer ?: return
                            val start = clip.startFrame
                            val end = clip.frameCount + start
                            // maxPosition is raised to the clip end when the end passes
                            // currentIndex, so end 130 with currentIndex 120 sets 130.
                            if (end > panel.viewModel.currentIndex) {
                                panel.viewModel.maxPosition = end
                            }
                            panel.refreshFrames(panel.viewModel.frameCount, intArrayOf(start, end))
                            val bounds = panel.viewModel.range
                            if (bounds != null) {
                                // The haptic check uses the edge that moved, start for the start
                                // knob and endFrame for the end knob, against the two range bounds
                                // and the current frame.
                                if (mode == LongPressMode.KNOB_START) {
                                    vibrateOnKeyframeChange(
                                        start,
                                        intArrayOf(bounds.first, bounds.second, panel.currentFrame)
                                    )
                                } else {
                                    vibrateOnKeyframeChange(
                                        clip.endFrame,
                                        intArrayOf(bounds.first, bounds.second, panel.currentFrame)
                                    )
                                }
                            }
                        }
                        LongPressMode.KEYFRAME -> {
                            val drag = panel.viewModel.editingState ?: return
                            trackView.shiftFrame(if (f > 0.0f) Direction.START else Direction.END, frames)
                            var frame = drag.position
                            // Frames the dragged keyframe may snap to.
                            val targets: IntArray = when (mode) {
                                LongPressMode.KNOB_START -> {
                                    val bounds = panel.viewModel.range
                                    val first = bounds?.first ?: -1
                                    val otherBounds = panel.viewModel.range
                                    intArrayOf(first, otherBounds?.second ?: -1, panel.currentFrame)
                                }
                                LongPressMode.KNOB_END -> {
                                    val bounds = panel.viewModel.range
                                    val first = bounds?.first ?: -1
                                    val otherBounds = panel.viewModel.range
                                    intArrayOf(first, otherBounds?.second ?: -1, panel.currentFrame)
                                }
                                LongPressMode.KEYFRAME -> {
                                    val current = panel.viewModel.editingState
                                    if (current == null) {
                                        IntArray(0)
                                    } else {
                                        // For a keyframe the snap targets are the playhead, the
                                        // attached layer's start and end, and the neighbour range,
                                        // with -1 standing in for a missing neighbour.
                                        val range = current.attachedLayerRange
                                        val neighbors = panel.viewModel.pendingRange
                                        val playFrame = panel.viewModel.frameCount
                                        intArrayOf(
                                            playFrame,
                                            range.first,
                                            range.second,
                                            neighbors?.first ?: -1,
                                            neighbors?.second ?: -1
                                        )
                                    }
                                }
                                else -> IntArray(0)
                            }
                            // The first target within one frame wins, in array order: with frame
                            // 41 and targets 100, 40, 42, the result is 40 because it comes before
                            // 42.
                            var snapped: Int? = null
                            for (target in targets) {
                                if (Math.abs(frame - target) < 2) {
                                    snapped = target
                                    break
                                }
                            }
                            // Snapping applies only at zoomScale of 1.6 or less. Otherwise
                            // pendingPosition is cleared, and onTapEnd falls back to the raw drag
                            // position.
                            if (snapped != null && panel.viewModel.zoomScale <= 1.6f) {
                                frame = snapped
                                panel.viewModel.pendingPosition = snapped
                            } else {
                                panel.viewModel.pendingPosition = null
                            }
                            if (frame > panel.viewModel.currentIndex) {
                                panel.viewModel.maxPosition = frame
                            }
                            panel.refreshFrames(panel.viewModel.frameCount, intArrayOf(frame))
                            panel.trackOperationCallback?.onKeyframeMoved(drag.keyframeUi, frame)
                            vibrateOnKeyframeChange(frame, targets)
                        }
                        LongPressMode.NONE -> {
                            // The playhead shifts by the frame count, then the track, timecode and
                            // frame view are redrawn, and the new frameCount is reported.
                            panel.viewModel.moveCurrentPosition(frames)
                            trackView.refresh()
                            panel.pointerView.updateTimecode()
                            panel.frameView.invalidate()
                            panel.trackOperationCallback?.onPositionChanged(panel.viewModel.frameCount)
                        }
                        else -> {}
                    }
                    // This refresh runs after every mode, so knob and keyframe moves are redrawn
                    // as well.
                    trackView.refresh()
                }
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                val trackView = panel.trackView
                // The preset panel converts with positionToFrame and handles only knob resizing
                // and scrolling; other modes get just the refresh.
                val frames = panel.viewModel.positionToFrame(f)
                if (frames != 0) {
                    val mode = panel.gestureHandler.longPressMode
                    when (mode) {
                        LongPressMode.KNOB_START, LongPressMode.KNOB_END -> {
                            trackView.adjustKnob(
                                if (mode == LongPressMode.KNOB_START) KnobType.START else KnobType.END,
                                if (f > 0.0f) Direction.START else Direction.END,
                                frames
                            )
                            val range = panel.viewModel.trackState ?: return
                            val end = range.last
                            val start = range.start
                            panel.updatePointer(panel.viewModel.frameCount, intArrayOf(start, end))
                            // In preset mode the only snap target is the current frame. The range
                            // is checked for null but its values are not used here.
                            if (panel.viewModel.range != null) {
                                val targets = intArrayOf(panel.viewModel.frameCount)
                                if (mode == LongPressMode.KNOB_START) {
                                    vibrateOnPresetChange(start, targets)
                                } else {
                                    vibrateOnPresetChange(end, targets)
                                }
                            }
                        }
                        LongPressMode.NONE -> {
                            panel.viewModel.scrollBy(frames)
                            trackView.refresh()
                            panel.pointerView.updateTimecode()
                            panel.frameView.invalidate()
                            panel.trackOperationCallback?.onPositionChanged(panel.viewModel.frameCount)
                        }
                        else -> {}
                    }
                    trackView.refresh()
                }
            }
        }
    }

    /**
     * A point at or above the frame view's height clears the track selection. Below it, the
     * key-frame panel selects a hit keyframe or clears on an empty hit (HitTestConstants) and
     * ignores other results. The preset panel only clears, on an empty hit.
     */
    override fun onPointerMoved(x: Float, y: Float) {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val frameView = panel.frameView
                if (y <= frameView.height) {
                    panel.trackOperationCallback?.onTrackSelected(null)
                } else {
                    val trackView = panel.trackView
                    frameView.height
                    val result = trackView.hitTest(x)
                    if (result is FrameHitResult) {
                        panel.trackOperationCallback?.onKeyframeSelected(result.keyframe)
                    } else if (result is HitTestConstants) {
                        panel.trackOperationCallback?.onTrackSelected(null)
                    }
                }
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                if (y <= panel.frameView.height) {
                    panel.trackOperationCallback?.onTrackSelected(null)
                } else if (panel.trackView.hitTest(x) is HitTestConstants) {
                    panel.trackOperationCallback?.onTrackSelected(null)
                }
            }
        }
    }

    /**
     * Reads the installation file in 16384-byte chunks and parses it. A missing or unreadable
     * file, or bad JSON, yields an empty object, so every field takes its default: null strings,
     * ATTEMPT_MIGRATION status and zero times. The stored status ordinal indexes values()
     * directly, so it must lie within the enum's range or the lookup throws.
     */
    fun readInstallationEntry(): PersistedInstallationEntry {
        val buffer = ByteArrayOutputStream()
        val chunk = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(getInstallationFile()).use { input ->
                var read = input.read(chunk, 0, 16384)
                while (read >= 0) {
                    buffer.write(chunk, 0, read)
                    read = input.read(chunk, 0, 16384)
                }
                JSONObject(buffer.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val defaultStatus = PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION
        val statusOrdinal = json.optInt("Status", defaultStatus.ordinal)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        val builder = PersistedInstallationEntry.builder()
        val zero = 0L
        builder.setTokenCreationEpochInSecs(zero)
        builder.setRegistrationStatus(defaultStatus)
        builder.setExpiresInSecs(zero)
        builder.setFirebaseInstallationId(fid)
        builder.setRegistrationStatus(PersistedInstallation.RegistrationStatus.values()[statusOrdinal])
        builder.setAuthToken(authToken)
        builder.setRefreshToken(refreshToken)
        builder.setTokenCreationEpochInSecs(tokenCreationEpochInSecs)
        builder.setExpiresInSecs(expiresInSecs)
        builder.setFisError(fisError)
        return builder.build()
    }

    // Walks a line from one point to another and returns the length of the black-white-black run.
    fun measureTimingSpan(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // Bresenham walk. When the line is steeper than 45 degrees the axes are swapped, so each
        // loop step moves one unit along the longer axis; realX and realY swap back for the grid
        // lookup.
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        val startA: Int
        val startB: Int
        val endA: Int
        val endB: Int
        if (steep) {
            startA = fromY
            startB = fromX
            endA = toY
            endB = toX
        } else {
            startA = fromX
            startB = fromY
            endA = toX
            endB = toY
        }
        val dx = Math.abs(endA - startA)
        val dyRaw = endB - startB
        val dy = Math.abs(dyRaw)
        // error starts at -dx/2 and gains dy per step, and each time it turns positive the other
        // coordinate advances and dx is taken off. With dx 10 and dy 3, error goes -5, -2, then 1,
        // so y steps on the second move and error drops to -9.
        var error = -dx / 2
        val xStep = if (startA < endA) 1 else -1
        val yStep = if (startB < endB) 1 else -1
        val limit = endA + xStep
        var x = startA
        var y = startB
        var state = 0
        while (x != limit) {
            val realX = if (steep) y else x
            val realY = if (steep) x else y
            // Starting inside black, state 0 waits for the first white pixel, state 1 for the next
            // black, and state 2 for the white after it. Reaching that white returns the distance
            // from the start.
            if ((state == 1) == (primary as BitMatrix).get(realX, realY)) {
                if (state == 2) {
                    val da = (x - startA).toDouble()
                    val db = (y - startB).toDouble()
                    return Math.sqrt(db * db + da * da).toFloat()
                }
                state++
            }
            error += dy
            if (error > 0) {
                if (y == endB) {
                    break
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        // If the walk ends in state 2, the full length to one step past the end counts. Fewer
        // changes give NaN.
        if (state != 2) {
            return Float.NaN
        }
        val da = (limit - startA).toDouble()
        val db = dyRaw.toDouble()
        return Math.sqrt(db * db + da * da).toFloat()
    }

    // Measures the run in both directions from the start point, clipped to the grid.
    fun measureTimingSpanBothWays(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        val grid = primary as BitMatrix
        val forward = measureTimingSpan(fromX, fromY, toX, toY)
        // The opposite point mirrors the target through the start, so from x 50 toward 80 it is
        // 20. Off the grid, x is clamped and scaleX shrinks the y offset in proportion: start 10
        // and target 40 give -20, clamped to 0 with scale 10/30.
        var otherX = fromX - (toX - fromX)
        var otherY = 0
        val scaleX: Float
        if (otherX < 0) {
            scaleX = fromX.toFloat() / (fromX - otherX)
            otherX = 0
        } else {
            val width = grid.width
            if (otherX >= width) {
                scaleX = (width - 1 - fromX).toFloat() / (otherX - fromX)
                otherX = width - 1
            } else {
                scaleX = 1.0f
            }
        }
        val fromYf = fromY.toFloat()
        // The mirrored y is scaled by scaleX and then clamped, and scaleY shrinks the x offset in
        // turn. A negative y leaves otherY at 0.
        val projectedY = (fromYf - (toY - fromY) * scaleX).toInt()
        val scaleY: Float
        if (projectedY < 0) {
            scaleY = fromYf / (fromY - projectedY)
        } else {
            val height = grid.height
            if (projectedY >= height) {
                scaleY = (height - 1 - fromY).toFloat() / (projectedY - fromY)
                otherY = height - 1
            } else {
                otherY = projectedY
                scaleY = 1.0f
            }
        }
        // Returns the sum of both directions minus one; a NaN from either side makes the result
        // NaN.
        return measureTimingSpan(fromX, fromY, ((otherX - fromX) * scaleY + fromX).toInt(), otherY) + forward - 1.0f
    }

    /**
     * Fails the pending results in primary and the task completion sources in secondary. When
     * failAll is false, only entries whose Boolean value is true are failed. Copies are taken
     * under each map's own lock, so the loops run without holding it. trySetException leaves a
     * task that has already completed unchanged.
     */
    fun failPendingTasks(failAll: Boolean, status: Status) {
        val pendingResults = synchronized(primary as Map<*, *>) {
            HashMap<Any?, Any?>(primary as Map<*, *>)
        }
        val pendingTasks = synchronized(secondary as Map<*, *>) {
            HashMap<Any?, Any?>(secondary as Map<*, *>)
        }
        for ((key, value) in pendingResults) {
            if (failAll || value as Boolean) {
                (key as BasePendingResult<*>).forceFailureUnlessReady(status)
            }
        }
        for ((key, value) in pendingTasks) {
            if (!failAll && !(value as Boolean)) {
                continue
            }
            (key as com.google.android.gms.tasks.TaskCompletionSource<Any?>).trySetException(ApiException(status))
        }
    }

    override fun onEdgeScroll(direction: Direction, f: Float) {}

    /**
     * Clips the canvas to a shape for the layer before running drawAction. A SingleTrackSelector
     * picks the RoundedCornerType, any other selector gets Rectangle, and each type's path object
     * is created once and kept in the secondary map.
     */
    fun drawContent(canvas: Canvas, layerItem: LayerItem, drawAction: () -> Unit) {
        val rect = layerItem.drawRect
        val cache = secondary as LinkedHashMap<Any, Any>
        val selector = primary as BaseTrackSelector
        val isSingle = selector is SingleTrackSelector
        var contract: ContentRoundedCornerContract? = null
        val singleSelector = if (isSingle) selector as SingleTrackSelector else null
        val type = singleSelector?.getRoundedCornerType(layerItem) ?: RoundedCornerType.Rectangle
        when (type) {
            RoundedCornerType.Default -> {
                contract = cache.getOrPut(type) { RoundedCornerPath(0) } as ContentRoundedCornerContract
            }
            RoundedCornerType.RightCorner -> {
                contract = cache.getOrPut(type) { RoundedCornerPath(2) } as ContentRoundedCornerContract
            }
            RoundedCornerType.LeftCorner -> {
                contract = cache.getOrPut(type) { RoundedCornerPath(1) } as ContentRoundedCornerContract
            }
            RoundedCornerType.Rectangle -> {
                contract = cache.getOrPut(type) { RectanglePath() } as ContentRoundedCornerContract
            }
            else -> {}
        }
        // A type outside the four handled ones leaves contract null, and the layer draws without
        // clipping. The radius is half the width when the rect is narrower than two radii, the
        // small radius for a non-zero drawLayerType, and the full radius otherwise; radius 8 with
        // width 10 gives 5.
        if (contract != null) {
            val width = rect.width()
            val radius = TrackDimens.cornerRadius
            canvas.clipPath(
                contract.createRoundedPath(
                    rect,
                    if (width < radius * 2) {
                        (rect.width() / 2).toInt()
                    } else if (layerItem.drawLayerType != 0) {
                        TrackDimens.smallCornerRadius.toInt()
                    } else {
                        radius.toInt()
                    }
                )
            )
        }
        drawAction.invoke()
    }

    /**
     * Converts the pixel offset to a frame by dividing by pixelsPerFrame and truncating, so 130 px
     * at 4 px per frame gives 32. The key-frame panel sets currentPosition and the preset panel
     * its scroll offset; both then redraw and report frameCount.
     */
    override fun onFrameTapped(offset: Int) {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val frame = (offset / panel.viewModel.pixelsPerFrame).toInt()
                panel.viewModel.currentPosition = frame
                panel.trackView.refresh()
                panel.frameView.invalidate()
                panel.pointerView.updateTimecode()
                panel.trackOperationCallback?.onPositionChanged(panel.viewModel.frameCount)
                panel.invalidate()
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                val frame = (offset / panel.viewModel.pixelsPerFrame).toInt()
                panel.viewModel.setScrollOffset(frame)
                panel.trackView.refresh()
                panel.frameView.invalidate()
                panel.pointerView.updateTimecode()
                panel.trackOperationCallback?.onPositionChanged(panel.viewModel.frameCount)
                panel.invalidate()
            }
        }
    }

    /**
     * Traces of up to 1024 frames are returned untouched. Longer ones go through the first
     * strategy in primary and, if still over 1024, through the MiddleOutStrategy in secondary. The
     * loop runs once, so the array must hold at least one strategy.
     */
    override fun getTrimmedStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stacktrace.size <= 1024) {
            return stacktrace
        }
        val strategies = primary as Array<StackTraceTrimmingStrategy>
        var trimmed = stacktrace
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.getTrimmedStackTrace(stacktrace)
        }
        if (trimmed.size > 1024) {
            return (secondary as MiddleOutStrategy).getTrimmedStackTrace(trimmed)
        }
        return trimmed
    }

    override fun onTrackTapped(value: Int) {}

    /**
     * Entries are appended in call order, and the kind 22 toString prints them in that order. A
     * null value is passed on as the string null.
     */
    fun addEntry(value: Any?, name: String) {
        val entry = CommonHelpers.concat3(name, "=", value.toString())
        (primary as ArrayList<String>).add(entry)
    }

    /**
     * Applies the zoom to the view model, then re-lays out the track items with true and redraws.
     * A null layout object skips the re-layout, and only invalidate runs.
     */
    override fun onScaleChanged(scale: Float) {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                panel.viewModel.scaleZoom(scale)
                panel.frameView.invalidate()
                val trackView = panel.trackView
                val renderer = trackView.trackItemLayout
                renderer?.updateLayout(true)
                trackView.invalidate()
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                panel.viewModel.applyZoomFactor(scale)
                panel.frameView.invalidate()
                val trackView = panel.trackView
                val renderer = trackView.drawers
                renderer?.layout(true)
                trackView.invalidate()
            }
        }
    }

    /**
     * Measures the run both ways from each point toward the other and averages them. With both
     * valid, the sum is divided by 14; with one NaN, the other is divided by 7. Runs of 21 and 23
     * give 44/14 ≈ 3.14, and two NaN runs give NaN.
     */
    fun estimateModuleSize(from: ResultPoint, to: ResultPoint): Float {
        val fromX = from.x.toInt()
        val fromY = from.y.toInt()
        val toX = to.x.toInt()
        val toY = to.y.toInt()
        val forward = measureTimingSpanBothWays(fromX, fromY, toX, toY)
        val backward = measureTimingSpanBothWays(to.x.toInt(), toY, from.x.toInt(), fromY)
        if (forward.isNaN()) {
            return backward / 7.0f
        }
        if (backward.isNaN()) {
            return forward / 7.0f
        }
        return (forward + backward) / 14.0f
    }

    /**
     * One auto-scroll step while a drag holds at an edge: START gives +1 frame toward START, END
     * gives -1 toward END, and anything else 0. The playhead moves by the negated count and the
     * dragged knob or keyframe by the count. Modes with nothing dragged return after the playhead
     * move, without redrawing.
     */
    override fun onBoundaryPressed(boundary: Boundary) {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val handler = panel.gestureHandler
                val trackView = panel.trackView
                val step: Pair<Int, Direction> = when (boundary) {
                    Boundary.START -> Pair(1, Direction.START)
                    Boundary.END -> Pair(-1, Direction.END)
                    else -> Pair(0, Direction.END)
                }
                val frames = step.component1()
                val direction = step.component2()
                panel.viewModel.moveCurrentPosition(-frames)
                when (handler.longPressMode) {
                    LongPressMode.KNOB_START -> trackView.moveKnob(KnobType.START, direction, frames)
                    LongPressMode.KNOB_END -> trackView.moveKnob(KnobType.END, direction, frames)
                    LongPressMode.KEYFRAME -> trackView.shiftFrame(direction, frames)
                    else -> return
                }
                trackView.refresh()
                panel.pointerView.updateTimecode()
                panel.frameView.invalidate()
                // A keyframe follows like in onKnobMoved but without snapping or haptics. Knob
                // drags report the playhead position and refresh with the clip range.
                if (handler.longPressMode == LongPressMode.KEYFRAME) {
                    val drag = panel.viewModel.editingState
                    if (drag != null) {
                        val frame = drag.position
                        if (frame > panel.viewModel.currentIndex) {
                            panel.viewModel.maxPosition = frame
                        }
                        panel.refreshFrames(panel.viewModel.frameCount, intArrayOf(frame))
                        panel.trackOperationCallback?.onKeyframeMoved(drag.keyframeUi, frame)
                    }
                } else {
                    val clip = panel.viewModel.targetLayer
                    if (clip != null) {
                        val start = clip.startFrame
                        val end = clip.frameCount + start
                        if (end > panel.viewModel.currentIndex) {
                            panel.viewModel.maxPosition = end
                        }
                        panel.trackOperationCallback?.onPositionChanged(panel.viewModel.frameCount)
                        panel.refreshFrames(panel.viewModel.frameCount, intArrayOf(start, end))
                    }
                }
            }
            else -> {
                // The preset version scrolls by the negated step, moves only knobs and refreshes
                // the pointer with the new range; other modes return after scrolling.
                val panel = secondary as PresetSingleTrackPanel
                val trackView = panel.trackView
                val step: Pair<Int, Direction> = when (boundary) {
                    Boundary.START -> Pair(1, Direction.START)
                    Boundary.END -> Pair(-1, Direction.END)
                    else -> Pair(0, Direction.END)
                }
                val frames = step.component1()
                val direction = step.component2()
                panel.viewModel.scrollBy(-frames)
                when (panel.gestureHandler.longPressMode) {
                    LongPressMode.KNOB_START -> trackView.adjustKnob(KnobType.START, direction, frames)
                    LongPressMode.KNOB_END -> trackView.adjustKnob(KnobType.END, direction, frames)
                    else -> return
                }
                trackView.refresh()
                panel.pointerView.updateTimecode()
                panel.frameView.invalidate()
                val range = panel.viewModel.trackState
                if (range != null) {
                    panel.updatePointer(panel.viewModel.frameCount, intArrayOf(range.start, range.last))
                }
            }
        }
    }

    /**
     * Vibrates when the frame differs from the previous call's and equals one of the targets, then
     * stores it. After selectedFrame is cleared, the first call only records. Previous 39, frame
     * 40 and targets holding 40 vibrate; a second call at 40 does not.
     */
    fun vibrateOnKeyframeChange(frame: Int, targets: IntArray) {
        val panel = primary as KeyFrameSingleTrackPanel
        val lastFrame = panel.selectedFrame
        if (lastFrame != null && lastFrame != frame && frame in targets) {
            panel.vibrate(VibrationType.LONG_PRESS)
        }
        panel.selectedFrame = frame
    }

    /**
     * Removes the completion source in primary from the secondary map of the helper held in
     * secondary. With a kind 18 helper, that is the task map failPendingTasks reads.
     */
    override fun onComplete(task: Task<Any?>) {
        ((secondary as PanelHelper).secondary as MutableMap<Any?, Any?>).remove(
            primary as com.google.android.gms.tasks.TaskCompletionSource<*>
        )
    }

    /**
     * The key-frame panel calls resetRemainders and the preset panel refresh on its view model;
     * both then report onDragStart.
     */
    override fun onGestureCancel() {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                panel.viewModel.resetRemainders()
                panel.trackOperationCallback?.onDragStart()
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                panel.viewModel.refresh()
                panel.trackOperationCallback?.onDragStart()
            }
        }
    }

    /**
     * In the preset role, primary holds the last reported frame; null or the entry list it starts
     * with (PanelHelper(panel) is kind 22) means none yet.
     */
    fun vibrateOnPresetChange(frame: Int, targets: IntArray) {
        // as? yields null for any content that isn't an Int, which covers both null and the
        // initial entry list.
        val lastFrame = primary as? Int
        if (lastFrame != null && lastFrame != frame && frame in targets) {
            (secondary as PresetSingleTrackPanel).vibrate(VibrationType.LONG_PRESS)
        }
        primary = frame
    }

    /**
     * Searches a window of allowanceFactor × moduleSize on each side of the estimate, clipped to
     * the grid. Throws NotFoundException if the clipped window is narrower or shorter than three
     * module sizes. moduleSize 4 with factor 4 gives allowance 16 and needs at least 12 pixels
     * each way.
     */
    @Throws(NotFoundException::class)
    fun findAlignmentMark(moduleSize: Float, allowanceFactor: Float, estimatedX: Int, estimatedY: Int): AlignmentMark {
        val allowance = (allowanceFactor * moduleSize).toInt()
        val left = Math.max(0, estimatedX - allowance)
        val grid = primary as BitMatrix
        val searchWidth = Math.min(grid.width - 1, estimatedX + allowance) - left
        val minSize = 3.0f * moduleSize
        if (searchWidth < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val top = Math.max(0, estimatedY - allowance)
        val searchHeight = Math.min(grid.height - 1, estimatedY + allowance) - top
        if (searchHeight < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val image = primary as BitMatrix
        val finder = AlignmentMarkFinder(
            image, left, top, searchWidth, searchHeight, moduleSize, secondary as ResultPointCallback?
        )
        val startX = finder.startX
        val maxX = finder.width + startX
        val height = finder.height
        val middleY = height / 2 + finder.startY
        val stateCount = IntArray(3)
        // Step k gives row offsets 0, -1, +1, -2, +2 and so on from middleY, so rows nearest the
        // estimate are tried first.
        for (step in 0 until height) {
            // Search rows outward from the middle, alternating below and above.
            val y = (if (step and 1 == 0) (step + 1) / 2 else -((step + 1) / 2)) + middleY
            // stateCount holds white, black and white run lengths. Leading white pixels are
            // skipped, so the first black pixel moves to state 1 with an empty first white count.
            // Pixels W W B B W W B give [0, 2, 2] when the last black arrives.
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0
            var x = startX
            while (x < maxX && !image.get(x, y)) {
                x++
            }
            var currentState = 0
            while (x < maxX) {
                if (image.get(x, y)) {
                    if (currentState == 1) {
                        stateCount[1]++
                    } else if (currentState == 2) {
                        if (finder.matchesPattern(stateCount)) {
                            val mark = finder.tryCenter(y, x, stateCount)
                            if (mark != null) {
                                return mark
                            }
                        }
                        // After a failed check, the last white run becomes the leading one and the
                        // current black pixel starts a new black run, so [0, 2, 2] becomes [2, 1,
                        // 0].
                        stateCount[0] = stateCount[2]
                        stateCount[1] = 1
                        stateCount[2] = 0
                        currentState = 1
                    } else {
                        currentState++
                        stateCount[currentState]++
                    }
                } else {
                    if (currentState == 1) {
                        currentState++
                    }
                    stateCount[currentState]++
                }
                x++
            }
            // A pattern that runs into the window's edge is checked once more, using maxX as its
            // end column.
            if (finder.matchesPattern(stateCount)) {
                val mark = finder.tryCenter(y, maxX, stateCount)
                if (mark != null) {
                    return mark
                }
            }
        }
        // If no row confirmed a mark, the first of the finder's possibleCenters is returned; with
        // none, NotFoundException is thrown.
        val candidates = finder.possibleCenters
        if (candidates.isEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        }
        return candidates[0]
    }

    fun declareMethod(name: String, block: Function1<FunctionSignatureBuilder, Unit>) {
        val signatures = (secondary as LookupTable).entries
        val builder = FunctionSignatureBuilder(this, name)
        block.invoke(builder)
        val internalName = primary as String
        val parameters = builder.parameters
        val parameterTypes = parameters.map { it.first }
        val returnType = builder.returnType.first
        val jvmDescriptor = StringBuilder().append(name).append('(')
            .append(parameterTypes.joinToString("", transform = { if (it.length > 1) "L$it;" else it })).append(')')
            .append(if (returnType.length > 1) "L$returnType;" else returnType).toString()
        val signature = "$internalName.$jvmDescriptor"
        val returnQualifiers = builder.returnType.second
        val parameterQualifiers = parameters.map { it.second }
        val info = PredefinedFunctionEnhancementInfo(returnQualifiers, parameterQualifiers, null)
        val entry = Pair(signature, info)
        signatures[entry.first] = entry.second
    }

    /**
     * Builds a backend name to class name map once from the meta-data of the
     * TransportBackendDiscovery service and caches it in secondary. It then creates the named
     * class through its no-argument constructor. Returns null when the name is not in the map or
     * the class can't be loaded or created.
     */
    fun getBackendFactory(name: String): BackendFactory? {
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            val metaData: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    serviceInfo?.metaData
                } else {
                    null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // Missing meta-data or an unknown component caches an empty map, so the lookup is not
            // retried on later calls.
            val backends: Map<String, String> = if (metaData == null) {
                Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in metaData.keySet()) {
                    val value = metaData.get(key)
                    // Only String values under keys starting with backend: count. Each trimmed,
                    // comma-separated name maps to the key without that eight-character prefix, so
                    // key backend:x with value "a, b" gives a→x and b→x. A name listed under two
                    // keys ends up with whichever key is visited last.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backendName = part.trim { it <= ' ' }
                            if (backendName.isNotEmpty()) {
                                found[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                found
            }
            secondary = backends
        }
        // A name absent from the cached map returns null without loading any class.
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(BackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            StringBuilder("Class ").append(className).append(" is not found.")
        } catch (e: IllegalAccessException) {
            StringBuilder("Could not instantiate ").append(className).append(".")
        } catch (e: InstantiationException) {
            StringBuilder("Could not instantiate ").append(className).append(".")
        } catch (e: NoSuchMethodException) {
            "Could not instantiate ".plus(className)
        } catch (e: InvocationTargetException) {
            "Could not instantiate ".plus(className)
        }
        return null
    }

    /**
     * Kind 22 prints the target's simple class name followed by the entries in braces, such as
     * Foo{a=1, b=2}. The target must be non-null. Other kinds use the default toString.
     */
    override fun toString(): String {
        when (kind) {
            22 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val entries = primary as ArrayList<String>
                val size = entries.size
                for (i in 0 until size) {
                    builder.append(entries[i])
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Posts the handler's boundary runnable to continue auto-scrolling while a drag sits at an
     * edge. On the key-frame panel, knob drags stop once the dragged edge equals its range bound,
     * keyframe drags need an editing state at a non-negative position, and other modes post
     * nothing.
     */
    override fun onBoundaryDragged(boundary: Boundary) {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val trackView = panel.trackView
                val handler = panel.gestureHandler
                val mode = handler.longPressMode
                if (mode != LongPressMode.KNOB_END && mode != LongPressMode.KNOB_START) {
                    if (mode != LongPressMode.KEYFRAME) {
                        return
                    }
                    val drag = trackView._viewModel.editingState
                    if (drag == null || drag.position < 0) {
                        return
                    }
                } else {
                    val clip = trackView._viewModel.targetLayer ?: return
                    val bounds = trackView._viewModel.range
                    // Stop auto-scrolling once the dragged edge has reached its limit.
                    if (bounds == null || (if (boundary == Boundary.START) {
                            clip.startFrame == bounds.first
                        } else {
                            boundary != Boundary.END || clip.endFrame == bounds.second
                        })
                    ) {
                        return
                    }
                }
                val autoScrollTask = handler.boundaryRunnable
                handler.view.post(autoScrollTask)
            }
            else -> {
                val panel = secondary as PresetSingleTrackPanel
                val trackView = panel.trackView
                val handler = panel.gestureHandler
                val mode = handler.longPressMode
                // The preset panel posts only for knob drags, and only while the range edge on the
                // pressed side differs from its bound.
                if (mode == LongPressMode.KNOB_END || mode == LongPressMode.KNOB_START) {
                    val range = trackView._viewModel.trackState
                    if (range != null) {
                        val start = range.start
                        val end = range.last
                        val bounds = trackView._viewModel.range
                        if (bounds != null) {
                            val minFrame = bounds.component1()
                            val maxFrame = bounds.component2()
                            if (if (boundary == Boundary.START) {
                                    start != minFrame
                                } else {
                                    boundary == Boundary.END && end != maxFrame
                                }
                            ) {
                                val autoScrollTask = handler.boundaryRunnable
                                handler.view.post(autoScrollTask)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the File lazily with double-checked locking on this helper, naming it after the
     * app's persistence key inside its files directory. Later calls return the cached File from
     * primary.
     */
    fun getInstallationFile(): File {
        if (primary as File? == null) {
            synchronized(this) {
                if (primary as File? == null) {
                    val app = secondary as FirebaseApp
                    val filesDir = app.applicationContext.filesDir
                    val fileName = "PersistedInstallation." + (secondary as FirebaseApp).persistenceKey + ".json"
                    primary = File(filesDir, fileName)
                }
            }
        }
        return primary as File
    }

    /**
     * Records the key in first-seen order and returns its list from the map, creating an empty one
     * on first use. Later calls for the same key return that same list object. Locking on this
     * helper matches findRegisteredTypes.
     */
    @Synchronized
    fun getOrCreateList(key: String): List<Any?> {
        if (!(primary as ArrayList<String>).contains(key)) {
            (primary as ArrayList<String>).add(key)
        }
        var list = (secondary as HashMap<String, MutableList<Any?>>)[key]
        if (list == null) {
            list = ArrayList()
            (secondary as HashMap<String, MutableList<Any?>>)[key] = list
        }
        return list
    }

    /**
     * Walks keys in the order getOrCreateList first saw them and collects every resource class
     * from registrations that match. A registration matches when its data class is dataClass or a
     * supertype of it, and its resource class is resourceClass or a subtype. A registration for
     * List matches an ArrayList query. Repeats keep their first position.
     */
    @Synchronized
    fun findRegisteredTypes(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (key in primary as ArrayList<String>) {
            val registrations = (secondary as HashMap<String, List<Registration>>)[key] ?: continue
            for (registration in registrations) {
                if (registration.dataClass.isAssignableFrom(dataClass) &&
                    resourceClass.isAssignableFrom(registration.resourceClass) &&
                    !result.contains(registration.resourceClass)
                ) {
                    result.add(registration.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * Looks up a string resource by name in the package stored at construction. getIdentifier
     * returns 0 when nothing matches, which becomes null here.
     */
    fun getStringByName(name: String): String? {
        val packageName = secondary as String
        val resources = primary as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Picks the long-press mode from what lies under x: a knob starts KNOB_START or KNOB_END by
     * its direction, and a keyframe starts KEYFRAME with an editing state bounded by its clip. The
     * key-frame panel ignores every hit while its track list is in selection mode and returns
     * HitTestConstants.
     */
    override fun hitTest(x: Float, y: Float): HitTestResult {
        when (kind) {
            6 -> {
                val panel = primary as KeyFrameSingleTrackPanel
                val trackView = panel.trackView
                val inSelectionMode = panel.viewModel.trackListMode.isInSelectionMode()
                var hit: HitTestResult = HitTestConstants
                if (!inSelectionMode) {
                    val result = trackView.hitTest(x)
                    if (result is KnobHitResult) {
                        trackView._viewModel.setSelectedLayerId(result.guid)
                        trackView._viewModel.setLongPressMode(
                            if (result.direction == Direction.START) LongPressMode.KNOB_START else LongPressMode.KNOB_END
                        )
                        trackView._viewModel.clearTrackSelection()
                        hit = result
                    } else if (result is FrameHitResult) {
                        // When no layer comes back here, the keyframe hit is dropped and
                        // HitTestConstants is returned.
                        val clip = trackView._viewModel.getLayerByGuid(0, "")
                        if (clip != null) {
                            val keyframe = result.keyframe
                            val bounds = Pair(clip.startFrame, clip.endFrame)
                            trackView._viewModel.setEditingState(TrackKeyFrame(keyframe, bounds))
                            trackView._viewModel.setLongPressMode(LongPressMode.KEYFRAME)
                            val renderer = trackView.trackItemLayout
                            if (renderer != null) {
                                // The layout's key-frame drawer is cast to KeyFrameLayerDrawer and
                                // begins a drag from the layout's drag state; without a layout
                                // this step is skipped.
                                val drawer = renderer.keyFrameDrawer as KeyFrameLayerDrawer
                                drawer.beginDrag(renderer.dragState())
                            }
                            hit = result
                        }
                    } else {
                        hit = result
                    }
                    // The frame view is refreshed with the clip's start and end for a knob, or
                    // with the keyframe's frame for a keyframe hit.
                    if (hit is KnobHitResult) {
                        val clip = panel.viewModel.targetLayer
                        if (clip != null) {
                            val start = clip.startFrame
                            val end = clip.frameCount + start
                            panel.refreshFrames(panel.viewModel.frameCount, intArrayOf(start, end))
                        }
                    } else if (hit is FrameHitResult) {
                        panel.refreshFrames(panel.viewModel.frameCount, intArrayOf(hit.keyframe.frameIndex))
                    }
                    trackView.invalidate()
                }
                return hit
            }
            else -> {
                // The preset panel hits regardless of selection mode. A knob sets the mode,
                // updates the track state and refreshes the pointer with the new range.
                val panel = secondary as PresetSingleTrackPanel
                val trackView = panel.trackView
                val result = trackView.hitTest(x)
                val isKnob = result is KnobHitResult
                if (isKnob) {
                    trackView._viewModel.setLongPressMode(
                        if ((result as KnobHitResult).direction == Direction.START) {
                            LongPressMode.KNOB_START
                        } else {
                            LongPressMode.KNOB_END
                        }
                    )
                    trackView._viewModel.updateTrackState()
                }
                if (isKnob) {
                    val range = panel.viewModel.trackState
                    if (range != null) {
                        panel.updatePointer(panel.viewModel.frameCount, intArrayOf(range.start, range.last))
                    }
                }
                trackView.invalidate()
                return result
            }
        }
    }
}
