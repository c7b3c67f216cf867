package popup

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.BdPopWindowMaskDegreeBinding
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.cyvevia.action.ColorPalette
import app.ui.ClickDispatcher

/**
 * The motion-blur level popup of the layer navigation bar: the five level cells of
 * bd_pop_window_mask_degree. A tap marks the cell, hands the level to [listener] and closes the
 * popup (ClickDispatcher 17).
 */
class BlurDegreePopup(context: Context) : PopupWindow(context) {

    var listener: ((Any?) -> Unit)? = null

    /** The same slot as [listener], under the name the editor sets it by. */
    var callback: ((Any?) -> Unit)?
        get() = listener
        set(value) { listener = value }

    private val cells = LinkedHashMap<BlurDegreeUiType, FrameLayout>()
    private var selectedDegree: BlurDegreeUiType? = null

    init {
        val root = BdPopWindowMaskDegreeBinding.inflate(LayoutInflater.from(context)).root
        cells[BlurDegreeUiType.Blur360] = root.requireViewById<FrameLayout>(R.id.flBlur360)
        cells[BlurDegreeUiType.Blur270] = root.requireViewById<FrameLayout>(R.id.flBlur270)
        cells[BlurDegreeUiType.Blur180] = root.requireViewById<FrameLayout>(R.id.flBlur180)
        cells[BlurDegreeUiType.Blur90] = root.requireViewById<FrameLayout>(R.id.flBlur90)
        cells[BlurDegreeUiType.Blur0] = root.requireViewById<FrameLayout>(R.id.flBlur0)
        cells.entries.forEach { entry -> entry.value.setOnClickListener(ClickDispatcher(17, this, entry)) }
        contentView = root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
    }

    /** Marks the layer's current level before the popup shows. */
    fun setDegree(type: BlurDegreeUiType) = setSelectedDegree(type)

    /** Clears the old cell before marking the new one; null only clears. */
    fun setSelectedDegree(type: BlurDegreeUiType?) {
        selectedDegree?.let { old -> cells[old]?.let { mark(it, false) } }
        selectedDegree = type
        type?.let { cur -> cells[cur]?.let { mark(it, true) } }
    }

    private fun mark(cell: ViewGroup, selected: Boolean) {
        (cell.getChildAt(0) as? TextView)?.setTextColor(if (selected) Color.WHITE else ColorPalette.instance.nearBlack)
        cell.setBackgroundResource(if (selected) R.drawable.black_solid_12_radius else 0)
    }
}
