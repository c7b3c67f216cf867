/*
 * Names which layer property changed, and declares a suspending callback that receives the changed
 * Layer2 and returns a nullable string.
 */
package ai.cyvevia.video.collect

import app.timeline2.Layer2

class CyveviaCollectHelper {

    enum class LayerPropertyType {
        PRESET,
        MATERIAL_ID
    }

    interface RecordProjectLayersCollectionAssistance {
        suspend fun recordLayers(
            targetLayer: Layer2,
            whichPropertyWasChanged: LayerPropertyType
        ): String?
    }

}
