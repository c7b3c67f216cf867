/*
 * Records a key frame for one property of the selected effect at the play position, then rewrites
 * that key frame's value and stores the updated property. It rereads the composition after
 * inserting the key frame, and replaces the value at the frame relative to the layer's start. When
 * the value type matches, the new property is written back through replaceEffect. Success then
 * triggers parameter and, unless force is set, key frame value updates. Every path, including
 * early returns, releases the mutex in the finally block.
 */
package ai.cyvevia.video.editor

import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.replaceKeyFrameValue
import app.evnolia.EditorHelper
import com.renbenix.cyvevia.model.domain.PropertyValue
import log.AppLogger

/**
 * Under the processing mutex, records a key frame for the selected effect
 * property at the current frame and applies the new value to it.
 */
class UpdateEffectPropertyLambda(
    private val viewModel: EditorViewModel,
    private val trackIndex: Int?,
    private val value: PropertyValue,
    private val force: Boolean,
) {
    suspend operator fun invoke() {
        val mutex = viewModel.processingQueue
        // Locked outside the try so unlock runs only after a successful lock; this serialises
        // concurrent invocations that share processingQueue.
        mutex.lock()
        try {
            val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
            val anon = viewModel.selectedLayerFlow.value
            val layer2 = anon as? Layer2 ?: return
            val entity = viewModel.selectedEffectFlow.value
            val effect = entity as? Effect ?: return
            // An explicit index wins; otherwise the parameter row selected on the effect panel.
            val idx = trackIndex ?: viewModel.selectedPropertyIndex.value
            // A null property list or an index past its end returns without recording anything.
            val property = effect.properties?.getOrNull(idx) ?: return
            val keyFrame = viewModel.playProgress.value
            viewModel.trackRenderer.keyframeRecorder.insertCurveKeyFrame(
                layer2.guid,
                property.effectGuid,
                property.key,
                property.packageGuid,
                keyFrame
            )
            // Fetched again because the key frame inserted above must be visible when the property
            // is reread. The earlier composition is only used for its guid below.
            val composition2 = viewModel.projectEditingRepository.getCurrentComposition() ?: return
            val curEffect = composition2.findEffect(effect.guid) ?: return
            val property2 = curEffect.findProperty(property.key, property.packageGuid) ?: return
            // Converts the absolute play position to a layer-relative frame, for example progress
            // 120 with startFrame 100 gives frame 20.
            val frame = keyFrame - layer2.startFrame
            val keyFrames = property2.replaceKeyFrameValue(frame, value)
            var nextValue: PropertyValue = value
            // With exactly one key frame, its stored value is written instead of the passed-in
            // value.
            if (keyFrames.size == 1) {
                nextValue = keyFrames.first().value
            }
            AppLogger.getInstance().log(
                "updateEffectProperty: " + property.name + ", " + property.uiType +
                    ", orgValue: " + property2.value + ", newValue= " + nextValue +
                    ", kfSize = " + keyFrames.size
            )
            viewModel.trackRenderer
            val isMatch = EditorHelper.isValueTypeMatched(property2, nextValue)
            if (!isMatch) {
                AppLogger.getInstance().recordException(IllegalArgumentException("updateEffectProperty type unmatched"))
            } else {
                val newProperty = property2.copy(nextValue, keyFrames)
                val layerEdit = viewModel.trackRenderer.layerEditUseCase
                // Only a true result leads to the parameter and key frame updates below.
                val edited = layerEdit.replaceEffect(composition.guid, newProperty, force)
                if (edited) {
                    viewModel.updateEntityParameter(layer2.guid, property.effectGuid, true)
                    // With force set, the key frame value update is skipped.
                    if (!force) {
                        viewModel.updateKeyframeValue(layer2.guid, effect.guid, property, newProperty, false)
                    }
                }
            }
        } finally {
            mutex.unlock()
        }
    }
}
