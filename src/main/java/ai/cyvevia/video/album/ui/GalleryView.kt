/*
 * A LinearLayout that hosts album tabs over a ViewPager2 and owns the selection map for the
 * gallery. fragmentManager and lifecycle must be set before updateTabs, which rebuilds the pager
 * adapter and the tab mediator. Taps arrive through updateSelection, which asks the selection
 * strategy for a result and writes it into selectionState. That flow is exposed read-only as
 * selectedState.
 */
package ai.cyvevia.video.album.ui

import ai.cyvevia.video.album.ui.databinding.LayoutGalleryViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import album2.AlbumItem
import album2.GalleryImageItem
import media.SelectionState

class GalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context,attrs,defStyleAttr), GalleryInterface
{
    var selectionStrategy: GallerySelectionStrategy? = null
    internal var selectedCountVisible = false

    var fragmentManager: FragmentManager? = null
    var lifecycle: Lifecycle? = null
    // Inflated and attached to this view on first access, which happens in init.
    private val binding: LayoutGalleryViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutGalleryViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }
    private val galleryItemSize = ContextUtils.dpToPx(100)
    internal var tabs: List<AlbumItem> = emptyList()
    private var tabMediator: TabLayoutMediator? = null
    // Keyed by item id; an absent id counts as selection number 0.
    internal val selectionState = MutableStateFlow<Map<Long, SelectionState>>(emptyMap())
    init {
        // Keeps one page on each side of the current page alive.
        binding.viewPager.offscreenPageLimit = 1
    }

    fun hideLoading() {
        binding.loadingPanel.visibility= View.GONE
    }

    fun showLoading() {
        binding.loadingPanel.visibility= View.VISIBLE
    }

    fun setAllSelectionState(state: Map<Long, SelectionState>) {
        this.selectionState.value = state
    }

    @JvmName("applySelectionStrategy")
    fun setSelectionStrategy(strategy: GallerySelectionStrategy) {
        selectionStrategy = strategy
    }

    /** A strategy that looks only at the tapped item (the replace page's picks). */
    fun setSelectionStrategy(select: (album2.GalleryImageItem) -> EglErrorClearer?) =
        setSelectionStrategy(object : GallerySelectionStrategy {
            override fun select(selectionCount: Int, item: album2.GalleryImageItem) = select(item)
        })

    fun setSelectedCountVisibility(visible: Boolean) {
        selectedCountVisible = visible
    }

    override val selectedState: StateFlow<Map<Long, SelectionState>> =
        selectionState.asStateFlow()

    /** The albums shown as tabs (the replace page's name for [updateTabs]). */
    fun setAlbumIdList(albums: List<AlbumItem>) = updateTabs(albums)

    fun updateTabs(newTabs: List<AlbumItem>) {
        // The diff is taken against the old tabs before they are replaced.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(tabs, newTabs))
        tabs=newTabs
        if(fragmentManager==null||lifecycle==null){
            throw IllegalStateException(
                "GalleryView内部使用了viewPager2和FragmentStateAdapter，所以必须调用 setFragmentManager 方法设置fragmentManager和lifecycle"
            )
        }
        // A fresh adapter is set on each call, and the diff is then dispatched to it.
        val adapter=GalleryPagerAdapter(this)
        binding.viewPager.adapter=adapter
        diffResult.dispatchUpdatesTo(adapter)
        // The old mediator is detached before a new one binds the tabs to the pager; each tab
        // title is read from tabs by index.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            binding.tabs,binding.viewPager,true,true
        ){ tab, i ->
            tab.text=tabs[i].name
        }.also { it.attach() }
    }

    // Does nothing when no strategy is set. The strategy gets the item's current selection number,
    // or 0 if the id is absent. A non-null result's errorCode becomes the new selection number:
    // current 0 with errorCode 2 stores SelectionState(2). A null result leaves the map as it is.
    override fun updateSelection(position: Int, item: GalleryImageItem) {
        val id = item.id
        selectionStrategy?.let { selectionStrategy->
            val current = selectionState.value[id] ?: SelectionState(0)
            val clearer=selectionStrategy.select(
                current.selectionNumber,item
            )
            if (clearer!=null) {
                // This entry is added to or replaces its own id in the map; other ids keep
                // their state.
                selectionState.value = selectionState.value + (
                    id to SelectionState(
                        clearer.errorCode
                    )
                )
            }
        }
    }

}
