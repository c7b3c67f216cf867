/*
 * Runs salient matting on the current video frame or on the decoded source image. It saves the
 * composed PNG and a result_mask.png into a newly named folder under the mask directory for that
 * frame. It then pushes an add-mask history record and publishes the new MaskInfo into the masks
 * flow. Each early return, and the throw for an undecodable image, first calls uiUpdateAndEnd, so
 * brushState.inMatting is cleared.
 */
package ai.cyvevia.video.editor.cutout

import android.graphics.Bitmap
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import composer.MaskComposer
import com.google.firebase.crashlytics.internal.common.A
import cutout.history.CutoutAddMaskRecord
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class CutoutMaskGenerateLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke() {
        val params = viewModel.params
        val flowState = viewModel.masks
        val ds = viewModel.dataSource
        // For video, the input comes from getRecordingTime for the current frame; a null there
        // ends matting and returns without adding a mask.
        val inputBuffer: ByteBuffer = if (params.isVideo) {
            val frame = viewModel.getCurrentFrame()
            viewModel.getRecordingTime(frame) ?: run { uiUpdateAndEnd(); return }
        } else {
            val imgPath = viewModel.resolveLocal(params.resourceId)
            val bmp = imgPath?.let { android.graphics.BitmapFactory.decodeFile(it) }
                ?: run { uiUpdateAndEnd(); throw IllegalArgumentException("salientMatting pic bitmap null") }
            // Four bytes per pixel, e.g. 1920x1080 gives 8,294,400 bytes. rewind resets the
            // position to 0 after the copy, so the buffer is read from its start.
            val byteBuf = ByteBuffer.allocate(bmp.width * bmp.height * 4).order(ByteOrder.LITTLE_ENDIAN)
            bmp.copyPixelsToBuffer(byteBuf)
            bmp.recycle()
            byteBuf.apply { rewind() }
        }
        // inputBuffer.array() needs a heap-backed buffer. A null preprocess result is recorded to
        // Crashlytics as a non-fatal exception before ending.
        val pre = ds.preprocessor.preprocess(inputBuffer.array(), params.width, params.height) ?: run {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("salient matting preprocess failed"))
            uiUpdateAndEnd()
            return
        }
        // A null matting result ends without a Crashlytics report.
        val rawResult = ds.processMatting(pre) ?: run {
            uiUpdateAndEnd()
            return
        }
        val entryId = ActivityUtils.concat(ActivityUtils.generateUuid("toString(...)"), File.separator)
        // Video masks are keyed by current frame plus params.offset, e.g. frame 12 with offset 100
        // gives key 112; an image always uses key 0.
        val frameNum = if (params.isVideo) viewModel.getCurrentFrame() + params.offset else 0
        // entryId is a generated name ending in the path separator. It names this run's folder and
        // also prefixes both file names stored in MaskInfo.
        val maskDir = File(ActivityUtils.concat(viewModel.getMaskDirectory(frameNum), entryId))
        if (!maskDir.exists()) {
            maskDir.mkdirs()
        }
        MaskComposer.saveComposedPng(inputBuffer.array(), rawResult, params.width, params.height, maskDir, params.isVideo)
        // The mask bitmap is premultiplied only for video. The quality value 100 does not affect
        // lossless PNG, and the bitmap is recycled once written.
        A.m(params.width, params.height, rawResult).let { argbData ->
            val maskFile = File(maskDir, "result_mask.png").apply { createNewFile() }
            val bmpRes = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888).apply {
                isPremultiplied = params.isVideo
                copyPixelsFromBuffer(ByteBuffer.wrap(argbData).order(ByteOrder.LITTLE_ENDIAN))
            }
            BufferedOutputStream(FileOutputStream(maskFile)).use {
                bmpRes.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            bmpRes.recycle()
        }
        val newInfo = MaskInfo(
            frameNum,
            ActivityUtils.concat(entryId, "result_mask.png"),
            ActivityUtils.concat(entryId, "result_composed.png")
        )
        // The record takes the mask previously stored at this key (null if none), read before the
        // flow is changed below.
        val cmdRecord = CutoutAddMaskRecord(frameNum, flowState.value[frameNum], newInfo, flowState)
        viewModel.historyManager.pushRecordWithLambdas(cmdRecord, CutoutUpdateLambda(viewModel)::invoke, CutoutSyncLambda(viewModel)::invoke)
        // Compare-and-set loop: copy the map, put the new entry, retry if another writer swapped
        // the flow meanwhile; the old map is never mutated.
        var atomicDone = false
        while (!atomicDone) {
            val prev = flowState.value
            val nextMap = HashMap(prev).apply { this[frameNum] = newInfo }
            atomicDone = flowState.compareAndSet(prev, nextMap)
        }
        uiUpdateAndEnd()
    }

    /**
     * Retries the compare-and-set so that only inMatting changes and concurrent edits to other
     * brushState fields are kept.
     */
    private fun uiUpdateAndEnd() {
        val targetFlow = viewModel.brushState
        var uiDone = false
        while (!uiDone) {
            val oldVal = targetFlow.value
            uiDone = targetFlow.compareAndSet(oldVal, oldVal.copy(inMatting = false))
        }
    }
}
