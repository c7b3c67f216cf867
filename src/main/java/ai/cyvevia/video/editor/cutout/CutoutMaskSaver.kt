/*
 * Merges a brush stroke bitmap into the stored foreground and background masks of the current
 * frame. It writes the results into a new folder under the frame's mask directory, starts
 * interactive matting with the new file names, and then clears the inMatting flag. The Pen brush
 * edits the foreground mask and treats the background as its opposite; any other brush does the
 * reverse. In the edited mask, black survives only where the stroke is also black. In the opposite
 * mask, pixels that are non-black in both the mask and the stroke turn black.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.cutout.model.BrushModel
import android.graphics.Bitmap
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CutoutMaskSaver(
    private val viewModel: CutoutViewModel,
    private val brushModel: BrushModel,
    private val sourceBitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = viewModel.brushState
        val uiState = viewModel.params
        // For a video, the mask index is the offset plus the current frame, so offset 10 and frame
        // 3 give 13. For an image, it is always 0.
        val index = if (uiState.isVideo) {
            val currentFrame = viewModel.getCurrentFrame()
            uiState.offset + currentFrame
        } else {
            0
        }

        // Null when this index has no mask yet; each branch below handles that case.
        val maskInfo = viewModel.masks.value[index]
        // Each save writes into a new folder named by this id. The names kept in MaskInfo are
        // relative, such as id/foreMask.png.
        val maskId = UUID.randomUUID().toString()
        // Mask the brush stroke is merged into, and the mask on the other side
        val targetBitmap: Bitmap?
        val oppositeBitmap: Bitmap?
        val foreName: String
        val backName: String?
        val targetPath: String
        val oppositePath: String

        // With the pen, backName stays null when no background mask exists. oppositePath is still
        // set, but nothing is written there because oppositeBitmap is null.
        if (brushModel == BrushModel.Pen) {
            targetBitmap = maskInfo?.foreMask?.let {
                viewModel.getMaskDirectory(index).plus(it).loadBitmap()
            }
            val backMask = maskInfo?.backMask
            if (backMask != null) {
                oppositeBitmap = viewModel.getMaskDirectory(index).plus(backMask).loadBitmap()
                backName = maskId.plus(File.separator).plus("backMask.png")
            } else {
                oppositeBitmap = null
                backName = null
            }
            foreName = maskId.plus(File.separator).plus("foreMask.png")
            targetPath = viewModel.getMaskDirectory(index).plus(foreName)
            oppositePath = viewModel.getMaskDirectory(index).plus(maskId)
                .plus(File.separator).plus("backMask.png")
        } else {
            // Here foreName is set on every path that continues, so MaskInfo always gets both
            // names.
            targetBitmap = maskInfo?.backMask?.let {
                viewModel.getMaskDirectory(index).plus(it).loadBitmap()
            }

            val foreMask = maskInfo?.foreMask
            if (foreMask != null) {
                oppositeBitmap = viewModel.getMaskDirectory(index).plus(foreMask).loadBitmap()
                foreName = maskId.plus(File.separator).plus("foreMask.png")
            } else {
                // With no mask info there is nothing to merge, so the flag is cleared and the save
                // ends before any file is written or matting starts.
                if (maskInfo == null) {
                    stateFlow.update {
                        it.copy(inMatting = false)
                    }
                    return
                }
                // With no foreground mask, the image at resultPath is loaded as the opposite side.
                oppositeBitmap = viewModel.getMaskDirectory(index).plus(maskInfo.resultPath).loadBitmap()
                foreName = maskId.plus(File.separator).plus("foreMask.png")
            }

            backName = maskId.plus(File.separator).plus("backMask.png")
            targetPath = viewModel.getMaskDirectory(index).plus(backName)
            oppositePath = viewModel.getMaskDirectory(index).plus(maskId)
                .plus(File.separator).plus("foreMask.png")
        }

        // Without a stored target mask, the stroke itself is saved as the target.
        if (targetBitmap != null) {
            val targetPixels = CutoutViewModel.toByteBuffer(targetBitmap).array()
            val sourcePixels = CutoutViewModel.toByteBuffer(sourceBitmap).array()
            // Four bytes per pixel, the fourth tested for 0xFF. The stroke bitmap must be at least
            // this long, or the index into sourcePixels fails.
            val sampleCount = targetPixels.size / 4
            val buffer = ByteArray(targetPixels.size)
            // A pixel stays black only where both the stored mask and the stroke are black
            for (pixel in 0 until sampleCount) {
                val offset = pixel * 4
                val isBlack = targetPixels[offset] == 0.toByte() &&
                    targetPixels[offset + 1] == 0.toByte() &&
                    targetPixels[offset + 2] == 0.toByte() &&
                    targetPixels[offset + 3] == 0xFF.toByte()
                val sourceBlack = sourcePixels[offset] == 0.toByte() &&
                    sourcePixels[offset + 1] == 0.toByte() &&
                    sourcePixels[offset + 2] == 0.toByte() &&
                    sourcePixels[offset + 3] == 0xFF.toByte()
                // A black mask pixel under a black stroke stays black. Under a non-black stroke it
                // becomes opaque white, so the stroke adds white to the target.
                if (isBlack && sourceBlack) {
                    buffer[offset] = 0
                    buffer[offset + 1] = 0
                    buffer[offset + 2] = 0
                    buffer[offset + 3] = 0xFF.toByte()
                } else {
                    buffer[offset] = 0xFF.toByte()
                    buffer[offset + 1] = 0xFF.toByte()
                    buffer[offset + 2] = 0xFF.toByte()
                    buffer[offset + 3] = 0xFF.toByte()
                }
            }
            // The size comes from params, so the buffer must hold width × height × 4 bytes; 100 ×
            // 100 needs 40000.
            val bitmap = Bitmap.createBitmap(
                uiState.width,
                uiState.height,
                Bitmap.Config.ARGB_8888
            )
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN))
            CutoutViewModel.saveBitmap(targetPath, bitmap)
        } else {
            // Saved unchanged, so the stroke's own pixels become the target mask.
            CutoutViewModel.saveBitmap(targetPath, sourceBitmap)
        }

        if (oppositeBitmap != null) {
            val oppositePixels = CutoutViewModel.toByteBuffer(oppositeBitmap).array()
            val sourcePixels = CutoutViewModel.toByteBuffer(sourceBitmap).array()
            val sampleCount = oppositePixels.size / 4
            val buffer = ByteArray(oppositePixels.size)
            // Pixels black in neither the stored mask nor the stroke turn black; the rest are copied
            for (pixel in 0 until sampleCount) {
                val offset = pixel * 4
                val isBlack = oppositePixels[offset] == 0.toByte() &&
                    oppositePixels[offset + 1] == 0.toByte() &&
                    oppositePixels[offset + 2] == 0.toByte() &&
                    oppositePixels[offset + 3] == 0xFF.toByte()
                val sourceBlack = sourcePixels[offset] == 0.toByte() &&
                    sourcePixels[offset + 1] == 0.toByte() &&
                    sourcePixels[offset + 2] == 0.toByte() &&
                    sourcePixels[offset + 3] == 0xFF.toByte()
                // A white stroke over a white opposite pixel turns it black. Where either is
                // black, the stored opposite pixel is copied unchanged.
                if (!isBlack && !sourceBlack) {
                    buffer[offset] = 0
                    buffer[offset + 1] = 0
                    buffer[offset + 2] = 0
                    buffer[offset + 3] = 0xFF.toByte()
                } else {
                    buffer[offset] = oppositePixels[offset]
                    buffer[offset + 1] = oppositePixels[offset + 1]
                    buffer[offset + 2] = oppositePixels[offset + 2]
                    buffer[offset + 3] = oppositePixels[offset + 3]
                }
            }
            val bitmap = Bitmap.createBitmap(
                uiState.width,
                uiState.height,
                Bitmap.Config.ARGB_8888
            )
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN))
            CutoutViewModel.saveBitmap(oppositePath, bitmap)
        }

        // foreName and backName are relative to the mask directory; backName is null only in the
        // pen case with no background mask.
        val finalMaskInfo = MaskInfo(index, "", "", foreName, backName)
        CutoutViewModel.runInteractiveMatting(viewModel, finalMaskInfo, maskId)
        // Cleared only after runInteractiveMatting returns.
        stateFlow.update {
            it.copy(inMatting = false)
        }
    }
}
