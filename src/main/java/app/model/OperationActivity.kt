/*
 * Holds an activity's id and name with an optional link, image link and text.
 */
package app.model

class OperationActivity(
    val id: String,
    val name: String,
    val url: String?,
    val imageUrl: String?,
    val text: String?
) {
    override fun toString(): String {
        return "OperationActivity(id='$id', name='$name', url=$url, imageUrl=$imageUrl, text=$text)"
    }
}
