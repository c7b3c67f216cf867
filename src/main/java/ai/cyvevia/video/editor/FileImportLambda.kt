/*
 * Packages a source media item into a target file and passes the resulting tracks to a callback.
 */
package ai.cyvevia.video.editor

import app.dispatch2.CaseDispatcher1
import media.cache.MediaTagCache
import java.io.File

internal class FileImportLambda(
    private val model: EditorViewModel,
    private val sourceUri: String,
    private val targetPath: String,
    private val callback: CaseDispatcher1
) {
    suspend operator fun invoke() {
        val repo = model.getPreRenderCache().repository
        // The cast requires the pre-render cache's data source to be a MediaTagCache; any other
        // type throws ClassCastException.
        val cache = repo.dataSource as MediaTagCache
        val tagged = cache.addRandomToken(sourceUri)
        val packager = model.editorState.mediaPackagerProvider.get()
        // The packager receives the tagged source, not the raw sourceUri.
        val tracks = packager.packageVideo(tagged, File(targetPath), null)
        callback.invoke(tracks)
    }
}
