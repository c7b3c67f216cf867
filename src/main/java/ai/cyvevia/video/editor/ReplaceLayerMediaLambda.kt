/*
 * Replaces the media of one layer. It first suspends until editorReadyFlow emits true, then finds
 * the layer by trackId in the current composition. The replace use case builds the updated layer
 * with speed applied, after which the matting VIP record is synced, clip sync runs and an
 * UpdateLayerRecord is pushed with its undo and redo callbacks. A missing composition, layer,
 * updated layer or content ends the call early.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaParameters
import ai.cyvevia.video.editor.viprecord.VipRecordType
import com.renbenix.cyvevia.model.domain.Content
import kotlinx.coroutines.flow.first
import log.AppLogger
import app.editor.history2.UpdateLayerRecord
import app.timeline2.VideoContent
import vip.VipRecord

/**
 * 时间轴逻辑
 *
 * @param trackId      被替换的轴id
 * @param useCase      替换用的素材参数
 * @param viewModel 当前viewModel
 */
internal class ReplaceLayerMediaLambda(
    private val viewModel: EditorViewModel,
    private val trackId: String,
    private val useCase: MediaParameters
) {
    /**
     * 替换轴逻辑（无返回值）
     *
     * @return Unit （无返回）
     */
    suspend operator fun invoke() {
        // 等待编辑器状态满足条件后再执行替换
        viewModel.editorReadyFlow.first { it }
        val composition = viewModel.projectEditingRepository.currentComposition() ?: return
        val compositionId = composition.guid

        // trackId is resolved with findLayer, so it must be the guid of a layer in this
        // composition.
        val currentTrack = composition.findLayer(trackId) ?: return
        AppLogger.instance()
            .log(
                "replaceLayerWithMedias  " +
                        "" + trackId + " " + currentTrack.type + " "
            )

        val replacementService = viewModel.editorState.replaceLayerUseCase.get()
        val updatedTrack = replacementService.applySpeedToLayer(
            compositionId,
            viewModel.projectConfigFlow.value,
            currentTrack,
            useCase
        ) ?: return
        // Null content returns here, after the update was built but before clip sync and the
        // history push.
        recordMatting(viewModel,trackId, updatedTrack.content ?: return)
        viewModel.clipSyncUseCase.invoke(compositionId, trackId)

        // 将本次替换记录到历史栈
        viewModel.effectService.pushRecordWithCallbacks(
            UpdateLayerRecord(
                compositionId,
                currentTrack,
                updatedTrack
            ),
            ContentUpdateLambda(viewModel, trackId),
            ProjectSyncLambda(viewModel, trackId)
        )
    }

    /**
     * 根据内容的抠图信息记录或移除抠图 VIP 记录。
     */
    fun recordMatting(viewModel: EditorViewModel,trackId:String,content: Content){
        // Only VideoContent is handled; other content leaves VIP records as they are. When a
        // cutout is present, a MATTING record keyed by trackId and resource id is added. When it
        // is absent, a record built from the same fields is removed.
        val vipRecordManager = viewModel.vipRecordManager
        if (content is VideoContent) {
            if (content.cutoutInfo != null) {
                val vipRecord = VipRecord(
                    VipRecordType.MATTING,
                    trackId,
                    resourceId = content.resourceId
                )
                vipRecordManager.addRecord(vipRecord)
            } else {
                vipRecordManager.removeRecord(
                    VipRecord(
                        VipRecordType.MATTING,
                        trackId,
                        resourceId = content.resourceId
                    )
                )
            }
        }
    }


}

/** Pushes [record] with its undo ([undo]) and redo ([redo]) steps. */
private suspend fun app.editor.history.HistoryManager.pushRecordWithCallbacks(record: UpdateLayerRecord, undo: ContentUpdateLambda, redo: ProjectSyncLambda) =
    pushRecordWithLambdas(record, { undo(it) }, { redo(it) })
