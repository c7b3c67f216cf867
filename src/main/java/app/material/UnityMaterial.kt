/*
 * Describes one Unity material with its material and texture files as OpsFileInfo, plus width and
 * height.
 */
package app.material

import app.base.BaseItem
import us.renbenix.pgops.model.OpsFileInfo

/**
 * The constructor takes isVip before cover, but both are still handed to BaseItem in its usual
 * order.
 */
class UnityMaterial(
    id: String,
    categoryId: String?,
    name: String,
    isVip: Boolean,                   //是否是VIP
    cover: String?,                   //封面
    val materialName: String,         //素材名称
    val materialUrl: OpsFileInfo,
    val unityTexture: OpsFileInfo,    //unity材质文件的url
    val width: Int,
    val height: Int
) : BaseItem(id,categoryId,name,cover,isVip)
