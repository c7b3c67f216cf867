/*
 * Bundles many unrelated callback and helper roles into one class: kind names the role, and first
 * and second hold that role's two collaborators, which each method casts to the types it needs.
 * The roles include editor layer-bar menu handling, project list and rename actions, Glide bitmap
 * encoding and decode callbacks, and suspend helpers that edit layers, audio speed and curve
 * records through repositories. Constructors set kind and the pair together. A method reached on
 * an instance built for another kind fails at its cast, so each instance should only be used
 * through the interface or method its constructor prepared it for.
 */
package Y0

import app.user.AccountSession
import ai.cyvevia.video.editor.EditorLayerToolListener
import ai.cyvevia.video.editor.EditorCallback
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EnableEntity3dLambda
import ai.cyvevia.video.editor.LayerNavigationDismissListener
import ai.cyvevia.video.editor.PreRenderSelectionLambda
import ai.cyvevia.video.editor.renameLayerCoroutine
import ai.cyvevia.video.editor.audio.usecase.SpeedAudioUseCase
import ai.cyvevia.video.editor.main.view.LayerNavigationBar
import ai.cyvevia.video.editor.main.view.OnLayerNavigationBarActionListener
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendLeft
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendRight
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import ai.cyvevia.video.editor.viprecord.VipRecordType
import ai.cyvevia.video.home.AddProjectToListLambda
import ai.cyvevia.video.home.CloudProjectsFragment
import ai.cyvevia.video.home.DownloadProjectLambda
import ai.cyvevia.video.home.HomeViewModel
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.UpdateProjectLambda
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.home.state.UnifiedCloudResourceModel
import ai.cyvevia.video.home.model.ProjectItemContract
import ai.cyvevia.video.home.model.ProjectOwnerType
import ai.cyvevia.video.home.widget.project.IProjectRename
import ai.cyvevia.video.home.widget.project.ProjectListActionListener
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import ai.cyvevia.video.login.model.AccountOperationResult
import ai.cyvevia.video.login.usecase.ResultCollector
import app.helper.AppHelper.toServerErrorResult
import ai.cyvevia.video.migrationmanager.MigrationStateListener
import ai.cyvevia.video.settings.IUserAgreementCallback
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import api.ApiHolder
import project.CloudProjectInfo
import compat.VersionUtils
import app.transform3.SizeProperty
import com.bumptech.glide.util.ExceptionCatchingInputStream as ExceptionCatchingStream
import app.evnolia.EditorHelper
import app.editor.model.LayerUI
import account.AccountError
import popup.BindingPopup
import popup.BlurDegreePopup
import app.project.rename.ProjectOption
import app.project.rename.ProjectOptionDownload
import app.project.rename.ProjectOptionShare
import app.project.rename.ProjectOptionDelete
import app.project.state.LoadingIdleState
import app.project.state.ProjectOverview
import app.export.Share as ShareState
import app.audio.mixer.AudioIdRegistry
import app.textproperty.TextStyleValue
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.MediaContent
import app.timeline2.TextContent
import app.timeline2.Transform
import app.curve.transform.LayerEditUseCase
import app.curve.transform.TrackEditor
import editing.trackIndexOf
import app.layer.VipRecordManager
import vip.VipRecord

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.WindowInsets

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.util.extensions.ContextUtils

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * Each override reads its state from first and second, so one instance serves only the interfaces
 * whose casts match what its constructor stored.
 */
class MultiTypeHandler : OnLayerNavigationBarActionListener, ProjectListActionListener, MigrationStateListener, IProjectRename, IUserAgreementCallback, ResourceEncoder<BitmapDrawable>, Downsampler.DecodeCallbacks {
    // Selects which role this instance plays; first and second hold that role's collaborators.
    @JvmField
    val kind: Int
    /**
     * Untyped holder: fragments, repositories, Glide pools or streams, depending on kind.
     */
    @JvmField
    var first: Any? = null
    /**
     * Second collaborator, cast per method to a navigation bar, dialog, use case, dispatcher,
     * continuation or the like.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores both collaborators exactly as given; the other constructors delegate here with a
     * fixed kind.
     */
    constructor(kind: Int, a1: Any?, b1: Any?) {
        this.kind = kind
        this.first = a1
        this.second = b1
    }

