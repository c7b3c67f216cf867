package effect

import app.editor.panel.PanelHelper
import com.google.firebase.crashlytics.internal.common.A

/**
 * The filter panel's use cases (SwitchingProvider id 69): the LUT filters and local effects
 * ([lutFilters], a PanelHelper over their repository and data source) and the effect types.
 * Nothing outside the graph calls into it yet.
 */
class EffectFilterUseCase(
    val helper: A,
    val lutFilters: PanelHelper,
    val typeResolver: EffectTypeResolver
)
