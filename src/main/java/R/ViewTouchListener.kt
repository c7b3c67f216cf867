package R

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.PreviewStateLoader
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.util.extensions.VibrationType
import haptics.vibrate
import images.loadUrlInto
import kotlinx.coroutines.launch
import app.cyvevia.action.ColorPalette

// mode selects which kind of target this listener serves.
class ViewTouchListener(
        val target: Any,
        val mode: Int
) : View.OnTouchListener {

    /**
     * Each mode casts target to one fixed type, so a mismatched target throws ClassCastException
     * on the first touch.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val holder = target as CameraViewHolder
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> holder.itemView.setBackgroundColor(ColorPalette.surfaceGray(ColorPalette.instance))
                    MotionEvent.ACTION_UP -> {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                        // Returning true consumes the event, so the click has to be fired here by
                        // hand.
                        v.performClick()
                    }
                    MotionEvent.ACTION_CANCEL -> holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                }
                return true
            }
            1 -> {
                val fragment = target as EditorFragment
                when (event.action) {
                    // Auto-save starts on press. Release or cancel then launches
                    // PreviewStateLoader.
                    MotionEvent.ACTION_DOWN -> fragment.viewModel.startAutoSave()
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val model = fragment.viewModel
                        model.viewModelScope.launch(block = PreviewStateLoader(model, null, true))
                    }
                }
                // The event is still forwarded to touchView, and its result decides whether the
                // event is consumed.
                return fragment.binding.touchView.onTouchEvent(event)
            }
            2 -> {
                val fragment = target as CurveSpeedPanelFragment
                // This runs on every touch event, not only on down. Returning false lets other
                // handlers still receive the event.
                fragment.editorViewModel.autoSaveIfEnabled()
                return false
            }
            3 -> {
                val fragment = target as SuperPicResolutionFragment
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // While pressed, the picture at picInfo.path is shown. initialized is set
                        // on down and cleared on up.
                        fragment.binding.compareBt.vibrate(VibrationType.CONFIRM)
                        fragment.binding.ImageContainer.loadUrlInto(fragment.picInfo.path)
                        fragment.initialized = true
                    }
                    MotionEvent.ACTION_UP -> {
                        // When resultUri is null, the picture loaded on down stays visible.
                        fragment.viewModel.resultUri?.let { fragment.binding.ImageContainer.setImageBitmap(it) }
                        fragment.initialized = false
                    }
                }
                return true
            }
            else -> {
                val effectView = target as EffectFunctionView
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> effectView.onPressStart?.invoke()
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> effectView.onPressEnd?.invoke()
                }
                // The press callbacks are optional. The view's own onTouchEvent decides whether
                // the event is consumed.
                return effectView.onTouchEvent(event)
            }
        }
    }
}
