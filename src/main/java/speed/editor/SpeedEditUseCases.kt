/*
 * Bundles speed-editing dependencies for injection. The six Lazy fields build their object once,
 * on first get. The two Provider fields, for EntityEnableUpdater and EntityTimeUpdater, are asked
 * for an instance on each get.
 */
package speed.editor

import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

class SpeedEditUseCases @Inject constructor(
    val evaluateLinearSpeedLayerRangeLazy: Lazy<LinearSpeedLayerRangeEvaluator>,
    val temporaryHiddenLayerUseCase: Provider<EntityEnableUpdater>,
    val changeLinearSpeedUseCase: Lazy<EditingProjectProvider>,
    val changeCurveSpeedUseCase: Lazy<EditingProjectHolder>,
    val checkLayerLengthAfterSpeedChangedUseCase: Lazy<SpeedLayerDependencies>,
    val updateLayerLengthInLinearSpeedUseCase: Lazy<PresetEditingHolder>,
    val clearSpeedInfoUseCase: Lazy<SpeedRangeDependencies>,
    val temporaryChangeStartFrameUseCase: Provider<EntityTimeUpdater>
)
