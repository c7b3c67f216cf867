/*
 * Implements one flow collector that handles each emitted value according to a case number fixed
 * at construction. Both the value and the target are cast to the types that case expects, so the
 * number and the target must match; a mismatched pair throws a ClassCastException inside emit.
 * Depending on the case, the target's state flows are written, a fragment's UI is updated, work is
 * launched on a view model's scope, or analytics actions are sent. Any case number not listed
 * falls to the cache-merging branch at the end.
 */
package app.collect

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.editor.ErrorUiState
import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.preset.PresetPanelImportViewModel
import ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment
import ai.cyvevia.video.editor.superresolution.SuperResolutionPicViewModel
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.home.HomeViewModel
import ai.cyvevia.video.home.notice.NoticeViewModel
import ai.cyvevia.video.initialize.InitializeProjectViewModel
import ai.cyvevia.video.playground.BasePlaygroundFragment
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import androidx.lifecycle.viewModelScope
import app.cyvevia.action.LoadingDialog
import app.cyvevia.util.CommonUtils
import app.data.entity.ImportPresetEntity
import app.editor.timeline.PresetItemType
import app.editor.timeline.PresetItemUIData
import app.timeline2.NativeProject
import app.evnolia.EditorHelper
import app.user.AccountSession
import app.util.CommonHelpers
import us.renbenix.pgops.cache.OpsCacheManager
import com.renbenix.cyvevia.util.extensions.ToastUtils as CyveviaToast
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import log.AppLogger
import us.renbenix.pgcollect.config.Config
import us.renbenix.pgcollect.config.NetworkResponse
import java.io.File
import kotlin.math.roundToInt

