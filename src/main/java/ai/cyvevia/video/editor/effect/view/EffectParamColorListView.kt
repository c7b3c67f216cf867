/*
 * Shows a horizontal strip of color swatches backed by an EffectParamColorListAdapter. Assigning
 * onColorPicked passes the callback on to the adapter's click listener. Assigning itemSpacing adds
 * spacing between swatches.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import app.effects.ColorItem
import app.dispatch2.MultiActionFunction
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager

class EffectParamColorListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Every assignment adds a new decoration on top of any added before, so setting it twice
     * stacks both spacings; the value is used as the right margin of each swatch.
     */
    var itemSpacing: Int = DEFAULT_VALUE
        set(value) {
            field = value
            addItemDecoration(
                SimpleSpaceItemDecoration(
                    left = DEFAULT_VALUE,
                    right = value,
                    top = DEFAULT_VALUE,
                    margins = arrayOf(DEFAULT_VALUE, DEFAULT_VALUE, value, DEFAULT_VALUE),
                    orientation = SimpleSpaceItemDecoration.Orientation.HORIZONTAL
                )
            )
        }

    var onColorPicked: ((ColorItem) -> Unit)? = null
        set(value) {
            colorAdapter.clickListener = value
            field = value
        }

    /**
     * Declared before the init block, so it already exists when init wires it up and when the
     * onColorPicked setter writes to it.
     */
    internal val colorAdapter = EffectParamColorListAdapter()

    init {
        // The adapter's content never changes this view's own size, so the RecyclerView can skip
        // relaying itself out when items change.
        setHasFixedSize(true)
        val centerLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager = centerLayoutManager
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter reports the selected swatch as it binds it; it is scrolled toward the middle.
        colorAdapter.selectionListener = MultiActionFunction(7, this, centerLayoutManager)
        setAdapter(colorAdapter)
    }


}
