/*
 * Routes user actions from the effect package list and the layer toolbar into the editor fragment
 * and its view model. The effect callbacks save first when auto-save is on, then replace an
 * effect, apply a package to the selected layer, or download it. The toolbar click handler only
 * records analytics. The long-click handler runs each tool: dialogs, edit modes, media
 * replacement, group navigation and so on. All state is read from `editorFragment.editorViewModel`
 * at call time. Suspend work is launched in `viewModelScope`, so it can keep running after a
 * dialog or the fragment's view closes.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenToolbarPanel
import ai.cyvevia.video.databinding.LayoutAudioVolumAdjustBinding
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.effect.search.EffectSearchDialogFragment
import ai.cyvevia.video.editor.effect.view.IEffectPackageListPanel
import ai.cyvevia.video.editor.main.view.OnLayerLayerToolsBarActionListener
import ai.cyvevia.video.editor.speed.SpeedFunctionsDialog
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.PendingPresenterUtil
import ai.cyvevia.video.playground.particle.ParticleActivity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import adjust.AudioFadeDialog
import adjust.ContextDialog
import adjust.DismissClickListener
import adjust.VolumeSeekBarListener
import ai.cyvevia.video.base.BaseActivity
import app.cyvevia.util.AppUtils
import app.cyvevia.util.ClampUtils
import app.collect.EventReporter
import app.editor.ui.ClickActionListener
import mapper.toLayerModel
import app.timeline2.CompositionLayer
import app.timeline2.VideoContent
import dialogs.WarningDialog
import app.dispatch2.ViewAction
import app.ui.widget.ActionClickListener
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own beyond the fragment. Each handler looks up the view model and
 * `currentLayer` again when it runs, so it always sees the selection as it is at that moment,
 * never a cached one.
 */
class EditorPanelCallbacks(private val editorFragment: EditorFragment) : IEffectPackageListPanel, OnLayerLayerToolsBarActionListener {
    override fun showLoading() {
        // Only delegates to `resetPendingState`. The list panel's loading hook changes nothing
        // else here.
        editorFragment.editorViewModel.resetPendingState()
    }

    override fun hideLoading() {
        // Only delegates to `observeProject`. It is paired with `showLoading` above.
        editorFragment.editorViewModel.observeProject()
    }

    override fun onPackageSelected(model: EffectPackageUI?) {
        // The save runs before the coroutine is launched, so it happens before the package is
        // applied.
        editorFragment.editorViewModel.autoSaveIfEnabled()
        val viewModel = editorFragment.editorViewModel
        viewModel.viewModelScope.launch {
            // A null model still launches a coroutine, but that coroutine does nothing.
            model?.let { SelectEffectPackageLambda(viewModel, it)() }
        }
    }

