/*
 * Sets up the editor for a loaded composition: it resets the undo history to one entry, rebuilds
 * the layer cache, sizes the preview and sets frame rates from the project config, loads audio and
 * refreshes reward-video state. All steps run in sequence on the view model's shared state. The
 * project is checked against the editing repository only after this setup, and log failures are
 * loaded last.
 */
package ai.cyvevia.video.editor

import app.editor.undo.UndoEntry
import app.editor.undo.UndoState
import app.timeline2.CompositionLayer
import com.renbenix.cyvevia.model.domain.ProjectConfig
import java.util.LinkedList
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import startup.StartupTracker

class ProjectLoadLambda(
    private val viewModel: EditorViewModel
) {
    private var composition: CompositionLayer? = null

    suspend operator fun invoke(t: CompositionLayer) {
        composition = t
        viewModel.currentCompositionId = t.id
        // Reset the undo history to a single entry for this composition
        viewModel.undoHistory.run {
            val state = (c as Provider<*>).get() as UndoState
            val entry = UndoEntry(t.id, state)
            val history = b as LinkedList<Any?>
            history.clear()
            history.add(entry)
            (d_2 as MutableStateFlow<Any?>).update { entry.state }
        }
        viewModel.frameSync.value = true
        // A fresh map drops layers from any earlier composition before this composition's layers
        // are added.
        viewModel.mediaExplorer.layerCache = LinkedHashMap()
        t.forEachLayer { layer -> viewModel.mediaExplorer.layerCache[layer.guid] = layer }
        val projectConfig: ProjectConfig = viewModel.projectConfigFlow.value
        val resolutionWidth = projectConfig.resolutionWidth
        val resolutionHeight = projectConfig.resolutionHeight
        val resolutionLevel = projectConfig.previewLevel
        // Preview size is the resolution times the preview level, cut to an int: 1920 by 1080 at
        // level 0.5 gives 960 by 540.
        viewModel.updateProjectSize(
            resolutionWidth, resolutionHeight, (resolutionWidth * resolutionLevel).toInt(),
            (resolutionHeight * resolutionLevel).toInt()
        )
        val currentProjectFrameRate = projectConfig.fps.value
        // The engine target rate is fixed at 120, while the project rate comes from the config.
        viewModel.unityAeController.engine.updateEngineTargetFrameRate(120)
        viewModel.unityAeController.engine.updateProjectFrameRate(currentProjectFrameRate)
        viewModel.pcmRecorder.loadProject(t, false, currentProjectFrameRate)
        viewModel.updateEntityTime(t.id, true)
        viewModel.vipRecordManager.onProjectLoaded(t)
        viewModel.rewardVideoManager.run {
            unlockCache.items.isEmpty()
            if (projectManageRepository.projectConfigState().state.value.isEnabledRewardVideo) {
                projectManageRepository.syncRewardVideoState(
                    projectManageRepository.projectConfigState().state.value.id
                )
            }
        }
        viewModel.rewardVideoManager.refresh()
        StartupTracker.mark()
        // A composition whose id the editing repository does not hold goes to handleMissingProject
        // after all setup has run.
        if (!viewModel.projectEditingRepository.containsProject(t.id)) {
            viewModel.handleMissingProject()
        }
        viewModel.loadLogFailureIfNeeded()
    }
}
