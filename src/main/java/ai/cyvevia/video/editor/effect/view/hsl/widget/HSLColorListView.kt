/*
 * A horizontal list of HSL color swatches that uses its own HSLParamColorListAdapter and keeps the
 * selected swatch centered. The adapter reports a newly bordered item through onItemSelected, and
 * the init block responds with a smooth scroll through CenterLayoutManager. Taps are passed on
 * through onColorPicked, whose setter forwards the callback to the adapter.
 */
package ai.cyvevia.video.editor.effect.view.hsl.widget

import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager
import app.effects.ColorItem

/**
 * HSL参数的颜色列表
 */
class HSLColorListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    internal val colorAdapter = HSLParamColorListAdapter()

    companion object {
        const val DEFAULT_SPACING = 0
    }

    var itemSpacing: Int = DEFAULT_SPACING
        set(value) {
            field = value
            // Spacing reaches the layout only through this decoration, which sets the horizontal
            // gap and an end margin of the same value.
            addItemDecoration(
                SimpleSpaceItemDecoration(
                    0, value, 0, margins = arrayOf(0, 0, value, 0), orientation = SimpleSpaceItemDecoration.Orientation.HORIZONTAL
                )
            )
        }

    var onColorPicked: ((ColorItem) -> Unit)? = null
        set(value) {
            field = value
            colorAdapter.onColorPicked = value
        }

    init {
        setHasFixedSize(true)
        val layoutManager = CenterLayoutManager(context, HORIZONTAL, false)
        setLayoutManager(layoutManager)
        (getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // 选中项滚动到中间
        colorAdapter.onItemSelected = { _, pos ->
            layoutManager.smoothScrollToPosition(this, RecyclerView.State(), pos)
        }
        // The selection callback is installed before the adapter is attached, so the first
        // bordered item that gets bound already triggers centering.
        setAdapter(colorAdapter)
    }
}
