/*
 * Records analytics events for editing sessions (project basics, layer usage and VIP actions) and
 * sends each one through EventReporter. A create, draft-open or export-return action starts a
 * session. It sets lastStartTime, builds an update id of the form "projectId_startMillis", hands
 * that id to PreferenceSaver and keeps it in currentUpdateId. An export success, discard or draft
 * save ends the session: it measures elapsed seconds and clears both the stored currentEditKey and
 * currentUpdateId. trigger later picks up any id still left under currentEditKey, and layer usage
 * is reported by walking nested tracks recursively.
 */
package app.cyvevia.switchmap

import ai.cyvevia.video.collect.gen.project_basic.ProjectBasic
import ai.cyvevia.video.collect.gen.project_basic.project_fps
import ai.cyvevia.video.collect.gen.project_basic.project_status
import ai.cyvevia.video.collect.gen.project_basic.project_type
import ai.cyvevia.video.collect.gen.vip_tracking.VipTracking
import ai.cyvevia.video.collect.gen.vip_tracking.page_action
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.collect.gen.vip_tracking.vip_item_id
import ai.cyvevia.video.editor.LayerTagCollector
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.collect.EventReporter
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.model.domain.TrackType
import coroutine.CoroutineLauncher
import ai.cyvevia.video.App
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

object ProjectTracker {
    /**
     * Shared by every report; stays 0 until a start action, so ids built before any session
     * started end in "_0".
     */
    private var lastStartTime: Long = 0

    /**
     * Non-null only between a start and an end action; reportVipTracking reads it to tie VIP
     * events to the session.
     */
    private var currentUpdateId: String? = null

    val currentEditKey = stringPreferencesKey("current_edit")

    /**
     * The delegate gives one preferences DataStore per process, backed by the file named
     * CyveviaCollect.
     */
    val Context.blcDataStore: DataStore<Preferences> by preferencesDataStore(name = "CyveviaCollect")

    /**
     * An editing session still marked as current (the app stopped before the session ended) is
     * handed to [callback] as (project id, update id); the mark is cleared first.
     */
    fun trigger(callback: (Any?, Any?) -> Any?) {
        CoroutineLauncher.launch(App.instance.appScope) {
            val dataStore = App.instance.blcDataStore
            // first() reads a single snapshot; with no stored id the coroutine returns and the
            // callback is never called.
            val updateId = dataStore.data.first()[currentEditKey] ?: return@launch
            // The key is removed before the callback runs, so a later trigger won't hand over the
            // same session again, even if the callback throws.
            dataStore.edit { it.remove(currentEditKey) }
            // Dropping the last underscore segment recovers the project id, e.g. "ab_c_1700000"
            // gives "ab_c".
            callback(updateId.substringBeforeLast('_'), updateId)
        }
    }

