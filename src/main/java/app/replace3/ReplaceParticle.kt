/*
 * Describes a particle layer: guid and name, an untyped optional resource list with its mode, an
 * optional sprite, grid size and image path, and a CloudLayerBean kept as meta.
 */
package app.replace3

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.renbenix.cyvevia.model.domain.Vector2
import us.renbenix.cyvevia.repository.model.ParticleResourceMode

data class ReplaceParticle(
    val layerGuid: String,
    val layerName: String,
    val resources: List<Any>?,
    val resourceMode: ParticleResourceMode,
    val sprite: ReplaceParticleSprite?,
    val gridDesc: Vector2?,
    val gridImagePath: String?,
    val meta: CloudLayerBean,
)
