/*
 * Builds one dependency of the singleton component on each call, choosing which by the id fixed at
 * construction. Each case fetches what it needs from componentImpl's provider fields and casts
 * each result to the type the constructor takes, so a provider returning another type fails at
 * that cast with ClassCastException. get() keeps no state of its own: most cases call a
 * constructor anew, DAO and DataStore cases read from an existing holder, and cases 19 and 20
 * return a named object. Other code only reuses a result if it holds on to it.
 */
package ai.cyvevia.video

import ai.cyvevia.video.datasource.memory.MemoryProjectDatasource
import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendLeft
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendRight
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher

import androidx.datastore.core.DataStore
import androidx.room.Room

import app.assets.AppAssetManager
import app.blendmode.BlendModeRepositoryImpl
import builtin.BuiltInBlendModeDatasourceImpl
import builtin.BuiltInFontDatasourceImpl
import builtin.BuiltInMediaDatasourceImpl
import builtin.BuiltInParticleDatasourceImpl
import builtin.BuiltInShapeDatasourceImpl
import cache.FileCache
import cache.MediaCache
import callback.ProjectCallback
import solnotia.CartoonSrProcessor
import app.project.local.LocalCompactProjectDatasourceImpl
import contextholder.ContextHolder
import app.content.util.ProjectContentUtils
import datastores.DataStoreDelegates
import devicefont.DefaultFontProviderImpl
import dispatchers.DispatcherModule
import app.download.DownloadRepository
import app.effect.EffectRepositoryImpl
import emojirepository.EmojiRepositoryImpl
import app.network.fetch.FirstItemFetcher
import font.FontExplorerImpl
import app.videoframe.VideoFrameRetriever
import app.imageprocessing.MediaPreparer
import app.importproject.ImportedProjectDatasource
import inject.LazyProviders
import app.media.types.LocalMediaExplorer
import app.media.LocalMediaDatasourceImpl
import app.materialsource.DynamicMaterialDatasource
import app.media.cache.LocalMediaRepository
import mediatools.AbnormalRules
import fileutil.FileMover
import mediatools.HandlerDelegate
import app.datasource.MemoryProjectDatasourceImpl
import h3.OperationUrlFetcher
import particlesource.ParticleResourceDatasource
import preset.PresetLoader
import app.preset.repository.PresetRepositoryImpl
import qrcode.QrCodeReader
import app.shape.repository.ShapeRepositoryImpl
import shape.SvgShapeDatasource
import Y0.SharedProjectFetcher
import app.resource.local.EmojiResourceDatasource
import app.resource.local.FontResourceDatasource
import app.audio.points.ThumbnailCache
import app.editor.singletrack.ManagedTrackResourceFetcher
import app.editor.singletrack.SingleTrackPanelViewModelImpl
import app.editor.singletrack.TrackPanelViewModelImpl
import app.player.ExoVideoPlayer
import app.video.util.VideoHelper
import plan.ValidPlanFinder
import vip.purchase.VipProductRepository

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasource
import com.dormelia.cyvevia.datasource.local.project.created.LocalCompactProjectDatasource
import com.dormelia.cyvevia.datasource.local.project.imported.LocalImportProjectDatasource
import com.dormelia.cyvevia.datasource.local.resource.effect.LocalEffectDatasource
import com.dormelia.cyvevia.datasource.local.resource.effect.LocalFileEffectDatasource
import com.dormelia.cyvevia.datasource.local.resource.font.LocalEmojiDatasource
import com.dormelia.cyvevia.datasource.local.resource.font.LocalFontDatasource
import com.dormelia.cyvevia.datasource.local.resource.materiallib.LocalDynamicMaterialDatasource
import com.dormelia.cyvevia.datasource.local.resource.particle.LocalParticleDatasource
import com.dormelia.cyvevia.datasource.local.resource.shape.LocalShapeDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.dormelia.cyvevia.datasource.remote.PresetRemoteDataSourceImpl
import com.dormelia.cyvevia.datasource.remote.RemoteCyveviaDatasource
import com.dormelia.cyvevia.datasource.remote.RemoteTemplateDataSource
import com.dormelia.cyvevia.datasource.remote.RemoteTemplateDataSourceImpl
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloaderImpl
import com.renbenix.cyvevia.util.di.FileResourceFolderProvider
import com.renbenix.cyvevia.util.di.ResourceFolderProvider

