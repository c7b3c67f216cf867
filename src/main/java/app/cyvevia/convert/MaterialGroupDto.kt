package app.cyvevia.convert

/**
 * A material category (group) of an ops position, as the material lists and the local category
 * table take it: the category detail that the ops server gives (OpsCategory).
 */
data class MaterialGroupDto(
    val id: String,
    val name: String,
    val title: String,
    val parentId: String,
    val hash: String,
    val priority: Int,
    val isTest: String?,
)
