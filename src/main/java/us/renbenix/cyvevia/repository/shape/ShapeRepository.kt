package us.renbenix.cyvevia.repository.shape

import app.shape.repository.Shape

/**
 * loadShape reports whether the shapes could be loaded.
 */
interface ShapeRepository {
    suspend fun loadShape(): Boolean
    fun getAllShapes(): List<Shape?>
    /**
     * A null result is possible; check it before use.
     */
    fun findShapeByName(name: String): Shape?
}
