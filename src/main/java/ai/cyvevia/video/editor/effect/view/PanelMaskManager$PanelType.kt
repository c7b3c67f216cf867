package ai.cyvevia.video.editor.effect.view

/**
 * The dollar sign in the name means Kotlin code must quote this type in backticks.
 */
enum class `PanelMaskManager$PanelType` {
    EffectPanel,
    ExportPanel,
    ColorSelectionPanel,
    TextPanel,
    ShapePanel,
    ObserverCameraTransformPanel,
    MusicLibPanel,
    DynamicMaterialPanel,
    PresetPanel,
    CameraList;
}
