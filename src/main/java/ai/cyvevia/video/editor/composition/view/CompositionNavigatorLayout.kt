package ai.cyvevia.video.editor.composition.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The composition navigator in the editor's top bar (composition_navigation_layout, which the
 * editor inflates from stubCompositorNavigator while a composition is open), with the pre-render
 * toggle. Written from its one caller, PrerenderStateCollector: a tap on it goes back to the main
 * timeline; it holds the opened composition's level and the listener of its level items.
 */
class CompositionNavigatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var selectedLevel = 0
    private var levelItemClicked: ((Int, String) -> Unit)? = null

    fun setBackToMainListener(listener: () -> Unit) = setOnClickListener { listener() }

    fun setLevelItemClickedListener(listener: (Int, String) -> Unit) {
        levelItemClicked = listener
    }

    fun setSelectedLevel(level: Int) {
        selectedLevel = level
    }
}
