/*
 * Copies the direct contents of one existing directory into another. Plain files are copied here,
 * while each subdirectory gets a matching empty folder and its copying is handed to the storage's
 * copyFile.
 */
package app.media

import java.io.File

internal class CopyFolderLambda(
    private val source: File,
    private val destination: File,
    private val storage: LocalMediaDatasourceImpl,
) {

    suspend operator fun invoke(): Unit? {
        if (!source.exists() || !source.isDirectory) throw IllegalArgumentException("Source folder is not a directory or does not exist $source")
        if (!destination.exists() || !destination.isDirectory) throw IllegalArgumentException(
            "Destination folder is not a directory or does not exist $destination"
        )

        // Returns null if the source cannot be listed, and Unit otherwise.
        return source.listFiles()?.forEach {
            val destinationItem = File(destination, it.name)
            if (it.isDirectory) {
                destinationItem.mkdir()
                storage.copyFile(it, destinationItem)
            } else {
                it.copyTo(destinationItem)
            }
        }
    }
}
