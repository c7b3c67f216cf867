/*
 * Holds one downloadable effect resource. The shared item fields go to BaseItem, and this class
 * adds a version, a package key, meta and data download URLs, a thumbnail, per-language entries
 * and source resource details. Implementing PackageInfoMaterial lets a PackageList hold it.
 */
package app.material

import app.base.BaseItem

class EffectResultMaterial(
    id: String,
    categoryId: String?,
    name: String,
    cover: String?,
    isVip: Boolean,                   //是否是VIP
    val versionId: String,               // 版本ID
    val version: String,                 // 版本号
    val titleName: String,           //资源名
    val packageKey: String,               // 资源packageKey
    val metaDownloadUrl: String?,      // meta下载路径
    val dataDownloadUrl: String?,      // data下载路径
    val thumbnailUrl: String?,           //缩略图
    val i18nList: List<MaterialI18NInfo?>,  // 多语言列表
    val resourceUrl: String?,         // 原始资源url
    val resourceHash: String?,        // 原始资源hash值
    val resourceTag: String?          // 资源标签字段
) : BaseItem(id,categoryId,name,cover,isVip), PackageInfoMaterial {
    /**
     * Leaves out the version fields, packageKey, thumbnail, i18nList and all resource fields, so
     * instances that differ only there print the same.
     */
    override fun toString(): String {
        return "EffectResultMaterial(id=$id, categoryId=$categoryId, name=$name cover=$cover, isVip=$isVip, titleName=$titleName, metaDownloadUrl=$metaDownloadUrl, dataDownloadUrl=$dataDownloadUrl)"
    }
}
