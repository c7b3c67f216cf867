/*
 * A RecyclerView scroll listener in which both overridden callbacks, onScrolled and
 * onScrollStateChanged, throw NullPointerException as soon as they are called.
 */
package ai.cyvevia.video.editor.utils

import androidx.recyclerview.widget.RecyclerView

internal class SimpleScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        throw NullPointerException()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        throw NullPointerException()
    }
}