    fun reportProjectBasic(
        projectConfig: ProjectConfig,
        action: project_status,
        createId: String? = null,
    ) {
        val currentTime = System.currentTimeMillis()
        // Start actions; lastStartTime is what later end actions measure from and what default
        // update ids are built from.
        if (action == project_status.project_status_create || action == project_status.project_status_draft_open || action == project_status.project_status_export_goback) {
            lastStartTime = currentTime
            val updateId = "${projectConfig.id}_$lastStartTime"
            // Saving runs asynchronously, while currentUpdateId is set at once, so VIP events sent
            // right after already carry the id.
            CoroutineLauncher.launch(App.instance.appScope) { PreferenceSaver(updateId).save() }
            currentUpdateId = updateId
        }
        // End actions only; integer division truncates, e.g. 125400 ms becomes 125 seconds, and
        // every other action reports null.
        val useTime = if (action == project_status.project_status_export_success || action == project_status.project_status_discarded || action == project_status.project_status_draft_save) {
            val useTime = ((System.currentTimeMillis() - lastStartTime) / 1000).toInt()
            CoroutineLauncher.launch(App.instance.appScope) { App.instance.blcDataStore.edit { it.remove(currentEditKey) } }
            //销毁当前上报ID
            currentUpdateId = null
            useTime
        } else {
            null
        }

        // Preset resolutions report their own minRes; CUSTOM uses the smaller side, e.g. 1920x1080
        // gives 1080.
        val minRes = if (projectConfig.exportResolution != Resolution.CUSTOM) {
            projectConfig.exportResolution.minRes
        } else {
            minOf(projectConfig.resolutionWidth, projectConfig.resolutionHeight)
        }
        // Without createId the id is rebuilt from lastStartTime, matching the start id only if no
        // other start action came in between.
        val updateId = createId ?: "${projectConfig.id}_$lastStartTime"
        val event = ProjectBasic(
            project_id = projectConfig.id,
            project_name = projectConfig.name,
            updata_id = updateId,
            project_type = when (projectConfig.origin) {
                ProjectOriginType.CODE -> project_type.project_type_code
                ProjectOriginType.URL -> project_type.project_type_url
                ProjectOriginType.SCAN -> project_type.project_type_scan
                ProjectOriginType.USE -> project_type.project_type_use
                ProjectOriginType.SAVE -> project_type.project_type_save
                ProjectOriginType.DOWNLOAD -> project_type.project_type_download
                ProjectOriginType.LOCAL -> project_type.project_type_local
                ProjectOriginType.UNKNOWN -> project_type.project_type_unknown
            }.value,
            project_status = action.value,
            update_timestamp = currentTime,
            share_id = projectConfig.sourceProjectId,
            current_edit_time = useTime,
            resolution = run {
                // Labels orientation and tier, e.g. 1920x1080 gives "h1080p", 720x1280 gives
                // "v720p", 1080x1080 gives "s1080p" and 1000x800 gives "custom".
                val min = minOf(projectConfig.resolutionWidth, projectConfig.resolutionHeight)
                if (min == 480 || min == 720 || min == 1080) {
                    val resStr = when (min) {
                        480 -> "480p"
                        720 -> "720p"
                        else -> "1080p"
                    }
                    val prefix = when {
                        projectConfig.resolutionWidth > projectConfig.resolutionHeight -> "h"
                        projectConfig.resolutionHeight > projectConfig.resolutionWidth -> "v"
                        else -> "s"
                    }
                    "$prefix$resStr"
                } else {
                    "custom"
                }
            },
            export_resolution = minRes,
            project_fps = when (projectConfig.fps) {
                // Any other frame rate is reported as 60. video_duration is frameCount times 1000
                // divided by fps.value, in integer arithmetic.
                FrameRate.FPS24 -> project_fps.project_fps_24f
                FrameRate.FPS30 -> project_fps.project_fps_30f
                FrameRate.FPS60 -> project_fps.project_fps_60f
                else -> project_fps.project_fps_60f
            }.value,
            video_duration = ((projectConfig.frameCount * 1000) / projectConfig.fps.value),
            canvas = run {
                // A preset ratio reports its own width_height pair; CUSTOM falls back to pixel
                // sizes such as "1920_1080".
                val ar = projectConfig.ratio
                val pf = "${projectConfig.resolutionWidth}_${projectConfig.resolutionHeight}"
                if (ar != AspectRatio.CUSTOM) {
                    "${ar.width}_${ar.height}"
                } else {
                    pf
                }
            }
        )
        EventReporter.recordEvent(event, "project_basic")
    }

