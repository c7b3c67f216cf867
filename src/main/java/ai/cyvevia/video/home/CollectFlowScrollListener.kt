/*
 * A RecyclerView scroll listener whose onScrolled only calls the base implementation and adds
 * nothing else.
 */
package ai.cyvevia.video.home

import androidx.recyclerview.widget.RecyclerView

class CollectFlowScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

    }

}
