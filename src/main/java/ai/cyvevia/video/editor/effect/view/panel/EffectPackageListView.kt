package ai.cyvevia.video.editor.effect.view.panel

import android.content.Context
import android.util.AttributeSet
import app.effect.panel.EffectPanelLayout

/** The effect packages of the effect panel; its tab header carries the search icon. */
class EffectPackageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseEffectPackageListView(context, attrs, defStyleAttr) {
    override fun initViews() = EffectPanelLayout.buildLayout(this, true)
}
