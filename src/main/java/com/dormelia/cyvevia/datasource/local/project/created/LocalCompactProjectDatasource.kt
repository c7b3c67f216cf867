package com.dormelia.cyvevia.datasource.local.project.created

import java.io.File

/**
 * Finds, locates by file name, and saves project JSON files on local storage.
 */
interface LocalCompactProjectDatasource {
    suspend fun queryProject(projectName: String, editorVersion: String): Comparable<*>?
    fun getProjectFile(fileName: String): File
    suspend fun saveProject(file: File, jsonString: String): Any
}
