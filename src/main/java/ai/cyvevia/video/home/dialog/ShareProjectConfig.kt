/*
 * Holds the immutable inputs the share dialog binds from. Description, resource flag and juice
 * amount have defaults, and the constant is the fallback cover address.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.home.state.UnifiedCloudResourceModel

data class ShareProjectConfig(
    val coverPath: String?,
    val projectFileSize: Long,
    val type: ProjectSharePageType,
    val projectName: String,
    val projectDescription: String = "",
    val withResource: Boolean = true,
    val juiceAmount: Int = 0,
    val projectId: String,
    val resource: List<UnifiedCloudResourceModel>
) {
    companion object {
        const val DEFAULT_PROJECT_COVER_URL = "https://cdn.example/assets/default_project_cover"
    }
}
