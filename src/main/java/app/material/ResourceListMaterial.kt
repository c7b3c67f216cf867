/*
 * Lists resource entries of one versioned resource as ResMaterialInfo items, with optional
 * hierarchy information.
 */
package app.material

import app.base.BaseItem

/**
 * hierarchy is a plain parameter and is not stored, so only hierarchyInfo can be read.
 */
class ResourceListMaterial(
    id: String,
    categoryId: String?,
    name: String,
    cover: String?,
    isVip: Boolean,                   //是否是VIP
    val version: String,              // 版本号
    hierarchy : String,
    val titleName: String,            //资源名
    val hierarchyInfo: String?,       //层级信息
    val resUrlList: List<ResMaterialInfo>
): BaseItem(id,categoryId,name,cover,isVip)
