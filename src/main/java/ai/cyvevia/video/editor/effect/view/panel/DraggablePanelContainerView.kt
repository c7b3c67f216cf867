package ai.cyvevia.video.editor.effect.view.panel

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.editor.tracks.AnimatorEndCallbackListener
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * The editor's bottom panel: it slides in over the tracks and slides out when closed. Panels either
 * extend it (TextFunctionView, ObserverCameraTransformPanel) or are put inside it with showPanel.
 * A tap on the top strip (touchArea) closes it (PanelGestureListener).
 */
open class DraggablePanelContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /** The top 24 dp strip across the full width; rebuilt on every size change. */
    val touchArea = RectF()

    /** The panel put in with showPanel; null when none is shown. */
    var panelType: DraggablePanelType? = null

    /** Runs each time the panel is hidden (the editor's panel-closed handling). */
    private var hideCallback: (() -> Unit)? = null

    fun setHideCallback(callback: () -> Unit) {
        hideCallback = callback
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        touchArea.set(0f, 0f, w.toFloat(), ContextUtils.dpToPxFloat(24))
    }

    /** Puts [panel] in this container as the panel of [type] and slides the container in. */
    fun showPanel(panel: View, type: DraggablePanelType) {
        // A slide-out still running ends here, so its end cannot close the panel shown below.
        hideAnimator?.takeIf { it.isRunning }?.let {
            it.removeAllListeners()
            it.cancel()
            hide()
        }
        if (panel.parent !== this) {
            (panel.parent as? ViewGroup)?.removeView(panel)
            addView(panel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // A panel is made before it is shown and starts hidden (ShapePanelCollector's shape list).
        panel.visibility = View.VISIBLE
        panelType = type
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            slideIn(height.toFloat())
        }
        // A panel that keeps drag state is told that it shows (the material libraries time it from here).
        if (shownPanel !== panel) (panel as? DragPanelState)?.finish()
        shownPanel = panel
    }

    /** The panel put in last with showPanel; it is reset when the container hides. */
    private var shownPanel: View? = null

    /** The slide started last by animateHide. */
    private var hideAnimator: ObjectAnimator? = null

    /** Closes the container when [type] is the panel it shows. */
    fun hidePanel(type: DraggablePanelType) = dismissForType(type)

    /** Slides the panel up from [fromY] (pixels below its resting place) to its resting place. */
    fun slideIn(fromY: Float) {
        ObjectAnimator.ofFloat(this, "translationY", fromY, 0f).apply {
            interpolator = DecelerateInterpolator()
            duration = ANIMATION_MS
        }.start()
    }

    /** Slides the panel down from [fromY] to [toY]; [onEnd] runs when the slide ends. */
    fun animateHide(fromY: Float, toY: Int, onEnd: () -> Unit) {
        ObjectAnimator.ofFloat(this, "translationY", fromY, toY.toFloat()).apply {
            addListener(AnimatorEndCallbackListener(onEnd, 1))
            interpolator = AccelerateInterpolator()
            duration = ANIMATION_MS
        }.also { hideAnimator = it }.start()
    }

    fun dismiss(type: DraggablePanelType?) = dismissForType(type)

    /**
     * Slides the panel out and hides it. A [type] other than the shown panel's leaves it open; null
     * closes whatever is shown.
     */
    open fun dismissForType(type: DraggablePanelType?) {
        if (type != null && panelType != null && type != panelType) return
        if (visibility != View.VISIBLE) return
        animateHide(translationY, height) { hide() }
    }

    /** Hides the panel at once and puts it back at its resting place for the next slide-in. */
    open fun hide() {
        visibility = View.GONE
        translationY = 0f
        panelType = null
        // A panel that keeps drag state is reset (the material libraries report their closing).
        val panel = shownPanel
        shownPanel = null
        // The panel goes with the container, as showPanel made it show (the editor's back reads
        // the effect package list's own visibility).
        panel?.visibility = View.GONE
        (panel as? DragPanelState)?.reset()
        hideCallback?.invoke()
    }

    companion object {
        const val ANIMATION_MS = 250L
        const val DEFAULT_FLAGS = 0
        const val STABLE_FLAGS = 0
    }
}
