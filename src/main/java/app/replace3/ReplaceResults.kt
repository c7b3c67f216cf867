/*
 * Holds per-type replacement results in an optional map and exposes typed views of selected
 * entries. Each accessor looks up its ReplaceType and safe-casts the entry. The result is null
 * when the map, the entry or the expected class is missing. withResult builds a new instance
 * instead of mutating this one.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.ReplaceResult
import us.renbenix.cyvevia.repository.model.ReplaceType

data class ReplaceResults(
    val replaceResults: Map<ReplaceType, ReplaceResult>?,
) {

    fun getProject(): ProjectReplaceResult? {
        return replaceResults?.get(ReplaceType.PROJECT) as? ProjectReplaceResult
    }

    val dynamicMaterial: DynamicMaterialReplaceResult?
        get() = replaceResults?.get(ReplaceType.DYNAMIC_MATERIAL) as? DynamicMaterialReplaceResult

    val font: FontReplaceResult?
        get() = replaceResults?.get(ReplaceType.FONT) as? FontReplaceResult

    val prerender: PrerenderReplaceResult?
        get() = replaceResults?.get(ReplaceType.PRERENDER) as? PrerenderReplaceResult

    /**
     * Copies the existing map before putting, so this instance is left untouched. A null map
     * becomes a one-entry map, and an existing result of the same type is overwritten.
     */
    fun withResult(type: ReplaceType, result: ReplaceResult): ReplaceResults {
        return copy(
            replaceResults = replaceResults?.toMutableMap()
                ?.apply { put(type, result) }
                ?: mutableMapOf(type to result)
        )
    }
}
