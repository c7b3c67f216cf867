package ai.cyvevia.video.home.widget.project

/**
 * Receives the new name typed in the rename dialog for the project with [projectId] (null when
 * the dialog was opened without a project).
 */
interface IProjectRename {
    fun rename(projectId: String?, name: String)
}
