/*
 * Builds a CompositionLayer from a cloud layer bean. It converts timing to frames and takes size,
 * blur, transform, blend and volume from the bean, falling back to the project size and default
 * values. The new layer gets a random guid. If the PARENT replace target holds bind data, the
 * repository may return a text-overridden layer that replaces the built one. Last, the prerender
 * entry keyed by the bean's guid is rewritten in place in the shared ReplaceTargets so it points
 * at the final layer.
 */
package us.renbenix.cyvevia.repository

import android.util.Size
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCompositionContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.Vector3
import kotlin.math.roundToInt
import math.MathUtils
import app.replace3.ReplacePrerender
import app.replace3.ParentReplaceTarget
import app.replace3.ReplaceTargets
import app.replace3.toLayer
import app.replace3.toTransform
import app.replace3.ReplaceParentBind
import property.shot.ShotAngleProperty
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Transform
import app.transform3.SizeProperty
import us.renbenix.cyvevia.repository.model.ReplaceType

class LayerMappingLambda(
    private val repository: CloudProjectRepositoryImpl,
    private val projectBean: CloudProjectBean,
    private val size: Size,
    private val project: ReplaceTargets,
) : suspend (CloudLayerBean) -> CompositionLayer? {
    /**
     * Never returns null despite the nullable function type; each call creates a new guid, so
     * mapping the same bean twice yields two unrelated layers.
     */
    override suspend operator fun invoke(layerBean: CloudLayerBean): CompositionLayer {
        // Start and duration are multiplied by fps and rounded by MathUtils.round; with fps 30 and
        // start 1.5 the start frame comes from 45.0.
        val fps = projectBean.fps
        val cloudCompositionContentBean = layerBean.content
        val transformBean = layerBean.transform
        // Content size (its "Size" property) is truncated to whole numbers; the project size is used
        // when the content or its size is missing.
        val layerSize = (cloudCompositionContentBean?.properties?.firstOrNull { it.name == "Size" }?.value as? Vector3)?.let {
            // toInt truncates toward zero, so a Size of (1919.7, 1080.9) becomes 1919 x 1080.
            SizeProperty(it.x.toInt(), it.y.toInt())
        } ?: SizeProperty(
            size.width,
            size.height
        )

        val blurProperties = transformBean?.let {
            // A blur value that is not an IntPropertyValue gives degree 0; a missing transform
            // gives default BlurProperties.
            val blur = it.blur?.value as? IntPropertyValue
            BlurProperties(degree = ShotAngleProperty(blur?.value ?: 0))
        } ?: BlurProperties()

        // Name example: an empty name with aliasName "Clip 07 v2" gives "%s07", and an alias with
        // no digits gives just "%s". Volume 0.8 becomes 80, and 100 is used when content is not a
        // CloudCompositionContentBean.
        var layer = CompositionLayer(
            guid = java.util.UUID.randomUUID().toString(),
            // An unnamed layer gets "%s" followed by the first number found in its source name
            name = "%s".plus(
                Regex("(\\d+)").find(
                    layerBean.aliasName
                )?.groupValues.orEmpty().getOrElse(1) { "" }
            )
                .takeUnless { layerBean.name.isNotEmpty() } ?: layerBean.name,
            startFrame = MathUtils.round(fps * layerBean.start),
            frameCount = MathUtils.round(fps * layerBean.duration),
            enabled = layerBean.enable,
            effects = null,
            transform = transformBean?.toTransform(
                fps,
                layerSize,
                size,
            ) ?: Transform(
                size = layerSize,
            ),
            content = CompositionContent(
                (layerBean.content as? CloudCompositionContentBean)?.let { (it.volume * 100).roundToInt() } ?: 100,
                "",
                0,
                null
            ),
            blend = layerBean.blend?.toLayer(fps) ?: BlendProperties(),
            blur = blurProperties,
            bind = layerBean.bind,
            enable3D = layerBean.is3D
        )
        // Text overrides apply only when the PARENT target is a ParentReplaceTarget; a result that
        // is not a CompositionLayer keeps the built layer.
        val textReplaces = project.replaceTargets[ReplaceType.PARENT] as? ParentReplaceTarget
        textReplaces?.let {
            repository.applyTextOverrides(
                layerBean.guid, layerBean.bind ?: "", layer, it.items as LinkedHashMap<String, ReplaceParentBind>
            ) as? CompositionLayer
        }?.let { layer = it }

        // Point the layer's prerender entry at the id of the created layer
        (project.getPrerenderTarget()?.items as? MutableMap<String, ReplacePrerender>)?.let { prerenders ->
            prerenders[layerBean.guid]?.let {
                // Must run after the text override so the entry records the final layer's guid;
                // only compositionId changes.
                prerenders[layerBean.guid] = it.copy(compositionId = layer.guid)
            }
        }
        return layer
    }
}
