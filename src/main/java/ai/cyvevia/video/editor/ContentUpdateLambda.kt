package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

class ContentUpdateLambda(private val viewModel: EditorViewModel, private val trackId: String) {
    /**
     * Matting is recorded only when the layer has content; the move always runs.
     */
    suspend operator fun invoke(value: UpdateLayerRecord) {
        value.layer.content?.let {
            ContentUpdater.recordMatting(viewModel, trackId, it)
        }
        viewModel.layerMoveCoroutine(value.compositionId, value.layer.guid)
    }
}

/** The matting VIP record of a layer's content (the content updates' undo and redo steps). */
object ContentUpdater {
    /** Video content with cutout info holds the matting record of [trackId]; without it the record goes. */
    fun recordMatting(viewModel: EditorViewModel, trackId: String, content: com.renbenix.cyvevia.model.domain.Content) {
        if (content !is app.timeline2.VideoContent) return
        val record = vip.VipRecord(ai.cyvevia.video.editor.viprecord.VipRecordType.MATTING, trackId, resourceId = content.resourceId)
        if (content.cutoutInfo != null) viewModel.vipRecordManager.addRecord(record) else viewModel.vipRecordManager.removeRecord(record)
    }
}
