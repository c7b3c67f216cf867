/*
 * A horizontal RecyclerView that builds its own adapter, decoration and
 * ResourceReplaceLayoutManager. It forwards its three click callbacks to the adapter through
 * setters. setLayerList replaces the groups wholesale, while setResourceList merges updated slot
 * states into the existing groups by id. handSetPrepare dims and disables the list while
 * pre-render is on, and touch interception then keeps all events from reaching the slots.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.album.ResourceReplaceLayoutManager
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.replace.ReplaceResourceUI
import app.replace.ReplaceItem
import ai.cyvevia.video.album.model.PreRenderState

/**
 * 替换资源列表
 */
class ReplaceResourceListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RecyclerView(context, attrs, defStyleAttr) {

    /** 点击替换资源 */
    var onResourceClick: ((groupIndex: Int, position: Int, item: ReplaceResourceUI)->Unit)? = null
        set(value) {
            // Callers set the callback here; the adapter's listener is replaced so that the next
            // tap uses it.
            field = value
            adapter.resourceClickListener = value
        }

    /** 点击删除替换资源 */
    var onDeleteResourceClick: ((groupIndex: Int, position: Int, item: ReplaceResourceUI)->Unit)? = null
        set(value) {
            field = value
            adapter.deleteClickListener = value
        }

    /** 点击裁切替换资源 */
    var onCutClick: ((groupIndex: Int, position: Int, item: ReplaceResourceUI)->Unit)? = null
        set(value) {
            field = value
            adapter.cutClickListener = value
        }

    /** 列表适配器 */
    private val adapter: ReplaceResourceListAdapter = ReplaceResourceListAdapter()

    private val layoutManager = ResourceReplaceLayoutManager(context, HORIZONTAL, false)

    init {
        // This setting tells the RecyclerView that adapter content changes do not alter its own
        // size.
        setHasFixedSize(true)
        addItemDecoration(ReplaceResourceListDecoration())
        setLayoutManager(layoutManager)
        // With no item animator, data-set changes rebind without the default change animations.
        itemAnimator = null
        setAdapter(adapter)
    }


    /** Shows the groups [layers] (one per replaceable layer). */
    fun setLayerList(layers: List<ReplaceItem>) {
        adapter.items.clear()
        adapter.items.addAll(layers)
        // The whole list rebinds, and each slot re-evaluates its lift state.
        adapter.notifyDataSetChanged()
    }

    /** Puts the current state of each slot of [resources] into the group holding it (matched by id). */
    fun setResourceList(resources: MutableList<ReplaceResourceUI>) {
        val byId = resources.associateBy { it.id }
        // Slots whose id is missing from resources keep their old value, and resources whose id is
        // in no group are dropped. If two resources share an id, associateBy keeps the later one.
        adapter.items.replaceAll { group -> group.copy(items = group.items.map { byId[it.id] ?: it }) }
        adapter.notifyDataSetChanged()
    }

    /** While the template's pre-render is on, the slots are dimmed and take no taps. */
    fun handSetPrepare(state: PreRenderState) {
        val preparing = state == PreRenderState.ON
        alpha = if (preparing) 0.5f else 1f
        isEnabled = !preparing
    }

    /**
     * When the list is disabled this returns true, so the list takes every gesture and no slot
     * sees a touch.
     */
    override fun onInterceptTouchEvent(e: android.view.MotionEvent): Boolean = !isEnabled || super.onInterceptTouchEvent(e)

}
