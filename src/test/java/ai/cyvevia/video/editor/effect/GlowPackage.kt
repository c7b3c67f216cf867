package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.effect.adapter.LayerEffectListAdapter
import ai.cyvevia.video.editor.keyframe.view.KeyFrameOperateView
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import ai.cyvevia.video.editor.EditorPanelCallbacks
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import app.data.entity.CategoryEntity
import app.effect.EffectRepositoryImpl
import app.material.EffectResultMaterial
import app.material.PackageList
import app.network.TestNetwork
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/**
 * An effect package ("pkg_glow", one Intensity parameter) on the CDN replacement, its meta and data
 * files as the engine's packages carry them, and its row in the stored catalogue.
 */
object GlowPackage {

    const val KEY = "pkg_glow"

    private val meta = """{"packageKey":"$KEY","v":"1","outputSize":{"width":1280,"height":720},"platform":{"v":"1","iphone":{"v":"1"}},""" +
        """"i18ns":[],"shaderParams":[{"pkgEffectGuid":"fx1","pkgParamKey":"_Intensity","pkgParamType":0,"pkgParamValue":"0.5",""" +
        """"ui":{"uiEnable":true,"uiType":0,"uiIndex":0,"uiParamType":0,"uiName":"Intensity","uiMin":"0","uiMax":"1","uiDefault":"0.5","uiStep":"0.1","shaderMin":"0","shaderMax":"1"}}]}"""

    private val data = """{"pkgTracks":[{"pkgTrackGuid":"t1","pkgClips":[{"pkgClipGuid":"c1","pkgEffects":[{"pkgEffectGuid":"fx1",""" +
        """"pkgEffectName":"Glow","pkgParameters":[{"pkgEffectGuid":"fx1","pkgParamKey":"_Intensity","pkgParamType":0,"pkgParamValue":"0.8"}]}]}]}],""" +
        """"pkgInfo":{"packageKey":"$KEY","platform":{"v":"1","iphone":{"v":"1"}}}}"""

    /** A package on the CDN: its catalogue id and name, its key, its meta and data files. */
    class Package(val id: String, val name: String, val key: String, val meta: String, val data: String)

    private val glow = Package("glow", "Glow", KEY, meta, data)

    /** A second package of the same shape under another key ("pkg_shine"). */
    val shine = Package("shine", "Shine", "pkg_shine", meta.replace(KEY, "pkg_shine"), data.replace(KEY, "pkg_shine"))

