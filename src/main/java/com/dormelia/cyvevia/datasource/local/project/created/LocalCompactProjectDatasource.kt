package com.dormelia.cyvevia.datasource.local.project.created

import app.timeline2.CompositionLayer
import java.io.File

/**
 * Finds, locates by file name, and saves project JSON files on local storage.
 */
interface LocalCompactProjectDatasource {
    /**
     * The composition [compositionId] read from its file; with a root, its place in the root
     * composition comes from the root's layer entry. Null when a file is missing or unreadable.
     */
    suspend fun queryProject(rootCompositionId: String?, compositionId: String): CompositionLayer?

    /** The project's file, null when it does not exist. */
    suspend fun getProjectFile(name: String): File?

    /** Unpacks [file] into the project's folder; false when the project has none. */
    suspend fun saveProject(file: File, projectId: String): Boolean
}
