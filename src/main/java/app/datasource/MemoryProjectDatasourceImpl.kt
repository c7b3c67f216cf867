/*
 * Keeps one root composition tree and one current composition in memory, and every method is
 * synchronized on the instance. saveProject sets both to the same composition. deleteProject moves
 * current back to root, or to a composition nested in root that it finds by guid. updateProject
 * swaps an edited composition into root's tree and then points current into the new tree.
 * findProject resolves an id against current, then root, then root's nested layers.
 */
package app.datasource

import ai.cyvevia.video.datasource.memory.MemoryProjectDatasource
import app.timeline2.CompositionLayer as Composition
import com.renbenix.cyvevia.model.domain.LayerType
import util.MemoryProjectLog

class MemoryProjectDatasourceImpl : MemoryProjectDatasource {

    /**
     * Head of the tree. Only saveProject and updateProject replace it, and every nested lookup
     * searches from it.
     */
    private var rootComposition: Composition? = null
    /**
     * Holds either root itself or a composition found inside root.
     */
    private var currentComposition: Composition? = null

    @Synchronized
    override fun root(): Composition? = rootComposition

    @Synchronized
    override fun current(): Composition? {
        MemoryProjectLog.log("MemoryProjectDatasourceImpl current ${currentComposition?.guid} ${currentComposition?.layers?.size}")
        return currentComposition
    }

    @Synchronized
    override fun findProject(compositionId: String): Composition? {
        // Current is checked first, so a match on it returns without searching the tree.
        val composition = if (compositionId == currentComposition?.guid) {
            currentComposition
        } else if (compositionId == rootComposition?.guid) {
            rootComposition
        } else {
            rootComposition?.findLayer(compositionId) as? Composition
        }
        return composition?.also {
            MemoryProjectLog.log(
                "MemoryProjectDatasourceImpl fetch " +
                    "$compositionId " +
                    "${currentComposition?.guid} " +
                    "${rootComposition?.guid} " +
                    " ${it.guid}" +
                    "  ${it.layers?.size}"
            )
        }
    }

    @Synchronized
    override fun saveProject(composition: Composition) {
        rootComposition = composition
        currentComposition = composition
        MemoryProjectLog.log("MemoryProjectDatasourceImpl init ${composition.guid}" + "  ${composition.layers?.size}")
    }

    @Synchronized
    override fun deleteProject(compositionId: String) {
        // Passing root's guid sends current back to root. Any other id must be found under root,
        // or the call throws and leaves current unchanged.
        if (compositionId == rootComposition?.guid) {
            currentComposition = rootComposition
            return
        }
        MemoryProjectLog.log("MemoryProjectDatasourceImpl switch $compositionId")
        val composition = rootComposition?.findLayer(compositionId) as? Composition
            ?: throw IllegalArgumentException("Cannot find target composition!")
        currentComposition = composition
        MemoryProjectLog.log("MemoryProjectDatasourceImpl switch current ${currentComposition?.guid}" + "  ${currentComposition?.layers?.size}")
    }

    /**
     * Root is rebuilt before current is re-resolved, so the lookups below see the new tree. For
     * example, say root R holds nested C and current is C. Updating with a new R makes current the
     * copy of C found in the new R. Updating with a new C puts it into R's copy, and current
     * becomes that C.
     */
    @Synchronized
    override fun updateProject(composition: Composition) {
        //update root同步改变
        rootComposition = if (composition.guid == rootComposition?.guid) {
            composition
        } else {
            // When no root is held, root stays null.
            rootComposition?.let {
                replaceNestedComposition(it, composition)
            }
        }

        val oldComposition = currentComposition
        if (oldComposition != null) {
            currentComposition = when {
                oldComposition.guid == composition.guid -> {
                    composition
                }
                oldComposition.guid == rootComposition?.guid -> {
                    rootComposition
                }
                else -> {
                    // If current's guid is no longer found in the new tree, current keeps the old
                    // object.
                    rootComposition?.findLayer(oldComposition.guid) as? Composition
                        ?: currentComposition
                }
            }
        }

        MemoryProjectLog.log("MemoryProjectDatasourceImpl sync ${currentComposition?.guid}" + "  ${currentComposition?.layers?.size}")
    }

    companion object {
        /**
         * Returns a copy of composition in which each nested layer with target's guid is replaced
         * by target. It descends into layers of type COMPOSITION and keeps all other layers as
         * they are. Only the values of each element's layers map are compared, so target is never
         * matched against composition itself or against the top-level elements of its list.
         */
        private fun replaceNestedComposition(
            composition: Composition,
            target: Composition,
        ): Composition = composition.copy(
            layers = composition.layers?.map {
                it.copy(
                    layers = it.layers?.mapValues { (_, layer) ->
                        when {
                            layer.guid == target.guid -> target
                            layer.type == LayerType.COMPOSITION -> replaceNestedComposition(
                                layer as Composition,
                                target
                            )
                            else ->  layer
                        }
                    }
                )
            }
        )
    }
}
