/*
 * Builds two kinds of callbacks. One checks typed fade durations and keeps a fade progress bar in
 * step with valid input. The other is a GL draw block that loads a frame and renders the cutout
 * track. The class at the end exposes the fade check as a (String, String) -> Boolean by
 * delegating to the first builder.
 */
package adjust

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutAudioFadeAdjustBinding
import ai.cyvevia.video.editor.RenderContent
import app.gl2.MvpRenderer
import ai.cyvevia.video.editor.cutout.CutoutViewModel
import managers.ComponentContextWrapper
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import android.opengl.EGLContext
import android.opengl.EGLDisplay

/**
 * Returns a lambda that ignores its first argument and parses the second. Kind 0 writes to the
 * fade-in bar, and every other kind writes to the fade-out bar.
 */
fun ValueCheckFunction(
    limit: Float,
    kind: Int,
    context: ComponentContextWrapper,
    binding: LayoutAudioFadeAdjustBinding
) = check@ { _: String, value: String ->
    when (kind) {
        0 -> {
            // Text that is not a number shows the beyond-limits toast and rejects the value.
            val n = value.toFloatOrNull() ?: return@check false.also {
                ToastUtils.showToast(
                    context, ContextUtils.getStringRes(
                        R.string.str_number_beyond_limits,
                        context
                    )
                )
            }
            // Only values from 0 to limit, inclusive, are accepted. Anything outside that range
            // shows the same toast and returns false.
            if (n > limit || n < 0.0f) return@check false.also {
                ToastUtils.showToast(
                    context, ContextUtils.getStringRes(
                        R.string.str_number_beyond_limits,
                        context
                    )
                )
            }
            // The bar counts in tenths, so 2.35 becomes 23, which is then clamped to the bar's
            // 0..max range.
            binding.fadeInProgress.progress =
                (n * 10).toInt().coerceAtMost(binding.fadeInProgress.max).coerceAtLeast(0)
            true
        }

        else -> {
            val n = value.toFloatOrNull() ?: return@check false.also {
                ToastUtils.showToast(
                    context, ContextUtils.getStringRes(
                        R.string.str_number_beyond_limits,
                        context
                    )
                )
            }
            if (n > limit || n < 0.0f) return@check false.also {
                ToastUtils.showToast(
                    context, ContextUtils.getStringRes(
                        R.string.str_number_beyond_limits,
                        context
                    )
                )
            }
            // Uses the same tenths mapping for fade-out, parsing the text again. This cannot fail
            // here, because the same text already parsed above.
            binding.fadeOutProgress.progress =
                (value.toFloat() * 10).toInt().coerceAtMost(binding.fadeOutProgress.max).coerceAtLeast(0)
            true
        }
    }

}

/**
 * Returns a block taking a GL context and display, both unused, that draws the cutout track at f
 * with the view model's transform matrix.
 */
fun ValueCheckFunction(
    cutoutViewModel: CutoutViewModel,
    frameData: RenderContent,
    f: Float
) = { eglContext: EGLContext, display: EGLDisplay ->
    run {
        // Only when a track exists, the frame's width, content buffer and height are passed to
        // loadTexture for the selected track before drawing.
        cutoutViewModel.track?.let { MvpRenderer.loadTexture(frameData.width, frameData.contentBuffer, frameData.height, cutoutViewModel.selectedTrack) }
        // Draws only when the track is non-null. The block returns Unit either way.
        cutoutViewModel.track?.drawFrame(f, cutoutViewModel.transformMatrix,cutoutViewModel.selectedTrack)
        Unit
    }
}

/** The fade check as the fade dialog's value buttons build it, with their component context. */
class ValueCheckFunction(limit: Float, kind: Int, context: component.ComponentContextWrapper, binding: LayoutAudioFadeAdjustBinding) :
    (String, String) -> Boolean by ValueCheckFunction(limit, kind, context as ComponentContextWrapper, binding)
