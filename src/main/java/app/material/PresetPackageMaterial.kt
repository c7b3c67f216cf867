/*
 * Describes one preinstall package: its OpsFileInfo file, type, version, author and three time
 * strings, on top of the shared BaseItem fields.
 */
package app.material

import app.base.BaseItem
import us.renbenix.pgops.model.OpsFileInfo

/**
 * extra_para is a plain constructor parameter, not a property, so its value is not kept after
 * construction.
 */
class PresetPackageMaterial(
    id: String,
    categoryId: String?,
    name: String,
    cover: String?,
    isVip: Boolean,                   //是否是VIP
    val title: String,                // 预安装包描述
    val author: String,               // 作者
    val bestTime: String,
    val durationTime: String,
    val shortestTime: String,
    val preinstallType: String,       // 预安装包类型
    extra_para: String?,              // 预留字段
    val presetPackage: OpsFileInfo,   //预安装包属性
    val version: String               // 版本号
) : BaseItem(id,categoryId,name,cover,isVip)
