/*
 * Describes one effect: its key, display name, category, icon, type, optional render data file and
 * parameter lists, with category positions, resource type and VIP flag defaulting to 0, 0, Effect
 * and false.
 */
package app.model

import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType

/**
 * As a data class, equality compares every constructor field, the untyped params and groupParams
 * lists included.
 */
data class EffectPackage constructor(
        val effectKey: String,

        val name: String,
        val categoryName: String,

        val iconPath: String,
        val type: EffectType,

        /**
        获取渲染数据
         */
        val renderDataFilePath: String?,

        /**
        获取操作参数
         */
        val params: List<*>?,

        /**
        获取操作参数组信息
         */
        val groupParams: List<*>?,

        /**
         * 分类中位置
         */
        val categoryIndex: Int = 0,
        /**
         * 特效在分类中的位置
         */
        val indexInCategory: Int = 0,

        val effectType: EffectResourceType = EffectResourceType.Effect,

        val isVip: Boolean = false,

        //特效包 key
        val packageKey: String? = null,

        //客户端版本支持
        val clientVersion: String? = null

)
