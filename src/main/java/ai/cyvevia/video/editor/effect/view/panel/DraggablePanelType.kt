package ai.cyvevia.video.editor.effect.view.panel

/** Which panel a DraggablePanelContainerView shows, so a close request reaches only that panel. */
enum class DraggablePanelType {
    Effect,
    MusicLib,
    DynamicMaterial,
    Shape,
}
