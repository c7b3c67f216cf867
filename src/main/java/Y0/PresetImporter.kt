/*
 * Queries and imports presets through the cloud repository and turns each Result into an
 * ImportPresetResult. importAndReport imports and, on success, sends a save custom action.
 * toImportResult maps success, failure and the optional pre-check onto Completed,
 * ExistingPresetResult, RepetitivePresetResult, NeedLoginResult or ImportFailure. importPreset
 * chains the two with the pre-check on, while ImportPresetLambda calls fetchPresetInfo and
 * toImportResult itself.
 */
package Y0

import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.editor.preset.model.Completed
import ai.cyvevia.video.editor.preset.model.ExistingPresetResult
import ai.cyvevia.video.editor.preset.model.ImportPresetResult
import ai.cyvevia.video.editor.preset.model.RepetitivePresetResult
import ai.cyvevia.video.template.ImportChannel
import ai.video.cyvevia.api.preset.data.PresetResponse
import cloud.rendalia.CloudRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import app.editor.timeline.ImportFailure
import app.editor.timeline.NeedLoginResult
import app.user.AccountSession
import app.util.CommonHelpers
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason

class PresetImporter(
    val presetApi: CloudRepositoryImpl,
    val presetService: CoroutineDispatcher
) {

    suspend fun importAndReport(
        assetServerId: String,
        effectId: String,
        importChannel: ImportChannel?
    ): Result<PresetResponse> {
        // The Result is returned as it came, and also only adds the reporting side effect.
        return presetApi.importPreset(
            assetServerId,
            effectId
        ).also {
            if (it.isSuccess) {
                // The sub-element id comes from the channel's beGenInputAction. It falls back to
                // NO_USE when the channel or that value is null.
                CommonHelpers.sendCustomAction(
                    "input_action",
                    (importChannel?.beGenInputAction
                        ?: GenInputAction.SubElementId.NO_USE).value,
                    assetServerId,
                    GenInputAction.Action.SAVE.value,
                    "custom_action"
                )
            }
        }
    }

    /** Downloads preset [assetServerId] and gives the pre-checked import result. */
    suspend fun importPreset(assetServerId: String, effectId: String): ImportPresetResult =
        toImportResult(assetServerId, effectId, importAndReport(assetServerId, effectId, null), true)

    suspend fun fetchPresetInfo(
        assetServerId: String,
        effectId: String
    ): Result<PresetResponse> =
        presetApi.queryPreset(
            assetServerId,
            effectId
        )

    fun toImportResult(
        assetServerId: String,
        effectId: String,
        resource: Result<PresetResponse>,
        preCheck: Boolean
    ): ImportPresetResult {
        return when {
            resource.isSuccess -> {
                // A success carrying null data is still turned into ImportFailure.
                val data = resource.getOrNull() ?: return ImportFailure(
                    Throwable("Return data exception")
                )

                // The view flag gates both rejections, so a preset whose view is false always
                // passes the pre-check as Completed.
                val available = data.view

                // The pre-check rejects presets owned by the current user or already imported from the same source
                if (preCheck) {
                    val currPlayer = AccountSession.getAccount()?.data?.userId

                    // Two null ids would compare equal, so the non-empty test stops a missing
                    // account id from matching. For example, userID "u1", account "u1" and view
                    // true give ExistingPresetResult.
                    if (data.userID == currPlayer
                        && currPlayer?.isNotEmpty() == true
                        && available
                    ) {
                        ExistingPresetResult(
                            data,
                            ImportFailedException(ImportFailedReason.EXISTING.msg)
                        )
                    } else if (assetServerId == data.sourceID && available) {
                        // This is reached when assetServerId equals the returned sourceID while
                        // view is true. Ownership is tested first, so a preset matching both
                        // yields ExistingPresetResult.
                        RepetitivePresetResult(
                            data,
                            ImportFailedException(ImportFailedReason.EXISTING.msg)
                        )
                    } else {
                        Completed(data)
                    }

                } else {
                    Completed(data)
                }
            }

            resource.isFailure -> {
                val error = resource.exceptionOrNull()

                // A login need is recognised only when the error message equals NEED_LOGIN.msg
                // exactly. Any other error, or a null one, becomes ImportFailure.
                if (error?.message == ImportFailedReason.NEED_LOGIN.msg) {
                    NeedLoginResult(assetServerId, effectId)
                } else {
                    ImportFailure(error ?: Throwable("Unknown error"))
                }
            }

            else -> {
                // A Result is always either success or failure, so this branch only completes the
                // when expression.
                ImportFailure(Throwable("Unknown result state"))
            }
        }
    }

    /**
     * The preset panel's start hook (PresetPanelViewModel's init). Nothing in the tree says what it
     * watched, and no caller reads anything from it, so it does nothing.
     */
    fun observeIndex(defaultCameraParams: Any?) = Unit
}
