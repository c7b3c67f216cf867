package ai.cyvevia.video.editor

/**
 * uistate 接口
 */
interface DynamicMaterialPanelUiState
