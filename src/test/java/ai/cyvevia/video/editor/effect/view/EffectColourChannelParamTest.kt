package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.effect.EditorSession
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Colour and channel mapping: a layer carries an effect with three parameters in key order, a
 * channel mapping (red, green or blue), an intensity and a red tint colour. The tools bar shows a row for
 * each; an edit of a row's value is stored on that parameter of the effect.
 */
@RunWith(RobolectricTestRunner::class)
class EffectColourChannelParamTest {

    @After
    fun end() = EditorSession.end()

    /** The tint row's colour wheel opens the colour selector; a hue typed on its ring (120°, green) becomes the tint; its close button closes it. */
    @Test
    fun theColourWheelsPickIsStoredOnTheTint() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Tint")
        val layer = GlowPackage.addAsAdjustLayer(editor, pkg = tinted).guid
        val bar = GlowPackage.openParams(editor)
        bar.findViewById<View>(R.id.color_selection_panel).performClick()
        val selector = idleFor { descendants(editor.requireView()).filterIsInstance<ColorSelectorView>().firstOrNull() }
        // A finger on its Ring tab reaches it (it shows, over the effect panel and its mask) and shows the ring's degrees.
        val ring = selector.findViewById<View>(R.id.tvColorRing)
        idle { ring.isShown && ring.height > 0 }
        tap(ring)
        idle { selector.findViewById<View>(R.id.colorRingPanel).visibility == View.VISIBLE }
        ColorSelectorView.applyHueInput(selector, "120")
        idle { value(editor, layer, "_Tint") == Color(0f, 1f, 0f, 1f) }
        // Its close button slides it out.
        tap(selector.findViewById(R.id.controlHideBtn))
        idle { selector.visibility == View.GONE }
    }

    /** A tap on the channel mapping's "Blue" maps the channel to 2. */
    @Test
    fun aTappedChannelIsStoredOnTheMapping() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Channels")
        val layer = GlowPackage.addAsAdjustLayer(editor, pkg = tinted).guid
        val bar = GlowPackage.openParams(editor)
        val channels = descendants(bar).filterIsInstance<EffectParamChannelListView>().single()
        val adapter = channels.adapter!!
        assertEquals(3, adapter.itemCount)
        val blue = adapter.createViewHolder(channels, adapter.getItemViewType(2)).also { adapter.bindViewHolder(it, 2) }
        blue.itemView.performClick()
        idle { value(editor, layer, "_Channel") == IntPropertyValue(2) }
    }

    /** A finger's tap on the middle of [view], given to its window as the screen gives it. */
    private fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to now, MotionEvent.ACTION_UP to now + 50)) {
            MotionEvent.obtain(now, time, action, x, y, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
    }

    private fun <T> idleFor(find: () -> T?): T {
        idle { find() != null }
        return find()!!
    }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    private fun value(editor: EditorFragment, layer: String, key: String): PropertyValue? =
        GlowPackage.layers(editor.editorViewModel).single { it.guid == layer }.effects!!.single()
            .properties!!.single { it.key == key }.value

    private companion object {
        val keys = listOf("_Channel", "_Intensity", "_Tint")

        /** A parameter of [type] (value type and row type alike but for [uiType]) with its range: lowest, highest, step. */
        fun param(key: String, type: Int, uiType: Int, value: String, range: List<String>, items: String = "") =
            """{"pkgEffectGuid":"fx1","pkgParamKey":"$key","pkgParamType":$type,"pkgParamValue":"$value","ui":{"uiEnable":true,"uiType":$uiType,""" +
                """"uiIndex":${keys.indexOf(key)},"uiParamType":$type,"uiName":"$key","uiMin":"${range[0]}","uiMax":"${range[1]}","uiDefault":"$value",""" +
                """"uiStep":"${range[2]}","shaderMin":"${range[0]}","shaderMax":"${range[1]}"$items}}"""

        val params = listOf(
            param("_Channel", 1, 11, "0", listOf("0", "2", "1"),
                ""","uiItems":[{"uiName":"Red","shaderValue":"0"},{"uiName":"Green","shaderValue":"1"},{"uiName":"Blue","shaderValue":"2"}]"""),
            param("_Intensity", 0, 0, "0.5", listOf("0", "1", "0.1")),
            param("_Tint", 2, 2, "(1,0,0,1)", listOf("(0,0,0,0)", "(1,1,1,1)", "(0,0,0,0)")),
        )

        val meta = """{"packageKey":"pkg_tint","v":"1","outputSize":{"width":1280,"height":720},"platform":{"v":"1","iphone":{"v":"1"}},""" +
            """"i18ns":[],"shaderParams":[${params.joinToString(",")}]}"""

        val data = """{"pkgTracks":[{"pkgTrackGuid":"t1","pkgClips":[{"pkgClipGuid":"c1","pkgEffects":[{"pkgEffectGuid":"fx1",""" +
            """"pkgEffectName":"Tint","pkgParameters":[""" +
            """{"pkgEffectGuid":"fx1","pkgParamKey":"_Channel","pkgParamType":1,"pkgParamValue":"0"},""" +
            """{"pkgEffectGuid":"fx1","pkgParamKey":"_Intensity","pkgParamType":0,"pkgParamValue":"0.5"},""" +
            """{"pkgEffectGuid":"fx1","pkgParamKey":"_Tint","pkgParamType":2,"pkgParamValue":"(1,0,0,1)"}]}]}]}],""" +
            """"pkgInfo":{"packageKey":"pkg_tint","platform":{"v":"1","iphone":{"v":"1"}}}}"""

        val tinted = GlowPackage.Package("tint", "Tint", "pkg_tint", meta, data)
    }
}
