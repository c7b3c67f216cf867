package Y0

import ai.cyvevia.video.editor.AppliedEffect
import ai.cyvevia.video.editor.effect.model.EffectPackageUI

import effects.LocalEffectPackage

import app.rewardvideo.FontListProvider

import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

/**
 * Arguments to EffectPackageUI are positional, so their order must follow its constructor.
 */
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
            // The order of the branches sets precedence: the applied effect wins over one in
            // progress, which wins over a recorded failure. Only a match on the applied effect
            // returns true. A null currentEffect never matches.
            return when {
                currentEffect?.id == packageId -> true to ResourceInstallationStatus.INSTALLED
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
        return EffectPackageUI(
            local.id,
            local.name,
            null,
            local.folderName,
            local.imgUrl,
            isSelected,
            local.effectType,
            isInstalled,
            local.adType,
            local.videoId,
            local.imgUrl,
            installationStatus,
            local.resourceType,
            local.superEffectTip
        )
    }
}
