/*
 * Holds function objects used as callbacks: FrameSelectHandler pushes the pixels of a selected
 * frame to UnityNativeBridge, and ReplacedMediaClickHandler forwards a click to an adapter. The
 * frame handler stores the index on the view model. Then, on an IO coroutine, it either renders a
 * frame listed in the HashSet through frameRenderer or reads the frame with readFrame, and hands
 * the buffer's backing array to the bridge.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.album.view.ReplaceResourceListAdapter
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.replace.ReplaceResourceUI
import timing.FrameTimeUtils
import java.nio.ByteBuffer

class FrameSelectHandler(
    private val viewModel: PlayViewModel,
    private val endFrameIndex: Int,
    private val jellyGenerationId: HashSet<Int>
) : (Int) -> Unit {
    /**
     * The export's form: the end is the source's frame count, and [fps] is the source's rate, which
     * the handler reads from sourceInfo itself; [kind] 0 is the only kind.
     */
    constructor(viewModel: PlayViewModel, fps: Float, frames: HashSet<Int>, kind: Int) :
        this(viewModel, viewModel.sourceInfo?.videoFrameCount ?: 0, frames)

    override fun invoke(it: Int) {
        viewModel.currentFrameIndex = it
        // Selecting endFrameIndex sends a null buffer instead of reading a frame.
        if (it == endFrameIndex) {
            UnityNativeBridge.onBufferAvailable(null)
        } else {
            viewModel.viewModelScope.launch(
                context = Dispatchers.IO
            ) {
                val bb: ByteBuffer?
                if (jellyGenerationId.contains(it)) {
                    val sourceInfo = viewModel.sourceInfo
                        ?: throw IllegalArgumentException("videoSpecification must NOT be null")
                    // The index is offset by badFrameStartIndex before conversion, so index 3 with
                    // a start of 40 is timed as frame 43.
                    val t = FrameTimeUtils.frameIndexToTime(
                        sourceInfo.fps, it + viewModel.badFrameStartIndex
                    )
                    // If frameRenderer is null, the block yields null and the whole coroutine
                    // returns without sending anything.
                    bb =
                        runBlocking {
                            val renderer = viewModel.frameRenderer ?: return@runBlocking null
                            val textureId = renderer.getTextureIdAt(t.toFloat())
                            viewModel.frameRenderer?.readPixels(
                                textureId, sourceInfo.videoWidth, sourceInfo.videoHeight
                            )
                        } ?: return@launch
                } else {
                    bb = viewModel.readFrame(
                        it
                    )
                }
                // A null readFrame result sends nothing, and array() needs an array-backed buffer.
                if (bb != null) {
                    UnityNativeBridge.onBufferAvailable(
                        bb.array()
                    )
                }
            }
        }
    }
}

class ReplacedMediaClickHandler(
    private val adapter: ReplaceResourceListAdapter,
    private val position: Int,
    private val item: ReplaceResourceUI
) : (ConstraintLayout) -> Unit {
    override fun invoke(it: ConstraintLayout) {
        // The clicked view is ignored, and nothing happens when onItemClick is null.
        adapter.onItemClick?.invoke(position, 0, item)
    }
}
