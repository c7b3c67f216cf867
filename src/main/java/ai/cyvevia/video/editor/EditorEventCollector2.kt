/*
 * Turns values collected from editor flows into updates on an EditorFragment, and the
 * constructor's kind decides how each emitted value is cast and handled: 0 is export progress, 1
 * is output status, 2 is remapped time, 3 is error state, 4 is the main UI state, 5 is a
 * screenshot result, and any other kind is a layer id to check for a stale composition. For output
 * status, the view model's outputTypeState picks the surface: the container's loading view for
 * Project, exportRenderDialog for EvnoLiaInterpolation, and previewRenderDialog for the rest. The
 * type must therefore stay the same from Started through Idle, Saved or Success, or progress and
 * dismissal reach a different surface. The Idle, Saved and non-null Success branches call
 * resetOutputStatus after closing their surface. ExportCompleteCollector is launched after a
 * project export to read the free-export count again.
 */
package ai.cyvevia.video.editor

import app.dispatch2.ViewAction
import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.project_basic.project_status
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.output.OutputLoadingView
import ai.cyvevia.video.output.ShareFragment
import ai.cyvevia.video.output.ShareVideoInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidgetModule.CyveviaImageView
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.util.CommonUtils
import app.cyvevia.action.DoubleButtonDialog
import app.dispatch2.MultiActionFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.timeline2.CompositionLayer

/**
 * One instance serves one flow, and kind is fixed at construction, so a flow whose values do not
 * match the kind fails at the cast in emit with a ClassCastException.
 */
