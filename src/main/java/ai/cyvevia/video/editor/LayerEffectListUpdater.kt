/*
 * Applies each layer effect list state to the fragment's effect panel holder. Idle copies the
 * current track helper's scale to the track panel and notifies attachment. Shown binds the state
 * into the visible EffectFunctionView; when that view is missing or hidden, it first attaches the
 * default view, binds it, and then attaches it to the container.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.EffectFunctionView
import android.view.View

class LayerEffectListUpdater(private val fragment: EditorFragment) : suspend (LayerEffectListUiState) -> Unit {

    override suspend fun invoke(state: LayerEffectListUiState) {
        fragment.effectPanelHolder.let {
            when (state) {
                IdleState -> {
                    (it.childView as EffectFunctionView?)?.currentTrackHelper?.let { trackHelper ->
                        fragment.binding.trackPanel.setScale(trackHelper.scale)
                    }
                    it.notifyViewAttached()
                }
                is ShownLayerEffectState -> {
                    val view = it.childView as EffectFunctionView?
                    if (view == null || view.visibility != View.VISIBLE) {
                        it.attachDefaultView()
                        (it.childView as EffectFunctionView?)?.bindState(state)
                        it.attachViewToContainer()
                    } else {
                        view.bindState(state)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
