/*
 * Immutable display state for one font package, carrying its install status and font type along
 * with VIP and selection flags.
 */
package app.font.ui

import us.renbenix.cyvevia.repository.font.FileFontType
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

data class FontPackageUI(
    val icon: String?,
    val name: String,
    val key: String,
    val status: ResourceInstallationStatus,
    val type: FileFontType,
    val isVip: Boolean,
    val isSelected: Boolean
)
