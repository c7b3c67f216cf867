/*
 * Forwards the entity guid to GetEntityAnchorPointInParameterCurveTransformation inside a
 * state-manager run labelled with the same name.
 */
package us.renbenix.unityae

/**
 * 获取 [guid] 实体在参数曲线变换中的锚点
 */
internal suspend fun UnityAeEngine.runGetEntityAnchorPointInParameterCurveTransformation(guid: String) =
    stateManager.running("GetEntityAnchorPointInParameterCurveTransformation") {
        UnityAeMessageSender.GetEntityAnchorPointInParameterCurveTransformation(guid)
    }