/**
 * Flow collector whose behaviour is chosen by [caseIndex]; [target] is the object each case works on.
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "RedundantSuspendModifier")
class StateCollector(val target: Any, val caseIndex: Int) :
    kotlinx.coroutines.flow.FlowCollector<Any?> {

    /**
     * Runs on the collecting coroutine and handles exactly one emission per call; cases 7 and 14
     * return early when the value is null.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // The upload strategy from the response's config is stored on EventReporter first, so
            // the upload call receives the value just assigned; data that is not a Config throws
            // here.
            0 -> {
                value as NetworkResponse<*>
                EventReporter.strategy = (value.data as Config).uploadStrategy
                EventReporter.upload(target as String, EventReporter.strategy)
            }

            // Turns imported preset entities into UI items and appends only those whose id is not
            // already among the loader's presets.
            4 -> {
                val viewModel = target as PresetPanelImportViewModel
                val presetLoader = viewModel.presetLoader
                val list = (value as List<ImportPresetEntity>).mapNotNull {
                    try {
                        // A null jsonContent is parsed as an empty string; a parse failure or a
                        // null result throws, and the catch below drops that entity.
                        val json =
                            viewModel.jsonAdapter.fromJson(it.jsonContent ?: "")!!.base
                        // The minimum frame count is the shortest time multiplied by the saved
                        // fps, e.g. 0.5 × 30 = 15 frames; 0.01 × 30 = 0.3 rounds to 0 and is
                        // raised to 1. A missing key_fps entry also throws inside the try, so that
                        // entity is dropped.
                        val originDuration = json.shortestTime.toFloat() *
                                (viewModel.savedStateHandle.get<Any>("key_fps")!! as Number).toFloat()
                        val url = json.previewResource.url
                        PresetItemUIData(
                            url = url,
                            minFrameCount = originDuration.roundToInt()
                                .let { if (it < 1) 1 else it },
                            type = PresetItemType.IMPORTED,
                            isFreeLimit = (it.price > 0),
                            id = it.id,
                            name = it.name,
                            imageUrl = it.cover,
                            isNew = !it.used,
                        )
                    } catch (e: Exception) {
                        // The failure is recorded and only this entity is skipped, so one bad
                        // entry does not abort the whole list.
                        AppLogger.getInstance().recordException(e)
                        null
                    }
                }.filter {
                    // Duplicates are checked against presets.value, but the append writes
                    // presetsFlow.value; repeated ids within the new list itself are not removed.
                    val itemId = it.id
                    presetLoader.presets.value.find { it.id == itemId } == null
                }
                // A new list is assigned instead of mutating the old one, so the state flow sees a
                // changed value.
                presetLoader.presetsFlow.value = presetLoader.presetsFlow.value + list
            }

            // Drives the render progress dialog and the render analytics events from the output
            // status.
            6 -> {
                val status = value as OutputStatus
                val fragment = target as SuperPicResolutionFragment
                when (status) {
                    is OutputStatusLoading -> {
                        // Loading sends two render events, one for the super action and one for
                        // tool use.
                        CommonHelpers.sendCustomAction(
                            "super_action",
                            GenSuperAction.SubElementId.NO_USE.value,
                            null,
                            GenSuperAction.Action.RENDER_CLICK.value,
                            "custom_action",
                        )
                        CommonHelpers.sendCustomAction(
                            "tool_use_action",
                            GenToolUseAction.SubElementId.SUPER.value,
                            GenToolUseAction.ContentId.NO_USE.value,
                            GenToolUseAction.Action.RENDERING.value,
                            "custom_action",
                        )
                    }

                    is OutputStatusIdle -> {}

                    is OutputStatusSaved -> {
                        // Saved only dismisses the dialog; the ?. call does nothing if no dialog
                        // was created.
                        fragment.progressDialog?.dismiss()
                    }

                    is OutputStatusStarted -> {
                        // Started stores the new dialog on the fragment so that later Saved or
                        // Success statuses can dismiss it; requireContext throws if the fragment
                        // is not attached.
                        val dialog = LoadingDialog(fragment.requireContext())
                        fragment.progressDialog = dialog
                        dialog.show()
                    }

                    is SuccessStatus -> {
                        // Success dismisses the dialog, shows the view model's bitmap, then sends
                        // the two success events.
                        fragment.progressDialog?.dismiss()
                        fragment.binding.superImage.setImageBitmap(fragment.viewModel.bitmap)
                        CommonHelpers.sendCustomAction(
                            "super_action",
                            GenSuperAction.SubElementId.NO_USE.value,
                            null,
                            GenSuperAction.Action.RENDER_SUC.value,
                            "custom_action",
                        )
                        CommonHelpers.sendCustomAction(
                            "tool_use_action",
                            GenToolUseAction.SubElementId.SUPER.value,
                            GenToolUseAction.ContentId.NO_USE.value,
                            GenToolUseAction.Action.RENDERING_SUCCESS.value,
                            "custom_action",
                        )
                    }
                }
            }

            7 -> {
                // A null type ends emit without processing.
                val type = value as SuperResolutionType? ?: return
                val viewModel = target as SuperResolutionPicViewModel
                // Only ResolutionX4 selects 4K; every other type passes false.
                val is4k = type == SuperResolutionType.ResolutionX4
                // picInfo is read before launching, so a missing picture throws here in the
                // collector rather than inside the launched coroutine.
                val item = viewModel.picInfo ?: throw IllegalArgumentException(
                    "picInfo is null"
                )
                // Processing runs in a new coroutine on the view model's scope, so emit returns
                // without waiting for it.
                viewModel.viewModelScope.launch {
                    viewModel.processPic(
                        is4k = is4k,
                        item = item,
                    )
                }
            }

            9 -> {
                val viewModel = target as HomeViewModel
                // A thumbnail is requested only when resolveMediaKey returns a pair.
                viewModel.mediaExplorer.resolveMediaKey(value as String)?.let {
                    viewModel.mediaExplorer.getThumbnail(it.first, it.second)
                }
            }

            // Replaces the whole notices list with the emitted one.
            10 -> {
                (target as NoticeViewModel).mutableNotices.value = value as List<Nothing>
            }

            12 -> {
                // A null project or path skips the directory step, but a null project is still
                // published below.
                val project = value as NativeProject?
                project?.path?.apply {
                    // The directory is the project path resolved under workingDir in the app's
                    // files directory, e.g. path p gives filesDir/workingDir/p.
                    val projectDir = File(
                        CommonUtils.getAppInstance().filesDir.absolutePath + "/workingDir",
                        this
                    )
                    if (!projectDir.exists()) {
                        // mkdirs also creates missing parents; its result is not checked.
                        projectDir.mkdirs()
                    }
                }
                (target as InitializeProjectViewModel).mutableResult.update { project }
            }

            // The emitted value is ignored; every emission restores the session and then queries
            // VIP status, in that order.
            13 -> {
                AccountSession.restoreSession()
                EditorHelper.queryUserVipStatus()
            }

            14 -> {
                // A null error ends emit with no toast and no clearing.
                val error = value as ErrorUiState? ?: return
                val text = error.message
                val fragment = target as BasePlaygroundFragment
                // Every level shows the message as the same toast.
                when (error.level) {
                    ErrorLevel.LOW -> CyveviaToast.toast(fragment.requireContext(), text)
                    ErrorLevel.MEDIUM -> CyveviaToast.toast(fragment.requireContext(), text)
                    ErrorLevel.HIGH, ErrorLevel.CRITICAL, ErrorLevel.FATAL -> CyveviaToast.toast(fragment.requireContext(), text)
                }
                // The error is cleared only after the toast is shown, and only for non-null
                // errors.
                fragment.viewModel.mutableError.update { null }
            }

            15 -> {
                // Submit is enabled for any non-empty query, including whitespace-only text.
                val query = value as String
                (target as QueryTemplateDialog).binding.submit.isEnabled = query.isNotEmpty()
            }

            else -> {
                // Any other case number merges the emitted map into the cached versions. putAll
                // overwrites existing keys without moving them in the LinkedHashMap order, and new
                // keys are added at the end.
                val map = value as Map<*, *>
                ((target as OpsCacheManager).cachedVersions as LinkedHashMap<Any?, Any?>).putAll(map)
            }
        }
        return Unit
    }
}
