/*
 * Implements a RecyclerView DiffUtil callback in which every override throws NullPointerException
 * when called, so no list size or item comparison is ever returned.
 */
package ai.cyvevia.video.shareresults

import androidx.recyclerview.widget.DiffUtil

class OperateDiffCallback : DiffUtil.Callback() {
    override fun getOldListSize(): Int = throw NullPointerException()
    override fun getNewListSize(): Int = throw NullPointerException()
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = throw NullPointerException()
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = throw NullPointerException()
}
