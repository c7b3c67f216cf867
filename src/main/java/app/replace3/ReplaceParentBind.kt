package app.replace3

/**
 * 用于确定父子bean关系
 */
data class ReplaceParentBind(val layerBeanGuid: String, val replacedLayerGuid: String)
