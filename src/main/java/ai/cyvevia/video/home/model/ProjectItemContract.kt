/*
 * Defines the read-only fields a project list item must expose; the title may be null.
 */
package ai.cyvevia.video.home.model

interface ProjectItemContract {
    val title: String?
    val path: String
    val createdAt: Long
    val modifiedAt: Long
    val duration: Long
    val coverPath: String
    val thumbnailPath: String
}
