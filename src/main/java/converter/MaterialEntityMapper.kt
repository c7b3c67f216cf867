package converter

import app.data.entity.MaterialResEntity
import app.model.MaterialLibPackage

/**
 * A stored material as the material panels and layer creation use it: its blend mode id comes
 * from the material's info ("" when it has none).
 */
object MaterialEntityMapper {
    fun toModel(entity: MaterialResEntity): MaterialLibPackage = MaterialLibPackage(
        entity.id, entity.categoryId, entity.displayName, entity.iconPath,
        entity.resInfo.blendId ?: "", entity.isVip
    )
}
