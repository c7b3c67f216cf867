/*
 * Copies a URI's content into target, returning the bytes copied, or null when no stream opens.
 */
package font

import android.net.Uri
import java.io.File

internal fun FontExplorerImpl.copyUriToFile(uri: Uri, target: File): Long? =
    context.contentResolver.openInputStream(uri).use { input ->
        target.outputStream().use { output ->
            input?.copyTo(output)
        }
    }
