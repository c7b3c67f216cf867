package us.renbenix.cyvevia.repository.shape

import app.shape.repository.Shape
import us.renbenix.cyvevia.repository.BuiltinReadyFlow

/**
 * The result is typed Any?, so callers must check for null and cast before use.
 */
interface ShapeRepository {
    fun loadShape(ready: BuiltinReadyFlow): Any?
    fun getAllShapes(): List<Shape?>
    /**
     * A null result is possible; check it before use.
     */
    fun findShapeByName(name: String): Shape?
}
