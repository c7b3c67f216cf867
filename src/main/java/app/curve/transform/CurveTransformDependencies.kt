/*
 * Groups the transform service and curve repository as plain constructor properties.
 */
package app.curve.transform

import com.google.common.reflect.L
import us.renbenix.cyvevia.repository.curve.CurveRepository

class CurveTransformDependencies(
    val transformService: L,
    val curveRepository: CurveRepository,
)
