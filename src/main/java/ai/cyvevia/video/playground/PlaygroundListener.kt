package ai.cyvevia.video.playground

import com.renbenix.cyvevia.model.domain.ProjectOriginType

/**
 * What the page's bridge asks of the playground screen: open a project, import a preset, or run a
 * named request behind a loading dialog.
 */
interface PlaygroundListener {
    suspend fun openProject(path: String, originType: ProjectOriginType): Result<Any?>
    suspend fun importPreset(presetId: String, extra: String): Result<Any?>
    suspend fun requestWithLoading(name: String, params: String): Result<Any?>
}
