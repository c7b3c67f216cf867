/*
 * Loads shapes from local files, falls back to built-in shapes when the files yield none, and
 * keeps only keys listed in monitorShapeKeys. loadShape runs on DispatcherHolder.dispatcher while
 * holding mutex, then replaces shapeMap as a whole. findShapeByName and getAllShapes read shapeMap
 * without taking the lock. Before the first load, shapeMap is empty and uses natural string order;
 * after the load, its entries follow monitorShapeKeys order.
 */
package app.shape.repository

import app.editor.ProjectMutex
import com.dormelia.cyvevia.datasource.local.resource.shape.LocalShapeDatasource
import coroutine.DispatcherHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import java.util.TreeMap
import kotlinx.coroutines.sync.withLock
import us.cyvevia.video.builtindatasource.BuiltInShapeDatasource
import us.renbenix.cyvevia.repository.shape.ShapeRepository

class ShapeRepositoryImpl(
    @JvmField val fileSource: LocalShapeDatasource,
    @JvmField val builtInShapeDatasource: BuiltInShapeDatasource
) : ShapeRepository {

    @JvmField
    val mutex = ProjectMutex()

    @JvmField
    var shapeMap: TreeMap<String, Shape> =
        sortedMapOf<String, Shape>(ElementComparator(1)) as TreeMap<String, Shape>

    override suspend fun loadShape(): Boolean {
        val dispatcherType: CoroutineDispatcher = DispatcherHolder.dispatcher
        return withContext(dispatcherType) {
            // The lock covers the whole load, so concurrent loadShape calls run one after another.
            mutex.withLock {
                // Each source entry becomes a Shape whose key is the map key and whose resources
                // is the map value.
                val shapes = LinkedHashMap<String, Shape>()
                val dataMap = fileSource.loadShapes()
                (if (dataMap.isEmpty()) {
                    // The built-in source is used only when the file map is empty, and it is given
                    // the file source's shape directory. A non-empty file map is used as is, even
                    // when it lacks some monitored keys.
                    builtInShapeDatasource.loadShape(File(fileSource.getShapeDir()))
                } else {
                    dataMap
                }).mapValuesTo(shapes) { Shape(key = it.key, resources = it.value) }
                // Unlisted keys are dropped, and the remaining keys are sorted by their index in
                // monitorShapeKeys. For example, edit_shape_circle_monitor (index 0) comes before
                // edit_shape_triangle_monitor (index 1). Every kept key is in the list, so
                // distinct keys never share an index.
                shapeMap = shapes.filterKeys { monitorShapeKeys.contains(it) }
                    .toSortedMap(ElementComparator(0)) as TreeMap<String, Shape>
                // Returns true only if at least one monitored shape was loaded; an empty result
                // still replaces the previous map.
                shapeMap.isNotEmpty()
            }
        }
    }

    /**
     * Returns null for unknown keys, and for every key before loadShape has filled the map.
     */
    override fun findShapeByName(key: String): Shape? = shapeMap[key]

    /**
     * Returns a copy of the values in monitorShapeKeys order.
     */
    override fun getAllShapes(): List<Shape> = shapeMap.values.toList()

    companion object {

        // Acts as the allow-list for loaded keys, and its order sets the order of getAllShapes.
        @JvmField
        val monitorShapeKeys = listOf(
            "edit_shape_circle_monitor",
            "edit_shape_triangle_monitor",
            "edit_shape_square_monitor",
            "edit_shape_corner_square_monitor",
            "edit_shape_rhombus_monitor",
            "edit_shape_ladder_monitor",
            "edit_shape_pentagon_monitor",
            "edit_shape_hexagon_monitor",
            "edit_shape_arrow_monitor",
            "edit_shape_plus_monitor",
            "edit_shape_star_monitor",
            "edit_shape_heart_monitor",
            "edit_shape_water_monitor",
            "edit_shape_cloud_monitor",
            "edit_shape_sector_monitor",
            "edit_shape_flower_monitor",
            "edit_shape_arrows_monitor",
            "edit_shape_cylinder_monitor",
            "edit_shape_quadrangle_monitor",
            "edit_shape_octangle_monitor",
            "edit_shape_small_octangle_monitor",
            "edit_shape_pane_monitor",
            "edit_shape_thirty_dodecagon_monitor",
            "edit_shape_wave_monitor",
            "edit_shape_circle_hollow_monitor",
            "edit_shape_triangle_hollow_monitor",
            "edit_shape_pentagon_hollow_monitor",
            "edit_shape_heart_hollow_monitor",
            "edit_shape_star_hollow_monitor",
            "edit_shape_square_hollow_monitor",
            )

    }
}
