/*
 * Builds the track transform that both insert commands use: it works out where to insert, records
 * that position in the shared IntRef, and returns a copy of the layer with the effects added.
 */
package us.renbenix.cyvevia.repository.project

import kotlin.jvm.internal.Ref
import app.timeline2.Effect
import app.timeline2.Layer2

// caseIndex 0 inserts a single effect, 1 inserts a list of effects.
private class ProjectListInsertLambda(
    private val caseIndex: Int,
    private val indexRef: Ref.IntRef,
    private val index: Int?,
    private val payload: Any
) {
    operator fun invoke(key: String, layer: Layer2): Layer2 {
        val effects = layer.effects
        // A null index appends: with 3 existing effects the recorded position is 3, and with no
        // effect list it is 0 and the payload becomes the whole list. An explicit index must lie
        // in 0..size, or add throws.
        val insertionIndex = index ?: effects?.size ?: 0
        indexRef.element = insertionIndex
        val nextEffects =
            if (caseIndex == 0) {
                val effect = payload as Effect
                effects?.toMutableList()?.apply {
                    if (index == null) add(effect) else add(insertionIndex, effect)
                } ?: mutableListOf(effect)
            } else {
                val newEffects = payload as List<Effect>
                effects?.toMutableList()?.apply {
                    if (index == null) addAll(newEffects) else addAll(insertionIndex, newEffects)
                } ?: newEffects
            }
        return layer.copy(effects = nextEffects)
    }
}