    /** A package of the same shape ("pkg_marked") whose parameter stands under a mark line ("Light"). */
    val marked = Package(
        "marked", "Marked", "pkg_marked",
        meta.replace(KEY, "pkg_marked").replace(""""uiName"""", """"uiMarkLine":"Light","uiName""""), data.replace(KEY, "pkg_marked"),
    )

    val repository: EffectRepositoryImpl
        get() = EditorSession.graph.effectRepositoryProvider.get() as EffectRepositoryImpl

    /** Puts the package's files on the CDN and its row in the catalogue (a VIP-only package when [vip]), as the effect position's fetch stores it. */
    fun publish(vip: Boolean = false, pkg: Package = glow) {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        server.cdn.files["effects/${pkg.id}/meta.json"] = pkg.meta.toByteArray()
        server.cdn.files["effects/${pkg.id}/data.json"] = pkg.data.toByteArray()
        // Off the main thread, as Room asks.
        runBlocking(Dispatchers.IO) {
            repository.syncEffectPackages(
                PackageList(listOf(EffectResultMaterial(
                    pkg.id, "c1", pkg.name, null, vip, "${pkg.id}-v1", "1", pkg.name, pkg.key,
                    server.cdn.url(server, "effects/${pkg.id}/meta.json"), server.cdn.url(server, "effects/${pkg.id}/data.json"),
                    null, emptyList(), null, null, "light",
                ))),
                EffectResourceType.Effect,
            )
        }
    }

    /** Publishes the package with its category ("c1", Light) stored under the effect type: the effect package list lists it. */
    fun publishListed() {
        publish()
        runBlocking(Dispatchers.IO) {
            repository.categoryDao.insertCategories(arrayListOf(CategoryEntity("c1", "light", "Light", EffectResourceType.Effect.type, "", 0, 0)))
        }
    }

    /** Taps row [position] of a package list, bound here as the list shows it (the list lays out no rows). */
    fun tapRow(list: RecyclerView, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView.performClick()
    }

    /** The effect panel's pick of the package, as its list shows the catalogue row. */
    fun pick(editor: EditorFragment, pkg: Package = glow) = EditorPanelCallbacks(editor).onPackageUpdated(
        null,
        EffectPackageUI(pkg.id, "", false, pkg.name, pkg.key, type = EffectType.KR_EFFECT, packageType = EffectResourceType.Effect, categoryId = "c1"),
    )

    /**
     * Publishes the package and picks it with no layer selected; returns the adjust layer that
     * carries it, once it is selected and the package is no longer pending.
     */
    fun addAsAdjustLayer(editor: EditorFragment, vip: Boolean = false, pkg: Package = glow): Layer2 {
        val model = editor.editorViewModel
        publish(vip, pkg)
        pick(editor, pkg)
        idle { layers(model).any { it.type == LayerType.ADJUST } }
        val adjust = layers(model).single { it.type == LayerType.ADJUST }
        idle { model.currentLayer?.guid == adjust.guid && model.presetKeyFlow.value == null }
        return adjust
    }

    /**
     * Opens the effect panel of the selected layer from the layer tools, and the parameters of its
     * one effect by a tap on the effect's row: the panel's tools bar, once it shows them.
     */
    fun openParams(editor: EditorFragment): EffectParamToolsBar {
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.EFFECT)
        idle { editor.effectPanelHolder.isShowing() }
        val list = editor.effectPanelHolder.viewOrNull()!!.findViewWithTag<View>("layerEffectList")
            .findViewById<RecyclerView>(R.id.effectList)
        idle { list.adapter!!.itemCount == 2 } // the effect's row and the footer
        // The row as the list shows it (bound here when the list has not laid it out).
        val adapter = list.adapter as LayerEffectListAdapter
        val row = list.findViewHolderForAdapterPosition(0)?.itemView
            ?: adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        row.findViewById<View>(R.id.llContainer).performClick()
        val bar = editor.effectPanelHolder.viewOrNull()!!.findViewWithTag<EffectParamToolsBar>("effectParamView")
        idle { bar.visibility == View.VISIBLE }
        return bar
    }

    /**
     * Runs [steps] with an uncaught exception of the program's coroutines failing the test (the
     * crash reporter's handler would end the test process), then puts the handler back.
     */
    fun <T> failingOnCrash(steps: () -> T): T {
        val crashes = Thread.getDefaultUncaughtExceptionHandler()
        var failure: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failure = e }
        try {
            val result = steps()
            failure?.let { throw AssertionError("uncaught", it) }
            return result
        } catch (e: Throwable) {
            failure?.let { if (it !== e.cause) throw AssertionError("uncaught", it) }
            throw e
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashes)
        }
    }

    /** The panel's key frame row (the key frame track of an effect, blend or other key frame panel). */
    fun keyFrameRow(panel: View): KeyFrameOperateView = descendants(panel).filterIsInstance<KeyFrameOperateView>().single()

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    /** The key frame at [frame] on [row], held down (a long press), moved [frames] frames right and let go. */
    fun dragKeyFrame(row: KeyFrameOperateView, frame: Int, frames: Int) {
        val key = row.keyFrameViews.single { it.data.frameIndex == frame }
        val dx = frames * row.trackHelper!!.pixelsPerFrame * row.trackHelper!!.scale
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 100f + dx, MotionEvent.ACTION_UP to 100f + dx)) {
            val now = SystemClock.uptimeMillis()
            MotionEvent.obtain(now, now, action, x, 10f, 0).also { key.dispatchTouchEvent(it) }.recycle()
            if (action == MotionEvent.ACTION_DOWN) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        }
    }

    fun layers(model: EditorViewModel): List<Layer2> =
        model.getCurrentComposition()?.layers.orEmpty().flatMap { it.layerList }
}
