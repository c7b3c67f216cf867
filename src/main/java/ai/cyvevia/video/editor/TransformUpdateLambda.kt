/*
 * Applies one transform gesture step to the current layer's key frames and syncs the entity if
 * they changed. It then records the before and after transforms for history. It returns quietly if
 * there is no layer, no project or no refreshed transform.
 */
package ai.cyvevia.video.editor

suspend fun TransformUpdateLambda(
    model: EditorViewModel,
    type: TransformUiType,
    curPointerIndex: Int,
    lastPointerIndex: Int,
) {
    val layer = model.layerFlow.value ?: return
    val project = model.projectEditingRepository.currentProject() ?: return
    // The transform is captured before the update so that history holds the prior value.
    val beforeProperty = layer.transform
    val layerGuid = layer.guid

    val updated = model.frameSync.layerPositionAction.updateTransformKeyFrames(layerGuid, type, curPointerIndex, lastPointerIndex)
    if (updated) {
        model.updateEntityParameter(project.guid, layerGuid, false)
    }
    val shadowTail = model.findLayerById(layerGuid) ?: return
    val afterProperty = shadowTail.transform ?: return
    model.recordTransformHistory(layerGuid, beforeProperty, afterProperty, false)

}
