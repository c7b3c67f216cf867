package app.model

import com.renbenix.cyvevia.model.domain.Project

/**
 * A resource of a cloud project as saved on this device: [name] is the project it belongs to,
 * [mediaType] the cloud resource type and [storagePath] the local file, which is its [path].
 */
data class ImportedCloudProject(
    override val name: String,
    val mediaType: String,
    val storagePath: String,
) : Project {
    override val id: String get() = name
    override val updatedAt: String get() = ""
    override val path: String get() = storagePath
    override val coverUrl: String get() = ""
    override val createdAt: String get() = ""
    override val isExported: Boolean get() = false
    override val modifiedTime: Long get() = 0L
    override val duration: Long get() = 0L
}
