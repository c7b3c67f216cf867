package ai.cyvevia.video.editor.effect.view.panel

import android.content.Context
import android.util.AttributeSet
import app.effect.panel.EffectPanelLayout

/**
 * The filter packages of the effect panel: the custom LUT group comes first with its import hint,
 * and a given category id picks the tab.
 */
class FilterPackageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseEffectPackageListView(context, attrs, defStyleAttr, selectByKeyword = true) {
    override fun initViews() = EffectPanelLayout.buildLayout(this, false)
}
