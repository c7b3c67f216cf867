/*
 * Holds seventeen dagger Lazy handles with star-projected types; each dependency is created only
 * on its first get() call, and a caller must cast the result to use it.
 */
package app.evnolia

import dagger.Lazy

/**
 * The constructor has no defaults, so every handle must be passed in.
 */
class EvnoLiaUseCaseLazies(
    val moveKeyFrameLazy: Lazy<*>,
    val moveEvnoLiaKeyFrameToLabelLazy: Lazy<*>,
    val addEvnoLiaKeyFrameLazy: Lazy<*>,
    val evnoLiaDeleteKeyFrameLazy: Lazy<*>,
    val computeEvnoLiaUiStateLazy: Lazy<*>,
    val changeEvnoLiaKeyFrameValueLazy: Lazy<*>,
    val switchEvnoLiaFreezeFrameLazy: Lazy<*>,
    val setEvnoLiaDefaultKeyFrameLazy: Lazy<*>,
    val computeDurationAfterEvnoLiaLazy: Lazy<*>,
    val generateEvnoLiaReverseVideoLazy: Lazy<*>,
    val resetEvnoLiaLazy: Lazy<*>,
    val updateEvnoLiaKeyFrameCurveLazy: Lazy<*>,
    val updateEvnoLiaKeyFrameCurvePointLazy: Lazy<*>,
    val reverseVideoRecordsUseCaseLazy: Lazy<*>,
    val reverseEvnoLiaCurveUseCase: Lazy<*>,
    val copyEvnoLiaCurveUseCase: Lazy<*>,
    val pasteCurveToEvnoLiaUseCase: Lazy<*>
)
