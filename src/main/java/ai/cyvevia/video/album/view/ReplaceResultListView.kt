/*
 * A ready-made vertical RecyclerView that builds its own ReplaceResultListAdapter and spacing
 * decoration. Callers fill listAdapter.items and then notify the adapter.
 */
package ai.cyvevia.video.album.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReplaceResultListView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : RecyclerView(context, attrs, defStyleAttr) {
    val listAdapter = ReplaceResultListAdapter()

    init {
      // This tells RecyclerView that its own size does not depend on how many rows there are. Item
      // animations are turned off below.
      setHasFixedSize(true)
      addItemDecoration(ReplaceResultListDecoration())
      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      itemAnimator = null
      setAdapter(listAdapter)
    }
  }
