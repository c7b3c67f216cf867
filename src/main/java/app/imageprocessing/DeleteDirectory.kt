/*
 * Deletes a directory and its contents through the MediaPreparer's deleteRecursively.
 */
package app.imageprocessing

import java.io.File

class DeleteDirectory(val repository: MediaPreparer, val directory: File) {
    fun delete() {
        repository.deleteRecursively(directory)
    }
}
