/*
 * Bundles many small view and editor actions into one callable object: a caller builds it with a
 * selector number and two untyped arguments, and invoke dispatches on the selector to one private
 * method that casts both arguments to the types it needs. Ten of the actions inflate a layout and
 * bind its children. Half of those inflate straight into the custom view that hosts them, and the
 * other half inflate detached and then add the result. All ten then look up each required child by
 * id in a fixed order and throw with the resource name of the first one missing. The other actions
 * forward to editor, fragment or activity objects: launching work in a view model scope, queueing
 * a callback on a lifecycle, replacing fragments, setting an activity result, loading a mask
 * bitmap or building a gradient. The object keeps no state beyond its three constructor values, so
 * each invoke repeats the whole action, including any inflation.
 */
package app.dispatch2

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.MainActivityEvent
import ai.cyvevia.video.MainActivityMessage
import ai.cyvevia.video.R
import ai.cyvevia.video.album.ResourceReplaceFragment
import ai.cyvevia.video.album.ui.GalleryNoPermissionView
import ai.cyvevia.video.album.ui.GalleryView
import ai.cyvevia.video.album.ui.databinding.LayoutGalleryViewBinding
import ai.cyvevia.video.databinding.LayoutCameraListBinding
import ai.cyvevia.video.databinding.LayoutCopyEffectsViewBinding
import ai.cyvevia.video.databinding.LayoutCurveFunctionViewBinding
import ai.cyvevia.video.databinding.LayoutEditNavigationBarBinding
import ai.cyvevia.video.databinding.LayoutEffectParamViewBinding
import ai.cyvevia.video.databinding.LayoutLayerEffectsViewBinding
import ai.cyvevia.video.databinding.LayoutNavigationBarBinding
import ai.cyvevia.video.databinding.LayoutObserverCameraTransformViewBinding
import ai.cyvevia.video.databinding.LayoutSliderViewBinding
import ai.cyvevia.video.editor.CutoutPendingCallback
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.downloadEffectPackage
import kotlinx.coroutines.launch
import ai.cyvevia.video.editor.SelectedPackageInfo
import ai.cyvevia.video.editor.SelectLayerLambda
import ai.cyvevia.video.editor.camera.view.CameraListView
import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel
import ai.cyvevia.video.editor.composition.view.CompositionTrackMaskView
import ai.cyvevia.video.editor.curve.CurveFunctionView
import ai.cyvevia.video.editor.curve.view.CurveListView
import ai.cyvevia.video.editor.cutout.CutoutFragment
import ai.cyvevia.video.editor.cutout.view.MattingMaskView
import ai.cyvevia.video.editor.effect.EffectCopyListView
import ai.cyvevia.video.editor.effect.EffectList
import ai.cyvevia.video.editor.effect.EffectParamToolsBar
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.effect.search.EffectSearchDialogFragment
import ai.cyvevia.video.editor.effect.view.EffectHSLParamListView
import ai.cyvevia.video.editor.effect.view.EffectParamListView
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.main.view.LayerEditNavigationBar
import ai.cyvevia.video.editor.main.view.LayerNavigationBar
import ai.cyvevia.video.editor.main.view.ProjectUnlockMaskView
import ai.cyvevia.video.editor.main.view.RulerView
import ai.cyvevia.video.editor.monitor.AssistLineView
import ai.cyvevia.video.editor.monitor.MonitorView
import ai.cyvevia.video.editor.transform.TransformFunctionView
import ai.cyvevia.video.editor.transform.slider.SliderView
import ai.cyvevia.video.editor.utils.PendingPresenterUtil
import ai.cyvevia.video.editor.utils.TabLayoutScrollHelper
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.editor.view.EditNavigationButton
import ai.cyvevia.video.editor.view.FixedRulerView
import ai.cyvevia.video.editor.view.slider.ValueSlider
import ai.cyvevia.video.home.HomeFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.common.reflect.L
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import com.renbenix.cyvevia.uiwidgetModule.ScaleAnimatorCyveviaButton
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils
import kotlinx.coroutines.flow.MutableStateFlow
import app.blur.ui.BlurDegreePicker
import app.ui.dispatch.ActionHandler
import app.editor.ui.MultiTextWatcher
import app.editor.timeline.RemovedLayers
import app.editor.model.LayerUI
import bridge.ActivityCallback
import coroutine.CoroutineLauncher

/**
 * Runs one of several view actions, chosen by [selector], on the two captured arguments.
 */
