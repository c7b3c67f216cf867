/*
 * Names a resource by id and type, with an optional path defaulting to null.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.ReplaceResourceType

data class ReplaceResource(
    val resourceId: String,
    val resourceType: ReplaceResourceType,
    val resourcePath: String? = null,
)