import dagger.internal.Provider

import us.cyvevia.video.BLAssetManager
import us.cyvevia.video.builtin.BuiltinResourceManagerImpl
import us.cyvevia.video.builtindatasource.BuiltInBlendModeDatasource
import us.cyvevia.video.builtindatasource.BuiltInFontDatasource
import us.cyvevia.video.builtindatasource.BuiltInMediaDatasource
import us.cyvevia.video.builtindatasource.BuiltInParticleDatasource
import us.cyvevia.video.builtindatasource.BuiltInShapeDatasource
import us.cyvevia.video.devicelanguage.DefaultFontProvider
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.database.CyveviaDatabase
import us.renbenix.cyvevia.database.dao.CategoryDao
import us.renbenix.cyvevia.database.dao.DynamicMaterialDao
import us.renbenix.cyvevia.database.dao.EffectPackageDao
import us.renbenix.cyvevia.database.dao.FontDao
import us.renbenix.cyvevia.database.dao.ImportPresetDao
import us.renbenix.cyvevia.database.dao.LutFilterDao
import us.renbenix.cyvevia.database.dao.MediaResourceBriefDao
import us.renbenix.cyvevia.database.dao.MediaResourceUriDao
import us.renbenix.cyvevia.database.dao.OpsEffectPackageDao
import us.renbenix.cyvevia.database.dao.ParticleMaterialDao
import us.renbenix.cyvevia.database.dao.PresetDao
import us.renbenix.cyvevia.database.dao.ProjectDao
import us.renbenix.cyvevia.repository.BuiltinResourceRepository
import us.renbenix.cyvevia.repository.BuiltinResourceRepositoryImpl
import us.renbenix.cyvevia.repository.CloudProjectRepositoryImpl
import us.renbenix.cyvevia.repository.LutFilterRepository
import us.renbenix.cyvevia.repository.LutFilterRepositoryImpl
import us.renbenix.cyvevia.repository.ParticleRepository
import us.renbenix.cyvevia.repository.ParticleRepositoryImpl
import us.renbenix.cyvevia.repository.RemoteFirstFetcher
import us.renbenix.cyvevia.repository.curve.CurveRepositoryImpl
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.emoji.EmojiRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.font.FontRepositoryImpl
import us.renbenix.cyvevia.repository.material.OfflineFirstMaterialLibRepository
import us.renbenix.cyvevia.repository.media.MediaRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectRepositoryImpl
import us.renbenix.cyvevia.repository.project.ProjectManageRepositoryImpl
import us.renbenix.cyvevia.repository.project.LocalProjectRepository
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepositoryImpl
import us.renbenix.cyvevia.repository.shape.ShapeRepository

