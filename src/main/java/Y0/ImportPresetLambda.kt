/*
 * Imports a shared preset in two stages through PresetImporter. A signed-out user gets
 * NeedLoginResult at once. Otherwise the preset is queried and pre-checked, and only a Completed
 * pre-check leads to the real import, whose outcome is converted again without the pre-check.
 */
package Y0

import ai.cyvevia.video.editor.preset.model.Completed
import ai.cyvevia.video.editor.preset.model.ImportPresetResult
import ai.cyvevia.video.template.ImportChannel
import app.editor.timeline.NeedLoginResult
import app.user.AccountSession

class ImportPresetLambda(
    private val importer: PresetImporter,
    private val assetServerId: String,
    private val effectId: String,
    private val importChannel: ImportChannel?
) {

    suspend operator fun invoke(): ImportPresetResult {

        if (!AccountSession.isSignedIn()) {
            return NeedLoginResult(assetServerId, effectId)
        }

        val presetData = importer.fetchPresetInfo(assetServerId, effectId)
        // The value true turns on the ownership and repeat-import checks. A failed query comes
        // back as ImportFailure or NeedLoginResult and is returned unchanged at the end.
        val presetCheckResult = importer.toImportResult(
            assetServerId,
            effectId,
            presetData,
            true
        )

        // Only import when the pre-check found nothing blocking
        if (presetCheckResult is Completed) {
            val exportResult = importer.importAndReport(assetServerId, effectId, importChannel)
            // The value false skips the pre-check, since it already ran, so any successful import
            // becomes Completed.
            val importResult = importer.toImportResult(
                assetServerId,
                effectId,
                exportResult,
                false
            )
            return importResult
        }

        return presetCheckResult
    }
}
