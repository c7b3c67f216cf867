/*
 * Copies the content behind a Uri into outputFile, opening it through the MediaPreparer's content
 * resolver.
 */
package app.imageprocessing

import util.MathUtils
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class CopyUriToFile(val repository: MediaPreparer, val uri: Uri, val outputFile: File) {
    /**
     * Returns MathUtils.copyStream's result. It returns null if the resolver gives no stream or anything
     * throws.
     */
    fun copy(): Long? {
        var inputStream: InputStream? = null

        return try {
            inputStream = repository.context.contentResolver.openInputStream(uri)

            val os = FileOutputStream(outputFile)

            os.use {
                // A null stream still leaves outputFile created and empty, and copy then returns
                // null.
                inputStream?.let { stream ->
                    MathUtils.copyStream(stream, it)
                }
            }
        } catch (e: Exception) {
            null
        } finally {
            // The input is closed on both success and failure, while use closes the output.
            inputStream?.close()
        }
    }
}
