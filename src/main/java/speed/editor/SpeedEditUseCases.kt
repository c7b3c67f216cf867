package speed.editor

import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

/**
 * Lazy members are created on the first get() and then reused; the two Provider members are
 * resolved anew on each get().
 */
class SpeedEditUseCases @Inject constructor(
    val evaluateLinearSpeedLayerRangeLazy: Lazy<EvaluateLinearSpeedLayerRangeUseCase>,
    val temporaryHiddenLayerUseCase: Provider<TemporaryHiddenLayerUseCase>,
    val changeLinearSpeedUseCase: Lazy<ChangeLinearSpeedUseCase>,
    val changeCurveSpeedUseCase: Lazy<ChangeCurveSpeedUseCase>,
    val checkLayerLengthAfterSpeedChangedUseCase: Lazy<CheckLayerLengthAfterSpeedChangedUseCase>,
    val updateLayerLengthInLinearSpeedUseCase: Lazy<UpdateLayerLengthInLinearSpeedUseCase>,
    val clearSpeedInfoUseCase: Lazy<ClearSpeedInfoUseCase>,
    val temporaryChangeStartFrameUseCase: Provider<TemporaryChangeStartFrameUseCase>
)
