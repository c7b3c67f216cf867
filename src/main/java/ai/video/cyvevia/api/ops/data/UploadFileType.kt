/*
 * Lists three upload kinds, each paired with its lowercase name in type.
 */
package ai.video.cyvevia.api.ops.data

enum class UploadFileType(
    val type: String
) {
    IMAGE("image"),
    VIDEO("video"),
    OTHER("other")
}
