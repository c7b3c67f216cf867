package ai.cyvevia.video.vip.view

import ai.cyvevia.video.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

/**
 * The hint over the editor's preview that the project uses VIP features; a tap on it opens the
 * VIP page (the editor sets the click listener).
 */
class VipUsageHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setText(R.string.str_join_vip)
        setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
    }

    /** Fades the hint in or out; a hint already in the asked state is left as it is. */
    fun setHintVisible(show: Boolean) {
        if (!show && visibility != View.VISIBLE) return
        animate().cancel()
        if (show) {
            if (visibility != View.VISIBLE) {
                alpha = 0f
                visibility = View.VISIBLE
            }
            animate().alpha(1f).setDuration(200L).start()
        } else {
            animate().alpha(0f).setDuration(200L).withEndAction { visibility = View.GONE }.start()
        }
    }
}
