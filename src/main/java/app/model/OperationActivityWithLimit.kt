/*
 * Adds a prompt level and optional daily count limits to the activity fields.
 */
package app.model

class OperationActivityWithLimit(
    val id: String,
    val name: String,
    val url: String?,
    val imageUrl: String?,
    val text: String?,
    //活动消息提示类型：0：默认 1：红点 2：new
    val level: Int,
    //每天提示数量
    val num: Int?,
    val dayNumShowLimit: Int?

) {
    /**
     * Output starts with the same OperationActivity prefix as the plain activity class.
     */
    override fun toString(): String {
        return "OperationActivity(id='$id', name='$name', url=$url, imageUrl=$imageUrl, text=$text, level=$level, num=$num, dayNumShowLimit=$dayNumShowLimit)"
    }
}
