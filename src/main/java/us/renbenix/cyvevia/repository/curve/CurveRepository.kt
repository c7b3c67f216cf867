/*
 * Contract for finding curves by category position, by type and by category, returning null or an
 * index result for unknown input.
 */
package us.renbenix.cyvevia.repository.curve

interface CurveRepository {
    fun getCurveAt(
        category: Curve.Category,
        index: Int
    ): Curve?

    fun getDefaultCurve(): Curve

    fun getCurveByType(type: Int): Curve?

    fun getCategoryByType(type: Int): Curve.Category?

    fun getCurvesByCategory(category: Curve.Category): List<Curve>

    fun getCurveIndex(category: Curve.Category, type: Int): Int
}
