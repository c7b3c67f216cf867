/*
 * Declares how a label is shown: a display mode, margin layout params, and a per-item check of
 * whether it applies.
 */
package ai.cyvevia.video.editor.main.view.icon

import ai.cyvevia.video.editor.LayerFunctionItem

import android.view.ViewGroup

interface LabelDisplayStrategy {
    val displayMode: Int
    val layoutParams: ViewGroup.MarginLayoutParams
    fun isDisplayedFor(item: LayerFunctionItem): Boolean
}
