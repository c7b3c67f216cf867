/*
 * Turns a touch point in project pixels into a position for the selected layer. It shifts the
 * point so the frame centre is the origin, sends it with the layer's guid as JSON to the
 * auxiliary-info use case at the current playhead time, and applies the translate vector that
 * comes back. The call returns with no change when no layer is selected, no reply arrives, the
 * reply type differs or the JSON fails to parse.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.main.usecase.AuxiliaryDataType
import android.graphics.Point
import androidx.lifecycle.viewModelScope
import common.frameToSeconds
import kotlinx.coroutines.launch
import us.renbenix.unityae.ConvertTranslateData
import us.renbenix.unityae.Vector2F

class ConvertTranslateToScreenAction(
        private val touchX: Int,
        private val touchY: Int,
        private val model: EditorViewModel
) {
    suspend operator fun
            invoke() {
        val jsonMoshi = model.jsonMoshi
        val projectConfigFlow = model.projectConfigFlow

        val layer = model.selectedLayerHolder.flow.value ?: return
        val entityRes = layer

        val projectConfig = projectConfigFlow.value
        val projectWidth = projectConfig.resolutionWidth
        val projectHeight = projectConfig.resolutionHeight
        // 转换为以画面中心为 0 的坐标
        val offsetX = touchX - projectWidth / 2
        val offsetY = touchY - projectHeight / 2
        val touchPosition = Point(offsetX, offsetY)

        val fetchAuxiliaryInfoLazy = model.frameSync.fetchAuxiliaryInfoLazy
        val fetchAuxiliaryInfoUseCase = fetchAuxiliaryInfoLazy.get()
        val info = fetchAuxiliaryInfoUseCase(
                mapOf(
                        AuxiliaryDataType.CONVERT_TRANSLATE_TO_SCREEN to
                                jsonMoshi.adapter(
                                        ConvertTranslateData::class.java
                                ).toJson(
                                        ConvertTranslateData(
                                                entityRes.guid, Vector2F(
                                                touchPosition.x,
                                                touchPosition.y
                                        )
                                        )
                                )
                ),
                frameToSeconds(model.uiState.frameFlow.flow.value, model.fps2)
        ).firstOrNull()
        // Only the first reply is read, and only when its type matches the request; a parse
        // exception becomes null, which ends the call.
        val result = info?.takeIf { it.type == AuxiliaryDataType.CONVERT_TRANSLATE_TO_SCREEN.value }?.let { e ->
            runCatching { jsonMoshi.adapter(ConvertTranslateData::class.java).fromJson(e.result) }.getOrNull()
        } ?: return
        // toInt truncates any fractional part of the returned vector toward zero.
        val offsetVideoPosition = Point(result.translate.x.toInt(), result.translate.y.toInt())
        model.viewModelScope.launch {
            model.applyLayerPosition(offsetVideoPosition.x, offsetVideoPosition.y, null, false, false)
        }
    }
}
