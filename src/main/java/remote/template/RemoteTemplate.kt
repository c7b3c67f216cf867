/*
 * Describes a remote template by id, name, author, byte size, juiceAmount and paths to its meta,
 * cover, resource and ugc info files.
 */
package remote.template

data class RemoteTemplate(
    val sourceId: String,
    val name: String,
    val userId: String?,
    val author: String,
    val bytes: Int,
    val descVideoUrl: String?,
    val juiceAmount: Int,
    val metaFilePath: String,
    val coverFilePath: String?,
    val resourceFilePath: String?,
    val ugcInfoFilePath: String?
) {
}
