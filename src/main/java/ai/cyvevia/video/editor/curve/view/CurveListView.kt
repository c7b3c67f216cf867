/*
 * Shows curves in a five-column grid with 12dp gaps between cells and none at the edges. It owns a
 * single CurveAdapter built in init, which it also installs as the adapter. Each item click goes
 * to whatever onCurveClickListener holds at the moment of the click, so the listener can be set or
 * replaced at any time.
 */
package ai.cyvevia.video.editor.curve.view

import ai.cyvevia.video.editor.curve.adapter.CurveAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormelia.demo.uiwidgetModule.decoration.GridSpaceItemDecoration
import com.renbenix.cyvevia.util.extensions.ContextUtils
import curve.CurveModel

class CurveListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @JvmField
    val curveAdapter: CurveAdapter

    var onCurveClickListener: ((Int, CurveModel) -> Unit)? = null

    /** The same click, with the position and curve handed on as one pair. */
    fun setOnCurveClickListener(listener: (Pair<Int, CurveModel>) -> Unit) {
        // Turns the pair-taking listener into the two-argument field, replacing any listener set
        // before.
        onCurveClickListener = { position, curve -> listener(position to curve) }
    }

    /**
     * Narrows the adapter's type; setting an adapter of another type makes this cast throw.
     */
    override fun getAdapter(): CurveAdapter? = super.getAdapter() as CurveAdapter?

    init {
        layoutManager = GridLayoutManager(getContext(), 5)
        val decoration = GridSpaceItemDecoration(ContextUtils.dpToPx(12))
        decoration.edgeSpacing = 0
        addItemDecoration(decoration)
        itemAnimator = null

        // Forwards item clicks to the current listener
        curveAdapter = CurveAdapter { position, curve ->
            onCurveClickListener?.invoke(position, curve)
        }
        adapter = curveAdapter
    }
}
