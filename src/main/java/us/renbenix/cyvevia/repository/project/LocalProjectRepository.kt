/*
 * Moves projects between the compact datasource, a working copy under filesDir/temporary/project,
 * entity lists and a composition rebuilt from the DAO. mirrorFile deletes the whole
 * temporary/project folder after saving, so any copy returned earlier by getMirroredProject is
 * gone after the next mirrorFile call. Only file copying, file deletion and updateMirroredProject
 * run on Dispatchers.IO. The other datasource and DAO calls run on the caller's context.
 */
package us.renbenix.cyvevia.repository.project

import android.content.Context
import com.dormelia.cyvevia.datasource.local.project.created.LocalCompactProjectDatasource
import app.timeline2.CompositionLayer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AppUtil
import us.renbenix.cyvevia.database.dao.ProjectDao
import app.video.util.VideoHelper

class LocalProjectRepository(
    private val context: Context,
    private val fileProjectDatasource: LocalCompactProjectDatasource,
    private val projectDao: ProjectDao,
    videoHelper: VideoHelper
) : ProjectMirroredRepository {

    override suspend fun mirrorFile(file: File, projectId: String): Boolean {
        if (!file.exists()) return false
        // The save result is returned whatever happens to the deletion, because
        // deleteRecursively's Boolean is ignored.
        val save = fileProjectDatasource.saveProject(file, projectId)
        val tempPath = File(context.filesDir, "temporary/project")
        withContext(Dispatchers.IO) {
            tempPath.deleteRecursively()
        }
        return save
    }

    /**
     * Returns null when the datasource has no file for projectId. Otherwise the project is copied into
     * temporary/project/projectId and that copy is returned.
     */
    override suspend fun getMirroredProject(projectId: String): File? {
        val sourceDir = fileProjectDatasource.getProjectFile(projectId) ?: return null

        // Working copy of the project lives under the temporary directory
        val tempPath = File(context.filesDir, "temporary/project")
        val destDir = File(tempPath.path, projectId)

        // mkdir creates no missing parents, and its result is ignored.
        if (!destDir.exists()) destDir.mkdir()

        withContext(Dispatchers.IO) {
            // overwrite = true replaces matching files, but files left in destDir that are no
            // longer in the source stay there.
            sourceDir.copyRecursively(destDir, overwrite = true)
        }

        return destDir
    }

    override suspend fun getMirroredPath(projectId: String): List<Any>? {
        val composition = fileProjectDatasource.queryProject(null, projectId)
        return composition?.let {
            AppUtil.toEntities(it, projectId, projectId)
        }
    }

    /**
     * All of the DAO read and the composition build run on the IO dispatcher.
     */
    override suspend fun updateMirroredProject(projectId: String): CompositionLayer? = withContext(Dispatchers.IO) {
        val keyframeList = projectDao.loadProjectEntities(projectId)
        VideoHelper.buildComposition(projectId, keyframeList)
    }

    override suspend fun saveMirroredList(list: List<Any>): Boolean {
        return projectDao.syncProjectAssets(list)
    }


}
