package linkage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes

/**
 * The scale panel's link button: a frame holding its icon, with the icons of both states.
 */
class LinkageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    @DrawableRes var normalIcon: Int = 0
    @DrawableRes var selectedIcon: Int = 0
}
