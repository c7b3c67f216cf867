/*
 * Builds a FragmentEditorLayoutBinding from an inflated editor layout root. It looks up each
 * required child view by id in a fixed sequence and passes them all to the binding's constructor.
 * The first lookup that finds nothing ends the sequence. The id of that view is then turned into
 * its resource name and thrown as a NullPointerException. A single shared instance is kept in
 * BINDER, and because it is a Function1, callers can pass it anywhere a View-to-binding function
 * is expected.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.effect.view.colorview.ColorAbsorberView
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView
import ai.cyvevia.video.editor.main.view.FunctionListView
import ai.cyvevia.video.editor.main.view.LayerToolsBar
import ai.cyvevia.video.editor.main.view.PlayOperationView
import ai.cyvevia.video.editor.monitor.MonitorView
import ai.cyvevia.video.editor.trackpanel2.TrackPanel
import ai.cyvevia.video.editor.view.AlphaInOutConstraintLayout

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.renbenix.cyvevia.uiwidgetModule.CurveControlView


/**
 * Instances are function objects. The only work happens in invoke, which keeps no state between
 * calls, so one instance can bind any number of roots.
 */
class EditorLayoutBinder(
	arity: Int,
	owner: Class<*>,
	name: String,
	signature: String,
	flags: Int
) : Function1<View, FragmentEditorLayoutBinding> {

	/**
	 * p1 must be the root view of the editor layout. The result is either a binding in which every
	 * view field is non-null, or an exception, never a partly filled binding.
	 */
	override fun invoke(p1: View): FragmentEditorLayoutBinding {
		// layoutId always holds the id of the view looked up last, so a missing view is reported by its id
		var layoutId = R.id.blend_mode_container
		// Each return@run leaves only this block and skips the return below, so control falls
		// through to the exception. For example, if every view up to colorAbsorber is found but
		// R.id.colorAbsorber is absent, layoutId is colorAbsorber's id when the block exits, and
		// the message names it.
		run {
			// findChildViewById searches the descendants of p1 and gives null when no view has the
			// id. The elvis then aborts the whole binding. A view of the wrong class instead fails
			// here with a ClassCastException.
			val blendModeContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.camera_screen_container
			val cameraScreenContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.camera_transform_container
			val cameraTransformContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.clCompositionHeader
			val clCompositionHeader=ViewBindings.findChildViewById<ConstraintLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.closeBtn
			val closeBtn=ViewBindings.findChildViewById<AppCompatImageView>(p1, layoutId) ?: return@run
			layoutId = R.id.colorAbsorber
			val colorAbsorber=ViewBindings.findChildViewById<ColorAbsorberView>(p1, layoutId) ?: return@run
			layoutId = R.id.color_selector_container
			val colorSelectorContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.curve_control_view
			val curveControlView=ViewBindings.findChildViewById<CurveControlView>(p1, layoutId) ?: return@run
			layoutId = R.id.debugGetUnityRenderData
			val debugGetUnityRenderData=ViewBindings.findChildViewById<TextView>(p1, layoutId) ?: return@run
			layoutId = R.id.debug_reverse_progress
			val debugReverseProgress=ViewBindings.findChildViewById<TextView>(p1, layoutId) ?: return@run
			layoutId = R.id.draggablePanelContainerView
			val draggablePanelContainerView=ViewBindings.findChildViewById<DraggablePanelContainerView>(p1, layoutId) ?: return@run
			layoutId = R.id.effect_func_container
			val effectFuncContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.exportBtn
			val exportBtn=ViewBindings.findChildViewById<ImageView>(p1, layoutId) ?: return@run
			layoutId = R.id.exportConfigBtn
			val exportConfigBtn=ViewBindings.findChildViewById<LinearLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.functionList
			val functionList=ViewBindings.findChildViewById<FunctionListView>(p1, layoutId) ?: return@run
			layoutId = R.id.imgMask
			val imgMask=ViewBindings.findChildViewById<ImageView>(p1, layoutId) ?: return@run
			layoutId = R.id.layer_edit_tool_container
			val layerEditToolContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.layer_edit_top_container
			val layerEditTopContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.layer_tools_bar
			val layerToolsBar=ViewBindings.findChildViewById<LayerToolsBar>(p1, layoutId) ?: return@run
			layoutId = R.id.layer_top_container
			val layerTopContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.moniter
			val moniter=ViewBindings.findChildViewById<MonitorView>(p1, layoutId) ?: return@run
			layoutId = R.id.monitorIndicatorContainer
			val monitorIndicatorContainer=ViewBindings.findChildViewById<ConstraintLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.monitorIndicatorHint
			val monitorIndicatorHint=ViewBindings.findChildViewById<TextView>(p1, layoutId) ?: return@run
			layoutId = R.id.monitorIndicatorImg
			val monitorIndicatorImg=ViewBindings.findChildViewById<ImageView>(p1, layoutId) ?: return@run
			layoutId = R.id.monitorIndicatorText
			val monitorIndicatorText=ViewBindings.findChildViewById<TextView>(p1, layoutId) ?: return@run
			layoutId = R.id.output_config_container
			val outputConfigContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.output_loading_container
			val outputLoadingContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.outputResolutionIcon
			val outputResolutionIcon=ViewBindings.findChildViewById<AppCompatImageView>(p1, layoutId) ?: return@run
			layoutId = R.id.outputResolutionText
			val outputResolutionText=ViewBindings.findChildViewById<TextView>(p1, layoutId) ?: return@run
			layoutId = R.id.playOperationView
			val playOperationView=ViewBindings.findChildViewById<PlayOperationView>(p1, layoutId) ?: return@run
			layoutId = R.id.preset_container
			val presetContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			// Casts the root itself rather than looking it up by id. A root that is not a
			// ConstraintLayout throws ClassCastException here, not the missing-view exception.
			val rootLayout=p1 as ConstraintLayout
			layoutId = R.id.screenshotBtn
			val screenshotBtn=ViewBindings.findChildViewById<AppCompatImageView>(p1, layoutId) ?: return@run
			// Required in the layout, but not kept in the binding
			layoutId = R.id.speed_change_container
			ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.stubCompositorNavigator
			// The stub is bound as a ViewStub and is not inflated here, so its content exists only
			// after someone inflates it.
			val stubCompositorNavigator=ViewBindings.findChildViewById<ViewStub>(p1, layoutId) ?: return@run
			layoutId = R.id.text_function_container
			val textFunctionContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.time_remapping_container
			val timeRemappingContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.top_panel
			val topPanel=ViewBindings.findChildViewById<AlphaInOutConstraintLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.tracks2
			val tracks2=ViewBindings.findChildViewById<TrackPanel>(p1, layoutId) ?: return@run
			layoutId = R.id.transform_func_container
			val transformFuncContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.txtToastHint
			val txtToastHint=ViewBindings.findChildViewById<TextView>(p1, layoutId) ?: return@run
			layoutId = R.id.unityContainer
			val unityContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run
			layoutId = R.id.vipExportIcon
			val vipExportIcon=ViewBindings.findChildViewById<AppCompatImageView>(p1, layoutId) ?: return@run
			layoutId = R.id.vip_usage_hint_container
			val vipUsageHintContainer=ViewBindings.findChildViewById<FrameLayout>(p1, layoutId) ?: return@run

			// The arguments are positional and must follow the constructor's parameter order. Many
			// share a type, such as the FrameLayout containers, so swapping two of them still
			// compiles but binds the wrong views. rootLayout fills both the root slot and its own
			// field slot.
			return FragmentEditorLayoutBinding(rootLayout,
				blendModeContainer, cameraScreenContainer,
				cameraTransformContainer, clCompositionHeader,
				closeBtn, colorAbsorber,
				colorSelectorContainer, curveControlView,
				debugGetUnityRenderData, debugReverseProgress,
				draggablePanelContainerView, effectFuncContainer,
				exportBtn, exportConfigBtn,
				functionList, imgMask,
				layerEditToolContainer, layerEditTopContainer,
				layerToolsBar, layerTopContainer,
				moniter, monitorIndicatorContainer,
				monitorIndicatorHint, monitorIndicatorImg,
				monitorIndicatorText, outputConfigContainer,
				outputLoadingContainer, outputResolutionIcon,
				outputResolutionText, playOperationView,
				presetContainer, rootLayout,
				screenshotBtn, stubCompositorNavigator,
				textFunctionContainer, timeRemappingContainer,
				topPanel, tracks2,
				transformFuncContainer, txtToastHint,
				unityContainer, vipExportIcon, vipUsageHintContainer)
		}
		// getResourceName gives the full package:type/entry name for the id of the failed lookup,
		// which is more readable than the raw integer.
		val missingId = p1.getResources().getResourceName(layoutId)
		throw NullPointerException("Missing required view with ID: $missingId")
	}

	companion object {
		@JvmField
		val BINDER = EditorLayoutBinder(1, FragmentEditorLayoutBinding::class.java, "bind", "bind(Landroid/view/View;)Lai/cyvevia/video/databinding/FragmentEditorLayoutBinding;", 0)
	}
}
