/*
 * Groups the replaceable resources of one layer, identified by its GUID and name, under a
 * ReplaceType.
 */
package app.replace

import us.renbenix.cyvevia.repository.model.ReplaceType

data class ReplaceItem(
    val type: ReplaceType,
    val layerGuid: String,
    val layerName: String,
    val items: List<ReplaceResourceUI>
)
