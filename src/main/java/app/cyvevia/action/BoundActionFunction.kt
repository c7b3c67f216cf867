/*
 * Maps an integer code to one small job on a single target object, so one function type can stand
 * in for many different callbacks and lazy initializers. Each branch casts target to the type that
 * code expects, so a mismatched target and code fail with ClassCastException only when invoked.
 * Branches either perform a side effect and return Unit, or build and return an object such as a
 * gradient, popup, view binding, audio track or Retrofit service. Any code not matched, including
 * every code above 0x1C, falls through to the last branch and is treated as a
 * SuperPicResolutionFragment.
 */
package app.cyvevia.action

import ai.cyvevia.datastore.TaggedFlow
import ai.cyvevia.video.R
import ai.cyvevia.video.curve.BezierCurveSegment
import ai.cyvevia.video.databinding.DialogSpeedFunctionsBinding
import ai.cyvevia.video.databinding.ItemLayerRenameBinding
import ai.cyvevia.video.downloader.FileDownloadApi
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.composition.view.CompositionNavigatorBgView
import ai.cyvevia.video.editor.composition.view.CompositionTrackBgView
import ai.cyvevia.video.editor.composition.view.CompositionTrackMaskView
import ai.cyvevia.video.editor.preset.AbstractPresetPageViewModel
import ai.cyvevia.video.editor.preset.PresetPanelCreateFragment
import ai.cyvevia.video.editor.preset.PresetPanelImportFragment
import ai.cyvevia.video.editor.preset.view.AddPresetImageView
import ai.cyvevia.video.editor.preset.view.ImportPresetImageView
import ai.cyvevia.video.editor.speed.SpeedFunctionsDialog
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.editor.speed.fragment.LinearSpeedPanelFragment
import ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment
import ai.cyvevia.video.editor.superresolution.model.PicInfo
import ai.cyvevia.video.editor.trackpanel.view.LayerEditToolLayout
import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.view.TrackMaskView
import ai.cyvevia.video.editor.transform.TransformFunctionView
import ai.cyvevia.video.editor.transform.panel.ScalePanel
import ai.cyvevia.video.output.OutputLoadingView
import ai.cyvevia.video.vip.view.FreeExportHintView
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Space
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CurveControlView
import com.renbenix.cyvevia.uiwidgetModule.ScaleAnimatorCyveviaButton
import com.renbenix.cyvevia.uiwidgetModule.indicator.DotsIndicator
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils.showKeyboard
import compat.VersionUtils
import app.editor.dispatch.TrackDimens
import app.editor.dispatch.TrackGestureHandler
import app.editor.layer.StripeBackgroundDrawer
import app.editor.ui.LayerRenameHolder
import app.editor.ui.ResolutionSelectionPopup
import app.player2.AudioPlayer
import app.blur.ui.BlurDegreePicker
import app.download.DownloadRepository
import app.overlay.PresetOverlay
import transformtype.toLabel
import placeholder.LoadingPlaceholderDrawable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max

/**
 * Runs one of several small actions on [target], chosen by [kind].
 */
