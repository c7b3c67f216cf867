/*
 * Key builders that render a plan detail as its id and version joined by a hyphen, so id 5,
 * version 2 gives "5-2".
 */
package us.renbenix.pgops.delegate

import us.renbenix.pgops.model.OpsCategoryPlanDetail
import us.renbenix.pgops.model.OpsMaterialPlanDetail

object DetailKeyMapper {

    val CATEGORY_KEY: (OpsCategoryPlanDetail) -> String = {
        "${it.id}-${it.version}"
    }

    val MATERIAL_KEY: (OpsMaterialPlanDetail) -> String = {
        "${it.id}-${it.version}"
    }

    val DEFAULT_KEY: (OpsCategoryPlanDetail) -> String = {
        "${it.id}-${it.version}"
    }
}
