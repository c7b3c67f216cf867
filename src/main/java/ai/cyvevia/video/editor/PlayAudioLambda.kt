/*
 * Handles a tap on a sound package. It skips the package already held as the preset and reports
 * the click. It then makes sure a local audio file exists, and plays or pauses that file. When no
 * file is found, the code logs and reports a download and takes a new path from the repository's
 * removeMaterial, with an error message and a failure report if that fails. Playback goes through
 * the view model's audio manager, whose state and current path decide whether to pause, resume or
 * start afresh.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction
import ai.cyvevia.video.editor.material.manager.AudioPlayState
import ai.cyvevia.video.editor.material.model.IMaterialPackage
import audio.AudioCompletionListener
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import appcontext.AppContext
import log.AppLogger

suspend fun PlayAudioLambda(
    receiver: EditorViewModel,
    args: IMaterialPackage,
    arg2: String,
) {
    // A package equal to presetKeyFlow's current value returns with no report and no playback.
    if (receiver.presetKeyFlow.value == args.packageId) {
        return
    }
    val packageCode = args.packageId
    val packageName = args.packageName
    EditorViewModel.reportSoundPanelAction(arg2, packageCode, GenSoundPanelAction.Action.CLICK)
    var audioPath: String? = receiver.materialRepository.fetchMaterial(packageCode)
    if (audioPath == null || !ActivityUtils.fileExists(audioPath)) {
        EditorViewModel.reportSoundPanelAction(arg2, packageCode, GenSoundPanelAction.Action.DOWNLOADBEGIN)
        AppLogger.getInstance().log("download audio package: $packageName")
        // A null or empty path from removeMaterial ends the call after an error message and a
        // failure report.
        audioPath = receiver.materialRepository.removeMaterial(packageCode)
        if (audioPath.isNullOrEmpty()) {
            receiver.showError(getStringRes(R.string.str_download_error, AppContext.getContext()), ErrorLevel.MEDIUM)
            EditorViewModel.reportSoundPanelAction(arg2, packageCode, GenSoundPanelAction.Action.DOWNLOADFAILED)
            return
        }
        EditorViewModel.reportSoundPanelAction(arg2, packageCode, GenSoundPanelAction.Action.DOWNLOADED)
    }
    val audioPlayManager = receiver.audioPlayManager
    // These callbacks are reassigned on the manager before each action, so the prepare and error
    // callbacks act on this package.
    val onPrepared = { receiver.applySoundPackage(packageCode) }
    val onError = { receiver.updateSoundPackageAudioFile(null) }
    // Toggles playback when the same file is already loaded, otherwise starts the new file
    if (ActivityUtils.fileExists(audioPath)) {
        AppLogger.getInstance().log("playOrPauseAudio: $packageName, state = ${audioPlayManager.state}")
        audioPlayManager.onPrepared = onPrepared
        audioPlayManager.onError = onError
        audioPlayManager.mediaPlayer.setOnCompletionListener(AudioCompletionListener(audioPlayManager))
        when (audioPlayManager.state) {
            AudioPlayState.PLAYING -> {
                if (audioPlayManager.currentPath == audioPath) {
                    audioPlayManager.mediaPlayer.pause()
                    audioPlayManager.updateState(AudioPlayState.PAUSED)
                } else {
                    audioPlayManager.play(audioPath, true)
                }
            }
            // COMPLETED always restarts the file, and UNINITIALIZED starts it with false as the
            // second argument instead of true.
            AudioPlayState.COMPLETED -> audioPlayManager.play(audioPath, true)
            AudioPlayState.PAUSED -> {
                if (audioPlayManager.currentPath == audioPath) {
                    audioPlayManager.mediaPlayer.start()
                    audioPlayManager.updateState(AudioPlayState.PLAYING)
                } else {
                    audioPlayManager.play(audioPath, true)
                }
            }
            AudioPlayState.UNINITIALIZED -> audioPlayManager.play(audioPath, false)
        }
    }
}
