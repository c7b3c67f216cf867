package ai.cyvevia.video.editor.composition.view

import ai.cyvevia.video.R
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.ClickDispatcher

/**
 * The composition's prerender switch. A click asks the toggle callback for the opposite state;
 * the state itself changes only through [setChecked], when the view model's state comes back.
 */
class PrerenderToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Off until the editor has shown the prerender introduction; then state changes fade in. */
    var animationEnabled = false

    private var checked = false
    private var toggleCallback: ((Boolean) -> Unit)? = null

    /** Fades the icon in after a state change; clicks are ignored while it runs (ClickDispatcher 9). */
    val animator: ValueAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
        duration = 200L
        addUpdateListener { alpha = it.animatedValue as Float }
    }

    init {
        setImageResource(R.drawable.ic_layer_prerender_available)
        setOnClickListener(ClickDispatcher(9, this, { toggleCallback?.invoke(!checked) }))
    }

    fun setToggleCallback(callback: (Boolean) -> Unit) {
        toggleCallback = callback
    }

    fun setChecked(value: Boolean) {
        if (checked == value) return
        checked = value
        isSelected = value
        if (animationEnabled) animator.start()
    }
}