    /**
     * The argument order is swapped on purpose: o2 ends up in second and a1 in first.
     */
    constructor(kind: Int, o2: Any?, a1: Any?, unused: Boolean) : this(kind, a1, o2)

    /**
     * Kind 4 keeps the audio id registry in first and the speed use case in second, as
     * generateAudioAtSpeed expects.
     */
    constructor(videoLayerSpeedRecordAssist: AudioIdRegistry, helper: org.apache.tika.fork.CompositeHelper?, generateAudioFileAtTargetSpeed: SpeedAudioUseCase) : this(4, videoLayerSpeedRecordAssist, generateAudioFileAtTargetSpeed)

    /**
     * Kind 9 pairs the editing repository (first) with the TrackEditor (second) that
     * updateLayerTiming reads.
     */
    constructor(editingProjectRepository: ProjectEditingRepository, c: TrackEditor?) : this(9, editingProjectRepository, c)

    /**
     * Kind 6 keeps the curve repository in first, which buildCurveRecords queries per keyframe.
     */
    constructor(curveRepository: CurveRepository, vipRecordManager: VipRecordManager) : this(6, curveRepository, vipRecordManager)

    /**
     * Kind 10 stores the left-extension calculator first and the right-extension one second.
     */
    constructor(getVideoLayerMaxLengthIfExtendLeft: GetVideoLayerMaxLengthIfExtendLeft, getVideoLayerMaxLengthIfExtendRight: GetVideoLayerMaxLengthIfExtendRight) : this(10, getVideoLayerMaxLengthIfExtendLeft, getVideoLayerMaxLengthIfExtendRight)

    /** Kind 10's calculators: how far a video layer may extend to the left, and to the right. */
    val getVideoLayerMaxLengthIfExtendLeft: GetVideoLayerMaxLengthIfExtendLeft get() = first as GetVideoLayerMaxLengthIfExtendLeft
    val getVideoLayerMaxLengthIfExtendRight: GetVideoLayerMaxLengthIfExtendRight get() = second as GetVideoLayerMaxLengthIfExtendRight

    /**
     * Kind 3 keeps the editing repository in first and the media explorer in second.
     */
    constructor(editingRepository: ProjectEditingRepository, videoLayerSpeedRecordAssist: AudioIdRegistry, mediaExplorer: MediaExplorer) : this(3, editingRepository, mediaExplorer)

    /**
     * Only kind 28 fills first and second. Every other kind leaves both null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            28 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
        }
    }

    /**
     * Kind 8 keeps the project manage repository in first; createLayerState reads its project
     * settings from there.
     */
    constructor(projectManageRepository: ProjectManageRepository, c: com.google.zxing.a_2?) : this(8, projectManageRepository, c)

    /**
     * Kind 5 pairs the editing repository with the LayerEditUseCase that updateLayerColor hands
     * its edited layer to.
     */
    constructor(editingProjectRepository: ProjectEditingRepository, c: LayerEditUseCase?) : this(5, editingProjectRepository, c)

    /**
     * The layer copiers (BindLayerUseCase, LayerDuplicator): [copyLayer] in first copies any layer,
     * [copyCameraLayer] in second copies a camera layer.
     */
    constructor(
        copyLayer: ai.cyvevia.video.editor.trackpanel.panel.usecase.CreateCompositionUseCase,
        copyCameraLayer: ai.cyvevia.video.editor.trackpanel.panel.usecase.CreateCompositionUseCase
    ) : this(30, copyLayer, copyCameraLayer)

