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

    /**
     * Fails fast when the file is missing. The temporary working copies are deleted after the save
     * even when the save returns false.
     */
    override suspend fun mirrorFile(file: File, s: String): Boolean {
        if (!file.exists()) return false
        val save = fileProjectDatasource.saveProject(file, s)
        val tempPath = File(context.filesDir, "temporary/project")
        withContext(Dispatchers.IO) {
            tempPath.deleteRecursively()
        }
        return save
    }

    /**
     * Returns null when the datasource has no file for b. Otherwise the project is copied into
     * temporary/project/b and that copy is returned.
     */
    override suspend fun getMirroredProject(b: String): File? {
        val sourceDir = fileProjectDatasource.getProjectFile(b) ?: return null

        // Working copy of the project lives under the temporary directory
        val tempPath = File(context.filesDir, "temporary/project")
        val destDir = File(tempPath.path, b)

        if (!destDir.exists()) destDir.mkdir()

        withContext(Dispatchers.IO) {
            sourceDir.copyRecursively(destDir, overwrite = true)
        }

        return destDir
    }

    override suspend fun getMirroredPath(a: String): List<Any>? {
        val c = fileProjectDatasource.queryProject(null, a)
        return c?.let {
            AppUtil.toEntities(it, a, a)
        }
    }

    /**
     * Looks up keyframes through deleteProjectById, then builds the composition from them on the
     * IO dispatcher.
     */
    override suspend fun updateMirroredProject(s: String): CompositionLayer? = withContext(Dispatchers.IO) {
        val keyframeList = projectDao.loadProjectEntities(s)
        VideoHelper.buildComposition(s, keyframeList)
    }

    override suspend fun saveMirroredList(list: List<Any>): Boolean {
        return projectDao.syncProjectAssets(list)
    }


}
