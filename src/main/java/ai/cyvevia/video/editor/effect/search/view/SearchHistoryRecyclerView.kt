/*
 * Shows search-history keywords as a single horizontal row and hands a tapped keyword to the host
 * through a callback. The view sets up its own adapter, layout manager and spacing in init, so the
 * host only feeds keywords to the adapter and sets onSearchHistoryClicked.
 */
package ai.cyvevia.video.editor.effect.search.view

import ai.cyvevia.video.editor.effect.search.adapter.SearchHistoryListAdapter
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SearchHistoryRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    // A tapped keyword goes to onSearchHistoryClicked.
    internal val adapter = SearchHistoryListAdapter(object : SearchHistoryListAdapter.Interaction {
        override fun onKeyClick(keyword: String) {
            onSearchHistoryClicked?.invoke(keyword)
        }
    })
    /**
     * Read at the moment of each tap, so it can be set after construction; while it is null, taps
     * do nothing.
     */
    var onSearchHistoryClicked: ((String) -> Unit)? = null
    init {
        setHasFixedSize(true)
        setAdapter(adapter)
        itemAnimator = null
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(SimpleSpaceItemDecoration(
            0, 8.dpToPx(),
            0, margins = arrayOf(
                16.dpToPx(), 0, 16.dpToPx(), 0
            )
        ))
    }
}
