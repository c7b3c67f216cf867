/*
 * Turns a local effect package into an EffectPackageUI; resolveInstallationStatus works out the
 * installed flag and status that toEffectPackageUI then takes as arguments.
 */
package Y0

import app.timeline2.Effect as AppliedEffect
import ai.cyvevia.video.editor.effect.model.EffectPackageUI

import app.model.EffectPackage as LocalEffectPackage

import app.rewardvideo.FontListProvider

import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

class EffectPackageFactory(
    val rewardVideoManager: FontListProvider
) {

    companion object {
        @JvmStatic
        fun resolveInstallationStatus(
            currentEffect: AppliedEffect?,
            progressEffect: String?,
            failedEffects: Set<String>,
            packageId: String
        ): Pair<Boolean, ResourceInstallationStatus> {
            // Checks run in order, so a package that is the current effect counts as INSTALLED
            // even if it is also in progress or in failedEffects. Only that case returns true, and
            // a null currentEffect skips it.
            return when {
                currentEffect?.effectKey == packageId -> true to ResourceInstallationStatus.INSTALLED
                progressEffect == packageId -> false to ResourceInstallationStatus.INSTALLING
                failedEffects.contains(packageId) -> false to ResourceInstallationStatus.FAILED
                else -> false to ResourceInstallationStatus.NOT_INSTALLED
            }
        }
    }

    fun toEffectPackageUI(
        local: LocalEffectPackage,
        isInstalled: Boolean,
        isSelected: Boolean,
        installationStatus: ResourceInstallationStatus
    ): EffectPackageUI {
        // The package's effectKey fills both the first and the fifth arguments, and the third is
        // always null.
        return EffectPackageUI(
            local.effectKey,
            local.iconPath,
            null,
            local.name,
            local.effectKey,
            isSelected,
            local.type,
            isInstalled,
            local.isVip,
            local.clientVersion,
            local.packageKey,
            installationStatus,
            local.effectType,
            local.categoryName
        )
    }
}
