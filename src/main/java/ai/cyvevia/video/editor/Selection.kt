package ai.cyvevia.video.editor

/**
 * Panel state holding the items in data and the chosen package, or null when none is chosen.
 */
data class Selection(
    val data: ArrayList<Any>,
    val selectedPackageInfo: SelectedPackageInfo?
) : DynamicMaterialPanelUiState
