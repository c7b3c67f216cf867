/*
 * Bottom panel that edits the parameters of one selected effect. show binds a BaseEffectUiState
 * once while the bar is hidden, using the regular list for NormalEffectUiState or the HSL list for
 * HslPanelState, then slides the bar up. update pushes new values into the bound list while it
 * stays shown. Both lists and the header buttons relay their events through the public callback
 * properties, and refreshButtons re-derives the reset, keyframe and curve buttons after each bind.
 * resetBar returns the bar to NoEffectState and hides it.
 */
package ai.cyvevia.video.editor.effect

import com.renbenix.cyvevia.util.extensions.ContextUtils
import convert.loadResourceInto
import app.effects.EffectPropertyUI
import log.AppLogger
import app.cyvevia.action.ColorPalette

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutEffectParamViewBinding
import ai.cyvevia.video.editor.BaseEffectUiState
import ai.cyvevia.video.editor.ColorUi
import ai.cyvevia.video.editor.EffectUiState
import ai.cyvevia.video.editor.HslPanelState
import ai.cyvevia.video.editor.NoEffectState
import ai.cyvevia.video.editor.NormalEffectUiState
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import ai.cyvevia.video.editor.effect.view.EffectHSLParamListView
import ai.cyvevia.video.editor.effect.view.EffectParamListView
import android.widget.ImageView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

class EffectParamToolsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutEffectParamViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutEffectParamViewBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
    }
    private val vipDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(context, R.drawable.icon_vip)!!
    }
    private val collapseDrawable: Drawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.icon_collapse_effects_params)!!
    }
    /**
     * Null whenever the held state is not a BaseEffectUiState, including before the first show.
     */
    val currentEffectUiState: BaseEffectUiState?
        get() = currentState as? BaseEffectUiState
    /**
     * Shared by show, update, refreshButtons, the click handlers and resetBar. The click handlers
     * read it at click time, not when the listener was set.
     */
    private var currentState: EffectUiState? = null
    // The binding holds the two parameter lists as plain views.
    private val paramList get() = binding.i as EffectParamListView
    private val hslParamList get() = binding.h as EffectHSLParamListView
    var onParamValueChanged: ((Int, EffectPropertyUI, Boolean) -> Unit)? = null
    var onPropertySelectionChanged: ((Int) -> Unit)? = null
    var onPropertySliderStatusChanged: ((EffectPropertyUI, EffectPropertySliderStatus) -> Unit)? = null
    var onHslColorUpdate: ((ColorUi, tick: Int) -> Unit)? = null
    var onResetProperty: ((BaseEffectUiState) -> Unit)? = null
    var onCurveAvailable: (() -> Unit)? = null
    var onAddKeyFrame: (() -> Unit)? = null
    var onRemoveKeyFrame: (() -> Unit)? = null
    var onCollapseClick: (() -> Unit)? = null
    var onColorAbsorberClicked: (() -> Unit)? = null
    var onColorSelectorPanelClicked: ((Int) -> Unit)? = null
    var onEffectCopy: ((String) -> Unit)? = null
    var onEffectDelete: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        binding.g.setOnClickListener {
            onCollapseClick?.invoke()
        }
        // Does nothing unless the state supports keyframes and curves. A keyframe that exists and
        // is not editable is removed; with no keyframe, or an editable one, a keyframe is added.
        // This matches the icon chosen in refreshButtons.
        binding.d.setOnClickListener {
            val uiState = currentState
            if (uiState is BaseEffectUiState) {
                if (uiState.supportKeyFrameAndCurve) {
                    val keyFrame = uiState.keyFrameUiState
                    if (keyFrame?.editable == false) {
                        onRemoveKeyFrame?.invoke()
                    } else {
                        onAddKeyFrame?.invoke()
                    }
                }
            }
        }
        // Regular list events pass through unchanged, so the owner sees one set of callbacks
        // whichever list is showing.
        paramList.onPropertyValueChanged = { idx, property, updateState ->
            onParamValueChanged?.invoke(idx, property, updateState)
        }
        paramList.onPropertySliderStatusChanged = { property, status ->
            onPropertySliderStatusChanged?.invoke(property, status)
        }
        paramList.onColorAbsorberClicked = {
            onColorAbsorberClicked?.invoke()
        }
        paramList.onColorSelectorPanelClicked = { idx: Int ->
            onColorSelectorPanelClicked?.invoke(idx)
        }
        paramList.onPropertySelectionChanged = { idx: Int ->
            onPropertySelectionChanged?.invoke(idx)
        }

        // An HSL slider's value goes out as the property at its index in the effect.
        hslParamList.onPropertyValueChanged = { idx, property, fromUser ->
            onParamValueChanged?.invoke(idx, property, fromUser)
        }

        hslParamList.onPropertySliderStatusChanged = { property, status ->
            onPropertySliderStatusChanged?.invoke(property, status)
        }

        // The colour being edited goes out with its slider value as the tick.
        hslParamList.onEditingColorUpdate = { colorUi, tick ->
            onHslColorUpdate?.invoke(colorUi, tick)
        }

        // The reset callback gets the whole current state, not a single property.
        binding.f.setOnClickListener {
            val uiState = currentState
            if (uiState is BaseEffectUiState) {
                onResetProperty?.invoke(uiState)
            }
        }
        binding.c.setOnClickListener {
            onCurveAvailable?.invoke()
        }
        binding.e.setOnClickListener {
            // No call is made when there is no effect state or the effect has no guid.
            onEffectDelete?.invoke((currentState as? BaseEffectUiState)?.effect?.guid ?: return@setOnClickListener)
        }
    }

    fun show(uiState: BaseEffectUiState) {
        // show binds only once per appearance; while the bar is visible, later states must go
        // through update.
        if (visibility == View.VISIBLE) return

        AppLogger.instance.log("EffectParamToolsBar_show effect_name: ${uiState.effect.name}")

        currentState = uiState
        binding.j.text = uiState.effect.getLocalizedName()
        // Caps the title at the screen width minus 232dp. On a 1080px screen at density 3, the
        // title may be at most 384px wide.
        binding.j.maxWidth =
            ContextUtils.getScreenSize(context).width - ContextUtils.dpToPx(232)

        // Icon
        if (uiState.effect.isVip) {
            // The collapse icon sits to the left of the title; the VIP icon appears on the right
            // only for VIP effects.
            binding.j.setCompoundDrawablesWithIntrinsicBounds(collapseDrawable, null, vipDrawable, null)
        } else {
            binding.j.setCompoundDrawablesWithIntrinsicBounds(collapseDrawable, null, null, null)
        }
        when (uiState) {
            is NormalEffectUiState -> {
                @Suppress("UNCHECKED_CAST")
                val properties = uiState.effectProperties as ArrayList<EffectPropertyUI>
                // Any failure while binding is rethrown as IllegalArgumentException, with the
                // original as its cause.
                try {
                    paramList.bindProperties(properties)
                    binding.i.visibility = VISIBLE
                    binding.h.visibility = GONE
                    // Raises the shown list above the hidden one in drawing order.
                    binding.i.bringToFront()
                } catch (e: Exception) {
                    throw IllegalArgumentException("EffectParamToolsBar update normal error", e)
                }
            }

            is HslPanelState -> {
                try {
                    hslParamList.applyState(uiState)
                    binding.i.visibility = GONE
                    binding.h.visibility = VISIBLE
                    binding.h.bringToFront()
                } catch (e: Exception) {
                    throw IllegalArgumentException("EffectParamToolsBar update HSL error", e)
                }
            }
        }
        refreshButtons()
        // Cancels any running animation, places the bar one full height below its rest position
        // and slides it back to 0 over 200ms. If the bar has not been measured yet, its height is
        // 0 and no slide is seen.
        animate().apply {
            cancel()
            translationY = height.toFloat()
            translationY(0f).setDuration(200).start()
        }
        visibility = VISIBLE
    }

    /**
     * Unlike show, update makes no visibility check, does not swap the lists and runs no
     * animation; only the matching list receives the new values.
     */
    fun update(uiState: BaseEffectUiState) {
        currentState = uiState
        val from = when (uiState) {
            is NormalEffectUiState -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    paramList.updatePropertyValues(uiState.effectProperties as ArrayList<EffectPropertyUI>)
                } catch (e: Exception) {
                    throw IllegalArgumentException("EffectParamToolsBar update error, $uiState", e)
                }
                uiState.effect.name
            }
            is HslPanelState -> {
                hslParamList.applyStateUpdate(uiState)
                uiState.effect.name
            }
            else -> uiState.effect.name
        }
        refreshButtons()
        AppLogger.instance.log("EffectParamToolsBar_update effect_name ${uiState.effect.name}, $from")
    }

    fun refreshButtons() {
        // No-op when the held state is not a BaseEffectUiState.
        val uiState = (currentState as? BaseEffectUiState)
            ?: return

        // Reset
        if (uiState.enableReset) {
            binding.f.drawable.setTint(ColorPalette.getNearBlack())
            binding.f.isClickable = true
        } else {
            binding.f.drawable.setTint(ColorPalette.getBorderGray())
            binding.f.isClickable = false
        }

        // Bookmark
        val keyFrame = uiState.keyFrameUiState
        val isCurrentBookmark = keyFrame != null && !keyFrame.editable
        // When keyframes are unsupported, the button is greyed and unclickable, and its image
        // keeps whichever keyframe icon was set last.
        if (!uiState.supportKeyFrameAndCurve) {
            binding.d.drawable.setTint(ColorPalette.getBorderGray())
            binding.d.isClickable = false
        } else {
            binding.d.drawable.setTint(ColorPalette.getNearBlack())
            binding.d.isClickable = true
            val bookmarkDrawableId = if (isCurrentBookmark) {
                R.drawable.icon_delete_keyframe
            } else {
                R.drawable.icon_add_keyframe
            }
            binding.d.setImageResource(bookmarkDrawableId)
        }

        // Curves Icon
        val curveInfoEditable =
            if (uiState.supportKeyFrameAndCurve)
                uiState.keyFrameUiState?.curveInfo?.editable ?: false
            else false

        if (curveInfoEditable) {
            (binding.c as ImageView).loadResourceInto(R.drawable.ic_effect_param_curve)
            binding.c.isClickable = true
        } else {
            (binding.c as ImageView).loadResourceInto(R.drawable.ic_effect_param_curve_disable)
            binding.c.isClickable = false
        }
    }

    /**
     * Returns true after the default handling, so every touch reaching the bar itself is consumed
     * and never passes to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return true
    }

    companion object {
        /**
         * Puts the bar back in its empty state. INVISIBLE keeps the bar's measured size, so the
         * next show can offset by its height and will pass the visibility check.
         */
        fun resetBar(bar: EffectParamToolsBar, animator: ViewPropertyAnimator) {
            bar.currentState = NoEffectState
            bar.visibility = INVISIBLE
            bar.paramList.apply {
                // Clears both the regular list's items and the child views under R.id.container,
                // so the next bind starts empty. The !! throws if that container is not found.
                val container = findViewById<ViewGroup>(R.id.container)!!
                itemManager.items.clear()
                container.removeAllViews()
            }
            bar.hslParamList.currentState = null
            bar.binding.i.visibility = GONE
            bar.binding.h.visibility = GONE
            // Clears the given animator's listener, so the end of that animation no longer
            // triggers anything set earlier.
            animator.setListener(null)
        }
    }
}
