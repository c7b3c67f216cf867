/*
 * Pairs a BaseItem with one font package file, given as OpsFileInfo, and a resource title name.
 */
package app.material

import app.base.BaseItem
import us.renbenix.pgops.model.OpsFileInfo

class PackageFontMaterial(
    id: String,
    categoryId: String?,
    name: String,
    cover: String?,
    isVip: Boolean,                   //是否是VIP
    val packageFont: OpsFileInfo,        // 字体包
    val titleName: String            // 资源名
) : BaseItem(id,categoryId,name,cover,isVip)
