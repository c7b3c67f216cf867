/*
 * Handles touches for three kinds of target, with mode choosing the cast. Mode 0 tints a camera
 * row while it is pressed, clicks it on release and consumes every event. Mode 1 starts auto-save
 * when pressed. On release or cancel it reloads the preview state in the view model's scope, then
 * lets the view handle the event. Any other mode triggers autoSaveIfEnabled and leaves the event
 * unconsumed.
 */
package R

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.PreviewStateLoader
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.cyvevia.action.ColorPalette

// mode selects which kind of target this listener serves.
class ViewTouchListener(
        val target: Any,
        val mode: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val holder = target as CameraViewHolder
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> holder.itemView.setBackgroundColor(ColorPalette.surfaceGray(ColorPalette.instance))
                    MotionEvent.ACTION_UP -> {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                        // Since every event is consumed, the view's own click detection never
                        // runs, so this call is what fires the click listener set in
                        // onBindViewHolder.
                        v.performClick()
                    }
                    MotionEvent.ACTION_CANCEL -> holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                }
                return true
            }
            1 -> {
                val fragment = target as EditorFragment
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> fragment.editorViewModel.startAutoSave()
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val model = fragment.editorViewModel
                        model.viewModelScope.launch { PreviewStateLoader(model, true).load() }
                    }
                }
                // The event is still forwarded to the touched (curve) view, and its result decides whether the
                // event is consumed.
                return v.onTouchEvent(event)
            }
            else -> {
                val fragment = target as CurveSpeedPanelFragment
                // This runs on every event, including each move.
                fragment.editorViewModel.autoSaveIfEnabled()
                return false
            }
        }
    }
}
