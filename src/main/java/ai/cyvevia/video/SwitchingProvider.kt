/*
 * Wires the app's view models and their editing, media, cloud and account collaborators by hand,
 * in the shape of a Dagger/Hilt component. A caller asks ActivityCImpl.provider(id) for an integer
 * id. It creates one SwitchingProvider per id and caches it in a 154-slot array. Unless the id
 * belongs to a view model, it wraps that provider in DoubleCheck, so the object is built once per
 * component. SwitchingProvider.get() splits on switchId / 100 and runs the matching constructor,
 * whose arguments call other provider(id).get() calls, the singleton component's providers, or
 * companion factories that build a fresh object on every call. Hilt reaches the view models
 * through getHiltViewModelMap, and DoubleCheck.lazy arguments defer building large parts of the
 * graph until a collaborator first uses them.
 */
package ai.cyvevia.video

import solnotia.CartoonSrProcessor
import Y0.EditingLayerSharer
import Y0.MultiTypeHandler
import L0.TrackLayerController
import account.AccountUseCases
import ai.cyvevia.tools.QrCodeTools
import ai.cyvevia.video.editor.EditorLayerController
import ai.cyvevia.video.editor.EditorState
import ai.cyvevia.video.editor.EvnoLiaLazies
import ai.cyvevia.video.editor.KeyframeResolver
import ai.cyvevia.video.editor.LayerFactoryHelper
import ai.cyvevia.video.editor.PointerHelper
import ai.cyvevia.video.editor.SessionState
import ai.cyvevia.video.editor.TimeEditor
import ai.cyvevia.video.editor.TrackRenderer
import ai.cyvevia.video.editor.UseCaseProvider
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ClipDurationCalculator
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaFrameCalculator
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaResourceLoader
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendLeft
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendRight
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ImportLoading
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaContentMapper
import ai.cyvevia.video.login.usecase.MobileLoginUseCase
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.login.view.DefaultLoginViewModel
import app.audio.mixer.AudioIdRegistry
import app.curve.transform.DetainmentRepositoryImpl
import app.effect.curve.EffectCurveCopier
import app.effect.curve.RepositoryHolder
import app.project.compose.CompositionCreator
import app.replace2.ResourcePickerHelper
import camera.CameraHolder
import qrcode.tools.QrCodeToolsRef
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.preparation.MediaPreparation
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository
import migration.HslEffectMigration as EffectMigration
import migration.ProjectMigration as MigrationMaterialUpdater
import migration.ProjectMigrationScript as MigrationScript
import migration.ProjectMigrationScript2 as MigrationScript2
import migration.ProjectVersionMigration
import migration.ProjectVersionMigration2

import Y0.PresetImporter
import app.editor.layerinfo.ContentConverter
import Y0.PresetLayerConverter
import Y0.EffectPackageFactory
import layerinfo.LayerInfoProcessor
import Y0.ProjectEditingInteractor
import Y0.PresetUseCases

import ai.cyvevia.video.album.AlbumViewModel
import ai.cyvevia.video.album.ResourcePickerViewModel
import ai.cyvevia.video.album.ResourceReplaceViewModel
import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import ai.cyvevia.video.editor.player.EditorRenderController
import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.audio.usecase.AudioMixUseCase
import ai.cyvevia.video.editor.audio.usecase.SpeedAudioUseCase
import ai.cyvevia.video.editor.cutout.CutoutUseCases
import ai.cyvevia.video.editor.cutout.CutoutViewModel
import ai.cyvevia.video.editor.effect.search.EffectSearchViewModel
import ai.cyvevia.video.editor.effect.search.di.EffectSearchRepositoryImpl
import ai.cyvevia.video.editor.interpolation.InterpolationViewModel
import ai.cyvevia.video.editor.interpolation.PlayViewModel
import ai.cyvevia.video.editor.main.usecase.EditorFlags
import ai.cyvevia.video.editor.main.usecase.FetchLayerAuxiliaryInfoUseCase
import ai.cyvevia.video.editor.main.usecase.ProcessFrameInfoUseCase
import ai.cyvevia.video.editor.main.usecase.ProjectManageUseCase
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.editor.preset.PresetPanelCreateViewModel
import ai.cyvevia.video.editor.preset.PresetPanelImportViewModel
import ai.cyvevia.video.editor.preset.PresetPanelRemoteViewModel
import ai.cyvevia.video.editor.preset.PresetPanelViewModel
import ai.cyvevia.video.editor.rsmb.FixRollingShutterEffectViewModel
import ai.cyvevia.video.editor.rsmb.ReelSmartMotionViewModel
import ai.cyvevia.video.editor.speed.CurveSpeedViewModel
import ai.cyvevia.video.editor.speed.LinearSpeedViewModel
import ai.cyvevia.video.editor.superresolution.SuperResolutionPicViewModel
import ai.cyvevia.video.editor.superresolution.SuperResolutionVideoViewModel
import ai.cyvevia.video.editor.text.usecase.CloudLayerBeanConverter
import app.project.TextLayerCreator
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.editor.text.usecase.FetchAllFontsUseCase
import ai.cyvevia.video.editor.text.usecase.TextLayerUseCase
import ai.cyvevia.video.editor.text.usecase.TextUseCases
import ai.cyvevia.video.editor.trackpanel.panel.usecase.BindLayerUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerSetUpdater
import ai.cyvevia.video.editor.trackpanel.panel.usecase.FetchPropertySnapshotsUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerGuidQuery
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerMediaConverter
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ImportVideoUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerMoveUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MoveClipUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerDuplicator
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerShifter
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerSpeedApplier
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ProjectPresetUpdater
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ProjectRepositoryHolder
import ai.cyvevia.video.editor.trackpanel.panel.usecase.RemoveLayerUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ResolveClipUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SetLayerOpacityUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SetLayerPositionUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.SwapLayerOrderUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackClipHelper
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackClipIndexFinder
import ai.cyvevia.video.editor.trackpanel.panel.usecase.UnbindLayerUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.UpdateSubLayerBindUseCase
import ai.cyvevia.video.home.CloudProjectsViewModel
import ai.cyvevia.video.home.HomeViewModel
import ai.cyvevia.video.home.notice.NoticeViewModel
import ai.cyvevia.video.initialize.InitializeProjectViewModel
import ai.cyvevia.video.login.ThirdAuthLoginViewModel
import ai.cyvevia.video.login.usecase.LoginPresets
import ai.cyvevia.video.login.usecase.AccountLoginUseCase as LoginUseCase
import ai.cyvevia.video.login.usecase.LogoutUseCase
import ai.cyvevia.video.login.view.UserBindingViewModel
import ai.cyvevia.video.output.OutputViewModel
import ai.cyvevia.video.playground.PlaygroundViewModel
import ai.cyvevia.video.qrscan.viewmodel.CameraViewModel
import ai.cyvevia.video.settings.SettingViewModel
import ai.cyvevia.video.settings.redeem.RedeemViewModel
import ai.cyvevia.video.shareresults.ShareProjectResultViewModel
import ai.cyvevia.video.template.dialog.detail.TemplateDetailViewModel
import ai.cyvevia.video.template.dialog.query.QueryTemplateViewModel
import ai.cyvevia.video.vip.dialog.PurchaseDetainmentViewModel
import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel

import com.google.android.gms.measurement.internal.f_2
import com.google.common.reflect.L
import com.google.firebase.crashlytics.internal.common.A
import com.google.zxing.a_2
import com.squareup.moshi.Moshi

import dagger.internal.Provider
import dagger.internal.LazyClassKeyMap
import dagger.internal.DoubleCheck
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle

import java.util.concurrent.ArrayBlockingQueue

import cloud.rendalia.CloudRepositoryImpl

import kotlinx.coroutines.flow.MutableStateFlow

import org.apache.tika.fork.CompositeHelper

import app.replace2.AlbumConstants
import app.replace2.AlbumListLoader
import app.replace2.MediaContentProcessor
import app.replace2.ParticlePathResolver
import app.replace2.ReplaceResourcesUseCase as ReplaceMediaUseCase
import app.replace2.MoshiProvider as ReplaceResourceHelper
import app.replace2.ReplaceDependencies
import app.replace2.ReplaceResultItems as ReplaceState
import app.replace2.ResourceResolver
import app.replace2.CubeFilterLoader as ResourceTypeHelper

import us.renbenix.cyvevia.repository.RemoteDatasourceHolder

import app.cloud.project.CancelCallback as CloudCallback
import app.cloud.project.ProjectRepositoryHolder as CloudProjectManageHelper
import app.cloud.project.CloudProjectShareUseCase
import app.cloud.project.CloudResourceLoader
import app.cloud.project.CloudProjectConverter as CloudUploadPreparer
import app.cloud.project.UploadDependencies as CloudUploadUseCase
import app.cloud.project.ProjectFileStore
import app.cloud.project.ResourceFolderMetaStore
import app.cloud.project.UploadUseCasesLazy

import app.quavivik.FramesAbilityHolder as InterpolationProcessor
import app.quavivik.BlurAbilityHolder as MotionBlurProcessor
import app.quavivik.FormatAbilityHolder as SuperResolutionVideoProcessor
import matting.AiAbilityHolder as AiSuperResolution
import matting.PreprocessRunner as AiTaskRunner
import appdefaults.AppDefaults
import app.audio.mixer.AudioMixer
import app.audio.points.AudioPointsManager
import app.keyframe2.CurveEditorContext as BlendCopyUseCase
import app.keyframe2.CurveSelectionHelper as BlendModeApplier
import app.keyframe2.BlendModeValueResolver as BlendModeLoader
import app.keyframe2.ProjectEditingHolder as BlendModeResetter
import app.keyframe2.BlendModeNameResolver as BlendModeUseCases
import app.keyframe2.ClipKeyFrameUpdator as BlendOpacityUseCase
import app.keyframe2.CurveClipboardPaster as BlendPasteUseCase
import bundle.DependencyBundle
import clipboard.CurveClipboardManager
import curve.LayoutSolver
import composition.sync.CompositionSyncer
import curvepoint.CurvePointHelper
import app.editor.support2.EditingActions
import app.editor.support2.EditorContext
import editing.EditorViewState
import app.editor.layerinfo.LayerInfoFetcher
import app.editor.layerinfo.EditorRepositories
import app.editor.layerinfo.TransformAnchorUpdater
import app.editor.layerinfo.UpdateLayerAnchorUseCase
import app.editor.layerinfo.AnchorPointsParser
import app.editor.layerinfo.UpdateLayerPositionUseCase
import app.editor.layerinfo.UpdateLayerScaleUseCase
import app.editor.layerinfo.ProjectRepositories
import app.editor.layerinfo.CoverGenerationContext
import app.effect.curve.CurveClipboardUseCases as EffectCopyUseCase
import effect.EffectFilterUseCase
import effect.EffectListLoader
import app.effect.curve.EffectImporter as EffectLookup
import effect.EffectPanelUseCase
import app.effect.curve.ClipboardHolder as EffectPasteUseCase
import app.effect.curve.EffectCurveCopier as EffectReplaceUseCase
import effect.EffectTypeResolver
import app.effect.curve.CurveCopyDependencies as EffectUseCases
import effect.ShapeSource
import fileutil.CsvConverter
import fileutil.FileMover
import app.rewardvideo.FontListProvider
import holder.DependencyHolder
import layerorder.LayerOrderUseCase
import speed.editor.LinearSpeedLayerRangeEvaluator
import speed.editor.EntityEnableUpdater
import speed.editor.SpeedLayerDependencies
import speed.editor.EditingProjectProvider
import speed.editor.PresetEditingHolder
import speed.editor.SpeedRangeDependencies
import speed.editor.EntityTimeUpdater
import speed.editor.SpeedEditUseCases
import speed.editor.EditingProjectHolder
import L0.DynamicMaterialHolder
import L0.DynamicMaterialProvider
import material.MaterialCache
import media.cache.MediaTagCache
import L0.MaterialHolder
import L0.LayerDependencies as MaterialLayerCreator
import L0.MaterialLayerDependencies
import L0.MediaImporter
import L0.RepositoryBundle
import app.editor.packaging.MediaPackager
import media.resolve.SuperResolutionResolver as MediaImportChecker
import media.resolve.RsmbResolver as MediaImportCopier
import app.editor.panel.PanelHelper
import player.PlayerController
import player.PlayerSession
import app.project.usecase.CutoutFileExporter
import app.project.usecase.ProjectCopier
import app.project.usecase.ResourceFolderHolder
import projectexport.ProjectExportUseCase
import app.project.compose.LayerNameProvider
import app.project.compose.CameraLayerCreator
import projectfile.ProjectLayerCopyUseCase
import qrcode.tools.QrCodeToolsHolder
import ruler.RulerHelper
import app.editor.render.PageLoader as ShapeLayerCreator
import shape.ShapeUseCases
import task.DispatcherTask
import app.evnolia.ChangeEvnoLiaKeyFrameValueUseCase
import app.evnolia.DeleteEvnoLiaKeyFramesUseCase
import app.evnolia.EditorHelper
import app.evnolia.InsertEvnoLiaKeyFrameUseCase
import app.evnolia.InvertEvnoLiaCurveUseCase
import app.evnolia.PendingMediaLoader
import app.evnolia.RemapKeyFrameInserter
import app.evnolia.RemapKeyFrameUpdater
import app.evnolia.ReverseVideoUseCase
import app.evnolia.EvnoLiaConfig
import app.evnolia.EditingDependencies
import app.evnolia.EvnoLiaCurveUseCases
import app.evnolia.EvnoLiaDuration
import app.evnolia.AddRemapKeyFramesUseCase
import app.evnolia.EvnoLiaDeleteKeyFrameUseCase
import app.evnolia.ClipboardCurveUseCase
import app.evnolia.UpdateEvnoLiaKeyFrameCurvePointUseCase
import preset.presenter.ApplyPresetPresenter
import app.curve.transform.CurveClipboardDependencies
import app.curve.transform.KeyFrameCurveResolver
import app.curve.transform.EditorCoordinator
import app.curve.transform.LayerEditUseCase
import trackedit.ResourceBundle
import trackedit.TrackCopyUseCase
import app.curve.transform.TrackEditor
import app.curve.transform.CurveApplyValidator
import app.curve.transform.CurveClipboardPaster
import app.editor.history.HistoryManager
import undo.TrackOperations
import app.layer.VipRecordManager
import app.keyframe2.CurveSelectionResolver
import app.keyframe2.BlendModeListLoader
import ai.cyvevia.video.editor.trackpanel.panel.usecase.LayerSplitter
import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackPanelUseCases
import app.editor.layerinfo.LayerTransformUseCases
import app.editor.layerinfo.UpdateLayerSkewRotationUseCase
import app.curve.transform.CurveTransformDependencies

/**
 * Builds the object for its one id each time get() is called and keeps no result itself.
 * Memoization comes from ActivityCImpl.provider, which wraps every non-view-model id in
 * DoubleCheck. So for switchId 64 the CurveClipboardManager is constructed once, and ids 63, 65,
 * 67, 68, 76, 77, 96 and 97 receive that one object. For switchId 31, each request runs the
 * EditorViewModel constructor again. Both components are held only to reach their providers and
 * factories during construction.
 */
