/*
 * Routes one untyped value from an editor listener to the fragment or view-model action chosen by
 * the caseIndex fixed at construction. For each case, result casts the value to the type that case
 * expects. It then either changes UI state at once or launches a coroutine, in the view-model's
 * scope or, for case 9, the fragment's view-lifecycle scope. Some cases chain through new
 * instances: cases 7, 8 and 21 open a color selector with callbacks for cases 12, 10 and 14, and
 * case 26 hands a case-9 callback to the screenshot capture. Many cases report an analytics event
 * before acting, and any index outside 0–28 falls to the effect-package selection branch.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.baseaction.GenBaseAction
import ai.cyvevia.video.collect.gen.baseaction.GenButtonScreenshot
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenQualityResolution
import ai.cyvevia.video.collect.gen.project_layers_usage.project_status
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import ai.cyvevia.video.editor.effect.view.PanelMaskManager.PanelType
import ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView
import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.cyvevia.video.vip.view.VipUsageHintView
import analytics.EditPanelTracker
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import appcontext.AppContext
import app.cyvevia.convert.ColorResolver
import callbacks.FragmentCallback
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toLayerModel
import editing.trackIndexOf
import app.timeline2.Layer2
import tracking.EventTracker
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * Shared editor callback; [caseIndex] selects which fragment action handles the value.
 */
