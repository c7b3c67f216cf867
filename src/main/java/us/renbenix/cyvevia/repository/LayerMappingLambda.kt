package us.renbenix.cyvevia.repository

import android.util.Size
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudCompositionContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import composition.toComposition
import math.MathUtils
import app.replace3.ReplacePrerender
import app.replace3.ReplaceTargetPack
import app.replace3.ReplaceTargets
import replace.toLayer
import replace.toTransform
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
    override suspend operator fun invoke(layerBean: CloudLayerBean): CompositionLayer {
        val fps = projectBean.fps
        val cloudCompositionContentBean = layerBean.content
        val transformBean = layerBean.transform
        // Content size is truncated to whole numbers; the project size is used when the content or
        // its size is missing.
        val layerSize = cloudCompositionContentBean?.size?.let {
            SizeProperty(it.x.toInt(), it.y.toInt())
        } ?: SizeProperty(
            size.width,
            size.height
        )

        // The angle is 0 when there is no blur or its value is not an IntPropertyValue.
        val blurProperties = transformBean?.let {
            val blur = it.blur?.value as? IntPropertyValue
            BlurProperties(angle = ShotAngleProperty(blur?.value ?: 0))
        } ?: BlurProperties()

        // Each call makes a new random id, so mapping the same bean twice gives two distinct
        // layers.
        var layer = CompositionLayer(
            id = java.util.UUID.randomUUID().toString(),
            // An unnamed layer gets "%s" followed by the first number found in its source name
            name = "%s".plus(
                Regex("(\\d+)").find(
                    layerBean.source
                )?.groupValues.orEmpty().getOrElse(1) { "" }
            )
                .takeUnless { layerBean.name.isNotEmpty() } ?: layerBean.name,
            inTime = MathUtils.round(fps * layerBean.inPoint),
            outTime = MathUtils.round(fps * layerBean.outPoint),
            type = layerBean.enabled,
            bitmapAsset = null,
            transform = transformBean?.toTransform(
                fps,
                layerSize,
                size,
            ) ?: Transform(
                size = layerSize,
            ),
            content = CompositionContent(
                (layerBean.content as CloudCompositionContentBean).toComposition(),
                "",
                0,
                null
            ),
            layer = layerBean.blend?.toLayer(fps) ?: BlendProperties(),
            blur = blurProperties,
            link = layerBean.link ?: false,
            linkId = layerBean.linkId,
            duration = null,
            reverse = layerBean.reverse
        )
        // Text overrides apply only when the PARENT target is a ReplaceTargetPack; a result that
        // is not a CompositionLayer keeps the built layer.
        val textReplaces = project.replaceTargets[ReplaceType.PARENT] as? ReplaceTargetPack
        textReplaces?.let {
            repository.applyTextOverrides(
                layerBean.id, layerBean.linkId, layer, it.items
            ) as? CompositionLayer
        }?.let { layer = it }

        // Point the layer's prerender entry at the id of the created layer
        (project.findPrerenders()?.items as? MutableMap<String, ReplacePrerender>)?.let { prerenders ->
            prerenders[layerBean.id]?.let {
                // This runs after the overrides so the entry gets the final layer's id; beans with
                // no entry get none added.
                prerenders[layerBean.id] = it.copy(compositionId = layer.id)
            }
        }
        return layer
    }
}
