package us.renbenix.pgops.interfaces

import app.base.BaseItem
import us.renbenix.pgops.model.OpsMaterial

/**
 * Turns a material decoded from an ops position into the item that the lists show.
 */
interface OpsCallback {
    fun convertMaterial(material: OpsMaterial, versionId: String?): BaseItem
}
