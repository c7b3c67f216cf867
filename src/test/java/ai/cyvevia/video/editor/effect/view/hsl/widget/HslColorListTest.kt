/*
 * Drives the HSL colour row view on its own. Three swatches are submitted with green marked
 * selected, and the list is measured and laid out so its view holders exist. The selected swatch's
 * indicator shows a border and the others' indicators do not. A click on a swatch's item view
 * hands that swatch's ColorItem to onColorPicked.
 */
package ai.cyvevia.video.editor.effect.view.hsl.widget

import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorRoundRectIndicator
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.effects.ColorItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The HSL parameter's colour row: the edited colour is bordered, a tap picks a colour. */
@RunWith(RobolectricTestRunner::class)
class HslColorListTest {

    @Test
    fun tapPicksTheSwatchAndTheEditedOneIsBordered() {
        val list = HSLColorListView(RuntimeEnvironment.getApplication())
        var picked: ColorItem? = null
        list.onColorPicked = { picked = it }
        (list.adapter as HSLParamColorListAdapter).submitList(
            listOf(ColorItem(Color.RED, false), ColorItem(Color.GREEN, true), ColorItem(Color.BLUE, false))
        )
        // Idling the main looper lets the submitted list reach the adapter before any view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 120)

        fun indicator(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewWithTag<ColorRoundRectIndicator>("ColorRoundRectIndicator")
        // Green, at position 1, is the only item submitted as selected.
        assertTrue(indicator(1).getWithBorder())
        assertFalse(indicator(2).getWithBorder())

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Color.BLUE, picked!!.color)
    }
}
