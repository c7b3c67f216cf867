/*
 * Describes one layer as a database record, tied to a project. It holds the layer's place on a
 * track by start frame and frame count, plus its transform, blending, opacity, blur, content and
 * flags. A hand-written copy can replace only the identity, parent, content, prerender and project
 * fields. All other fields carry over unchanged. Equality and hashing use only trackId and
 * layerId, so two records for the same layer compare equal even when their other fields differ.
 */
package app.data.entity

import com.renbenix.cyvevia.model.domain.LayerType
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.model.ContentEntity
import us.renbenix.cyvevia.database.model.TransformEntity

class LayerEntity(val layerId:String ,
                  val trackId: String,
                  val type: LayerType,
                  val startFrame: Int,
                  val frameCount: Int,
                  val name: String?,
                  val parentId: String?,
                  val enable: Boolean,
                  val transform: TransformEntity?,
                  val blendMode: Int,
                   val opacity: Float,
                   val blurValue: Int,
                  val content: ContentEntity?,
                   val enablePrerender: Boolean,
                  val projectId: String,
                  val enable3D: Boolean) : DatabaseEntity {

    /**
     * Only these six fields can be changed here. Every other field, such as type, startFrame or
     * transform, is passed through from this instance.
     */
    fun copy(layerId:String = this.layerId,
             trackId: String= this.trackId,
             parentId: String? = this.parentId,
             content: ContentEntity? = this.content,
             enablePrerender:Boolean = this.enablePrerender,
             projectId: String = this.projectId) : LayerEntity{
       return LayerEntity(layerId,trackId,type,startFrame,frameCount,name,parentId,enable,transform,blendMode,opacity,blurValue,content,enablePrerender,projectId,enable3D)
    }

    override val entityId: String get() {
        return layerId
    }

    /** The content, under the name the version migration reads. */
    val contentEntity: ContentEntity? get() = content

    override val entityType: EntityType get() {
        return EntityType.LAYER
    }

    /**
     * The entityName is the track id, while the entityId is the layer id.
     */
    override val entityName: String get() {
        return trackId
    }

    // A layer is identified by its track and layer id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayerEntity) return false

        if (trackId != other.trackId) return false
        if (layerId != other.layerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = layerId.hashCode()
        // Mixes only the two ids that equals compares, so layers that are equal always get equal
        // hash codes.
        result = 31 * result + 31 * trackId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LayerEntity(layerId=$layerId, trackId=$trackId, type=$type, " +
                "startFrame=$startFrame, frameCount=$frameCount, name=$name, parentId=$parentId, " +
                "enable=$enable, transform=$transform, blendMode=$blendMode, opacity=$opacity, blurValue=$blurValue, " +
                "content=$content, enablePrerender=$enablePrerender, projectId=$projectId, enable3D=$enable3D)"
    }
}
