package ai.cyvevia.video.editor.composition.view

import android.content.Context
import android.util.AttributeSet

/**
 * Background of a composition layer's track card, clear at the bottom and opaque at the top; the gradient comes from BoundActionFunction kind 0x14.
 */
class CompositionTrackBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompositionNavigatorBgView(context, attrs, defStyleAttr, 0x14)
