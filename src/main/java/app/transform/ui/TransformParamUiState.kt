package app.transform.ui

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import keyframe.KeyframeUiState

//参数界面数据
data class TransformParamUiState constructor(
    val name: String,
    val type: TransformUiType,
    val editable: Boolean,
    val blurDegree: BlurDegreeUiType,
    val keyframe: KeyframeUiState,
    val enableUndo: Boolean,
    val enableKeyFrame: Boolean,
    val enableCurve: Boolean,
    val values: Map<String, String>?,
    val editingCurve: Boolean,
    val frameIndex: Int
)
