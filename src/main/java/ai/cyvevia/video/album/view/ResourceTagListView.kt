/*
 * A ready-made horizontal RecyclerView that builds its own ResourceTagListAdapter and edge-aware
 * spacing decoration. Callers fill listAdapter.items and notify it.
 */
package ai.cyvevia.video.album.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ResourceTagListView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : RecyclerView(context, attrs, defStyleAttr) {
    val listAdapter = ResourceTagListAdapter()

    init {
      setHasFixedSize(true)
      addItemDecoration(ResourceTagListDecoration())
      // Only the orientation is set here. ResourceTagListDecoration itself checks the context for
      // right-to-left layout.
      layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      itemAnimator = null
      setAdapter(listAdapter)
    }
  }
