package com.dormelia.cyvevia.datasource.local.project.imported

import android.graphics.Bitmap
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import java.io.File

/**
 * Each save method is keyed by the same newPathId and folderUrl pair, and returns an untyped,
 * nullable result.
 */
interface LocalImportProjectDatasource {
    fun listProjects(cacheRootPath: String, savePath: String): ArrayList<CloudProjectBean>
    fun deleteProject(folderUrl: String): Boolean?
    fun saveProject(newPathId: String, folderUrl: String): Any?
    fun saveProjectCover(newPathId: String, folderUrl: String, image: Bitmap): Any?
    fun saveProjectResource(newPathId: String, folderUrl: String, fileKey: String, newFileName: String, newPath: String): Any?
    fun saveProjectInfo(newPathId: String, folderUrl: String, newName: String, newDesc: String): Any?
    fun getProjectName(cacheRootPath: String, picPath: String): String
    fun getProjectFile(cacheRootPath: String, folderUrl: String): File
    /**
     * Returns a nullable value, unlike getProjectFile, so callers must handle an absent bean.
     */
    fun getProjectBean(cacheRootPath: String, folderUrl: String): CloudProjectBean?
}
