/*
 * Builds, on each call, the object that one slot of EditorFragment needs, chosen by the index
 * fixed at construction. Some indices return an existing container straight from the fragment's
 * binding. The rest construct a panel, popup or view, wire callback objects that send user actions
 * back into the fragment, and often start the view GONE with a white background. Index 11 returns
 * no view: it swaps the view model's editorBase to null and yields Unit. Branches that need a
 * context call requireContext or requireActivity, which throw when the fragment is not attached.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.camera.view.CameraListView
import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import ai.cyvevia.video.editor.main.view.LayerEditNavigationBar
import ai.cyvevia.video.editor.main.view.LayerNavigationBar
import ai.cyvevia.video.editor.material.view.AudioLibListPanel
import ai.cyvevia.video.editor.material.view.MaterialLibListPanel
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import ai.cyvevia.video.editor.trackpanel.view.LayerEditToolLayout
import ai.cyvevia.video.editor.transform.TransformFunctionView
import ai.cyvevia.video.editor.view.FrameLabelColorListView
import ai.cyvevia.video.editor.view.OutputConfigView
import ai.cyvevia.video.vip.view.VipUsageHintView
import app.blend.ui.BlendPanelController
import app.blend.ui.EditorKeyFrameSource
import colors.resolveColor
import editorui.EditorActivityPopup
import app.editor.ui.PlayOperationClickHandler
import app.editor.ui.ResolutionSelectionPopup
import app.effect.util.EffectUtils
import app.ui.LazyInitializer
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import labelcolor.FrameLabelColorPopup
import textfunction.TextFunctionCallbacks
import Y0.MultiTypeHandler

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/** Lazily supplies the containers and panel views of [EditorFragment], selected by
 *  [index]; index 11 instead clears the view model's editor base. */
