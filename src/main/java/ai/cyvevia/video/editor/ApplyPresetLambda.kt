/*
 * Applies a preset to the current layer while holding the view model's mutex. Any preset already
 * applied is reverted first, but the handling of that revert is deferred. A frame range is then
 * computed from the preset's duration and the timeline pointer, shown as a preview, and passed to
 * the presenter's apply. A successful result is applied and turned into preset layers that are
 * emitted; a failure clears the presenter and the preview.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.sync.withLock
import app.editor.timeline.PresetItemUIData
import preset.PresetPreview
import us.renbenix.cyvevia.repository.preset.model.PresetData
import kotlin.math.roundToInt

private suspend fun EditorViewModel.applyPresetLambda(
    presetData: PresetData,
    presetEntryUIData: PresetItemUIData
) {
    // The lock serialises calls, so one call's revert and apply cannot interleave with another's.
    mutex.withLock {
        if (presetPresenter == null) {
            this.presetPresenter = presetPresenterProvider.get()
        }

        // 已应用的预设先撤销，撤销成功后的处理放到新预设应用之后
        val presenter = this.presetPresenter
        // Holds a closure that reports the reverted preset, or null when nothing was applied or
        // the revert failed.
        val afterApply: (() -> Unit)? = if (presenter?.appliedPreset != null) {
            val revertResult = presenter?.revert()
            if (revertResult != null && revertResult.isSuccess) {
                revertResult.getOrThrow().let { reverted -> { handlePresetReverted(reverted) } }
            } else {
                null
            }
        } else {
            null
        }
        // With no current layer, the deferred revert handling still runs before the call leaves.
        val track = findCurrentLayer() ?: run {
            afterApply?.invoke()
            return@withLock
        }

        // The duration is scaled by the frame rate and rounded, for example 2.5 at 30 fps gives 75
        // frames.
        val adjustedDuration = (presetData.duration * this.currentFps()).roundToInt()
        val anchorOffset = this.timelineState.pointerFrame.value
        val range = presetLayerHelper().computeRange(track, adjustedDuration, anchorOffset, presetEntryUIData.placement)
        this.previewRange.value = PresetPreview(presetEntryUIData.style, range)
        val applyResult = this.presetPresenter?.apply(
                track,
                presetEntryUIData.id,
                presetData,
                range,
                this.currentFps().toFloat(),
                canvasSize()
        )
        // Runs whether or not the apply succeeded.
        afterApply?.invoke()
        if (applyResult == null || !applyResult.isSuccess) {
            // Dropping the presenter makes the next call fetch a fresh one from the provider.
            this.presetPresenter = null
            this.previewRange.value = null
            return@withLock
        }
        val applied = applyResult.getOrThrow()
        applyPresetResult(applied)
        val layers = presetLayerHelper().buildLayers(track.id, applied)
        this.presetLayers.emit(layers)
    }
}
