/*
 * Turns one snapshot of six combined values into a single material panel state and emits it. Slots
 * are read by position: package groups, error message, selected category, current selection,
 * applying package id and failed ids. An empty group list yields an error or empty state.
 * Otherwise every group becomes a category, but only the selected one carries its mapped packages
 * with an install status.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import L0.MaterialInfoMapper
import app.model.MaterialPackageGroups
import app.effects.BLPackageCategoryUI
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

internal class DynamicMaterialPanelCombiner(
    private val viewModel: EditorViewModel
) : suspend (FlowCollector<DynamicMaterialPanelUiState>, Array<Any?>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(
        collector: FlowCollector<DynamicMaterialPanelUiState>,
        cs: Array<Any?>
    ) {
        // 使用索引访问数组元素
        val effectPackages = cs[0] as List<MaterialPackageGroups>
        val errorMessage = cs[1] as String?
        val selectedEffectCategory = cs[2] as String
        val currentSelection = cs[3] as SelectedPackageInfo?
        val applyingPackageId = cs[4] as String?
        val failedPackageIds = cs[5] as Set<String>

        val effectState: DynamicMaterialPanelUiState = when {
            // The error message only matters when no groups arrived; with groups present it is
            // ignored.
            effectPackages.isEmpty() -> {
                if (errorMessage != null) {
                    DynamicMaterialPanelErrorState(errorMessage)
                } else {
                    DynamicMaterialPanelEmptyState
                }
            }

            else -> {
                val mapper: MaterialInfoMapper = MaterialInfoMapper
                val currentSelectedId = currentSelection?.id
                // A blank category falls back to the first group's id, so groups "a" and "b" with
                // category "" show "a" as selected.
                val actualSelectedCategory =
                    selectedEffectCategory.takeIf { it.isNotEmpty() } ?: effectPackages.firstOrNull()?.id.orEmpty()

                val packageCategories = effectPackages.map { group ->
                    BLPackageCategoryUI(
                        id = group.id,
                        name = group.title,
                        packages = if (group.id == actualSelectedCategory) {
                            // Only the selected category maps its packages; every other group gets
                            // an empty list, so a category switch needs a new snapshot to fill it.
                            group.packages.map { pkg ->
                                val status = when {
                                    currentSelectedId == pkg.id -> ResourceInstallationStatus.INSTALLED
                                    applyingPackageId == pkg.id -> ResourceInstallationStatus.INSTALLING
                                    failedPackageIds.contains(pkg.id) -> ResourceInstallationStatus.FAILED
                                    else -> ResourceInstallationStatus.NOT_INSTALLED
                                }
                                mapper.toResourceInfo(
                                    packageState = pkg,
                                    currentSelectedId = currentSelectedId,
                                    status = status
                                )
                            }
                        } else {
                            emptyList()
                        },
                        isSelected = group.id == actualSelectedCategory
                    )
                }

                val updatedSelection = when {
                    // While any package is applying, the selection is rebuilt with the same id and
                    // false as its second argument; a null selection stays null.
                    applyingPackageId != null -> currentSelection?.let { SelectedPackageInfo(it.id, false) }
                    else -> currentSelection
                }

                Selection(packageCategories, updatedSelection)
            }
        }
        collector.emit(effectState)
    }
}
