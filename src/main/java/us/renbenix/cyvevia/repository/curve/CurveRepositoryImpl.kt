/*
 * Serves curve lookups from the enum's declaration-ordered list, split once into bezier and bounce
 * lists that all instances share. Positions and indexes are counted within one category's list.
 */
package us.renbenix.cyvevia.repository.curve

class CurveRepositoryImpl : CurveRepository {
    
    companion object {
        private val allCurves: List<Curve> = Curve.allCases
        private val bezierCurves: List<Curve> = allCurves.filter { it.category == Curve.Category.BEZIER }
        private val bounceCurves: List<Curve> = allCurves.filter { it.category == Curve.Category.BOUNCE }
    }
    
    /**
     * The first bezier curve in declaration order, which is LINEAR.
     */
    private val defaultCurve: Curve = bezierCurves.first()
    
    override fun getCurveAt(category: Curve.Category, index: Int): Curve? {
        return when (category) {
            // An out-of-range index gives null rather than throwing.
            Curve.Category.BEZIER -> bezierCurves.getOrNull(index)
            Curve.Category.BOUNCE -> bounceCurves.getOrNull(index)
        }
    }
    
    override fun getDefaultCurve(): Curve {
        return defaultCurve
    }
    
    override fun getCurveByType(type: Int): Curve? {
        // An unknown type gives null, so getCategoryByType never reaches the throwing category
        // lookup.
        return allCurves.find { it.type == type }
    }
    
    override fun getCategoryByType(type: Int): Curve.Category? {
        return getCurveByType(type)?.category
    }
    
    override fun getCurvesByCategory(category: Curve.Category): List<Curve> {
        return when (category) {
            Curve.Category.BEZIER -> bezierCurves
            Curve.Category.BOUNCE -> bounceCurves
        }
    }
    
    override fun getCurveIndex(category: Curve.Category, type: Int): Int {
        return when (category) {
            Curve.Category.BEZIER -> {
                // Returns -1 when the type is absent from this category, for example type 201
                // under BEZIER.
                bezierCurves.indexOfFirst { it.type == type }
            }
            Curve.Category.BOUNCE -> {
                bounceCurves.indexOfFirst { it.type == type }
            }
        }
    }
}
