/*
 * Resolves each resource type to a folder under the app's internal files directory, and creates
 * that folder when it is missing.
 */
package com.renbenix.cyvevia.util.di

import android.content.Context

import java.io.File

class FileResourceFolderProvider(private val context: Context) : ResourceFolderProvider {
    override fun getFolder(type: ResourceFolderProvider.ResourceType): File {
        return File(context.filesDir, type.suffix).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }
}