/** Creates the binding with the given index for the singleton component. */
class ServiceFactory constructor(
  val componentImpl: SingletonComponentImpl,
  val id: Int
) : Provider<Any> {

  /**
   * The result is typed Any, so callers must cast it, as this method casts what other providers
   * return. Example: id 4 yields a new DownloadRepository with no dependencies, while id 3 first
   * calls get() on downloadRepositoryProvider and wraps that result in RemoteDownloaderImpl.
   */
  override fun get(): Any {
    // The when covers 0 through 76 with no gaps. Any other id, such as 77 or -1, reaches else and
    // throws AssertionError carrying the id, so a factory built with a bad id fails only when
    // get() is first called, not at construction.
    return when (id) {
      // The cases that need only the application context (0, 5, 6, 11, 16, 23, 26, 42, 70) read it
      // from appContextModule on every call rather than storing it here.
      0 -> CartoonSrProcessor(componentImpl.appContextModule.context)
      // networkDatasourceProvider also feeds the effect, font, particle, preset and dynamic
      // material bindings below. Those consumers all cast it to CyveviaNetworkDatasource, so that
      // provider must keep returning that type.
      1 -> RemoteFirstFetcher(componentImpl.networkDatasourceProvider.get() as CyveviaNetworkDatasource)
      // Built over whatever remoteDownloaderImplProvider returns, which must be a
      // RemoteDownloader; case 53 casts the same provider the same way.
      2 -> RemoteCyveviaDatasource(
        componentImpl.appContextModule.context,
        componentImpl.remoteDownloaderImplProvider.get() as RemoteDownloader
      )
      3 -> RemoteDownloaderImpl(
        componentImpl.appContextModule.context,
        componentImpl.downloadRepositoryProvider.get() as DownloadRepository
      )
      4 -> DownloadRepository()
      5 -> ExoVideoPlayer(componentImpl.appContextModule.context)
      6 -> VideoFrameRetriever(componentImpl.appContextModule.context)
      // localMediaExplorerProvider is also cast to MediaExplorer in cases 21 and 71 and is passed
      // unresolved to case 18, so its result must satisfy MediaExplorer for all of these.
      7 -> ThumbnailCache(componentImpl.localMediaExplorerProvider.get() as MediaExplorer)
      8 -> LocalMediaExplorer(
        componentImpl.localMediaRepositoryImplProvider.get() as MediaRepository,
        FileMover(1)
      )
      // Kotlin evaluates the arguments left to right, so the four providers are fetched in this
      // order before the constructor runs, and the first failing get() or cast stops the build.
      // The positions must match the LocalMediaRepository constructor.
      9 -> LocalMediaRepository(
        componentImpl.localMediaDatasourceImplProvider.get() as LocalMediaDatasource,
        componentImpl.mediaResourceUriDaoProvider.get() as MediaResourceUriDao,
        componentImpl.mediaResourceBriefDaoProvider.get() as MediaResourceBriefDao,
        componentImpl.builtInMediaDatasourceImplProvider.get() as BuiltInMediaDatasource
      )
      // fileResourceFolderProvider feeds the file-backed cases 10, 15, 29, 34, 35, 39, 44, 47, 50,
      // 60 and 64, and each of them casts it to ResourceFolderProvider.
      10 -> LocalMediaDatasourceImpl(componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider)
      11 -> FileResourceFolderProvider(componentImpl.appContextModule.context)
      // The DAO cases 12, 14, 28, 31, 32, 33, 36, 40, 52, 58, 59 and 63 share one shape. Each gets
      // the CyveviaDatabase from blurrDatabaseProvider, reads one DAO property, passes it to
      // ProjectContentUtils.checkProvidesNonNull and returns it. A new DAO binding follows the
      // same shape with its own property.
      12 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.mediaResourceUriDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      // This is the only case that calls Room.databaseBuilder, with the application context, the
      // CyveviaDatabase class and a fixed file name, then build(). Each call to this case runs the
      // builder again. The DAO cases never call it directly and go through blurrDatabaseProvider
      // instead.
      13 -> {
        val database = Room.databaseBuilder(
          componentImpl.appContextModule.context,
          CyveviaDatabase::class.java,
          "cyvevia-database"
        ).build()
        ProjectContentUtils.checkProvidesNonNull(database)
        database
      }
      14 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.mediaResourceBriefDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      // Built-in media takes the resource folder, the IO dispatcher from DispatcherModule and the
      // asset manager cast to BLAssetManager. Cases 41, 48, 51 and 67 take the same dispatcher and
      // asset manager pair.
      15 -> BuiltInMediaDatasourceImpl(
        componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider,
        DispatcherModule.provideIoDispatcher(),
        componentImpl.appAssetManagerProvider.get() as BLAssetManager
      )
      16 -> AppAssetManager(componentImpl.appContextModule.context)
      // Cases 17 and 18 wrap their providers with LazyProviders.lazyOf instead of calling get(),
      // so building them here calls no get() on those providers and needs no cast.
      17 -> TrackPanelViewModelImpl(
        LazyProviders.lazyOf(componentImpl.managedTrackResourceFetcherProvider),
        LazyProviders.lazyOf(componentImpl.videoOffsetCalculatorProvider),
        LazyProviders.lazyOf(componentImpl.audioOffsetCalculatorProvider)
      )
      18 -> ManagedTrackResourceFetcher(
        LazyProviders.lazyOf(componentImpl.imageThumbnailManagerImplProvider),
        LazyProviders.lazyOf(componentImpl.frameRetrieverManagerImplProvider),
        LazyProviders.lazyOf(componentImpl.localMediaExplorerProvider)
      )
      // Cases 19 and 20 return declared objects by name with no constructor call, so every call
      // yields the same instance and needs no dependencies.
      19 -> GetVideoLayerMaxLengthIfExtendLeft
      20 -> GetVideoLayerMaxLengthIfExtendRight
      // Unlike case 18, this view model receives managedTrackResourceFetcherProvider resolved at
      // once and cast to TrackResourceFetcher, so that provider's result must implement it.
      21 -> SingleTrackPanelViewModelImpl(
        componentImpl.localMediaExplorerProvider.get() as MediaExplorer,
        componentImpl.managedTrackResourceFetcherProvider.get() as TrackResourceFetcher
      )
      // MediaPreparer is assembled from helpers constructed inline on each call. The barcode
      // reader comes from the static SingletonComponentImpl.provideBarcodeFormatReader, which is
      // handed componentImpl explicitly rather than reached through a provider field.
      22 -> MediaPreparer(
        componentImpl.appContextModule.context,
        AbnormalRules(),
        com.google.firebase.crashlytics.internal.common.A(7),
        com.google.zxing.a_2(FileMover(1)),
        SingletonComponentImpl.provideBarcodeFormatReader(componentImpl),
        TaggedHandler(HandlerDelegate(1), 27),
        FileMover(0)
      )
      23 -> ProjectMediaMappingSnapshotRepositoryImpl(componentImpl.appContextModule.context)
      // Cases 24 and 25 call no-argument constructors, so each get() returns a separate instance.
      24 -> FileCache()
      25 -> MediaCache()
      26 -> QrCodeReader(componentImpl.appContextModule.context)
      // Takes eleven arguments, evaluated left to right, so the listed providers are fetched in
      // this order before the constructor runs. ProjectCallback is built fresh on each call around
      // a ContextHolder wrapping the application context.
      27 -> CloudProjectRepositoryImpl(
        componentImpl.projectDaoProvider.get() as ProjectDao,
        componentImpl.cloudImportProjectDatasourceProvider.get() as LocalImportProjectDatasource,
        componentImpl.effectRepositoryProvider.get() as EffectRepository,
        componentImpl.fontRepositoryProvider.get() as FontRepository,
        componentImpl.emojiRepositoryProvider.get() as EmojiRepository,
        componentImpl.builtinResourceRepositoryProvider.get() as BuiltinResourceRepository,
        componentImpl.projectManageRepositoryProvider.get() as ProjectManageRepository,
        DispatcherModule.provideIoDispatcher(),
        componentImpl.owRemoteTemplateDataSourceImplProvider.get() as RemoteTemplateDataSource,
        ProjectCallback(
          org.apache.tika.fork.CompositeHelper(5),
          ContextHolder(componentImpl.appContextModule.context)
        ),
        componentImpl.defaultFontProvider.get() as DefaultFontProvider
      )
      28 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.projectDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      29 -> ImportedProjectDatasource(componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider)
      // Combines three DAOs, the local effect datasource, the network datasource, the LUT filter
      // repository and the project manager. Every one of these is resolved eagerly, so building
      // this repository also builds whatever those providers produce.
      30 -> EffectRepositoryImpl(
        componentImpl.appContextModule.context,
        componentImpl.effectPackageDaoProvider.get() as EffectPackageDao,
        componentImpl.opsEffectPackageDaoProvider.get() as OpsEffectPackageDao,
        componentImpl.categoryDaoProvider.get() as CategoryDao,
        componentImpl.localEffectDatasourceProvider.get() as LocalEffectDatasource,
        componentImpl.networkDatasourceProvider.get() as CyveviaNetworkDatasource,
        componentImpl.lutFilterRepositoryProvider.get() as LutFilterRepository,
        componentImpl.projectManageRepositoryProvider.get() as ProjectManageRepository
      )
      31 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.effectPackageDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      32 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.opsEffectPackageDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      33 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.categoryDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      34 -> LocalFileEffectDatasource(componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider)
      // The LUT filter repository gets its DAO from lutFilterDaoProvider, which matches the case
      // 36 shape of reading lutFilterDao from the database.
      35 -> LutFilterRepositoryImpl(
        componentImpl.appContextModule.context,
        componentImpl.lutFilterDaoProvider.get() as LutFilterDao,
        componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider
      )
      36 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.lutFilterDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      // projectDaoProvider and cloudImportProjectDatasourceProvider are cast here exactly as in
      // case 27, which also takes a ProjectManageRepository from projectManageRepositoryProvider.
      37 -> ProjectManageRepositoryImpl(
        componentImpl.projectDaoProvider.get() as ProjectDao,
        componentImpl.cloudImportProjectDatasourceProvider.get() as LocalImportProjectDatasource,
        DispatcherModule.provideIoDispatcher()
      )
      // Combines downloaded fonts, the network, the font DAO and built-in fonts. Cases 27, 45 and
      // 65 cast fontRepositoryProvider to FontRepository.
      38 -> FontRepositoryImpl(
        componentImpl.appContextModule.context,
        componentImpl.fontResourceDatasourceProvider.get() as LocalFontDatasource,
        componentImpl.networkDatasourceProvider.get() as CyveviaNetworkDatasource,
        componentImpl.fontDaoProvider.get() as FontDao,
        componentImpl.builtInFontDatasourceImplProvider.get() as BuiltInFontDatasource
      )
      39 -> FontResourceDatasource(
        componentImpl.appContextModule.context,
        componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider
      )
      40 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.fontDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      // Built-in fonts depend on defaultFontProvider, which case 27 also casts to
      // DefaultFontProvider, so that provider's result must satisfy both.
      41 -> BuiltInFontDatasourceImpl(
        DispatcherModule.provideIoDispatcher(),
        componentImpl.defaultFontProvider.get() as DefaultFontProvider,
        componentImpl.appAssetManagerProvider.get() as BLAssetManager
      )
      42 -> DefaultFontProviderImpl(componentImpl.appContextModule.context)
      43 -> EmojiRepositoryImpl(
        componentImpl.appContextModule.context,
        componentImpl.emojiResourceDatasourceProvider.get() as LocalEmojiDatasource
      )
      44 -> EmojiResourceDatasource(componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider)
      // Aggregates the media, shape, font, particle and emoji repositories, each fetched and cast
      // in turn. Any of those providers failing or returning another type stops this build.
      45 -> BuiltinResourceRepositoryImpl(
        componentImpl.localMediaRepositoryImplProvider.get() as MediaRepository,
        componentImpl.shapeRepositoryImplProvider.get() as ShapeRepository,
        componentImpl.fontRepositoryProvider.get() as FontRepository,
        componentImpl.particleRepositoryProvider.get() as ParticleRepository,
        componentImpl.emojiRepositoryProvider.get() as EmojiRepository,
        DispatcherModule.provideIoDispatcher()
      )
      // Combines downloaded shapes with built-in shapes. Case 45 casts shapeRepositoryImplProvider
      // to ShapeRepository.
      46 -> ShapeRepositoryImpl(
        componentImpl.localShapeDatasourceProvider.get() as LocalShapeDatasource,
        componentImpl.builtInShapeDatasourceImplProvider.get() as BuiltInShapeDatasource
      )
      47 -> SvgShapeDatasource(componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider)
      48 -> BuiltInShapeDatasourceImpl(
        DispatcherModule.provideIoDispatcher(),
        componentImpl.appAssetManagerProvider.get() as BLAssetManager
      )
      // provideRemoteDownloader is called through SingletonComponentImpl with componentImpl passed
      // in, and it runs again on every construction. Cases 60, 62 and 65 call it the same way.
      49 -> ParticleRepositoryImpl(
        componentImpl.appContextModule.context,
        componentImpl.localParticleDatasourceProvider.get() as LocalParticleDatasource,
        componentImpl.builtInParticleDatasourceImplProvider.get() as BuiltInParticleDatasource,
        componentImpl.networkDatasourceProvider.get() as CyveviaNetworkDatasource,
        SingletonComponentImpl.provideRemoteDownloader(componentImpl),
        componentImpl.categoryDaoProvider.get() as CategoryDao,
        componentImpl.particleMaterialDaoProvider.get() as ParticleMaterialDao
      )
      50 -> ParticleResourceDatasource(
        componentImpl.appContextModule.context,
        componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider
      )
      51 -> BuiltInParticleDatasourceImpl(
        DispatcherModule.provideIoDispatcher(),
        componentImpl.appAssetManagerProvider.get() as BLAssetManager
      )
      52 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.particleMaterialDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      53 -> RemoteTemplateDataSourceImpl(
        componentImpl.appContextModule.context,
        componentImpl.remoteDownloaderImplProvider.get() as RemoteDownloader
      )
      // Pairs the project DAO with the in-memory project datasource. Case 55 constructs
      // MemoryProjectDatasourceImpl with no arguments, so each call to that case makes a new
      // instance.
      54 -> ProjectRepositoryImpl(
        componentImpl.projectDaoProvider.get() as ProjectDao,
        componentImpl.memoryProjectDatasourceImplProvider.get() as MemoryProjectDatasource,
        DispatcherModule.provideIoDispatcher(),
        VideoHelper(6)
      )
      55 -> MemoryProjectDatasourceImpl()
      56 -> CurveRepositoryImpl()
      // Takes two preset DAOs, categories, the network, the IO dispatcher and a PresetLoader from
      // provideDefaultPresetLoaderProvider. Case 60 shows that a PresetLoader is built from the
      // resource folder and a remote downloader.
      57 -> PresetRepositoryImpl(
        componentImpl.importPresetDaoProvider.get() as ImportPresetDao,
        componentImpl.presetDaoProvider.get() as PresetDao,
        componentImpl.categoryDaoProvider.get() as CategoryDao,
        componentImpl.networkDatasourceProvider.get() as CyveviaNetworkDatasource,
        DispatcherModule.provideIoDispatcher(),
        componentImpl.provideDefaultPresetLoaderProvider.get() as PresetLoader
      )
      58 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.importPresetDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      59 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.presetDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      60 -> PresetLoader(
        componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider,
        SingletonComponentImpl.provideRemoteDownloader(componentImpl)
      )
      61 -> PresetRemoteDataSourceImpl()
      // categoryDaoProvider is also cast to CategoryDao in cases 30, 49 and 57.
      62 -> OfflineFirstMaterialLibRepository(
        componentImpl.appContextModule.context,
        componentImpl.categoryDaoProvider.get() as CategoryDao,
        componentImpl.dynamicMaterialDaoProvider.get() as DynamicMaterialDao,
        componentImpl.localDynamicMaterialDatasourceProvider.get() as LocalDynamicMaterialDatasource,
        componentImpl.networkDatasourceProvider.get() as CyveviaNetworkDatasource,
        SingletonComponentImpl.provideRemoteDownloader(componentImpl)
      )
      63 -> {
        val database = componentImpl.blurrDatabaseProvider.get() as CyveviaDatabase
        val dao = database.dynamicMaterialDao
        ProjectContentUtils.checkProvidesNonNull(dao)
        dao
      }
      64 -> DynamicMaterialDatasource(componentImpl.fileResourceFolderProvider.get() as ResourceFolderProvider)
      65 -> FontExplorerImpl(
        componentImpl.fontRepositoryProvider.get() as FontRepository,
        SingletonComponentImpl.provideRemoteDownloader(componentImpl),
        componentImpl.appContextModule.context
      )
      // Blend modes come only from the built-in datasource, with no network or DAO involved.
      66 -> BlendModeRepositoryImpl(componentImpl.builtInBlendModeDatasourceImplProvider.get() as BuiltInBlendModeDatasource)
      67 -> BuiltInBlendModeDatasourceImpl(
        DispatcherModule.provideIoDispatcher(),
        componentImpl.appAssetManagerProvider.get() as BLAssetManager
      )
      // Reads the DataStore held by the dataStore property delegate. getValue takes the
      // application context as receiver and entry 1 of delegatedProperties as the property, and
      // the result is cast to DataStore<*> before the non-null check. Case 72 does the same
      // through detainmentInfoDataStore with entry 0.
      68 -> {
        val value = DataStoreDelegates.dataStore.getValue(
          componentImpl.appContextModule.context,
          DataStoreDelegates.delegatedProperties[1]
        ) as DataStore<*>
        ProjectContentUtils.checkProvidesNonNull(value)
        value
      }
      // Pairs compact project files, cast to LocalCompactProjectDatasource, with the project DAO,
      // and gets a new VideoHelper(6) on each call, as case 54 does.
      69 -> LocalProjectRepository(
        componentImpl.appContextModule.context,
        componentImpl.localCompactProjectDatasourceImplProvider.get() as LocalCompactProjectDatasource,
        componentImpl.projectDaoProvider.get() as ProjectDao,
        VideoHelper(6)
      )
      70 -> LocalCompactProjectDatasourceImpl(componentImpl.appContextModule.context)
      // builtinResourceRepositoryProvider is cast here exactly as in case 27, so both need its
      // result to be a BuiltinResourceRepository.
      71 -> BuiltinResourceManagerImpl(
        componentImpl.appContextModule.context,
        componentImpl.localMediaExplorerProvider.get() as MediaExplorer,
        componentImpl.builtinResourceRepositoryProvider.get() as BuiltinResourceRepository,
        DispatcherModule.provideIoDispatcher()
      )
      72 -> {
        val appModule = componentImpl.appModule
        val value = DataStoreDelegates.detainmentInfoDataStore.getValue(
          componentImpl.appContextModule.context,
          DataStoreDelegates.delegatedProperties[0]
        ) as DataStore<*>
        ProjectContentUtils.checkProvidesNonNull(value)
        value
      }
      // providesPresetSource is a static call handed componentImpl and runs on every construction,
      // so cases 73 and 75 each receive the result of a separate call.
      73 -> SharedProjectFetcher(SingletonComponentImpl.providesPresetSource(componentImpl))
      // Resolves remoteFirstFetcherProvider and casts it to RemoteFirstFetcher, the class that
      // case 1 constructs.
      74 -> OperationUrlFetcher(componentImpl.remoteFirstFetcherProvider.get() as RemoteFirstFetcher)
      75 -> FirstItemFetcher(SingletonComponentImpl.providesPresetSource(componentImpl))
      // Gets a new ValidPlanFinder on every call and has no other dependencies.
      76 -> VipProductRepository(ValidPlanFinder())
      else -> throw AssertionError(id)
    }
  }
}
