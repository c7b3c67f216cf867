/*
 * Shows a panel listing effects that the user can pick to paste, with select-all, close and
 * confirm controls. showEffects loads a list into the adapter, resets the selection and slides the
 * panel up from its own height. hide slides the panel back down and then makes it invisible. The
 * adapter's items list and its selectedItems map, keyed by list position, hold the shared state.
 * The two selection methods edit that map, then update the confirm button, the select-all label
 * and the count text to match it.
 */
package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutCopyEffectsViewBinding
import ai.cyvevia.video.editor.effect.adapter.EffectCopyListAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as stringRes
import app.effects.EffectUI
import app.ui.dispatch.ActionHandler
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmOverloads

/**
 * 粘贴特效
 * */
class EffectCopyListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutCopyEffectsViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    private var adapter: EffectCopyListAdapter? = null
    var onCopyConfirmed: ((List<EffectUI>) -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    init {
        //背景 阴影
        binding.run {
            background.background = GradientDrawable().apply {
                // Inside apply this name resolves to the background view, not the drawable, so the
                // 10dp elevation goes on the view while the drawable supplies the white fill and
                // 14dp corners.
                background.elevation = 10.dpToPxFloat()
                cornerRadius = 14.dpToPxFloat()
                setColor(Color.WHITE)
            }
        }
        //效果列表
        binding.effectList.apply {
            setHasFixedSize(true)
            addItemDecoration(EffectListDecoration(21.dpToPxFloat()))
            layoutManager = LinearLayoutManager(this@EffectCopyListView.context, RecyclerView.VERTICAL, false)
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = EffectCopyListAdapter(ActionHandler(this@EffectCopyListView, 29)).apply {
                this@EffectCopyListView.adapter = this
            }
        }
        binding.closeBtn.setOnClickListener {
            hide()
            onCloseClick?.invoke()
        }
        binding.selectAllBtn.setOnClickListener {
            refreshSelection(context)
        }
        // With no adapter nothing is reported, but the panel still hides.
        binding.copyConfirmedBtn.setOnClickListener {
            adapter?.let {
                onCopyConfirmed?.invoke(it.selectedItems.values.toList())
            }
            hide()
        }
    }

    /**
     *列表出现
     */
    fun showEffects(effects: List<EffectUI>?) {
        adapter?.run {
            items.run {
                clear()
                // A null list leaves the panel empty rather than keeping the previous effects.
                effects?.let(this::addAll)
            }
            selectedItems.clear()
            notifyDataSetChanged()
        }
        //列表置顶
        binding.effectList.scrollToPosition(0)
        binding.copyConfirmedBtn.isEnabled = false
        binding.effectCountTips.text = String.format(
            R.string.str_selected_effect_count.stringRes(context),
            adapter?.selectedItems?.size ?: 0
        )
        binding.selectAllBtn.setText(R.string.str_select_all)
        //列表进入容器
        val animator = animate()
        animator.cancel()
        // The panel starts one full height below its resting place. Before the first layout,
        // height is 0, so the panel just appears without sliding.
        translationY = height.toFloat()
        animator.translationY(0f).setDuration(200L).start()
        visibility = View.VISIBLE
    }

    /**
     *列表移出消失
     */
    fun hide() {
        // Calling hide on an already hidden panel does nothing, so closing twice doesn't restart
        // the slide.
        if (visibility != View.VISIBLE) return
        val animator = animate()
        animator.cancel()
        val translateAnimator = animator.translationY(height.toFloat())
            .setDuration(200L)
        translateAnimator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Detached because animate() returns the view's shared animator, which would
                // otherwise carry this listener into a later show animation.
                translateAnimator.setListener(null)
                visibility = View.INVISIBLE
            }
        })
    }

    internal fun toggleSelection(position: Int) {
        adapter?.run {
            if (selectedItems.containsKey(position)) {
                selectedItems.remove(position)
                notifyItemChanged(position)
            } else {
                (if (position < items.size) items[position] else null)?.let {
                    selectedItems[position] = it
                    notifyItemChanged(position)
                }
            }
        }
        adapter?.run {
            binding.copyConfirmedBtn.isEnabled = selectedItems.isNotEmpty()
            binding.selectAllBtn.setText(
                if (items.isNotEmpty() && selectedItems.size == items.size) R.string.str_unselect_all
                else R.string.str_select_all
            )
            binding.effectCountTips.text = String.format(
                R.string.str_selected_effect_count.stringRes(context),
                adapter?.selectedItems?.size ?: 0
            )
        }
    }

    internal fun refreshSelection(context: Context) {
        adapter?.run {
            // An empty list counts as fully selected (0 equals 0), so it takes the clearing branch
            // and leaves confirm disabled. Otherwise, with 2 of 5 selected for example, all five
            // indices go into the map.
            if (selectedItems.size == items.size) {
                selectedItems.clear()
                notifyItemRangeChanged(0, items.size)
                binding.selectAllBtn.setText(R.string.str_select_all)
                binding.copyConfirmedBtn.isEnabled = false
            } else {
                items.forEachIndexed { index, it ->
                    selectedItems[index] = it
                }
                notifyItemRangeChanged(0, items.size)
                binding.selectAllBtn.setText(R.string.str_unselect_all)
                binding.copyConfirmedBtn.isEnabled = true
            }
            binding.effectCountTips.text = String.format(
                R.string.str_selected_effect_count.stringRes(context),
                adapter?.selectedItems?.size ?: 0
            )
        }
    }

}
