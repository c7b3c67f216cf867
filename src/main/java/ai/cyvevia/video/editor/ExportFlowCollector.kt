/*
 * Collects flow values in one of two ways, chosen by kind. Kind 0 reads each value as a Boolean.
 * When it is true and the view model's download state is DefaultState, it imports the cached
 * filter file as an effect and launches ImportEffectLambda; any failing step sets the state to
 * DownloadStateFailed. Any other kind passes the value and the stored fields to b_2.c and t_2. The
 * fields are typed Any? and cast where they are used, so their real types depend on kind.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.album.ValueHolder
import android.content.Context
import androidx.lifecycle.viewModelScope
import channels.ChannelScope
import com.google.firebase.crashlytics.internal.common.A
import coroutines.JobHandle
import filter.ImportCustomFilterLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.b_2
import kotlinx.coroutines.flow.internal.t_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * For kind 0, owner must be an EditorViewModel, cacheFile a File, context a Context, and
 * projectName and downloadUrl Strings; other kinds need the types cast in emit, or a
 * ClassCastException is thrown.
 */
internal class ExportFlowCollector(
    private val owner: Any?,
    private val cacheFile: Any?,
    private val scope: CoroutineScope,
    private val context: Any?,
    private val projectName: Serializable?,
    private val downloadUrl: Any?,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A null or non-Boolean value throws here rather than being skipped.
            0 -> exportFile(value as Boolean)
            // Forwards the value to the downstream collector in the captured context
            else -> b_2.c(
                owner as CoroutineContext,
                Unit,
                cacheFile,
                t_2(
                    scope as ChannelScope,
                    context as FlowCollector<Any?>,
                    projectName as ValueHolder,
                    value,
                    downloadUrl as JobHandle,
                    null
                )
            )
        }
    }


    suspend fun exportFile(effect: Boolean) {
        val cacheFile = cacheFile as File
        val editorViewModel = owner as EditorViewModel
        val _downloadFileState = editorViewModel.downloadFileState
        if (effect) {
            if (_downloadFileState.value == DefaultState) {
                if (!cacheFile.exists()) {
                    _downloadFileState.update { DownloadStateFailed }
                    return
                }
                editorViewModel.customFilterUseCasesLazy.get()
                // The import runs on Dispatchers.IO; a null pair fails the download, and otherwise
                // the pair's first and second parts are the effect id and the renamed file.
                val pair = withContext(Dispatchers.IO, ImportCustomFilterLambda(cacheFile, null)) as Pair<String, File>?
                if (pair == null) {
                    _downloadFileState.update { DownloadStateFailed }
                    return
                }
                val effectId = pair.first as String
                val renamedFile= pair.second as File
                editorViewModel.customFilterUseCasesLazy.get()
                val path = renamedFile.absolutePath
                val lutCoverPath =
                    A.j(
                        this.context as Context,
                        effectId,
                        path
                    )
                // A null or empty cover path deletes the just-renamed file before failing, so the
                // imported file is not left on disk.
                if (lutCoverPath.isNullOrEmpty()) {
                    renamedFile.delete()
                    _downloadFileState.update { DownloadStateFailed }
                    return
                }
                // The launch is not awaited, so on the success path this method itself leaves
                // downloadFileState unchanged.
                editorViewModel.viewModelScope.launch(
                    block = ImportEffectLambda(
                        owner as EditorViewModel,
                        effectId,
                        renamedFile,
                        this.context as Context,
                        projectName as String,
                        downloadUrl as String,
                        lutCoverPath,
                        null
                    )
                )
            }
        }
    }
}
