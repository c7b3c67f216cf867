/*
 * Holds one cloud project's record and satisfies ProjectItemContract through getters that read its
 * own fields. Data-class equality covers every constructor field, including resource.
 */
package project

import ai.cyvevia.video.home.model.ProjectItemContract

data class CloudProjectInfo(
    val id: String,
    val name: String?,
    val author: String?,
    val authorId: String,
    val cover: String?,
    override val duration: Long,
    val createdTime: Long,
    val juiceAmount: Int,
    val description: String,
    val fileSize: Long,
    val frameWidth: Int,
    val frameHeight: Int,
    val shortUrl: String,
    val resource: List<Any>
) : ProjectItemContract {
    override val title: String?
        get() = cover
    /**
     * A null author gives an empty path rather than null.
     */
    override val path: String
        get() = author ?: ""
    override val createdAt: Long
        get() = duration
    override val modifiedAt: Long
        get() = createdTime
    val size: Long
        get() = fileSize
    /**
     * A null name gives an empty coverPath.
     */
    override val coverPath: String
        get() = name ?: ""
    override val thumbnailPath: String
        get() = authorId
}
