/*
 * Routes clicks from several lists through one listener, where clickType decides how the stored
 * holder and data are cast and which callback gets the position. Types 0 to 2 forward to a
 * gallery, effect-copy or channel-mapping callback. Any other value drives the effect type
 * switcher: it animates the cursor and text colors, then reports the newly selected tab.
 */
package ai.cyvevia.video.album.ui

import ai.cyvevia.video.editor.effect.adapter.EffectCopyListAdapter
import ai.cyvevia.video.editor.effect.view.ChannelConfigAdapter
import ai.cyvevia.video.editor.effect.view.EffectTypeSwitcherView
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.model.resource.EffectResourceType
import app.effects.EffectParamListIntValueModel
import album2.GalleryImageItem
import app.effect.ui.EffectTypeSwitcherColorRunnable
import app.effect.ui.TransitionListener

/**
 * 通用的Item点击监听器
 * 内部通过 clickType 区分不同的点击事件处理逻辑
 */
internal class ItemClickListener : View.OnClickListener {
    /**
     * Selects the branch in onClick, and it must agree with what the constructor stored, or the
     * casts there throw ClassCastException.
     */
    private val clickType: Int
    private val position: Int
    /**
     * Either the parent ViewGroup or a ViewHolder, whichever constructor ran, and onClick casts it
     * according to clickType.
     */
    private val holder: Any
    private val data: Any

    // 针对 ViewGroup 的构造函数
    constructor(parent: ViewGroup, position: Int, data: Any, clickType: Int) {
        this.clickType = clickType
        this.position = position
        this.holder = parent // holder 在这里是 parent
        this.data = data
    }

    // 针对 ViewHolder 的构造函数
    constructor(holder: RecyclerView.ViewHolder, data: Any, position: Int, clickType: Int) {
        this.clickType = clickType
        this.position = position
        this.holder = holder // holder 是真正的 ViewHolder
        this.data = data
    }

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                // 对应 GalleryRecyclerView 的点击事件
                val adapter = holder as GalleryRecyclerView
                val item = data as GalleryImageItem
                adapter.itemClickListener?.invoke(position, item)
            }
            1 -> {
                // 对应 EffectCopyListAdapter 的点击事件
                val effectHolder = holder as EffectCopyListAdapter.EffectVH
                val adapter = data as EffectCopyListAdapter
                // The checkbox is flipped before the listener runs, so the callback sees the new
                // checked state.
                val isCheck = !effectHolder.binding.checkBox.isChecked
                effectHolder.binding.checkBox.isChecked = isCheck
                adapter.listener?.invoke(position)
            }
            2 -> {
                // 对应 ChannelConfigAdapter 的ViewHolder点击事件
                val channelHolder = holder as ChannelConfigAdapter.ChannelMappingVH
                val type = data as EffectParamListIntValueModel
                channelHolder.clickListener?.invoke(type, position)
            }
            else -> {
                // 对应 EffectTypeSwitcherView 的点击事件
                val switcherParent = holder as EffectTypeSwitcherView
                val type = data as EffectResourceType
                // Tapping the tab that is already selected does nothing.
                if (position != switcherParent.selectedIndex) {
                    // If any of the four views is missing, the click returns early and leaves
                    // selectedIndex and onTabSelected untouched.
                    val effectView: ImageView = switcherParent.findViewById(switcherParent.effectIconId) ?: return
                    val filterView: ImageView = switcherParent.findViewById(switcherParent.filterIconId) ?: return
                    val effectTextView: TextView = switcherParent.findViewById(switcherParent.effectTextId) ?: return
                    val filterTextView: TextView = switcherParent.findViewById(switcherParent.filterTextId) ?: return
                    // A higher index moves the cursor right, and a lower one moves it back to the
                    // start.
                    if (position > switcherParent.selectedIndex) {
                        // 游标向右移动到最大偏移处
                        val maxOffset = switcherParent.switcherWidth - 2 * switcherParent.innerPadding - switcherParent.indicatorSize.width
                        val animator = ObjectAnimator.ofFloat(
                            switcherParent.cursorView, "translationX", 0f, maxOffset.toFloat()
                        )
                        // Both directions use the same 250 ms decelerating animation.
                        animator.duration = 250L
                        animator.interpolator = DecelerateInterpolator()
                        animator.addListener(TransitionListener(filterView, switcherParent, effectView, 0))
                        // The color runnable runs once just before the switcher's next draw, so
                        // the text colors change as the animation begins.
                        OneShotPreDrawListener.add(
                            switcherParent,
                            EffectTypeSwitcherColorRunnable(switcherParent, effectTextView, switcherParent, filterTextView, 0)
                        )
                        animator.start()
                    } else {
                        // 游标移回起始位置
                        val cursorView = switcherParent.cursorView
                        val animator = ObjectAnimator.ofFloat(
                            cursorView, "translationX", cursorView.translationX, 0f
                        )
                        animator.duration = 250L
                        animator.interpolator = DecelerateInterpolator()
                        animator.addListener(TransitionListener(effectView, switcherParent, filterView, 1))
                        OneShotPreDrawListener.add(
                            switcherParent,
                            EffectTypeSwitcherColorRunnable(switcherParent, effectTextView, switcherParent, filterTextView, 1)
                        )
                        animator.start()
                    }
                    // selectedIndex is updated as soon as the animation starts rather than when it
                    // ends, so a second tap during the animation is compared with the new index.
                    switcherParent.selectedIndex = position
                    switcherParent.onTabSelected?.invoke(type)
                }
            }
        }
    }
}
