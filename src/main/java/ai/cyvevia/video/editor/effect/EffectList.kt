/*
 * Shows the effects on a layer as a vertical list and turns row actions into the owner's
 * callbacks, each keyed by the effect's guid. The init block gives binding.b a vertical
 * LinearLayoutManager, the divider decoration and one LayerEffectListAdapter. That adapter's
 * lambdas route expand, popup, visibility, reorder and remove events to the public callback
 * properties. setEffects replaces the adapter's items wholesale, scrolls when the list grows, and
 * shows binding.c only when there is nothing to list.
 */
package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.databinding.LayoutLayerEffectsViewBinding
import ai.cyvevia.video.editor.effect.adapter.LayerEffectListAdapter
import ai.cyvevia.video.editor.effect.helper.EffectListItemTouchCallback
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.effects.EffectUI
import app.effect.ui.ClipPopupMenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class EffectList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Created on the first row popup, and that one menu is reused for every row. NONE skips the
     * lazy lock, so the value is not guarded for use from several threads.
     */
    private val actionPopup by lazy(LazyThreadSafetyMode.NONE) { ClipPopupMenu(context) }
    private val adapter: LayerEffectListAdapter?

    private val binding: LayoutLayerEffectsViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutLayerEffectsViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The owner sets these hooks; any left null makes its event a no-op.
     */
    var onRemoveEffectClick: ((String) -> Unit)? = null
    var onCopyEffectClick: ((String) -> Unit)? = null
    var onExpandClick: ((String) -> Unit)? = null
    var onMoveEffectOrder: ((String, String) -> Unit)? = null
    var onVisibilityClick: ((String, Boolean) -> Unit)? = null

    init {
        // Touching binding here inflates the layout into this view during construction.
        binding.b.apply {
            setHasFixedSize(true)
            addItemDecoration(EffectListDecoration(ContextUtils.dpToPxFloat(21)))
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            (itemAnimator as SimpleItemAnimator).apply {
                supportsChangeAnimations = false
                removeDuration = 0
            }
        }

        adapter = LayerEffectListAdapter(
            { guid: String? ->
                guid?.let { onExpandClick?.invoke(it) }
            },
            { anchorView: View, guid: String? ->
                guid ?: return@LayerEffectListAdapter
                // The actions are replaced on each popup, so delete or copy targets the guid of
                // the row that opened it.
                actionPopup.showAtAnchor(anchorView)
                actionPopup.deleteAction = {
                    onRemoveEffectClick?.invoke(guid)
                }
                actionPopup.copyAction = {
                    onCopyEffectClick?.invoke(guid)
                }
            },
            { _: View, guid: String? ->
                // Passes the inverse of the current isEnable, so the callback receives the
                // requested new state.
                adapter?.items?.find { it.guid == guid }?.let {
                    onVisibilityClick?.invoke(it.guid, it.isEnable.not())
                }
            },
            { from: String, to: String ->
                onMoveEffectOrder?.invoke(from, to)
            },
            { guid: String ->
                onRemoveEffectClick?.invoke(guid)
            },
        ).also {
            binding.b.adapter = it
            ItemTouchHelper(EffectListItemTouchCallback(it)).attachToRecyclerView(binding.b)
        }
    }

    fun setEffects(list: List<EffectUI>?) {
        // Computed before the items are replaced. Going from 3 to 4 effects scrolls, but staying
        // at 4 or dropping to fewer does not; a null list counts as size 0.
        val needScroll = (adapter?.items?.size ?: 0) < (list?.size ?: 0)
        adapter?.apply {
            // A null list leaves the adapter empty.
            items.clear()
            list?.let { items.addAll(it) }
            notifyDataSetChanged()
        }
        if (null != list && needScroll) {
            scrollTo(list.size)
        }

        binding.c.apply {
            visibility = if (null == list || list.isEmpty()) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    fun scrollTo(position: Int) {
        binding.b.scrollToPosition(position)
    }
}
