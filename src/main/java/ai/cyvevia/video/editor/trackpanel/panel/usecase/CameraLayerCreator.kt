/*
 * Builds a duplicate of a Layer2. The copy gets a fresh layer guid and a name from
 * LayerNameProvider. Each effect gets its own new guid, which its properties are relinked to.
 * Transform, blend and blur are copied into new objects. Once the copy exists, VipRecordManager
 * copies the source's records onto it before it is returned.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import callback.ActivityCallback
import com.huawei.hms.activity.ActivityUtils
import app.evnolia.EditorHelper
import java.util.UUID
import app.project.compose.LayerNameProvider
import app.timeline2.Layer2
import us.cyvevia.video.mediaexplorer.MediaExplorer
import app.layer.VipRecordManager

internal class CameraLayerCreator(
    private val idGenerator: LayerNameProvider,
    activityCallback: ActivityCallback,
    mediaExplorer: MediaExplorer,
    private val vipRecordManager: VipRecordManager,
    editorErrorTracker: EditorHelper,
) : CreateCompositionUseCase(activityCallback, mediaExplorer, null, vipRecordManager, editorErrorTracker) {
    // Copies the layer with new ids for the layer and its effects, and a new name.
    override suspend fun createComposition(
        source: Layer2,
        enableDuration: Boolean,
    ): Layer2 {
        val newLayer =
            source.copy(
                guid = UUID.randomUUID().toString(),
                name = idGenerator.buildName(),
                effects = source.effects?.map { effect ->
                    val effectGuid = ActivityUtils.generateUuid("toString(...)")
                    // Properties keep their values and only take the new effect guid, so the
                    // duplicate's properties never point at the source's effect; a null list stays
                    // null.
                    val calcEffectProps = effect.properties?.map { property ->
                        property.copy(effectGuid = effectGuid)
                    }?.toMutableList()
                    effect.copy(guid = effectGuid, properties = calcEffectProps)
                }?.toMutableList(),
                transform = source.transform.copy(),
                blend = source.blend.copy(),
                blur = source.blur.copy(),
            )
        // This must run after newLayer is built, because the records are copied onto that object.
        vipRecordManager.copyRecordsToLayer(originLayer = source, copyLayer = newLayer)
        return newLayer
    }
}