class EditorActionCallback(
    val fragment: EditorFragment,
    val caseIndex: Int,
) : (Any?) -> Unit {
    /** The typed listeners take a Unit-returning function; the value cases (3, 22) are read through [result]. */
    override fun invoke(p1: Any?) {
        result(p1)
    }

    /**
     * Returns the case's value for 3 and 22 and Unit otherwise, including the early exits in case
     * 16. Each branch casts p1 with an unchecked as, so a value of the wrong type, or null where a
     * non-null type is expected, throws before any action runs.
     */
    fun result(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val str = p1 as String
                // The effect identifier goes straight to the view-model, with no tracking and no
                // coroutine.
                fragment.editorViewModel.selectEffect(str)
            }
            1 -> {
                val camera = p1 as CameraListItemEntity
                fragment.editorViewModel.previewHelper.onEntitySelected(camera)
            }
            2 -> {
                // True shows and false hides the camera-list mask, so the listener must report
                // both transitions for the mask to go away.
                val shown = p1 as Boolean
                if (shown) {
                    fragment.panelMaskManager.showPanelMask(PanelType.CameraList)
                } else {
                    fragment.panelMaskManager.hidePanelMask(PanelType.CameraList)
                }
            }
            3 -> {
                // The layer types that can be bound (the same list the binding menu offers).
                return ai.cyvevia.video.editor.trackpanel.panel.usecase.isNestableLayerType(p1 as LayerType)
            }
            4 -> {
                // Order matters here: playback is paused if it is running and audio is stopped
                // before the new level is applied, so the level changes while nothing is playing.
                val level = p1 as PreviewLevel
                val editorViewModel = fragment.editorViewModel
                val player = editorViewModel.settings
                if (player.playingFlow.value) {
                    player.pause()
                }
                editorViewModel.audioPlayer.stop()
                // The chosen level becomes the reported content id; for example, Half reports
                // CONTENT_ID_1_2 and OneEighth reports CONTENT_ID_1_8. The when covers all four
                // levels.
                val contentId = when (level) {
                    PreviewLevel.Full -> GenQualityResolution.ContentId.FULL
                    PreviewLevel.Half -> GenQualityResolution.ContentId.CONTENT_ID_1_2
                    PreviewLevel.Quarter -> GenQualityResolution.ContentId.CONTENT_ID_1_4
                    PreviewLevel.OneEighth -> GenQualityResolution.ContentId.CONTENT_ID_1_8
                }
                // The sub-element id is FULL for every level; only the content id varies with the
                // choice.
                val subElementId = GenQualityResolution.ContentId.FULL.value
                val action = GenQualityResolution.Action.CLICK
                EventTracker.report(
                    GenEditPanelAction.EditPanelActionData(
                        "quality_resolution",
                        subElementId,
                        null,
                        null,
                        contentId.value,
                        action.value
                    ),
                    "edit_panel_action"
                )
                // The level is applied in the view-model's scope only after the event has been
                // reported.
                editorViewModel.viewModelScope.launch(
                    block = { PreviewLevelApplier(editorViewModel, level).invoke() }
                )
            }
            5 -> {
                // An entry type outside the eight handled below throws IllegalArgumentException
                // instead of being ignored.
                val trackItem = p1 as FunctionEntry
                // Every handled type reports a CLICK before acting. CAMERA, EMPTY_OBJECT and TEXT log both
                // CLICK and CONFIRMED through EditPanelTracker. The other types report CLICK
                // through EventTracker directly.
                when (trackItem.type) {
                    FunctionType.MEDIA -> {
                        val subElementId = GenEditPanel.SubElementId.MATERIALS
                        val action = GenEditPanel.Action.CLICK
                        EventTracker.report(
                            GenEditPanelAction.EditPanelActionData(
                                "edit_panel", subElementId.value, null, null, null, action.value
                            ),
                            "edit_panel_action"
                        )
                        // MEDIA and MUSIC both open the import picker and differ only in the
                        // argument passed, 0 versus 7.
                        fragment.launchImportPicker(0)
                    }
                    FunctionType.MUSIC -> {
                        val subElementId = GenEditPanel.SubElementId.MUSIC
                        val action = GenEditPanel.Action.CLICK
                        EventTracker.report(
                            GenEditPanelAction.EditPanelActionData(
                                "edit_panel", subElementId.value, null, null, null, action.value
                            ),
                            "edit_panel_action"
                        )
                        fragment.launchImportPicker(7)
                    }
                    FunctionType.EFFECT -> {
                        val subElementId = GenEditPanel.SubElementId.FX
                        val action = GenEditPanel.Action.CLICK
                        EventTracker.report(
                            GenEditPanelAction.EditPanelActionData(
                                "edit_panel", subElementId.value, null, null, null, action.value
                            ),
                            "edit_panel_action"
                        )
                        // This branch only resets the view-model's output flags and opens no panel
                        // itself.
                        fragment.editorViewModel.resetOutputFlags()
                    }
                    FunctionType.MATERIAL -> {
                        val subElementId = GenEditPanel.SubElementId.OVERLAY
                        val action = GenEditPanel.Action.CLICK
                        EventTracker.report(
                            GenEditPanelAction.EditPanelActionData(
                                "edit_panel", subElementId.value, null, null, null, action.value
                            ),
                            "edit_panel_action"
                        )
                        fragment.editorViewModel.showOverlayPanel()
                    }
                    FunctionType.CAMERA -> {
                        val subElementId = GenEditPanel.SubElementId.CAMERA
                        EditPanelTracker.logEditPanelAction(subElementId, GenEditPanel.Action.CLICK)
                        EditPanelTracker.logEditPanelAction(subElementId, GenEditPanel.Action.CONFIRMED)
                        val editorViewModel = fragment.editorViewModel
                        // Layer selection suspends, so it is launched in the view-model scope
                        // after both tracking calls.
                        editorViewModel.viewModelScope.launch(
                            block = { editorViewModel.selectLayerForClip() }
                        )
                    }
                    FunctionType.SHAPE -> {
                        val subElementId = GenEditPanel.SubElementId.SHAPE
                        val action = GenEditPanel.Action.CLICK
                        EventTracker.report(
                            GenEditPanelAction.EditPanelActionData(
                                "edit_panel", subElementId.value, null, null, null, action.value
                            ),
                            "edit_panel_action"
                        )
                        // The shape-panel flag is set to true rather than toggled, so a repeated
                        // tap leaves the panel shown.
                        fragment.editorViewModel.shapePanelVisible.update { true }
                    }
                    FunctionType.EMPTY_OBJECT -> {
                        val subElementId = GenEditPanel.SubElementId.NULL_OBJECT
                        EditPanelTracker.logEditPanelAction(subElementId, GenEditPanel.Action.CLICK)
                        EditPanelTracker.logEditPanelAction(subElementId, GenEditPanel.Action.CONFIRMED)
                        val editorViewModel = fragment.editorViewModel
                        editorViewModel.viewModelScope.launch(
                            block = { ApplyEffectLambda(editorViewModel).invoke() }
                        )
                    }
                    FunctionType.SOUND_EFFECT -> {
                        val subElementId = GenEditPanel.SubElementId.SOUND
                        val action = GenEditPanel.Action.CLICK
                        EventTracker.report(
                            GenEditPanelAction.EditPanelActionData(
                                "edit_panel", subElementId.value, null, null, null, action.value
                            ),
                            "edit_panel_action"
                        )
                        fragment.editorViewModel.setUseSnapping(true)
                    }
                    FunctionType.TEXT -> {
                        val subElementId = GenEditPanel.SubElementId.TEXT
                        EditPanelTracker.logEditPanelAction(subElementId, GenEditPanel.Action.CLICK)
                        EditPanelTracker.logEditPanelAction(subElementId, GenEditPanel.Action.CONFIRMED)
                        // The reward unlock is shown synchronously, before the commit action is
                        // launched.
                        fragment.editorViewModel.showRewardUnlock()
                        val editorViewModel = fragment.editorViewModel
                        editorViewModel.viewModelScope.launch(
                            block = { CommitContentAction(editorViewModel).invoke() }
                        )
                    }
                    else -> throw IllegalArgumentException(
                        "comingSoonDrawableId must not be null"
                    )
                }
            }
            6 -> {
                val perspectiveType = p1 as ObserverCameraTransformPanel.DefaultPerspectiveType
                // Each of the four perspectives restores one fixed orientation preset; for
                // example, TOP restores TILTED. The when covers the whole enum.
                when (perspectiveType) {
                    ObserverCameraTransformPanel.DefaultPerspectiveType.FRONT ->
                        fragment.editorViewModel.previewHelper.restoreState(OrientationPreset.DEFAULT)
                    ObserverCameraTransformPanel.DefaultPerspectiveType.TOP ->
                        fragment.editorViewModel.previewHelper.restoreState(OrientationPreset.TILTED)
                    ObserverCameraTransformPanel.DefaultPerspectiveType.LEFT ->
                        fragment.editorViewModel.previewHelper.restoreState(OrientationPreset.LEFT_ROTATED)
                    ObserverCameraTransformPanel.DefaultPerspectiveType.RIGHT ->
                        fragment.editorViewModel.previewHelper.restoreState(OrientationPreset.RIGHT_ROTATED)
                }
            }
            7 -> {
                val baseColor = p1 as Int
                // The selector starts from the given color. The case-12 callback passed here
                // expects a Boolean later, and the mask is shown once the selector has been
                // requested.
                fragment.showColorSelector(
                    baseColor,
                    EditorFragmentAction2(fragment, 3),
                    EditorActionCallback(fragment, 12)
                )
                fragment.panelMaskManager.showPanelMask(PanelType.ColorSelectionPanel)
            }
            8 -> {
                val baseColor = p1 as Int
                // Same flow as case 7, but with a case-10 callback for the lock flag and a
                // different EditorFragmentAction2 index.
                fragment.showColorSelector(
                    baseColor,
                    EditorFragmentAction2(fragment, 2),
                    EditorActionCallback(fragment, 10)
                )
                fragment.panelMaskManager.showPanelMask(PanelType.ColorSelectionPanel)
            }
            9 -> {
                val bitmap = p1 as Bitmap
                // This case is reached from case 26 through captureScreenshot. Saving runs in the
                // fragment's view-lifecycle scope, so it is tied to the fragment's view and not to
                // the view-model.
                fragment.viewLifecycleScope.launch(
                    block = SaveScreenshotLambda(fragment, bitmap)
                )
            }
            10 -> {
                val lockAe = p1 as Boolean
                val editorViewModel = fragment.editorViewModel
                // This case is reached from the selector opened by case 8. True and false each
                // launch a different color-update job.
                if (lockAe) {
                    editorViewModel.viewModelScope.launch(
                        block = { ColorTripleUpdater(editorViewModel).update() }
                    )
                } else {
                    editorViewModel.viewModelScope.launch(
                        block = { applyContentColor(editorViewModel) }
                    )
                }
            }
            11 -> {
                val newTrack = p1 as Int
                // The volume dialog's new volume against the selected layer's own (0 when no
                // layer is selected or it has no audio). For example, a layer at 100 and a
                // slider stopped at 100 start no job.
                var currentTrack = 0
                val effectNode = fragment.editorViewModel.selectedLayer()
                if (effectNode != null) {
                    currentTrack = effectNode.toLayerModel().audioInfo?.volume ?: 0
                }
                // A change is launched only when the new volume differs from the current one.
                if (currentTrack != newTrack) {
                    val editorViewModel = fragment.editorViewModel
                    // The job receives both the replaced volume and the new one, not only the new
                    // value.
                    editorViewModel.viewModelScope.launch(
                        block = { editorViewModel.updateVolume(currentTrack, newTrack) }
                    )
                }
            }
            12 -> {
                val lockBackground = p1 as Boolean
                val editorViewModel = fragment.editorViewModel
                // This case is reached from the selector opened by case 7. True launches a
                // background-color sync, and false launches the other branch.
                if (lockBackground) {
                    editorViewModel.viewModelScope.launch(
                        block = { EditorBackgroundColorSync(editorViewModel).sync() }
                    )
                } else {
                    editorViewModel.viewModelScope.launch(
                        block = { LockedColorUpdate(editorViewModel) }
                    )
                }
            }
            13 -> {
                val color = p1 as Color
                val editorViewModel = fragment.editorViewModel
                // The Color is reduced to an ARGB Int before launching, so the coroutine captures
                // only that Int.
                val argb = color.toArgb()
                editorViewModel.viewModelScope.launch(
                    block = { EditorApplyColorLambda(editorViewModel, argb, false).invoke() }
                )
                // The background flag is reset on this call right after the launch, without
                // waiting for the color job to finish.
                fragment.editorViewModel.resetBackgroundFlag()
            }
            14 -> {
                val locked = p1 as Boolean
                // This case is reached from the selector opened by case 21. True launches a
                // request-item update with a null argument, and false clears the request item
                // synchronously.
                if (locked) {
                    val editorViewModel = fragment.editorViewModel
                    editorViewModel.viewModelScope.launch(
                        block = { RequestItemUpdater(editorViewModel, null).update() }
                    )
                } else {
                    fragment.editorViewModel.clearRequestItem()
                }
            }
            15 -> {
                val color = p1 as Color
                val editorViewModel = fragment.editorViewModel
                val argb = color.toArgb()
                // Same sequence as case 13: an ARGB Int is captured, a color job is launched, and
                // the background flag is reset at once.
                editorViewModel.viewModelScope.launch(
                    block = ApplyColorEffectLambda(editorViewModel, argb, false)
                )
                fragment.editorViewModel.resetBackgroundFlag()
            }
            16 -> {
                val preset = p1 as CreatePresetInfo
                // Editing an existing preset launches directly, skipping the selection lookup and
                // network check that a new preset needs.
                if (preset.isModifyPreset) {
                    val editorViewModel = fragment.editorViewModel
                    editorViewModel.viewModelScope.launch(
                        block = CreatePresetJob(editorViewModel, preset, null)
                    )
                } else {
                    val editorViewModel = fragment.editorViewModel
                    val previewState = editorViewModel.selectionState.value
                    val previewId = previewState?.list
                    // A new preset needs a non-empty selection, a current composition and its
                    // layers. If any is missing, the case returns Unit without any message or
                    // event.
                    val targetIds = previewId
                        ?.takeIf { it.isNotEmpty() }
                        ?: return Unit
                    val project = editorViewModel.getCurrentComposition() ?: return Unit
                    val categories = project.layers ?: return Unit

                    // Collect the selected layers together with their track, stopping once all are found.
                    val matchedItems = ArrayList<Pair<String, Layer2>>()
                    // Scans tracks in order and, within each track, its layers, pairing each
                    // selected layer with its track's guid. For example, with targets [a, b],
                    // where track T1 holds [x, a] and T2 holds [b, y], the result is [(T1, a),
                    // (T2, b)] and y is never visited.
                    outerLoop@ for (currentCategory in categories) {
                        val savedPreviewList = currentCategory.layerList.iterator()
                        while (true) {
                            // An exhausted track iterator moves on to the next track instead of
                            // ending the search.
                            if (!savedPreviewList.hasNext()) continue@outerLoop
                            val currentItem = savedPreviewList.next()
                            if (targetIds.contains(currentItem.guid)) {
                                val name = currentCategory.guid
                                matchedItems.add(Pair(name, currentItem))
                            }
                            // The count check runs after every layer, matched or not. If a
                            // selected id is never found, no early break happens and every layer
                            // is scanned.
                            if (matchedItems.size == targetIds.size) {
                                break@outerLoop
                            }
                        }
                    }
                    if (matchedItems.size > 1) {
                        // Matches come out in scan order and are then reordered by each layer's
                        // track index. For example, matches found as [a at index 2, b at index 0]
                        // become [b, a]. A single match needs no sort.
                        matchedItems.sortWith(compareBy { project.trackIndexOf(it.second.guid) })
                    }
                    // Connectivity is read through the application context. A missing active
                    // network or missing capabilities counts as offline.
                    val connectivityManager = AppContext.get()
                        .getSystemService("connectivity") as ConnectivityManager
                    val activeNetwork: Network? = connectivityManager.activeNetwork
                    val networkCapabilities: NetworkCapabilities? = activeNetwork?.let {
                        connectivityManager.getNetworkCapabilities(it)
                    }

                    // The network counts as available if it reports the checked capability or any
                    // of the four checked transports. This flag alone decides between starting the
                    // preset flow and showing the error.
                    val hasNetwork = networkCapabilities != null &&
                        (networkCapabilities.hasCapability(12) ||
                            networkCapabilities.hasTransport(1) ||
                            networkCapabilities.hasTransport(0) ||
                            networkCapabilities.hasTransport(3) ||
                            networkCapabilities.hasTransport(2))

                    if (hasNetwork) {
                        editorViewModel.viewModelScope.launch(
                            block = { CreatePresetFlow(editorViewModel, matchedItems, preset)() }
                        )
                    } else {
                        val message = ContextUtils.getString(
                            R.string.str_check_network_retry,
                            AppContext.get()
                        )
                        // With no network, the preset flow does not start and only a medium error
                        // with the retry text is shown.
                        editorViewModel.showMediumError(message)
                    }
                }
            }
            17 -> {
                val vipHintView = p1 as VipUsageHintView
                // Opens the VIP page from the host activity with the editing-main source;
                // requireActivity throws if the fragment is not attached.
                val vipPageLauncher = fragment.gotoVipPage
                val activity: FragmentActivity = fragment.requireActivity()
                vipPageLauncher.openVipPage(activity, source_page.source_page_page_editing_main)
                // The VIP-page status is reported twice, once through each of two different
                // project_status types: layers usage and basic project status.
                fragment.editorViewModel.reportLayersUsageStatus(project_status.project_status_vip_page)
                fragment.editorViewModel.reportProjectStatus(
                    ai.cyvevia.video.collect.gen.project_basic.project_status.project_status_vip_page
                )
            }
            18 -> {
                val sheetInitialTab = p1 as Int
                // The given index becomes the selected tab in the view-model's flow, replacing the
                // previous selection.
                fragment.editorViewModel.selectedTab.update { sheetInitialTab }
            }
            19 -> {
                val resetType = p1 as ResetMode
                val editorViewModel = fragment.editorViewModel
                // Only SingleReset and FullReset start a job, and each launches its own reset in
                // the view-model scope.
                when (resetType) {
                    is SingleReset -> editorViewModel.viewModelScope.launch(
                        block = { ResetEffectPropertyJob(editorViewModel).invoke() }
                    )
                    is FullReset -> editorViewModel.viewModelScope.launch(
                        block = { ResetEffectPropertiesLambda(editorViewModel).invoke() }
                    )
                }
            }
            20 -> {
                val view = p1 as AppCompatImageView
                // The fragment gets the first chance to handle back, and the editor exits only
                // when consumeBackPress reports that nothing handled it.
                val handled = fragment.consumeBackPress()
                if (!handled) {
                    fragment.exitEditor()
                }
            }
            21 -> {
                val baseColor = p1 as Int
                fragment.showColorSelector(
                    baseColor,
                    EditorFragmentAction2(fragment, 4),
                    EditorActionCallback(fragment, 14)
                )
                fragment.panelMaskManager.showPanelMask(PanelType.ColorSelectionPanel)
            }
            22 -> {
                val category = p1 as Curve.Category
                return fragment.editorViewModel.buildCurveItems(category)
            }
            23 -> {
                val keyframeId = p1 as String
                val editorViewModel = fragment.editorViewModel
                // Removal suspends, so it is launched with the keyframe id captured.
                editorViewModel.viewModelScope.launch(
                    block = { removeKeyFrame(editorViewModel, keyframeId) }
                )
            }
            24 -> {
                val item = p1 as String
                // The copy-success toast is shown synchronously, before the launched copy has run.
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.toast_copy_success,
                    Toast.LENGTH_SHORT
                ).show()
                val editorViewModel = fragment.editorViewModel
                editorViewModel.viewModelScope.launch(
                    block = { editorViewModel.copyEffects(listOf(item)) }
                )
            }
            25 -> {
                // Same as case 24 but for several ids. The cast checks only that p1 is a List,
                // because element types are erased at runtime.
                val copiedList = p1 as List<String>
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.toast_copy_success,
                    Toast.LENGTH_SHORT
                ).show()
                val editorViewModel = fragment.editorViewModel
                editorViewModel.viewModelScope.launch(
                    block = { editorViewModel.copyEffects(copiedList) }
                )
            }
            26 -> {
                val view2 = p1 as AppCompatImageView
                val action = GenButtonScreenshot.Action.CLICK
                EventTracker.report(
                    GenBaseAction.BaseActionData("button_screenshot ", null, action.value),
                    "base_action"
                )
                // If renderLoading is true, the capture is not ready, so this case shows a failure
                // toast and captures nothing. Otherwise the bitmap comes back through case 9.
                val isRenderReady = !fragment.editorViewModel.renderLoading.value
                if (!isRenderReady) {
                    val context = fragment.requireContext()
                    ToastUtils.showToast(
                        context,
                        ContextUtils.getString(
                            R.string.str_screenshot_failed,
                            fragment.requireContext()
                        )
                    )
                } else {
                    fragment.editorViewModel.captureScreenshot(EditorActionCallback(fragment, 9))
                }
            }
            27 -> {
                val dp = p1 as Int
                // The Int is forwarded as the item size with no range check here.
                fragment.editorViewModel.setItemSize(dp)
            }
            28 -> {
                val themeColor = p1 as Color
                fragment.editorViewModel.resetBackgroundFlag()
                val editorViewModel = fragment.editorViewModel
                // The theme color goes from Color to an ARGB Int and then to a domain color via
                // ColorResolver before the property update is launched. Unlike cases 13 and 15,
                // the background flag is reset before the launch.
                val domainColor = ColorResolver.fromArgb(themeColor.toArgb())
                editorViewModel.viewModelScope.launch(
                    block = { UpdateEffectPropertyLambda(editorViewModel, null, domainColor, false).invoke() }
                )
            }
            else -> {
                // Any caseIndex other than 0–28 lands here and must receive an EffectPackageUI.
                val effectPackage = p1 as EffectPackageUI
                val effectKey = effectPackage.effectKey
                val selectedPackage = fragment.editorViewModel.selectedEffectPackage.value
                // A package other than the selected one is navigated to; when nothing is selected,
                // this holds for any package with a non-null key. Tapping the selected package
                // again calls onEffectPackageReselected instead.
                if (effectKey != selectedPackage?.key) {
                    val panel: EffectPackageListPanel = fragment.effectPackageListPanel
                    val categoryId = effectPackage.categoryId
                    val packageKey = effectPackage.effectKey
                    val onSelected = FragmentCallback(17, fragment, effectPackage)
                    if (categoryId != null) {
                        val categoryData = panel.categoryData
                        if (categoryData != null) {
                            // Finds the tab whose category id matches; for example, categories [A,
                            // B, C] with id B give tab 1. A result of -1 becomes null, so an
                            // unknown category stops here.
                            val tabIndex = categoryData.categories
                                .indexOfFirst { it.id == categoryId }
                                .takeIf { it != -1 }
                            // A null category, an unknown category, no list view, no packages for
                            // the tab, or a package missing from the tab each end the case
                            // silently, with no selection change.
                            if (tabIndex != null) {
                                val listView: BaseEffectPackageListView? = panel.listView
                                if (listView != null) {
                                    // The tab is selected before the list is resubmitted, so the
                                    // submitted packages belong to the visible tab.
                                    listView.tabLayout.selectTab(listView.tabLayout.getTabAt(tabIndex))
                                    val packages = listView.packagesByTab[tabIndex]
                                    if (packages != null) {
                                        val packageIndex = packages.indexOfFirst { it.effectKey == packageKey }
                                        if (packageIndex != -1) {
                                            val view: EffectsPackageListView = listView.packageListView
                                            // A fresh mutable copy of the tab's packages is
                                            // submitted, together with a runnable that carries the
                                            // package's index and the FragmentCallback built with
                                            // 17.
                                            view.packageAdapter.submitList(
                                                packages.toMutableList(),
                                                androidx.activity.ListScrollRunnable(view, packageIndex, onSelected, 6)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    fragment.editorViewModel.onEffectPackageReselected(effectPackage)
                }
            }
        }
        // Every branch except 3, 22 and the early exits of case 16 reaches this shared Unit
        // return.
        return Unit
    }
}
