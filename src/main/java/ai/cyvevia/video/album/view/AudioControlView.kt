package ai.cyvevia.video.album.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The replace page's switch for the picked videos' own sound: a tap flips its selected state and
 * calls the toggle callback.
 */
class AudioControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var toggleCallback: (() -> Unit)? = null

    init {
        setOnClickListener {
            isSelected = !isSelected
            toggleCallback?.invoke()
        }
    }

    /** Sizes the icon to [px] square. */
    fun setIconSize(px: Int) {
        val params = layoutParams
        if (params == null) {
            minimumWidth = px
            minimumHeight = px
        } else {
            params.width = px
            params.height = px
            layoutParams = params
        }
    }

    fun setToggleCallback(callback: () -> Unit) {
        toggleCallback = callback
    }
}