class SwitchingProvider<T>(
    val singletonComponent: SingletonComponentImpl,
    val activityComponent: ActivityCImpl,
    val switchId: Int
) : Provider<T> {

    // Builds the dependencies with ids 0..99; get() builds ids 100..153 itself.
    fun getFirstRange(): Any {
        // Reached only from get() when switchId / 100 is 0. Kotlin's integer division truncates
        // toward zero, so ids -99..-1 would also land here and fall through to the AssertionError.
        // Through ActivityCImpl.provider, a negative id fails earlier on the array index, so this
        // branch covers 0..99.
        return when (switchId) {
            // A view-model id, so each request builds a new AlbumViewModel. albumResourceLoaderOf
            // is called here and again inside albumCloudRepositoryOf. The view model and its
            // CloudRepositoryImpl therefore hold two separate a_2 objects, each built from what
            // the singleton file-cache and media-cache providers return at that moment.
            0 -> AlbumViewModel(
                AlbumListLoader(
                    activityComponent.singletonComponent.appContextModule.context,
                    AlbumConstants()
                ),
                ActivityCImpl.albumResourcePickerHelperOf(activityComponent),
                EditorHelper(17),
                ActivityCImpl.albumCloudRepositoryOf(activityComponent),
                ActivityCImpl.albumResourceLoaderOf(activityComponent)
            )

            // Written fully qualified because the unqualified AlbumViewModel is the album
            // package's class imported above, which is id 0. The two QR wrappers come from
            // separate companion calls, each with its own get() on the singleton QR tools
            // provider, so they are distinct objects.
            1 -> ai.cyvevia.video.qrscan.viewmodel.AlbumViewModel(
                ActivityCImpl.qrCodeToolsHolderOf(activityComponent),
                ActivityCImpl.qrCodeToolsHolderRefOf(activityComponent)
            )

            // Gets its own PlayerController, which nothing else in this component shares.
            // EditorViewModel (id 31), CutoutViewModel (id 6) and the two PlayViewModels (ids 133
            // and 134) each construct another one.
            2 -> BasePlayerViewModel(PlayerController())

            // cameraQrCodeToolsHolderRefOf builds its QrCodeToolsRef with the same arguments as
            // qrCodeToolsHolderRefOf, but as a new object, so this view model shares no wrapper
            // with id 1.
            3 -> CameraViewModel(ActivityCImpl.cameraQrCodeToolsHolderRefOf(activityComponent))

            // The cloud project repository is taken through the singleton's static accessor and
            // resolved with get() at construction. The view model therefore holds the repository
            // object itself, not a provider of it.
            4 -> CloudProjectsViewModel(
                singletonComponent.appContextModule.context,
                A(27),
                SingletonComponentImpl.cloudProjectRepositoryProviderOf(singletonComponent).get()
            )

            5 -> CurveSpeedViewModel()

            // HistoryManager (id 8) is memoized, so this view model receives the same history
            // object as any other id-8 request in this component. PlayerController, CutoutUseCases
            // and the EditingActions from createEditingActions() are new for each CutoutViewModel.
            // savedStateHandle is the one this component was created with.
            6 -> CutoutViewModel(
                PlayerController(),
                activityComponent.savedStateHandle,
                SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get(),
                CutoutUseCases(CartoonSrProcessor(singletonComponent.appContextModule.context), activityComponent.createEditingActions()),
                ActivityCImpl.historyManagerProviderOf(activityComponent).get()
            )

            // Id 7 is memoized and is what vipRecordManagerProvider returns. Every
            // vipRecordManagerProvider.get() in this component therefore yields this single
            // VipRecordManager: in ids 9, 10, 21, 22, 26, 31, 66, 84 and 85, and in the companion
            // factories.
            7 -> VipRecordManager(A(6))

            // TrackOperations (id 9) is handed over as a Lazy, so creating the history manager
            // does not build TrackOperations and its many collaborators. The first get() on the
            // lazy builds it through the memoized id-9 provider, and later calls return that same
            // object.
            8 -> HistoryManager(DoubleCheck.lazy(ActivityCImpl.trackOperationsProviderOf(activityComponent)))

            // Arguments are evaluated left to right, so the memoized ids they use (7, 10, 12, 13,
            // 16 to 23, 25) are built in this order if TrackOperations is the first to ask.
            // Everything constructed inline, such as the several TrackEditor and LayerEditUseCase
            // objects, is new and belongs to this TrackOperations alone. Each
            // projectEditingRepositoryProvider.get() is a separate call on the singleton provider,
            // so these collaborators share one repository only if that provider returns one.
            9 -> TrackOperations(
                ActivityCImpl.editingActionsOf(activityComponent),
                ActivityCImpl.trackEditorOf(activityComponent),
                ActivityCImpl.removeLayerUseCaseProviderOf(activityComponent).get(),
                ActivityCImpl.layerEditUseCaseOf(activityComponent),
                ActivityCImpl.projectPresetUpdaterProviderOf(activityComponent).get(),
                ActivityCImpl.contentConverterOf(activityComponent),
                ActivityCImpl.layerPresetApplierProviderOf(activityComponent).get(),
                ActivityCImpl.layerShifterProviderOf(activityComponent).get(),
                ActivityCImpl.presetLayerEditUseCaseOf(activityComponent),
                ActivityCImpl.updateSubLayerBindUseCaseProviderOf(activityComponent).get(),
                ActivityCImpl.swapLayerOrderUseCaseProviderOf(activityComponent).get(),
                EditingActions(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.vipRecordManagerProvider.get(),
                    4
                ),
                activityComponent.createEditingActions(),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 15),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 18),
                LayerEditUseCase(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    ShapeSource()
                ),
                ActivityCImpl.layerTrackEditorOf(activityComponent),
                activityComponent.createKeyFrameCoordinator(),
                L(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.createCurveResolver(),
                    CurvePointHelper(2)
                ),
                activityComponent.setLayerOpacityUseCaseProvider.get(),
                ActivityCImpl.setLayerPositionUseCaseProviderOf(activityComponent).get(),
                ActivityCImpl.clipTrackEditorOf(activityComponent),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 5),
                ActivityCImpl.clipLayerEditUseCaseOf(activityComponent),
                ActivityCImpl.speedLayerEditUseCaseOf(activityComponent),
                MultiTypeHandler(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.createContentLayerEditUseCase()
                ),
                f_2(
                    activityComponent.singletonComponent.shapeRepositoryProvider.get(),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    a_2(
                        ComponentDelegate(activityComponent.singletonComponent.shapeRepositoryProvider.get()),
                        activityComponent.singletonComponent.projectManageRepositoryProvider.get()
                    )
                ),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 16),
                ActivityCImpl.clipCreatorProviderOf(activityComponent).get(),
                ActivityCImpl.unbindLayerUseCaseProviderOf(activityComponent).get(),
                activityComponent.editorViewStateProvider.get(),
                ActivityCImpl.compositionLayerEditUseCaseOf(activityComponent),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 6),
                ActivityCImpl.projectLayerHelperOf(activityComponent),
                ActivityCImpl.layerControllerOf(activityComponent),
                ActivityCImpl.materialLayerEditUseCaseOf(activityComponent),
                ActivityCImpl.trackOperationsHelperOf(activityComponent),
                activityComponent.layerInfoProcessorProvider.get(),
                ActivityCImpl.materialTrackEditorOf(activityComponent)
            )

            // Memoized per component. TrackOperations (id 9), MaterialLayerDependencies (id 98)
            // and the track panel's lazyOf(10) all receive this instance. It in turn shares the
            // component's PlayerSession (id 11) and VipRecordManager (id 7).
            10 -> RemoveLayerUseCase(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                activityComponent.playerSessionProvider.get(),
                activityComponent.vipRecordManagerProvider.get()
            )

            // The component's only PlayerSession, since playerSessionProvider returns this
            // memoized id. Every use case and holder that asks for a player session within the
            // component works on this one object. That includes the CameraHolders from
            // createCurveDependencyHolder and createTextDependencyHolder.
            11 -> PlayerSession(
                FileMover(1),
                SingletonComponentImpl.playerCodecOf(singletonComponent)
            )

            12 -> ProjectPresetUpdater(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                PresetHelper(5)
            )

            13 -> MoveClipUseCase(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                ActivityCImpl.layerPresetHelperOf(activityComponent),
                ActivityCImpl.layerPresetHelper2Of(activityComponent),
                ActivityCImpl.sharedEditingHelperOf(activityComponent)
            )

            // Id 83 constructs the same type in its own memoized slot, so ids 14 and 83 yield two
            // different EvnoLiaDuration objects. evnoLiaDurationProvider uses this one, and so do
            // EvnoLiaConfig (id 86) and ClipDurationCalculator through it.
            14 -> EvnoLiaDuration()

            // The speed record of video layers (VideoLayerSpeedRecordAssist), kept once per component
            // and shared by the audio converters of ids 32 and 35.
            15 -> AudioIdRegistry()

            // layerShiftHelper() returns a new LayerSplitter on every call, so LayerShifter and
            // BindLayerUseCase (id 50) each hold their own splitter. layerPresetResolverOf
            // likewise builds a new PresetHelper per call.
            16 -> LayerShifter(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                ActivityCImpl.layerShiftHelper(),
                ActivityCImpl.layerPresetResolverOf(activityComponent),
                ActivityCImpl.sharedEditingHelperOf(activityComponent)
            )

            // Ids 17 to 20 each take only the editing repository and are memoized. Whichever of
            // TrackOperations, EditorState, UseCaseProvider and the track panel's use cases
            // request them reach one instance of each per component. Id 19 is also what
            // setLayerOpacityUseCaseProvider gives to ResolveClipUseCase (id 40).
            17 -> UpdateSubLayerBindUseCase(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get()
            )

            18 -> SwapLayerOrderUseCase(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get()
            )

            19 -> SetLayerOpacityUseCase(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get()
            )

            20 -> SetLayerPositionUseCase(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get()
            )

            // Ids 21 and 22 are built from the same four kinds of argument, but each constructs
            // its own TaggedHandler, TrackEditor and FetchPropertySnapshotsUseCase. They share
            // only the memoized PlayerSession (id 11) and VipRecordManager (id 7). Id 21 is what
            // clipCreatorProviderOf returns to TrackOperations.
            21 -> LayerSetUpdater(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                TaggedHandler(
                    TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 13),
                    6
                ),
                FetchPropertySnapshotsUseCase(activityComponent.playerSessionProvider.get()),
                activityComponent.vipRecordManagerProvider.get()
            )

            22 -> UnbindLayerUseCase(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                TaggedHandler(
                    TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 13),
                    6
                ),
                FetchPropertySnapshotsUseCase(activityComponent.playerSessionProvider.get()),
                activityComponent.vipRecordManagerProvider.get()
            )

            // Memoized, so TrackOperations (id 9), EditorViewModel's lazy (id 31),
            // CompositionSyncer (id 81) and ResourceReplaceViewModel (id 145) all hold one
            // EditorViewState per component. Its eight collaborators come from companion
            // factories, each a new object per call.
            23 -> EditorViewState(
                ActivityCImpl.panelHelperOf(activityComponent),
                ActivityCImpl.editorViewStateHelperOf(activityComponent),
                ActivityCImpl.curvePointHelperOf(activityComponent),
                ActivityCImpl.editorLayerHelperOf(activityComponent),
                ActivityCImpl.editorLayerEditUseCaseOf(activityComponent),
                ActivityCImpl.editorEditingActionsOf(activityComponent),
                ActivityCImpl.dispatcherTaskOf(activityComponent),
                ActivityCImpl.editorDependencyHolderOf(activityComponent)
            )

            // Memoized. Ids 31, 81 and 145, editorDependencyHolderOf and layerContentConverterOf
            // all take it through mediaTagCacheProvider or mediaTagCacheProviderOf, so they hold
            // the same cache object.
            24 -> MediaTagCache(SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get())

            // PresetImporter gets its own cloud repository from createCloudRepository() and the IO
            // dispatcher. timeHelperOf builds a new EditingLayerSharer whose two LayerEditUseCase
            // and two TrackEditor arguments are separate objects.
            25 -> LayerInfoProcessor(
                ActivityCImpl.layerInfoSourceOf(activityComponent),
                PresetImporter(activityComponent.createCloudRepository(), AppDefaults.ioDispatcher()),
                CompositeHelper(25),
                ActivityCImpl.timeHelperOf(activityComponent),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 8),
                CurvePointHelper(26),
                ActivityCImpl.fontLayerHelperOf(activityComponent),
                ActivityCImpl.layerInfoMergerOf(activityComponent),
                ActivityCImpl.layerInfoWriterOf(activityComponent)
            )

            // fontListLoaderProvider and fontListLoaderProviderOf both call provider(26).
            // EditorViewModel, EffectUseCases (id 66) and EffectSearchViewModel (id 117) therefore
            // receive one FontListProvider per component.
            26 -> FontListProvider(
                SingletonComponentImpl.projectManageRepositoryProviderOf(singletonComponent).get(),
                ActivityCImpl.effectTypeResolverOf(activityComponent),
                activityComponent.vipRecordManagerProvider.get(),
                SingletonComponentImpl.fontRepositoryProviderOf(singletonComponent).get()
            )

            // The model is created first, and injectDefaultLoginViewModel sets its accountUseCases
            // before the branch returns it, so callers never see the property unset. Each request
            // repeats both steps and gets a new AccountUseCases.
            27 -> {
                val model = AppDefaults.createDefaultLoginViewModel()
                ActivityCImpl.injectDefaultLoginViewModel(activityComponent, model)
                model
            }

            // Memoized. LoginUseCase (id 30), the MobileLoginUseCase in createAccountLoginUseCase
            // and EditorViewModel's lazy all take this one LoginPresets through
            // loginPresetsProvider.
            28 -> LoginPresets(
                PresetHelper(14),
                PresetHelper(15),
                PresetHelper2(13),
                PresetHelper2(15),
                PresetHelper2(14)
            )

            // Memoized. createAccountLoginUseCase and injectEditorViewModel's
            // userLogoutUseCaseLazy both resolve to this one LogoutUseCase within the component.
            29 -> LogoutUseCase(
                singletonComponent.appContextModule.context,
                PresetHelper2(17),
                EditorHelper(27)
            )

            // Memoized. Building it first builds LoginPresets (id 28) if that id has not yet been
            // requested. createAccountLoginUseCase and injectEditorViewModel's thirdAuthLazy both
            // resolve to this instance.
            30 -> LoginUseCase(
                EditorHelper(27),
                PresetHelper(17),
                activityComponent.loginPresetsProvider.get()
            )

            // A view-model id, so each request builds a new EditorViewModel and runs
            // injectEditorViewModel on it, through also, before returning it. The first argument
            // is cast to TrackPanelViewModel, so a different type from the singleton provider
            // fails here with ClassCastException. Most editing collaborators are passed as
            // DoubleCheck.lazy, which defers building them until the view model first calls get().
            // Eager ones such as PlayerSession, AudioPointsManager and MediaTagCache are built
            // now. The DoubleCheck.lazy over editorStateProviderOf keeps one EditorState for this
            // view model.
            31 -> EditorViewModel(
                SingletonComponentImpl.trackPanelViewModelProviderOf(singletonComponent).get() as TrackPanelViewModel,
                SingletonComponentImpl.effectRepositoryProviderOf(singletonComponent).get(),
                DoubleCheck.lazy(SingletonComponentImpl.dynamicMaterialRepositoryProviderOf(singletonComponent)),
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                SingletonComponentImpl.projectManageRepositoryProviderOf(singletonComponent).get(),
                ActivityCImpl.pointerHelperOf(activityComponent),
                PlayerController(),
                DoubleCheck.lazy(ActivityCImpl.editorStateProviderOf(activityComponent)),
                SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get(),
                ActivityCImpl.rulerHelperOf(activityComponent),
                DoubleCheck.lazy(ActivityCImpl.audioMixUseCaseProviderOf(activityComponent)),
                DoubleCheck.lazy(ActivityCImpl.speedAudioUseCaseProviderOf(activityComponent)),
                ActivityCImpl.useCaseProviderOf(activityComponent),
                ActivityCImpl.trackPanelUseCaseOf(activityComponent),
                ActivityCImpl.layerTransformUseCasesOf(activityComponent),
                DoubleCheck.lazy(ActivityCImpl.effectPanelUseCaseProviderOf(activityComponent)),
                DoubleCheck.lazy(ActivityCImpl.layerMediaUpdaterProviderOf(activityComponent)),
                DoubleCheck.lazy(ActivityCImpl.editorFlagsProviderOf(activityComponent)),
                DoubleCheck.lazy(ActivityCImpl.layerMoveUseCaseProviderOf(activityComponent)),
                DoubleCheck.lazy(activityComponent.editorViewStateProvider),
                ActivityCImpl.trackRendererOf(activityComponent),
                DoubleCheck.lazy(ActivityCImpl.bindLayerUseCaseProviderOf(activityComponent)),
                DoubleCheck.lazy(ActivityCImpl.layerReplaceUseCaseProviderOf(activityComponent)),
                DoubleCheck.lazy(ActivityCImpl.projectRepositoryHolderProviderOf(activityComponent)),
                activityComponent.playerSessionProvider.get(),
                ActivityCImpl.audioPointsManagerProviderOf(activityComponent).get(),
                EditorRenderController(),
                ActivityCImpl.timeEditorOf(activityComponent),
                DoubleCheck.lazy(ActivityCImpl.trackLayoutUseCaseProviderOf(activityComponent)),
                DoubleCheck.lazy(SingletonComponentImpl.projectSnapshotProviderOf(singletonComponent)),
                ActivityCImpl.mediaTagCacheProviderOf(activityComponent).get(),
                ActivityCImpl.evnoLiaLaziesOf(activityComponent),
                ActivityCImpl.editorLayerControllerOf(activityComponent),
                activityComponent.vipRecordManagerProvider.get(),
                ActivityCImpl.fontListLoaderProviderOf(activityComponent).get(),
                PresetHelper(13),
                DoubleCheck.lazy(ActivityCImpl.effectUseCasesProviderOf(activityComponent)),
                EditorHelper(7),
                DoubleCheck.lazy(ActivityCImpl.shapeUseCasesProviderOf(activityComponent)),
                ActivityCImpl.layerCopyUseCaseOf(activityComponent),
                ActivityCImpl.layerFactoryHelperOf(activityComponent),
                DoubleCheck.lazy(activityComponent.loginPresetsProvider),
                DoubleCheck.lazy(ActivityCImpl.textUseCasesProviderOf(activityComponent)),
                DoubleCheck.lazy(activityComponent.layerInfoProcessorProvider),
                ActivityCImpl.sessionStateProviderOf(activityComponent),
                DoubleCheck.lazy(ActivityCImpl.blendModeUseCasesProviderOf(activityComponent)),
                activityComponent.savedStateHandle
            ).also { ActivityCImpl.injectEditorViewModel(activityComponent, it) }

            // audioContentConverterOf and trackClipUseCasesOf build new objects for each
            // AudioMixUseCase. The converter shares the component's AudioIdRegistry (id 15) and
            // SpeedAudioUseCase (id 33).
            32 -> AudioMixUseCase(
                ActivityCImpl.audioContentConverterOf(activityComponent),
                ActivityCImpl.trackClipUseCasesOf(activityComponent),
                SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get()
            )

            // Memoized. speedAudioUseCaseProvider returns it to audioContentConverterOf and to
            // ResourceReplaceViewModel's MediaContentProcessor (id 145), so both use one instance.
            33 -> SpeedAudioUseCase(
                SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get(),
                singletonComponent.mediaPreparationProvider.get()
            )

            // Memoized. It reaches EditorViewModel only through injectEditorViewModel's
            // audioMixController, which is set after construction.
            34 -> AudioMixer(SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get())

            // Built with the component's AudioIdRegistry (id 15), the same object that ids 32, 38
            // and 39 and createLayerResourceLoader use.
            35 -> MultiTypeHandler(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                ActivityCImpl.speedAudioHelperProviderOf(activityComponent).get(),
                SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get()
            )

            // Memoized. editorStateProvider requests it eagerly each time it builds an
            // EditorState, while UseCaseProvider and the track panel's use cases take it lazily;
            // all of them get the same object.
            36 -> TrackClipIndexFinder(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get()
            )

            37 -> TrackClipHelper()

            // createLayerResourceLoader() returns a new MediaContentMapper per call, whose
            // CameraHolder wraps the component's AudioIdRegistry (id 15). Ids 39, 98 and 100 each
            // get their own mapper in the same way.
            38 -> LayerSpeedApplier(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                PresetHelper2(2),
                activityComponent.createLayerResourceLoader()
            )

            39 -> LayerMediaConverter(
                SingletonComponentImpl.projectEditingRepositoryProviderOf(singletonComponent).get(),
                activityComponent.createLayerResourceLoader()
            )

            // The inline EditorCoordinator takes the same four parts as createLayerCopyUseCase(),
            // but it is a new object. The opacity use case is the memoized id 19, shared with
            // TrackOperations and EditorState.
            40 -> ResolveClipUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                EditorCoordinator(
                    activityComponent.createLayerResourceLoader(),
                    activityComponent.createTaggedHandler(),
                    activityComponent.createLayerEditingActions(),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get()
                ),
                activityComponent.setLayerOpacityUseCaseProvider.get(),
                SingletonComponentImpl.mediaExplorerProviderOf(singletonComponent).get()
            )

            // Built only from singleton providers. EditorState and UseCaseProvider take it lazily,
            // through updateProjectCoverUseCaseProvider and lazyOf(41), and both resolve to this
            // memoized instance.
            41 -> CoverGenerationContext(
                singletonComponent.projectManageRepositoryProvider.get(),
                singletonComponent.resourceFolderProviderProvider.get(),
                singletonComponent.frameRetrieverManagerProvider.get(),
                singletonComponent.mediaExplorerProvider.get()
            )

            42 -> ProjectManageUseCase(singletonComponent.projectManageRepositoryProvider.get())

            // The auxiliary-info use case is the memoized id 44, so this fetcher and
            // TransformAnchorUpdater (id 59) share one.
            43 -> LayerInfoFetcher(
                activityComponent.fetchLayerAuxiliaryInfoUseCaseProvider.get(),
                ContentConverter(0),
                AnchorPointsParser(0)
            )

            // Holds the component's PlayerSession (id 11). Because it is memoized, ids 43 and 59
            // hold the same instance.
            44 -> FetchLayerAuxiliaryInfoUseCase(activityComponent.playerSessionProvider.get())

            // createClipboardOwner() is called twice, so the ComponentDelegate and the
            // EffectListLoader each wrap a separate TrackEditor. The two share only the
            // VipRecordManager and whatever the editing-repository provider returns.
            45 -> EffectPanelUseCase(
                ComponentDelegate(DependencyHolder(activityComponent.createClipboardOwner(), 2), 28),
                EffectListLoader(DependencyHolder(activityComponent.createClipboardOwner(), 2))
            )

            // Its accessor is named layerMediaUpdaterProviderOf. EditorViewModel, EditorState and
            // UseCaseProvider all take it lazily and resolve to one memoized instance.
            46 -> ImportVideoUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                singletonComponent.mediaExplorerProvider.get()
            )

            // Memoized. EditorState, UseCaseProvider and InterpolationViewModel (id 126) share it
            // through mediaPackagerProvider and lazyOf(47).
            47 -> MediaPackager(
                singletonComponent.mediaExplorerProvider.get(),
                singletonComponent.mediaPreparationProvider.get()
            )

            // Memoized. EditorViewModel's lazy and UseCaseProvider's lazyOf(48) share one
            // EditorFlags per component.
            48 -> EditorFlags()

            // Its PresetHelper, PresetHelper2 and TrackEditor are built inline and belong to this
            // use case alone. EditorViewModel and the track panel take the memoized result lazily.
            49 -> LayerMoveUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                PresetHelper(false, 5),
                PresetHelper2(4),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 12)
            )

            // layerContentConverterOf builds a new MultiTypeHandler for this use case, with its
            // own composition and camera-layer creators. The LayerNameProvider built inline is
            // separate from the one inside that converter.
            50 -> BindLayerUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                ActivityCImpl.layerShiftHelper(),
                ActivityCImpl.layerPresetResolverOf(activityComponent),
                ActivityCImpl.layerContentConverterOf(activityComponent),
                singletonComponent.projectManageRepositoryProvider.get(),
                LayerNameProvider(
                    activityComponent.singletonComponent.appContextModule.context,
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    0
                )
            )

            // EditorViewModel reaches it through layerReplaceUseCaseProviderOf and the track panel
            // through lazyOf(51); both yield this one instance. Its converter and
            // LayerNameProvider are new, not those of BindLayerUseCase (id 50).
            51 -> LayerDuplicator(
                singletonComponent.projectEditingRepositoryProvider.get(),
                ActivityCImpl.layerContentConverterOf(activityComponent),
                LayerNameProvider(
                    activityComponent.singletonComponent.appContextModule.context,
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    0
                )
            )

            52 -> ProjectRepositoryHolder(singletonComponent.projectEditingRepositoryProvider.get())

            53 -> LayerGuidQuery(singletonComponent.projectEditingRepositoryProvider.get())

            54 -> AudioPointsManager(singletonComponent.mediaExplorerProvider.get())

            // Ids 55, 57 and 58 each get their own L from createEditorMainHelper().
            // layerTransformUseCasesOf wraps provider(55) in two separate lazies, and since the id
            // is memoized both resolve to this one object.
            55 -> UpdateLayerPositionUseCase(
                activityComponent.createEditorMainHelper(),
                singletonComponent.projectManageRepositoryProvider.get(),
                singletonComponent.projectEditingRepositoryProvider.get()
            )

            56 -> ProjectRepositories(
                singletonComponent.projectEditingRepositoryProvider.get(),
                singletonComponent.projectManageRepositoryProvider.get()
            )

            57 -> UpdateLayerScaleUseCase(
                activityComponent.createEditorMainHelper(),
                singletonComponent.projectEditingRepositoryProvider.get()
            )

            58 -> UpdateLayerAnchorUseCase(
                activityComponent.createEditorMainHelper(),
                singletonComponent.projectEditingRepositoryProvider.get()
            )

            59 -> TransformAnchorUpdater(
                singletonComponent.projectEditingRepositoryProvider.get(),
                activityComponent.fetchLayerAuxiliaryInfoUseCaseProvider.get()
            )

            // PresetHelper(23) is constructed twice here, once inside the TaggedHandler and once
            // as the last argument, so the two are distinct objects. EvnoLiaConfig (id 86) builds
            // the same pair again for itself.
            60 -> EditorRepositories(
                singletonComponent.projectEditingRepositoryProvider.get(),
                singletonComponent.projectManageRepositoryProvider.get(),
                TaggedHandler(activityComponent.createClipboardOwner(), PresetHelper(23)),
                PresetHelper(23)
            )

            // Reached through trackLayoutUseCaseProviderOf and through layerTransformUseCasesOf's
            // lazy of provider(61). createClipboardHelper() and createClipboardLayerEditUseCase()
            // are new per call. LayoutSolver (id 62) is shared with InvertEvnoLiaCurveUseCase (id
            // 95).
            61 -> CurveApplyValidator(
                activityComponent.createClipboardHelper(),
                singletonComponent.projectEditingRepositoryProvider.get(),
                activityComponent.createClipboardLayerEditUseCase(),
                activityComponent.layoutSolverProvider.get()
            )

            // Memoized. CurveApplyValidator (id 61) and InvertEvnoLiaCurveUseCase (id 95) receive
            // this same solver through layoutSolverProvider.
            62 -> LayoutSolver(CompositeHelper(1))

            // Shares the component's CurveClipboardManager (id 64) with the other copy and paste
            // use cases. Its CompositeHelper and layer-edit use case are its own.
            63 -> TrackCopyUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                activityComponent.createClipboardLayerEditUseCase(),
                CompositeHelper(1),
                activityComponent.curveClipboardManagerProvider.get()
            )

            // One CurveClipboardManager per component. Ids 63, 65, 67, 68, 76, 77, 96 and 97 reach
            // it through curveClipboardManagerProvider, so those copy and paste use cases hold one
            // shared manager object. A new component starts with a new manager.
            64 -> CurveClipboardManager()

            65 -> CurveClipboardPaster(
                activityComponent.curveClipboardManagerProvider.get(),
                activityComponent.createClipboardHelper()
            )

            // Nearly every argument is a new object built for this use-case set, and EffectLookup
            // is constructed three separate times over the effect repository. The last two
            // arguments are lazies over the memoized ids 67 and 68. The effect copy and paste use
            // cases are therefore built only when first used, and are then the component's single
            // instances of those ids.
            66 -> EffectUseCases(
                EffectLookup(activityComponent.singletonComponent.effectRepositoryProvider.get()),
                activityComponent.createEditingActions(),
                EditingActions(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.vipRecordManagerProvider.get(),
                    4
                ),
                EffectReplaceUseCase(
                    EffectLookup(activityComponent.singletonComponent.effectRepositoryProvider.get()),
                    activityComponent.createEditingActions(),
                    EditingActions(
                        activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                        activityComponent.vipRecordManagerProvider.get(),
                        4
                    ),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get()
                ),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 17),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 16),
                RulerHelper(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    activityComponent.createLayerEditingActions(),
                    activityComponent.createTaggedHandler(),
                    EffectLookup(activityComponent.singletonComponent.effectRepositoryProvider.get()),
                    activityComponent.createEditingActions()
                ),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 15),
                LayerEditUseCase(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    ShapeSource()
                ),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 18),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 17),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 18),
                f_2(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.createLayerCopyUseCase(),
                    TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 0)
                ),
                EditorHelper(19),
                activityComponent.createLayerCopyUseCase(),
                L(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.createCurveResolver(),
                    CurvePointHelper(2)
                ),
                L(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.singletonComponent.curveRepositoryProvider.get(),
                    CurvePointHelper(2),
                    CompositeHelper(1)
                ),
                CurveClipboardDependencies(
                    activityComponent.createPanelHelper(),
                    activityComponent.singletonComponent.curveRepositoryProvider.get()
                ),
                activityComponent.createPanelHelper(),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 19),
                EffectPackageFactory(activityComponent.fontListLoaderProvider.get()),
                DoubleCheck.lazy(activityComponent.effectCopyUseCaseProvider),
                DoubleCheck.lazy(activityComponent.effectPasteUseCaseProvider)
            )

            // Memoized and reached lazily from EffectUseCases (id 66). It holds the shared
            // CurveClipboardManager (id 64).
            67 -> EffectCopyUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                CompositeHelper(1),
                activityComponent.curveClipboardManagerProvider.get()
            )

            // Pairs with id 67 through the same CurveClipboardManager. createPanelHelper() gives
            // it its own PanelHelper over the editing repository.
            68 -> EffectPasteUseCase(
                activityComponent.curveClipboardManagerProvider.get(),
                activityComponent.createPanelHelper()
            )

            // Its PanelHelper is built from the LUT filter repository and the local effect data
            // source, a different argument list from the one createPanelHelper() uses.
            69 -> EffectFilterUseCase(
                A(19),
                PanelHelper(
                    activityComponent.singletonComponent.lutFilterRepositoryProvider.get(),
                    activityComponent.singletonComponent.localEffectDatasourceProvider.get()
                ),
                EffectTypeResolver(activityComponent.singletonComponent.effectRepositoryProvider.get(), 0)
            )

            // a_2 is built twice here, once inside the shape layer creator's MultiTypeHandler and
            // once inside f_2, so the two are separate objects built from the same repositories.
            70 -> ShapeUseCases(
                TaggedHandler(activityComponent.singletonComponent.shapeRepositoryProvider.get()),
                ShapeLayerCreator(
                    activityComponent.singletonComponent.shapeRepositoryProvider.get(),
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    MultiTypeHandler(
                        activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                        a_2(
                            ComponentDelegate(activityComponent.singletonComponent.shapeRepositoryProvider.get()),
                            activityComponent.singletonComponent.projectManageRepositoryProvider.get()
                        )
                    ),
                    activityComponent.createLayerEditingActions(),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get()
                ),
                f_2(
                    activityComponent.singletonComponent.shapeRepositoryProvider.get(),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    a_2(
                        ComponentDelegate(activityComponent.singletonComponent.shapeRepositoryProvider.get()),
                        activityComponent.singletonComponent.projectManageRepositoryProvider.get()
                    )
                ),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 16)
            )

            // createTextDependencyHolder() and createContentLayerEditUseCase() each run four times
            // here. Each text collaborator therefore gets its own holder and its own layer-edit
            // use case. All four holders wrap the component's PlayerSession (id 11).
            71 -> TextUseCases(
                FetchAllFontsUseCase(
                    ComponentDelegate(activityComponent.singletonComponent.defaultFontProviderProvider.get()),
                    PresetHelper(2),
                    activityComponent.singletonComponent.fontRepositoryProvider.get()
                ),
                TextLayerUseCase(
                    activityComponent.singletonComponent.fontRepositoryProvider.get(),
                    activityComponent.singletonComponent.emojiRepositoryProvider.get(),
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    activityComponent.createTaggedHandler(),
                    ComponentDelegate(activityComponent.singletonComponent.defaultFontProviderProvider.get()),
                    activityComponent.createLayerEditingActions(),
                    activityComponent.createTextDependencyHolder(),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get()
                ),
                ResourceBundle(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    activityComponent.createContentLayerEditUseCase(),
                    activityComponent.createTextDependencyHolder(),
                    activityComponent.singletonComponent.fontRepositoryProvider.get()
                ),
                MultiTypeHandler(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    activityComponent.createContentLayerEditUseCase()
                ),
                ResourceBundle(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    TaggedHandler(activityComponent.singletonComponent.emojiRepositoryProvider.get()),
                    activityComponent.createContentLayerEditUseCase(),
                    activityComponent.createTextDependencyHolder(),
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get()
                ),
                DependencyBundle(
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                    TaggedHandler(activityComponent.singletonComponent.emojiRepositoryProvider.get()),
                    activityComponent.createContentLayerEditUseCase(),
                    activityComponent.createTextDependencyHolder(),
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    activityComponent.singletonComponent.defaultFontProviderProvider.get()
                ),
                ComponentDelegate(activityComponent.singletonComponent.fontRepositoryProvider.get()),
                CloudLayerBeanConverter(activityComponent.singletonComponent.fontRepositoryProvider.get()),
                PresetHelper2(1),
                TaggedHandler(activityComponent.singletonComponent.fontExplorerProvider.get())
            )

            72 -> BlendModeApplier(
                singletonComponent.projectEditingRepositoryProvider.get(),
                activityComponent.createClipboardOwner()
            )

            // createBlendModeHelper() pairs two loaders over the blend-mode repository. Because id
            // 73 is memoized, this set and its helper are built once per component.
            73 -> BlendModeUseCases(
                BlendModeLoader(
                    activityComponent.singletonComponent.blendModeRepositoryProvider.get(),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get()
                ),
                activityComponent.createBlendModeHelper()
            )

            // The repository is fetched into a local before L is built, so the singleton
            // provider's get() runs for the second argument first and for L's argument afterwards.
            // The bundle from createResourceBundle() is a new, empty ResourceBundle.
            74 -> {
                val repository = singletonComponent.projectEditingRepositoryProvider.get()
                BlendOpacityUseCase(
                    L(
                        activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                        activityComponent.createResourceBundle(),
                        activityComponent.createBlendLayerEditUseCase()
                    ),
                    repository
                )
            }

            75 -> BlendModeResetter(singletonComponent.projectEditingRepositoryProvider.get())

            76 -> BlendCopyUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                CompositeHelper(1),
                activityComponent.curveClipboardManagerProvider.get()
            )

            // The helper is created before the clipboard manager is requested. On a first request
            // of id 77, the new L is built before the memoized CurveClipboardManager (id 64), if
            // that has not been built yet.
            77 -> {
                val helper = activityComponent.createBlendClipboardHelper()
                BlendPasteUseCase(activityComponent.curveClipboardManagerProvider.get(), helper)
            }

            78 -> LayerOrderUseCase(
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 5),
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 2)
            )

            // The ComponentDelegate wraps app.project.ProjectRepositoryHolder, written fully
            // qualified because the unqualified name is the track panel's ProjectRepositoryHolder
            // imported above (id 52).
            79 -> ProjectExportUseCase(
                TextLayerCreator(
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    ComponentDelegate(
                        app.project.ProjectRepositoryHolder(activityComponent.singletonComponent.projectManageRepositoryProvider.get()),
                        2
                    ),
                    activityComponent.createLayerEditingActions(),
                    LayerNameProvider(
                        activityComponent.singletonComponent.appContextModule.context,
                        activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                        1
                    ),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get()
                )
            )

            // UseCaseProvider reaches it as lazyOf(80). The camera layer creator gets its own
            // LayerNameProvider, layer editing actions and tagged handler.
            80 -> ProjectLayerCopyUseCase(
                CameraLayerCreator(
                    activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                    activityComponent.createLayerEditingActions(),
                    activityComponent.createTaggedHandler(),
                    LayerNameProvider(
                        activityComponent.singletonComponent.appContextModule.context,
                        activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                        0
                    ),
                    activityComponent.singletonComponent.projectEditingRepositoryProvider.get()
                ),
                LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 6)
            )

            // Combines the component's EditorViewState (id 23) and MediaTagCache (id 24) with the
            // singleton editing repository and media explorer, each taken with get() at
            // construction.
            81 -> CompositionSyncer(
                singletonComponent.projectEditingRepositoryProvider.get(),
                activityComponent.editorViewStateProvider.get(),
                singletonComponent.mediaExplorerProvider.get(),
                activityComponent.mediaTagCacheProvider.get()
            )

            // Holds an L from sharedEditingHelperOf, which is new per call, so ids 82, 84, 85, 87
            // and 88 each have their own. EditorHelper(CompositeHelper(2)) is likewise rebuilt by
            // ids 82, 85 and 94.
            82 -> InsertEvnoLiaKeyFrameUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                singletonComponent.curveRepositoryProvider.get(),
                A(1),
                CompositeHelper(1),
                EditorHelper(CompositeHelper(2)),
                ActivityCImpl.sharedEditingHelperOf(activityComponent)
            )

            83 -> EvnoLiaDuration()

            // Memoized and exposed as evnoLiaKeyFrameUseCasesProvider; UseCaseProvider also
            // reaches it lazily through provider(84). createCurveDependencyHolder() gives it a
            // CameraHolder over the component's PlayerSession.
            84 -> AddRemapKeyFramesUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                A(1),
                activityComponent.createCurveDependencyHolder(),
                singletonComponent.curveRepositoryProvider.get(),
                ActivityCImpl.sharedEditingHelperOf(activityComponent),
                activityComponent.vipRecordManagerProvider.get()
            )

            // deleteEvnoLiaKeyFramesUseCaseProvider returns this component's instance, so
            // DeleteEvnoLiaKeyFramesUseCase (id 92) and UseCaseProvider's lazy share it.
            85 -> EvnoLiaDeleteKeyFrameUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                A(1),
                EditorHelper(CompositeHelper(2)),
                activityComponent.createCurveResolver(),
                ActivityCImpl.sharedEditingHelperOf(activityComponent),
                activityComponent.vipRecordManagerProvider.get()
            )

            // Takes the memoized EvnoLiaDuration of id 14, not the one of id 83, along with its
            // own TaggedHandler, PresetHelper and KeyFrameCurveResolver.
            86 -> EvnoLiaConfig(
                EditorHelper(0),
                TaggedHandler(activityComponent.createClipboardOwner(), PresetHelper(23)),
                activityComponent.evnoLiaDurationProvider.get(),
                PresetHelper(23),
                KeyFrameCurveResolver(activityComponent.singletonComponent.curveRepositoryProvider.get())
            )

            // UseCaseProvider's lazyOf(87) resolves to this memoized instance.
            87 -> RemapKeyFrameUpdater(
                singletonComponent.projectEditingRepositoryProvider.get(),
                A(1),
                ActivityCImpl.sharedEditingHelperOf(activityComponent)
            )

            // evnoLiaLaziesOf wraps provider(88) in a lazy, so EditorViewModel builds this use
            // case on first use and then keeps the component's one instance.
            88 -> ChangeEvnoLiaKeyFrameValueUseCase(
                singletonComponent.projectEditingRepositoryProvider.get(),
                A(1),
                ActivityCImpl.sharedEditingHelperOf(activityComponent)
            )

            // Built from get() on the keyframe use-cases provider, so every inserter request also
            // requests a AddRemapKeyFramesUseCase.
            89 -> RemapKeyFrameInserter(activityComponent.evnoLiaKeyFrameUseCasesProvider.get())

            // Takes the memoized PendingMediaLoader (id 91) along with singleton media, project
            // and context values. UseCaseProvider takes it lazily through provider(90).
            90 -> ReverseVideoUseCase(
                singletonComponent.mediaPreparationProvider.get(),
                singletonComponent.mediaExplorerProvider.get(),
                singletonComponent.projectEditingRepositoryProvider.get(),
                singletonComponent.appContextModule.context,
                activityComponent.pendingMediaLoaderProvider.get()
            )

            91 -> PendingMediaLoader(
                singletonComponent.projectEditingRepositoryProvider.get(),
                singletonComponent.mediaExplorerProvider.get()
            )

            // Combines the memoized EvnoLiaDeleteKeyFrameUseCase (id 85) and RemapKeyFrameInserter
            // (id 89). Building it can therefore build both, and through id 89 the
            // AddRemapKeyFramesUseCase of id 84.
            92 -> DeleteEvnoLiaKeyFramesUseCase(
                activityComponent.deleteEvnoLiaKeyFramesUseCaseProvider.get(),
                activityComponent.remapKeyFrameInserterProvider.get(),
                singletonComponent.projectEditingRepositoryProvider.get()
            )

            // Ids 93, 95 and 97 all take updateCurvePointUseCaseProvider, so they share the
            // component's single id-94 instance.
            93 -> EvnoLiaCurveUseCases(
                activityComponent.updateCurvePointUseCaseProvider.get(),
                singletonComponent.curveRepositoryProvider.get()
            )

            // Its TrackEditor, EditorHelper and CompositeHelper are built for this instance alone.
            // Being memoized, it is built once per component.
            94 -> UpdateEvnoLiaKeyFrameCurvePointUseCase(
                TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 14),
                EditorHelper(CompositeHelper(2)),
                CompositeHelper(1),
                singletonComponent.projectEditingRepositoryProvider.get()
            )

            95 -> InvertEvnoLiaCurveUseCase(
                activityComponent.layoutSolverProvider.get(),
                activityComponent.updateCurvePointUseCaseProvider.get()
            )

            96 -> EditingDependencies(
                singletonComponent.projectEditingRepositoryProvider.get(),
                CompositeHelper(1),
                activityComponent.curveClipboardManagerProvider.get()
            )

            97 -> ClipboardCurveUseCase(
                activityComponent.curveClipboardManagerProvider.get(),
                activityComponent.updateCurvePointUseCaseProvider.get()
            )

            // The first of the material-layer operations that layerControllerOf takes lazily. It
            // combines a new MediaContentMapper, a new TaggedHandler and new layer editing actions
            // with the memoized RemoveLayerUseCase (id 10).
            98 -> MaterialLayerDependencies(
                activityComponent.createLayerResourceLoader(),
                singletonComponent.projectEditingRepositoryProvider.get(),
                singletonComponent.dynamicMaterialRepositoryProvider.get(),
                activityComponent.createTaggedHandler(),
                activityComponent.createLayerEditingActions(),
                activityComponent.removeLayerUseCaseProvider.get()
            )

            // mediaPreparationProvider.get() is called twice, once per argument. The two arguments
            // are the same object only if that singleton provider returns one.
            99 -> MediaImporter(
                singletonComponent.mediaExplorerProvider.get(),
                singletonComponent.mediaPreparationProvider.get(),
                singletonComponent.mediaPreparationProvider.get()
            )

            else -> throw AssertionError(switchId)
        }
    }

    /**
     * Splits switchId by hundreds: quotient 0 goes to getFirstRange, quotient 1 goes to the branch
     * below, and anything else throws. For 145, 145 / 100 = 1 and the inner when builds
     * ResourceReplaceViewModel. For 31, 31 / 100 = 0 and getFirstRange builds EditorViewModel. For
     * 250 the quotient is 2 and AssertionError(250) is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        when (switchId / 100) {
            // T is erased at run time, so this cast is unchecked and cannot fail here. A caller
            // that asked for the wrong type through provider<T>(id) gets a ClassCastException
            // where it first uses the value as T.
            0 -> return getFirstRange() as T
            1 -> {
                // The whole inner when is cast to T once, after a branch has run, so each branch
                // can return its own concrete type.
                return when (switchId) {
                    // MaterialLayerCreator is the import alias of L0.LayerDependencies. Like the
                    // other ids from 98 to 105, it is reached lazily through layerControllerOf.
                    100 -> MaterialLayerCreator(
                        singletonComponent.projectEditingRepositoryProvider.get(),
                        activityComponent.createLayerResourceLoader(),
                        singletonComponent.dynamicMaterialRepositoryProvider.get(),
                        activityComponent.createTaggedHandler()
                    )

                    101 -> MaterialCache()

                    // Ids 102, 103 and 104 each wrap the dynamic material repository that the
                    // singleton provider returns on its own get() call.
                    102 -> DynamicMaterialProvider(singletonComponent.dynamicMaterialRepositoryProvider.get())

                    103 -> DynamicMaterialHolder(singletonComponent.dynamicMaterialRepositoryProvider.get())

                    104 -> MaterialHolder(singletonComponent.dynamicMaterialRepositoryProvider.get())

                    // The dynamic material repository is passed as a lazy and resolved on first
                    // use, while the effect, font, particle and preset repositories are taken now.
                    // Being memoized, this bundle is shared by layerControllerOf and
                    // ResourceReplaceViewModel (id 145).
                    105 -> RepositoryBundle(
                        DoubleCheck.lazy(singletonComponent.dynamicMaterialRepositoryProvider),
                        singletonComponent.effectRepositoryProvider.get(),
                        singletonComponent.fontRepositoryProvider.get(),
                        singletonComponent.particleRepositoryProvider.get(),
                        singletonComponent.presetRepositoryProvider.get()
                    )

                    106 -> ProcessFrameInfoUseCase(singletonComponent.builtinResourceRepositoryProvider.get())

                    // Its ProjectEditingInteractor is assembled from two LayerEditUseCase objects
                    // and one TrackEditor built inline. The trailing TrackEditor is a separate
                    // object from the one inside the interactor.
                    107 -> ApplyPresetPresenter(
                        ActivityCImpl.timeHelperOf(activityComponent),
                        ProjectEditingInteractor(
                            activityComponent.singletonComponent.projectEditingRepositoryProvider.get(),
                            LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 12),
                            TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 6),
                            LayerEditUseCase(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 11)
                        ),
                        PresetLayerConverter(activityComponent.singletonComponent.effectRepositoryProvider.get()),
                        TrackEditor(activityComponent.singletonComponent.projectEditingRepositoryProvider.get(), 8)
                    )

                    // Six arguments are lazies over the memoized ids 109 and 111 to 115. Two, ids
                    // 110 and 116, are passed as the providers themselves. Since all eight ids are
                    // memoized, repeated get() on any of them returns the same object.
                    108 -> SpeedEditUseCases(
                        DoubleCheck.lazy(activityComponent.layerPropertyCacheProvider),
                        activityComponent.layerPropertyPlaybackProvider,
                        DoubleCheck.lazy(activityComponent.layerPropertyReaderProvider),
                        DoubleCheck.lazy(activityComponent.layerPropertyWriterProvider),
                        DoubleCheck.lazy(activityComponent.layerPropertyPresetApplierProvider),
                        DoubleCheck.lazy(activityComponent.layerPropertyResetterProvider),
                        DoubleCheck.lazy(activityComponent.layerPropertyRestorerProvider),
                        activityComponent.layerPropertySeekerProvider
                    )

                    109 -> LinearSpeedLayerRangeEvaluator()

                    // EntityEnableUpdater and EntityTimeUpdater (id 116) both hold the component's
                    // PlayerSession (id 11).
                    110 -> EntityEnableUpdater(activityComponent.playerSessionProvider.get())

                    111 -> EditingProjectProvider(singletonComponent.projectEditingRepositoryProvider.get())

                    112 -> EditingProjectHolder(singletonComponent.projectEditingRepositoryProvider.get())

                    // Requests id 109 eagerly with get(), so building this also builds
                    // LinearSpeedLayerRangeEvaluator if it has not yet been built.
                    // SpeedRangeDependencies (id 115) does the same, and both hold that one
                    // evaluator.
                    113 -> SpeedLayerDependencies(
                        activityComponent.layerPropertyCacheProvider.get(),
                        singletonComponent.projectEditingRepositoryProvider.get(),
                        ActivityCImpl.layerPresetResolverOf(activityComponent)
                    )

                    114 -> PresetEditingHolder(
                        PresetHelper(4),
                        PresetHelper2(3),
                        singletonComponent.projectEditingRepositoryProvider.get()
                    )

                    115 -> SpeedRangeDependencies(
                        singletonComponent.projectEditingRepositoryProvider.get(),
                        activityComponent.layerPropertyCacheProvider.get()
                    )

                    116 -> EntityTimeUpdater(
                        singletonComponent.projectEditingRepositoryProvider.get(),
                        activityComponent.playerSessionProvider.get()
                    )

                    // The EffectPackageFactory here wraps the memoized FontListProvider (id 26),
                    // the same one EffectUseCases (id 66) uses. The search repository is new per
                    // view model and is built over the data store.
                    117 -> EffectSearchViewModel(
                        singletonComponent.effectRepositoryProvider.get(),
                        EffectSearchRepositoryImpl(activityComponent.singletonComponent.dataStoreProvider.get()),
                        EffectPackageFactory(activityComponent.fontListLoaderProvider.get())
                    )

                    118 -> FixRollingShutterEffectViewModel(singletonComponent.mediaExplorerProvider.get())

                    // The six migration steps are built first and gathered into a
                    // DependencyBundle, which PanelHelper then wraps as HomeViewModel's second
                    // argument.
                    119 -> {
                        // Fetched before the migrations, so it is the first provider call of the
                        // branch; it becomes HomeViewModel's first argument.
                        val repository = singletonComponent.projectManageRepositoryProvider.get()
                        val singleton = activityComponent.singletonComponent
                        val effectMigration = EffectMigration(singleton.effectRepositoryProvider.get())
                        val migrationScript = MigrationScript(
                            singleton.projectMirroredRepositoryProvider.get(),
                            singleton.projectManageRepositoryProvider.get()
                        )
                        val migrationScript2 = MigrationScript2(
                            singleton.projectMirroredRepositoryProvider.get(),
                            singleton.projectManageRepositoryProvider.get()
                        )
                        val materialUpdater = MigrationMaterialUpdater(
                            singleton.projectMirroredRepositoryProvider.get(),
                            singleton.projectManageRepositoryProvider.get(),
                            singleton.mediaExplorerProvider.get(),
                            singleton.mediaPreparationProvider.get()
                        )
                        val versionMigration = ProjectVersionMigration(
                            singleton.projectMirroredRepositoryProvider.get(),
                            singleton.projectManageRepositoryProvider.get()
                        )
                        val versionMigration2 = ProjectVersionMigration2(
                            singleton.projectManageRepositoryProvider.get(),
                            singleton.projectMediaMappingSnapshotRepositoryProvider.get(),
                            singleton.mediaExplorerProvider.get(),
                            CsvConverter(1)
                        )
                        // The bundle is created empty and filled field by field, so all six steps
                        // are set before PanelHelper receives it below.
                        val migrations = DependencyBundle()
                        migrations.effectMigration = effectMigration
                        migrations.migrationScript = migrationScript
                        migrations.migrationScript2 = migrationScript2
                        migrations.materialUpdater = materialUpdater
                        migrations.versionMigration = versionMigration
                        migrations.versionMigration2 = versionMigration2
                        // Upload, share and cloud management arrive as one lazy over
                        // UploadUseCasesLazy (id 120), which is itself a set of four lazies. None
                        // of ids 121 to 124 is built until HomeViewModel resolves the outer lazy
                        // and then each inner one.
                        HomeViewModel(
                            repository,
                            PanelHelper(migrations),
                            singletonComponent.projectEditingRepositoryProvider.get(),
                            singletonComponent.mediaExplorerProvider.get(),
                            PresetHelper2(12),
                            EditorHelper(false, 27),
                            PresetHelper(false, 13),
                            singletonComponent.resourceFolderProviderProvider.get(),
                            f_2(
                                singleton.projectManageRepositoryProvider.get(),
                                ProjectCopier(
                                    singleton.projectManageRepositoryProvider.get(),
                                    singleton.resourceFolderProviderProvider.get(),
                                    CutoutFileExporter(singleton.resourceFolderProviderProvider.get()),
                                    A(20),
                                    ResourceFolderHolder(singleton.resourceFolderProviderProvider.get()),
                                    singleton.projectMediaMappingSnapshotRepositoryProvider.get()
                                ),
                                AppDefaults.ioDispatcher()
                            ),
                            singletonComponent.projectMediaMappingSnapshotRepositoryProvider.get(),
                            DoubleCheck.lazy(activityComponent.uploadUseCasesLazyProvider),
                            singletonComponent.builtinResourceManagerProvider.get(),
                            singletonComponent.appContextModule.context
                        )
                    }

                    // Memoized. Each inner lazy wraps a memoized id, so a resolved lazy yields the
                    // component's single instance of that id, from 121 to 124.
                    120 -> UploadUseCasesLazy(
                        DoubleCheck.lazy(activityComponent.cloudUploadUseCaseProvider),
                        DoubleCheck.lazy(activityComponent.cloudProjectShareUseCaseProvider),
                        DoubleCheck.lazy(activityComponent.cloudCallbackProvider),
                        DoubleCheck.lazy(activityComponent.cloudProjectManageHelperProvider)
                    )

                    // Every collaborator of the upload preparer is new per build.
                    // ReplaceResourceHelper is the import alias of app.replace2.MoshiProvider and
                    // gets the application context with its own integer argument.
                    121 -> CloudUploadUseCase(
                        CloudUploadPreparer(
                            activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                            activityComponent.singletonComponent.projectMirroredRepositoryProvider.get(),
                            activityComponent.singletonComponent.effectRepositoryProvider.get(),
                            CloudResourceLoader(
                                activityComponent.singletonComponent.fontRepositoryProvider.get(),
                                activityComponent.singletonComponent.mediaExplorerProvider.get(),
                                activityComponent.singletonComponent.effectRepositoryProvider.get(),
                                a_2(activityComponent.singletonComponent.appContextModule.context, 19)
                            ),
                            activityComponent.singletonComponent.dynamicMaterialDaoProvider.get(),
                            activityComponent.singletonComponent.resourceFolderProviderProvider.get(),
                            ReplaceResourceHelper(
                                activityComponent.singletonComponent.appContextModule.context,
                                0
                            ),
                            CloudLayerBeanConverter(activityComponent.singletonComponent.fontRepositoryProvider.get()),
                            activityComponent.singletonComponent.appContextModule.context
                        ),
                        ProjectFileStore(
                            activityComponent.singletonComponent.resourceFolderProviderProvider.get(),
                            AppDefaults.ioDispatcher()
                        ),
                        ResourceFolderMetaStore(activityComponent.singletonComponent.resourceFolderProviderProvider.get(), 1),
                        singletonComponent.projectManageRepositoryProvider.get(),
                        singletonComponent.cloudProjectRepositoryProvider.get(),
                        AppDefaults.ioDispatcher()
                    )

                    // Takes the memoized CloudCallback (id 123) directly with get(), the same
                    // object UploadUseCasesLazy (id 120) reaches through its lazy.
                    122 -> CloudProjectShareUseCase(
                        DispatcherTask(AppDefaults.ioDispatcher(), 26),
                        ResourceFolderMetaStore(activityComponent.singletonComponent.resourceFolderProviderProvider.get(), 0),
                        activityComponent.cloudCallbackProvider.get(),
                        a_2(
                            activityComponent.singletonComponent.projectManageRepositoryProvider.get(),
                            AppDefaults.ioDispatcher()
                        ),
                        singletonComponent.cloudProjectRepositoryProvider.get(),
                        AppDefaults.ioDispatcher()
                    )

                    123 -> CloudCallback(EditorHelper(20), AppDefaults.ioDispatcher())

                    // CloudProjectManageHelper is the import alias of
                    // app.cloud.project.ProjectRepositoryHolder, which is separate from the track
                    // panel's ProjectRepositoryHolder of id 52.
                    124 -> CloudProjectManageHelper(
                        singletonComponent.projectManageRepositoryProvider.get(),
                        AppDefaults.ioDispatcher()
                    )

                    // PanelHelper is built here from an integer and the two media resolvers, a
                    // different argument list from the PanelHelper of ids 69, 119 and 145.
                    125 -> InitializeProjectViewModel(
                        singletonComponent.projectManageRepositoryProvider.get(),
                        PanelHelper(
                            4,
                            MediaImportChecker(activityComponent.singletonComponent.mediaExplorerProvider.get()),
                            MediaImportCopier(activityComponent.singletonComponent.mediaExplorerProvider.get())
                        ),
                        EffectMigration(activityComponent.singletonComponent.effectRepositoryProvider.get())
                    )

                    // Takes the component's memoized MediaPackager (id 47). The AI runner and the
                    // interpolation processor each make their own get() on the singleton AI
                    // ability provider.
                    126 -> InterpolationViewModel(
                        singletonComponent.mediaExplorerProvider.get(),
                        activityComponent.mediaPackagerProvider.get(),
                        AiTaskRunner(activityComponent.singletonComponent.aiAbilityProvider.get(), 1),
                        InterpolationProcessor(activityComponent.singletonComponent.aiAbilityProvider.get())
                    )

                    127 -> LinearSpeedViewModel(singletonComponent.mediaExplorerProvider.get())

                    // MainViewModel is not imported, so the unqualified name resolves to
                    // ai.cyvevia.video.MainViewModel in this file's own package. Id 129 is the
                    // class from the main subpackage.
                    128 -> MainViewModel(ActivityCImpl.resourceBundleOf(activityComponent))

                    129 -> ai.cyvevia.video.main.MainViewModel(singletonComponent.cloudProjectRepositoryProvider.get())

                    // Takes the memoized RemoteDatasourceHolder (id 131), which is built from the
                    // singleton network data source on first request.
                    130 -> NoticeViewModel(activityComponent.remoteDatasourceHolderProvider.get())

                    131 -> RemoteDatasourceHolder(singletonComponent.cyveviaNetworkDatasourceProvider.get())

                    132 -> {
                        activityComponent.updateProjectCoverUseCaseProvider.get()
                        val model = OutputViewModel()
                        MutableStateFlow(false)
                        model
                    }

                    // The interpolation package's PlayViewModel, under the name imported above. Id
                    // 134 is the rsmb one, written fully qualified; each gets a new
                    // PlayerController.
                    133 -> PlayViewModel(PlayerController())

                    134 -> ai.cyvevia.video.editor.rsmb.PlayViewModel(PlayerController()).apply {
                        ArrayBlockingQueue<String>(1)
                    }

                    // createCloudRepository() is called twice here, one repository for the
                    // MultiTypeHandler and one for the PresetImporter.
                    135 -> PlaygroundViewModel(
                        A(21),
                        singletonComponent.cloudProjectRepositoryProvider.get(),
                        MultiTypeHandler(0, activityComponent.createCloudRepository(), AppDefaults.ioDispatcher()),
                        PresetImporter(activityComponent.createCloudRepository(), AppDefaults.ioDispatcher())
                    )

                    // Ids 136, 137 and 138 take the same five kinds of argument. Each builds its
                    // own cloud repository, PresetLayerConverter and DependencyHolder, and each
                    // gets the component's savedStateHandle.
                    136 -> PresetPanelCreateViewModel(
                        activityComponent.savedStateHandle,
                        singletonComponent.presetRepositoryProvider.get(),
                        activityComponent.createCloudRepository(),
                        PresetLayerConverter(activityComponent.singletonComponent.effectRepositoryProvider.get()),
                        DependencyHolder(activityComponent.singletonComponent.effectRepositoryProvider.get())
                    )

                    137 -> PresetPanelImportViewModel(
                        activityComponent.savedStateHandle,
                        singletonComponent.presetRepositoryProvider.get(),
                        activityComponent.createCloudRepository(),
                        PresetLayerConverter(activityComponent.singletonComponent.effectRepositoryProvider.get()),
                        DependencyHolder(activityComponent.singletonComponent.effectRepositoryProvider.get())
                    )

                    138 -> PresetPanelRemoteViewModel(
                        activityComponent.savedStateHandle,
                        singletonComponent.presetRepositoryProvider.get(),
                        activityComponent.createCloudRepository(),
                        PresetLayerConverter(activityComponent.singletonComponent.effectRepositoryProvider.get()),
                        DependencyHolder(activityComponent.singletonComponent.effectRepositoryProvider.get())
                    )

                    139 -> PresetPanelViewModel(
                        singletonComponent.presetRepositoryProvider.get(),
                        singletonComponent.presetSaveHolderProvider.get(),
                        PresetImporter(activityComponent.createCloudRepository(), AppDefaults.ioDispatcher())
                    )

                    // resourceBundleOf builds a new DetainmentRepositoryImpl per call, so this
                    // view model and MainViewModel (id 128) each hold their own.
                    140 -> PurchaseDetainmentViewModel(
                        singletonComponent.appContextModule.context,
                        ActivityCImpl.resourceBundleOf(activityComponent),
                        PresetHelper(21)
                    )

                    141 -> QueryTemplateViewModel(
                        A(21),
                        activityComponent.createCloudRepository(),
                        singletonComponent.cloudProjectRepositoryProvider.get()
                    )

                    142 -> RedeemViewModel(
                        MultiTypeHandler(17, EditorHelper(false, 27), AppDefaults.ioDispatcher()),
                        MultiTypeHandler(16, PresetHelper2(false), AppDefaults.ioDispatcher())
                    )

                    // createTimeEditor() returns a new composition.sync MediaImporter per call.
                    // MotionBlurProcessor and AiTaskRunner each make their own get() on the AI
                    // ability provider.
                    143 -> ReelSmartMotionViewModel(
                        singletonComponent.mediaExplorerProvider.get(),
                        MotionBlurProcessor(activityComponent.singletonComponent.aiAbilityProvider.get()),
                        AiTaskRunner(activityComponent.singletonComponent.aiAbilityProvider.get(), 1),
                        activityComponent.createTimeEditor()
                    )

                    144 -> ResourcePickerViewModel(
                        singletonComponent.mediaExplorerProvider.get(),
                        singletonComponent.mediaPreparationProvider.get(),
                        singletonComponent.fontExplorerProvider.get(),
                        ResourceTypeHelper(activityComponent.singletonComponent.appContextModule.context),
                        singletonComponent.appContextModule.context
                    )

                    // The first three locals are the first three arguments of
                    // ResourceReplaceViewModel, and the next three are the first three of
                    // ReplaceDependencies. Hoisting them keeps the providers called in the
                    // same left-to-right order as an inline argument list would.
                    145 -> {
                        // Kept for ResourceReplaceViewModel's first argument. Because id 11 is
                        // memoized, this call and the later player-session calls in the branch all
                        // resolve to the component's single PlayerSession.
                        val playerSession = activityComponent.playerSessionProvider.get()
                        val singleton = activityComponent.singletonComponent
                        val repository = singletonComponent.projectManageRepositoryProvider.get()
                        val cloudRepository = singletonComponent.cloudProjectRepositoryProvider.get()
                        val context = singleton.appContextModule.context
                        val cloudProjectRepository = singleton.cloudProjectRepositoryProvider.get()
                        val builtinResourceManager = singleton.builtinResourceManagerProvider.get()
                        // ReplaceMediaUseCase is the alias of
                        // app.replace2.ReplaceResourcesUseCase. It gets its own MediaContentMapper
                        // and ResourcePickerHelper, and each createResourcePickerHelper() in this
                        // branch builds another helper.
                        val replaceMediaUseCase = ReplaceMediaUseCase(
                            activityComponent.createLayerResourceLoader(),
                            activityComponent.createResourcePickerHelper(),
                            A(1)
                        )
                        // The last argument is the memoized SpeedAudioUseCase (id 33), so media
                        // processing during replacement shares it with the editor's audio
                        // converter.
                        val mediaContentProcessor = MediaContentProcessor(
                            activityComponent.createLayerResourceLoader(),
                            activityComponent.createResourcePickerHelper(),
                            singleton.cloudProjectRepositoryProvider.get(),
                            CompositeHelper(28),
                            activityComponent.speedAudioUseCaseProvider.get()
                        )
                        val resolverRepository = singleton.cloudProjectRepositoryProvider.get()
                        val particlePathResolver = ParticlePathResolver(
                            singleton.cloudProjectRepositoryProvider.get(),
                            ComponentDelegate(context, singleton.cloudProjectRepositoryProvider.get()),
                            singleton.builtinResourceRepositoryProvider.get(),
                            singleton.particleRepositoryProvider.get(),
                            activityComponent.createResourcePickerHelper(),
                            singleton.mediaExplorerProvider.get()
                        )
                        val templateRepository = singleton.cloudProjectRepositoryProvider.get()
                        val frameLoader = a_2(
                            context,
                            singleton.frameRetrieverManagerProvider.get(),
                            singleton.cloudProjectRepositoryProvider.get()
                        )
                        val builtinResourceRepository = singleton.builtinResourceRepositoryProvider.get()
                        val particleRepository = singleton.particleRepositoryProvider.get()
                        // CloudRepositoryImpl is created with no arguments and receives its four
                        // repositories through its fields, in the order its particle-texture role
                        // reads them (cloud projects, frame loader, builtin resources, particles).
                        // Every one is set before ResourceResolver is given the object below.
                        val cloudRepositoryImpl = CloudRepositoryImpl()
                        cloudRepositoryImpl.first = templateRepository
                        cloudRepositoryImpl.second = frameLoader
                        cloudRepositoryImpl.third = builtinResourceRepository
                        cloudRepositoryImpl.fourth = particleRepository
                        // resolverRepository, particlePathResolver and the filled
                        // CloudRepositoryImpl go in here. Each
                        // cloudProjectRepositoryProvider.get() in the branch is a separate call,
                        // so these values refer to one repository only if the singleton provider
                        // returns one.
                        val resourceResolver = ResourceResolver(
                            resolverRepository,
                            particlePathResolver,
                            cloudRepositoryImpl,
                            activityComponent.createResourcePickerHelper(),
                            singleton.mediaExplorerProvider.get()
                        )
                        // The memoized id 105, the same RepositoryBundle that layerControllerOf's
                        // lazyOf(105) resolves to.
                        val repositoryBundle = activityComponent.repositoryBundleProvider.get()
                        val fontHelper = f_2(
                            singleton.fontRepositoryProvider.get(),
                            singleton.cloudProjectRepositoryProvider.get(),
                            singleton.fontExplorerProvider.get()
                        )
                        val effectRepository = singleton.effectRepositoryProvider.get()
                        val bundleCloudRepository = singleton.cloudProjectRepositoryProvider.get()
                        A(19)
                        val panelHelper = PanelHelper(
                            singleton.lutFilterRepositoryProvider.get(),
                            singleton.localEffectDatasourceProvider.get()
                        )
                        val bundleEffectRepository = singleton.effectRepositoryProvider.get()
                        // ResourceBundle is created empty and given its five fields before a_2
                        // receives it below. bundleEffectRepository and the effectRepository
                        // passed to a_2 come from two separate get() calls.
                        val resourceBundle = ResourceBundle()
                        resourceBundle.cloudProjectRepository = bundleCloudRepository
                        resourceBundle.panelHelper = panelHelper
                        resourceBundle.effectRepository = bundleEffectRepository
                        resourceBundle.context = context
                        // A new Moshi instance each time this branch runs, built with no added
                        // adapters.
                        resourceBundle.moshi = Moshi.Builder().build()
                        val effectImporter = a_2(effectRepository, resourceBundle)
                        // Takes the memoized MediaImporter (id 99) together with a new
                        // MediaContentMapper.
                        val materialHelper = f_2(
                            singleton.dynamicMaterialRepositoryProvider.get(),
                            activityComponent.mediaImporterProvider.get(),
                            activityComponent.createLayerResourceLoader()
                        )
                        // The player session inside is again id 11. The DependencyHolder wraps the
                        // memoized MediaTagCache (id 24), the same cache the editor view state's
                        // holder wraps.
                        val mediaLoader = EditorContext(
                            activityComponent.playerSessionProvider.get(),
                            singleton.mediaExplorerProvider.get(),
                            CompositeHelper(EditorHelper(false, 7)),
                            DependencyHolder(activityComponent.mediaTagCacheProvider.get())
                        )
                        val editorViewState = activityComponent.editorViewStateProvider.get()
                        val timeEditor = activityComponent.createTimeEditor()
                        val mediaExplorer = singleton.mediaExplorerProvider.get()
                        val replaceEffectRepository = singleton.effectRepositoryProvider.get()
                        // This is the third playerSessionProvider.get() in the branch, after
                        // playerSession at the top and the one inside EditorContext. They are
                        // one object only if the provider shares it.
                        val replacePlayerSession = activityComponent.playerSessionProvider.get()
                        val interpolationExplorer = singleton.mediaExplorerProvider.get()
                        activityComponent.prepareAiAbility()
                        singleton.aiAbilityProvider.get()
                        // The interpolation and super-resolution helpers each get their own A(4)
                        // object. Apart from those, they share only what the singleton
                        // media-explorer provider returns.
                        val interpolationHandler = TaggedHandler(interpolationExplorer, A(4))
                        val superResolutionExplorer = singleton.mediaExplorerProvider.get()
                        val superResolutionHelper = EditorHelper(4)
                        activityComponent.prepareAiAbility()
                        singleton.aiAbilityProvider.get()
                        val superResolutionResources = ComponentDelegate(
                            superResolutionExplorer,
                            superResolutionHelper,
                            A(4)
                        )
                        // Both ReplaceResourceHelper values wrap the application context with
                        // different integers and are new per build. Every other argument is one of
                        // the locals prepared above.
                        val replaceResourcesUseCase = ReplaceDependencies(
                            context,
                            cloudProjectRepository,
                            builtinResourceManager,
                            replaceMediaUseCase,
                            mediaContentProcessor,
                            resourceResolver,
                            repositoryBundle,
                            fontHelper,
                            effectImporter,
                            materialHelper,
                            mediaLoader,
                            editorViewState,
                            timeEditor,
                            mediaExplorer,
                            replaceEffectRepository,
                            replacePlayerSession,
                            interpolationHandler,
                            superResolutionResources,
                            ReplaceResourceHelper(context, 2),
                            ReplaceResourceHelper(context, 1)
                        )
                        // A view-model id, so this whole branch runs again for each request,
                        // including ReplaceDependencies and every object built above it. Only the
                        // memoized ids used here (11, 23, 24, 33, 99, 105) are reused within the
                        // component.
                        ResourceReplaceViewModel(
                            playerSession,
                            repository,
                            cloudRepository,
                            replaceResourcesUseCase,
                            EditorHelper(16),
                            A(17),
                            A(18),
                            EditorHelper(18),
                            singletonComponent.frameRetrieverManagerProvider.get(),
                            ReplaceState(),
                            AlbumListLoader(singleton.appContextModule.context, AlbumConstants()),
                            ActivityCImpl.layerCopyUseCaseOf(activityComponent),
                            singletonComponent.projectEditingRepositoryProvider.get(),
                            EditorHelper(17),
                            activityComponent.savedStateHandle
                        )
                    }

                    // Each SettingViewModel gets a new AccountUseCases from
                    // createAccountLoginUseCase(), whose login and logout use cases are the
                    // component's memoized ids 30 and 29.
                    146 -> SettingViewModel(
                        activityComponent.createAccountLoginUseCase(),
                        singletonComponent.settingsStoreProvider.get()
                    )

                    // Builds QrCodeToolsHolder inline with the same arguments qrCodeToolsHolderOf
                    // uses, so it is a separate wrapper from id 1's.
                    147 -> ShareProjectResultViewModel(
                        singletonComponent.appContextModule.context,
                        QrCodeToolsHolder(activityComponent.singletonComponent.qrCodeToolsProvider.get(), 0),
                        singletonComponent.shareRepositoryProvider.get(),
                        activityComponent.savedStateHandle
                    )

                    // The two AiSuperResolution values differ only in their integer argument, and
                    // each makes its own get() on the AI ability provider.
                    148 -> SuperResolutionPicViewModel(
                        AiSuperResolution(activityComponent.singletonComponent.aiAbilityProvider.get(), 1),
                        AiSuperResolution(activityComponent.singletonComponent.aiAbilityProvider.get(), 2)
                    )

                    149 -> SuperResolutionVideoViewModel(
                        singletonComponent.mediaExplorerProvider.get(),
                        SuperResolutionVideoProcessor(activityComponent.singletonComponent.aiAbilityProvider.get()),
                        AiSuperResolution(activityComponent.singletonComponent.aiAbilityProvider.get(), 1),
                        AiSuperResolution(activityComponent.singletonComponent.aiAbilityProvider.get(), 2),
                        singletonComponent.frameRetrieverManagerProvider.get()
                    )

                    150 -> TemplateDetailViewModel(
                        PresetImporter(activityComponent.createCloudRepository(), AppDefaults.ioDispatcher())
                    )

                    // accountUseCases is assigned inside apply, before the instance leaves get(), so
                    // callers always see the property set. UserBindingViewModel follows the same
                    // pattern, and each one asks createAccountLoginUseCase() for its own value.
                    151 -> ThirdAuthLoginViewModel().apply {
                        accountUseCases = activityComponent.createAccountLoginUseCase()
                    }

                    152 -> UserBindingViewModel().apply {
                        accountUseCases = activityComponent.createAccountLoginUseCase()
                    }

                    153 -> VipPurchaseViewModel(
                        activityComponent.savedStateHandle,
                        singletonComponent.purchaseManagerProvider.get(),
                        EditorHelper(false, 27),
                        CurvePointHelper(4)
                    )

                    else -> throw AssertionError(switchId)
                } as T
            }
            else -> throw AssertionError(switchId)
        }
    }
}

/**
 * The view-model component (ViewModelC): built for each view model that Hilt creates, it holds the
 * providers of SwitchingProvider's ids. View models are made anew on each request; the use cases
 * and helpers are kept once per component, so the view model and its collaborators share them.
 */
