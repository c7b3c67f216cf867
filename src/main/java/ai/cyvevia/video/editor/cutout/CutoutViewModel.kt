/*
 * Runs the cutout editor for one layer. It keeps a map of masks keyed by absolute frame index,
 * fills it by tracking a mask from frame to frame, by brush-guided matting and by salient matting,
 * and writes the final masks back to the composition. The map `masks` is the shared state: history
 * records hold a reference to it, and `areaState`, `historyState` and `getRenderer` all read from
 * it. Each mask's files sit under cutoutDir/project/layer/resource/mask/<frame>/<recordId>/. A
 * frame needs a mask with a resultPath before it can be tracked forward or backward, and
 * `applyResult` or `commitCutout` ends the session by recording `lastRecord`.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.App
import ai.cyvevia.video.collect.gen.editpanelaction.GenCutoutPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.HistoryUiState
import ai.cyvevia.video.editor.RenderContent
import ai.cyvevia.video.editor.cutout.model.BgColor
import ai.cyvevia.video.editor.cutout.model.BrushModel
import ai.cyvevia.video.editor.cutout.model.CutoutParams
import ai.cyvevia.video.editor.cutout.model.UnSelectAreaState
import ai.cyvevia.video.editor.cutout.record.CutoutRecord
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import android.view.Surface
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.renbenix.cyvevia.model.domain.cutout.CutoutResult
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import composer.MaskComposer
import cutout.history.CutoutAddMaskRecord
import cutout.ui.CutoutFrameUiState
import cutout.ui.CutoutMainUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import app.gl.VideoSpecification
import app.io.FileUtils
import app.editor.history.HistoryManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.AppLogger
import app.player2.PlayController
import app.collect.EventReporter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import us.cyvevia.video.mediaexplorer.MediaExplorer

/**
 * The player shows frames relative to the layer, while `masks` uses absolute keys, params.offset
 * plus the player frame. For example, offset 10 at player frame 3 reads key 13. The one exception
 * is `getRenderer` when isEvnoLia is set.
 */
