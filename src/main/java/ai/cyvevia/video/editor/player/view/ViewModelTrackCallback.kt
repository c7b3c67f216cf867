/*
 * Forwards track panel events to a player view model that is held only through a weak reference,
 * so each call does nothing once the view model has been collected. The events toggle the view
 * model's shared pausedState, busy and exportCancelled flags. onDragStart and onDragEnd read busy
 * to decide whether to call initPlayer.
 */
package ai.cyvevia.video.editor.player.view

import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.trackpanel.callback.BaseTrackOperationCallback
import app.editor.model.LayerUI

import kotlinx.coroutines.flow.update

import java.lang.ref.WeakReference

class ViewModelTrackCallback(viewModel: BasePlayerViewModel) :
    BaseTrackOperationCallback {

    /**
     * Every call re-reads the reference, so the view model can vanish between two statements of
     * one method.
     */
    val viewModelRef = WeakReference(viewModel)

    override fun onRedo() {
        viewModelRef.get()?.pausePlayback()
        viewModelRef.get()?.pausedState?.update { true }
        viewModelRef.get()?.busy?.update { false }
    }

    override fun onPositionChanged(position: Int) {
        viewModelRef.get()?.let {
            it.seekTo(position)
            it.exportCancelled.update { true }
        }
    }

    // A player's single track has one layer and no history: selection and undo do nothing.
    override fun onTrackSelected(layer: LayerUI?) {}

    override fun onUndo() {}

    override fun onClose() {
        viewModelRef.get()?.busy?.update { true }
    }

    override fun onDragStart() {
        viewModelRef.get()?.exportCancelled?.update { false }
        // After onClose sets busy, the next drag start clears it and reinitializes the player.
        if (viewModelRef.get()?.busy?.value == true) {
            viewModelRef.get()?.busy?.update { false }
            viewModelRef.get()?.initPlayer?.invoke()
        }
    }

    override fun onDragEnd() {
        viewModelRef.get()?.exportCancelled?.update { false }
        viewModelRef.get()?.pausedState?.update { false }
        // A drag end reinitializes the player unless busy is still true.
        if (viewModelRef.get()?.busy?.value != true) {
            viewModelRef.get()?.initPlayer?.invoke()
        }
    }
}
