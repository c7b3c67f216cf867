package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.editor.FunctionEntry
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FunctionListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attributeSet, defStyle) {

    /**
     * The lambda reads onFunctionClickListener at click time, so the listener can be assigned or
     * replaced after construction.
     */
    private val adapter: FunctionListAdapter = FunctionListAdapter { onFunctionClickListener?.invoke(it) }

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(FunctionListDecoration())

        // With no item animator, list updates are applied without animation.
        itemAnimator = null

        setAdapter(adapter)
    }

    var onFunctionClickListener: ((FunctionEntry) -> Unit)? = null

    /** Shows [items] in order; the list diffs against what it shows now. */
    fun setItems(items: List<FunctionEntry>) {
        adapter.submitList(items)
    }

    /** Open sub panels (text, audio, transition); the list gives way while any is open. */
    private val openPanels = mutableSetOf<String>()

    private fun setPanelVisible(panel: String, visible: Boolean) {
        if (visible) openPanels.add(panel) else openPanels.remove(panel)
        visibility = if (openPanels.isEmpty()) VISIBLE else GONE
    }

    fun setTextPanelVisible(visible: Boolean) = setPanelVisible("text", visible)

    fun setAudioPanelVisible(visible: Boolean) = setPanelVisible("audio", visible)

    fun setTransitionPanelVisible(visible: Boolean) = setPanelVisible("transition", visible)

    /** A panel of the editor's draggable panel (the shape list) opened or closed: the list gives way while it is open. */
    fun onPanelShown() = setPanelVisible("draggable", true)

    fun onPanelHidden() = setPanelVisible("draggable", false)
}
