/*
 * Builds a preset package from timeline layers. It first renders the JSON of the one non-adjust
 * layer with LayerRenderLambda on the IO dispatcher. It then runs PresetCreateLambda on the
 * presetPackager dispatcher with this creator, the layers and that JSON. create forwards to
 * createPresetPackage, passing its fps argument in the background slot.
 */
package Y0

import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.video.cyvevia.api.preset.data.PresetResponse
import android.util.Size
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.squareup.moshi.Moshi
import app.vip.subscribe.PresetJsonExporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import source.LocalResourceSource
import app.timeline2.Layer2
import us.renbenix.cyvevia.repository.preset.PresetRepository
import app.video.util.VideoHelper

class PresetPackageCreator(
    val resourceFolderProvider: ResourceFolderProvider,
    val resourceStore: PresetJsonExporter,
    videoHelper: VideoHelper,
    val presetLocalSource: LocalResourceSource,
    val presetRepository: PresetRepository,
    val presetPackager: CoroutineDispatcher,
) {
    /**
     * This is built once per creator with no extra adapters.
     */
    val moshi = Moshi.Builder().build()

    suspend fun createPresetPackage(
        layers: ArrayList<Pair<String, Layer2>>,
        background: Int,
        videoSize: Size,
        presetInfo: CreatePresetInfo,
    ): Result<PresetResponse> {
        // Only a single non-adjust layer can be packaged into a preset
        val presetJson = layers.singleOrNull { it.second.type != LayerType.ADJUST }?.first?.let { file ->
            val layersByFile = layers.groupBy({ it.first }, { it.second })
            // When zero or several layers are non-adjust, the let block is skipped and presetJson
            // stays null. For example, two video layers give null.
            withContext(Dispatchers.IO) {
                // layersByFile groups every layer, adjust ones included, by file. The parent is
                // the first layer of the chosen file, which exists because that file was taken
                // from layers. The background goes in as a Float.
                LayerRenderLambda(
                    resourceStore = resourceStore,
                    localFile = file,
                    parent = layersByFile[file]!![0],
                    map = layersByFile,
                    background = background.toFloat(),
                    videoSize = videoSize,
                )()
            }
        }
        // This throws IllegalArgumentException both when no single layer qualified and when
        // rendering returned null or an empty string. Past it, presetJson is smart-cast to a
        // non-null String.
        require(!presetJson.isNullOrEmpty()) { "Generate preset package json failed" }
        // The creation Result from PresetCreateLambda is returned as it is.
        return withContext(presetPackager) {
            PresetCreateLambda(
                creator = this@PresetPackageCreator,
                presetInfo = presetInfo,
                videoSize = videoSize,
                background = background,
                layers = layers,
                presetJson = presetJson,
            )()
        }
    }

    /** The creation under the name CreatePresetFlow calls it by: [fps] is the project's frame rate. */
    suspend fun create(layers: ArrayList<Pair<String, Layer2>>, fps: Int, videoSize: Size, presetInfo: CreatePresetInfo) =
        createPresetPackage(layers, fps, videoSize, presetInfo)
}
