/*
 * Describes an effect entry with id, category id, title, icon, type and a required render data
 * path, plus resource type, VIP flag and optional client version.
 */
package app.model

import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType

data class OpsEffectPackage(
    val effectKey: String,

    val id: String,
    val categoryId: String,

    val titleName: String,

    val iconPath: String,
    val type: EffectType,

    val renderDataFilePath: String,

    val effectResourceType: EffectResourceType = EffectResourceType.Effect,

    val isVip: Boolean = false,

    //特效操作客户端版本支持;
    // 一般的叠加型控制参数的特效 只要控制的packetPatch中使用的字段客户端preview都支持就行
    // 特定功能特效 需要逻辑支持的，这部分特效可以设置不支持的客户端版本
    val clientVersion: String?
)
