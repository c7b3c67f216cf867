/*
 * Panel UI state that holds the package categories and the optional current selection.
 */
package ai.cyvevia.video.editor

data class Selection(
    val data: List<app.effects.BLPackageCategoryUI>,
    val selectedPackageInfo: SelectedPackageInfo?
) : DynamicMaterialPanelUiState
