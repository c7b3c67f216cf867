package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorPanelCallbacks
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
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

    val repository: EffectRepositoryImpl
        get() = EditorSession.graph.effectRepositoryProvider.get() as EffectRepositoryImpl

    /** Puts the package's files on the CDN and its row in the catalogue (a VIP-only package when [vip]), as the effect position's fetch stores it. */
    fun publish(vip: Boolean = false) {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        server.cdn.files["effects/glow/meta.json"] = meta.toByteArray()
        server.cdn.files["effects/glow/data.json"] = data.toByteArray()
        // Off the main thread, as Room asks.
        runBlocking(Dispatchers.IO) {
            repository.syncEffectPackages(
                PackageList(listOf(EffectResultMaterial(
                    "glow", "c1", "Glow", null, vip, "glow-v1", "1", "Glow", KEY,
                    server.cdn.url(server, "effects/glow/meta.json"), server.cdn.url(server, "effects/glow/data.json"),
                    null, emptyList(), null, null, "light",
                ))),
                EffectResourceType.Effect,
            )
        }
    }

    /** The effect panel's pick of the package, as its list shows the catalogue row. */
    fun pick(editor: EditorFragment) = EditorPanelCallbacks(editor).onPackageUpdated(
        null,
        EffectPackageUI("glow", "", false, "Glow", KEY, type = EffectType.KR_EFFECT, packageType = EffectResourceType.Effect, categoryId = "c1"),
    )

    /**
     * Publishes the package and picks it with no layer selected; returns the adjust layer that
     * carries it, once it is selected and the package is no longer pending.
     */
    fun addAsAdjustLayer(editor: EditorFragment, vip: Boolean = false): Layer2 {
        val model = editor.editorViewModel
        publish(vip)
        pick(editor)
        idle { layers(model).any { it.type == LayerType.ADJUST } }
        val adjust = layers(model).single { it.type == LayerType.ADJUST }
        idle { model.currentLayer?.guid == adjust.guid && model.presetKeyFlow.value == null }
        return adjust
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

    fun layers(model: EditorViewModel): List<Layer2> =
        model.getCurrentComposition()?.layers.orEmpty().flatMap { it.layerList }
}
