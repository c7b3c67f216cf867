/*
 * Moves the selected layer one step down in the current composition through layerMover, then
 * reports the move and trims layers. It captures the layer's index, its child-layer count and its
 * enabled flag before the move and reads them again after, handing both sets to trimLayer. A
 * refused move shows a no-move-space error and stops.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MoveDirection
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import log.AppLogger
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import track.indexOfLayer

suspend fun moveLayerDown(viewModel:EditorViewModel) {

    val edit = viewModel.layerFlow

    val iProjectEditingRepository = viewModel.projectEditingRepository

    // Returns silently when there is no composition, no selected layer, or the layer has no guid.
    val composition: CompositionLayer =
        iProjectEditingRepository.currentComposition
            ?: return

    val data: Layer2 =
        edit.value
            ?: return

    val layerId: String =
        data.guid
            ?: return

    AppLogger.getInstance().log("moveLayerDown  $layerId")

    val currentTrack: Layer2? =
        edit.value

    // The enabled flag before the move; true if no layer is selected.
    val enabled =
        if (null != currentTrack) {
            currentTrack.enabled
        } else {
            true
        }

    val index = composition.indexOfLayer(layerId)

    // Child count at the old index; 0 when the index has no entry, such as -1.
    val preCount = composition
        .layers?.getOrNull(index)
        ?.layers?.size ?: 0

    val layerMove =
        viewModel.layerMover

    val moved =
        layerMove.moveLayer(
            composition.guid,
            MoveDirection.DOWN,
            layerId
        )

    // On a refused move neither trackEntityMove nor trimLayer runs.
    if (!moved) {
        val message: String =
            getStringRes(
                R.string.str_error_no_move_space,
                App.instance)

        viewModel.showMediumError(message)
        return
    }

    val layerEnabled = iProjectEditingRepository.currentComposition?.findLayer(layerId)?.enabled ?: true

    // Read after the move; gives -1 and then a count of 0 when the composition or layer can no
    // longer be found.
    val newIndex = iProjectEditingRepository.currentComposition?.indexOfLayer(layerId)?:-1

    val currentCount = iProjectEditingRepository.currentComposition?.layers?.getOrNull(newIndex)?.layers?.size  ?: 0

    viewModel.trackEntityMove.invoke(
        composition.guid,
        layerId,
        layerEnabled
    )

    viewModel.trimLayer(
        layerId,
        index,
        newIndex,
        preCount,
        currentCount,
        enabled
    )


}
