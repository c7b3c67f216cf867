/*
 * Locates and writes the temporary project meta json: metaFile resolves it in the temporary
 * folder, and writeText overwrites it as UTF-8.
 */
package app.cloud.project

import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

abstract class ProjectMetaFiles {
    companion object {
        @JvmStatic
        fun metaFile(folderProvider: ResourceFolderProvider): File {
            val folder = folderProvider.getFolder(ResourceFolderProvider.ResourceType.Temporary)
            return File(folder, "Project-meta.json")
        }

        @JvmStatic
        fun writeText(file: File, content: String) {
            // Both use blocks close the writer and the stream even if writing throws.
            FileOutputStream(file).use { stream ->
                BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192).use { it.write(content) }
            }
        }
    }
}
