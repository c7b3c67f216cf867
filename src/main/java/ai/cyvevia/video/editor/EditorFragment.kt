/*
 * Runs the video editor screen as a Hilt-injected fragment around one EditorViewModel.
 * onViewCreated loads the project, then ties the view model's flows to the views: the play bar,
 * track panel, monitor, toolbars, dialogs and a set of lazily built panels, each held in a
 * LazyPanel or a lazy delegate. User input returns to the view model through listeners and
 * callback classes. Back presses run through consumeBackPress, which closes the topmost open thing
 * before exitEditor runs. Media, audio, model, filter and preset pickers are started for a result
 * and answered in onActivityResult. startEvnoLiaInterpolation and openInterpolation decide whether
 * a video layer is encoded first or goes straight to the interpolation screen.
 */
package ai.cyvevia.video.editor

import app.user.AccountSession
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.album.ResourcePickerActivity
import ai.cyvevia.video.album.ResourcePickingModel
import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenToolbarPanel
import ai.cyvevia.video.collect.gen.project_basic.project_status
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import app.blend.ui.bindBlendState
import ai.cyvevia.video.editor.effect.effectParamsState
import ai.cyvevia.video.editor.effect.showEffectParams
import ai.cyvevia.video.editor.effect.applyImportedFilter
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView
import ai.cyvevia.video.editor.interpolation.InterpolationFragment
import ai.cyvevia.video.editor.interpolation.model.InterpolationVideoInfo
import ai.cyvevia.video.editor.main.view.ProjectUnlockMaskView
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import ai.cyvevia.video.editor.preset.PresetPanelCallbackProvider
import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.shape.view.ShapeListPanel
import ai.cyvevia.video.editor.transform.TransformFunctionView
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.shareresults.model.ShareWorkResultData
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogConfig
import com.renbenix.cyvevia.uiwidgetModule.dialog.SingleOperationWithImageDialogFragment
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.util3.CommonUtils
import compat.VersionUtils
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBinding
import dialogs.DialogConfigBuilder
import dialogs.WarningDialog
import editorui.ColorPickerPopup
import editorui.OverlayViewHolder
import app.editor.ui.PlayOperationClickHandler
import app.editor.ui.ResolutionSelectionPopup
import labelcolor.FrameLabelColorPopup
import app.gl.VideoSpecification
import app.gl.EncodingSession
import insets.applyInsets
import android.view.WindowInsets
import clicks.setOnThrottleClickListener
import app.effect.util.EffectUtils
import app.cyvevia.action.IntentExtras
import guide.GuideHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.timeline2.VideoContent
import menu.SizeSelectorPopupWindow
import panel.LazyPanel
import ai.cyvevia.video.editor.trackpanel.view.LayerEditToolLayout
import perf.PerformanceTracker
import app.collect.EventReporter
import app.editor.panel2.ShapeListController
import app.cyvevia.util.AppUtils
import app.util.CommonHelpers
import editor.tracks.EditorTrackCallback
import us.cyvevia.video.model.MediaBrief
import us.renbenix.unityae.api.UnityAeMethodCallback
import java.io.File
import kotlin.coroutines.resume

import vip.purchase.VipPageLauncher
import ai.cyvevia.video.editor.trackpanel2.viewmodel.PointerViewModel

/**
 * Also provides the preset panel's callbacks (presetPanelCallback) and the engine's container view
 * (getUnityContainer) through its overrides.
 */