    override fun onPackageUpdated(targetId: String?, newModel: EffectPackageUI) {
        val subElementId = GenEditPanel.SubElementId.FX
        val action = GenEditPanel.Action.CONFIRMED
        // The confirmation event is reported for every update, including the import tile, before
        // any branching.
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData("edit_panel", subElementId.value, null, null, null, action.value),
            "edit_panel_action"
        )
        editorFragment.editorViewModel.autoSaveIfEnabled()
        // The import tile shares the list with real packages. It opens the import picker instead
        // of applying anything, and it skips `clearEffectState`.
        if (newModel.id == "_importIcon") {
            showEmptyState()
            return
        }
        editorFragment.editorViewModel.clearEffectState()
        // With a target id, the existing effect is replaced. With no target but a selected layer,
        // the package is applied to that layer. With neither, it comes as an adjust layer.
        if (targetId != null) {
            editorFragment.editorViewModel.replaceEffect(targetId, newModel.effectKey, newModel.type)
        } else if (editorFragment.editorViewModel.currentLayer != null) {
            val viewModel = editorFragment.editorViewModel
            viewModel.viewModelScope.launch {
                ApplyEffectPackageCoroutine(viewModel, newModel)()
            }
        } else {
            val viewModel = editorFragment.editorViewModel
            viewModel.viewModelScope.launch {
                viewModel.downloadEffectPackage(newModel)
            }
        }
    }

    override fun showEmptyState() {
        // The argument is passed to the picker without being interpreted here.
        editorFragment.launchImportPicker(9)
    }

    /**
     * Only reports a "show" event for the tool. It does not run the tool; that happens in
     * `onFunctionLongClicked`.
     */
    override fun onFunctionClicked(type: LayerFunctionType) {
        val layerType = editorFragment.editorViewModel.currentLayer
        // The source is null when no layer is selected, and then nothing is tracked.
        val source = if (layerType != null) EditorFragment.getPropertyPathByLayerType(layerType.type) else null
        // This is an exhaustive `when` expression, so any new `LayerFunctionType` constant must be
        // added here or the code won't compile. Returning null turns tracking off for that tool.
        val subElementId = when (type) {
            LayerFunctionType.TRANSFORM -> GenToolbarPanel.SubElementId.TRANSFORM
            LayerFunctionType.EFFECT -> GenToolbarPanel.SubElementId.FX
            LayerFunctionType.SMOOTH_AUDIO -> GenToolbarPanel.SubElementId.FADE
            LayerFunctionType.SEPARATION_AUDIO -> GenToolbarPanel.SubElementId.SEPARATION
            LayerFunctionType.EDIT -> GenToolbarPanel.SubElementId.EDIT
            LayerFunctionType.BLEND_MODE -> GenToolbarPanel.SubElementId.BLEND
            LayerFunctionType.CREATE_COMPOSITION -> GenToolbarPanel.SubElementId.GROUP
            LayerFunctionType.ENTER_COMPOSITION -> GenToolbarPanel.SubElementId.INGROUP
            LayerFunctionType.DISMISS_COMPOSITION -> GenToolbarPanel.SubElementId.UNGROUP
            LayerFunctionType.SPEED_CHANGE -> GenToolbarPanel.SubElementId.SPEED_CHANGE
            LayerFunctionType.ADD_FRAME -> GenToolbarPanel.SubElementId.INTERPOLATION_IN_PROJECT
            LayerFunctionType.PRESET -> GenToolbarPanel.SubElementId.PRESET
            LayerFunctionType.CUT_OUT -> GenToolbarPanel.SubElementId.CUTOUT
            LayerFunctionType.VOLUME,
            LayerFunctionType.REPLACE,
            LayerFunctionType.PARTICLE_PRESET -> null
        }
        if (subElementId != null && source != null) {
            AppUtils.trackToolbarAction(subElementId, source, GenToolbarPanel.Action.SHOW)
        }
    }

    override fun onFunctionLongClicked(type: LayerFunctionType) {
        // The save runs once, before any branch. This includes branches that later return early
        // because there is no context or layer.
        editorFragment.editorViewModel.autoSaveIfEnabled()
        val currentLayer = editorFragment.editorViewModel.currentLayer
        val source = if (currentLayer != null) EditorFragment.getPropertyPathByLayerType(currentLayer.type) else null
        when (type) {
            LayerFunctionType.TRANSFORM -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.TRANSFORM, source)
                EditorFragment.reportEditorToolbarClickChange(GenToolbarPanel.SubElementId.TRANSFORM, source)
                // Setting the pending selection to `TRANSLATE` is what starts transform mode. No
                // layer check is made here.
                editorFragment.editorViewModel.pendingSelectionFlow.update { TransformType.TRANSLATE }
            }

            LayerFunctionType.EFFECT -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.FX, source)
                EditorFragment.reportEditorToolbarClickChange(GenToolbarPanel.SubElementId.FX, source)
                val viewModel = editorFragment.editorViewModel
                viewModel.viewModelScope.launch {
                    // Opens the effect panel by setting the flag to true.
                    viewModel.effectPanelState.update { true }
                }
            }

            LayerFunctionType.SEPARATION_AUDIO -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.SEPARATION, source)
                val viewModel = editorFragment.editorViewModel
                viewModel.viewModelScope.launch {
                    viewModel.addSepAudioTask()
                }
            }

            LayerFunctionType.SMOOTH_AUDIO -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.FADE, source)
                // Both early returns quietly drop the action when the fragment is detached or no
                // layer is selected.
                val context = editorFragment.context ?: return
                val layer = editorFragment.editorViewModel.currentLayer ?: return
                val audioInfo = layer.toLayerModel().audioInfo
                // The fades default to 0 when the layer has no audio info.
                var fadeInTime = 0f
                var fadeOutTime = 0f
                if (audioInfo != null) {
                    fadeInTime = audioInfo.fadeInTime
                    fadeOutTime = audioInfo.fadeOutTime
                }
                val currentLayer = editorFragment.editorViewModel.currentLayer
                if (currentLayer != null) {
                    // The longest allowed fade is half the layer's length in seconds, capped at 5.
                    // For example, 150 frames at 30 fps is 5 s, which gives 2.5. 600 frames at 30
                    // fps is 20 s, which gives 5. Exactly 10 s also gives 5, so the cap has no
                    // jump.
                    var fadeTimeMax = currentLayer.frameCount.toFloat() / editorFragment.editorViewModel.fps
                    fadeTimeMax = if (fadeTimeMax > 10) {
                        5f
                    } else {
                        fadeTimeMax / 2
                    }
                    // The fragment's context is its Hilt context wrapper; the confirmed fades go to the layer as one edit.
                    AudioFadeDialog(context as component.ComponentContextWrapper, fadeInTime, fadeOutTime, fadeTimeMax, ai.cyvevia.video.editor.TransformChangeHandler(fadeInTime, fadeOutTime, editorFragment)).show()
                }
            }

            LayerFunctionType.VOLUME -> {
                val context = editorFragment.context ?: return
                // The volume falls back to 0 when there is no layer, no audio info or no volume.
                val audioVolume = editorFragment.editorViewModel.currentLayer?.let {
                    it.toLayerModel().audioInfo?.volume
                } ?: 0
                // Both callbacks are handed to the seek bar listener: one for preview while
                // dragging, one for the committed volume. The number button also uses
                // `volumeCallback`.
                val volumeCallback = EditorActionCallback(editorFragment, 11)
                val previewCallback = EditorFragmentAction(editorFragment, 14)
                val dialog = ContextDialog(context, R.style.audioDialog)
                dialog.window?.run { setGravity(Gravity.BOTTOM) }
                dialog.window?.run { setWindowAnimations(R.style.volumeDialogAnim) }
                dialog.window?.decorView?.systemUiVisibility = 2
                // The layout is inflated with a null parent and then set as the dialog's content,
                // so the root view fills the dialog window.
                val view = LayoutInflater.from(context).inflate(R.layout.layout_audio_volum_adjust, null)
                val binding = LayoutAudioVolumAdjustBinding.bind(view)
                dialog.setContentView(view)
                binding.contentView.setOnClickListener(ClickActionListener(6))
                // Tapping the root (outside the content) dismisses the dialog, and so does the
                // confirm button. The content view has its own click listener, so taps on it are
                // not handled by the root.
                binding.root.setOnClickListener(DismissClickListener(dialog, 0))
                binding.confirmButton.setOnClickListener(DismissClickListener(dialog, 1))
                binding.seekbar.setOnSeekBarChangeListener(VolumeSeekBarListener(binding, previewCallback, volumeCallback))
                // The listener is attached before the progress is set. If the starting volume
                // differs from the seek bar's current value, the listener sees that first change
                // with `fromUser` false.
                binding.seekbar.progress = audioVolume
                binding.volumeButton.text = audioVolume.toString()
                binding.volumeButton.setOnClickListener(
                    ActionClickListener(binding, context, volumeCallback, 1)
                )
                dialog.show()
            }

            LayerFunctionType.REPLACE -> {
                val currentLayer = editorFragment.editorViewModel.currentLayer ?: return
                // Maps the layer type to the content type code that `pickMediaWithPermission`
                // expects. Any other type passes 0.
                val contentType = when (currentLayer.type) {
                    LayerType.VIDEO -> 2
                    LayerType.PHOTO -> 1
                    LayerType.TEXT -> 6
                    LayerType.AUDIO -> 7
                    LayerType.ADJUST -> 9
                    else -> 0
                }
                // A duration is only worked out for video and audio; other layers pass 0.
                var durationMs = 0L
                when (currentLayer.type) {
                    LayerType.VIDEO -> {
                        val video = currentLayer.content as? VideoContent ?: return
                        // Video uses the trimmed source span (`end` − `offset`), not the layer's
                        // frame count. If `framesToSeconds` yields 3.0, this is 3000 ms after
                        // truncation to Long. A video layer whose content is not `VideoContent`
                        // ends the action.
                        durationMs = (ClampUtils.framesToSeconds(video.end - video.offset, editorFragment.editorViewModel.fps) * 1000).toLong()
                    }
                    LayerType.AUDIO -> {
                        // Audio uses the layer's own frame count.
                        durationMs = (ClampUtils.framesToSeconds(currentLayer.frameCount, editorFragment.editorViewModel.fps) * 1000).toLong()
                    }
                    else -> Unit
                }
                // The layer's guid goes with the request, so the picked media replaces that layer.
                editorFragment.pickMediaWithPermission("replace", contentType, currentLayer.guid, durationMs)
            }

            LayerFunctionType.EDIT -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.EDIT, source)
                val layer = editorFragment.editorViewModel.currentLayer ?: return
                // Particle layers have no edit mode yet. They only show a toast and do not enter
                // editing.
                if (layer.type == LayerType.PARTICLE) {
                    val context = editorFragment.context ?: return
                    val text = editorFragment.resources.getString(R.string.str_coming_soon)
                    ToastUtils.showToast(context, text)
                    return
                }
                editorFragment.editorViewModel.enterEditMode()
            }

            LayerFunctionType.BLEND_MODE -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.BLEND, source)
                val viewModel = editorFragment.editorViewModel
                // Reads the guid from `selectedLayerState`, not from `currentLayer`. The action
                // needs both a selected layer and an open composition.
                val layerId = viewModel.selectedLayerState.value?.guid ?: return
                val composition = viewModel.getCurrentComposition() ?: return
                // These are two separate coroutines, so `showBlendModes` does not wait for
                // `loadBlendMode` to finish.
                viewModel.viewModelScope.launch {
                    viewModel.loadBlendMode(layerId)
                }
                viewModel.viewModelScope.launch {
                    viewModel.showBlendModes(composition, layerId)
                }
            }

            LayerFunctionType.CREATE_COMPOSITION -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.GROUP, source)
                EditorFragment.reportEditorToolbarClickChange(GenToolbarPanel.SubElementId.GROUP, source)
                // Creating a group starts by switching the track list to multi-select, where the
                // layers to group are picked.
                editorFragment.editorViewModel.switchTrackListMode(TrackListMode.MultiSelect)
            }

            LayerFunctionType.ENTER_COMPOSITION -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.INGROUP, source)
                val layerType = editorFragment.editorViewModel.currentLayer ?: return
                val viewModel = editorFragment.editorViewModel
                val compositionId = layerType.guid
                // The selected layer must be a `CompositionLayer`; any other layer ends the action
                // before navigation changes.
                val composition = viewModel.currentLayer as? CompositionLayer ?: return
                val parentNode = viewModel.groupNavigation.value?.current
                val node: GroupLevel
                // With no open composition, the node becomes a depth-0 root. Otherwise it sits one
                // level below the current node, the innermost of the opened groups.
                if (parentNode == null) {
                    node = GroupLevel(composition.guid, 0)
                } else {
                    node = GroupLevel(composition.guid, parentNode.depth + 1)
                }
                // Appends the new level to the existing stack; a null navigation starts from an
                // empty list. The stack is updated before `openComposition` runs.
                viewModel.groupNavigation.update { GroupNavigation(it?.levels.orEmpty() + node) }
                val currentFrame = viewModel.playProgress.value
                val startFrame = composition.startFrame
                // Playhead position relative to the composition, or 0 when it lies outside it
                val frameInComposition =
                    if (currentFrame > startFrame && currentFrame <= composition.frameCount + startFrame) currentFrame - startFrame else 0
                viewModel.viewModelScope.launch {
                    viewModel.openComposition(frameInComposition, compositionId, node)
                }
            }

            LayerFunctionType.DISMISS_COMPOSITION -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.UNGROUP, source)
                val layerType = editorFragment.editorViewModel.currentLayer ?: return
                val viewModel = editorFragment.editorViewModel
                // The selected layer's guid names the composition to ungroup.
                val targetCompositionId = layerType.guid
                viewModel.viewModelScope.launch {
                    disbandComposition(viewModel, targetCompositionId)
                }
            }

            LayerFunctionType.SPEED_CHANGE -> {
                // `requireContext` throws if the fragment is not attached.
                val context = editorFragment.requireContext()
                SpeedFunctionsDialog(context).apply {
                    // Only `showSpeedDetail` is overridden here. It moves the editor into the
                    // detailed speed editing mode.
                    callback = object : EditorSpeedCallback(editorFragment) {
                        override fun showSpeedDetail() {
                            editorFragment.editorViewModel.toEditSpeed()
                        }
                    }
                    show()
                }
                val subElementId = GenSpeedChangeAction.SubElementId.NO_USE
                val action = GenSpeedChangeAction.Action.SHOW
                // The "show" event is reported after the dialog is shown.
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData("speed_change_action", subElementId.value, null, null, null, action.value),
                    "edit_panel_action"
                )
            }

            LayerFunctionType.ADD_FRAME -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.INTERPOLATION_IN_PROJECT, source)
                val currentLayer = editorFragment.editorViewModel.currentLayer ?: return
                // The layer content must be `VideoContent`; for any other content the
                // `IllegalArgumentException` propagates out of this handler.
                val videoContent = currentLayer.content as? VideoContent
                    ?: throw IllegalArgumentException("Video MUST NOT be null!!!")
                // The preference defaults to true, so the warning shows until something stores
                // false.
                val shouldWarn = AppPreferences.getBoolean2(
                    "key_show_dialog_goto_interpolation_with_cutout",
                    true
                )
                val duration = currentLayer.frameCount
                // Whether a cutout mask falls inside the layer's visible frame range
                val masks = videoContent.cutoutInfo?.mask?.any {
                    val offset = videoContent.offset
                    it.frameIndex in offset..(duration + offset)
                }
                if (masks == true && shouldWarn) {
                    val context = editorFragment.requireContext()
                    // Confirming starts the export (EditorFragmentAction 12); cancelling only closes.
                    val confirm = EditorFragmentAction(editorFragment, 12)
                    // The cancel lambda is empty, so cancelling leaves the layer untouched and
                    // starts nothing.
                    WarningDialog(
                        context,
                        UiWidgetR.drawable.ic_dialog_warning,
                        ContextUtils.getStringRes(R.string.dialog_goto_interpolation_with_cutout_text, context),
                        { confirm() },
                        { },
                    ).show()
                } else {
                    // Without an overlapping mask, or when the warning is turned off,
                    // interpolation starts right away.
                    editorFragment.startEvnoLiaInterpolation(videoContent, currentLayer.guid)
                }
                val subElementId = GenToolUseAction.SubElementId.INTERPOLATE
                val contentId = GenToolUseAction.ContentId.NO_USE
                val action = GenToolUseAction.Action.CLICK
                // The click is reported on both paths, whether the warning showed or not.
                EventReporter.report("tool_use_action", subElementId.value, contentId.value, action.value, "custom_action")
            }

            LayerFunctionType.PRESET -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.PRESET, source)
                EditorFragment.reportEditorToolbarClickChange(GenToolbarPanel.SubElementId.PRESET, source)
                // Only resets the export progress to 0 after the two reports.
                editorFragment.editorViewModel.setExportProgress(0)
            }

            LayerFunctionType.CUT_OUT -> {
                editorFragment.reportEditorToolbarCancellation(GenToolbarPanel.SubElementId.CUTOUT, source)
                // Interpolated videos are traced back to their source resource id. Other content
                // uses its name. No layer, or no content, gives null.
                val layerResId = editorFragment.editorViewModel.currentLayer?.let {
                    val content = it.content
                    if (content is VideoContent && content.isInterpolated) {
                        content.originResourceId
                    } else {
                        content?.name
                    }
                }
                if (layerResId == null) {
                    return
                }
                // The presenter helper is tied to the fragment's view lifecycle owner, not to the
                // fragment's own lifecycle.
                val pendingPresenterUtil = PendingPresenterUtil(editorFragment.viewLifecycleOwner)
                // ViewAction 16 opens the cutout page once the presenter's owner is resumed.
                val startCutout = ViewAction(16, pendingPresenterUtil, editorFragment)
                startCutout()
            }

            LayerFunctionType.PARTICLE_PRESET -> {
                val context = editorFragment.requireContext()
                // Opens the particle screen as a separate activity. It does not use the current
                // layer or report any analytics.
                editorFragment.startActivity(Intent(context, ParticleActivity::class.java))
            }
        }
    }

    override fun refresh() {
        // Each call makes a new search dialog with tag "effect_search". Its callback is set before
        // `show`, so it is in place before the fragment is shown.
        EffectSearchDialogFragment().apply {
            editorActionCallback = EditorActionCallback(editorFragment, 29)
        }.show(editorFragment.childFragmentManager, "effect_search")
    }
}