class ActivityCImpl(
    val singletonComponent: SingletonComponentImpl,
    val retainedComponentImpl: ActivityRetainedComponentImpl,
    val savedStateHandle: SavedStateHandle
) : ViewModelInjector() {

    /**
     * One slot per id from 0 to 153, empty until provider(id) first fills it. An id below 0, or of
     * 154 and above, throws ArrayIndexOutOfBoundsException on this array before any
     * SwitchingProvider is made.
     */
    private val providers = arrayOfNulls<Provider<*>>(154)

    /** The view models by class name, in ActivityComponentImpl's key set. */
    private val viewModelIds = mapOf(
        "ai.cyvevia.video.album.AlbumViewModel" to 0,
        "ai.cyvevia.video.qrscan.viewmodel.AlbumViewModel" to 1,
        "ai.cyvevia.video.editor.BasePlayerViewModel" to 2,
        "ai.cyvevia.video.qrscan.viewmodel.CameraViewModel" to 3,
        "ai.cyvevia.video.home.CloudProjectsViewModel" to 4,
        "ai.cyvevia.video.editor.speed.CurveSpeedViewModel" to 5,
        "ai.cyvevia.video.editor.cutout.CutoutViewModel" to 6,
        "ai.cyvevia.video.editor.EditorViewModel" to 31,
        "ai.cyvevia.video.editor.effect.search.EffectSearchViewModel" to 117,
        "ai.cyvevia.video.editor.rsmb.FixRollingShutterEffectViewModel" to 118,
        "ai.cyvevia.video.initialize.InitializeProjectViewModel" to 125,
        "ai.cyvevia.video.editor.interpolation.InterpolationViewModel" to 126,
        "ai.cyvevia.video.editor.speed.LinearSpeedViewModel" to 127,
        "ai.cyvevia.video.MainViewModel" to 128,
        "ai.cyvevia.video.main.MainViewModel" to 129,
        "ai.cyvevia.video.home.notice.NoticeViewModel" to 130,
        "ai.cyvevia.video.editor.interpolation.PlayViewModel" to 133,
        "ai.cyvevia.video.editor.rsmb.PlayViewModel" to 134,
        "ai.cyvevia.video.playground.PlaygroundViewModel" to 135,
        "ai.cyvevia.video.editor.preset.PresetPanelCreateViewModel" to 136,
        "ai.cyvevia.video.editor.preset.PresetPanelImportViewModel" to 137,
        "ai.cyvevia.video.editor.preset.PresetPanelRemoteViewModel" to 138,
        "ai.cyvevia.video.editor.preset.PresetPanelViewModel" to 139,
        "ai.cyvevia.video.vip.dialog.PurchaseDetainmentViewModel" to 140,
        "ai.cyvevia.video.template.dialog.query.QueryTemplateViewModel" to 141,
        "ai.cyvevia.video.settings.redeem.RedeemViewModel" to 142,
        "ai.cyvevia.video.editor.rsmb.ReelSmartMotionViewModel" to 143,
        "ai.cyvevia.video.album.ResourcePickerViewModel" to 144,
        "ai.cyvevia.video.settings.SettingViewModel" to 146,
        "ai.cyvevia.video.shareresults.ShareProjectResultViewModel" to 147,
        "ai.cyvevia.video.editor.superresolution.SuperResolutionPicViewModel" to 148,
        "ai.cyvevia.video.editor.superresolution.SuperResolutionVideoViewModel" to 149,
        "ai.cyvevia.video.template.dialog.detail.TemplateDetailViewModel" to 150,
        "ai.cyvevia.video.login.ThirdAuthLoginViewModel" to 151,
        "ai.cyvevia.video.login.view.UserBindingViewModel" to 152,
        "ai.cyvevia.video.vip.purchase.VipPurchaseViewModel" to 153,
        "ai.cyvevia.video.login.view.DefaultLoginViewModel" to 27,
        "ai.cyvevia.video.home.HomeViewModel" to 119,
        "ai.cyvevia.video.output.OutputViewModel" to 132,
        "ai.cyvevia.video.album.ResourceReplaceViewModel" to 145
    )

    /**
     * Returns the cached provider for id, or creates it on first request. For id 64, the first
     * call stores DoubleCheck.provider(SwitchingProvider(64)) and every later call returns that
     * same wrapper, so one CurveClipboardManager exists per component. For id 31, the bare
     * SwitchingProvider is stored and each get() builds a new EditorViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> provider(id: Int): Provider<T> {
        // The stored provider's type argument is not kept, so the cast to Provider<T> is
        // unchecked. A caller that uses the wrong T for an id fails only when it uses the object.
        providers[id]?.let { return it as Provider<T> }
        val switching = SwitchingProvider<T>(singletonComponent, this, id)
        // viewModelIds.values is searched linearly on each first request. Ids found there stay
        // unwrapped, so Hilt gets a new view model per request. Every other id is wrapped in
        // DoubleCheck, which runs the SwitchingProvider once and then returns the stored result.
        val created: Provider<T> = if (id in viewModelIds.values) switching else DoubleCheck.provider(switching)
        providers[id] = created
        return created
    }

    /**
     * Builds a new map on each call. Each entry's provider calls provider<ViewModel>(id).get()
     * only when Hilt asks for that view model, so no SwitchingProvider is created for a view model
     * that is never requested. LazyClassKeyMap matches entries by class name, which is why
     * viewModelIds uses fully qualified names.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
        LazyClassKeyMap.of(viewModelIds.mapValues { (_, id) -> javax.inject.Provider { provider<ViewModel>(id).get() } })

    /**
     * No view model here takes assisted arguments, so the assisted map is empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    // The activity component's factories for unscoped bindings: each call builds a new object from
    // the singleton component's and this component's providers, as Dagger's generated code does.
    private val editingRepository get() = singletonComponent.projectEditingRepositoryProvider.get()

    /**
     * DoubleCheck.lazy over provider(id). Nothing is built until the lazy's first get(), and for a
     * memoized id the value is then the component's single instance.
     */
    private fun lazyOf(id: Int): dagger.Lazy<Any> = DoubleCheck.lazy(provider<Any>(id))

    /** The account operations of the login, binding and settings view models. */
    fun createAccountLoginUseCase(): AccountUseCases =
        AccountUseCases(
            provider<LoginUseCase>(30).get(),
            MobileLoginUseCase(EditorHelper(27), loginPresetsProvider.get()),
            VerifyCodeUseCase(),
            PresetHelper2(16),
            provider<LogoutUseCase>(29).get(),
            MultiTypeHandler(16, null, null)
        )

    /** The album's picker: media explorer, media preparation and the media-mapping snapshots. */
    fun createResourcePickerHelper(): ResourcePickerHelper =
        ResourcePickerHelper(
            singletonComponent.mediaExplorerProvider.get() as MediaExplorer,
            singletonComponent.mediaPreparationProvider.get() as MediaPreparation,
            singletonComponent.projectMediaMappingSnapshotRepositoryProvider.get() as ProjectMediaMappingSnapshotRepository
        )

    /** The preset and template source (import and query by code), a new repository per call. */
    fun createCloudRepository(): CloudRepositoryImpl = SingletonComponentImpl.providesPresetSource(singletonComponent)

    /**
     * createEditorMainHelper and createClipboardHelper return a new L over the editing repository
     * on every call. UpdateLayerPositionUseCase, UpdateLayerScaleUseCase and
     * UpdateLayerAnchorUseCase (ids 55, 57 and 58) therefore each hold their own.
     */
    fun createEditorMainHelper(): L = L(editingRepository)

    fun createClipboardHelper(): L = L(editingRepository)

    /**
     * Both holder factories wrap the memoized PlayerSession (id 11), so every CameraHolder they
     * produce refers to the same session object within the component.
     */
    fun createCurveDependencyHolder(): CameraHolder = CameraHolder(playerSessionProvider.get())

    fun createTextDependencyHolder(): CameraHolder = CameraHolder(playerSessionProvider.get())

    /**
     * A new resolver per call over whatever the singleton curve repository provider returns.
     * createKeyFrameCoordinator, TrackOperations and EvnoLiaDeleteKeyFrameUseCase each take one.
     */
    fun createCurveResolver(): KeyFrameCurveResolver = KeyFrameCurveResolver(singletonComponent.curveRepositoryProvider.get())

    /** The key-frame insert's collaborators (InsertCurveKeyFrameCoroutine): repository, curves, neighbour finder, key-frame updater. */
    fun createKeyFrameCoordinator(): EditorCoordinator =
        EditorCoordinator(editingRepository, singletonComponent.curveRepositoryProvider.get(), createCurveResolver(), app.video.util.VideoHelper(6))

    /**
     * The two EditingActions factories differ only in the integer argument: 0 here and 1 in
     * createLayerEditingActions. Both share the component's VipRecordManager, and each call builds
     * a new object.
     */
    fun createEditingActions(): EditingActions = EditingActions(editingRepository, vipRecordManagerProvider.get(), 0)

    fun createLayerEditingActions(): EditingActions = EditingActions(editingRepository, vipRecordManagerProvider.get(), 1)

    /**
     * Both the TaggedHandler and its single-argument TrackEditor are new per call.
     */
    fun createTaggedHandler(): TaggedHandler = TaggedHandler(TrackEditor(editingRepository), 0)

    fun createClipboardOwner(): TrackEditor = TrackEditor(editingRepository, vipRecordManagerProvider.get())

    /**
     * Each call builds a new MediaContentMapper, a new ImportLoading and a new CameraHolder over
     * the component's AudioIdRegistry (id 15).
     */
    fun createLayerResourceLoader(): MediaContentMapper =
        MediaContentMapper(singletonComponent.mediaExplorerProvider.get(), CameraHolder(speedAudioHelperProviderOf(this).get()), ImportLoading())

    /**
     * Returns composition.sync.MediaImporter, written fully qualified because the unqualified
     * MediaImporter is the imported L0 class of id 99.
     */
    fun createTimeEditor(): composition.sync.MediaImporter =
        composition.sync.MediaImporter(singletonComponent.mediaExplorerProvider.get(), singletonComponent.mediaPreparationProvider.get())

    /**
     * Calls createLayerResourceLoader, createTaggedHandler and createLayerEditingActions, so each
     * result carries three new collaborators. Ids 66 and 145 and several factories call it, and
     * each receives a distinct coordinator.
     */
    fun createLayerCopyUseCase(): EditorCoordinator =
        EditorCoordinator(createLayerResourceLoader(), createTaggedHandler(), createLayerEditingActions(), editingRepository)

    /** The content layers' edits (text, emoji and the content converters of ids 9 and 71). */
    fun createContentLayerEditUseCase(): LayerEditUseCase = LayerEditUseCase(editingRepository, vipRecordManagerProvider.get())

    /** The transform curves' clipboard edits (ids 61 and 63). */
    fun createClipboardLayerEditUseCase(): LayerEditUseCase = LayerEditUseCase(editingRepository, vipRecordManagerProvider.get())

    /** The effect clipboard's panel helper (ids 66 and 68), over the editing repository as createClipboardHelper is. */
    fun createPanelHelper(): PanelHelper = PanelHelper(editingRepository, 0)

    /** The blend-mode list and the curves of the selected mode (id 73). */
    fun createBlendModeHelper(): CurveSelectionResolver =
        CurveSelectionResolver(
            BlendModeListLoader(singletonComponent.blendModeRepositoryProvider.get()),
            loader.BlendItemLoader(singletonComponent.blendModeRepositoryProvider.get())
        )

    /** The blend opacity's collaborators (id 74): an empty bundle and the layer edits. */
    fun createResourceBundle(): ResourceBundle = ResourceBundle()

    fun createBlendLayerEditUseCase(): LayerEditUseCase = LayerEditUseCase(editingRepository, vipRecordManagerProvider.get())

    /** The blend curves' paste helper (id 77), over the editing repository as createClipboardHelper is. */
    fun createBlendClipboardHelper(): L = L(editingRepository)

    /** Asks for the AI ability before the AI-backed handlers of id 145 are built. */
    fun prepareAiAbility(): Any? = singletonComponent.aiAbilityProvider.get()

    /** The editor's use-case set (TrackClipIndexFinder and the lazily built editing use cases). */
    fun editorStateProvider(): Provider<EditorState> = Provider {
        // editorStateProvider returns a new Provider on each call. Each get() on it builds a new
        // EditorState, fetching id 36 immediately and wrapping the other ten use cases in lazies.
        // EditorViewModel wraps it in DoubleCheck.lazy, so one view model sees one EditorState.
        EditorState(
            provider<TrackClipIndexFinder>(36).get(),
            DoubleCheck.lazy(setLayerOpacityUseCaseProvider),
            DoubleCheck.lazy(provider<SetLayerPositionUseCase>(20)),
            DoubleCheck.lazy(provider<LayerSpeedApplier>(38)),
            DoubleCheck.lazy(provider<ResolveClipUseCase>(40)),
            DoubleCheck.lazy(provider<LayerMediaConverter>(39)),
            DoubleCheck.lazy(provider<ImportVideoUseCase>(46)),
            DoubleCheck.lazy(mediaPackagerProvider),
            DoubleCheck.lazy(updateProjectCoverUseCaseProvider),
            DoubleCheck.lazy(provider<TrackOperations>(9)),
            DoubleCheck.lazy(provider<TrackClipHelper>(37))
        )
    }

    /**
     * Each property runs provider(n) on every read. After the first read of an id the cached
     * provider comes back, so repeated reads yield the same wrapper.
     */
    val cloudCallbackProvider: Provider<CloudCallback> get() = provider(123)
    val cloudProjectManageHelperProvider: Provider<CloudProjectManageHelper> get() = provider(124)
    val cloudProjectShareUseCaseProvider: Provider<CloudProjectShareUseCase> get() = provider(122)
    internal val cloudUploadUseCaseProvider: Provider<CloudUploadUseCase> get() = provider(121)
    val curveClipboardManagerProvider: Provider<CurveClipboardManager> get() = provider(64)
    val deleteEvnoLiaKeyFramesUseCaseProvider: Provider<EvnoLiaDeleteKeyFrameUseCase> get() = provider(85)
    val editorViewStateProvider: Provider<EditorViewState> get() = provider(23)
    val effectCopyUseCaseProvider: Provider<EffectCopyUseCase> get() = provider(67)
    internal val effectPasteUseCaseProvider: Provider<EffectPasteUseCase> get() = provider(68)
    val evnoLiaDurationProvider: Provider<EvnoLiaDuration> get() = provider(14)
    val evnoLiaKeyFrameUseCasesProvider: Provider<AddRemapKeyFramesUseCase> get() = provider(84)
    val fetchLayerAuxiliaryInfoUseCaseProvider: Provider<FetchLayerAuxiliaryInfoUseCase> get() = provider(44)
    val fontListLoaderProvider: Provider<FontListProvider> get() = provider(26)
    val layerInfoProcessorProvider: Provider<LayerInfoProcessor> get() = provider(25)
    val layerPropertyCacheProvider: Provider<LinearSpeedLayerRangeEvaluator> get() = provider(109)
    internal val layerPropertyPlaybackProvider: Provider<EntityEnableUpdater> get() = provider(110)
    val layerPropertyPresetApplierProvider: Provider<SpeedLayerDependencies> get() = provider(113)
    val layerPropertyReaderProvider: Provider<EditingProjectProvider> get() = provider(111)
    val layerPropertyResetterProvider: Provider<PresetEditingHolder> get() = provider(114)
    val layerPropertyRestorerProvider: Provider<SpeedRangeDependencies> get() = provider(115)
    internal val layerPropertySeekerProvider: Provider<EntityTimeUpdater> get() = provider(116)
    val layerPropertyWriterProvider: Provider<EditingProjectHolder> get() = provider(112)
    val layoutSolverProvider: Provider<LayoutSolver> get() = provider(62)
    val loginPresetsProvider: Provider<LoginPresets> get() = provider(28)
    val mediaImporterProvider: Provider<MediaImporter> get() = provider(99)
    val mediaPackagerProvider: Provider<MediaPackager> get() = provider(47)
    val mediaTagCacheProvider: Provider<MediaTagCache> get() = provider(24)
    val pendingMediaLoaderProvider: Provider<PendingMediaLoader> get() = provider(91)
    internal val playerSessionProvider: Provider<PlayerSession> get() = provider(11)
    val remapKeyFrameInserterProvider: Provider<RemapKeyFrameInserter> get() = provider(89)
    val remoteDatasourceHolderProvider: Provider<RemoteDatasourceHolder> get() = provider(131)
    val removeLayerUseCaseProvider: Provider<RemoveLayerUseCase> get() = provider(10)
    val repositoryBundleProvider: Provider<RepositoryBundle> get() = provider(105)
    val setLayerOpacityUseCaseProvider: Provider<SetLayerOpacityUseCase> get() = provider(19)
    val speedAudioUseCaseProvider: Provider<SpeedAudioUseCase> get() = provider(33)
    val updateCurvePointUseCaseProvider: Provider<UpdateEvnoLiaKeyFrameCurvePointUseCase> get() = provider(94)
    val updateProjectCoverUseCaseProvider: Provider<CoverGenerationContext> get() = provider(41)
    val uploadUseCasesLazyProvider: Provider<UploadUseCasesLazy> get() = provider(120)
    val vipRecordManagerProvider: Provider<VipRecordManager> get() = provider(7)

    /**
     * Static helpers that take the component as an argument. The factories ending in Of build a
     * new object per call, while those ending in ProviderOf return the component's cached provider
     * for an id.
     */
    companion object {
        // Factories of unscoped bindings: a new object per call.
        @JvmStatic fun qrCodeToolsHolderOf(component: ActivityCImpl): QrCodeToolsHolder =
            QrCodeToolsHolder(component.singletonComponent.qrCodeToolsProvider.get() as QrCodeTools, 0)
        @JvmStatic fun qrCodeToolsHolderRefOf(component: ActivityCImpl): QrCodeToolsRef =
            QrCodeToolsRef(component.singletonComponent.qrCodeToolsProvider.get() as QrCodeTools, 0)
        @JvmStatic fun cameraQrCodeToolsHolderRefOf(component: ActivityCImpl): QrCodeToolsRef =
            QrCodeToolsRef(component.singletonComponent.qrCodeToolsProvider.get() as QrCodeTools, 0)
        @JvmStatic fun albumResourcePickerHelperOf(component: ActivityCImpl): ResourcePickerHelper = component.createResourcePickerHelper()
        /**
         * The album's media-information reader: the role of CloudRepositoryImpl that reads
         * context (first), the album's caches (second) and the ffprobe report's adapter (fourth).
         */
        @JvmStatic fun albumCloudRepositoryOf(component: ActivityCImpl): CloudRepositoryImpl =
            CloudRepositoryImpl().apply {
                // first, second and fourth are assigned here; third is not. The album's
                // media-information role needs only these three.
                first = component.singletonComponent.appContextModule.context
                second = albumResourceLoaderOf(component)
                // Kotlin's lazy builds the Moshi adapter on first access, synchronized by default,
                // and later accesses return the same adapter. Each CloudRepositoryImpl from this
                // factory gets its own Moshi.
                fourth = lazy { Moshi.Builder().build().adapter(us.cyvevia.video.preparation.model.MediaInformation::class.java) }
            }
        /** The album's caches, which AlbumActivity clears when it is destroyed. */
        @JvmStatic fun albumResourceLoaderOf(component: ActivityCImpl): a_2 =
            a_2(component.singletonComponent.fileCacheProvider.get(), component.singletonComponent.mediaCacheProvider.get())
        /** The login view model gets the account operations after construction, as a member. */
        @JvmStatic fun injectDefaultLoginViewModel(component: ActivityCImpl, model: DefaultLoginViewModel) {
            model.accountUseCases = component.createAccountLoginUseCase()
        }
        @JvmStatic fun editorStateProviderOf(component: ActivityCImpl): Provider<EditorState> = component.editorStateProvider()
        // Takes the component's AudioIdRegistry (id 15) and SpeedAudioUseCase (id 33), with null
        // as the middle argument.
        @JvmStatic fun audioContentConverterOf(component: ActivityCImpl): MultiTypeHandler =
            MultiTypeHandler(speedAudioHelperProviderOf(component).get(), null, component.speedAudioUseCaseProvider.get())
        /**
         * The layer copiers of BindLayerUseCase and LayerDuplicator (and the track panel's use
         * cases): any layer, and a camera layer under a new name; copied pre-renders go to folders
         * of the media tag cache.
         */
        @JvmStatic fun layerContentConverterOf(component: ActivityCImpl): MultiTypeHandler {
            // One ActivityCallback store is shared by both creators built in this call. Both also
            // use the media explorer, project repository and VipRecordManager fetched once here.
            // Each call of this factory builds a new set.
            val store = callback.ActivityCallback(component.mediaTagCacheProvider.get(), 0)
            val explorer = component.singletonComponent.mediaExplorerProvider.get()
            val projects = component.singletonComponent.projectManageRepositoryProvider.get()
            val vip = component.vipRecordManagerProvider.get()
            return MultiTypeHandler(
                ai.cyvevia.video.editor.trackpanel.panel.usecase.CreateCompositionUseCase(store, explorer, projects, vip, EditorHelper(0)),
                ai.cyvevia.video.editor.trackpanel.panel.usecase.CameraLayerCreator(
                    LayerNameProvider(component.singletonComponent.appContextModule.context, projects, 0),
                    store, explorer, vip, EditorHelper(0)
                )
            )
        }
        // Pairs the memoized EvnoLiaDuration (id 14) with the media explorer, in a new
        // ClipDurationCalculator per call.
        @JvmStatic fun trackClipUseCasesOf(component: ActivityCImpl): ClipDurationCalculator =
            ClipDurationCalculator(component.evnoLiaDurationProvider.get(), component.singletonComponent.mediaExplorerProvider.get())
        @JvmStatic fun editingActionsOf(component: ActivityCImpl): EditingActions = component.createEditingActions()
        // The four TrackEditor factories build the same single-argument TrackEditor and return a
        // new one per call, so TrackOperations gets four separate objects from them.
        @JvmStatic fun trackEditorOf(component: ActivityCImpl): TrackEditor = TrackEditor(component.editingRepository)
        @JvmStatic fun layerTrackEditorOf(component: ActivityCImpl): TrackEditor = TrackEditor(component.editingRepository)
        @JvmStatic fun clipTrackEditorOf(component: ActivityCImpl): TrackEditor = TrackEditor(component.editingRepository)
        @JvmStatic fun materialTrackEditorOf(component: ActivityCImpl): TrackEditor = TrackEditor(component.editingRepository)
        // layerEditUseCaseOf and the clip, speed, composition, material and panelHelperOf
        // factories pass the same arguments. Each call returns a new LayerEditUseCase, so no two
        // users share one.
        @JvmStatic fun layerEditUseCaseOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, 15)
        @JvmStatic fun presetLayerEditUseCaseOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, PresetHelper2(2), component.vipRecordManagerProvider.get())
        @JvmStatic fun clipLayerEditUseCaseOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, 15)
        @JvmStatic fun speedLayerEditUseCaseOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, 15)
        @JvmStatic fun compositionLayerEditUseCaseOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, 15)
        @JvmStatic fun materialLayerEditUseCaseOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, 15)
        /** The editor view state's composition edits (CompositionUseCases.editing). */
        @JvmStatic fun panelHelperOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, 15)
        /** The material-layer operations, each built on first use from this component's providers. */
        @JvmStatic fun layerControllerOf(component: ActivityCImpl): TrackLayerController =
            TrackLayerController(
                component.lazyOf(98), component.lazyOf(99), component.lazyOf(100), component.lazyOf(101),
                component.lazyOf(102), component.lazyOf(103), component.lazyOf(104), component.lazyOf(105)
            )
        @JvmStatic fun projectLayerHelperOf(component: ActivityCImpl): CompositionCreator =
            CompositionCreator(component.singletonComponent.projectManageRepositoryProvider.get())
        // trackOperationsHelperOf and sharedEditingHelperOf each build a new L per call. Each user
        // of sharedEditingHelperOf (ids 13, 16, 82, 84, 85, 87 and 88) therefore holds its own.
        @JvmStatic fun trackOperationsHelperOf(component: ActivityCImpl): L = L(component.editingRepository)
        @JvmStatic fun sharedEditingHelperOf(component: ActivityCImpl): L = L(component.editingRepository)
        // A new PresetHelper(6) per call, for LayerShifter, BindLayerUseCase and
        // SpeedLayerDependencies (ids 16, 50 and 113).
        @JvmStatic fun layerPresetResolverOf(component: ActivityCImpl): PresetHelper = PresetHelper(6)
        /** MoveClipUseCase's preset helpers (id 13), the ones LayerMoveUseCase (id 49) gets too. */
        @JvmStatic fun layerPresetHelperOf(component: ActivityCImpl): PresetHelper = PresetHelper(5)
        @JvmStatic fun layerPresetHelper2Of(component: ActivityCImpl): PresetHelper2 = PresetHelper2(4)
        /** The layer splitter that LayerShifter (id 16) and BindLayerUseCase (id 50) use. */
        @JvmStatic internal fun layerShiftHelper(): LayerSplitter = LayerSplitter()
        /** The collaborators of the editor view state (id 23), in its constructor's order. */
        @JvmStatic fun editorViewStateHelperOf(component: ActivityCImpl): L = L(component.editingRepository)
        @JvmStatic fun curvePointHelperOf(component: ActivityCImpl): CurvePointHelper = CurvePointHelper(2)
        @JvmStatic fun editorLayerHelperOf(component: ActivityCImpl): L = L(component.editingRepository)
        @JvmStatic fun editorLayerEditUseCaseOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, component.vipRecordManagerProvider.get())
        @JvmStatic fun editorEditingActionsOf(component: ActivityCImpl): EditingActions = component.createEditingActions()
        // A new DispatcherTask on the IO dispatcher per call. CloudProjectShareUseCase (id 122)
        // builds the same pair inline.
        @JvmStatic fun dispatcherTaskOf(component: ActivityCImpl): DispatcherTask = DispatcherTask(AppDefaults.ioDispatcher(), 26)
        // Wraps the memoized MediaTagCache (id 24), so the editor view state and the other cache
        // users share one cache.
        @JvmStatic fun editorDependencyHolderOf(component: ActivityCImpl): DependencyHolder =
            DependencyHolder(component.mediaTagCacheProvider.get())
        /** The layer info processor's collaborators (id 25). */
        @JvmStatic fun layerInfoSourceOf(component: ActivityCImpl): L = L(component.editingRepository)
        @JvmStatic fun fontLayerHelperOf(component: ActivityCImpl): TaggedHandler =
            TaggedHandler(component.singletonComponent.fontRepositoryProvider.get())
        @JvmStatic fun layerInfoMergerOf(component: ActivityCImpl): L = L(component.editingRepository)
        @JvmStatic fun layerInfoWriterOf(component: ActivityCImpl): LayerEditUseCase =
            LayerEditUseCase(component.editingRepository, component.vipRecordManagerProvider.get())
        /**
         * The track panel's use cases (EditorViewModel.trackPanelUseCases): the panel's use cases of
         * ids 10..22 and 49..53, each built on first use.
         */
        @JvmStatic fun trackPanelUseCaseOf(component: ActivityCImpl): TrackPanelUseCases =
            TrackPanelUseCases(
                component.lazyOf(18), component.lazyOf(17), component.lazyOf(49), component.lazyOf(12),
                layerContentConverterOf(component), MultiTypeHandler(GetVideoLayerMaxLengthIfExtendLeft, GetVideoLayerMaxLengthIfExtendRight),
                component.lazyOf(13), component.lazyOf(16),
                component.createLayerCopyUseCase(), component.createEditingActions(),
                component.lazyOf(10), component.lazyOf(21), component.lazyOf(51), component.lazyOf(50),
                component.lazyOf(22), component.lazyOf(53), component.lazyOf(36),
                null, null,
                MediaResourceLoader(component.singletonComponent.mediaExplorerProvider.get(), MediaFrameCalculator),
                component.createLayerCopyUseCase()
            )
        /** The layer transform's use cases (EditorViewModel.layerTransformUseCases): ids 55..65 and their actions. */
        @JvmStatic fun layerTransformUseCasesOf(component: ActivityCImpl): LayerTransformUseCases {
            // The repository is fetched once into this local and reused, so every collaborator
            // built in this call holds the same repository object. The lazies over ids 43, 55, 57
            // to 61, 63 and 65 resolve to the component's memoized instances.
            val repository = component.editingRepository
            return LayerTransformUseCases(
                DoubleCheck.lazy(component.provider(55)),
                DoubleCheck.lazy(component.provider(55)),
                DoubleCheck.lazy(component.provider(57)),
                TrackEditor(repository),
                UpdateLayerSkewRotationUseCase(L(repository), repository),
                LayerEditUseCase(repository, component.vipRecordManagerProvider.get()),
                UpdateLayerSkewRotationUseCase(L(repository), repository),
                LayerEditUseCase(repository, component.vipRecordManagerProvider.get()),
                DoubleCheck.lazy(component.provider(58)),
                DoubleCheck.lazy(component.provider(59)),
                TrackEditor(repository),
                DetainmentRepositoryImpl(
                    repository, LayerEditUseCase(repository, component.vipRecordManagerProvider.get()),
                    component.createCurveDependencyHolder(), TrackEditor(repository),
                    component.singletonComponent.curveRepositoryProvider.get()
                ),
                // The key-frame move (updateTransformKeyFrames: key-frame updater, key-frame reader,
                // repository, curves) and delete (deleteTransformKeyFrame: reader, neighbour
                // finder, repository, updater) coordinators, each with the parts its method reads.
                EditorCoordinator(
                    TrackEditor(repository), LayerEditUseCase(repository, component.vipRecordManagerProvider.get()),
                    repository, component.singletonComponent.curveRepositoryProvider.get()
                ),
                EditorCoordinator(
                    LayerEditUseCase(repository, component.vipRecordManagerProvider.get()), component.createCurveResolver(),
                    repository, TrackEditor(repository)
                ),
                CurveTransformDependencies(L(repository), component.singletonComponent.curveRepositoryProvider.get()),
                DoubleCheck.lazy(component.provider(60)),
                L(repository),
                LayerEditUseCase(repository, component.vipRecordManagerProvider.get()),
                DoubleCheck.lazy(component.provider(43)),
                DoubleCheck.lazy(component.provider(61)),
                DoubleCheck.lazy(component.provider(63)),
                DoubleCheck.lazy(component.provider(65))
            )
        }
        // Returns app.effect.curve.RepositoryHolder over the effect repository. FontListProvider
        // (id 26) is the one id that takes it.
        @JvmStatic internal fun effectTypeResolverOf(component: ActivityCImpl): RepositoryHolder =
            RepositoryHolder(component.singletonComponent.effectRepositoryProvider.get())
        // layerEditUseCaseOf is called twice and TrackEditor is built twice, so the sharer's
        // paired arguments are distinct objects. LayerInfoProcessor (id 25) and
        // ApplyPresetPresenter (id 107) each get a new sharer.
        @JvmStatic fun timeHelperOf(component: ActivityCImpl): EditingLayerSharer =
            EditingLayerSharer(
                component.editingRepository,
                layerEditUseCaseOf(component), TrackEditor(component.editingRepository),
                layerEditUseCaseOf(component), TrackEditor(component.editingRepository),
                KeyframeResolver(component.editingRepository)
            )
        // The detainment-info store is cast to a Preferences DataStore without checking its type
        // argument, hence the suppression. Each call builds a new Moshi and a new repository, used
        // by MainViewModel (id 128) and PurchaseDetainmentViewModel (id 140).
        @JvmStatic fun resourceBundleOf(component: ActivityCImpl): DetainmentRepositoryImpl = DetainmentRepositoryImpl(
            component.singletonComponent.networkDatasourceProvider.get(),
            @Suppress("UNCHECKED_CAST")
            ai.cyvevia.datastore.PurchaseDetainmentDataSource(component.singletonComponent.detainmentInfoStoreProvider.get() as androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>),
            Moshi.Builder().build(),
            dispatchers.DispatcherModule.provideIoDispatcher()
        )
        @JvmStatic fun layerCopyUseCaseOf(component: ActivityCImpl): EditorCoordinator = component.createLayerCopyUseCase()
        // These five factories construct with no arguments and return a new object per call.
        @JvmStatic fun pointerHelperOf(component: ActivityCImpl): PointerHelper = PointerHelper()
        @JvmStatic fun timeEditorOf(component: ActivityCImpl): TimeEditor = TimeEditor()
        @JvmStatic fun editorLayerControllerOf(component: ActivityCImpl): EditorLayerController = EditorLayerController()
        @JvmStatic fun layerFactoryHelperOf(component: ActivityCImpl): LayerFactoryHelper = LayerFactoryHelper()
        @JvmStatic fun sessionStateProviderOf(component: ActivityCImpl): SessionState = SessionState()
        @JvmStatic fun evnoLiaLaziesOf(component: ActivityCImpl): EvnoLiaLazies =
            EvnoLiaLazies(DoubleCheck.lazy(component.provider<ChangeEvnoLiaKeyFrameValueUseCase>(88)))
        // Same argument list as the RulerHelper inside EffectUseCases (id 66), but a separate
        // object, built for EditorViewModel.
        @JvmStatic fun rulerHelperOf(component: ActivityCImpl): RulerHelper =
            RulerHelper(
                component.editingRepository,
                component.singletonComponent.projectManageRepositoryProvider.get(),
                component.createLayerEditingActions(),
                component.createTaggedHandler(),
                EffectLookup(component.singletonComponent.effectRepositoryProvider.get()),
                component.createEditingActions()
            )
        @JvmStatic fun trackRendererOf(component: ActivityCImpl): TrackRenderer {
            // This one EffectLookup is passed both directly and into EffectCurveCopier, so the
            // renderer and its copier share it. createEditingActions() runs three times, giving
            // three separate EditingActions.
            val effectImporter = EffectLookup(component.singletonComponent.effectRepositoryProvider.get())
            return TrackRenderer(
                component.createEditingActions(),
                component.createLayerEditingActions(),
                TrackEditor(component.editingRepository),
                layerEditUseCaseOf(component),
                layerEditUseCaseOf(component),
                effectImporter,
                EffectCurveCopier(effectImporter, component.createEditingActions(), component.createEditingActions(), component.editingRepository),
                component.createKeyFrameCoordinator()
            )
        }
        /** The editor's composition use cases, in UseCaseProvider's order (ids 36..48 and the builtin resources). */
        @JvmStatic fun useCaseProviderOf(component: ActivityCImpl): UseCaseProvider =
            UseCaseProvider(
                component.lazyOf(36), component.lazyOf(37), component.lazyOf(38), component.lazyOf(39),
                component.lazyOf(40), component.lazyOf(19), component.lazyOf(20), component.lazyOf(41),
                component.lazyOf(42), component.lazyOf(43), component.lazyOf(45), component.lazyOf(46),
                component.lazyOf(47), DoubleCheck.lazy(component.singletonComponent.builtinResourceRepositoryProvider),
                component.lazyOf(48), component.lazyOf(87), component.lazyOf(80),
                DoubleCheck.lazy(component.provider(82)), DoubleCheck.lazy(component.provider(84)),
                DoubleCheck.lazy(component.provider(85)), DoubleCheck.lazy(component.provider(94)),
                DoubleCheck.lazy(component.provider(90)),
                DoubleCheck.lazy(component.provider(86)),
                DoubleCheck.lazy(component.provider(89))
            )
        // The ProviderOf accessors each return component.provider(n), the cached wrapper. Callers
        // that wrap them in DoubleCheck.lazy still reach the single memoized instance.
        @JvmStatic fun audioMixUseCaseProviderOf(component: ActivityCImpl): Provider<AudioMixUseCase> = component.provider(32)
        @JvmStatic fun audioPointsManagerProviderOf(component: ActivityCImpl): Provider<AudioPointsManager> = component.provider(54)
        @JvmStatic fun bindLayerUseCaseProviderOf(component: ActivityCImpl): Provider<BindLayerUseCase> = component.provider(50)
        @JvmStatic fun blendModeUseCasesProviderOf(component: ActivityCImpl): Provider<BlendModeUseCases> = component.provider(73)
        // Returns the provider for id 21, LayerSetUpdater, which TrackOperations receives through
        // this accessor.
        @JvmStatic fun clipCreatorProviderOf(component: ActivityCImpl): Provider<LayerSetUpdater> = component.provider(21)
        /**
         * The track use cases' handler (TrackUseCases.multiTypeHandler), which the drag-move records'
         * undo and redo call (updateLayerTiming): the editing repository and the track editor that
         * moves a clip onto another track.
         */
        @JvmStatic fun contentConverterOf(component: ActivityCImpl): MultiTypeHandler =
            MultiTypeHandler(component.editingRepository, trackEditorOf(component))
        @JvmStatic fun editorFlagsProviderOf(component: ActivityCImpl): Provider<EditorFlags> = component.provider(48)
        @JvmStatic fun effectPanelUseCaseProviderOf(component: ActivityCImpl): Provider<EffectPanelUseCase> = component.provider(45)
        @JvmStatic fun effectUseCasesProviderOf(component: ActivityCImpl): Provider<EffectUseCases> = component.provider(66)
        @JvmStatic fun fontListLoaderProviderOf(component: ActivityCImpl): Provider<FontListProvider> = component.provider(26)
        @JvmStatic fun historyManagerProviderOf(component: ActivityCImpl): Provider<HistoryManager> = component.provider(8)
        @JvmStatic fun layerMediaUpdaterProviderOf(component: ActivityCImpl): Provider<ImportVideoUseCase> = component.provider(46)
        @JvmStatic fun layerMoveUseCaseProviderOf(component: ActivityCImpl): Provider<LayerMoveUseCase> = component.provider(49)
        @JvmStatic fun layerPresetApplierProviderOf(component: ActivityCImpl): Provider<MoveClipUseCase> = component.provider(13)
        @JvmStatic fun layerReplaceUseCaseProviderOf(component: ActivityCImpl): Provider<LayerDuplicator> = component.provider(51)
        @JvmStatic internal fun layerShifterProviderOf(component: ActivityCImpl): Provider<LayerShifter> = component.provider(16)
        @JvmStatic fun mediaTagCacheProviderOf(component: ActivityCImpl): Provider<MediaTagCache> = component.provider(24)
        @JvmStatic fun projectPresetUpdaterProviderOf(component: ActivityCImpl): Provider<ProjectPresetUpdater> = component.provider(12)
        @JvmStatic fun projectRepositoryHolderProviderOf(component: ActivityCImpl): Provider<ProjectRepositoryHolder> = component.provider(52)
        @JvmStatic fun removeLayerUseCaseProviderOf(component: ActivityCImpl): Provider<RemoveLayerUseCase> = component.provider(10)
        @JvmStatic fun setLayerPositionUseCaseProviderOf(component: ActivityCImpl): Provider<SetLayerPositionUseCase> = component.provider(20)
        @JvmStatic fun shapeUseCasesProviderOf(component: ActivityCImpl): Provider<ShapeUseCases> = component.provider(70)
        // Id 15, the AudioIdRegistry taken by createLayerResourceLoader, audioContentConverterOf
        // and id 35.
        @JvmStatic fun speedAudioHelperProviderOf(component: ActivityCImpl): Provider<AudioIdRegistry> = component.provider(15)
        @JvmStatic fun speedAudioUseCaseProviderOf(component: ActivityCImpl): Provider<SpeedAudioUseCase> = component.provider(33)
        @JvmStatic fun swapLayerOrderUseCaseProviderOf(component: ActivityCImpl): Provider<SwapLayerOrderUseCase> = component.provider(18)
        @JvmStatic fun textUseCasesProviderOf(component: ActivityCImpl): Provider<TextUseCases> = component.provider(71)
        @JvmStatic fun trackLayoutUseCaseProviderOf(component: ActivityCImpl): Provider<CurveApplyValidator> = component.provider(61)
        @JvmStatic fun trackOperationsProviderOf(component: ActivityCImpl): Provider<TrackOperations> = component.provider(9)
        @JvmStatic fun unbindLayerUseCaseProviderOf(component: ActivityCImpl): Provider<UnbindLayerUseCase> = component.provider(22)
        @JvmStatic fun updateSubLayerBindUseCaseProviderOf(component: ActivityCImpl): Provider<UpdateSubLayerBindUseCase> = component.provider(17)
        /** The editor's preset steps (EditorViewModel.presetUseCases): creation on the IO dispatcher, share card, edit of a preset's meta. */
        @JvmStatic fun presetUseCasesOf(component: ActivityCImpl): PresetUseCases {
            val singleton = component.singletonComponent
            // Fetched once and passed to PresetPackageCreator twice and to PresetSaveHolder, so
            // those three arguments are one object. Everything else here is new per call.
            val presets = singleton.presetRepositoryProvider.get()
            val shareBuilder = Y0.ShareProjectInfoBuilder(EditorHelper(7))
            // Moshi consults added adapters in the order they were added. Among the four
            // NumberJsonAdapter instances, the earliest one that handles a type wins.
            return PresetUseCases(
                Y0.PresetPackageCreator(
                    singleton.resourceFolderProviderProvider.get(),
                    // The preset's JSON is written with the cloud models' adapters that PresetLoader reads it with.
                    app.vip.subscribe.PresetJsonExporter(singleton.effectRepositoryProvider.get(), Moshi.Builder()
                        .add(cyvevia.json.NumberJsonAdapter(19)).add(cyvevia.json.NumberJsonAdapter(18))
                        .add(cyvevia.json.NumberJsonAdapter(20)).add(cyvevia.json.NumberJsonAdapter(17)).build()),
                    app.video.util.VideoHelper(6),
                    presets,
                    presets,
                    AppDefaults.ioDispatcher()
                ),
                shareBuilder,
                Y0.PresetSaveHolder(presets, Y0.PresetModifyResultHandler())
            )
        }
        /** The editor view model's member injection (id 31): its preset steps. */
        @JvmStatic fun injectEditorViewModel(component: ActivityCImpl, model: EditorViewModel) {
            // Sets four members after construction. presetUseCases is new per view model, and
            // audioMixController is the memoized AudioMixer (id 34). The two lazies resolve on
            // first use to the memoized LoginUseCase (id 30) and LogoutUseCase (id 29).
            model.presetUseCases = presetUseCasesOf(component)
            model.audioMixController = component.provider<AudioMixer>(34).get()
            model.thirdAuthLazy = component.lazyOf(30)
            model.userLogoutUseCaseLazy = DoubleCheck.lazy(component.provider<ai.cyvevia.video.login.usecase.LogoutUseCase>(29))
        }
    }
}