class BoundActionFunction(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Nothing is cached between calls: the animator, popup, binding, gradient, audio track and
     * Retrofit branches construct a new object on each invoke.
     */
    override fun invoke(): Any? = when (kind) {
        // Requests a redraw of the curve control view.
        0x00 -> {
            (target as CurveControlView).invalidate()
            Unit
        }
        0x01 -> {
            val button = target as ScaleAnimatorCyveviaButton
            // Builds a press-down animator that goes from 1.0 to 0.9 over 100 ms and returns it
            // without starting it; each frame goes to an AnimatorUpdateHandler bound to the button
            // with code 0.
            ValueAnimator.ofFloat(1.0f, 0.9f).apply {
                duration = 100L
                addUpdateListener(AnimatorUpdateHandler(button, 0))
            }
        }
        0x02 -> {
            (target as FreeExportHintView).performClick()
            Unit
        }
        // True when both control points lie on the straight line through the end points.
        0x03 -> (target as BezierCurveSegment).run {
            // With start (0,0), end (2,2) and c0 at (1,1), slope is 1 and c0y is 1, so the
            // gap is 0 and under the 0.0001 tolerance.
            val slope = (endPoint.y - startPoint.y) / (endPoint.x - startPoint.x)
            // Height the straight line would have at each control point's x, which is then
            // compared with that point's actual y.
            val c0y = slope * (c0.x - startPoint.x) + startPoint.y
            val c1y = slope * (c1.x - startPoint.x) + startPoint.y
            abs(c0.y - c0y) < 0.0001f && abs(c1.y - c1y) < 0.0001f
        }
        0x04 -> {
            (target as LayerEditToolLayout).visibility = View.INVISIBLE
            Unit
        }
        0x05 -> (target as DotsIndicator).run {
            // Defers the UiActionRunnable with code 0x03 to the indicator's message queue, so it
            // runs later on the UI thread rather than inside this call.
            post(UiActionRunnable(this, 0x03))
            Unit
        }
        0x06 -> (target as LoadingPlaceholderDrawable).run {
            // Resolves the icon resource for the placeholder's type with no theme and returns the
            // drawable to the caller.
            ResourcesCompat.getDrawable(context.resources, type.icon, null)
        }
        0x07 -> (target as LayerRenameHolder).run {
            // Hand-written equivalent of a generated binding inflate: missingId is set before each
            // lookup, so when a lookup fails the thrown message names the first absent ID.
            val root = LayoutInflater.from(context as Context).inflate(R.layout.item_layer_rename, null, false)
            var missingId = R.id.editLayerNameClearIv
            val clearIv = ViewBindings.findChildViewById<AppCompatImageView>(root, missingId)
            if (clearIv != null) {
                missingId = R.id.editLayerNameEt
                val nameEt = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
                if (nameEt != null) {
                    missingId = R.id.layer_detail_back
                    // The back button must exist but is not stored in the binding.
                    if (ViewBindings.findChildViewById<ImageView>(root, missingId) != null) {
                        // The same root FrameLayout fills two constructor positions of the
                        // binding.
                        val rootLayout = root as FrameLayout
                        missingId = R.id.tvRenameConfirm
                        val confirmTv = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                        if (confirmTv != null) {
                            return@run ItemLayerRenameBinding(rootLayout, clearIv, nameEt, rootLayout, confirmTv)
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; getResourceName turns the numeric ID
            // into its resource name for the message.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        0x08 -> (target as ResolutionSelectionPopup).run {
            // Width comes from popupWidth and height wraps content; focusable lets the popup take
            // focus and key input.
            PopupWindow(binding.root, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isOutsideTouchable = false
                isTouchable = true
                isFocusable = true
            }
        }
        0x09 -> (target as TrackGestureHandler).run {
            // Only edge boundaries start a long press: START and END report a boundary press, TOP
            // and BOTTOM report a long-press start with the current mode, and any other value
            // returns without scheduling the runnable.
            val boundary = scroller.boundary
            when (boundary) {
                Boundary.END -> listener?.onBoundaryPressed(Boundary.END)
                Boundary.START -> listener?.onBoundaryPressed(Boundary.START)
                Boundary.TOP, Boundary.BOTTOM -> listener?.onLongPressBegin(longPressMode, boundary)
                else -> return@run
            }
            // Delay in milliseconds before longPressRunnable runs: 0x19 (25) by default, 0xC8
            // (200) only when a non-NONE mode meets TOP or BOTTOM. For example, mode LAYER at TOP
            // waits 200 ms, while at START it waits 25 ms. This when lists every mode explicitly,
            // so a new mode must be added here.
            val delay = when (longPressMode) {
                LongPressMode.NONE -> 0x19L
                LongPressMode.LAYER, LongPressMode.TRACK, LongPressMode.KEYFRAME,
                LongPressMode.KNOB_END, LongPressMode.KNOB_START -> {
                    if (boundary == Boundary.BOTTOM || boundary == Boundary.TOP) 0xC8L else 0x19L
                }
            }
            view.postDelayed(longPressRunnable, delay)
            Unit
        }
        0x0A -> (target as DownloadRepository).run {
            // Moshi must be set before this runs; otherwise a NullPointerException is thrown
            // before any client is built.
            val jsonAdapter = moshi ?: throw NullPointerException("moshi == null")
            // Connect and read timeouts are both 30 seconds, and the lenient converter accepts
            // JSON that strict Moshi parsing rejects; the trailing run then turns the built
            // Retrofit into a FileDownloadApi service.
            Retrofit.Builder()
                .client(
                    OkHttpClient.Builder().apply {
                        connectTimeout(30, TimeUnit.SECONDS)
                        readTimeout(30, TimeUnit.SECONDS)
                    }.build()
                )
                .addConverterFactory(MoshiConverterFactory.create(jsonAdapter).asLenient())
                .baseUrl("https://ops.media.example/")
                .build()
        }.run { create(FileDownloadApi::class.java) }
        0x0B -> (target as TrackMaskView).run {
            // Fades over the bottom TrackDimens.fadeHeight pixels, from transparent to opaque at
            // the bottom edge. With height 100 and fadeHeight 20, the gradient spans y 80 to 100,
            // and CLAMP keeps everything above 80 transparent.
            LinearGradient(
                0.0f,
                height - TrackDimens.fadeHeight,
                0.0f,
                height.toFloat(),
                transparentColor, opaqueColor,
                Shader.TileMode.CLAMP,
            )
        }
        0x0C -> (target as StripeBackgroundDrawer).run {
            // Runs from the parent's bottom to its top, so the transparent color sits at the
            // bottom and the solid color at the top.
            LinearGradient(
                0.0f,
                parent.height.toFloat(),
                0.0f,
                0.0f,
                _transparentColor,
                _solidColor,
                Shader.TileMode.CLAMP,
            )
        }
        0x0D -> (target as BlendModePanelView).run {
            // Does nothing when no panel operation is attached.
            panelOperation?.reset()
            Unit
        }
        0x0E -> (target as TransformFunctionView).run {
            // First tells the listener which module type is selected, but only if both the type
            // and the listener are set.
            val controller = viewModel
            val t = controller.type
            if (t != null) controller.listener?.onModuleSelected(t)
            // When the parameter state is on SCALE, the panel is looked up by its label tag and
            // its linkage flag is switched on; a tagged view that is not a ScalePanel throws
            // ClassCastException.
            val state = viewModel.paramState
            if (state != null) {
                val stateType = state.type
                if (stateType != null && stateType == TransformUiType.SCALE) {
                    val panel = findViewWithTag<View>(stateType.toLabel())
                    if (panel != null) (panel as ScalePanel).linkageActive = true
                }
            }
            Unit
        }
        0x0F -> (target as AudioPlayer).run {
            // Legacy stream-type constructor for stereo 16-bit PCM in streaming mode at sample
            // rate 0xAC44; the buffer is at least 0x800 bytes, so a zero or negative bufferSize
            // becomes 2048.
            AudioTrack(AudioManager.STREAM_MUSIC, 0xAC44, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, max(bufferSize, 0x800), AudioTrack.MODE_STREAM)
        }
        0x10 -> (target as OutputLoadingView).run {
            // The cancel callback, if any, runs before the toast with the cancel string is shown.
            cancelCallback?.invoke()
            ToastUtils.showToast(context, ContextUtils.getStringRes(R.string.output_loading_cancel_positive_text, context))
            Unit
        }
        0x11 -> (target as PresetOverlay).run {
            // The keyboard is shown only while the overlay has an activity with a window;
            // otherwise nothing happens.
            val inputTextView = binding.inputLayout.inputTextView
            val window = activity?.window
            if (window != null) {
                inputTextView.showKeyboard(window)
            }
            Unit
        }
        // Inflated with no parent, so the dialog root's layout params are not resolved against any
        // container.
        0x12 -> LayoutInflater.from((target as BlurDegreePicker).context)
            .inflate(R.layout.dialog_dynamic_blur, null)
        0x13 -> (target as CompositionNavigatorBgView).run {
            // Spans the full height from top to bottom, with opaque at the top fading to
            // transparent at the bottom, the reverse of the track background below.
            LinearGradient(
                0.0f, 0.0f, 0.0f, height.toFloat(),
                opaqueColor, transparentColor,
                Shader.TileMode.CLAMP,
            )
        }
        0x14 -> (target as CompositionTrackBgView).run {
            // Spans the full height from bottom to top, with transparent at the bottom and opaque
            // at the top.
            LinearGradient(
                0.0f, height.toFloat(), 0.0f, 0.0f,
                transparentColor, opaqueColor,
                Shader.TileMode.CLAMP,
            )
        }
        0x15 -> (target as CompositionTrackMaskView).run {
            // Same bottom band as the track mask gradient, but the band height is this view's
            // edgeWidth.
            LinearGradient(
                0.0f,
                height - edgeWidth,
                0.0f,
                height.toFloat(),
                transparentColor, opaqueColor,
                Shader.TileMode.CLAMP,
            )
        }
        0x16 -> (target as Function0<*>).run {
            // Calls the wrapped function and drops its result, so this code always yields Unit.
            invoke()
            Unit
        }
        // Wraps the loaded-presets flow in a TaggedFlow tagged with this view model and 4, then
        // shares it eagerly in viewModelScope with an empty list as the start value. Collectors
        // see an empty list until the first emission, and collection lasts as long as the scope.
        0x17 -> (target as AbstractPresetPageViewModel).run {
            (TaggedFlow(getLoadedPresets(), this, 4) as kotlinx.coroutines.flow.Flow<Any?>).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<Any?>())
        }
        0x18 -> (target as PresetPanelCreateFragment).run {
            // requireContext throws when the fragment is not attached, so this must run after
            // attachment.
            AddPresetImageView(requireContext(), null)
        }
        0x19 -> (target as PresetPanelImportFragment).run {
            // Has the same attachment requirement as the create panel.
            ImportPresetImageView(requireContext(), null)
        }
        0x1A -> (target as SpeedFunctionsDialog).run {
            // Uses the same lookup pattern as the rename binding; both guidelines and the spacer
            // must exist but are not kept in the binding.
            val root = layoutInflater.inflate(R.layout.dialog_speed_functions, null, false)
            var missingId = R.id.guideline1
            if (ViewBindings.findChildViewById<Guideline>(root, missingId) != null) {
                missingId = R.id.guideline2
                if (ViewBindings.findChildViewById<Guideline>(root, missingId) != null) {
                    missingId = R.id.item_curve
                    val itemCurve = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                    if (itemCurve != null) {
                        missingId = R.id.item_linear
                        val itemLinear = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                        if (itemLinear != null) {
                            missingId = R.id.item_remap
                            val itemRemap = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                            if (itemRemap != null) {
                                missingId = R.id.ivLimitFree
                                val ivLimitFree = ViewBindings.findChildViewById<ImageView>(root, missingId)
                                if (ivLimitFree != null) {
                                    missingId = R.id.spacer
                                    if (ViewBindings.findChildViewById<Space>(root, missingId) != null) {
                                        return@run DialogSpeedFunctionsBinding(
                                            root as ConstraintLayout,
                                            itemCurve,
                                            itemLinear,
                                            itemRemap,
                                            ivLimitFree,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        // requireParentFragment throws IllegalStateException when there is no parent fragment; it
        // returns the existing parent, not a new object.
        0x1B -> (target as CurveSpeedPanelFragment).run { requireParentFragment() }
        0x1C -> (target as LinearSpeedPanelFragment).run { requireParentFragment() }
        else -> (target as SuperPicResolutionFragment).run {
            // Reads PicInfo with the typed lookup on Android 13 and later and with the deprecated
            // getSerializable before that; missing arguments or no stored value end in
            // IllegalArgumentException.
            arguments?.let {
                val info = if (VersionUtils.isAndroid13OrLater(it)) {
                    IntentExtras.getSuperResolutionPicInfo(it) as PicInfo?
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable("super_resolution_pic_info") as? PicInfo
                }
                info?.let { return@run it }
            }
            throw IllegalArgumentException("picInfo is null")
        }
    }
}
