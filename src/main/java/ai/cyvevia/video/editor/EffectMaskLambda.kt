/*
 * Applies two curve control points to the selected video layer's speed control at the current play
 * progress. Then it refreshes that layer's parameters in the current composition.
 */
package ai.cyvevia.video.editor

import android.graphics.PointF
import app.timeline2.VideoContent

internal suspend fun EffectMaskLambda(this_: EditorViewModel, controlPoint1: PointF, controlPoint2: PointF) {
        val uiLayerId = this_.selectedLayerState.value ?: return
        val compositionId = this_.projectEditingRepository.getCurrentComposition() ?: return
        
        val videoContent = uiLayerId.content as? VideoContent
        // Layers that are not video content, or that have no speed control, are left unchanged.
        if (videoContent?.speedControl == null) return
        
        val updateUseCase = this_.compositionUseCaseProvider.curvePointUseCase.get()
        updateUseCase(uiLayerId.guid, this_.playProgress.value, null, controlPoint1, controlPoint2)
        this_.updateEntityParameter(compositionId.guid, uiLayerId.guid, alignState = false)
}