    suspend fun reportLayersUsage(
        composition: CompositionLayer,
        action: ai.cyvevia.video.collect.gen.project_layers_usage.project_status,
        guid: String? = null,
        layerTagCollector: LayerTagCollector? = null
    ) {
        // A composition with no layer list sends no events at all.
        val layers = composition.layers ?: return
        val updateId = guid ?: "${composition.guid}_$lastStartTime"
        var audioCount = 0

        // Audio tracks are counted up front, and the same IntRef goes to every collector below, so
        // they share one mutable counter.
        layers.forEach { if (it.type == TrackType.AUDIO) audioCount += 1 }
        val audioOffset = Ref.IntRef().apply { element = audioCount }

        // A new LayerUsageCollector is built for each layer; returning true keeps the walk going
        // over every layer.
        layers.forEachIndexedSuspend(composition.guid) { path, layoutIndex, layerIndex, layer2 ->
            LayerUsageCollector(audioOffset, composition, updateId, action, layerTagCollector)(
                path,
                layoutIndex,
                layerIndex,
                layer2,
            )
            return@forEachIndexedSuspend true
        }
    }

    /**
     * 遍历轨道
     * */
    suspend fun List<Track>?.forEachIndexedSuspend(
        layerPath: String,
        layoutIndex: Int = 0,
        action: suspend (String, Int, Int, Layer2) -> Boolean
    ) {
        // Depth-first walk. The action receives the parent guid, the track index and the layer
        // index, while layoutIndex is only passed down unchanged. A false result returns from the
        // current nesting level only, so outer levels keep iterating.
        this?.forEachIndexed { trackIndex, track ->
            track.layerList.forEachIndexed { layerIndex, layer ->
                if (!action.invoke(layerPath, trackIndex, layerIndex, layer)) return
                // Nested compositions recurse with their own guid as the path, so children are
                // reported against their direct parent.
                if (layer is CompositionLayer) layer.layers?.forEachIndexedSuspend(
                        layer.guid,
                        layoutIndex,
                        action
                    )
            }
        }
    }

    /**
     * 上报VIP埋点
     * @param action 按钮点击/弹窗
     * @param sourcePage 页面
     * @param itemId 选项
     * @param vipId 会员id
     * */
    fun reportVipTracking(
        action: page_action,
        sourcePage: source_page,
        itemId: vip_item_id? = null,
        vipId: String? = "unknown"
    ) {
        // Only editing pages attach the session's update id, and it stays null when no session is
        // open.
        val project_id = if (sourcePage == source_page.source_page_page_editing_main || sourcePage == source_page.source_page_page_editing_wall) {
            currentUpdateId
        } else {
            null
        }
        // The chosen item is kept only for click and success actions; other actions drop it.
        val itemId1 = if (action == page_action.page_action_click || action == page_action.page_action_success ) {
            itemId
        } else {
            null
        }
        // An explicit null vipId is also reported as "unknown".
        val vip_id = vipId ?: "unknown"
        val event = VipTracking(
            action.value,
            sourcePage.value,
            vip_item_id = itemId1?.value,
            updata_id = project_id,
            track_id = vip_id
        )
        EventReporter.recordEvent(event, "vip_tracking")
    }

    /**
     * 保留前5位
     * */
    fun String.truncateToFive(): String {
        // Keeps the first five characters, e.g. "0.123456" gives "0.123" and "-0.25" is kept as it
        // is.
        return if (length > 5) substring(0, 5) else this
    }

    /**
     * 将关键帧的控制点编码为字符串，每个值保留前5位
     * */
    internal fun encodeKeyFrames(keyFrames: List<KeyFrame>): String {
        // Each keyframe adds one "i(ix,iy)o(ox,oy)" group with no separator, e.g.
        // "i(0.123,0.5)o(1.0,0.0)".
        val sb = StringBuilder()
        keyFrames.forEach { keyFrame ->
            val ix = keyFrame.inControl.x.toString().truncateToFive()
            val iy = keyFrame.inControl.y.toString().truncateToFive()
            val ox = keyFrame.outControl.x.toString().truncateToFive()
            val oy = keyFrame.outControl.y.toString().truncateToFive()
            sb.append("i($ix,$iy)o($ox,$oy)")
        }
        // 去除尾部空白
        return sb.toString().trimEnd()
    }
}