class EditorEventCollector2(
    val fragment: EditorFragment,
    val kind: Int
) : FlowCollector<Any?> {
    /**
     * Runs in the collecting coroutine's context. The branches touch views and call
     * requireContext, so collection needs the main thread and an attached fragment, or
     * requireContext throws IllegalStateException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Progress is passed on unchanged, with no range check.
                val progress = value as Int
                val container = fragment.colorPanelHolder
                // Progress goes to where the running output is shown: the loading view inside the
                // container for Project, the export dialog for EvnoLiaInterpolation, and the
                // preview dialog for every other type.
                if (fragment.editorViewModel.outputTypeState.value ==
                    OutputType.Project
                ) {
                    (container.childView as? OutputLoadingView)?.setProgress(progress)
                } else if (fragment.editorViewModel.outputTypeState.value == OutputType.EvnoLiaInterpolation) {
                    // If the dialog has not been created yet, the safe call drops this progress
                    // value with no error.
                    fragment.exportRenderDialog?.updateProgress(progress)
                } else {
                    fragment.previewRenderDialog?.updateProgress(progress)
                }
            }

            1 -> {
                // Only the status subtypes matched below are handled. Loading is matched on
                // purpose and does nothing.
                val status = value as OutputStatus
                val viewModel = fragment.editorViewModel
                val container = fragment.colorPanelHolder
                val currentStatus = viewModel.outputStatusFlow.value.toString()
                when (status) {
                    is OutputStatusLoading -> {
                        // 加载中无需处理
                    }

                    is OutputStatusStarted -> {
                        // Started only opens a surface. For Composition and Gif, a new preview
                        // dialog is built only when none exists or the last one is hidden, so a
                        // repeated Started status does not stack dialogs.
                        when (fragment.editorViewModel.outputTypeState.value) {
                            OutputType.Composition -> {
                                val dialog = fragment.previewRenderDialog
                                if (dialog == null || !dialog.isShowing) {
                                    val dialogRenderLoading = DialogRenderLoading(
                                        fragment.requireContext(),
                                        fragment.viewLifecycleOwner,
                                        EditorActionDispatcher(
                                            fragment,
                                            15
                                        ), true
                                    )
                                    // Stored before show, so later progress (kind 0) and the Idle,
                                    // Saved and Success statuses reach this same dialog through
                                    // previewRenderDialog.
                                    fragment.previewRenderDialog = dialogRenderLoading
                                    dialogRenderLoading.show()
                                }
                            }

                            // Same steps as Composition. Gif shares previewRenderDialog, so a
                            // preview dialog still showing from either type is reused.
                            OutputType.Gif -> {
                                val dialog = fragment.previewRenderDialog
                                if (dialog == null || !dialog.isShowing) {
                                    val dialogRenderLoading = DialogRenderLoading(
                                        fragment.requireContext(),
                                        fragment.viewLifecycleOwner,
                                        EditorActionDispatcher(
                                            fragment,
                                            15
                                        ), true
                                    )
                                    fragment.previewRenderDialog = dialogRenderLoading
                                    dialogRenderLoading.show()
                                }
                            }

                            OutputType.Project -> {
                                // A Project export shows its loading view inside colorPanelHolder
                                // instead of a dialog. Kind 0 progress then looks for an
                                // OutputLoadingView as the container's childView.
                                container.attachViewToContainer()
                                // On start, two reports are sent: the project status and the
                                // project-layers status, each with its own export value.
                                viewModel.reportProjectStatus(project_status.project_status_start_export)
                                viewModel.reportProjectLayersStatus(ai.cyvevia.video.collect.gen.project_layers_usage.project_status.project_status_export_click)
                            }

                            OutputType.EvnoLiaInterpolation -> {
                                val dialog = fragment.exportRenderDialog
                                if (dialog == null || !dialog.isShowing) {
                                    // Unlike the preview dialogs, this one is built with an
                                    // EditorFragmentAction, and its loading text is replaced
                                    // before show.
                                    val dialogRenderLoading = DialogRenderLoading(
                                        fragment.requireContext(),
                                        fragment.viewLifecycleOwner,
                                        EditorFragmentAction(fragment, 16), true
                                    )
                                    // Stored so that progress and the Idle, Saved and Success
                                    // statuses of this type dismiss the same dialog.
                                    fragment.exportRenderDialog = dialogRenderLoading
                                    val string =
                                        ContextUtils.getStringRes(
                                            R.string.str_generating_video,
                                            fragment.requireContext()
                                        )
                                    dialogRenderLoading.binding.loadingText.text = string
                                    dialogRenderLoading.show()
                                }
                            }
                        }
                    }

                    is OutputStatusIdle -> {
                        // EvnoLiaInterpolation owns a dialog. Project closes through the
                        // container, and other types close the preview dialog.
                        if (fragment.editorViewModel.outputTypeState.value == OutputType.EvnoLiaInterpolation) {
                            fragment.exportRenderDialog?.dismiss()
                        } else if (fragment.editorViewModel.outputTypeState.value == OutputType.Project) {
                            container.notifyViewAttached()
                        } else {
                            fragment.previewRenderDialog?.dismiss()
                        }
                        // The reset runs for every output type, after the matching surface is
                        // closed.
                        viewModel.resetOutputStatus()
                    }

                    is OutputStatusSaved -> {
                        // For EvnoLiaInterpolation, the export dialog is closed and a
                        // single-button dialog is shown with the edit-failed title and the
                        // time-remap failure text.
                        if (fragment.editorViewModel.outputTypeState.value == OutputType.EvnoLiaInterpolation) {
                            fragment.exportRenderDialog?.dismiss()
                            // The dialog strings are read through the application instance, not
                            // the fragment context.
                            val dialogInfo = DialogInfo2(
                                ContextUtils.getStringRes(R.string.str_edit_failed, CommonUtils.getAppInstance()),
                                ContextUtils.getStringRes(R.string.str_generate_time_remap_video_fail_content, CommonUtils.getAppInstance()),
                                positiveText = ContextUtils.getStringRes(
                                    com.renbenix.cyvevia.uiwidget.R.string.confirm,
                                    CommonUtils.getAppInstance()
                                ),
                            )
                            // The dialog info travels in the fragment's arguments under the key
                            // p_dialog_info.
                            val dialogFragment = SingleOperationDialogFragment().apply {
                                arguments = bundleOf("p_dialog_info" to dialogInfo)
                            }
                            val presenter = DialogFragmentPresenter(fragment.requireActivity())
                            // The presenter is added as an observer of the fragment's lifecycle,
                            // then shows the dialog under the tag gen_time_remap_for_interpolate.
                            fragment.lifecycle.addObserver(presenter)
                             presenter.showDialog(
                                dialogFragment,
                                "gen_time_remap_for_interpolate"
                            )
                        } else if (fragment.editorViewModel.outputTypeState.value == OutputType.Project) {

                            container.notifyViewAttached()
                        } else {
                            fragment.previewRenderDialog?.dismiss()
                        }
                        // For all three output types the status is reset and the export_failed
                        // toast follows, so EvnoLiaInterpolation gets both the dialog and the
                        // toast.
                        viewModel.resetOutputStatus()
                        ToastUtils.showToast(
                            fragment.requireContext(),
                            fragment.requireContext().getString(R.string.export_failed)
                        )
                    }

                    is SuccessStatus -> {
                        // A null or non-String result leaves this status unhandled: no surface is
                        // closed and resetOutputStatus is not called.
                        val resultPath = status.result as? String
                        if (resultPath != null) {
                            if (fragment.editorViewModel.outputTypeState.value == OutputType.Project) {
                                // The share page needs sourceUri. Without it the loading view
                                // stays attached, and only the reset and the count refresh below
                                // run.
                                val uri = viewModel.sourceUri
                                if (uri != null) {
                                    // The size is read here for the share info. The cover save is
                                    // launched in viewModelScope, so it is not cancelled when the
                                    // fragment's view goes.
                                    val projectSize = viewModel.getProjectSize()
                                    viewModel.viewModelScope.launch(
                                        block = { ProjectCoverSaveLambda(
                                            viewModel,
                                            null
                                        )() }
                                    )
                                    val shareFragment = ShareFragment()
                                    val shareVideoInfo = ShareVideoInfo(
                                        projectSize.width,
                                        projectSize.height,
                                        uri
                                    )
                                    val args = Bundle()
                                    args.putParcelable(
                                        "super_resolution_share_video_info",
                                        shareVideoInfo
                                    )
                                    // isAudioMuted is read as the export_count_consumed flag and
                                    // then cleared, so the share page gets the value once and the
                                    // next export starts from false.
                                    val count = viewModel.isAudioMuted
                                    viewModel.isAudioMuted = false
                                    args.putBoolean("export_count_consumed", count)
                                    shareFragment.setArguments(args)
                                    (fragment.requireActivity() as MainActivity).replaceFragment(
                                        shareFragment,
                                        "shareFragment"
                                    )
                                    // The export panel mask is hidden before the loading view is
                                    // detached.
                                    fragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.ExportPanel)
                                    (container.childView as? OutputLoadingView)?.let {
                                        // Any open cancel dialog on the loading view is closed and
                                        // its reference dropped, so it does not outlive the view.
                                        it.cancelDialog?.dismiss()
                                        it.cancelDialog = null
                                    }
                                    // The exporting screen goes as well: a return from the share page shows the editor.
                                    container.notifyViewAttached()
                                }
                                // Runs whether or not sourceUri was present.
                                viewModel.resetOutputStatus()
                                // The count refresh runs on Main in the view lifecycle scope. The
                                // null second argument is not used by ExportCompleteCollector.
                                fragment.viewLifecycleScope.launch(
                                    Dispatchers.Main,
                                    block = ExportCompleteCollector(fragment, null)
                                )
                            } else {
                                val exportType = fragment.editorViewModel.outputTypeState.value
                                // Gif only closes the preview dialog. EvnoLiaInterpolation closes
                                // the export dialog and opens the result. Composition and any
                                // other type close the preview dialog and show the success toast.
                                when (exportType) {
                                    OutputType.Gif -> {
                                        fragment.previewRenderDialog?.dismiss()
                                    }
                                    OutputType.EvnoLiaInterpolation -> {
                                        fragment.exportRenderDialog?.dismiss()
                                        // The status's result path is handed to openInterpolation
                                        // after the dialog is dismissed.
                                        fragment.openInterpolation(resultPath)
                                    }
                                    else -> {
                                        fragment.previewRenderDialog?.dismiss()
                                        ToastUtils.showToast(
                                            fragment.requireContext(),
                                            ContextUtils.getStringRes(
                                                R.string.toast_prerender_success,
                                                fragment.requireContext()
                                            )
                                        )
                                    }
                                }

                                viewModel.resetOutputStatus()
                            }
                        }
                    }
                }
            }

            2 -> {
                // The remapped time is written only when the evnoLiaHolder's current child is a
                // TimeRemappingView. Otherwise the value is dropped.
                val time = value as Int
                (fragment.evnoLiaHolder.childView as? TimeRemappingView)?.let {
                    it.mappingTime = time
                    // The label shows the same value that is stored in mappingTime, formatted by
                    // the view's formatTime.
                    it.timeRemappingBinding.textMappingTime.text = it.formatTime(time)
                }
            }

            3 -> {
                // A null value means no pending error. A non-null error is shown as a toast and
                // the flow is then set back to null, so the same error is not shown again.
                val uiState = value as ErrorUiState?
                if (uiState != null) {
                    val message = uiState.message
                    // All five levels currently end in the same toast with the message; only the
                    // grouping differs.
                    when (uiState.level) {
                        ErrorLevel.LOW, ErrorLevel.MEDIUM -> {
                            // 处理低级别和中级别消息，例如显示Toast
                            ToastUtils.showToast(fragment.requireContext(), message)
                        }

                        ErrorLevel.HIGH, ErrorLevel.CRITICAL, ErrorLevel.FATAL -> {
                            // 处理高级别消息
                            ToastUtils.showToast(fragment.requireContext(), message)
                        }
                    }

                    // 更新状态为 null
                    fragment.editorViewModel.errorFlow.update { null }
                }
            }

            4 -> {
                // Each MainUiState sets the empty-state layout, the export button, the play
                // controls, the preview-level icon and audio playback together.
                val state = value as MainUiState
                val playingStatus = state.isPlaying
                val videoPlayerState = state.videoPlayerState

                state.toString()
                videoPlayerState.toString()
                when (videoPlayerState) {
                    // Nothing shows the empty state without a replace button, ResourceNotFound
                    // also shows the replace button, and any other state hides the whole layout.
                    VideoPlayerState.Nothing -> {
                        fragment.binding.emptyStateLayout.visibility = View.VISIBLE
                        fragment.binding.replaceResourceButton.visibility = View.GONE
                        fragment.binding.emptyStateTitle.text = fragment.getString(R.string.player_no_content)
                        fragment.binding.emptyStateSubtitle.text =
                            fragment.getString(R.string.player_please_add_resource)

                    }

                    VideoPlayerState.ResourceNotFound -> {
                        fragment.binding.emptyStateLayout.visibility = View.VISIBLE
                        fragment.binding.replaceResourceButton.visibility = View.VISIBLE
                        fragment.binding.emptyStateTitle.text =
                            fragment.getString(R.string.player_resource_lost)
                        fragment.binding.emptyStateSubtitle.text =
                            fragment.getString(R.string.player_please_replace_resource)
                    }

                    else -> {
                        fragment.binding.emptyStateLayout.visibility = View.GONE
                    }
                }
                val exportEnable = state.exportEnable
                // The export button follows exportEnable alone, separate from the player state.
                fragment.binding.exportButton.isEnabled = exportEnable
                val bv = fragment.binding.playOperationView
                val disableAlpha = bv.disabledAlpha
                val enabledAlpha = bv.enabledAlpha
                val labelContainer = bv.viewsById[bv.labelContainerId] as View
                val playButton = bv.findImageView(bv.playButtonId)
                // The play button's parent is cast to ViewGroup so that status can switch its
                // clickability together with the button.
                val parent = playButton.parent as ViewGroup
                // Enables or disables the play controls for this player state before the play icon
                // is chosen.
                status(videoPlayerState, playButton, parent, labelContainer, disableAlpha, enabledAlpha)
                // The icon follows isPlaying even when status has just disabled the button.
                if (playingStatus) {
                    playButton.setImageResource(R.drawable.icon_play_on)
                } else {
                    playButton.setImageResource(R.drawable.icon_play_pause)
                }

                val resolutionButton =
                    bv.findImageView(bv.resolutionButtonId)
                // Each of the four preview levels maps to its own icon.
                when (state.previewLevel) {
                    PreviewLevel.Full -> {
                        resolutionButton.setImageResource(R.drawable.icon_editor_preview_full)
                    }

                    PreviewLevel.Half -> {
                        resolutionButton.setImageResource(R.drawable.icon_editor_preview_half)
                    }

                    PreviewLevel.Quarter -> {
                        resolutionButton.setImageResource(R.drawable.icon_editor_preview_quarter)
                    }

                    PreviewLevel.OneEighth -> {
                        resolutionButton.setImageResource(R.drawable.icon_editor_preview_eighth)
                    }
                }
                // The preview level can't be changed while playing, because both the button and
                // its parent stop taking clicks.
                resolutionButton.isEnabled = !playingStatus
                (resolutionButton.parent as ViewGroup).setClickable(!playingStatus)
                // Every emitted state runs one of these two calls, so both must tolerate being
                // called again with the same playing value.
                if (playingStatus) {
                    fragment.editorViewModel.exportAudioPcm()
                } else {
                    fragment.editorViewModel.audioPcmPlayer.stop()
                }
            }

            5 -> {
                // A null result is ignored. A successful result shows the bitmap, or hides the
                // image when there is none.
                val screenshotResult = value as ScreenshotResult?
                if (screenshotResult != null) {
                    if (screenshotResult.result) {
                        val bitmap = screenshotResult.bitmap
                        if (bitmap == null) {
                            fragment.binding.screenshotImage.visibility = View.GONE
                        } else {
                            fragment.binding.screenshotImage.visibility = View.VISIBLE
                            fragment.binding.screenshotImage.setImageBitmap(bitmap)
                        }
                    } else {
                        // A failed result hides a visible screenshot through DelayedPanelHider in
                        // the view lifecycle scope, and does nothing when the screenshot is
                        // already hidden.
                        if (fragment.binding.screenshotImage.visibility == View.VISIBLE) {
                            fragment.viewLifecycleScope.launch(
                                block = { DelayedPanelHider(fragment).hide() }
                            )
                        }
                    }
                }
            }
            else -> {
                // The re-prerender dialog is shown only when all of these hold: the composition is
                // stale, the layer is the current layer, the layer is a locked CompositionLayer, and
                // the preference is true. The preference defaults to true.
                val layerId = value as String?
                if (layerId != null) {
                    val viewModel = fragment.editorViewModel
                    // Only a stale composition that is also the currently selected layer can lead
                    // to the dialog.
                    if (viewModel.isCompositionStale(layerId)) {
                        val layer = viewModel.currentLayer
                        if (layer?.guid == layerId) {
                            // currentSource may be null, and the found layer is cast with as?, so
                            // either case reads as not locked below.
                            val draftSource = viewModel.projectEditingRepository.currentSource()
                            val targetCompSource = draftSource?.findLayer(layerId) as? CompositionLayer
                            // A missing layer, or a layer that is not a CompositionLayer, counts as
                            // not locked.
                            if (targetCompSource?.isLocked ?: false) {
                                val context = fragment.requireContext()
                                if (AppPreferences.getBoolean2("key_show_dialog_prerender", true)) {
                                    // The dialog's confirm action is a ViewAction built from 14,
                                    // the fragment and the layer id; the other optional slots are
                                    // passed null or 0.
                                    DoubleButtonDialog(
                                        context,
                                        ContextUtils.getStringRes(R.string.dialog_reprerender_title, context),
                                        ContextUtils.getStringRes(R.string.dialog_reprerender_content, context),
                                        null, null, ViewAction(
                                            14,
                                            fragment,
                                            layerId
                                        ),
                                        null, null, 0
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing and ResourceNotFound disable the play button, its parent's clicks and the label
     * container, and dim the label container to disabledAlpha. Any other state turns all of these
     * back on at enabledAlpha. It runs for every UI state, so it both sets and clears.
     */
    private fun status(
        videoPlayerState: VideoPlayerState,
        playButton: CyveviaImageView,
        parent: ViewGroup,
        labelContainer: View,
        disableAlpha: Float,
        enabledAlpha: Float
    ) {
        when (videoPlayerState) {
            VideoPlayerState.Nothing, VideoPlayerState.ResourceNotFound -> {
                playButton.isEnabled = false
                parent.setClickable(false)
                labelContainer.isEnabled = false
                labelContainer.setClickable(false)
                labelContainer.alpha = disableAlpha
            }

            else -> {
                playButton.isEnabled = true
                parent.setClickable(true)
                labelContainer.isEnabled = true
                labelContainer.setClickable(true)
                labelContainer.alpha = enabledAlpha
            }
        }
    }
}

/**
 * Runs once a project export has been handed to the share page: the editor's free-export count is
 * read again from the account, which the export may have used up.
 */
class ExportCompleteCollector(
    private val fragment: EditorFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The count is read from AccountSession and assigned to freeExportCount directly; the scope
     * argument is not used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        fragment.editorViewModel.freeExportCount.value = app.user.AccountSession.getAccountCount()
    }
}
