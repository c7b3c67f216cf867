package app.base

/** What every material item of the material lists carries: id, category, name, cover, VIP flag. */
open class BaseItem(
    val id: String,
    val categoryId: String?,
    val name: String,
    val cover: String?,
    val isVip: Boolean,
)
