package app.gl

import ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView

/**
 * Runnable posted to a view, its role picked by [kind]. Kind 1 (TabSelectionListener): once the
 * newly selected tab's packages are submitted, the package list goes back to its first item.
 */
class DispatchTask(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> (target as BaseEffectPackageListView).packageListView.scrollToPosition(0)
            else -> throw IllegalArgumentException("unknown dispatch kind $kind")
        }
    }
}
