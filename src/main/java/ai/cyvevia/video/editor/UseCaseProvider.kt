package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackClipIndexFinder
import app.evnolia.AddRemapKeyFramesUseCase
import app.evnolia.EvnoLiaDeleteKeyFrameUseCase
import app.evnolia.InsertEvnoLiaKeyFrameUseCase
import app.evnolia.UpdateEvnoLiaKeyFrameCurvePointUseCase
import dagger.Lazy

/**
 * Lazies are held untyped and getters cast on get(). A lazy bound to the wrong type throws
 * ClassCastException only on first request.
 */
class UseCaseProvider(
    val calculateUnityLayerIndexLazy: Lazy<*>,
    val checkExtendSpaceLazy: Lazy<*>,
    val replaceLayerMediaLazy3: Lazy<*>,
    val replaceAIFramingVideoLazy: Lazy<*>,
    val peelOffVideoLayerAudioTrackLazy: Lazy<*>,
    val updateMediaVolumeLazy: Lazy<*>,
    val updateVolumeFadeParamsLazy: Lazy<*>,
    val updateProjectCoverLazy: Lazy<*>,
    val gridOperationLazy: Lazy<*>,
    val generateLayerBoundingBoxUiStateLazy: Lazy<*>,
    val loadEffectPropertyUiStateLazy: Lazy<*>,
    val updateCompositionPrerenderVideoLazy: Lazy<*>,
    val temporaryVideoPackagingLazy: Lazy<*>,
    val builtinResourceRepositoryLazy: Lazy<*>,
    val generateLayerEditNavigationUiState: Lazy<*>,
    /** The time remapping key frame updater (RemapKeyFrameUpdater, freeze frames). */
    val remapKeyFrameUpdater: Lazy<*>,
    /** The camera layer's creation (ProjectLayerCopyUseCase). */
    val cameraLayerDependencies: Lazy<*>,
    /** Time remapping key frames: move (82), add at frames (84), delete (85), curve points (94). */
    val insertEvnoLiaKeyFrame: Lazy<InsertEvnoLiaKeyFrameUseCase>,
    val addRemapKeyFrames: Lazy<AddRemapKeyFramesUseCase>,
    val evnoLiaDeleteKeyFrameUseCase: Lazy<EvnoLiaDeleteKeyFrameUseCase>,
    val curvePointUseCase: Lazy<UpdateEvnoLiaKeyFrameCurvePointUseCase>,
    /** The reverse video job's use case (ReverseVideoJobLauncher). */
    val reverseVideoUseCase: Lazy<app.evnolia.ReverseVideoUseCase>,
    /** The time remapping panel's helpers (86): key frame state, remapped duration, default curve. */
    val evnoLiaConfig: Lazy<app.evnolia.EvnoLiaConfig>,
    /** The default time remapping key frames of a video layer the panel opens on (89). */
    val remapKeyFrameInserter: Lazy<app.evnolia.RemapKeyFrameInserter>,
) {
    /** 计算 unity 层索引的用例 */
    fun getCalculateUnityLayerIndexUseCase(): TrackClipIndexFinder =
        calculateUnityLayerIndexLazy.get() as TrackClipIndexFinder

}
