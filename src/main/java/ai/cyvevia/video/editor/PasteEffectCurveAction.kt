/*
 * Pastes the clipboard's copied curve onto the selected property of the selected effect on the
 * selected layer. The keyframe is taken from the effect's properties at the selected index, and
 * its guid, key and package guid go to the curve repository on the IO dispatcher. On success the
 * action shows a toast, reselects the property and commits the change using the property looked up
 * again in the refreshed composition.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PasteEffectCurveAction(
    val editorViewModel: EditorViewModel,
) {
    suspend fun run() {
        val layer = editorViewModel.selectedLayer.value ?: return
        val track = editorViewModel.selectedEffect.value ?: return
        val frame = editorViewModel.selectedPropertyIndex.value
        val properties = track.properties ?: return
        val keyframe = properties[frame] ?: return
        val trackGuid = keyframe.guid
        val packageGuid = keyframe.packageGuid
        val key = keyframe.key
        val clipboard = editorViewModel.getEditUseCases().clipboard.get()
        val layerId = layer.guid
        val fps = editorViewModel.trackListManager.fps.value
        val copiedCurve = clipboard.copiedCurve.value
        // With nothing copied, the paste counts as failed and the action returns without any
        // message.
        val pasted = if (copiedCurve == null) {
            false
        } else {
            val curveRepository = clipboard.curveRepository
            val type = copiedCurve.type
            val startControl = copiedCurve.startControl
            val endControl = copiedCurve.endControl
            withContext(Dispatchers.IO) {
                curveRepository.pasteCurve(layerId, fps, trackGuid, key, packageGuid, type, startControl, endControl)
            }
        }
        if (!pasted) {
            return
        }
        ToastUtils.show(App.context, ContextUtils.getStringRes(R.string.str_paste_curve, App.context))
        editorViewModel.selectEffectProperty(layerId, trackGuid, true)
        // The effect and its property are looked up in the composition fetched after the paste, so
        // commitPropertyChange receives the updated property. Any missing piece ends the action
        // without committing.
        val composition = editorViewModel.projectEditingRepository.getCurrentComposition() ?: return
        val effect = composition.findEffect(track.guid) ?: return
        val effectProperty = effect.findProperty(keyframe.key, keyframe.packageGuid) ?: return
        editorViewModel.commitPropertyChange(layerId, effectProperty.guid, keyframe, effectProperty, true)
    }
}
