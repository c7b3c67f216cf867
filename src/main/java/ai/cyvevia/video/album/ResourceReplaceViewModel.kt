package ai.cyvevia.video.album

import ai.cyvevia.video.App
import ai.cyvevia.video.album.model.PreRenderState
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import ai.cyvevia.video.editor.utils.AppPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.ProjectType
import com.squareup.moshi.Moshi
import app.timeline2.CompositionLayer
import app.timeline2.NativeProject
import app.curve.transform.EditorCoordinator
import dagger.hilt.android.lifecycle.HiltViewModel
import app.evnolia.EditorHelper
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.replace.GallerySelectItem
import app.replace.ReplaceResourceUI
import album2.GalleryImageItem
import ai.cyvevia.video.album.ui.EglErrorClearer
import ai.cyvevia.video.album.ui.model.GalleryItemType
import com.renbenix.cyvevia.model.domain.MediaContent
import us.renbenix.cyvevia.repository.model.ReplaceResourceType
import us.renbenix.cyvevia.repository.model.ReplaceType
import app.replace2.AlbumListLoader
import app.replace2.ReplaceDependencies
import app.replace2.ReplaceResultItems
import app.replace2.toResourceUI
import app.replace3.ReplaceTargets
import app.replace3.ReplaceMedia
import app.player2.UnityEffectBridge
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.unityae.api.IUnityDataCallbackApi
import us.renbenix.unityae.api.UnityAeMethodCallback
import app.cyvevia.convert.findClosestValue
import javax.inject.Inject
import ai.cyvevia.video.album.model.ReplaceStep
import log.AppLogger.crashlytics
import app.replace2.ReplaceStepDispatcher
import app.replace2.SaveProjectStep
import app.replace3.MediaReplaceResult
import app.replace3.ProjectReplaceResult
import app.replace3.ReplaceResults
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