class ViewAction(
    val selector: Int,
    val argFirst: Any?,
    val argSecond: Any?
) : () -> Any? {
    /**
     * Selectors 1 to 28 pick the actions below in order (0, 18 and 19, which nothing builds,
     * went with the members they used). Any other value, including negatives
     * and anything above 28, runs inflateEffectParamView. Actions without a result yield Unit. Every action
     * casts its arguments unchecked, so a mismatched pair throws ClassCastException.
     */
    override fun invoke(): Any? = when (selector) {
        1 -> inflateEditNavigationBar()
        2 -> setupLayerNavigationBar()
        3 -> inflateNavigationBar()
        4 -> drawLayerItem()
        5 -> createAssistLineView()
        6 -> createBlurDegreePicker()
        7 -> inflateCameraList()
        8 -> inflateObserverCameraTransformPanel()
        9 -> inflateSliderView()
        10 -> createTrackMaskGradient()
        11 -> inflateCurveFunctionView()
        12 -> openResourceReplaceForMessage()
        13 -> inflateGalleryView()
        14 -> launchSelectLayer()
        15 -> removeProjectUnlockMask()
        16 -> runCutoutPendingCallback()
        17 -> applyEffectPackage()
        20 -> loadCutoutMask()
        21 -> showSearchKeyboard()
        22 -> removeSearchTextWatcher()
        23 -> reportVisibleTabs()
        24 -> openResourceReplaceFromHome()
        25 -> setApplyPresetResult()
        26 -> openResourceReplaceInMainActivity()
        27 -> inflateCopyEffectsView()
        28 -> inflateLayerEffectsView()
        else -> inflateEffectParamView()
    }

    /**
     * Inflates layout_edit_navigation_bar straight into the LayerEditNavigationBar from the second
     * argument, using the Context from the first. With a non-null root, LayoutInflater attaches
     * the inflated children to that root. The bar itself therefore becomes the binding root, and
     * every lookup below searches its children.
     */
    private fun inflateEditNavigationBar(): LayoutEditNavigationBarBinding {
        val rootView = argSecond as LayerEditNavigationBar
        LayoutInflater.from(argFirst as Context).inflate(R.layout.layout_edit_navigation_bar, rootView)
        // viewId always holds the id currently being looked up, so a failed lookup leaves it
        // naming the missing view for the exception below. For example, if btn3D is found but
        // layer_detail_edit_back is not, the chain stops there and the message carries the name of
        // layer_detail_edit_back.
        var viewId = R.id.btn3D
        val btn3D: EditNavigationButton? = ViewBindings.findChildViewById(rootView, viewId)

        if (btn3D != null) {
            viewId = R.id.layer_detail_edit_back
            val viewBack: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

            if (viewBack != null) {
                viewId = R.id.layer_detail_edit_btn
                val viewEdit: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

                if (viewEdit != null) {
                    viewId = R.id.layer_detail_edit_title
                    val viewTitle: TextView? = ViewBindings.findChildViewById(rootView, viewId)

                    if (viewTitle != null) {
                        return LayoutEditNavigationBarBinding(
                            rootView,
                            btn3D,
                            viewBack,
                            viewEdit,
                            viewTitle
                        );
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null. getResourceName turns the saved
        // id into its full package:type/entry name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(viewId)));
    }

    /**
     * Hands the LayerUI from the second argument to the bar's setupUiState. Nothing is returned,
     * so invoke yields Unit.
     */
    private fun setupLayerNavigationBar() {
        (argFirst as LayerNavigationBar).setupUiState((argSecond as LayerUI))
    }

    /**
     * View.inflate with a non-null root attaches the layout to that root and returns the root. So
     * inflate here is the LayerNavigationBar itself, not a new view, and that bar becomes the
     * binding's root.
     */
    private fun inflateNavigationBar(): LayoutNavigationBarBinding {
        val inflate: View =
            (View.inflate(((argFirst as Context)), (R.layout.layout_navigation_bar), (argSecond as LayerNavigationBar)));
        var viewId = R.id.btMotionBlur
        val btMotionBlur: AppCompatImageView? = ViewBindings.findChildViewById(inflate, viewId)

        if (btMotionBlur != null) {
            viewId = R.id.btPreRender
            val btPreRender: AppCompatImageView? = ViewBindings.findChildViewById(inflate, viewId)

            if (btPreRender != null) {
                viewId = R.id.btThreeD
                val btThreeD: EditNavigationButton? = ViewBindings.findChildViewById(inflate, viewId)

                if (btThreeD != null) {
                    viewId = R.id.editLayerNameIv
                    val editLayerNameIv: AppCompatImageView? = ViewBindings.findChildViewById(inflate, viewId)

                    if (editLayerNameIv != null) {
                        viewId = R.id.layer_detail_back
                        val layerDetailBack: ImageView? = ViewBindings.findChildViewById(inflate, viewId)

                        if (layerDetailBack != null) {
                            viewId = R.id.layer_title
                            val layerTitle: TextView? = ViewBindings.findChildViewById(inflate, viewId)

                            if (layerTitle != null) {
                                viewId = R.id.menu_binding_group
                                // A ConstraintLayout Group is a helper view that controls the
                                // visibility of the views it references. It must still exist as a
                                // child for the binding to be built.
                                val menuBindingGroup: Group? = ViewBindings.findChildViewById(inflate, viewId)

                                if (menuBindingGroup != null) {
                                    viewId = R.id.menu_binding_icon
                                    val menuBindingIcon: EditNavigationButton? =
                                        ViewBindings.findChildViewById(inflate, viewId)

                                    if (menuBindingIcon != null) {
                                        // All eight required children were found. They are passed
                                        // in the order the binding's constructor declares, after
                                        // the bar itself.
                                        return LayoutNavigationBarBinding(
                                            inflate, btMotionBlur, btPreRender, btThreeD,
                                            editLayerNameIv, layerDetailBack, layerTitle,
                                            menuBindingGroup, menuBindingIcon
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch in the chain falls through to here, with viewId still set to the
        // last id tried.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(viewId)));
    }

    /**
     * Passes the Canvas from the second argument to C on the first argument. Nothing is returned,
     * so invoke yields Unit.
     */
    private fun drawLayerItem() {
        (argFirst as L).C(argSecond as Canvas)
    }

    /**
     * Builds an AssistLineView for the Context in the first argument, sized to the image reported
     * by the monitor's transformParamsSource.
     */
    private fun createAssistLineView(): AssistLineView {
        val context = argFirst as Context
        val dataSource = (argSecond as MonitorView).transformParamsSource

        // A monitor that has no transformParamsSource yields Size(0, 0) here rather than failing
        // on a null source.
        return AssistLineView(
            context,
            if (dataSource != null) dataSource.getImageSize() else Size(0, 0)
        )
    }

    /**
     * Creates a BlurDegreePicker on the given Context and sets its listener to an ActionHandler
     * built from the TransformFunctionView and the number 5, so the picker's callbacks go to that
     * handler.
     */
    private fun createBlurDegreePicker(): BlurDegreePicker {
        val context = argFirst as Context
        val functionView = argSecond as TransformFunctionView

        val rangblurdegree: BlurDegreePicker =
            BlurDegreePicker(context)

        rangblurdegree.listener = ActionHandler(
            functionView,
            5
        )
        return rangblurdegree;
    }

    /**
     * Follows the same pattern as inflateEditNavigationBar: the layout is inflated straight into
     * the CameraListView, which becomes the binding root. Five children are required, including a
     * plain View divider that only has to exist.
     */
    private fun inflateCameraList(): LayoutCameraListBinding {
        val rootView = argSecond as CameraListView
        LayoutInflater.from(argFirst as Context).inflate(R.layout.layout_camera_list, rootView)
        var viewId = R.id.actionCameraName
        val actionCameraName: TextView? = ViewBindings.findChildViewById(rootView, viewId)

        if (actionCameraName != null) {
            viewId = R.id.actionContainer
            val actionContainer: FrameLayout? = ViewBindings.findChildViewById(rootView, viewId)

            if (actionContainer != null) {
                viewId = R.id.cameraList
                val cameraList: RecyclerView? = ViewBindings.findChildViewById(rootView, viewId)

                if (cameraList != null) {
                    viewId = R.id.divider
                    val divider: View? = ViewBindings.findChildViewById(rootView, viewId)

                    if (divider != null) {
                        viewId = R.id.expandIcon
                        val expandIcon: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

                        if (expandIcon != null) {
                            return LayoutCameraListBinding(
                                rootView,
                                actionCameraName,
                                actionContainer,
                                cameraList,
                                divider,
                                expandIcon
                            );
                        }
                    }
                }
            }
        }
        // Only a missing child leads here. viewId names the first of actionCameraName,
        // actionContainer, cameraList, divider and expandIcon that was not found.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(viewId)
            )
        );
    }

    /**
     * Inflates with attachToRoot false, so the panel is used only to build layout params, then
     * adds the result as a single child with addView. The lookups therefore search the inflated
     * view, and that view, not the panel, becomes the binding root.
     */
    private fun inflateObserverCameraTransformPanel(): LayoutObserverCameraTransformViewBinding {
        val rootView: ViewGroup = argSecond as ObserverCameraTransformPanel
        val inflate: View =
            LayoutInflater.from((argFirst as Context))
                .inflate(
                    (R.layout.layout_observer_camera_transform_view),
                    rootView, false
                );
        rootView.addView(inflate)
        var viewId = R.id.frontView
        val frontView: ScaleAnimatorCyveviaButton? = ViewBindings.findChildViewById(inflate, viewId)

        if (frontView != null) {
            viewId = R.id.horizontalWrap
            val horizontalWrap: ValueSlider? = ViewBindings.findChildViewById(inflate, viewId)

            if (horizontalWrap != null) {
                viewId = R.id.leftView
                val leftView: ScaleAnimatorCyveviaButton? = ViewBindings.findChildViewById(inflate, viewId)

                if (leftView != null) {
                    viewId = R.id.perspectiveLayout

                    // perspectiveLayout and sliderAdjustLayout are checked only for presence; the
                    // binding has no field for them, yet a layout without them still fails this
                    // chain.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(inflate, viewId) != null) {
                        viewId = R.id.rightView
                        val rightView: ScaleAnimatorCyveviaButton? = ViewBindings.findChildViewById(inflate, viewId)

                        if (rightView != null) {
                            viewId = R.id.sliderAdjustLayout

                            if (ViewBindings.findChildViewById<ConstraintLayout>(inflate, viewId) != null) {
                                viewId = R.id.topView
                                val topView: ScaleAnimatorCyveviaButton? =
                                    ViewBindings.findChildViewById(inflate, viewId)

                                if (topView != null) {
                                    viewId = R.id.verticalWrap
                                    val verticalWrap: ValueSlider? = ViewBindings.findChildViewById(inflate, viewId)

                                    if (verticalWrap != null) {
                                        viewId = R.id.zoomIn
                                        val zoomIn: ValueSlider? = ViewBindings.findChildViewById(inflate, viewId)

                                        if (zoomIn != null) {
                                            // The inflated root is cast to ConstraintLayout here,
                                            // so the layout's top element must be one, or the cast
                                            // throws after every lookup has already succeeded.
                                            return LayoutObserverCameraTransformViewBinding(
                                                inflate as ConstraintLayout,
                                                frontView,
                                                horizontalWrap,
                                                leftView,
                                                rightView,
                                                topView,
                                                verticalWrap,
                                                zoomIn
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the inflated view's resources. That view is already attached to the
        // panel by this point, even when the binding cannot be built.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.getResources().getResourceName(viewId)
            )
        );
    }

    /**
     * Uses the same detached inflate and addView sequence as the camera transform panel, with the
     * inflated view as the search root.
     */
    private fun inflateSliderView(): LayoutSliderViewBinding {
        val rootView: ViewGroup = argSecond as SliderView
        val inflate: View =
            (LayoutInflater.from(((argFirst as Context))).inflate(
                (R.layout.layout_slider_view),
                rootView, false
            ));
        rootView.addView(inflate)
        // Unlike the other detached inflations, the root is cast to ConstraintLayout before any
        // lookup, so a different root type fails here instead of at the return.
        val layout = inflate as ConstraintLayout
        var viewId = R.id.rulerView
        val rulerView: FixedRulerView? = ViewBindings.findChildViewById(inflate, viewId)

        if (rulerView != null) {
            viewId = R.id.sliderExtra
            val sliderExtra: TextView? = ViewBindings.findChildViewById(inflate, viewId)

            if (sliderExtra != null) {
                viewId = R.id.sliderInput
                val sliderInput: TextView? = ViewBindings.findChildViewById(inflate, viewId)

                if (sliderInput != null) {
                    viewId = R.id.sliderTitle
                    val sliderTitle: TextView? = ViewBindings.findChildViewById(inflate, viewId)

                    if (sliderTitle != null) {
                        // Four views plus the layout make up the binding.
                        return LayoutSliderViewBinding(
                            layout, rulerView,
                            sliderExtra, sliderInput, sliderTitle
                        );
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.getResources().getResourceName(viewId)
            )
        );
    }

    /**
     * Builds the shader for the bottom fade of the CompositionTrackMaskView. It is a vertical
     * gradient running from transparentColor at height minus edgeWidth to opaqueColor at the
     * view's bottom.
     */
    private fun createTrackMaskGradient(): LinearGradient {
        val maskView = argSecond as CompositionTrackMaskView

        // The screen width comes from the Context in the first argument.
        val screenWidth: Int =
            ContextUtils.getScreenSize(((argFirst as Context))).getWidth();
        // When the view's right edge extends past the screen, the x value is the screen width;
        // otherwise it is the view's centerX. Both gradient points share this x, so it does not
        // affect the colours, which vary only with y.
        val right: Number =
            if (maskView.getRight() > screenWidth) screenWidth else maskView.centerX

        // Worked example: a height of 200 and an edgeWidth of 40 give a gradient from y 160 to y
        // 200. With CLAMP, rows above 160 get transparentColor and rows below 200 get opaqueColor.
        return LinearGradient(
            right.toFloat(), (maskView.getHeight() - maskView.edgeWidth).toFloat(),
            right.toFloat(), maskView.getHeight().toFloat(),
            maskView.transparentColor,
            maskView.opaqueColor,
            Shader.TileMode.CLAMP
        );
    }

    /**
     * Another detached inflate followed by addView. Eight ids are checked in turn, and the last
     * one, top_panel, is checked only for presence and not stored.
     */
    private fun inflateCurveFunctionView(): LayoutCurveFunctionViewBinding {
        val rootView: ViewGroup = argSecond as CurveFunctionView
        val inflate: View =
            (LayoutInflater.from(((argFirst as Context))).inflate(
                (R.layout.layout_curve_function_view),
                rootView, false
            ));
        rootView.addView(inflate)
        var viewId = R.id.curveCategoryTl
        val curveCategoryTl: TabLayout? = ViewBindings.findChildViewById(inflate, viewId)

        if (curveCategoryTl != null) {
            viewId = R.id.curve_list_view
            val curveListView: CurveListView? = ViewBindings.findChildViewById(inflate, viewId)

            if (curveListView != null) {
                viewId = R.id.invert_curve
                val invertCurve: TextView? = ViewBindings.findChildViewById(inflate, viewId)

                if (invertCurve != null) {
                    viewId = R.id.iv_copy
                    val ivCopy: ImageView? = ViewBindings.findChildViewById(inflate, viewId)

                    if (ivCopy != null) {
                        viewId = R.id.iv_paste
                        val ivPaste: ImageView? = ViewBindings.findChildViewById(inflate, viewId)

                        if (ivPaste != null) {
                            viewId = R.id.maskView2
                            val maskView2: View? = ViewBindings.findChildViewById(inflate, viewId)

                            if (maskView2 != null) {
                                viewId = R.id.panel_down
                                val panelDown: ImageView? = ViewBindings.findChildViewById(inflate, viewId)

                                if (panelDown != null) {
                                    viewId = R.id.top_panel

                                    if (ViewBindings.findChildViewById<ConstraintLayout>(inflate, viewId) != null) {
                                        // The inflated root must be a ConstraintLayout for this
                                        // cast. maskView2 is kept as a plain View.
                                        return LayoutCurveFunctionViewBinding(
                                            inflate as ConstraintLayout,
                                            curveCategoryTl,
                                            curveListView,
                                            invertCurve,
                                            ivCopy,
                                            ivPaste,
                                            maskView2,
                                            panelDown
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.getResources().getResourceName(viewId)
            )
        );
    }

    /**
     * Replaces the current fragment of MainActivity with a ResourceReplaceFragment built from the
     * event's message, under the tag resource_replace. The first cast accepts any
     * MainActivityEvent, but the second throws unless the event is a MainActivityMessage.
     */
    private fun openResourceReplaceForMessage() {
        val event = argFirst as MainActivityEvent
        val activity = argSecond as MainActivity

        MainActivity.replaceFragment(
            activity,
            ResourceReplaceFragment.newInstance(
                (event as MainActivityMessage).message
            ), ("resource_replace")
        );
    }

    /**
     * The layout and ids here come from the R class of the album.ui package, not the app's R, so
     * both must refer to the same resource set.
     */
    private fun inflateGalleryView(): LayoutGalleryViewBinding {
        val rootView: ViewGroup = argSecond as GalleryView
        val inflate: View =
            (LayoutInflater.from(((argFirst as Context))).inflate(
                (ai.cyvevia.video.album.ui.R.layout.layout_gallery_view),
                rootView, false
            ));
        rootView.addView(inflate)
        var viewId = ai.cyvevia.video.album.ui.R.id.tabLayout
        val tabLayout: TabLayout? = ViewBindings.findChildViewById(inflate, viewId)

        if (tabLayout != null) {
            viewId = ai.cyvevia.video.album.ui.R.id.unauthorizedView
            val unauthorizedView: GalleryNoPermissionView? = ViewBindings.findChildViewById(inflate, viewId)

            if (unauthorizedView != null) {
                viewId = ai.cyvevia.video.album.ui.R.id.viewPager
                val viewPager: ViewPager2? = ViewBindings.findChildViewById(inflate, viewId)

                if (viewPager != null) {
                    // Three children are bound under a ConstraintLayout root. The unauthorizedView
                    // is required even though it may not be shown.
                    return LayoutGalleryViewBinding(
                        inflate as ConstraintLayout, tabLayout,
                        unauthorizedView, viewPager
                    );
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.getResources().getResourceName(viewId)
            )
        );
    }

    /**
     * Runs SelectLayerLambda for the composition id from the second argument through
     * CoroutineLauncher, giving it the editor view model's viewModelScope. The two nulls and the
     * final 3 are passed through as they stand.
     */
    private fun launchSelectLayer() {
        val compositionId = argSecond as String
        val model: EditorViewModel = (argFirst as EditorFragment).editorViewModel
        // The block is a lambda, so SelectLayerLambda is constructed only when the launched work
        // runs it, not at the time of this call.
        CoroutineLauncher.launch(
            model.viewModelScope, null, null,
            { SelectLayerLambda(model, compositionId).invoke() }, 3
        )
    }

    /**
     * Takes the unlock mask out of the view tree, but only while the fragment still has a view and
     * a view lifecycle owner.
     */
    private fun removeProjectUnlockMask() {
        val fragment = argFirst as EditorFragment
        val maskView = argSecond as ProjectUnlockMaskView
        if ((fragment.getView() != null) && (
                fragment.getViewLifecycleOwnerLiveData().
                    getValue() != null)
        ) {
            // If the mask has no parent, or its parent is not a ViewGroup, the as? cast yields
            // null and nothing is removed.
            val viewParent: ViewParent? = maskView.getParent();

            (viewParent as? ViewGroup)?.removeView(maskView);
        }
        // The field is cleared whether or not the view was removed, so the fragment holds no mask
        // reference afterwards in either case.
        fragment.projectUnlockMaskView = null;
    }

    /**
     * Builds a CutoutPendingCallback for the editor fragment and hands it to the
     * PendingPresenterUtil, which either runs it or defers it.
     */
    private fun runCutoutPendingCallback() {
        val util = argFirst as PendingPresenterUtil
        val callback = CutoutPendingCallback(argSecond as EditorFragment)

        // Runs at once when ready, otherwise queues until the owner's lifecycle allows it
        if (util.resumed) {
            callback.execute()
        } else {
            util.pendingCallbacks.add(callback)
            // The util registers itself on its owner's lifecycle so that it can be notified later.
            // The callback waits in pendingCallbacks until then.
            util.owner.lifecycle.addObserver(util)
        }
    }

    /**
     * Launches in viewModelScope, so the work is cancelled when the view model is cleared, and
     * this call returns Unit without waiting for the download.
     */
    private fun applyEffectPackage() {
        val model = (argFirst as EditorFragment).editorViewModel
        // Applying is downloadEffectPackage: fetch if needed, then add the adjust layer.
        model.viewModelScope.launch { model.downloadEffectPackage((argSecond as EffectPackageUI)) }
    }

    /**
     * Loads the mask bitmap that matches the current position of the CutoutFragment's view model
     * into the MattingMaskView.
     */
    private fun loadCutoutMask() {
        val fragment = argFirst as CutoutFragment
        val maskView = argSecond as MattingMaskView
        // For a still image, the index passed to loadMaskBitmap stays 0.
        var value = 0

        if (fragment.viewModel.params.isVideo) {
            val position = fragment.viewModel.settings.frameFlow.value
            // For a video, the index is the params offset plus the current frameFlow value. For
            // example, an offset of 30 and frame 12 load index 42.
            value = fragment.viewModel.params.offset + position
        }
        val invokee: Bitmap? = fragment.viewModel.loadMaskBitmap(value)
        // A null bitmap leaves the mask view unchanged.
        if (invokee != null) {
            maskView.loadMask(invokee)
        }
    }

    /**
     * Shows the keyboard for the search field only while the dialog fragment's view exists and its
     * lifecycle is started. A call that arrives after the view is gone or stopped does nothing.
     */
    private fun showSearchKeyboard() {
        val searchFragment = argFirst as EffectSearchDialogFragment
        val window = argSecond as Window
        val view: View? = searchFragment.getView()
        if (view != null && ViewLifecycleUtils.isStarted(view)) {
            val etInput: AppCompatEditText = searchFragment.binding.etInput
            // showKeyboard is an extension declared inside ViewUtils, so with(ViewUtils) brings it
            // into scope. The Window from the second argument is passed along to it.
            with(ViewUtils) { etInput.showKeyboard(window) }
        }
    }

    /**
     * Detaches the given MultiTextWatcher from the search field. TextView ignores a listener that
     * was never added, so calling this more than once has no further effect.
     */
    private fun removeSearchTextWatcher() {
        val fragment = argFirst as EffectSearchDialogFragment
        val watcher = argSecond as MultiTextWatcher
        fragment.binding.etInput
            .removeTextChangedListener(watcher)
    }

    /**
     * Walks every tab of the helper's TabLayout and calls the function from the second argument
     * with the index of each tab that qualifies. A count of zero tabs means no calls are made.
     */
    private fun reportVisibleTabs() {
        val helper = argFirst as TabLayoutScrollHelper
        // Because of type erasure, this cast checks only that the argument is a one-parameter
        // function; a wrong parameter type surfaces only when the function is invoked.
        val function = argSecond as (Int) -> Unit
        val tabLayout: TabLayout = helper.tabLayout
        val tabCount: Int = tabLayout.getTabCount();

        // Reports each tab the first time it becomes visible in the scrolled strip
        for (i in 0 until tabCount) {
            // getTabAt returns null for an index with no tab, and such entries are skipped, as are
            // tabs without a view.
            val it: TabLayout.Tab? = tabLayout.getTabAt(i);

            if (it != null) {
                val view: View? = it.view;

                if (view != null) {
                    // A tab's left and right are measured within the scrolled strip, so
                    // subtracting scrollX converts them to offsets within the TabLayout's visible
                    // width.
                    var left: Int = (view.left - tabLayout.getScrollX());

                    var right: Int = (view.right - tabLayout.getScrollX());

                    // A tab counts as visible when it overlaps 0 until width. For example, with
                    // width 1000 and scrollX 300, a tab at 1250..1400 maps to 950..1100 and
                    // counts, while one at 100..280 maps to -200..-20 and does not. Because &&
                    // short-circuits, exposedTabs.add runs only for visible tabs, and the function
                    // fires only when add returns true.
                    if ((left < tabLayout.getWidth()) && (right > 0) && helper.exposedTabs.add(i)) function.invoke(
                        i
                    )
                }
            }
        }
    }

    /**
     * Asks the HomeFragment to open a ResourceReplaceFragment for the resource id in the first
     * argument, under the same resource_replace tag the MainActivity actions use.
     */
    private fun openResourceReplaceFromHome() {
        val resourceId = argFirst as String
        (argSecond as HomeFragment).
            openFragment(ResourceReplaceFragment.newInstance(resourceId), ("resource_replace"))
    }

    /**
     * Returns Unit after setting the result, or null when the callback has no activity. This lets
     * the caller tell whether a result was actually set.
     */
    private fun setApplyPresetResult(): Any? {
        val callback = argFirst as ActivityCallback
        val presetId = argSecond as String

        val activity: Activity? = callback.getActivity()
        if (activity != null) {
            val parentActivityResultIntent =
                Intent()
            // These two keys are the names the receiving side must read back. They have to match
            // exactly, since extras are looked up by string.
            parentActivityResultIntent.putExtra("expect_apply_preset_key", presetId)
            parentActivityResultIntent.putExtra("expect_apply_preset_source_key", "ugc")
            // The preset id and a "ugc" source travel in the result
            // intent's extras.
            activity.setResult(Activity.RESULT_OK, parentActivityResultIntent)
            return Unit
        }
        return null
    }

    /**
     * Replaces the fragment only when the activity is a MainActivity; any other activity leaves
     * the screen unchanged.
     */
    private fun openResourceReplaceInMainActivity() {
        val resourceId = argFirst as String
        val activity: Activity = argSecond as Activity
        val fragment = ResourceReplaceFragment.newInstance(resourceId);

        if (activity is MainActivity) {
            MainActivity.replaceFragment(
                activity,
                fragment,
                ("resource_replace")
            );
        }
    }

    /**
     * Detached inflate plus addView. Six children are required, starting with a ConstraintLayout
     * background that is kept in the binding alongside the inflated root.
     */
    private fun inflateCopyEffectsView(): LayoutCopyEffectsViewBinding {
        val rootView: ViewGroup = argSecond as EffectCopyListView
        val inflate: View =
            (LayoutInflater.from(((argFirst as Context))).inflate(
                (R.layout.layout_copy_effects_view),
                rootView, false
            ));
        rootView.addView(inflate)
        var viewId = R.id.background
        val layoutBackground: ConstraintLayout? = ViewBindings.findChildViewById(inflate, viewId)

        if (layoutBackground != null) {
            viewId = R.id.closeBtn
            val closeBtn: ImageButton? = ViewBindings.findChildViewById(inflate, viewId)

            if (closeBtn != null) {
                viewId = R.id.copyConfirmedBtn
                val copyConfirmedBtn: CyveviaButton? = ViewBindings.findChildViewById(inflate, viewId)

                if (copyConfirmedBtn != null) {
                    viewId = R.id.effectCountTips
                    val effectCountTips: AppCompatTextView? = ViewBindings.findChildViewById(inflate, viewId)

                    if (effectCountTips != null) {
                        viewId = R.id.effectList
                        val effectList: RecyclerView? = ViewBindings.findChildViewById(inflate, viewId)

                        if (effectList != null) {
                            viewId = R.id.selectAllBtn
                            val selectAllBtn: AppCompatTextView? = ViewBindings.findChildViewById(inflate, viewId)

                            if (selectAllBtn != null) {
                                // The inflated root is cast to ConstraintLayout here, after all
                                // six children were found.
                                return LayoutCopyEffectsViewBinding(
                                    inflate as ConstraintLayout, layoutBackground,
                                    closeBtn, copyConfirmedBtn, effectCountTips,
                                    effectList, selectAllBtn
                                );
                            }
                        }
                    }
                }
            }
        }
        // The message names whichever of the six ids failed first, in lookup order.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.getResources().getResourceName(viewId)
            )
        );
    }

    /**
     * Binds the effect list view. Only two children, the RecyclerView and the empty-state text,
     * are required.
     */
    private fun inflateLayerEffectsView(): LayoutLayerEffectsViewBinding {
        val rootView = argSecond as EffectList

        // Like inflateEditNavigationBar, this inflates straight into rootView, so the lookups search the EffectList
        // itself.
        LayoutInflater.from((argFirst as Context))
            .inflate((R.layout.layout_layer_effects_view), rootView)

        var viewId = R.id.effectList
        val effectList: RecyclerView? = ViewBindings.findChildViewById(rootView, viewId)

        if (effectList != null) {
            viewId = R.id.emptyTips

            val emptyTips: AppCompatTextView? = ViewBindings.findChildViewById(rootView, viewId)

            if (emptyTips != null) {
                val value =
                    LayoutLayerEffectsViewBinding(
                        rootView,
                        effectList,
                        emptyTips
                    );
                // The EffectList itself is the binding root, which matches what the attaching
                // inflate returned.
                return value;
            }
        }

        throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(viewId)
            )
        );
    }

    /**
     * The fallback for every selector not listed in invoke. It inflates layout_effect_param_view
     * directly into the EffectParamToolsBar, which becomes the binding root and the view that all
     * lookups search.
     */
    private fun inflateEffectParamView(): LayoutEffectParamViewBinding {
        val rootView = argSecond as EffectParamToolsBar

        LayoutInflater.from(((argFirst as Context)))
            .inflate((R.layout.layout_effect_param_view), rootView)

        var viewId = R.id.bgContainer
        val bgContainer: View? = ViewBindings.findChildViewById(rootView, viewId)

        if (bgContainer != null) {
            viewId = R.id.btnCurve
            val btnCurve: AppCompatImageView? = ViewBindings.findChildViewById(rootView, viewId)

            if (btnCurve != null) {
                viewId = R.id.btnKeyFrame
                val btnKeyFrame: AppCompatImageView? = ViewBindings.findChildViewById(rootView, viewId)

                if (btnKeyFrame != null) {
                    viewId = R.id.btnMore
                    val btnMore: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

                    if (btnMore != null) {
                        viewId = R.id.btnReset
                        val btnReset: AppCompatImageView? = ViewBindings.findChildViewById(rootView, viewId)

                        if (btnReset != null) {
                            viewId = R.id.clickMask
                            val clickMask: View? = ViewBindings.findChildViewById(rootView, viewId)

                            if (clickMask != null) {
                                viewId = R.id.container

                                // container and, further down, effectParamTitleView must exist but
                                // are not kept in the binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(rootView, viewId) != null) {
                                    viewId = R.id.effectHslParamList
                                    val effectHslParamList: EffectHSLParamListView? =
                                        ViewBindings.findChildViewById(rootView, viewId)

                                    if (effectHslParamList != null) {
                                        viewId = R.id.effectParamList
                                        val effectParamList: EffectParamListView? =
                                            ViewBindings.findChildViewById(rootView, viewId)

                                        if (effectParamList != null) {
                                            viewId = R.id.effectParamTitleView

                                            if (ViewBindings.findChildViewById<ConstraintLayout>(
                                                    rootView,
                                                    viewId
                                                ) != null
                                            ) {
                                                viewId = R.id.tvEffectName
                                                val tvEffectName: TextView? =
                                                    ViewBindings.findChildViewById(
                                                        rootView,
                                                        viewId
                                                    )

                                                if (tvEffectName != null) {
                                                    // Nine children plus the bar itself make up the
                                                    // binding, passed in constructor order.
                                                    return LayoutEffectParamViewBinding(
                                                        rootView,
                                                        bgContainer,
                                                        btnCurve,
                                                        btnKeyFrame,
                                                        btnMore,
                                                        btnReset,
                                                        clickMask,
                                                        effectHslParamList,
                                                        effectParamList,
                                                        tvEffectName
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // As in the other inflaters, viewId holds the first required id in this chain that was not
        // found, so the message points at the exact missing view.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(viewId)
            )
        );
    }
}
