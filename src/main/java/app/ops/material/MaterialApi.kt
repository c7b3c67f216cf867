/*
 * Decodes-free entry points for operation materials: suspend and flow loaders that go through the
 * shared service or delegate loaders, a property that reads and writes the converter kept in
 * ConverterHolder, and a helper that drops cached responses for a position. The flow functions
 * return cold flows, so no loading starts until they are collected.
 */
package app.ops.material

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import app.datasource.fieldmap.OpsMaterialConverter
import app.network.device.PgNetwork
import holder.ConverterHolder
import kotlinx.coroutines.flow.flow
import retrofit2.CallbackAdapter
import us.renbenix.pgops.delegate.CategoryDigestCollector
import us.renbenix.pgops.delegate.MaterialListLoader

object MaterialApi {
    @JvmField
    val service = CallbackAdapter(5)

    /** The ops client that App starts: its `a` holds the ops cache (store, scope, in-memory map). */
    @JvmField
    val opsClient = service

    /**
     * Reading casts whatever ConverterHolder holds, so a non-null value of another type throws
     * ClassCastException; leaving it null makes OpsMaterialResultAdapter fail on any non-empty
     * items array.
     */
    @JvmStatic
    var customParser: OpsMaterialConverter?
        get() = ConverterHolder.converter as OpsMaterialConverter?
        set(value) {
            ConverterHolder.converter = value
        }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> fetchSuspend(position: String): List<T> = service.fetchOperationMaterials(position) as List<T>

    /**
     * Each collection builds a new MaterialListLoader for the plan code and lets it emit into this
     * flow.
     */
    @JvmStatic
    fun materialFlow(planCode: String) = flow { MaterialListLoader(planCode).collectInto(this) }

    /**
     * Despite the name, this only removes the cache tags of the categories, materials and
     * activities paths for the position, with the code inserted unescaped; it sends no request.
     */
    @JvmStatic
    fun prefetchPosition(position: String) {
        val categoriesUrl = "/v4/material-positions/{positionCode}/categories".replace("{positionCode}", position)
        val materialsUrl = "/v4/material-positions/{positionCode}/materials".replace("{positionCode}", position)
        val activitiesUrl = "/v4/operational-positions/{positionCode}/activities".replace("{positionCode}", position)
        PgNetwork.removeCacheTag(categoriesUrl)
        PgNetwork.removeCacheTag(materialsUrl)
        PgNetwork.removeCacheTag(activitiesUrl)
    }

    /**
     * take(1) completes the flow after the first value the collector emits and cancels its
     * remaining work, so callers get at most one value.
     */
    suspend fun loadMaterials(categoryCode: String): Flow<Any?> =
        flow { CategoryDigestCollector(categoryCode, service).collectInto(this) }.take(1)
}
