/*
 * Three states for the unselected area: shown, hidden, or unavailable.
 */
package ai.cyvevia.video.editor.cutout.model

enum class UnSelectAreaState {
    Visible,
    Invisible,
    UnAvailable
}
