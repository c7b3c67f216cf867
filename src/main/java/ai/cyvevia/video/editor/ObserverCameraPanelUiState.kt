/*
 * An immutable value that holds whether the observer camera panel is shown, together with its
 * orientation preset.
 */
package ai.cyvevia.video.editor

data class ObserverCameraPanelUiState(
    val showPanel: Boolean,
    val transform: OrientationPreset
)
