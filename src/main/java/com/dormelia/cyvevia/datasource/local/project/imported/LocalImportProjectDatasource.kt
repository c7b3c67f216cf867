package com.dormelia.cyvevia.datasource.local.project.imported

import android.graphics.Bitmap
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectResource
import java.io.File

/**
 * Imported projects live one folder per project id, each holding a version_<templateVersion>
 * folder; the save methods return a Result whose failure carries the import exception.
 */
interface LocalImportProjectDatasource {
    fun listProjects(projectId: String, templateVersion: String): ArrayList<CloudProjectResource>?
    fun deleteProject(projectId: String): Boolean
    fun saveProject(projectId: String, fileName: String): Result<Boolean>
    fun saveProjectCover(projectId: String, templateVersion: String, gridBitmap: Bitmap): Result<String>
    fun saveProjectResource(projectId: String, metaPath: String, coverPath: String?, resourcesPath: String, ugcPath: String?): Result<CloudProjectBean>
    fun saveProjectInfo(projectId: String, templateVersion: String, sourcePath: String, etag: String): Result<String>
    fun getCoverPath(projectId: String, templateVersion: String): String?
    fun getProjectFile(projectId: String, templateVersion: String): File?
    /**
     * Returns a nullable value, so callers must handle an absent bean.
     */
    fun getProjectBean(projectId: String, templateVersion: String): CloudProjectBean?
}
