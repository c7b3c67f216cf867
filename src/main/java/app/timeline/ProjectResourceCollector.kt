/*
 * Removes a project's stored files once the project is deleted, and does nothing on project exit.
 * The repository is asked for the project as a template and then as a native project. A found
 * template loses its import folder, and a found native project loses the file at its path.
 */
package app.timeline

import ai.cyvevia.video.editor.utils.IntermediateResourceManager.ResourceCollector
import ai.cyvevia.video.editor.utils.IntermediateResourceManager.Timing
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.File
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

class ProjectResourceCollector(
	private val resourceFolderProvider: ResourceFolderProvider,
	private val projectManageRepository: ProjectManageRepository
) : ResourceCollector {
	override fun collectResources(
		clearTiming: Timing,
		projectId: String,
		projectContent: ArrayList<Layer2>
	): List<suspend () -> Unit> = when (clearTiming) {
		// Exiting a project yields no tasks.
		Timing.PROJECT_EXIT -> listOf()
		Timing.PROJECT_DELETED -> listOf {
			deleteProject(projectId = projectId)
		}
	}
	
	/**
	 * Both lookups run even when the first finds nothing. Delete results are ignored, so a failed
	 * delete is silent.
	 */
	private suspend fun deleteProject(projectId: String) {
		val project = projectManageRepository.createProjectByType(
			projectId = projectId,
			projectType = ProjectType.TEMPLATE
		)
		project?.let {
			// The folder is the ImportProject resource folder joined with the project id.
			val projectFolderPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.ImportProject).toString() + File.separator + projectId
			val projectFolder = File(projectFolderPath)
			deleteRecursively(projectFolder)
		}
		val project2 = projectManageRepository.createProjectByType(
			projectId = projectId,
			projectType = ProjectType.NATIVE
		)
		project2?.let {
			val projectJsonPath = it.path
			projectJsonPath?.let {
				val projectJson = File(it)
				projectJson.delete()
			}
		}
	}
	
	/**
	 * Deletes a file or a whole directory tree; stops and returns false at the first failure.
	 */
	private fun deleteRecursively(rootFile: File): Boolean {
		if (rootFile.isDirectory) {
			// A listing that returns null counts as empty, so deleting the folder itself is still
			// attempted.
			for (f in rootFile.listFiles() ?: emptyArray()) {
				if (!deleteRecursively(f))
					return false
			}
		}
		// A folder with any remaining child fails here and yields false.
		return rootFile.delete()
	}
}
