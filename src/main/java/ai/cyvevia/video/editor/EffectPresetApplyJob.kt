/*
 * Updates the current layer's opacity keyframes through the speed repository and refreshes the
 * layer entity when that reports a change. It then passes the layer's blend from before and after
 * to setKeyFrameRange.
 */
package ai.cyvevia.video.editor

private suspend fun effectPresetApplyJob(layerType: Int, editorViewModel: EditorViewModel) {
    val layer = editorViewModel.currentLayerFlow.value ?: return
    val composition = editorViewModel.projectEditingRepository.currentComposition()?:return

    val oldBlend = layer.blend
    val packageGuid = layer.guid

    val result = editorViewModel.repositoryHolder.speedRepository.updateOpacityKeyFrames(packageGuid, layerType, null)
    if (result){
        editorViewModel.refreshLayerEntity(composition.guid, layer.guid, false)
    }

    // The layer is read again, so newBlend reflects any refresh above. Unlike oldBlend, a null
    // blend here ends the job.
    val curLayer = editorViewModel.currentLayerFlow.value ?:return
    val newBlend = curLayer.blend ?: return
    editorViewModel.setKeyFrameRange(layer.guid,oldBlend,newBlend,false)
}
