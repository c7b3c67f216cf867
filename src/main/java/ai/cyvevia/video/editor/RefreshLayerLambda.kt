package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

/**
 * 刷新时轴逻辑
 */
internal class RefreshLayerLambda(
    private val viewModel:EditorViewModel
) {
    /**
     * 刷新时间轴
     *
     * @param record 更新动作记录
     */
    suspend operator fun invoke(record: UpdateLayerRecord) {
        //  更新对应图层的实体时间
        viewModel.updateEntityTime(record.layer.guid, false)
    }
}
