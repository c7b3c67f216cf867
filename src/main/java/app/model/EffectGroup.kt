package app.model

/**
 *
 * RootGroup  类型type为1 的群组
 * RootParams 类型type为2 的参数列表
 *
 * RootGroup 下有RootGroup 和Params
 * RooParams 包含在 RootGroup下
 *
 *
 *
 * 类型type 为1 的群组信息，子群组信息在uiGroup属性引用的数组中包含有
 */
data class EffectGroup(
        //条目类型名称 1：uiGroup
        val typeName: String,

        //条目类型 1：uiGroup
        val type: Int,

        val uiMarkLine: String,
        /**
         * type = 0的uiIndex为-1
         * type = 1 的uiIndex 为0
         * type = 2 的uiIndex为实际patch中的uiIndex
         */
        val uiIndex: Int,
        val uiGroup: List<*>?
)
