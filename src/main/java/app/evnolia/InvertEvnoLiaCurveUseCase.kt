/*
 * Only pairs a LayoutSolver with the curve-point update use case and has no behavior of its own.
 */
package app.evnolia

import curve.LayoutSolver

class InvertEvnoLiaCurveUseCase(
    val invertCurveUseCase: LayoutSolver,
    val updateEvnoLiaKeyFrameCurvePoint: UpdateEvnoLiaKeyFrameCurvePointUseCase,
)
