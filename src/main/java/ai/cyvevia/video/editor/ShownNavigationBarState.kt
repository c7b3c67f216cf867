/*
 * Describes the shown navigation bar: editing state, back button, title flag and Int title, and 3D
 * button visibility and enablement. Printed as Shown(...).
 */
package ai.cyvevia.video.editor

data class ShownNavigationBarState(
    val functionState: ShownEditingUiState,
    val showBackButton: Boolean,
    val showTitle: Boolean,
    val titleText: Int,
    val show3DButton: Boolean,
    val enable3D: Boolean,
) : LayerEditNavigationBarUiState {

    override fun toString(): String =
        "Shown(functionState=$functionState, showBackButton=$showBackButton, showTitle=$showTitle, titleText=$titleText" +
            ", show3DButton=$show3DButton, enable3D=$enable3D)"
}