class TabViewFactory(
    private val fragment: EditorFragment,
    private val index: Int,
) : () -> Any {
    /**
     * The result type is Any because the branches return views, popups, a click handler or Unit,
     * so callers must cast to whatever their index produces.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.binding.topFrame
            1 -> {
                val context = fragment.requireContext()
                val view = BlendModePanelView(context, null)
                // Both casts throw ClassCastException if the lazy value or the current blend UI
                // state has another type, and they run before the host-fragment check below.
                val blendPanelController = fragment.fragmentRefLazy.value as BlendPanelController
                val layerBlendUiState = fragment.editorViewModel.layerBlendUiState.value as LayerBlendUiState
                val hostFragment = blendPanelController.fragmentRef.get()
                // The controller reaches the host fragment through a reference whose get() can
                // return null. In that case the view is returned visible and without layer data,
                // synchronizer, panel operation or white background.
                if (hostFragment != null) {
                    val model = hostFragment.editorViewModel
                    val binding = hostFragment.binding
                    view.setLayerData(layerBlendUiState)
                    view.visibility = View.GONE
                    // Key-frame data for the synchronizer comes from the host fragment's own view
                    // model and binding, not from the fragment this factory was built with.
                    val keyFrameSource = EditorKeyFrameSource(model, binding, hostFragment)
                    view.setupTrackSynchronizer(keyFrameSource)
                    view.setPanelOperation(blendPanelController)
                    view.setBackgroundColor(Color.WHITE)
                }
                view
            }
            2 -> {
                val activity = fragment.requireActivity()
                val popup = ResolutionSelectionPopup(activity)
                popup.levelController = EditorActionCallback(fragment, 4)
                popup
            }
            3 -> fragment.binding.sideFrame
            4 -> {
                val context = fragment.requireContext()
                val view = TimeRemappingView(context, null)
                view.setBackgroundColor(Color.WHITE)
                view.visibility = View.GONE
                // Time remapping reads key frames through a data source built on the fragment, and
                // its action callback receives both the fragment and this view.
                view.setupTrackSynchronizer(KeyFrameDataSource(fragment))
                view.actionCallback = TimeRemappingCallback(fragment, view)
                view
            }
            5 -> fragment.binding.footerFrame
            6 -> {
                val context = fragment.requireContext()
                val view = TransformFunctionView(context, null)
                view.setBackgroundColor(Color.WHITE)
                view.visibility = View.GONE
                view.setupListener(EditorTransformListener(fragment, view))
                view.setScrollFinishCallback(LazyInitializer(19))
                view.setupTrackSynchronizer(TransformKeyFrameDataSource(fragment))
                view
            }
            7 -> fragment.binding.bottomFrame
            8 -> {
                val context = fragment.requireContext()
                val colorPopup = FrameLabelColorPopup(context)
                // The popup and the colour list inside it share one action instance, so a pick
                // made through either one reaches the same handler.
                val editorFragmentAction2 = EditorFragmentAction2(fragment, 1)
                colorPopup.onItemClick = editorFragmentAction2
                val colorListView = colorPopup.contentViewLazy
                // Reading the lazy value forces the popup's content view to be built now, at
                // creation, so the inner list exists and can be wired here.
                val colorListViewValue = colorListView.value
                val rootView = colorListViewValue as View
                // The content must hold a FrameLabelColorListView with id rvColor, or the cast
                // below throws.
                val rvColor = rootView.findViewById<View>(R.id.rvColor)
                val frameLabelColorListView = rvColor as FrameLabelColorListView
                frameLabelColorListView.onItemClick = editorFragmentAction2
                colorPopup
            }
            9 -> {
                val context = fragment.requireContext()
                val panel = ObserverCameraTransformPanel(context)
                panel.setHideCallback(EditorFragmentAction(fragment, 1))
                panel.onValueChange = EditorFragmentAction2(fragment, 0)
                panel.onDefaultPerspectiveClick = EditorActionCallback(fragment, 6)
                panel
            }
            10 -> fragment.binding.draggableFrame
            11 -> {
                val flow = fragment.editorViewModel.editorBase
                // This compare-and-set loop rereads the value and retries when another writer
                // changes editorBase between the read and the swap, so the flow ends up null
                // whatever the interleaving.
                while (true) {
                    val value = flow.value
                    val current = value as EditorBase?
                    if (flow.compareAndSet(current, null)) break
                }
                // Returning Unit lets this branch still satisfy the factory's Any result.
                Unit
            }
            12 -> {
                val context = fragment.requireContext()
                val view = TextFunctionView(context)
                view.visibility = View.GONE
                view.setHideCallback(EditorFragmentAction(fragment, 2))
                // The text callbacks object comes from the fragment's trackLazy and receives its
                // text-action, edit-start and edit-finish handlers before it is attached to the
                // view.
                val listener = fragment.trackLazy.value as TextFunctionCallbacks
                listener.onTextAction = EditorActionCallback(fragment, 7)
                listener.onEditStart = EditorFragmentAction(fragment, 3)
                listener.onEditFinish = EditorFragmentAction(fragment, 4)
                view.setTextFunctionListener(listener)
                view
            }
            13 -> fragment.binding.loadingFrame
            14 -> {
                val context = fragment.requireContext()
                val view = LayerEditToolLayout(context, null)
                // Card elevation comes from the shadow_size dimension, the corner radius is 12 dp
                // converted to pixels, and the spot shadow uses the shared shadow colour.
                val elevation = fragment.resources.getDimension(R.dimen.shadow_size)
                view.setCardElevation(elevation)
                val radius = dpToPxFloat(12)
                view.setRadius(radius)
                val shadowColor = resolveColor(color.shadow_color)
                view.setOutlineSpotShadowColor(shadowColor)
                val clickListener = EditorLayerToolListener(fragment)
                view.onLayerToolClickListener = clickListener
                view
            }
            15 -> fragment.binding.leftPanelFrame
            16 -> {
                val activity = fragment.requireActivity()
                EditorActivityPopup(activity)
            }
            17 -> {
                val context = fragment.requireContext()
                OutputConfigView(context)
            }
            18 -> fragment.binding.middleFrame
            19 -> {
                val context = fragment.requireContext()
                val view = CameraListView(context, null)
                // The view has a fixed 76 by 32 dp size pinned to the bottom of a FrameLayout
                // parent, and clipChildren is turned off so children may draw past these bounds.
                val width = dpToPx(76)
                val height = dpToPx(32)
                val params = FrameLayout.LayoutParams(width, height)
                params.gravity = Gravity.BOTTOM
                view.setLayoutParams(params)
                view.selectCameraListener = EditorActionCallback(fragment, 1)
                view.onExpandListener = EditorActionCallback(fragment, 2)
                view.setClipChildren(false)
                view
            }
            20 -> fragment.binding.extraFrame
            21 -> {
                val context = fragment.requireContext()
                val view = VipUsageHintView(context)
                val finisher = EditorActionCallback(fragment, 17)
                // Clicks reach the callback through a listener set with a 600 ms interval.
                clicks.setDebouncedClickListener(view, 600L, finisher)
                view
            }
            22 -> fragment.binding.effectPanelFrame
            23 -> {
                val context = fragment.requireContext()
                val view = LayerEditNavigationBar(context)
                val listener = EditNavigationListener(fragment)
                view.setupListener(listener)
                view
            }
            24 -> fragment.binding.monitorFrame
            25 -> {
                val context = fragment.requireContext()
                val view = LayerNavigationBar(context)
                val checker = EditorActionCallback(fragment, 3)
                // The checker's result for the given argument is cast to Boolean, and a
                // non-Boolean result throws ClassCastException.
                view.checkLayerTypeBindAvailable = { checker.result(it) as Boolean }
                view.setupListener(MultiTypeHandler(2, fragment, view))
                view
            }
            // This index returns a click handler rather than a view.
            26 -> PlayOperationClickHandler(fragment)
            27 -> {
                val context = fragment.requireContext()
                val view = EffectPackageListPanel(context)
                view.visibility = View.GONE
                view
            }
            28 -> {
                val context = fragment.requireContext()
                MaterialLibListPanel(context)
            }
            else -> {
                val context = fragment.requireContext()
                AudioLibListPanel(context)
            }
        }
    }
}

/** Sets the text panel's listener (its colour row takes it too). */
fun TextFunctionView.setTextFunctionListener(listener: ai.cyvevia.video.editor.text.view.OnTextFunctionClickListener?) {
    // This is a plain property assignment, so passing null removes the listener.
    textFunctionListener = listener
}
