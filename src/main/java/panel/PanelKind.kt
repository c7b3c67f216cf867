package panel

/**
 * The kind of a shown panel, as ClipPresetLambda reads the speed panel's: 0 the linear speed
 * panel, 1 the curve speed panel (SpeedPanelShownUiState.type).
 */
data class PanelKind(val kind: Int)
