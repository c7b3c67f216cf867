/*
 * Moves the selected layer one step up in the current composition and then reports the change. It
 * first reads the layer's enabled flag, its index and the child count of the entry at that index.
 * It then asks layerMover to move the layer, and if that fails it shows a medium error and stops.
 * On success it reads the composition again to get the new enabled flag, index and child count,
 * updates the clip flag with the new enabled value, and passes both the before and after figures
 * to trimLayer.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MoveDirection
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import track.indexOfLayer
import kotlinx.coroutines.CoroutineScope
import log.AppLogger
import app.cyvevia.util.CommonUtils

internal class MoveLayerUpCoroutine(
    private val viewModel: EditorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val c = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val l = viewModel.layerFlow.value?.guid ?: return
        AppLogger.getInstance().log("moveLayerUp  $l")
        // A layer with no enabled value counts as enabled.
        val preClip = viewModel.layerFlow.value?.enabled ?: true
        val preZ = c.indexOfLayer(l)
        val preZLayer = c.layers?.getOrNull(preZ)
        val trackCount = preZLayer?.layers?.size ?: 0
        val moveResult = viewModel.layerMover
            .moveLayer(c.guid, MoveDirection.UP, l)
        if (!moveResult) {
            val operateDecs = MoveDirection.UP.toString()
            val msg = getStringRes(
                R.string.str_error_no_move_space,
                CommonUtils.getAppInstance()
            )
            viewModel.showMediumError(msg)
            return
        }
        val visibleByLocker =
            viewModel.projectEditingRepository.getCurrentComposition()?.findLayer(l)?.enabled
                ?: true
        // afterZ is -1 when the composition or the layer cannot be found; getOrNull then yields
        // null, so afterCount falls back to 0.
        val afterZ = viewModel.projectEditingRepository.getCurrentComposition()?.indexOfLayer(l) ?: -1
        val afterZLayer =
            viewModel.projectEditingRepository.getCurrentComposition()?.layers?.getOrNull(afterZ)
        val afterCount = afterZLayer?.layers?.size ?: 0
        viewModel.clipFlagUseCase(
            c.guid,
            l,
            visibleByLocker
        )
        viewModel.trimLayer(
            l, preZ, afterZ,
            trackCount, afterCount, preClip
        )
    }
}
