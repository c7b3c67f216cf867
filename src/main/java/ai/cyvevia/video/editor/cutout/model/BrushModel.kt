package ai.cyvevia.video.editor.cutout.model

/**
 * The brush model.
 */
enum class BrushModel {
    Pen,
    Eraser
}
