/*
 * Describes one operation activity entry with a link, an image, text, an index and an optional
 * priority and count.
 */
package app.material

import app.base.BaseItem

class OperationActivity(
    id: String,
    name: String,
    val url: String?,
    val imageUrl: String?,
    val text: String?,
    val index: Int,
    val priority: Int?,
    val count: Int?
    ): BaseItem(
    id = id,
    categoryId = null,
    name = name,
    cover = null,
    isVip = false
) {
    /**
     * index, priority and count are not printed.
     */
    override fun toString(): String {
        return "OperationActivity(id='$id', name='$name', url=$url, imageUrl=$imageUrl, text=$text)"
    }
}
