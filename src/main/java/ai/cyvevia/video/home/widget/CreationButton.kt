/*
 * Builds a pill-shaped creation button from an inflated layout, looks up its three child views by
 * ID, and paints a two-colour top-to-bottom gradient behind them. Touches drive the look: a press
 * shrinks the button through animateScale, a release or cancel grows it back, and only a release
 * also runs onSelectedAction.
 */
package ai.cyvevia.video.home.widget

import ai.cyvevia.video.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.util.extensions.ContextUtils
import anim.ScaleEndAction
import convert.loadResourceInto

@SuppressLint("ClickableViewAccessibility")
class CreationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Runs on each ACTION_UP this view receives; when it is null, a release only restores the
     * scale.
     */
    var onSelectedAction: (() -> (Unit))? = null

    val icon: ImageView

    val addIcon: AppCompatImageView

    val tvStartCreation: TextView

    private val backgroundDrawable: GradientDrawable
    /**
     * Returns the same gradient instance that init sets as the background, so changes made through
     * it show on the button.
     */
    val drawable: GradientDrawable get() = backgroundDrawable

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Animates both axes to the given scale over 300 ms; a new call during a running animation
         * starts from the current scale, because it reuses the view's ViewPropertyAnimator.
         */
        fun animateScale(button: CreationButton, scale: Float) {
            button.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(300L)
                .withEndAction(ScaleEndAction(5))
                .start()
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_creation_button, this)
        // Each lookup throws with the missing ID's resource name, so a layout without add_icon,
        // image_view or tv_start_creation fails when the view is constructed.
        this.addIcon = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.add_icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.add_icon))
        this.icon = ViewBindings.findChildViewById<ImageView>(this, R.id.image_view)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_view))
        this.tvStartCreation = ViewBindings.findChildViewById<TextView>(this, R.id.tv_start_creation)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_start_creation))
        backgroundDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#272921"), Color.parseColor("#191A17"))
        ).apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = ContextUtils.dpToPxFloat(48)
        }
        this.background = backgroundDrawable
        icon.loadResourceInto(R.drawable.home_main_button)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                animateScale(this, 1f)
                onSelectedAction?.invoke()
            }

            MotionEvent.ACTION_CANCEL -> {
                animateScale(this, 1f)
            }

            // Returning true claims the gesture, which lets the later ACTION_UP or ACTION_CANCEL
            // reach this method.
            MotionEvent.ACTION_DOWN -> {
                animateScale(this, 0.8f)
                return true
            }

            else -> {}
        }
        return super.onTouchEvent(event)
    }
}