@AndroidEntryPoint
class EditorFragment : Hilt_EditorFragment(R.layout.fragment_editor_layout),
    PresetPanelCallbackProvider {

    /**
     * The layout binding; the companion's bindingProperties refers to this delegated property.
     */
    internal val binding by viewBinding(EditorLayoutBinder.BINDER)
    /**
     * Scoped to this fragment, so it is kept across configuration changes; editorViewModel,
     * requireViewModelLazy and playbackExecutor all return this same instance.
     */
    internal val viewModel by viewModels<EditorViewModel>()
    val editorViewModel: EditorViewModel get() = viewModel
    fun requireViewModelLazy(): EditorViewModel = viewModel

    /** Opens the VIP purchase page (injected by the fragment component). */
    lateinit var gotoVipPage: VipPageLauncher

    var popupWindow: PopupWindow? = null
    /**
     * Set when unlockMaskState turns true and cleared only when hideProjectUnlockMask's fade ends;
     * while it is non-null no second mask is added.
     */
    var projectUnlockMaskView: ProjectUnlockMaskView? = null
    /**
     * Cancelled in onResume, except when onResume returns early to finish a VIP purchase.
     */
    var resumeJob: Job? = null
    /** Whether the preview was playing when the editor was paused; the resume step plays it on once (EditorActionDispatcher). */
    var shouldResumePlayback = false
    /** What resumes the preview. */
    val playbackExecutor: EditorViewModel get() = viewModel
    /**
     * Created on the first true from exportLoading and reused afterwards; exportProgress feeds its
     * progress while it exists.
     */
    var exportLoadingDialog: DialogRenderLoading? = null
    /**
     * Created on the first true from renderLoading and reused afterwards.
     */
    var preRenderLoadingDialog: DialogRenderLoading? = null
    /**
     * Created when outputStatus becomes OutputProcessing; startEvnoLiaInterpolation does nothing
     * while it is showing.
     */
    var interpolationLoadingDialog: DialogRenderLoading? = null
    /** The render dialogs of EditorEventCollector2: of an export or a pre-render, and of an interpolation output. */
    var previewRenderDialog: DialogRenderLoading? = null
    var exportRenderDialog: DialogRenderLoading? = null
    /** The "create preset" sheet and the dialog shown while the preset is being created (EditorPanelCollector). */
    var createPresetOverlay: app.overlay.PresetOverlay? = null
    var loadingDialog: app.cyvevia.action.LoadingDialog? = null
    /** The layer binding popup of the layer bar, while it is open (MultiTypeHandler 2). */
    var imageLoader: popup.BindingPopup? = null

    /**
     * Each lazy here uses LazyThreadSafetyMode.NONE, so it is built without locking on first
     * access; that holds only while every access stays on the main thread. This one is handed to
     * the track panel in onViewCreated.
     */
    private val trackCallback by lazy(LazyThreadSafetyMode.NONE) { EditorTrackCallback(this) }

    /**
     * Every access returns the same EditorPanelCallbacks instance, so the layer tools bar and any
     * other reader share one router.
     */
    internal val toolPanelController by lazy(LazyThreadSafetyMode.NONE) { EditorPanelCallbacks(this) }

    /**
     * consumeBackPress reads isShowing, so its first back press builds the popup if nothing else
     * has.
     */
    private val colorPickerPopup by lazy(LazyThreadSafetyMode.NONE) { ColorPickerPopup(this) }

    private val sizePopup by lazy(LazyThreadSafetyMode.NONE) { SizeSelectorPopupWindow(this) }

    /**
     * consumeBackPress detaches the holder's view from its parent and clears the reference.
     */
    internal val overlayView by lazy(LazyThreadSafetyMode.NONE) { OverlayViewHolder(this) }

    /** The play bar's preview-resolution and frame-label colour popups (TabViewFactory 2 and 8). */
    internal val resolutionPopupLazy = lazy(LazyThreadSafetyMode.NONE) { TabViewFactory(this, 2)() as ResolutionSelectionPopup }
    internal val frameLabelColorPopupLazy = lazy(LazyThreadSafetyMode.NONE) { TabViewFactory(this, 8)() as FrameLabelColorPopup }

    /**
     * Assigned as the play operation view's click listener in onViewCreated.
     */
    private val playOperationListener by lazy(LazyThreadSafetyMode.NONE) { PlayOperationClickHandler(this) }

    val effectPackageListPanel: EffectPackageListPanel by lazy(LazyThreadSafetyMode.NONE) {
        EffectPackageListPanel(requireContext())
            // Hidden until it is shown: the back press reads its visibility as "the effect package list is open".
            .apply { visibility = View.GONE }
    }

    /** The blend panel's controller, built once (EditorFragmentAction id 15). */
    internal val fragmentRefLazy = lazy(LazyThreadSafetyMode.NONE) { EditorFragmentAction(this, 15).result() }

    /** The click-catching masks laid over the editor while a panel is open. */
    val panelMaskManager by lazy(LazyThreadSafetyMode.NONE) { PanelMaskManager(this) }

    /**
     * Builds its ShapeListPanel lazily too; consumeBackPress creates that panel, hidden, when it
     * is still missing.
     */
    internal val shapePanelHolder by lazy(LazyThreadSafetyMode.NONE) { ShapeListController(requireContext(), viewModel) }

    /** The material library's panel (TabViewFactory 28), shown by DynamicMaterialPanelCollector. */
    internal val timelinePanelLazy = lazy(LazyThreadSafetyMode.NONE) {
        TabViewFactory(this, 28)() as ai.cyvevia.video.editor.material.view.MaterialLibListPanel
    }

    /** The sound-effect library's panel (TabViewFactory 29), shown by AudioPanelStateLambda. */
    internal val layerPanelLazy = lazy(LazyThreadSafetyMode.NONE) {
        TabViewFactory(this, 29)() as ai.cyvevia.video.editor.material.view.AudioLibListPanel
    }

    /**
     * onViewCreated reads its fragmentRef to show the guide on this editor.
     */
    private val guideHelper by lazy(LazyThreadSafetyMode.NONE) { GuideHelper(this) }

    /**
     * Enabled from construction and registered against viewLifecycleOwner in onViewCreated, so it
     * goes away with the view. The close icon calls it directly, so both exits share one path.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragment = this@EditorFragment
            // Anything open on screen takes the press; only when nothing does does the editor
            // exit.
            if (fragment.consumeBackPress()) {
                return
            }
            fragment.exitEditor()
        }
    }

    /**
     * Created as a field, together with the fragment; a grant or a denial goes to
     * onMediaPermissionResult, and status changes are ignored.
     */
    private val mediaPermissionHandler = MediaPermissionHandler(
        fragment = this,
        listener = object : MediaPermissionResultListener {
            override fun onGranted() = onMediaPermissionResult(true)
            override fun onDenied() = onMediaPermissionResult(false)
            override fun onStatusChanged(status: PermissionStatus) = Unit
        },
    )

    /**
     * Called from the permission handler after pickMediaWithPermission asked for access.
     */
    private fun onMediaPermissionResult(granted: Boolean) {
        // Cleared on both grant and denial, so the view model stops waiting either way.
        viewModel.setWaitingPermission(false)
        val pick = viewModel.pendingPick
        // The stored pick is replayed with the same reason, type, request id and duration limit
        // that pickMediaWithPermission saved.
        if (granted && pick != null) {
            pickMedia(pick.pickingReason, pick.expectedType, pick.requestId, pick.durationLimit)
        }
    }

    /**
     * Each LazyPanel takes a view factory, a container factory and, optionally, what runs on show
     * and on dismiss; neither view nor container exists until the first show.
     */
    private val effectPanelView = LazyPanel(
        { EditorFragmentAction(this, 24).result() as EffectFunctionView },
        { EditorFragmentAction(this, 23).result() as ViewGroup },
        // Shown once it holds its layer (LayerEffectListUpdater binds it first): its key frame
        // track and the track's key frame listener are set up then.
        { if (it.getCurrentLayer() != null) it.onShow() },
        { it.onDismiss() },
    )

    /**
     * Shown and hidden only by visibility; showColorSelector shows it and wires its listeners, and
     * the back press hides it.
     */
    private val colorSelectorView = LazyPanel(
        { EditorFragmentAction(this, 29).result() as ColorSelectorView },
        { EditorFragmentAction(this, 28).result() as ViewGroup },
        { it.visibility = View.VISIBLE },
        { it.visibility = View.GONE },
    )

    private val blendModePanelView = LazyPanel(
        { TabViewFactory(this, 1)() as BlendModePanelView },
        { TabViewFactory(this, 0)() as ViewGroup },
        // Shown with its layer (the state bound first): its key frame track and the track's key frame listener are set up then.
        { it.bindBlendState(viewModel.layerBlendUiState.value); it.onShow() },
        { it.onDismiss() },
    )

    /** The blend panel's holder, for the blend controller and the curve picker. */
    val blendModeHolder get() = blendModePanelView

    private val timeRemappingPanelView = LazyPanel(
        { TabViewFactory(this, 4)() as TimeRemappingView },
        { TabViewFactory(this, 3)() as ViewGroup },
        // Shown once it holds its layer (timeRemappingViewSync hands it its state first): its key frame track is set up then.
        { if (it.getCurrentLayer() != null) it.onShow() },
        { it.onDismiss() },
    )

    /** The effect and transform panels under the names their collectors use (LayerEffectListUpdater, transformViewSync). */
    val effectPanelHolder get() = effectPanelView
    val transformHolder get() = transformView

    /** The time remapping panel under the name the remapping collectors use. */
    val evnoLiaHolder get() = timeRemappingPanelView

    /** The export's loading view in the output loading container (EditorFragmentAction 27 and 26). */
    val colorPanelHolder = LazyPanel(
        { EditorFragmentAction(this, 27).result() as ai.cyvevia.video.output.OutputLoadingView },
        { EditorFragmentAction(this, 26).result() as ViewGroup },
    )

    private val transformView = LazyPanel(
        { TabViewFactory(this, 6)() as TransformFunctionView },
        { TabViewFactory(this, 5)() as ViewGroup },
        // Shown once it holds its layer (transformViewSync binds it first): its key frame track is set up then.
        { if (it.getCurrentLayer() != null) it.onShow() },
        { it.onDismiss() },
    )

    /** The transform panel when it has been built (its key frame editor takes back presses first). */
    internal fun transformPanelView(): TransformFunctionView? = transformView.viewOrNull()

    /** The camera list (TabViewFactory 19) at the bottom of the middle frame (18), shown by CameraListUpdater. */
    internal val maskHolder = LazyPanel(
        { TabViewFactory(this, 19)() as ai.cyvevia.video.editor.camera.view.CameraListView },
        { TabViewFactory(this, 18)() as ViewGroup },
    )

    /** The observer camera's transform panel (TabViewFactory 9) in camera_transform_container (7), shown by ObserverCameraTransformJob. */
    internal val linearSpeedHolder = LazyPanel(
        { TabViewFactory(this, 9)() as ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel },
        { TabViewFactory(this, 7)() as ViewGroup },
    )

    /**
     * Lives in the draggable panel. consumeBackPress checks draggablePanel's visibility first, so
     * a visible draggable panel is slid out by animation before this check is reached.
     */
    private val maskPanelView = LazyPanel(
        { viewModel.createMaskPanel(requireContext()) },
        { binding.draggablePanel },
    )

    /** The text panel (TabViewFactory 12) in text_function_container (10), and its listener (one per editor). */
    @JvmField
    val presetHolder = LazyPanel({ TabViewFactory(this, 12)() as ai.cyvevia.video.editor.text.view.TextFunctionView }, { TabViewFactory(this, 10)() as ViewGroup })
    /**
     * The text panel's callbacks built over the view model, created once on first read.
     */
    internal val trackLazy = lazy(LazyThreadSafetyMode.NONE) { textfunction.TextFunctionCallbacks(viewModel) }

    /** The text panel's holder under the name the shape and text panel masks read it by (getCurrentFunctionView). */
    @JvmField
    val presetViewModel = presetHolder

    /** The layer navigation bar (TabViewFactory 25) in layer_top_container (24). */
    @JvmField
    val textHolder = LazyPanel({ TabViewFactory(this, 25)() as ai.cyvevia.video.editor.main.view.LayerNavigationBar }, { TabViewFactory(this, 24)() as ViewGroup })

    /** The layer edit tools (TabViewFactory 14) in layer_edit_tool_container (13), shown for the selected layer by LayerEditToolLambda. */
    val keyframeHolder = LazyPanel({ TabViewFactory(this, 14)() as LayerEditToolLayout }, { TabViewFactory(this, 13)() as ViewGroup })

    /** The export settings panel (TabViewFactory 17) in output_config_container (15), opened by exportConfigBtn (PanelStateLambda 0). */
    val exportConfigPanel = LazyPanel({ TabViewFactory(this, 17)() as ai.cyvevia.video.editor.view.OutputConfigView }, { TabViewFactory(this, 15)() as ViewGroup })

    /** The editor's binding and dialogs under the names that PanelStateLambda reads them by. */
    fun getBinding() = binding
    /**
     * Returns a new EditorDialogManager on every call.
     */
    fun getDialogManager() = EditorDialogManager(this)

    /**
     * Handles the answers of the pickers that pickMedia starts and of the preset share page. Only
     * RESULT_OK answers with one of the five request codes below get through; a preset answer
     * becomes a create-preset request, and every other answer is read as a ResourcePickerResult
     * and dispatched on its expected type.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // The request codes from the companion; answers to any other request are left alone.
        val pickers = listOf(
            REQUEST_CODE_PICK_MATERIAL,
            REQUEST_CODE_PICK_AUDIO,
            REQUEST_CODE_SELECT_MODEL,
            REQUEST_CODE_APPLY_PRESET,
            REQUEST_CODE_CUSTOM_FILTER,
        )
        if (requestCode !in pickers) {
            return
        }
        // A preset answer has no media list, so it is handled on its own and returns.
        if (requestCode == REQUEST_CODE_APPLY_PRESET) {
            if (data == null) {
                return
            }
            // Both branches yield the share result or null; a missing or mismatched extra ends the
            // method.
            val result = if (VersionUtils.isAndroid13OrLater(data)) {
                IntentExtras.getShareWorkResultData(data) as? ShareWorkResultData
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<Parcelable>(EXTRA_SHARE_PROJECT_RESULT_DATA) as? ShareWorkResultData
            } ?: return
            // The createPresetEvent collector in onViewCreated clears this value and opens the
            // create-preset sheet on the info.
            viewModel.createPresetEvent.value = PresetCreation(
                CreatePresetInfo(
                    result.coverPath,
                    result.duration,
                    result.id,
                    result.projectName,
                    result.description,
                    result.juiceAmount,
                    // The share page's "change info" edits the preset that it shared.
                    isModifyPreset = true,
                ),
            )
            return
        }
        if (data == null) {
            return
        }
        // Same two-way read as for the preset result; a result of any other type ends the method.
        val medias = if (VersionUtils.isAndroid13OrLater(data)) {
            IntentExtras.getMedias(data)
        } else {
            @Suppress("DEPRECATION") data.getParcelableExtra<Parcelable>(EXTRA_MEDIAS)
                    as? ResourcePickerResult
        } ?: return
        // Only material and audio picks are reported as confirmed edit panel actions; model and
        // custom filter picks are not reported.
        val clickId = when (requestCode) {
            REQUEST_CODE_PICK_MATERIAL -> GenEditPanel.SubElementId.MATERIALS
            REQUEST_CODE_PICK_AUDIO -> GenEditPanel.SubElementId.MUSIC
            else -> null
        }
        clickId?.let {
            val action = GenEditPanel.Action.CONFIRMED
            EventReporter.report(
                GenEditPanelAction.EditPanelActionData(
                    "edit_panel",
                    it.value,
                    null,
                    null,
                    null,
                    action.value,
                ),
                "edit_panel_action",
            )
        }

        // The expected type the picker sends back; a missing extra reads as -1 and takes the media
        // branch.
        when (data.getIntExtra(EXTRA_EXPECT, -1)) {
            // Type 8 takes no action here.
            8 -> Unit

            9 -> {
                medias.toString()
                // The custom filter branch needs a CustomFilter result; any other result ends the
                // method.
                val customFilterResult = medias as? ResourcePickerResult.CustomFilter ?: return
                val model = viewModel
                val cubeName = customFilterResult.cubeName
                val resourcePath = customFilterResult.resourcePath
                val context = requireContext()
                // Marked loading before any file work; the customFilterState observer in
                // onViewCreated acts only on CustomFilterReady.
                model.customFilterState.update { CustomFilterLoading }
                // The LUT directory is created on first use.
                val lutDir = File(model.lutDirectory())
                if (!lutDir.exists()) {
                    lutDir.mkdirs()
                }
                // The output name comes from the cube name: a cube named warm gives warm.png in
                // the LUT directory, and an older file of that name is deleted so the engine
                // writes a new one.
                val lutFile = File(lutDir, cubeName + ".png")
                if (lutFile.exists()) {
                    lutFile.delete()
                }
                val renderController = model.renderController
                val absolutePath = lutFile.absolutePath
                // The generated flag is reset before the engine is asked to write the LUT for this
                // resource.
                renderController.lutGenerated.update { false }
                renderController.unityApi.generateLutFile(resourcePath, absolutePath)
                // Runs on the IO dispatcher in viewModelScope, so it continues after the
                // fragment's view goes away.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.applyCustomFilter(lutFile, context, resourcePath, cubeName)
                }
            }

            else -> {
                val result = medias as? ResourcePickerResult.Media ?: return
                // A missing request id reads as "-1", the same id launchImportPicker sends.
                val requestId = data.getStringExtra(EXTRA_REQUEST_ID) ?: "-1"
                val model = viewModel
                // The insertion runs in viewModelScope and is not tied to the view's lifecycle.
                model.viewModelScope.launch {
                    MediaLayerInserter(model, result, requestId)()
                }
            }
        }
    }

    /**
     * Closes the topmost open item and returns true, or returns false when nothing is open. Order
     * matters: popups come before panels, a panel's curve or key frame sub-view before the panel
     * itself, and panels before the layer selection, group navigation and track selection mode.
     * Each step closes only one thing per press. When false is returned, backPressedCallback exits
     * the editor.
     */
    fun consumeBackPress(): Boolean {
        // The open export settings panel closes first (its mask's tap comes here too, EditorClickListener 4).
        if (viewModel.exportPanelVisible.value) {
            viewModel.exportPanelVisible.value = false
            return true
        }
        // The flag is cleared before the dismiss, so the popup already reads as closed if the
        // dismiss triggers any listener.
        if (colorPickerPopup.isShowing) {
            val popup = colorPickerPopup
            popup.isShowing = false
            popup.popupWindow.dismiss()
            return true
        }
        // The overlay takes the press while its holder reports it as showing.
        if (overlayView.isShowing) {
            val holder = overlayView
            val view = holder.view
            if (view != null) {
                holder.isShowing = false
                (view.parent as ViewGroup?)?.removeView(view)
                holder.view = null
                return true
            }
            return true
        }
        if (sizePopup.isShowing) {
            val popup = sizePopup
            popup.isShowing = false
            popup.popupWindow.dismiss()
            return true
        }
        // An active colour pick is cancelled before any panel behind it.
        if (binding.colorAbsorber.visibility == View.VISIBLE) {
            hideColorAbsorber()
            return true
        }
        // Slides the panel down by its own height, then hides it when the animation ends.
        if (binding.draggablePanel.visibility == View.VISIBLE) {
            val container = binding.draggablePanel
            if (container.visibility != View.GONE) {
                container.animateHide(0f, container.height) { container.hide() }
            }
            return true
        }
        if (colorSelectorView.isShowing()) {
            colorSelectorView.viewOrNull()?.hide()
            return true
        }
        // The effect panel's curve editor closes first; otherwise hideToolsBarPanel reports
        // whether it closed the tools bar. Either way the panel's content is refreshed and the
        // press is taken.
        val effectView = effectPanelView.viewOrNull()
        val effectHandled = if (effectView != null) {
            if (effectView.binding.curveFunctionView.visibility == View.VISIBLE) {
                effectView.hideCurveFunction()
                true
            } else {
                effectView.hideToolsBarPanel()
            }
        } else {
            false
        }
        if (effectHandled) {
            viewModel.refreshEffectPanel()
            return true
        }
        // The close runs in viewModelScope; the press is taken at once, without waiting for it.
        if (effectPanelView.isShowing()) {
            val model = viewModel
            model.viewModelScope.launch { model.closeEffectPanel() }
            return true
        }
        val transform = transformView.viewOrNull()
        // The transform panel's own handler, its key frame editor, may take the press first.
        if (transform != null && transform.handleBackPressed()) {
            return true
        }
        if (transformView.isShowing()) {
            val model = viewModel
            model.viewModelScope.launch { model.closeTransformPanel() }
            return true
        }
        // Only the shown state of the linear speed panel takes the press.
        if (viewModel.linearSpeedPanelState.value is SpeedPanelShownUiState) {
            val model = viewModel
            model.viewModelScope.launch { model.closeLinearSpeedPanel() }
            return true
        }
        val remapView = timeRemappingPanelView.viewOrNull()
        // The remapping panel's curve editor closes before the panel itself.
        if (remapView != null && remapView.binding.curveFunctionView.visibility == View.VISIBLE) {
            remapView.hideCurveFunction()
            return true
        }
        if (timeRemappingPanelView.isShowing()) {
            // Closed through evnoLiaState, the flag whose true value shows this panel.
            viewModel.evnoLiaState.value = false
            return true
        }
        val shapeHolder = shapePanelHolder
        var shapePanel = shapeHolder.shapeListPanel
        // The shape panel may not exist yet; it is built hidden here, with its onHide forwarded to
        // the holder's onHide, so the visibility check below has a panel to read.
        if (shapePanel == null) {
            shapePanel = ShapeListPanel(requireContext(), shapeHolder)
            shapePanel.visibility = View.GONE
            shapeHolder.shapeListPanel = shapePanel
            shapePanel.onHide = { shapeHolder.onHide?.invoke() }
        }
        if (shapePanel.visibility == View.VISIBLE) {
            viewModel.hideShapePanel()
            return true
        }
        if (maskPanelView.isShowing()) {
            viewModel.hideMaskPanel()
            return true
        }
        val blendView = blendModePanelView.viewOrNull()
        // The blend panel's curve editor closes before the panel itself.
        if (blendView != null && blendView.binding.curveFunctionView.visibility == View.VISIBLE) {
            blendView.hideCurveFunction()
            return true
        }
        if (blendModePanelView.isShowing()) {
            val model = viewModel
            model.viewModelScope.launch { model.closeBlendPanel() }
            return true
        }
        if (effectPackageListPanel.visibility == View.VISIBLE) {
            viewModel.hideEffectPackageList()
            return true
        }
        // With every panel closed, the selected layer is deselected next.
        if (viewModel.selectedLayer() != null) {
            viewModel.clearSelection()
            return true
        }
        // Inside a group, back moves up one level: depth 2 goes to 1, and depth 0 passes null,
        // which leaves group navigation.
        val groupLevel = viewModel.groupNavigation.value?.current
        if (groupLevel != null) {
            val depth = groupLevel.depth
            if (depth == 0) {
                viewModel.openGroupLevel(null)
            } else {
                viewModel.openGroupLevel(depth - 1)
            }
            return true
        }
        // Multi-selection and other selection modes return to Normal before the editor can exit.
        if (viewModel.trackListMode.value.isInSelectionMode()) {
            viewModel.switchTrackListMode(TrackListMode.Normal)
            return true
        }
        // While an output is being processed the back press is swallowed.
        return viewModel.outputStatus.value == OutputProcessing
    }

    /**
     * Subscribes onBackFrom to the activity's back notifications and starts the performance
     * tracker, but only while the host activity is present and not finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mHostAtomic = activity
        if (mHostAtomic != null && !mHostAtomic.isFinishing && mHostAtomic.applicationContext != null) {
            (mHostAtomic as MainActivity).backFromListeners.add(this::onBackFrom)
            PerformanceTracker.start()
        }
    }

    /**
     * Removing this::onBackFrom matches the reference added in onCreate, because bound references
     * to the same function on the same receiver compare equal. The view model is released
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as MainActivity).backFromListeners.remove(this::onBackFrom)
        viewModel.release()
    }

    /**
     * The playing state is read before pausePlayback, since pausing would turn it false. Audio and
     * the render controller stop too, and the engine's data callback is unregistered first, so no
     * data arrives while paused.
     */
    override fun onPause() {
        UnityAeMethodCallback.unregisterDataCallback(viewModel)
        shouldResumePlayback = viewModel.playingState.value
        viewModel.pausePlayback()
        viewModel.audioPlayer.stop()
        viewModel.renderController.pause()
        super.onPause()
    }

    /**
     * Registers the engine's data callback again. If a VIP purchase was awaited and the account is
     * now VIP, the purchase is completed with the SVIP flag and the method returns before
     * resumeJob is cancelled.
     */
    override fun onResume() {
        super.onResume()
        UnityAeMethodCallback.registerDataCallback(viewModel)
        if (viewModel.waitingForVipPurchase && AccountSession.isVipActive()) {
            viewModel.waitingForVipPurchase = false
            val model = viewModel
            val isSvip = AccountSession.isSvip()
            model.viewModelScope.launch {
                model.onVipPurchased(isSvip)
            }
            return
        }
        resumeJob?.cancel(null)
    }

    /**
     * Reports the time on this page in whole seconds: a start at 5,000,000 ms and a stop at
     * 5,090,500 ms give a start of "5000" and a cost of "90", since the long division drops the
     * remainder.
     */
    override fun onStop() {
        super.onStop()
        val startTime = (statStartTimeInPage / 1000L).toString()
        val cost = ((System.currentTimeMillis() - statStartTimeInPage) / 1000L).toString()
        CommonHelpers.sendPageCost("page_editing_main", null, startTime, cost, "page_cost")
    }

    /**
     * Loads the project and wires every view to the view model. Collectors started with
     * Lifecycle.State.CREATED keep updating while the screen is stopped; the others follow the
     * helper's default state or STARTED. Click listeners send input back to the view model, and
     * the back callback is registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel
        // The project load runs in viewModelScope, not in the view's scope.
        model.viewModelScope.launch {
            model.loadProject()
        }
        // The preview size is stored once the frame has been laid out and its width and height are
        // known.
        binding.overlayFrame.doOnLayout {
            viewModel.previewSize = Size(binding.overlayFrame.width, binding.overlayFrame.height)
        }

        // The close icon runs the same handler as the system back press.
        binding.closeIcon.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }
        // Only the top padding changes, to the status bar's inset height; the other paddings are
        // kept.
        binding.bottomLayout.applyInsets { bar, insets, _, _ ->
            val top = insets.getInsets(WindowInsets.Type.statusBars()).top
            bar.setPadding(bar.paddingLeft, top, bar.paddingRight, bar.paddingBottom)
        }
        // Each drag of the absorber asks the renderer for the colour at that point.
        binding.colorAbsorber.setOnColorAbsorberMoveListener { x, y ->
            viewModel.renderController.pickColor(x, y)
        }
        // The engine answers a picked point with the colour there (screenColorState, "argb:time"):
        // the absorber shows it, and confirms the colour it shows.
        observeLatestOn(viewModel.unityAeController.screenColorState) { picked ->
            picked.substringBefore(':').toIntOrNull()?.let { binding.colorAbsorber.setColor(it) }
        }

        // INVISIBLE rather than GONE keeps the frame's laid-out size, which previewSize and the
        // absorber's boundary read.
        observeLatestOn(viewModel.renderController.previewReady) { ready ->
            binding.overlayFrame.visibility = if (ready) View.VISIBLE else View.INVISIBLE
        }
        observeLatestOn(viewModel.selectedLayerState) {
            binding.trackPanel.setSelectedLayer(it)
        }
        // LayerEditToolLambda receives each layer operation state.
        observeLatestOn(viewModel.layerOperationState, action = LayerEditToolLambda(this))
        observeLatestOn(viewModel.layerBoundingBoxUiState) {
            binding.monitorView.setLayerBoundingBoxUiState(it)
        }
        // The dialog is built on the first true and reused after that; false only dismisses it.
        observeLatestOn(viewModel.exportLoading) { loading ->
            if (loading) {
                // All three render dialogs in this method get the same dispatcher action,
                // EditorActionDispatcher 15.
                val dialog = exportLoadingDialog ?: DialogRenderLoading(requireContext(), viewLifecycleOwner, { EditorActionDispatcher(this, 15)() }, true).also {
                    exportLoadingDialog = it
                }
                dialog.show()
            } else {
                exportLoadingDialog?.dismiss()
            }
        }
        observeLatestOn(viewModel.projectLoaded, Lifecycle.State.CREATED) {
            binding.trackPanel.setProject(it)
        }
        // A null track state leaves the panel as it was.
        observeLatestOn(viewModel.trackState().tracks, Lifecycle.State.CREATED) { state ->
            state?.let { binding.trackPanel.bindUiState(it) }
        }
        // showPlayTime reads both the progress and the duration, so a change in either redraws the
        // full label.
        observeLatestOn(viewModel.playProgress) {
            showPlayTime()
        }
        observeLatestOn(viewModel.playingState) {
            binding.playOperationView.setPlaying(it)
        }
        observeLatestOn(viewModel.durationState) {
            showPlayTime()
        }
        observeLatestOn(viewModel.undoRedoState) {
            // A new HistoryButtonsUpdater is built for each undo/redo state.
            HistoryButtonsUpdater(this@EditorFragment)(it)
        }
        // A locked project adds the unlock mask over the root once; unlocking fades it out through
        // hideProjectUnlockMask.
        observeLatestOn(viewModel.unlockMaskState, Lifecycle.State.CREATED) { locked ->
            if (locked) {
                if (projectUnlockMaskView == null) {
                    val mask = ProjectUnlockMaskView(requireContext())
                    binding.root.addView(mask)
                    projectUnlockMaskView = mask
                }
            } else {
                hideProjectUnlockMask()
            }
        }
        // Toast messages are announced to accessibility services on the root view.
        observeOn(viewModel.toastMessage) {
            binding.root.announceForAccessibility(it)
        }
        // Pick requests go through the permission check, which may store the pick until access is
        // granted.
        observeOn(viewModel.pickMediaRequest) {
            pickMediaWithPermission(it.pickingReason, it.expectedType, it.requestId, it.durationLimit)
        }
        observeOn(viewModel.exportResult) {
            refreshMainActivity()
        }
        observeLatestOn(viewModel.toolbarItems) {
            binding.functionList.setItems(it)
        }
        observeLatestOn(viewModel.projectRatio, Lifecycle.State.CREATED) {
            binding.monitorView.setRatio(it)
        }
        observeLatestOn(viewModel.trackState().scale, Lifecycle.State.CREATED) {
            binding.trackPanel.setScale(it)
        }
        // Same reuse as the export dialog, for the pre-render loading.
        viewModel.renderLoading.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { loading ->
                if (loading) {
                    val dialog = preRenderLoadingDialog ?: DialogRenderLoading(requireContext(), viewLifecycleOwner, { EditorActionDispatcher(this, 15)() }, true).also {
                        preRenderLoadingDialog = it
                    }
                    dialog.show()
                } else {
                    preRenderLoadingDialog?.dismiss()
                }
            }
            .launchIn(lifecycleScope)
        // The layer tools bar's taps go to the tool panel's routing (EditorPanelCallbacks).
        binding.layerToolsBar.setupListener(toolPanelController)
        // Each layer panel state goes first to uiStateCoroutine, then to EditorUiStateCollector,
        // in that order.
        observeLatestOn(viewModel.layerPanel) {
            uiStateCoroutine(this@EditorFragment, it)
            EditorUiStateCollector(this@EditorFragment)(it)
        }
        // The event's value is the source string passed on to openInterpolation.
        viewModel.interpolationEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { openInterpolation(it) }
            .launchIn(lifecycleScope)
        observeLatestOn(viewModel.presetList) {
            binding.presetPanelView.submitPresets(it)
        }
        // Taps on the preview image start the login and welfare check in the view's scope, with a
        // 600 ms throttle interval.
        binding.previewImage.setOnThrottleClickListener(600L) {
            viewLifecycleScope.launch { EditorLoginWelfareCheck(this@EditorFragment).run() }
        }
        // The save button saves a draft, with the same 600 ms throttle interval.
        binding.btnSave.setOnThrottleClickListener(600L) {
            viewModel.saveDraft()
        }
        // The screenshot button (screenshotBtn) saves the preview's frame to the gallery (EditorActionCallback
        // 26 captures it, 9 saves it).
        binding.redoIcon.setOnClickListener { EditorActionCallback(this, 26)(it) }
        // The undo and redo buttons are looked up inside the play operation view; a missing id
        // means no listener is set.
        binding.playOperationView.findViewById<View>(R.id.play_operation_back)?.setOnClickListener {
            viewModel.undo()
        }
        // 设置播放操作监听器
        binding.playOperationView.onPlayOperationClickListener = playOperationListener
        binding.trackPanel.trackOperationCallback = trackCallback
        binding.playOperationView.findViewById<View>(R.id.play_operation_forward)?.setOnClickListener {
            viewModel.redo()
        }

        // Each options value first re-enables the button, then the combine with exportAvailable
        // sets its final state. The collector below therefore leaves the button enabled only while
        // export is available.
        val exportConfig = viewModel.exportOptions
            .onEach { binding.previewImage.isEnabled = true }
            .combine(viewModel.exportAvailable) { options, available -> options to available }
        val exportOwner = viewLifecycleOwner
        exportOwner.lifecycleScope.launch {
            // Collected while the view is at least CREATED, so updates continue while stopped.
            exportOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                exportConfig.collect { (_, available) ->
                    binding.previewImage.isEnabled = available
                }
            }
        }
        // The export settings: exportConfigBtn opens and closes their panel, which shows the project's
        // export resolution and ratio (ExportSettingsCollector) while it is open (PanelStateLambda 0).
        binding.toolbarRow.setOnClickListener { viewModel.exportPanelVisible.update { !it } }
        // Inside flow { }, this is the flow's collector, not the fragment, so
        // ExportSettingsCollector emits its export settings into this flow for each project
        // config.
        val exportSettings = kotlinx.coroutines.flow.flow { viewModel.projectConfigFlow.collect(ExportSettingsCollector(this)) }
        val exportPanel = PanelStateLambda(0, this)
        // distinctUntilChanged on the settings and visibility pair skips repeats, so
        // PanelStateLambda runs only when one of them changes.
        observeLatestOn(exportSettings.combine(viewModel.exportPanelVisible) { state, visible -> state to visible }.distinctUntilChanged()) {
            exportPanel(it.first, it.second)
        }
        // Progress is dropped until the export dialog has been created.
        observeOn(viewModel.exportProgress) {
            exportLoadingDialog?.updateProgress(it)
        }
        // This same processing status makes consumeBackPress swallow back presses and makes
        // startEvnoLiaInterpolation return early.
        observeOn(viewModel.outputStatus) { status ->
            if (status == OutputProcessing) {
                val dialog = interpolationLoadingDialog ?: DialogRenderLoading(requireContext(), viewLifecycleOwner, { EditorActionDispatcher(this, 15)() }, true).also {
                    interpolationLoadingDialog = it
                }
                dialog.show()
            } else {
                interpolationLoadingDialog?.dismiss()
            }
        }
        // The export's progress and outcome and the screenshot go to the editor's collector (its kinds 0, 1 and 5).
        observeOn(viewModel.exportProgressFlow, EditorEventCollector2(this, 0))
        observeOn(viewModel.outputStatusFlow, EditorEventCollector2(this, 1))
        observeOn(viewModel.screenshotResult, EditorEventCollector2(this, 5))
        // The selected layer (the active asset): a locked composition whose pre-render no longer matches it
        // asks to be rendered again, which exports it as a composition (the collector's layer id kind).
        observeOn(viewModel.activeAssetIdFlow, EditorEventCollector2(this, 6))
        // A custom filter made from a picked cube file is applied once, as a pick of it.
        observeOn(viewModel.customFilterState) {
            if (it is CustomFilterReady) {
                viewModel.customFilterState.value = CustomFilterIdle
                applyImportedFilter(it)
            }
        }
        // True shows the effect panel; false does not hide it here.
        observeLatestOn(viewModel.effectPanelState) {
            if (it) effectPanelView.show()
        }
        // The expanded effect's parameters on the effect panel's tools bar, again when another
        // row or HSL colour is selected or the playhead moves (its values, key frame and curve there).
        observeLatestOn(combine(viewModel.selectedEffectFlow, viewModel.selectedTab, viewModel.playProgress) { effect, _, _ -> effect }) { effect ->
            val layer = viewModel.selectedLayer.value ?: return@observeLatestOn
            // The curve selection store is read from the export repository for each emission.
            val curves = viewModel.exportRepository.curveSelectionLazy.get().curveSelectionStore
            effectPanelView.viewOrNull()?.showEffectParams(effect?.let { effectParamsState(it, layer, viewModel.playProgress.value, viewModel.selectedTab.value, curves) })
        }
        // The effect panel lists the selected layer's effects (reorder, toggle, delete, copy, paste).
        val layerEffectListUpdater = LayerEffectListUpdater(this)
        observeOn(viewModel.layerEffectListUiState()) { layerEffectListUpdater(it) }
        observeLatestOn(viewModel.adjustPanelState) {
            if (it) transformView.show()
        }
        observeLatestOn(viewModel.textPanelState) {
            binding.functionList.setTextPanelVisible(it)
        }
        // The text panel shows the text layer that it is open on (TextPanelStateCollector).
        val textPanelCollector = TextPanelStateCollector(this)
        observeOn(viewModel.enabledTextPanelUiState) { textPanelCollector.emit(it) }
        observeLatestOn(viewModel.audioPanelState) {
            binding.functionList.setAudioPanelVisible(it)
        }
        observeLatestOn(viewModel.transitionPanelState) {
            binding.functionList.setTransitionPanelVisible(it)
        }
        // Each request shows the absorber, and the colour it confirms goes to the request's
        // callback.
        observeOn(viewModel.colorAbsorberRequest) { callback ->
            showColorAbsorber(callback)
        }
        // While the shape panel is open, the monitor's overlay is hidden.
        shapePanelHolder.onShow = {
            binding.monitorView.visibility = View.INVISIBLE
        }
        // A picked shape is added (or replaces the one being edited) by the shape panel's own
        // adapter listener, ClickActionHandler kind 0, through shapePanelHolder.viewModel.
        // Each speed panel request waits for the speed warning dialog to be confirmed, or passes
        // straight through when the dialog is turned off, before the panel opens.
        viewModel.speedPanelEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // Each event gets its own coroutine. If the warning dialog is cancelled,
                // confirmSpeedChange cancels that coroutine, so openSpeedPanel is not reached.
                viewLifecycleScope.launch {
                    confirmSpeedChange()
                    viewModel.openSpeedPanel(it)
                }
            }
            .launchIn(viewLifecycleScope)

        // The guide is shown only when the helper's reference yields a fragment, using that
        // fragment's view model, binding and view lifecycle.
        val fragment = guideHelper.fragmentRef.get()
        if (fragment != null) {
            val guideModel = fragment.viewModel
            val guideBinding = fragment.binding
            val guideOwner = fragment.viewLifecycleOwner
            guideOwner.lifecycleScope.launch {
                guideHelper.showGuide(guideBinding, fragment, guideModel)
            }
        }

        // Runs in the fragment's lifecycleScope, but flowWithLifecycle limits collection to the
        // view lifecycle.
        viewModel.trackListMode.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { binding.trackPanel.setMode(it) }
            .launchIn(lifecycleScope)
        // The multi-selection bar or the parent-binding hint under the tracks, and the play bar's buttons, follow the mode.
        observeLatestOn(viewModel.trackListMode) { TrackListModeLambda(this@EditorFragment)(it) }
        observeLatestOn(viewModel.keyframeState, Lifecycle.State.CREATED) {
            binding.trackPanel.setKeyframes(it)
        }
        // True shows the mask panel; closing goes through hideMaskPanel on the back press.
        observeLatestOn(viewModel.maskPanelState, Lifecycle.State.CREATED) {
            if (it) maskPanelView.show()
        }
        observeLatestOn(viewModel.groupNavigation, Lifecycle.State.CREATED) {
            binding.trackPanel.setGroupLevel(it?.current)
        }
        // The opened group's navigator and pre-render toggle in the top bar, and the toggle's mark.
        observeLatestOn(viewModel.currentCompositionUiState) { PrerenderStateCollector(this@EditorFragment).collect(it) }
        // collectPrerenderToggle receives each toggle state.
        observeLatestOn(viewModel.prerenderToggleState) { collectPrerenderToggle(it) }
        // show() already binds the blend state through the panel's show step; the second bind sets
        // the current state again once the view exists.
        observeLatestOn(viewModel.blendPanelVisible) {
            if (it) blendModePanelView.show()
            if (it) blendModePanelView.viewOrNull()?.bindBlendState(viewModel.layerBlendUiState.value)
        }
        // The blend panel shows the editor's blend state as it changes: the layer, its modes, its opacity.
        // Without a state (the panel closed, or no layer to show) the panel goes.
        observeLatestOn(viewModel.layerBlendUiState) {
            blendModePanelView.viewOrNull()?.bindBlendState(it)
            if (it == null) blendModePanelView.notifyViewAttached()
        }

        // One frame's length in milliseconds: 1000 / 30 fps gives 33 ms.
        binding.monitorView.setThrottleInterval(1000L / viewModel.fps())
        // Gestures, the box's buttons and the transform lookups go to the view model through
        // the monitor's listener classes.
        binding.monitorView.setTransformGestureListener(MonitorTransformListener(this))
        binding.monitorView.setFunctionListener(EditorFunctionListener(this))
        binding.monitorView.setTransformParamsDataSource(EditorTransformParamsSource(this))

        // Both transformPanelVisible and adjustPanelState can show the transform panel.
        observeLatestOn(viewModel.transformPanelVisible) {
            if (it) transformView.show()
        }
        // The transform panel binds the selected layer's transform of the type being edited, or closes (transformViewSync).
        observeLatestOn(viewModel.transformUiState) { transformViewSync(this, it) }
        // True shows the remapping panel; consumeBackPress closes it by setting this flag false.
        observeLatestOn(viewModel.evnoLiaState) {
            if (it) timeRemappingPanelView.show()
        }
        // The time remapping panel shows the selected video layer's remap state at the playhead.
        observeLatestOn(viewModel.timeRemappingUiState) {
            ai.cyvevia.video.editor.remap.view.timeRemappingViewSync(this, it)
        }
        observeLatestOn(viewModel.colorPanelVisible) {
            if (it) colorSelectorView.show()
        }
        // Runs the shape holder's onShow, which hides the monitor.
        observeLatestOn(viewModel.shapePanelVisible) {
            if (it) shapePanelHolder.onShow?.invoke()
        }
        observeLatestOn(viewModel.shapePanelUiState) { collectShapePanelState(it) }
        // The camera list and, while the observation camera is chosen, its transform panel.
        observeOn(viewModel.previewHelper.uiStateFlow, CameraListUpdater(this))
        // One job instance handles every toolbar state, so it can keep its state between
        // emissions.
        val observerCameraJob = ObserverCameraTransformJob(this)
        observeLatestOn(viewModel.previewHelper.toolbarStateFlow) { observerCameraJob(it) }
        // The material and sound-effect libraries (the function list's MATERIAL and SOUND_EFFECT entries).
        val materialPanelCollector = DynamicMaterialPanelCollector(this)
        observeOn(viewModel.enabledDynamicMaterialPanelUiState) { materialPanelCollector.emit(it) }
        // The effect package list (the function list's effect entry, the effect panel's add button).
        val effectPackageCollector = EffectPanelStateCollector(this)
        observeOn(viewModel.effectPackageUiState) { effectPackageCollector.emit(it) }
        // A new AudioPanelStateLambda runs for each sound panel state.
        observeOn(viewModel.soundPanelUiState) { AudioPanelStateLambda(this, it) }
        observeLatestOn(viewModel.effectFunctionVisible) {
            if (it) effectPanelView.show()
        }
        // VIP features in use mark the preview image as selected; an active VIP account marks it
        // activated (vipStateFlow below).
        observeLatestOn(viewModel.vipFeatures) {
            binding.previewImage.isSelected = it
        }

        val presetOwner = viewLifecycleOwner
        presetOwner.lifecycleScope.launch {
            // The save state, applied flag, events, loading and visibility all drive the preset
            // panel view; the flows here are collected only while the view is STARTED.
            presetOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.presetSaveState.collect {
                    binding.presetPanelView.setSaveState(it)
                }
            }
        }
        observeLatestOn(viewModel.presetApplied) {
            binding.presetPanelView.setApplied(it)
        }
        val presetEventOwner = viewLifecycleOwner
        presetEventOwner.lifecycleScope.launch {
            presetEventOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.presetEvents.collect {
                    binding.presetPanelView.handleEvent(it)
                }
            }
        }
        observeLatestOn(viewModel.presetLoading) {
            binding.presetPanelView.setLoading(it)
        }
        observeLatestOn(AccountSession.vipStateFlow) {
            binding.previewImage.isActivated = it.isVip()
        }
        // Function list clicks go to EditorActionCallback kind 5 with the clicked item.
        binding.functionList.onFunctionClickListener = {
            EditorActionCallback(this, 5)(it)
        }
        // presetPanelCallback builds a new adapter on each read; this one is kept by the panel.
        binding.presetPanelView.setupListener(presetPanelCallback)

        val presetPanelOwner = viewLifecycleOwner
        presetPanelOwner.lifecycleScope.launch {
            presetPanelOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.presetPanelVisible.collect {
                    binding.presetPanelView.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
        // The preset panel's states (0 show, 1 hide, 2 remove) from the toolbar and the panel itself.
        viewModel.presetPanelState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { EditorPanelCollector(viewLifecycleScope, this, 3).emit(it) }
            .launchIn(viewLifecycleScope)
        // The "create preset" sheet (shown, creating, closed) and a made preset's share card.
        viewModel.editorBase.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { EditorPanelCollector(viewLifecycleScope, this, 0).emit(it) }
            .launchIn(viewLifecycleScope)
        // A made preset's share event goes to the panel collector's kind 1.
        viewModel.sharePresetEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { EditorPanelCollector(viewLifecycleScope, this, 1).emit(it) }
            .launchIn(viewLifecycleScope)
        // A shared preset's "change info" (the share page's answer) opens the sheet on that preset.
        viewModel.createPresetEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { request -> if (request != null) { viewModel.createPresetEvent.value = null; viewModel.editorBase.value = Shown(request.info) } }
            .launchIn(viewLifecycleScope)
        // The selected layer's preset track while the preset panel shows (null takes it away).
        viewModel.presetTrackState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { presetTrackUpdater.item = it; presetTrackUpdater.update() }
            .launchIn(viewLifecycleScope)
        // The selected layer's clip on the linear speed panel's track while that panel shows.
        ai.cyvevia.video.editor.trackpanel2.speed.LinearSpeedTrackUpdater(this).launchIn(viewLifecycleScope)
        // The track panel follows the linear speed panel's state while STARTED.
        val speedPanelOwner = viewLifecycleOwner
        speedPanelOwner.lifecycleScope.launch {
            speedPanelOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.linearSpeedPanelState.collect {
                    binding.trackPanel.setSpeedPanelState(it)
                }
            }
        }
        // The shape panel's hide, including the one built in consumeBackPress, calls
        // hideShapePanel on the view model.
        shapePanelHolder.onHide = {
            viewModel.hideShapePanel()
        }
        // Only collected while the view is STARTED; each pending pick opens the import picker.
        viewModel.pendingPickEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { launchImportPicker(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The request pairs the video content with its source string.
        observeOn(viewModel.interpolationRequest) {
            startEvnoLiaInterpolation(it.first, it.second)
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
        // Shows the free export count hint once for signed-in users without VIP
        if (AccountSession.isSignedIn() && !AccountSession.isVipActive()) {
            // Shown only when there are free exports left and the hint's flag is not yet set;
            // showFreeExportHint sets it.
            val count = AccountSession.getAccountCount()
            if (count > 0 && !AppPreferences.getBoolean(KEY_FREE_EXPORT_COUNT_HINT, false)) {
                showFreeExportHint(count)
            }
        }
        // The free export count is exposed as the preview image's content description.
        observeLatestOn(viewModel.freeExportCount, Lifecycle.State.CREATED) {
            binding.previewImage.contentDescription = it.toString()
        }
    }

    /**
     * The play time label: the playhead's time and the project's length. The binding's durationText
     * is the export settings button's label (outputResolutionText), which shows the resolution.
     */
    private fun showPlayTime() {
        // A new PointerViewModel formats both times, so the label reads as current time / total
        // length in the same format.
        val label = PointerViewModel()
        binding.timeText.text = "${label.getPointerLabel(viewModel.playProgress.value)} / ${label.getPointerLabel(viewModel.durationState.value)}"
    }

    /**
     * Shows a single-button dialog with the free export count through a presenter that observes
     * this fragment's lifecycle, then stores the flag so the hint is not shown again. The flag is
     * stored right after the show call, not after the dialog is closed.
     */
    fun showFreeExportHint(count: Int) {
        val activity = requireActivity()
        val dialogHost = DialogFragmentPresenter(activity)
        lifecycle.addObserver(dialogHost)
        val builder = DialogConfigBuilder()
        builder.type = "Normal"
        builder.content = getString(R.string.str_free_export_count_hint, count)
        // Built from the builder's defaults plus the Normal type and the count text; the
        // positional values follow DialogConfig's constructor.
        val config = DialogConfig(
            builder.title,
            builder.content,
            1,
            builder.icon,
            builder.cancelable,
            false,
            false,
            builder.buttonText,
            null,
            builder.type,
        )
        val fragment = SingleOperationWithImageDialogFragment()
        fragment.arguments = bundleOf("p_dialog_info" to config)
        dialogHost.showDialog(fragment, "free_export")
        AppPreferences.putBoolean(KEY_FREE_EXPORT_COUNT_HINT, true)
    }

    /**
     * Opens the interpolation screen for the selected video layer. A layer that is the output
     * controller's encoded layer is described by the encoder's media briefs; any other layer by
     * its own VideoContent. With no layer, no video or no briefs the method returns. After the
     * screen is opened, the output controller's encoded state is cleared.
     */
    fun openInterpolation(from: String) {
        val model = viewModel
        val config = model.projectConfig
        val layer = model.selectedLayer()
        val info = if (layer != null) {
            val outputLayer = model.outputController.layer
            // The output controller holds this layer only when startEvnoLiaInterpolation encoded
            // it first, matched here by guid.
            if (outputLayer != null && outputLayer.guid == layer.guid) {
                val video = outputLayer.content as? VideoContent
                val briefs = model.outputController.mediaBriefs
                if (video != null && briefs != null) {
                    // The briefs pair is read as a video brief and an optional audio brief; other
                    // brief types make the cast throw.
                    val first = briefs.first as MediaBrief.VideoBrief
                    val second = briefs.second as MediaBrief.AudioBrief?
                    val scale = 1000f
                    // The duration goes in microseconds: a brief duration of 2.5 s gives 2.5 ×
                    // 1000 × 1000 = 2,500,000.
                    InterpolationVideoInfo(
                        second?.id,
                        first.id,
                        first.frameRate,
                        config.value.fps.value.toFloat(),
                        (first.duration * scale * scale).toLong(),
                        first.width,
                        first.height,
                        0,
                        outputLayer.startFrame,
                        video.frameCount,
                        video.audioInfo.volume,
                    )
                } else {
                    null
                }
            } else {
                val video = layer.content as? VideoContent
                if (video != null) {
                    // Duration from frames: 300 frames at 30 fps is 10 s, which becomes 10,000,000
                    // µs.
                    val scale = 1000.0
                    val frameCount = video.frameCount
                    InterpolationVideoInfo(
                        video.originResourceId,
                        video.resourceId,
                        video.frameRate,
                        config.value.fps.value.toFloat(),
                        (frameCount.toDouble() / video.frameRate * scale * scale).toLong(),
                        video.width,
                        video.height,
                        video.offset,
                        frameCount,
                        frameCount,
                        video.audioInfo.volume,
                    )
                } else {
                    null
                }
            }
        } else {
            null
        } ?: return

        val fragment = InterpolationFragment()
        fragment.arguments = bundleOf("interpolation_video_info" to info)
        // The interpolation result comes back under this key and goes to the view model with the
        // same source.
        setFragmentResultListener("interpolation_video_request_key") { _, result ->
            viewModel.onInterpolationResult(result, from)
        }
        (requireActivity() as MainActivity).replaceFragment(fragment, "interpolation")

        // Cleared after the info has been read from it; this releases the exporter and sets the
        // output type back to Project.
        val controller = viewModel.outputController
        controller.layer = null
        controller.mediaBriefs = null
        controller.exporter?.release()
        controller.exporter = null
        controller.viewModel.outputTypeState.update { OutputType.Project }

        val subElementId = GenToolUseAction.SubElementId.INTERPOLATE
        val contentId = GenToolUseAction.ContentId.NO_USE
        val action = GenToolUseAction.Action.TOOL_SHOW
        EventReporter.report(
            "tool_use_action",
            subElementId.value,
            contentId.value,
            action.value,
            "custom_action",
        )
    }

    /**
     * Decides whether a video layer can go to the interpolation screen as it is, or must be
     * encoded first. When isExplained is false, the ratio counts as 1. A clip at project fps (30
     * and 30 give 1.0) with no remap, curve speed or reversed resource goes straight to
     * openInterpolation. A 24 fps clip in a 30 fps project with isExplained set gives 1.25 and is
     * encoded. The encoding runs through EncodingSession and the output controller, whose
     * callbacks report progress and the end.
     */
    fun startEvnoLiaInterpolation(video: VideoContent, from: String) {
        val model = viewModel
        val fps = model.fps()
        // Exactly 1.0 is required; any other ratio goes to encoding.
        if ((if (video.isExplained) fps / video.frameRate else 1.0f) == 1.0f) {
            val layer = viewModel.selectedLayer()
            if (layer == null) {
                openInterpolation(from)
                return
            }
            val content = layer.content
            if (content == null || content !is VideoContent) {
                openInterpolation(from)
                return
            }
            val speed = content.speedControl
            if (speed.remap == null && speed.curveSpeed == null && content.reversedResourceId == null) {
                openInterpolation(from)
                return
            }
        }
        // A showing interpolation dialog means an encoding is already running, so a second request
        // is dropped.
        val dialog = interpolationLoadingDialog
        if (dialog != null && dialog.isShowing) {
            return
        }
        val controller = viewModel.outputController
        val outputType = OutputType.EvnoLiaInterpolation
        val layer = controller.viewModel.selectedLayer() ?: return
        val layerVideo = layer.content as? VideoContent ?: return
        // The layer is stored before the texture is created, so it stays set even when
        // createTexture returns null and the method ends.
        controller.layer = layer
        val textureManager = controller.viewModel.renderController.textureManager
        val textureId = textureManager.createTexture(layerVideo.width, layerVideo.height) ?: return
        controller.textureId = textureId
        // Processing status shows interpolationLoadingDialog through its observer and makes the
        // back press be swallowed.
        controller.viewModel.outputTypeState.update { outputType }
        controller.viewModel.outputStatusState.update { OutputProcessing }
        try {
            val exporter = EncodingSession(false)
            controller.exporter = exporter
            // The explorer's getResourcePath gives the path of the media's main file.
            val path = controller.viewModel.mediaExplorer.getResourcePath(layerVideo.originResourceId ?: "").orEmpty()
            // Times in seconds from frames: start frame 60 at 30 fps gives 2.0 s; the clip's
            // offset is converted the same way.
            val startTime = layer.startFrame.toFloat() / controller.viewModel.fps()
            val trimStart = layerVideo.offset.toFloat() / controller.viewModel.fps()
            val encoderOutputPath = controller.encoderOutputPath
            val startFrame = layer.startFrame
            // The prepare call gets the frame source, finish and progress callbacks from the
            // controller. Both frame fields get the layer's start frame.
            exporter.prepare(
                VideoSpecification(
                    path,
                    startTime,
                    trimStart,
                    encoderOutputPath,
                    layerVideo.width,
                    layerVideo.height,
                    startFrame,
                    startFrame,
                    controller.viewModel.fps().toFloat(),
                ),
                controller::fetchSingleFrame,
                controller::onExportFinished,
                controller::onProgress,
            )
            controller.exporter?.textureId = controller.textureId
            // Each frame from the texture manager is handed to the controller.
            textureManager.setOnFrameAvailable { controller.onFrameAvailable() }
            controller.exporter?.start()
        } catch (e: Exception) {
            // A failure anywhere in the setup sets the status to failed, which also ends the
            // processing state.
            controller.viewModel.outputStatusState.update { OutputStatusFailed }
        }
    }

    /**
     * Refreshes the activity's navigation only after returning from the interpolation screen.
     */
    private fun onBackFrom(from: String) {
        if (from == "interpolation") {
            refreshMainActivity()
        }
    }

    /**
     * Saves the draft, stops the preview, exits the project and releases resources as separate
     * coroutines in viewModelScope; none of them waits for another. The callback from exitProject
     * disables backPressedCallback before dispatching back again, so the dispatcher passes the
     * press on instead of calling this callback in a loop.
     */
    fun exitEditor() {
        val model = viewModel
        model.viewModelScope.launch { model.saveDraftOnExit() }
        model.viewModelScope.launch { model.stopPreview() }
        model.viewModelScope.launch {
            model.exitProject {
                backPressedCallback.isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        val history = model.historyManager
        // An exit status is reported only for a loaded project with nothing to undo or redo.
        if (model.project != null && !history.canUndo.value && !history.canRedo.value) {
            model.reportProjectStatus(project_status.project_status_exit)
        }
        model.viewModelScope.launch { model.releaseResources() }
    }

    /**
     * Refreshes only while the view exists and its lifecycle is at least RESUMED; otherwise
     * nothing happens.
     */
    fun refreshMainActivity() {
        val view = view ?: return
        val lifecycle = view.findViewTreeLifecycleOwner()?.lifecycle ?: return
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            (requireActivity() as? MainActivity)?.refreshNavigation()
        }
    }

    /**
     * Clears the absorber's colour and any pending confirm, hides it, and gives the monitor the
     * current bounding box state again.
     */
    fun hideColorAbsorber() {
        val absorber = binding.colorAbsorber
        absorber.colorPaint.color = 0
        absorber.cancelPendingConfirm()
        absorber.visibility = View.INVISIBLE
        binding.monitorView.setLayerBoundingBoxUiState(
            viewModel.layerBoundingBoxUiState.value as LayerBoundingBoxUiState?,
        )
    }

    /**
     * Limits the absorber to the preview frame's rectangle, given in parent coordinates from the
     * frame's position and size. A confirmed colour first hides the absorber and then goes to the
     * caller. The monitor's overlay is hidden while picking.
     */
    fun showColorAbsorber(onColorConfirmed: (android.graphics.Color) -> Unit) {
        val previewRect = RectF(
            binding.overlayFrame.x,
            binding.overlayFrame.y,
            binding.overlayFrame.x + binding.overlayFrame.width,
            binding.overlayFrame.y + binding.overlayFrame.height,
        )
        binding.colorAbsorber.setBoundary(previewRect)
        binding.colorAbsorber.setOnColorConfirmedListener { color ->
            hideColorAbsorber()
            onColorConfirmed(color)
        }
        val absorber = binding.colorAbsorber
        absorber.cancelPendingConfirm()
        absorber.visibility = View.VISIBLE
        if (binding.monitorView.visibility == View.VISIBLE) {
            binding.monitorView.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the colour selector first so its view exists, then wires it: absorbed colours reach
     * the caller with true, picked or dragged colours with false, and touch changes go straight
     * through.
     */
    fun showColorSelector(
        initialColor: Int,
        onColorChanged: (Int, Boolean) -> Unit,
        onTouchStatus: (Boolean) -> Unit,
    ) {
        colorSelectorView.show()
        colorSelectorView.viewOrNull()?.let {
            it.setColor(initialColor)
            it.onColorAbsorbed = { color ->
                onColorChanged(color, true)
            }
            it.onColorChangedListener = { color, _ ->
                onColorChanged(color, false)
            }
            it.onTouchStatusListener = onTouchStatus
        }
    }

    /**
     * Each read builds a new adapter over this fragment.
     */
    override val presetPanelCallback: PresetPanelCallbackAdapter
        get() = PresetPanelCallbackAdapter(this)

    /**
     * Null before the view exists or when the layout has no such container.
     */
    override fun getUnityContainer(): ViewGroup? {
        return view?.findViewById(R.id.unityContainer)
    }

    /**
     * Picks at once when media access is granted; otherwise stores the pick on the view model,
     * marks it as waiting and asks for permission. onMediaPermissionResult replays the stored pick
     * on grant.
     */
    fun pickMediaWithPermission(
        from: String,
        type: Int?,
        requestId: String,
        durationLimit: Long,
    ) {
        val handler = mediaPermissionHandler
        if (handler.hasAccess) {
            pickMedia(from, type, requestId, durationLimit)
            return
        }
        viewModel.pendingPick = ResourcePickingModel(from, type, requestId, durationLimit)
        viewModel.setWaitingPermission(true)
        handler.requestPermission()
    }

    /**
     * Types 0, 1 and 2 open the album for all media, photos or videos under the material code.
     * Other types open the resource picker with the type as the expected value: 7 uses the audio
     * code, 6 the model code, 9 the custom filter code, and the rest the material code. Every
     * picker gets the request id, duration limit, source and project id. For example, type 7 opens
     * the resource picker with expected 7 and request code 1001.
     */
    fun pickMedia(from: String, type: Int?, requestId: String, durationLimit: Long) {
        val activity = requireActivity()
        var requestCode = REQUEST_CODE_PICK_MATERIAL
        val intent = when (type) {
            0 -> Intent(activity, AlbumActivity::class.java).apply {
                putExtra(EXTRA_MEDIA_TYPE, AlbumActivity.MediaType.ALL)
            }

            1 -> Intent(activity, AlbumActivity::class.java).apply {
                putExtra(EXTRA_MEDIA_TYPE, AlbumActivity.MediaType.PHOTO)
            }

            2 -> Intent(activity, AlbumActivity::class.java).apply {
                putExtra(EXTRA_MEDIA_TYPE, AlbumActivity.MediaType.VIDEO)
            }

            else -> {
                when (type) {
                    7 -> requestCode = REQUEST_CODE_PICK_AUDIO
                    6 -> requestCode = REQUEST_CODE_SELECT_MODEL
                    9 -> requestCode = REQUEST_CODE_CUSTOM_FILTER
                }
                Intent(activity, ResourcePickerActivity::class.java).apply {
                    putExtra(EXTRA_EXPECT, type!!.toInt())
                }
            }
        }
        intent.putExtra(EXTRA_REQUEST_ID, requestId)
        intent.putExtra(EXTRA_DURATION_LIMIT, durationLimit)
        intent.putExtra(EXTRA_FROM, from)
        intent.putExtra(EXTRA_PROJECT_ID, viewModel.projectId)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Import picks use the source "import", request id "-1" and a duration limit of 0.
     */
    internal fun launchImportPicker(type: Int?) {
        pickMediaWithPermission("import", type, "-1", 0L)
    }

    /**
     * Suspends until the speed warning is confirmed. A confirm resumes; a cancel cancels the
     * waiting coroutine, so the caller's next step does not run. With the preference off, which
     * defaults to on, it resumes at once.
     */
    internal suspend fun confirmSpeedChange() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (AppPreferences.getBoolean("key_show_dialog_goto_speed_change", true)) {
                val context = requireContext()
                WarningDialog(
                    context,
                    UiWidgetR.drawable.ic_dialog_warning,
                    R.string.str_speed_check_content.getStringRes(context),
                    { continuation.resume(Unit) },
                    { continuation.cancel() },
                ).show()
            } else {
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Opens the SVIP upgrade page for a VIP account, or the SVIP-only purchase page for a non-VIP
     * account; an SVIP account opens nothing. It then marks the view model as waiting, which
     * onResume checks, and suspends until vipPurchaseResult holds a non-null value.
     */
    internal suspend fun requestSvip(activity: FragmentActivity) {
        val sourcePage = source_page.source_page_page_editing_main
        if (!AccountSession.isSvip()) {
            if (AccountSession.isVipActive()) {
                EffectUtils.openVipPurchase(activity, VipPurchasePageType.UpgradeSVIP, sourcePage)
            } else {
                EffectUtils.openVipPurchase(activity, VipPurchasePageType.Purchase.PurchaseOnlySVIP, sourcePage)
            }
        }
        viewModel.waitingForVipPurchase = true
        viewModel.vipPurchaseResult.first { it != null }
    }

    /**
     * Unlocks the track panel at once, then fades the mask out and removes it when the fade ends.
     * The field stays set until then, so a new lock during the fade adds no second mask.
     */
    internal fun hideProjectUnlockMask() {
        val mask = projectUnlockMaskView ?: return
        binding.trackPanel.setLocked(false)
        mask.animate().alpha(0f).withEndAction {
            (mask.parent as? ViewGroup)?.removeView(mask)
            projectUnlockMaskView = null
        }.start()
    }

    /**
     * Reports a click on the speed change dialog's element as an edit panel action.
     */
    internal fun reportSpeedChangeClick(subElementId: GenSpeedChangeAction.SubElementId) {
        val action = GenSpeedChangeAction.Action.CLICK
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "speed_change_action",
                subElementId.value,
                null,
                null,
                null,
                action.value,
            ),
            "edit_panel_action",
        )
    }

    /**
     * Reports a toolbar click only when a source is known; getPropertyPathByLayerType gives null
     * for layer types it does not map.
     */
    internal fun reportEditorToolbarCancellation(subId: GenToolbarPanel.SubElementId, subPage: GenToolbarPanel.Source?) {
        subPage?.let {
            AppUtils.trackToolbarAction(subId, it, GenToolbarPanel.Action.CLICK)
        }
    }

    /**
     * Function form of the effect package list property; it reads the same lazy panel.
     */
    fun effectPackageListPanel(): EffectPackageListPanel = effectPackageListPanel

    companion object {

        /** The fragment's delegated properties (its view binding), as the generated listeners read them. */
        @JvmField
        val bindingProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(EditorFragment::binding)

        /**
         * Set by showFreeExportHint so the free export hint shows once.
         */
        private const val KEY_FREE_EXPORT_COUNT_HINT = "key_free_export_count_hint"

        /**
         * Request codes for startActivityForResult; onActivityResult handles only these five.
         */
        private const val REQUEST_CODE_PICK_MATERIAL = 1000
        private const val REQUEST_CODE_PICK_AUDIO = 1001
        private const val REQUEST_CODE_SELECT_MODEL = 1002
        private const val REQUEST_CODE_APPLY_PRESET = 1003
        private const val REQUEST_CODE_CUSTOM_FILTER = 1004

        /**
         * Intent extra keys shared by pickMedia and onActivityResult.
         */
        private const val EXTRA_MEDIA_TYPE = "media_type"
        private const val EXTRA_EXPECT = "expected"
        private const val EXTRA_MEDIAS = "medias"
        private const val EXTRA_SHARE_PROJECT_RESULT_DATA = "share_project_result_data"
        private const val EXTRA_REQUEST_ID = "requestId"
        private const val EXTRA_DURATION_LIMIT = "duration_limit"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_PROJECT_ID = "project_id"

        // Maps a layer type to the source reported for toolbar panel events
        @JvmStatic
        fun getPropertyPathByLayerType(layerType: LayerType): GenToolbarPanel.Source? {
            // Layer types with no entry give null, and the toolbar reporters then report nothing.
            return when (layerType) {
                LayerType.EMPTY -> GenToolbarPanel.Source.EMPTY
                LayerType.PHOTO, LayerType.VIDEO, LayerType.GIF -> GenToolbarPanel.Source.MATERIALS
                LayerType.VECTORS, LayerType.VECTOR_LINE -> GenToolbarPanel.Source.SHAPE
                LayerType.ADJUST, LayerType.PARTICLE -> GenToolbarPanel.Source.EFFECT
                LayerType.TEXT -> GenToolbarPanel.Source.TEXT
                LayerType.CAMERA -> GenToolbarPanel.Source.CAMERA
                LayerType.DYNAMIC_VIDEO, LayerType.DYNAMIC_IMAGE -> GenToolbarPanel.Source.OVERLAY
                LayerType.AUDIO -> GenToolbarPanel.Source.SOUND
                LayerType.COMPOSITION -> GenToolbarPanel.Source.GROUP
                else -> null
            }
        }

        // Reports that a toolbar panel was shown
        @JvmStatic
        fun reportEditorToolbarClickChange(subId: GenToolbarPanel.SubElementId, subPage: GenToolbarPanel.Source?) {
            // Same null rule as reportEditorToolbarCancellation, with the SHOW action.
            subPage?.let {
                AppUtils.trackToolbarAction(subId, it, GenToolbarPanel.Action.SHOW)
            }
        }

        /** [reportSpeedChangeClick] of [fragment], as the speed dialog's options (Java) call it. */
        @JvmStatic
        fun reportSpeedChangeClick(fragment: EditorFragment, subElementId: GenSpeedChangeAction.SubElementId) =
            fragment.reportSpeedChangeClick(subElementId)
    }

    /** The track multi-selection bar's handler (EditorFragmentAction id 18), built once; the preset panel's close and "more" read it. */
    val keyframeLazy = lazy(LazyThreadSafetyMode.NONE) { EditorFragmentAction(this, 18).result() as app.editor.support.TrackMultiSelectionHandler }

    /** The parent-binding hint under the tracks while the track list selects one layer (TrackListModeLambda). */
    val layerLazy = lazy(LazyThreadSafetyMode.NONE) { EditorFragmentAction(this, 19).result() as app.editor.support.EditorFragmentHolder }

    /** The preset track's callback, which holds the preset track's panel (TrackPanelUpdater adds and removes it). */
    val effectLazy = lazy(LazyThreadSafetyMode.NONE) { PresetTrackCallback(this) }

    /** Draws the view model's preset track state on the preset track's panel under the play controls. */
    private val presetTrackUpdater by lazy(LazyThreadSafetyMode.NONE) { TrackPanelUpdater(this) }

    /**
     * The preset panel's confirm on [item] ([category] is its page's key): the preset being applied
     * is kept as one step of the history (its undo takes it off again), and the panel closes.
     */
    suspend fun showDateSelection(item: app.editor.timeline.PresetItemUIData, category: String) {
        // A history record is pushed only when a job exists and its confirm returns a record.
        viewModel.presetApplyJob?.confirmApplyPreset()?.let { viewModel.historyManager.pushRecord(it) }
        // The job is cleared so a later confirm cannot push the same preset again; the preset
        // state is reset and the panel is hidden.
        viewModel.presetApplyJob = null
        viewModel.presetState.value = null
        viewModel.presetPanelVisible.value = false
    }
}
