/*
 * Callbacks for moving an item between positions or dismissing one.
 */
package ai.cyvevia.video.editor.effect.adapter

interface ItemTouchAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemDismiss(position: Int)
}
