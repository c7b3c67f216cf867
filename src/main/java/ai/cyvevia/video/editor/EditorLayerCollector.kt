/*
 * Keeps an effect-property history record; collect asks the view model to refresh the entity
 * parameters of that record's layer and effect.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateEffectPropertyRecord

class EditorLayerCollector(item: UpdateEffectPropertyRecord, private val model: EditorViewModel) {
    val item: UpdateEffectPropertyRecord

    init {
        this.item = item
    }

    fun collect() {
        model.updateEntityParameter(item.layerGuid, item.effectGuid, true)
    }
}
