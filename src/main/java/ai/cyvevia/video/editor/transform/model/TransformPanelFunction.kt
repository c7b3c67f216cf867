/*
 * Lists three panel functions: Undo, Curve and KeyFrame.
 */
package ai.cyvevia.video.editor.transform.model

enum class TransformPanelFunction {

    Undo,

    Curve,

    KeyFrame,

}
