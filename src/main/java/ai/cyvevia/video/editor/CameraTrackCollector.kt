/*
 * Builds the camera list state from the current composition by collecting camera layers from
 * enabled OTHER tracks and placing them after the fixed ALL_CAMERAS entries. It then decides which
 * entry stays selected, calling the owner's onEntitySelected when the selection is reset or
 * reasserted. The owner's pending entity and the dialog flag go unchanged into the returned
 * CameraListState.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import app.timeline2.CameraContent
import app.timeline2.Layer2

class CameraTrackCollector(
    private val owner: CameraLayerController
) : suspend (List<*>, CameraListItemEntity, Boolean) -> CameraListState {

    override suspend fun invoke(
        list: List<*>,
        cameraListItemEntity: CameraListItemEntity,
        isShowAADialog: Boolean
    ): CameraListState {
        val selectedItem = cameraListItemEntity
        val showAADialog = isShowAADialog
        val compositionLayer = owner.viewModel.projectEditingRepository.getCurrentComposition()
        val layers = compositionLayer?.layers
        val children = if (compositionLayer != null && layers != null) { 
            // Tracks are walked in reverse, so cameras from later tracks come first, and each
            // enabled OTHER track adds its sorted layers before the camera filter runs.
            layers.reversed().filter { it.type == TrackType.OTHER && it.enable}
                .fold(ArrayList<Layer2>()) { acc, layer ->
                    acc.addAll(layer.getSortedLayers())
                    acc
                }.filter {
                    it.type == LayerType.CAMERA
                }
                       
        } else {
            emptyList<Layer2>()
        }

        val items = arrayListOf<CameraListItemEntity>()
        items.addAll(CameraListItemEntity.ALL_CAMERAS)

        items += children.map {
            // Only CAMERA layers reach this map, and the cast supplies their active flag.
            val info = it.content as CameraContent
            CameraListItemEntity(
                it.guid,
                it.name ?: "",
                info.isActive
            )
        }


        val find = items.find { it.guid == selectedItem.guid }

        val selected = if (find == null) {
            owner.onEntitySelected(CameraListItemEntity.DEFAULT_CAMERA)
            CameraListItemEntity.DEFAULT_CAMERA
        }else if (find.guid != CameraListItemEntity.DEFAULT_CAMERA.guid && find.guid != CameraListItemEntity.OBSERVATION_CAMERA.guid && items.count {
                it.active
            } >1) {
            //兜底，如果激活的相机数量大于1，重新选中当前相机
            owner.onEntitySelected(selectedItem)
            selectedItem
        } else {
            selectedItem
        }

        return CameraListState(items, selected, owner.pendingEntityFlow.value, showAADialog)
    }
}
