/*
 * Pairs a transform service with a curve repository and holds no behaviour.
 */
package app.curve.transform

import com.google.common.reflect.L
import us.renbenix.cyvevia.repository.curve.CurveRepository

class CurveSyncDependencies(
    val transformService: L,
    val curveRepository: CurveRepository,
)