@HiltViewModel
class CutoutViewModel @Inject constructor(
    playController: PlayController,
    savedStateHandle: SavedStateHandle,
    val mediaExplorer: MediaExplorer,
    val dataSource: CutoutUseCases,
    val historyManager: HistoryManager,
) : BasePlayerViewModel(playController) {
    /**
     * Read once from the saved state under "cutout_params". The `!!` throws at construction if the
     * entry is absent.
     */
    val params: CutoutParams = savedStateHandle.get<CutoutParams>("cutout_params")!!

    /**
     * Seeded from the layer's existing cutout, but masks whose frameIndex is below params.offset
     * are dropped. For example, with offset 10, masks at frames 8 and 12 leave only key 12.
     */
    val masks: MutableStateFlow<HashMap<Int, MaskInfo>> = MutableStateFlow(
        HashMap<Int, MaskInfo>().apply {
            params.cutoutInfo?.mask?.forEach { maskInfo ->
                if (maskInfo.frameIndex >= params.offset) {
                    put(maskInfo.frameIndex, maskInfo)
                }
            }
        }
    )
    val masksFlow: StateFlow<HashMap<Int, MaskInfo>> = masks.asStateFlow()
    /**
     * `inMatting` is set true before every matting or tracking job and set false when the job
     * ends. `historyState` turns the history buttons off while it is true.
     */
    val brushState = MutableStateFlow(CutoutMainUiState(BrushModel.Pen, 10, BgColor.MOSAIC, true, false))
    val brushFlow: StateFlow<CutoutMainUiState> = brushState.asStateFlow()

    /**
     * Stays true for the whole run of a multi-frame track. `trackForward` reads it to skip pushing
     * each step to history, and `loadingState` counts it as blocking.
     */
    val busyState = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busyState.asStateFlow()

    /**
     * Player-relative frames reached by stepping, in the order they were reached. Each step
     * appends to a fresh copy, so duplicates can accumulate.
     */
    val frameListState = MutableStateFlow(ArrayList<Int>())
    val frameListFlow: StateFlow<ArrayList<Int>> = frameListState.asStateFlow()

    /**
     * Mirrors the player's current frame, and is kept in sync by the collector in `init`.
     */
    val indexState = MutableStateFlow(0)
    val indexFlow: StateFlow<Int> = indexState.asStateFlow()

    val _uiState = combine(
        playController.playingFlow,
        historyManager.canUndo,
        historyManager.canRedo
    ) { playing, canUndo, canRedo ->
        Triple(playing, canUndo, canRedo)
    }
        .onEach { }

    /** Whether undo and redo are available, for the two history buttons; both off while matting. */
    val historyState = combine(brushFlow.map { it.inMatting }, historyManager.canUndo, historyManager.canRedo, CutoutFlagsCombiner())

    /**
     * Recomputed whenever the mask map or the player frame emits. Frames at or past
     * params.frameCount make the last flag false. Before the first collector arrives, everything
     * reads as off.
     */
    val areaState: StateFlow<CutoutFrameUiState> = masks
        .combine(playController.frameFlow) { maskMap, frame ->
            val hasMask = maskMap.containsKey(params.offset + frame)
            // Reset all takes any mask, reset current this frame's, and the main subject is open on each frame
            // of the layer (as the other version's frame state, CurveSpeedCoroutine.buildFrameUiState, gives them).
            CutoutFrameUiState(
                maskMap.isNotEmpty(),
                hasMask,
                hasMaskBehind(false),
                hasMaskAhead(false),
                hasMask,
                hasUnsavedChanges(),
                if (hasMask) UnSelectAreaState.Visible else UnSelectAreaState.UnAvailable,
                frame < params.frameCount
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            CutoutFrameUiState(false, false, false, false, false, false, UnSelectAreaState.UnAvailable, false)
        )

    /**
     * The UI is blocked if any one of the four sources is true, including plain playback.
     */
    val loadingState = combine(
        _exportCancelled,
        _busy,
        busyState,
        playController.playingFlow
    ) { exportCancelled, blocked, busy, playing ->
        exportCancelled || blocked || busy || playing
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    val textUseCase: ComponentDelegate = ComponentDelegate(3)

    /**
     * Set by both `applyResult` and `commitCutout`. It pairs the layer's cutout at entry with the
     * one just applied.
     */
    var lastRecord: CutoutRecord? = null

    var dirty = false

    /**
     * Receives picture previews from `enqueueFrame`. It is cleared in `onCleared` so the view
     * model stops holding a reference to the listener.
     */
    var bitmapListener: ((Any?) -> Unit)? = null

    init {
        // Runs for the view model's lifetime, copying every frame change into `indexState`.
        viewModelScope.launch {
            playController.frameFlow.collect { frame ->
                indexState.value = frame
            }
        }
        // Pictures have no timeline, so the player is told the frame count directly.
        if (!params.isVideo) {
            playController.totalFrames = params.frameCount
        }
    }

    /**
     * Returns the image a still picture should show, and always returns null for video.
     */
    fun getPreviewBitmap(): Bitmap? {
        if (params.isVideo) {
            return null
        }

        // Falls back to the source picture when the unselected area is hidden or no mask is
        // available. Otherwise it uses the composed image of the mask at key 0.
        val bitmapPath = if (!brushState.value.unSelectAreaVisible ||
            areaState.value.unSelectAreaState == UnSelectAreaState.UnAvailable
        ) {
            resolveLocal(params.resourceId)
        } else {
            val maskInfo = masksFlow.value[0]
            if (maskInfo == null) {
                resolveLocal(params.resourceId)
            } else {
                getMaskDirectory(0) + maskInfo.composedMaskPah
            }
        }

        // `decodeFile` yields null for a missing or unreadable file, so callers must accept a null
        // preview.
        return bitmapPath?.let { android.graphics.BitmapFactory.decodeFile(it) }
    }

    /**
     * An empty id maps straight to null without asking the media explorer.
     */
    fun resolveLocal(mediaId: String): String? {
        if (mediaId.isEmpty()) {
            return null
        } else {
            return mediaExplorer.getResourcePath(mediaId)
        }
    }

    /**
     * Tracks the mask at `maskFrameBitPath` onto `targetFrame`, an absolute index, and stores the
     * result as that frame's mask.
     */
    suspend fun trackForward(targetFrame: Int, maskFrameBitPath: String) {
        val framePixels = getRecordingTime(getCurrentFrame())
            ?: return AppLogger.get()
                .recordException(IllegalStateException("trackForward fetchSingleFrame null"))
        // The absolute target is turned back into a player frame. For example, with offset 10 and
        // target 14, this fetches frame 4.
        val maskPixels = getRecordingTime(targetFrame - params.offset)
            ?: return AppLogger.get()
                .recordException(IllegalStateException("trackForward fetchSingleFrame null"))

        val tracker = dataSource
        val frameArray = framePixels.array()
        val targetArray = maskPixels.array()
        val w = params.width
        val h = params.height
        // The tracker call runs on the IO dispatcher. A null result is logged, and the method then
        // returns without changing anything.
        val maskList = withContext(Dispatchers.IO) {
            tracker.trackMask(frameArray, w, h, targetArray, maskFrameBitPath)
        } ?: return AppLogger.get().recordException(
            IllegalStateException("trackForward maskTrackingUseCase null")
        )
        val maskBitmap = com.google.firebase.crashlytics.internal.common.A.m(params.width, params.height, maskList)
        // A fresh id per result keeps each attempt's files in its own folder. An undo can then
        // point back at the older files without them being overwritten.
        val recordId = UUID.randomUUID().toString()
        val maskFileName = recordId + File.separator + RESULT_MASK_NAME

        val maskSavePath = getMaskDirectory(targetFrame) + maskFileName
        // The bytes are copied into an ARGB_8888 bitmap of the layer's size. The bitmap is marked
        // premultiplied only for video.
        val bmp = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888)
            .apply {
                setPremultiplied(params.isVideo)
                copyPixelsFromBuffer(ByteBuffer.wrap(maskBitmap).order(ByteOrder.LITTLE_ENDIAN))
            }
        saveBitmap(maskSavePath, bmp)

        // The composed PNG is built from the target frame's own pixels plus the tracked mask, and
        // lands next to result_mask.png in the same record folder.
        val composedMaskFileDir = getMaskDirectory(targetFrame) + recordId + File.separator
        MaskComposer.saveComposedPng(
            maskPixels.array(), maskList, params.width, params.height,
            File(composedMaskFileDir), params.isVideo
        )

        // Both paths are relative to `getMaskDirectory(targetFrame)`, which is how `getRenderer`
        // and `loadMaskBitmap` rebuild them.
        val maskInfo = MaskInfo(
            targetFrame,
            maskFileName,
            recordId + File.separator + RESULT_COMPOSED_NAME
        )
        // While a batch of frames is being tracked, single steps are not pushed to history.
        if (!busyFlow.value) {
            // The record keeps the frame's previous mask (null if none) and the new one, plus the
            // live `masks` flow. Both lambdas re-render the current frame.
            historyManager.pushRecordWithLambdas(
                CutoutAddMaskRecord(
                    targetFrame,
                    masksFlow.value[targetFrame],
                    maskInfo,
                    masks
                ),
                { enqueueFrame(getCurrentFrame()) },
                { enqueueFrame(getCurrentFrame()) }
            )
        }
        // The map is copied rather than changed in place. StateFlow only emits a value that is
        // unequal to the current one, and a map mutated in place would still equal itself.
        masks.update {
            HashMap(it).apply { put(targetFrame, maskInfo) }
        }
    }

    /**
     * Waits for one masks emission and then clears inMatting. A StateFlow replays its
     * value, so the flag is cleared almost at once.
     */
    fun resetMasks() {
        brushState.update {
            it.copy(inMatting = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            masksFlow.first()
            // The flag is cleared on the main thread. Main.immediate skips a second dispatch when
            // the code is already on main.
            withContext(Dispatchers.Main.immediate) {
                brushState.update {
                    it.copy(inMatting = false)
                }
            }
        }
    }

    /**
     * `single` tracks one frame back from the current frame. Otherwise it tracks all the way down
     * to frame 0.
     */
    fun navigateBackward(single: Boolean) {
        val action = GenCutoutPanelAction.Action.BACKWARD
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData("cutout_panel_action", null, null, null, null, action.value),
            "edit_panel_action"
        )
        // In the bulk case, `stepBackward` returns early for a frame without a mask, so the chain
        // only continues while each step leaves a mask for the next.
        viewModelScope.launch(Dispatchers.IO) {
            if (single) {
                stepBackward(this@CutoutViewModel, getCurrentFrame())
            } else {
                busyState.value = true
                // Runs in descending order because each step needs the mask written by the
                // previous one. Example: current frame 3 tracks 3→2, 2→1, 1→0.
                for (frame in getCurrentFrame() downTo 1) {
                    stepBackward(this@CutoutViewModel, frame)
                }
                busyState.value = false
            }
        }
    }

    /**
     * `inMatting` is raised before the job starts, so the history buttons are already off while it
     * runs.
     */
    fun resetBrush() {
        brushState.update {
            it.copy(inMatting = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Tracks this frame's mask into the previous frame, then ends the matting.
            FrameUpdateWaitJob(this@CutoutViewModel).run()
        }
    }

    /**
     * `single` tracks one frame ahead. Otherwise it tracks up to the layer's last frame.
     */
    fun navigateForward(single: Boolean) {
        val action = GenCutoutPanelAction.Action.FORWARD
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData("cutout_panel_action", null, null, null, null, action.value),
            "edit_panel_action"
        )
        viewModelScope.launch(Dispatchers.IO) {
            if (single) {
                stepForward(this@CutoutViewModel, getCurrentFrame())
            } else {
                busyState.value = true
                // The last step writes frame frameCount - 1. Example: frameCount 5, current frame 2
                // runs steps 2 and 3, writing frames 3 and 4.
                for (frame in getCurrentFrame() until params.frameCount - 1) {
                    stepForward(this@CutoutViewModel, frame)
                }
                busyState.value = false
            }
        }
    }

    /**
     * Only the brush model changes; the other brush flags keep their values.
     */
    fun setBrushModel(model: BrushModel) {
        brushState.update {
            it.copy(brushModel = model)
        }
    }

    /**
     * Builds the overlay pixels for a player frame from the composed mask image. It returns null
     * when the unselected area is hidden or the frame has no mask.
     */
    override fun getRenderer(targetFrame: Int): RenderContent? {
        val state = brushFlow.value
        // With isEvnoLia set, the frame is used as the key unchanged. Otherwise params.offset is
        // added, as in the rest of the class.
        val timeOffset =
            targetFrame + (if (params.isEvnoLia) 0 else params.offset)
        val mask = masksFlow.value[timeOffset]

        val maskPath = if (!state.unSelectAreaVisible || mask == null) {
            null
        } else {
            getMaskDirectory(timeOffset) + mask.composedMaskPah
        }

        // A composed path that is empty also counts as no overlay.
        if (maskPath.isNullOrEmpty()){
            return null
        }

        val bitmap = BitmapFactory.decodeFile(maskPath, BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        })

        val w = bitmap.width
        val h = bitmap.height
        // The buffer holds 4 bytes per pixel in native order. For example, a 100×50 mask needs
        // 20000 bytes.
        val pixelBuffer = ByteBuffer.allocate(w * h * 4).order(ByteOrder.nativeOrder())
        bitmap.copyPixelsToBuffer(pixelBuffer)
        // The bitmap is recycled as soon as its pixels are copied. The buffer is rewound because
        // `copyPixelsToBuffer` leaves its position at the end.
        bitmap.recycle()
        pixelBuffer.position(0)

        return RenderContent(pixelBuffer, w, h)
    }

    /**
     * Video frames go through the base player. Still pictures have no player frame, so the
     * listener gets a freshly built preview bitmap.
     */
    override fun enqueueFrame(index: Int) {
        if (params.isVideo){
            super.enqueueFrame(index)
        } else {
            bitmapListener?.invoke(getPreviewBitmap())
        }
    }

    override fun onCleared() {
        super.onCleared()
        bitmapListener = null
    }


    /**
     * For example, project p, layer l, resource r and frame 5 give cutoutDir + "p/l/r/mask/5/".
     * Every mask file path is this directory plus a relative path from MaskInfo.
     */
    fun getMaskDirectory(frame: Int): String =
        cutoutDir + listOf(params.projectId, params.layerId, params.resourceId).joinToString("/", postfix = "/") +
                "mask/" + frame + File.separator

    /**
     * Returns null when the frame has no mask or its mask has no resultPath. The frame is an
     * absolute key.
     */
    fun loadMaskBitmap(frame: Int): Bitmap? {
        val maskInfo = masksFlow.value[frame] ?: return null
        val maskPath =
            getMaskDirectory(frame) + (maskInfo.resultPath ?: return null)
        val opts = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(maskPath, opts)
    }

    /**
     * The folder under which `commitCutout` writes each output into its own random sub-folder.
     */
    fun getResultDirectory(): String =
        cutoutDir + listOf(params.projectId, params.layerId, params.resourceId).joinToString("/", postfix = "/") + "result/"

    /**
     * For pictures, any stored mask counts. For video, only the current frame's absolute key
     * counts.
     */
    fun hasMaskForCurrentFrame(): Boolean =
        if (params.isVideo) {
            masksFlow.value.containsKey(params.offset + getCurrentFrame())
        } else {
            masksFlow.value.isNotEmpty()
        }

    /** Removes the current frame's mask (undoable). */
    fun removeAllMask() {
        viewModelScope.launch { CutoutMaskRemoveLambda(this@CutoutViewModel)() }
    }

    /** Salient matting of the current frame: the main subject becomes its mask. */
    fun refreshBgLocalUrl() {
        brushState.update { it.copy(inMatting = true) }
        viewModelScope.launch(Dispatchers.IO) { CutoutMaskGenerateLambda(this@CutoutViewModel)() }
    }

    /**
     * Undo and redo are launched in the view model scope; the records update `masks` and re-render
     * the frame through their lambdas.
     */
    fun undo() {
        viewModelScope.launch { historyManager.undo() }
    }

    fun redo() {
        viewModelScope.launch { historyManager.redo() }
    }

    /**
     * Compares the masks the layer had on entry with the current map. This relies on MaskInfo
     * equality.
     */
    fun hasUnsavedChanges(): Boolean {
        val original = params.cutoutInfo?.mask ?: emptyList()
        val current = masks.value.values.toList()
        // Both lists are sorted by frame index, since the current list follows HashMap iteration order.
        return original.sortedBy { it.frameIndex } != current.sortedBy { it.frameIndex }
    }

    /**
     * Saves the stroke bitmap, then refines the current frame's mask with it by interactive
     * matting.
     */
    fun applyBrushStroke(bitmap: Bitmap, brushModel: BrushModel) {
        brushState.update { it.copy(inMatting = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val frameIndex = params.offset + getCurrentFrame()
            val recordId = UUID.randomUUID().toString()
            val isPen = brushModel == BrushModel.Pen
            // A Pen stroke is saved as the foreground mask, and any other brush model as the
            // background mask. Only one of the two is set on the MaskInfo.
            val brushMaskName = recordId + File.separator + if (isPen) FORE_MASK_NAME else BACK_MASK_NAME
            saveBitmap(getMaskDirectory(frameIndex) + brushMaskName, bitmap)
            // The result and composed paths start empty. `handleInteractiveMatting` fills them in
            // on its copy.
            val maskInfo = MaskInfo(
                frameIndex,
                "",
                "",
                foreMask = if (isPen) brushMaskName else null,
                backMask = if (isPen) null else brushMaskName
            )
            handleInteractiveMatting(this@CutoutViewModel, maskInfo, recordId)
            // `inMatting` is cleared whether matting returned true or false.
            withContext(Dispatchers.Main.immediate) {
                brushState.update { it.copy(inMatting = false) }
            }
        }
    }

    /**
     * A null `outputPath` passes a null cutout to `applyCutout`. Otherwise every current mask goes
     * in, with `outputPath` in CutoutResult's first slot.
     */
    suspend fun applyResult(outputPath: String?) {
        val cutoutInfo = if (outputPath == null) {
            null
        } else {
            CutoutInfo(
                params.layerId,
                masks.value.values.toList(),
                CutoutResult(outputPath, null)
            )
        }
        dataSource.editingActions.applyCutout(
            params.compositionId,
            params.layerId,
            cutoutInfo
        )
        lastRecord = CutoutRecord(
            params.compositionId,
            params.layerId,
            params.cutoutInfo,
            cutoutInfo
        )
    }

    override fun configureSurface(
        spec: VideoSpecification, surface: Surface, surfaceWidth: Int, surfaceHeight: Int,
        outputWidth: Int, scale: Float, onReadyForPlayback: (() -> Unit)?,
        deferConfiguration: Boolean, showVolumeControls: Boolean,
    ) {
        // The caller's `deferConfiguration` and `showVolumeControls` are replaced by true, true.
        super.configureSurface(
            spec, surface, surfaceWidth, surfaceHeight,
            outputWidth, scale, onReadyForPlayback, true, true
        )
    }

    /**
     * With `defaultValue` true, only the very next frame is checked. Otherwise every later frame
     * is scanned. For example, current frame 2 with frameCount 5 checks frames 3 and 4.
     */
    fun hasMaskAhead(defaultValue: Boolean): Boolean {
        val masksMap = masksFlow.value
        return if (defaultValue) {
            masksMap[params.offset + getCurrentFrame() + 1] != null
        } else {
            ((getCurrentFrame() + 1) until params.frameCount).any { frame ->
                masksMap[params.offset + frame] != null
            }
        }
    }

    /**
     * With `defaultValue` true, only the previous frame is checked. Otherwise frames 0 up to, but
     * not including, the current frame are scanned.
     */
    fun hasMaskBehind(defaultValue: Boolean): Boolean {
        val masksMap = masksFlow.value
        return if (defaultValue) {
            masksMap[params.offset + getCurrentFrame() - 1] != null
        } else {
            (0 until getCurrentFrame()).any { frame ->
                masksMap[params.offset + frame] != null
            }
        }
    }

    /** Fits video dimensions into given bounds preserving aspect ratio. */
    fun fitSizeToVideo(maxWidth: Int, maxHeight: Int): Size {
        val videoW = params.width.toFloat()
        val videoH = params.height.toFloat()
        // The smaller ratio makes both sides fit. For example, 1920×1080 into 1000×1000 gives a
        // scale of about 0.5208 and a size of 1000×562.
        val scale = minOf(maxWidth / videoW, maxHeight / videoH)
        return Size((videoW * scale).toInt(), (videoH * scale).toInt())
    }

    companion object {

        const val RESULT_MASK_NAME = "result_mask.png"
        const val RESULT_COMPOSED_NAME = "result_composed.png"
        const val BACK_MASK_NAME = "backMask.png"
        const val FORE_MASK_NAME = "foreMask.png"
        const val RESULT_FOLDER_PATH = "result/"
        const val MASK_FOLDER_PATH = "mask/"
        const val OUTPUT_PIC_FILE_NAME = "output.png"
        const val OUTPUT_VIDEO_FILE_NAME = "output.mp4"
        /**
         * Evaluated once, when the companion is first used, from the application's files
         * directory.
         */
        val cutoutDir = App.instance.applicationContext.filesDir.absolutePath + "/cutout/"

        /**
         * The buffer is sized to byteCount, and its position is left at the end after the copy.
         */
        fun Bitmap.toByteBuffer(): ByteBuffer {
            return ByteBuffer.allocate(byteCount).also {
                copyPixelsToBuffer(it)
            }
        }

        /**
         * Creates missing parent folders and writes a PNG. Any exception is printed and swallowed,
         * so callers carry on even if no file was written.
         */
        fun saveBitmap(path: String, bitmap: Bitmap) {
            try {
                val file = File(path)
                file.parentFile?.mkdirs()
                file.outputStream().buffered().use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns false when the frame's pixels or the matting result are missing. On success it
         * saves, composes, pushes history and updates `masks`, then returns true.
         */
        suspend fun handleInteractiveMatting(
            viewModel: CutoutViewModel,
            maskInfo: MaskInfo,
            recordId: String,
        ): Boolean {
            val params = viewModel.params

            val frameIndex = maskInfo.frameIndex

            //Obtains original frame
            val mat = if (params.isVideo) {
                // Video reads the player-relative frame, for example absolute 13 with offset 10
                // gives frame 3.
                viewModel.getRecordingTime(frameIndex - params.offset)
            } else {
                // Pictures are decoded from the layer's resource. A missing path throws instead of
                // returning false.
                val filePath = viewModel.resolveLocal(params.resourceId)
                    ?: throw IllegalArgumentException("InteractiveMatting pic bitmap null")
                val picBitmap = android.graphics.BitmapFactory.decodeFile(filePath)!!
                ByteBuffer.allocate(picBitmap.height * picBitmap.width * 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .apply { picBitmap.copyPixelsToBuffer(this) }
            } ?: return false

            // The frame's current result mask, if any, is handed to matting as the starting mask.
            val resultPath = viewModel.masksFlow.value[frameIndex]?.resultPath
            val resultMaskPath = resultPath?.let {
                viewModel.getMaskDirectory(frameIndex) + it
            }
            val foreMaskPath = maskInfo.foreMask?.let {
                viewModel.getMaskDirectory(frameIndex) + it
            }
            val backMaskPath = maskInfo.backMask?.let {
                viewModel.getMaskDirectory(frameIndex) + it
            }

            val data = viewModel.dataSource
            val array = mat.array()
            val w = params.width
            val h = params.height
            // Matting runs on the IO dispatcher with the frame pixels, the layer size and up to
            // three mask paths; any of the three paths may be null.
            val bytes = withContext(Dispatchers.IO) {
                data.interactiveMatting(array, w, h, resultMaskPath, foreMaskPath, backMaskPath)
            }

            // A null result is logged and nothing is saved, so `masks` and history stay as they
            // were.
            if (bytes == null) {
                AppLogger.get().recordException(
                    IllegalStateException("handleInteractiveMatting interactiveMattingUseCase SDK result null")
                )
                return false
            }

            val maskBitmap = com.google.firebase.crashlytics.internal.common.A.m(params.width, params.height, bytes)
            val resultMaskName = recordId + File.separator + RESULT_MASK_NAME
            val bmp = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888)
                .apply {
                    setPremultiplied(params.isVideo)
                    copyPixelsFromBuffer(ByteBuffer.wrap(maskBitmap).order(ByteOrder.LITTLE_ENDIAN))
                }
            saveBitmap(viewModel.getMaskDirectory(frameIndex) + resultMaskName, bmp)

            val composedPath = viewModel.getMaskDirectory(frameIndex) + recordId + File.separator

            val frameBytes = mat.array()
            MaskComposer.saveComposedPng(frameBytes, bytes, params.width, params.height, File(composedPath), params.isVideo)

            // The frame and the stroke paths are kept from the incoming MaskInfo, while the result
            // and composed paths point into this record's folder.
            val newMaskInfo = maskInfo.copy(
                resultPath = resultMaskName,
                composedMaskPah = recordId + File.separator + RESULT_COMPOSED_NAME
            )

            // This push has no busy check, so every interactive matting becomes one undo step.
            viewModel.historyManager.pushRecordWithLambdas(
                CutoutAddMaskRecord(
                    frameIndex,
                    viewModel.masksFlow.value[frameIndex],
                    newMaskInfo,
                    viewModel.masks
                ),
                { viewModel.enqueueFrame(viewModel.getCurrentFrame()) },
                { viewModel.enqueueFrame(viewModel.getCurrentFrame()) }
            )

            viewModel.masks.update {
                HashMap(it).apply { put(frameIndex, newMaskInfo) }
            }

            return true
        }

        /**
         * `offset` is a player frame. The mask at its absolute key is tracked onto the next frame,
         * and the step stops if that frame has no mask.
         */
        suspend fun stepForward(viewModel: CutoutViewModel, offset: Int) {
            val absoluteFrame = viewModel.params.offset + offset
            val previousMask = viewModel.masksFlow.value[absoluteFrame] ?: return
            val forePath = viewModel.getMaskDirectory(absoluteFrame) + previousMask.resultPath
            viewModel.trackForward(absoluteFrame + 1, forePath)

            // After tracking, the new frame is handed to `settings.setFrame`, and it is appended
            // to a copy of the frame list so the flow emits.
            viewModel.settings.setFrame(offset + 1)
            val frameList = ArrayList<Int>()
            frameList.addAll(viewModel.frameListState.value)
            frameList.add(offset + 1)
            viewModel.frameListState.update { frameList }
        }

        /**
         * Mirrors `stepForward` but writes the previous frame.
         */
        suspend fun stepBackward(viewModel: CutoutViewModel, offset: Int) {
            // Frame 0 has nothing before it, so it is skipped.
            if (offset < 1) return
            val absoluteFrame = viewModel.params.offset + offset
            val previousMask = viewModel.masksFlow.value[absoluteFrame] ?: return
            val forePath = viewModel.getMaskDirectory(absoluteFrame) + previousMask.resultPath
            viewModel.trackForward(absoluteFrame - 1, forePath)

            viewModel.settings.setFrame(offset - 1)
            val frameList = ArrayList<Int>()
            frameList.addAll(viewModel.frameListState.value)
            frameList.add(offset - 1)
            viewModel.frameListState.update { frameList }
        }

        /**
         * Commits only the mask stored at key 0, and a null cutout when none exists.
         */
        suspend fun commitCutout(viewModel: CutoutViewModel) {
            val p = viewModel.params
            val cutoutInfo = viewModel.masks.value[0]?.run {
                val maskList = listOf(this)
                val outputMaskPath = viewModel.getResultDirectory() + UUID.randomUUID().toString() +
                        File.separator + OUTPUT_PIC_FILE_NAME

                // The mask's result PNG is copied to result/<random id>/output.png. That path goes
                // in CutoutResult's second slot, where `applyResult` uses the first.
                val maskSrcPath = viewModel.getMaskDirectory(0) + this.resultPath
                FileUtils.copyFile(File(maskSrcPath), File(outputMaskPath))

                val maskResult = CutoutResult(null, outputMaskPath)
                CutoutInfo(p.layerId, maskList, maskResult)
            }
            viewModel.dataSource.editingActions.applyCutout(p.compositionId, p.layerId, cutoutInfo)

            // Like `applyResult`, it records the layer's cutout at entry beside the new one.
            viewModel.lastRecord = CutoutRecord(
                viewModel.params.compositionId,
                viewModel.params.layerId,
                viewModel.params.cutoutInfo,
                cutoutInfo
            )
        }
    }
}
