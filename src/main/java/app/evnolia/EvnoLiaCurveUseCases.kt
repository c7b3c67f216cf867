/*
 * Holds the key-frame curve point use case and the curve repository together as one value.
 */
package app.evnolia

import us.renbenix.cyvevia.repository.curve.CurveRepository

class EvnoLiaCurveUseCases(
    val updateEvnoLiaKeyFrameCurvePoint: UpdateEvnoLiaKeyFrameCurvePointUseCase,
    val curveRepository: CurveRepository
)
