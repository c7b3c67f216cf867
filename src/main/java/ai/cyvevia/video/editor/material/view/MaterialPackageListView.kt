/*
 * Shows material packages in a four-column grid fed by MaterialPackageListAdapter, and after each
 * scroll reports the package ids that came into view for the first time. displayedPackageNames is
 * the state shared across scroll callbacks: an id is added once and is not reported again while
 * this view lives. The adapter's trailing type-2 item takes a full row.
 */
package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.editor.material.model.IMaterialPackage
import ai.cyvevia.video.editor.material.view.adapter.MaterialPackageListAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import interaction.ListViewInteraction

/**
 * 素材列表
 */
class MaterialPackageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    //素材选中事件监听
    var onPackageClickListener: ((IMaterialPackage) -> Unit)? = null

    //素材展示事件监听
    var onPackageDisplayListener: ((List<String>) -> Unit)? = null

    //已经展示过的素材
    internal val displayedPackageNames: MutableSet<String> = mutableSetOf("")

    internal val packageAdapter = MaterialPackageListAdapter(ListViewInteraction(this))

    private val visiblePackageRange: IntRange
        get() {
            // Depends on the GridLayoutManager set in init, so the cast throws if another layout
            // manager is installed. When nothing is laid out, both ends are
            // RecyclerView.NO_POSITION (-1), and getOrNull below yields null for that position.
            val gridLayoutManager: GridLayoutManager = layoutManager as GridLayoutManager
            return IntRange(
                start = gridLayoutManager.findFirstVisibleItemPosition(),
                endInclusive = gridLayoutManager.findLastVisibleItemPosition()
            )
        }

    init {
        setHasFixedSize(true)
        setLayoutManager(
            GridLayoutManager(context, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Type 2 is the adapter's trailing spacer, so it fills all 4 columns,
                        // while each package cell takes one.
                        return if (packageAdapter.getItemViewType(position) == 2) 4 else 1
                    }
                }
            }
        )
        setItemAnimator(null)
        setAdapter(packageAdapter)

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // itemCount includes the spacer, so a count of 1 means the list holds no packages.
                if (packageAdapter.itemCount <= 1) {
                    // Skip the case without effect loaded.
                    return
                }

                val visibleRange = visiblePackageRange
                // E.g. positions 0..8 are visible, ids a..h sit at 0..7, and a..d were already
                // seen: e..h are added and reported. Position 8 is the spacer and is absent from
                // currentList, so it maps to null.
                visibleRange.map { index ->
                    packageAdapter.currentList.getOrNull(index)?.packageId?.let { key ->
                        if (!displayedPackageNames.contains(key)) {
                            displayedPackageNames.add(key)
                            key
                        } else null
                    }
                }.filterNotNull()
                    .apply {
                        // The listener fires only when this scroll revealed at least one new id.
                        if (this.isNotEmpty()) {
                            onPackageDisplayListener?.invoke(this)
                        }
                    }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // no-op
            }
        })
    }
}
