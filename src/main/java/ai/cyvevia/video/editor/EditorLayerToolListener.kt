/*
 * Routes media-permission results, track-tool clicks and popup clicks from the editor screen to
 * the fragment's view model and image loader. Each callback reads fragment.editorViewModel when it
 * fires, so the fragment must still be attached. A media pick stored as pendingPick is replayed
 * here once access is granted, then cleared so it runs at most once.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import ai.cyvevia.video.editor.trackpanel.view.OnTrackEditToolClickListener
import ai.cyvevia.video.editor.view.popups.BindPopupWindow.OnActionClickListener
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import permissiondialog.PermissionDialogs
import app.support.AppUtil

class EditorLayerToolListener(val fragment: EditorFragment) : OnActionClickListener, OnTrackEditToolClickListener,
    MediaPermissionResultListener {

    /**
     * Playback is paused before the stored pick is replayed, and pendingPick is cleared even when
     * none was stored.
     */
    override fun onGranted() {
        fragment.editorViewModel.pausePlayback()
        fragment.editorViewModel.pendingPick?.apply {
            fragment.pickMedia(pickingReason, expectedType, requestId, durationLimit)
        }
        fragment.editorViewModel.pendingPick = null
    }

    /**
     * This replays only when the new status allows media access and does not pause playback;
     * pendingPick is cleared inside the apply block.
     */
    override fun onStatusChanged(currentStatus: PermissionStatus) {
        if (currentStatus.canAccessMedia()) {
            fragment.editorViewModel.pendingPick?.apply {
                fragment.pickMedia(pickingReason, expectedType, requestId, durationLimit)
                fragment.editorViewModel.pendingPick = null
            }
        }
    }

    override fun onLayerMove(direction: LayerOpDirection) {
        fragment.editorViewModel.moveLayerToPointer(direction)
    }

    override fun onLayerCopy() {
        fragment.editorViewModel.splitLayer()
    }

    /**
     * Shows the parent layer if there is one, otherwise the not-chosen state, then returns the
     * track list to Normal and calls setFrameAndPreview with 1, where share and confirm pass 2.
     */
    override fun onCancelClick() {
        fragment.editorViewModel.parentLayer?.let {
            fragment.imageLoader?.showLayer(it)
        } ?: fragment.imageLoader?.showNotChosenState()
        fragment.editorViewModel.switchTrackListMode(TrackListMode.Normal)
        fragment.editorViewModel.setFrameAndPreview(1)
    }

    override fun onLayerLengthen(direction: LayerOpDirection) {
        fragment.editorViewModel.extendLayerToPointer(direction)
    }

    /**
     * Does nothing when there is no current layer or its guid is null; otherwise it unbinds the
     * layer and returns the track list to Normal.
     */
    override fun onEditClick() {
        fragment.editorViewModel.currentLayer?.let { layer ->
            val id = layer.guid
            if (id != null) {
                fragment.editorViewModel.unbindLayer(id)
                fragment.imageLoader?.showNotChosenState()
                fragment.editorViewModel.switchTrackListMode(TrackListMode.Normal)
            }
        }
    }

    override fun onLayerCutHead() {
        fragment.editorViewModel.autoSaveIfEnabled()
    }

    override fun onShareClick() {
        fragment.imageLoader?.showChoosingState()
        fragment.editorViewModel.switchTrackListMode(TrackListMode.SingleSelect)
        fragment.editorViewModel.setFrameAndPreview(2)
    }

    override fun onLayerCutOff() {
        fragment.editorViewModel.moveUpCurrentLayer()
    }

    override fun onLayerCutTail() {
        fragment.editorViewModel.moveDownCurrentLayer()
    }

    override fun onLayerDelete() {
        fragment.editorViewModel.deleteLayer()
    }

    override fun onLayerMoveHead() {
        fragment.editorViewModel.removeLayer()
    }

    override fun onLayerMoveTail(direction: LayerOpDirection) {
        fragment.editorViewModel.cutLayerToPointer(direction)
    }

    override fun onConfirmClick() {
        fragment.imageLoader?.showChoosingState()
        fragment.editorViewModel.switchTrackListMode(TrackListMode.SingleSelect)
        fragment.editorViewModel.setFrameAndPreview(2)
    }

    /**
     * The positive button opens the app settings, the negative button does nothing, and no dismiss
     * handler is set.
     */
    override fun onDenied() {
        //禁止权限后，需要提醒用户
        PermissionDialogs.showMediaPermissionDialog(
            fragment.requireActivity(),
            onPositive = {
                AppUtil.openAppSettingsFromFragment(fragment.requireContext(), fragment)
            }, onNegative = {
            }, onDismiss = null, type = 2
        )
    }

}
