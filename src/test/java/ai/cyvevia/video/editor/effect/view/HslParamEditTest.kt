package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.effect.EditorSession
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.effect.view.hsl.widget.GradientSlider
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLColorListView
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLParamColorListAdapter
import android.graphics.Color
import android.view.View
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * HSL: in the effect panel of a layer that carries an HSL effect (two colours, red and green,
 * each with a hue, saturation and lightness parameter), a tap on the effect's row opens the HSL
 * list on the tools bar with the first colour edited; a tapped colour becomes the edited one, and
 * a drag of its saturation slider sets that colour's saturation as the composition stores it.
 */
@RunWith(RobolectricTestRunner::class)
class HslParamEditTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun thePickedColoursSaturationDragSetsItsParameter() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Hsl")
        val layer = GlowPackage.addAsAdjustLayer(editor, pkg = hsl).guid
        val bar = GlowPackage.openParams(editor)
        val params = bar.findViewById<EffectHSLParamListView>(R.id.effectHslParamList)
        assertEquals(View.VISIBLE, params.visibility)
        val colors = params.findViewById<HSLColorListView>(R.id.f)
        val swatches = colors.adapter as HSLParamColorListAdapter
        idle { swatches.currentList.map { it.color to it.selected } == listOf(Color.RED to true, Color.GREEN to false) }

        // Green tapped, as its swatch hands the tap on: it becomes the colour edited.
        colors.onColorPicked!!(swatches.currentList[1])
        idle { params.currentState!!.colors.single { it.currentEditing }.colorName == "Green" }

        // A drag of the saturation slider to 40, as the slider reports it: its start, the value, its end.
        val saturation = params.findViewById<GradientSlider>(R.id.g)
        val drag = shadowOf(saturation).onSeekBarChangeListener
        drag.onStartTrackingTouch(saturation)
        saturation.setValue(40)
        drag.onProgressChanged(saturation, saturation.progress, true)
        drag.onStopTrackingTouch(saturation)
        idle { value(editor, layer, "s_Green") == 40f }
        // The other parameters keep their values.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f), keys.filter { it != "s_Green" }.map { value(editor, layer, it) })
    }

    private fun value(editor: EditorFragment, layer: String, key: String) =
        (GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.effects!!.single()
            .properties!!.single { it.key == key }.value as FloatPropertyValue).value

    private companion object {
        /**
         * The parameters' keys: a mode letter before the underscore (the HSL list's rows go by it).
         * The package's parameters are listed by key, and the HSL list names an edit by the colour's
         * place times three plus the row's place: each colour's three keys sort together.
         */
        val keys = listOf("H_Red", "L_Red", "S_Red", "h_Green", "l_Green", "s_Green")

        fun param(key: String) =
            """{"pkgEffectGuid":"fx1","pkgParamKey":"$key","pkgParamType":0,"pkgParamValue":"0","ui":{"uiEnable":true,"uiType":10,""" +
                """"uiIndex":${keys.indexOf(key)},"uiParamType":0,"uiName":"$key","uiMin":"-100","uiMax":"100","uiDefault":"0","uiStep":"1","shaderMin":"-1","shaderMax":"1"}}"""

        fun item(key: String) =
            """{"pkgEffectGuid":"fx1","pkgParamKey":"$key","uiName":"$key","uiMin":"-100","uiMax":"100","uiStep":"1","uiDefault":"0","shaderMin":"-1","shaderMax":"1"}"""

        fun group(name: String, color: String, keys: List<String>) =
            """{"uiName":"$name","uiColor":"$color","uiItems":[${keys.joinToString(",") { item(it) }}]}"""

        val meta = """{"packageKey":"pkg_hsl","v":"1","outputSize":{"width":1280,"height":720},"platform":{"v":"1","iphone":{"v":"1"}},""" +
            """"i18ns":[],"shaderParams":[${keys.joinToString(",") { param(it) }}],""" +
            """"uiParametersMappings":[{"uiType":10,"uiIndex":0,"uiMarkLine":"","uiMultipleSlide":{"uiCategories":[{"uiName":"HSL","uiGroups":[""" +
            group("Red", "(1,0,0,1)", keys.take(3)) + "," + group("Green", "(0,1,0,1)", keys.drop(3)) + "]}]}}]}"

        val data = """{"pkgTracks":[{"pkgTrackGuid":"t1","pkgClips":[{"pkgClipGuid":"c1","pkgEffects":[{"pkgEffectGuid":"fx1",""" +
            """"pkgEffectName":"HSL","pkgParameters":[${keys.joinToString(",") { """{"pkgEffectGuid":"fx1","pkgParamKey":"$it","pkgParamType":0,"pkgParamValue":"0"}""" }}]}]}]}],""" +
            """"pkgInfo":{"packageKey":"pkg_hsl","platform":{"v":"1","iphone":{"v":"1"}}}}"""

        val hsl = GlowPackage.Package("hsl", "HSL", "pkg_hsl", meta, data)
    }
}
