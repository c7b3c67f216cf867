package Y0

import android.util.Size

import java.util.LinkedHashMap

import app.vip.subscribe.PresetJsonExporter

import kotlinx.coroutines.CoroutineScope

import model.Layer

class LayerRenderLambda(
    val exporter: PresetJsonExporter,
    val key: String,
    val layer: Layer,
    val values: LinkedHashMap<*, *>,
    val scale: Float,
    val size: Size
) : suspend (CoroutineScope) -> Any? {

    /**
     * Runs buildPresetJson with the arguments captured at construction.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return exporter.buildPresetJson(key, layer, values, scale, size)
    }
}