@HiltViewModel
class ResourceReplaceViewModel @Inject constructor(
  val unityAeController: UnityEffectBridge,
  private val projectManageRepository: ProjectManageRepository,
  private val offlineFirstCloudProjectRepository: CloudProjectRepository,
  private val replaceDependencies: ReplaceDependencies,
  private val editorHelper: EditorHelper,
  private val crashReporter: A,
  private val crashLogger: A,
  private val thumbnailCache: EditorHelper,
  private val frameRetrieverManager: FrameRetrieverManager,
  private val replaceResultItems: ReplaceResultItems,
  private val albumListLoader: AlbumListLoader,
  private val editorCoordinator: EditorCoordinator,
  private val editingProjectRepository: ProjectEditingRepository,
  private val ioDispatcher: EditorHelper,
  savedStateHandle: SavedStateHandle,
) : ViewModel(), IUnityDataCallbackApi {

  // Called by Unity and answered synchronously, so the lookup blocks the calling thread.
  override fun updateUnityLayerData(guid: String, layerFrameIndex: Int): String? {
    // Returns null until init has published the replace targets and a composition layer has been
    // assigned, so Unity gets no data before then.
    val fps = _replaceTargets.value ?: return null
    val composition = compositionLayer ?: return null
    return runBlocking(EmptyCoroutineContext) {
      editorCoordinator.updateLayerData(layerFrameIndex, composition, guid, fps)
    }
  }

  override fun updateUnityVideoFrame(
    composedLayerId: String,
    videoFrameIndex: Double,
    sampleTime: Int,
    width: Int,
    height: Int
  ): Boolean {
    // Reports no frame update until both the replace targets and the composition layer exist.
    val fps = _replaceTargets.value ?: return false
    val composition = compositionLayer ?: return false
    return editorCoordinator.effectTranscodeEffect(
      fps.templateFps, composition, composedLayerId, videoFrameIndex, sampleTime, width, height, null
    )
  }

  /**
   * Undoes the Unity callbacks and data callback registered in init, so Unity stops calling into
   * this cleared instance.
   */
  override fun onCleared() {
    super.onCleared()
    frameRetrieverManager.release()
    unityAeController.release()
    unityAeController.eglContextHolder.apply {
      destroyContext()
      stopThread()
    }
    unityAeController.unityPlayer.clearAeGLCallback(unityAeController)
    UnityAeMethodCallback.unregister(unityAeController)
    unityAeController.unityEngine.clearOnUnityMethodInvokedCallback(unityAeController)
    unityAeController.encoderSession.reconfigureGlCallback()
    UnityAeMethodCallback.unregisterDataCallback(this)
  }

  var preRenderJob: Job? = null
  var compositionLayer: CompositionLayer? = null
  private val _loading = MutableStateFlow(false)
  val loading = _loading.asStateFlow()
  private val moshi = Moshi.Builder().build()
  /**
   * The screen must be opened with "project_id"; without it construction throws.
   */
  private val projectId: String = savedStateHandle.get<String>("project_id")!!

  // 预渲染状态
  private val _preRenderState = MutableStateFlow(PreRenderState.OFF)
  val preRenderState = _preRenderState.asStateFlow()

  /**
   * Read once at construction; later preference changes do not reach this instance.
   */
  val importProjectSetting: Boolean =
    AppPreferences.getBoolean("key_import_project_setting", false)

  private val _scrollPosition = MutableStateFlow(0 to 0)

  private val _replaceTargets = MutableStateFlow<ReplaceTargets?>(null)
  private val _isModify = MutableStateFlow(false)

  /**
   * The 100 ms debounce collapses bursts of scroll updates into one rebuild. The value stays null
   * until the targets load.
   */
  val videoReplaceResultItems = _scrollPosition.combine(
    _replaceTargets
  ) { page, template ->
    if (template == null) null else replaceResultItems.build(template, page)
  }.debounce(100L).stateIn(
    viewModelScope, SharingStarted.Lazily, null
  )

  /**
   * Combining a single flow gives a one-element array, so arr[0] is the replace targets.
   */
  val selectedReplaceItems = combine(
    _replaceTargets,
  ) { arr ->
    val replaceResult = arr[0]
    if (replaceResult == null) {
      emptyList<GallerySelectItem>()
    } else {
      // mediaId -> (uri of the last item with that id, number of items)
      val counts = HashMap<Long, Pair<Uri?, Int>>()
      // Items without a mediaId are skipped. For example, three items with mediaId 7 become one
      // entry with count 3 and the uri of the last one visited.
      replaceResult.getMediaTarget()?.items?.values?.forEach { item ->
        val mediaId = item.mediaId
        if (mediaId != null) {
          val pair = counts[mediaId]
          counts[mediaId] = item.resourceUri to ((pair?.second ?: 0) + 1)
        }
      }
      val items = ArrayList<GallerySelectItem>()
      // Output follows HashMap key order, not the original item order.
      for (mediaId in counts.keys) {
        val pair = counts[mediaId] ?: continue
        items.add(
          GallerySelectItem(
            id = mediaId,
            uri = pair.first,
            selectedCount = pair.second,
          )
        )
      }
      items
    }
  }.stateIn(
    viewModelScope, SharingStarted.Lazily, emptyList()
  )

  private val _projectName = MutableStateFlow<String?>(null)
  val projectName = _projectName.stateIn(viewModelScope, SharingStarted.Lazily, null)

  private val _selectedReplaceResourceItem = MutableStateFlow<ReplaceMedia?>(null)
  val selectedReplaceResourceItem =
    _selectedReplaceResourceItem.stateIn(viewModelScope, SharingStarted.Lazily, null)

  private val _replaceTarget = MutableStateFlow<ReplaceTargets?>(null)

  val replaceTarget = _replaceTarget.stateIn(viewModelScope, SharingStarted.Lazily, null)

  init {
    viewModelScope.launch {
      unityAeController.initUnityCallbacks()
      UnityAeMethodCallback.registerDataCallback(this@ResourceReplaceViewModel)
      val template = offlineFirstCloudProjectRepository.loadReplaceTargets(projectId)
      val project = projectManageRepository.createProjectByType(projectId, ProjectType.TEMPLATE)
      _replaceTargets.update { template }
      _projectName.update {
        project?.name
      }
      when {
        // && binds tighter than ||, so importProjectSetting alone selects HIDE even when the
        // template is null. If neither branch matches, the state stays OFF.
        template != null && !template.hasComposition || importProjectSetting -> {
          _preRenderState.update {
            PreRenderState.HIDE
          }
        }

        template != null && template.warningPreRender -> {
          _preRenderState.update {
            PreRenderState.ON
          }
        }
      }
      // When the restart completes, it sets the state back to OFF, replacing the HIDE set above.
      if (importProjectSetting) {
        restartPreRender()
      }
    }
  }

  /** Every album of photos and videos, as gallery tabs. */
  suspend fun loadAlbums() = albumListLoader.loadMediaList(AlbumActivity.MediaType.ALL)

  fun setLoading(isLoading: Boolean) {
    viewModelScope.launch {
      _loading.update { isLoading }
    }
  }

  // Samples one frame every offsetInterval ms, snapped to the nearest 0.5 s decode point.
  suspend fun extractFrames(
    inputUri: Uri, timeMs: Long, offsetInterval: Long, videoSize: Size
  ): List<Bitmap> {
    val endTimeUs = timeMs * 1000
    val timeList = (0L until endTimeUs step 500_000L).toList()

    // offsetInterval must be positive; zero throws ArithmeticException.
    val offsetCount = (timeMs / offsetInterval).toInt()
    // For timeMs=3000 and offsetInterval=700, the targets are 0, 0.7, 1.4 and 2.1 s, which snap to
    // 0, 0.5, 1.5 and 2.0 s. Short intervals can snap two targets to the same point and repeat a
    // bitmap.
    val selectTimeList = (0 until offsetCount)
      .map { it * offsetInterval * 1000 }
      .map { findClosestValue(timeList, it) }

    // Decodes every 0.5 s point, not just the selected ones. Times with no decoded frame are
    // dropped, so the list can be shorter than offsetCount.
    val frames = frameRetrieverManager.extractVideoFrames(inputUri, timeList, videoSize)
    return selectTimeList.mapNotNull { time ->
      frames.firstOrNull { it.timeUs == time }?.bitmap
    }
  }

  /**
   * Cancelling the previous job keeps one pre-render running at a time. The state is reset to OFF
   * only when that job's restart call returns.
   */
  fun restartPreRender() {
    Glide.get(App.instance).clearMemory()
    preRenderJob?.cancel()
    preRenderJob = viewModelScope.launch(Dispatchers.Default) {
      editorCoordinator.restartPreRender()
      _preRenderState.update {
        PreRenderState.OFF
      }
    }
  }

  // ---- The page's calls: the media slots of the template, filled from the gallery. ----

  /** True once a slot's media or the audio switch differs from the template (the replace button). */
  val hasPendingChanges = _isModify.asStateFlow()

  private val _progress = MutableStateFlow(0)
  /** The running replace's progress in percent. */
  val progressFlow = _progress.asStateFlow()

  /** The template's replaceable layers as result-list groups, once the targets are loaded. */
  val layerFlow = videoReplaceResultItems.filterNotNull()

  /** The media slots as list items; the selected one is the slot the next picked media fills. */
  val selectedResourceFlow = combine(_replaceTargets, _selectedReplaceResourceItem) { targets, selected ->
    resourceItems(targets, selected)
  }

  private val _replaceTargetFlow = MutableSharedFlow<String>()
  /** The id of the project each finished replace wrote (the results sheet opens for it). */
  val replaceTargetFlow = _replaceTargetFlow.asSharedFlow()

  private val _projectCreatedFlow = MutableSharedFlow<NativeProject>()
  /** The project that a replace without failures made, which the page opens in the editor. */
  val projectCreatedFlow = _projectCreatedFlow.asSharedFlow()

  /** The media contents of the last replace, keyed by layer guid. */
  var replacedContents: Map<String, MediaContent> = emptyMap()
    private set

  private fun mediaSlots(targets: ReplaceTargets? = _replaceTargets.value): Collection<ReplaceMedia> =
    targets?.getMediaTarget()?.items?.values.orEmpty()

  private fun resourceItems(targets: ReplaceTargets?, selected: ReplaceMedia?): List<ReplaceResourceUI> =
    mediaSlots(targets).map { it.toResourceUI(it.layerGuid == selected?.layerGuid) }

  /** Puts [changed] slots (by layer guid) into the media target. */
  private fun updateSlots(vararg changed: ReplaceMedia) {
    val targets = _replaceTargets.value ?: return
    val target = targets.getMediaTarget() ?: return
    val byGuid = changed.associateBy { it.layerGuid }
    val items = target.items.mapValues { (_, media) -> byGuid[media.layerGuid] ?: media }
    _replaceTargets.value = targets.withReplaceTargets(
      targets.replaceTargets + (ReplaceType.MEDIA to target.copy(items = items))
    )
    _isModify.value = true
  }

  /**
   * Fills the selected slot, else the first empty one, with the picked [media]; the next empty slot
   * becomes the selection. Null (selection unchanged) when every slot is filled.
   */
  fun onMediaSelected(media: GalleryImageItem): EglErrorClearer? {
    val slots = mediaSlots()
    val slot = _selectedReplaceResourceItem.value?.let { sel -> slots.firstOrNull { it.layerGuid == sel.layerGuid } }
      ?: slots.firstOrNull { it.mediaId == null } ?: return null
    val type = if (media.type == GalleryItemType.VIDEO) ReplaceResourceType.VIDEO else ReplaceResourceType.PHOTO
    updateSlots(slot.copy(resourceUri = media.uri, mediaId = media.id, resourceType = type))
    _selectedReplaceResourceItem.value =
      mediaSlots().firstOrNull { it.mediaId == null && it.layerGuid != slot.layerGuid }
    return EglErrorClearer(mediaSlots().count { it.mediaId == media.id })
  }

  /** Keeps or mutes the picked videos' own sound (every slot's explain flag). */
  fun toggleAudio() {
    val slots = mediaSlots()
    val keep = slots.none { it.isExplained }
    updateSlots(*slots.map { it.copy(isExplained = keep) }.toTypedArray())
  }

  /** Sets (or with nulls clears) the target, the selected slot and the list's scroll position. */
  fun updateReplaceTarget(target: ReplaceTargets?, item: ReplaceMedia?, scroll: Pair<Int, Int>?) {
    _replaceTarget.value = target
    _selectedReplaceResourceItem.value = item
    _scrollPosition.value = scroll ?: (0 to 0)
  }

  /** Empties the slot of [item]; gives the slots after it. */
  fun deleteSelectedResource(item: ReplaceResourceUI): List<ReplaceResourceUI> {
    mediaSlots().firstOrNull { it.layerGuid == item.id }?.let {
      updateSlots(it.copy(resourceUri = null, mediaId = null))
    }
    return resourceItems(_replaceTargets.value, _selectedReplaceResourceItem.value)
  }

  /** Makes the slot of [item] the one the next picked media fills; gives the slots after it. */
  fun commitReplaceTarget(item: ReplaceResourceUI): List<ReplaceResourceUI> {
    _selectedReplaceResourceItem.value = mediaSlots().firstOrNull { it.layerGuid == item.id }
    return resourceItems(_replaceTargets.value, _selectedReplaceResourceItem.value)
  }

  /**
   * Runs the replace steps over the template's targets, the filled slots among them: the
   * resources are imported, the picked media turned into contents, and a new project made of the
   * template with them ([replacedProject]) is saved. A failing step rolls back the steps before it
   * (ReverseStepsRunner). Reports the template for the results sheet, with the failure cards
   * ([failedItems]). [showLoading] shows the loading view while it runs.
   */
  fun myReplace(showLoading: Boolean) {
    val targets = _replaceTargets.value ?: return
    viewModelScope.launch {
      if (showLoading) _loading.value = true
      ResourceReplaceFragment.isReplacing = true
      _progress.value = 0
      val steps = replaceSteps()
      val done = Ref.IntRef().apply { element = -1 }
      val results = Ref.ObjectRef<ReplaceResults>().apply { element = ReplaceResults(null) }
      try {
        for ((index, step) in steps.withIndex()) {
          results.element = step.replace(targets, results.element)
          done.element = index
          _progress.value = (index + 1) * 100 / steps.size
        }
        replacedContents = (results.element.replaceResults?.get(ReplaceType.MEDIA) as? MediaReplaceResult)?.items.orEmpty()
        replacedProject = results.element.getProject()
        failedItems = replaceResultItems.filterFailedItems(results.element)
        _isModify.value = false
        // As the replace's state collector has it: with nothing failed the made project opens in
        // the editor; else the results sheet lists the failures and the page stays.
        val made = replacedProject?.projectEntity?.projectId
        if (failedItems.isEmpty() && made != null) {
          (projectManageRepository.createProjectByType(made, ProjectType.NATIVE) as? NativeProject)?.let { _projectCreatedFlow.emit(it) }
        } else {
          _replaceTargetFlow.emit(projectId)
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        crashlytics().recordException(e)
        ReverseStepsRunner(done, steps, targets, results).invoke(this)
      } finally {
        ResourceReplaceFragment.isReplacing = false
        if (showLoading) _loading.value = false
      }
    }
  }

  /** The failure cards of the last replace (one per type that failed), which its results sheet lists. */
  var failedItems: List<DialogInfoItem> = emptyList()
    private set

  /** The project that the last replace made and saved. */
  var replacedProject: ProjectReplaceResult? = null
    private set

  /**
   * The replace steps in the order they depend on each other: the resource imports and the media
   * (ReplaceStepDispatcher 0-9), the project made from the template with their results (11, which
   * 12 and 13, the particle metas, read), its save, then the save of its pre-rendered
   * compositions' contents (14).
   */
  private fun replaceSteps(): List<ReplaceStep> =
    (0..13).map { ReplaceStepDispatcher(replaceDependencies, it) } +
      listOf(SaveProjectStep(replaceDependencies), ReplaceStepDispatcher(replaceDependencies, 14))

  /** Reloads the template's targets and name after the results sheet closes. */
  suspend fun loadFirstPage(projectId: String) {
    _replaceTargets.value = offlineFirstCloudProjectRepository.loadReplaceTargets(projectId)
    _projectName.value = projectManageRepository.createProjectByType(projectId, ProjectType.TEMPLATE)?.name
    _selectedReplaceResourceItem.value = null
  }

}

/**
 * Clears the engine's method callback that [UnityEffectBridge.initUnityCallbacks] set, while it is still
 * [callback]: the engine is shared, and the editor that a replace opens has set its own bridge's by the time
 * this page's view model is cleared (when the page's exit ends).
 */
private fun us.renbenix.unityae.UnityAeEngine.clearOnUnityMethodInvokedCallback(
  callback: us.renbenix.unityae.UnityAeEngine.OnUnityEntityMethodInvokedCallback,
) {
  if (onUnityMethodInvokedCallback === callback) onUnityMethodInvokedCallback = null
}
