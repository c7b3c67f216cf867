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
    val values: LinkedHashMap<String, List<Layer>>,
    val scale: Float,
    val size: Size
) : suspend (CoroutineScope) -> Any? {

    /**
     * The form PresetPackageCreator makes it in: [localFile] is the preset layer's track key,
     * [parent] the preset layer, [map] the selected layers by track (in the project's order) and
     * [background] the project's frame rate.
     */
    constructor(
        resourceStore: PresetJsonExporter,
        localFile: String,
        parent: Layer,
        map: Map<String, List<Layer>>,
        background: Float,
        videoSize: Size
    ) : this(resourceStore, localFile, parent, LinkedHashMap(map), background, videoSize)

    /** The preset's JSON. */
    suspend operator fun invoke(): String = exporter.buildPresetJson(key, layer, values, scale, size)

    /**
     * Runs buildPresetJson with the arguments captured at construction.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return exporter.buildPresetJson(key, layer, values, scale, size)
    }
}
