package app.replace2

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import util.MathUtils

// Copies the content behind source into target; yields the copied length, or null when the source can't be opened.
class UriCopyLambda (val owner:CubeFilterLoader, val source: Uri, val target: File): suspend (CoroutineScope) -> Long? {
    /**
     * FileOutputStream creates or truncates target even when the source can't be opened; flush
     * then runs on the empty output.
     */
    override suspend fun invoke(scope: CoroutineScope): Long? =
        owner.context.contentResolver.openInputStream(source).use { input ->
            FileOutputStream(target).use { output ->
                input?.let {
                    MathUtils.copyStream(it, output)
                }.also {
                    output.flush()
                }
            }
        }
}
