package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import appcontext.AppContext
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import log.AppLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound callable reference shared by several export-finished callbacks and the reward record
 * handler; [kind] selects the target that is invoked.
 */
class EditorCallbackReference : FunctionReferenceImpl, Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Only the editor's export-finished target (kind 3, EditorExportCoroutine) is built; the base
     * player, reward record and composition exporter kinds (0-2) had no caller and were dropped.
     */
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Arity is always 4; the target is EditorViewModel.onExportFinished.
     */
    constructor(receiver: Any?, kind: Int) : super(
        4,
        receiver,
        EditorViewModel::class.java,
        if (kind == 3) "onExportFinished" else "processSingleRecord",
        if (kind == 3) "onExportFinished(Ljava/lang/String;ZLjava/lang/String;Ljava/lang/String;)V"
        else "processSingleRecord(Lai/cyvevia/video/editor/rewardvideo/model/RewardFeatureRecord;ZILkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ) {
        this.kind = kind
    }

    /**
     * Arguments depend on kind: p1 output path, p2 canceled or unlocked flag, p3 ad count or
     * composition id, p4 continuation. Branches that do not suspend return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            else -> {
                val path = p1 as String?
                val canceled = p2 as Boolean
                val compositionId = p3 as String?
                val model = boundReceiver as EditorViewModel
                val outputPath = model.processExportedFile(path, canceled, compositionId, true)
                // A null result from processExportedFile marks the export as failed.
                if (outputPath == null) {
                    // A cancelled export gives none either: it ends as cancelled (OutputStatusIdle), not as failed.
                    model.outputStatusFlow.update { if (canceled) OutputStatusIdle else OutputStatusSaved }
                } else {
                    val onDone = ExportResultCallback(outputPath, 0)
                    // A non-empty composition id means a pre-render. The result goes to the parent
                    // group instead of the gallery.
                    if (!compositionId.isNullOrEmpty()) {
                        // A pre-render must have a parent group, otherwise this throws
                        // IllegalStateException.
                        val parentGroupId = model.getParentGroupId(compositionId)
                            ?: throw IllegalStateException("\u9884\u6e32\u67d3\u5b8c\u6210\u540e\uff0c\u5176\u7236\u7f16\u7ec4\u7684id\u4e00\u5b9a\u4e0d\u80fd\u4e3a\u7a7a!")
                        model.entityController.updateRootEntity(parentGroupId)
                        model.updateEntityDrawable(parentGroupId, true)
                        val onSaved = PreRenderSavedCallback(onDone, model, parentGroupId, compositionId)
                        model.viewModelScope.launch(
                            Dispatchers.IO,
                            block = SavePreRenderTask(model, compositionId, outputPath, onSaved)
                        )
                    } else {
                        val onSaved = SaveToGalleryCallback(onDone, canceled, model)
                        // Without an application context, onSaved is never called.
                        val applicationContext: Context? = AppContext.get().applicationContext
                        if (applicationContext != null) {
                            val contentResolver = applicationContext.contentResolver
                            val file = File(outputPath)
                            val values = ContentValues()
                            // The keys are MediaStore column names. relative_path places the file
                            // under Movies/Cyvevia in shared storage.
                            values.put("relative_path", "Movies/Cyvevia")
                            values.put("title", file.name)
                            values.put("_display_name", file.name)
                            values.put("mime_type", "video/mp4")
                            values.put("date_added", System.currentTimeMillis())
                            values.put("datetaken", System.currentTimeMillis())
                            values.put("is_pending", 1)
                            // insert returns null when the row cannot be created, and that is
                            // reported to onSaved as a null uri.
                            val uri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values)
                            if (uri == null) {
                                onSaved.invoke(null)
                            } else {
                                val descriptor = contentResolver.openFileDescriptor(uri, "w")
                                if (descriptor == null) {
                                    onSaved.invoke(null)
                                    return Unit
                                }
                                descriptor?.use {
                                    val input = BufferedInputStream(FileInputStream(file))
                                    input.use { _ ->
                                        val output = BufferedOutputStream(FileOutputStream(it.fileDescriptor))
                                        input.copyTo(output)
                                        output.flush()
                                        output.close()
                                    }
                                }
                                values.clear()
                                // Writing is_pending 0 to the row publishes the entry once its
                                // bytes are copied.
                                values.put("is_pending", 0)
                                contentResolver.update(uri, values, null, null)
                                uri.toString()
                                onSaved.invoke(uri)
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}

/** After the export was copied to the gallery ([Uri] null when that failed), the temporary file at [outputPath] goes. */
class ExportResultCallback(private val outputPath: String, private val kind: Int) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) File(outputPath).delete()
    }
}

/** The export's copy in the gallery ([Uri] null when it failed) becomes the editor's output (EditorEventCollector2). */
class SaveToGalleryCallback(
    private val onDone: (Uri?) -> Unit,
    private val canceled: Boolean,
    private val model: EditorViewModel,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        model.sourceUri = uri
        // A project with VIP-only features that the gate let a user without VIP export on a free
        // export: that free export is spent before the success below is told, so that the share
        // page that it opens says so (ExportResultHandler runs it to its end there too).
        if (!canceled && uri != null && model.vipRecordManager.recordsFlow.value.isNotEmpty()
            && !app.user.AccountSession.isVipActive() && app.user.AccountSession.hasPositiveCount()
        ) {
            model.isAudioMuted = kotlinx.coroutines.runBlocking { model.loginUseCase.get().errorPreset.invokeSuspend() == true }
        }
        // The editor's collector (EditorEventCollector2) reads OutputStatusIdle as cancelled and OutputStatusSaved as failed.
        model.outputStatusFlow.value = when {
            canceled -> OutputStatusIdle
            uri == null -> OutputStatusSaved
            else -> SuccessStatus(uri.toString())
        }
        onDone(uri)
    }
}

/**
 * A pre-render's video was written at [outputPath]: it is packaged as media (MediaPackager, the
 * graph's temporary video packaging) on the caller's dispatcher, and [onSaved] gets the media ids
 * on the main thread (none when packaging failed).
 */
class SavePreRenderTask(
    private val model: EditorViewModel,
    private val compositionId: String,
    private val outputPath: String,
    private val onSaved: suspend (List<String>) -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val mediaId = "${compositionId}_${java.util.UUID.randomUUID()}"
        val mediaIds = model.editorState.mediaPackagerProvider.get().packageVideo(mediaId, File(outputPath), null).orEmpty()
        kotlinx.coroutines.withContext(Dispatchers.Main) { onSaved(mediaIds) }
    }
}

/**
 * The pre-render's media is ready: it becomes the pre-rendered video of the composition
 * [compositionId] inside [parentGroupId] (ImportVideoUseCase, which halves the doubled export
 * width), the group's entity is sent again and the output reports success; without media, or when
 * the import fails, the output reports failure.
 */
class PreRenderSavedCallback(
    private val onDone: (Uri?) -> Unit,
    private val model: EditorViewModel,
    private val parentGroupId: String,
    private val compositionId: String,
) : suspend (List<String>) -> Unit {
    override suspend fun invoke(mediaIds: List<String>) {
        val imported = mediaIds.isNotEmpty() && runCatching {
            model.editorState.importVideoUseCase.get().importVideo(parentGroupId, compositionId, mediaIds)
        }.isSuccess
        if (!imported) {
            model.outputStatusFlow.value = OutputStatusSaved
            return
        }
        model.updateEntityDrawable(parentGroupId, true)
        model.outputStatusFlow.value = SuccessStatus(compositionId)
        // The packaged media may still read the written file, so it is kept (a null uri keeps it).
        onDone(null)
    }
}
