/*
 * Gives the shape folder path and loads shapes as a string map.
 */
package com.dormelia.cyvevia.datasource.local.resource.shape

interface LocalShapeDatasource {
    fun getShapeDir(): String

    suspend fun loadShapes(): Map<String, String>
}