    /**
     * Glide decode callback: the wrapped stream in second records any IOException raised while
     * reading.
     */
    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        val iOException: IOException? = (second as ExceptionCatchingStream).exception
        // When the stream recorded a failure, the partly decoded bitmap goes back to the pool
        // before the exception is rethrown, so it is reused and not leaked.
        if (iOException != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw iOException
        }
    }

    /**
     * Hiding the layer bar also closes the binding popup, if one was ever created.
     */
    override fun onVisibilityChanged(z: Boolean) {
        if (!z) {
            val fragment = first as EditorFragment
            fragment.imageLoader?.dismiss()
        }
    }

    /**
     * Dispatches on itemId: 0 toggles the binding popup, 1 and 3 launch view-model work, 2 opens
     * the blur degree popup, and 4 starts renaming the current layer; any other id does nothing.
     */
    override fun onMenuItemClicked(anchor: View, currentLayer: LayerUI, itemId: Int) {
        val layerNavigationBar = second as LayerNavigationBar?
        val fragment = first as EditorFragment
        when (itemId) {
            0 -> {
                val bindingPopup = fragment.imageLoader
                // A second tap while the popup is visible closes it, so item 0 behaves as a
                // toggle.
                if (bindingPopup != null && bindingPopup.isShowing) {
                    fragment.imageLoader?.dismiss()
                } else {
                    // The popup is created once and cached in the fragment's imageLoader, so later
                    // taps reuse it together with its dismiss and action listeners.
                    if (fragment.imageLoader == null) {
                        val requireContext = fragment.requireContext()
                        val bindingPopup2 = BindingPopup(requireContext)
                        bindingPopup2.setOnDismissListener(LayerNavigationDismissListener(fragment))
                        bindingPopup2.onActionClickListener = EditorLayerToolListener(fragment)
                        fragment.imageLoader = bindingPopup2
                    }
                    // With no parent layer the popup shows its not-chosen state; otherwise it
                    // shows that parent.
                    val parentLayer = fragment.editorViewModel.parentLayer
                    if (parentLayer == null) {
                        fragment.imageLoader?.showNotChosenState()
                    } else {
                        fragment.imageLoader?.showLayer(parentLayer)
                    }
                    // The popup opens below the navigation bar, and button 0 is marked active
                    // while it shows.
                    fragment.imageLoader?.showAsDropDown(layerNavigationBar, 0, 0, 8388613)
                    layerNavigationBar!!.updateButtonState(0, true)
                    // On versions past Android 10 the navigation bars are hidden through the popup
                    // content's WindowInsetsController.
                    if (!VersionUtils.isUpToAndroid10(this)) {
                        val contentView = fragment.imageLoader?.contentView
                        contentView?.windowInsetsController?.hide(WindowInsets.Type.navigationBars())
                    }
                }
            }
            1 -> {
                val viewModel = fragment.editorViewModel
                // The work runs in viewModelScope, so it is tied to the view model's lifetime and
                // not to this click.
                viewModel.viewModelScope.launch { PreRenderSelectionLambda(viewModel).invoke() }
            }
            2 -> {
                // Only layers that carry a blur config get the popup; without one the click is
                // ignored.
                val blurConfig = fragment.editorViewModel.currentLayer?.blur
                if (blurConfig != null) {
                    // A degree value with no matching UI type falls back to Blur0.
                    val currentBlurDegree = BlurDegreeUiType.fromValue(blurConfig.degree.shotAngle) ?: BlurDegreeUiType.Blur0
                    val requireContext2 = fragment.requireContext()
                    val blurDegreePopup = BlurDegreePopup(requireContext2)
                    blurDegreePopup.callback = EditorCallback(fragment, 0)
                    if (blurDegreePopup.isShowing) {
                        blurDegreePopup.dismiss()
                    } else {
                        blurDegreePopup.setDegree(currentBlurDegree)
                        // Shown at x offset -5 and a y offset of -28 dp converted to pixels, so it
                        // sits slightly above and left of the anchor.
                        blurDegreePopup.showAsDropDown(anchor, -5, ContextUtils.dpToPx(-28))
                    }
                }
            }
            3 -> {
                val viewModel2 = fragment.editorViewModel
                viewModel2.viewModelScope.launch { EnableEntity3dLambda(viewModel2).invoke(this) }
            }
            4 -> {
                val viewModel3 = fragment.editorViewModel
                // The layer's guid and current name are handed to the rename coroutine.
                viewModel3.viewModelScope.launch { renameLayerCoroutine(viewModel3, currentLayer.guid, currentLayer.name) }
            }
        }
    }

    /**
     * Rename confirm: the option dialog is dismissed first, even when projectId is null and
     * nothing else happens.
     */
    override fun rename(projectId: String?, name: String) {
        val projectsFragment = first as NativeProjectsFragment
        projectsFragment.optionDialog?.dismiss()
        val viewModel = projectsFragment.viewModel
        if (projectId == null) return
        // The project type comes from the ProjectOverview held in second, not from the rename
        // callback.
        val projectType = (second as ProjectOverview).projectType
        viewModel.viewModelScope.launch { UpdateProjectLambda(viewModel, projectId, projectType, name).invoke() }
    }

    /**
     * Choosing a layer in the bar makes its guid the editor's active asset id.
     */
    override fun onLayerChanged(layer: LayerUI) {
        val fragment = first as EditorFragment
        fragment.editorViewModel.setActiveAssetId(layer.guid)
    }

    override fun onProgress(f: Double) { }

    /**
     * Resumes the coroutine suspended on the continuation in second; a CancellableContinuation may
     * be resumed only once, so this must fire at most once per wait.
     */
    override fun onComplete() {
        (second as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
    }

    override fun onObtainBounds() {
        // The stream's mark limit becomes its buffer size, under the stream's own monitor.
        (first as RecyclableBufferedInputStream).fixMarkLimit()
    }

    /**
     * Unwraps the drawable to its bitmap and delegates to the BitmapEncoder in second, wrapping
     * the bitmap in a BitmapResource backed by the pool in first.
     */
    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        val bitmap = data.get().bitmap
        return (second as BitmapEncoder).encode(BitmapResource(bitmap, first as BitmapPool), file, options)
    }

    /**
     * TRANSFORMED tells Glide this encoder writes the transformed resource to the cache.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.TRANSFORMED

    /**
     * True when second holds any Boolean, whatever its value; null means unset.
     */
    fun isSet(): Boolean = (second as Boolean?) != null

    /**
     * Turns keyframes into CURVE records; keyframes whose curve type has no entry or is free are
     * skipped, so an empty frame list yields an empty list.
     */
    fun buildCurveRecords(recordId: String, frames: List<*>): ArrayList<VipRecord> {
        val records = ArrayList<VipRecord>()
        for (frame in frames as List<KeyFrame>) {
            val curve = (first as CurveRepository).getCurveByType(frame.type)
            if (curve != null && !curve.isFree) {
                // childId joins the record id and the frame index: record "r1" at frame 3 gives
                // "r1_3".
                records.add(
                    VipRecord(
                        vipRecordType = VipRecordType.CURVE,
                        childId = recordId + "_" + frame.frameIndex,
                        subKey = curve.type.toString(),
                        name = curve.title
                    )
                )
            }
        }
        return records
    }

    /**
     * Builds a fresh layer with default blend and blur properties, starting at startFrame and
     * placed at position.
     */
    suspend fun createLayerState(
        layerId: String,
        layerType: LayerType,
        position: Int,
        startFrame: Int,
        content: com.renbenix.cyvevia.model.domain.Content?,
        enabled: Boolean
    ): Layer2 {
        // The layer size is the media content's own size. Other content falls back to the
        // project's resolutionWidth by resolutionHeight.
        val config = (first as ProjectManageRepository).projectSettings().config.value as ProjectConfig
        // A MediaContent of 1920 by 1080 keeps that size; text or null content in a 1080 by 1920
        // project gets 1080 by 1920.
        val mediaSize = if (content !is MediaContent) null else SizeProperty(content.width, content.height)
        val layerSize = mediaSize ?: SizeProperty(config.resolutionWidth, config.resolutionHeight)
        val transform = Transform(size = layerSize)
        return Layer2(
            layerId,
            layerType,
            position,
            startFrame,
            enabled,
            content,
            null,
            transform,
            BlendProperties(),
            BlurProperties(),
            null
        )
    }

    /**
     * A speed of exactly 1.0 needs no new file, so the method returns at once.
     */
    suspend fun generateAudioAtSpeed(audioId: String, speed: Double, outputUrl: String) {
        if (speed == 1.0) {
            return
        }
        // The new id has the speed appended with two decimals: "a1" at 1.5 becomes "a1__1.50".
        // Speeds that round to the same two decimals share one id.
        val newAudioId = audioId + String.format(java.util.Locale.ROOT, "__%.2f", speed)
        // The conversion writes to outputUrl under newAudioId; only a true result records the
        // entry, so a failed conversion leaves the registry unchanged.
        val result = (second as SpeedAudioUseCase).startSpeedChange(audioId, speed, newAudioId, outputUrl)
        if (result) {
            (first as AudioIdRegistry).addAudioEntry(audioId, outputUrl, speed)
        }
    }

    /**
     * Returns false when the composition or layer is missing or the reorder fails, true when no
     * target track is given, and otherwise the TrackEditor's move result.
     */
    suspend fun updateLayerTiming(
        compositionId: String,
        layerGuid: String,
        startFrame: Int,
        targetTrack: Int?,
        overwriteExisting: Boolean
    ): Any? {
        val repository = first as ProjectEditingRepository
        val composition = repository.findComposition(compositionId) ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false
        // Only startFrame changes; the rest of the layer is copied as is.
        val newLayer = layer.copy(startFrame = startFrame)
        if (!repository.updateLayerOrder(composition.guid, newLayer)) {
            return false
        }
        if (targetTrack == null) {
            return true
        }
        // The source track index is read from the composition fetched before the update.
        val sourceTrack = composition.trackIndexOf(layerGuid)
        // Audio targets below -1 are clamped to -1 (target -3 becomes -1); other layer types pass
        // the target through unchanged.
        val effectiveTrack = if (layer.type != LayerType.AUDIO) targetTrack else (if (targetTrack < -1) -1 else targetTrack)
        return (second as TrackEditor).moveClipToTrack(
            sourceTrack,
            effectiveTrack,
            composition.guid,
            layer.guid,
            overwriteExisting,
            true
        )
    }

    /**
     * Handles share, delete and download on a cloud project; the options dialog in second is
     * dismissed after every action, including unmatched ones.
     */
    override fun onProjectActionClick(action: ProjectOption, contract: ProjectItemContract) {
        val cloudProjectInfo = contract as CloudProjectInfo
        val fragment = first as CloudProjectsFragment
        val viewModelLazy = fragment.homeViewModelLazy
        val uuid = cloudProjectInfo.description
        val projectId = cloudProjectInfo.id
        if (action == ProjectOptionShare) {
            var shareLink: String? = cloudProjectInfo.shortUrl
            val name = cloudProjectInfo.name
            // A blank short URL counts as no link, which selects the share-config path below.
            if (shareLink.isNullOrBlank()) {
                shareLink = null
            }
            // The link id is the last path segment of the short URL: ".../s/abc" gives "abc";
            // without a link it is empty.
            val linkId = if (shareLink != null) shareLink.substringAfterLast("/") else ""
            // The project is marked self-created when its author id equals the signed-in account's
            // user id.
            val ownerType = if (cloudProjectInfo.authorId == AccountSession.getAccount()?.data?.userId) ProjectOwnerType.SelfCreatedCloud
            else ProjectOwnerType.OthersCreatedCloud
            val project = ShareProjectInfo.Project(
                projectId,
                name ?: "",
                cloudProjectInfo.cover ?: "",
                cloudProjectInfo.author ?: "",
                "",
                shareLink ?: "",
                uuid,
                linkId,
                ownerType,
                cloudProjectInfo.juiceAmount,
                cloudProjectInfo.duration.toInt(),
                cloudProjectInfo.frameWidth,
                cloudProjectInfo.frameHeight,
                cloudProjectInfo.fileSize,
                ProjectType.TEMPLATE.value,
                cloudProjectInfo.resource as List<UnifiedCloudResourceModel>
            )
            // With an existing link the share is published straight away; otherwise a Share state
            // carrying a SHARE_CLOUD page config is dispatched for the UI to handle.
            if (shareLink != null && shareLink.length != 0) {
                viewModelLazy.value.let { viewModel -> viewModel.viewModelScope.launch { viewModel.publishShare(project) } }
            } else {
                val shareProjectConfig = ShareProjectConfig(
                    coverPath = cloudProjectInfo.cover,
                    projectFileSize = cloudProjectInfo.fileSize,
                    type = ProjectSharePageType.SHARE_CLOUD,
                    projectName = name ?: "",
                    projectDescription = uuid,
                    juiceAmount = cloudProjectInfo.juiceAmount,
                    projectId = projectId,
                    resource = cloudProjectInfo.resource as List<UnifiedCloudResourceModel>
                )
                viewModelLazy.value.dispatchState(ShareState(project, shareProjectConfig))
            }
        } else if (action == ProjectOptionDelete) {
            // Delete and download each launch their lambda on the cloud projects view model with
            // the project id.
            val viewModel = fragment.cloudProjectsViewModel
            viewModel.viewModelScope.launch { AddProjectToListLambda(viewModel, projectId).invoke() }
        } else if (action == ProjectOptionDownload) {
            val viewModel2 = fragment.cloudProjectsViewModel
            viewModel2.viewModelScope.launch { DownloadProjectLambda(viewModel2, projectId).invoke() }
        }
        (second as ProjectListOptionDialog).dismiss()
    }

    /**
     * Any migration state change, whatever its value, resets the home loading state to idle.
     */
    override fun onStateChanged(i2: Int) {
        (first as HomeViewModel).loadingUiState.update { LoadingIdleState }
    }

    /**
     * Recolours a text layer's characters; it returns false when the composition or layer is
     * missing or the layer has no TextContent.
     */
    suspend fun updateLayerColor(compositionId: String, layerId: String, color: Color): Any? {
        val repository = first as ProjectEditingRepository
        val composition = repository.findComposition(compositionId) ?: return false
        val layer = composition.findLayer(layerId) ?: return false
        val textContent = layer.content as? TextContent ?: return false
        // The r, g, b and a channels are copied one to one into the text style value.
        val updatedTextContent = textContent.copy(
            characterColor = TextStyleValue(color.r, color.g, color.b, color.a)
        )
        val updatedLayer = layer.copy(content = updatedTextContent)
        return (second as LayerEditUseCase).updateLayer(
            composition.guid,
            layerId,
            updatedLayer
        )
    }

    /**
     * Only kind 1 returns a fixed description; every other kind uses Object's default text.
     */
    override fun toString(): String = when (kind) {
        1 -> "SecurityResourcesReader{mKey=, encrypt=true}"
        else -> super.toString()
    }

    /**
     * Runs the logoff flow and returns whichever result the collector or the error handler stored
     * in ref.
     */
    suspend fun performLogoff(): AccountOperationResult<*> {
        val ref = Ref.ObjectRef<Any?>()
        val logoffFlow: Flow<Unit> = ApiHolder.accountApi.logoff()
        // The logoff request runs on Dispatchers.IO; a failure keeps the server's message (as
        // LogoutUseCase does), and the session is then kept.
        val onIo = logoffFlow.flowOn(Dispatchers.IO)
        // catch turns any upstream failure into a server error result in ref instead of letting it
        // propagate.
        val captured = onIo.catch { cause -> ref.element = cause.toServerErrorResult() }
        captured.collect(ResultCollector(ref, this))
        // When neither the collector nor catch stored a result, an AccountError is returned.
        return ref.element as AccountOperationResult<*>? ?: AccountError("", null)
    }

    /**
     * Runs the ResourceResult block with both strings on the dispatcher held in second and returns
     * that block's Result.
     */
    suspend fun runOnIoDispatcher(str: String, str2: String): Result<Any?> {
        val dispatcher = second as CoroutineDispatcher
        return withContext(dispatcher, ResourceResult(this, str, str2, null) as suspend CoroutineScope.() -> Result<Any?>)
    }

}
