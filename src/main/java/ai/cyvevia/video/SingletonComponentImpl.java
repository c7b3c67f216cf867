/*
 * Builds the application-wide dependency graph. The constructor takes the app-context module and a
 * PresetHelper and creates one provider per binding, passing each number from 0 to 76 exactly
 * once. Each number goes either to SingletonProviders.create or to a ServiceFactory, which is
 * usually wrapped in ScopedProvider; three ServiceFactory fields stay bare, and several bindings
 * have two field names for one provider object. Static ...Of methods hand these providers to other
 * components, and a few static methods build fresh objects from current provider values on every
 * call. The overrides at the end supply the activity-retained builder and an empty service
 * component builder.
 */
package ai.cyvevia.video;

import ai.cyvevia.video.editor.preset.PresetHelper;
import ai.cyvevia.tools.QrCodeTools;
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.network.fetch.FirstItemFetcher;

import com.dormelia.cyvevia.datasource.local.resource.effect.LocalEffectDatasource;
import com.renbenix.cyvevia.util.di.ResourceFolderProvider;

import h3.OperationUrlFetcher;

import solnotia.CartoonSrProcessor;

import us.cyvevia.video.builtin.BuiltinResourceManager;
import us.cyvevia.video.devicelanguage.DefaultFontProvider;
import us.cyvevia.video.fontexplorer.FontExplorer;
import us.renbenix.cyvevia.database.dao.DynamicMaterialDao;
import us.renbenix.cyvevia.repository.BuiltinResourceRepository;
import us.renbenix.cyvevia.repository.CloudProjectRepository;
import us.renbenix.cyvevia.repository.LutFilterRepository;
import us.renbenix.cyvevia.repository.ParticleRepository;
import us.renbenix.cyvevia.repository.RemoteFirstFetcher;
import us.renbenix.cyvevia.repository.blendmode.BlendModeRepository;
import us.renbenix.cyvevia.repository.emoji.EmojiRepository;
import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository;
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository;
import us.renbenix.cyvevia.repository.project.ProjectMirroredRepository;
import us.renbenix.cyvevia.repository.shape.ShapeRepository;

import vipusecase.FetchVipProducts;

import Y0.SharedProjectFetcher;


import appcontext.AppContextModule;

import cloud.rendalia.CloudRepositoryImpl;

import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource;
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource;
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader;
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloaderImpl;
import com.google.common.collect.ImmutableSet;

import dispatchers.DispatcherModule;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;
import us.renbenix.cyvevia.repository.font.FontRepository;
import us.renbenix.cyvevia.repository.curve.CurveRepository;
import us.renbenix.cyvevia.repository.effect.EffectRepository;
import us.cyvevia.video.preparation.MediaPreparation;
import us.cyvevia.video.mediaexplorer.MediaExplorer;
import us.renbenix.cyvevia.repository.project.ProjectManageRepository;
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository;

import app.download.DownloadRepository;

import csv.CsvConverter;
import fileutil.FileMover;

import injection.ScopedProvider;

import us.renbenix.cyvevia.repository.preset.PresetRepository;

import wiring.SingletonProviders;

/**
 * Hilt casts this one instance to each listed interface, so the application injector, the
 * retained-component builder entry point and the service builder entry point are all served by it.
 */
public final class SingletonComponentImpl implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    /**
     * Always this; retainedComponentBuilder hands it to each ActivityRetainedBuilderImpl, whose
     * build casts it back to SingletonComponentImpl.
     */
    public final SingletonComponentImpl singletonComponentImpl;

    /**
     * Supplies the application context to provideRemoteDownloader; ActivityRetainedBuilderImpl.get
     * builds it around the application it holds.
     */
    public final AppContextModule appContextModule;

    /**
     * Holds the same object as appModule; ActivityRetainedBuilderImpl.get creates it as new
     * PresetHelper(0).
     */
    public final PresetHelper presetHelper;

    /**
     * Each field is named after what its ServiceFactory case provides, which is the name that the
     * readers (ServiceFactory, SwitchingProvider and the other components) use. A second name that
     * some readers use for the same binding holds the same provider object.
     */
    public final Provider<CartoonSrProcessor> aiAbilityProvider;

    /**
     * Case 1, from SingletonProviders.create; repositoryProvider is a second name for this same
     * object.
     */
    public final Provider<RemoteFirstFetcher> remoteFirstFetcherProvider;

    public final Provider<RemoteFirstFetcher> repositoryProvider;

    /**
     * Case 2; cyveviaNetworkDatasourceProvider is the same object, and providesPresetSource reads
     * it under this name.
     */
    public final Provider<CyveviaNetworkDatasource> networkDatasourceProvider;

    public final Provider<CyveviaNetworkDatasource> cyveviaNetworkDatasourceProvider;

    /**
     * Case 3, the one ScopedProvider-wrapped binding among cases 0 to 4; the other four come from
     * SingletonProviders.create.
     */
    public final Provider remoteDownloaderImplProvider;

    /**
     * Case 4; provideRemoteDownloader calls get on it each time it builds a RemoteDownloaderImpl.
     */
    public final Provider downloadRepositoryProvider;

    /**
     * Case 5; ViewComponentImpl casts its value to CyveviaVideoPlayer for VideoInterceptPopView.
     */
    public final ServiceFactory provideVideoPlayerProvider;

    /**
     * Case 6 wrapped in ScopedProvider; frameRetrieverManagerImplProvider names the same object,
     * and ViewComponentImpl reads this name for VideoThumbnailView and VideoInterceptPopView.
     */
    public final Provider<FrameRetrieverManager> frameRetrieverManagerProvider;

    public final Provider<FrameRetrieverManager> frameRetrieverManagerImplProvider;

    /**
     * Case 7; imageThumbnailManagerImplProvider names the same object, and PhotoThumbnailView
     * receives its value.
     */
    public final Provider imageThumbnailManagerProvider;

    public final Provider imageThumbnailManagerImplProvider;

    /**
     * Case 8; localMediaExplorerProvider names the same object, which is read by
     * VideoThumbnailView injection and by mediaExplorerProviderOf.
     */
    public final Provider<MediaExplorer> mediaExplorerProvider;

    public final Provider localMediaExplorerProvider;

    public final Provider localMediaRepositoryImplProvider;

    public final Provider localMediaDatasourceImplProvider;

    /**
     * Case 11; resourceFolderProviderProvider names the same object.
     */
    public final Provider<ResourceFolderProvider> fileResourceFolderProvider;

    public final Provider<ResourceFolderProvider> resourceFolderProviderProvider;

    public final Provider mediaResourceUriDaoProvider;

    public final Provider blurrDatabaseProvider;

    public final Provider mediaResourceBriefDaoProvider;

    public final Provider builtInMediaDatasourceImplProvider;

    public final Provider appAssetManagerProvider;

    /**
     * Case 17; TrackPanel and KeyFrameSingleTrackPanel both take their view model from it, and
     * trackPanelViewModelProviderOf returns it.
     */
    public final Provider trackPanelViewModelProvider;

    public final Provider managedTrackResourceFetcherProvider;

    public final ServiceFactory videoOffsetCalculatorProvider;

    public final ServiceFactory audioOffsetCalculatorProvider;

    /**
     * Case 21; PresetSingleTrackPanel, SingleTrackPanel and LinearSpeedTrackPanel all take their
     * view model from it, and editorStateProviderOf returns it.
     */
    public final Provider singleTrackPanelViewModelProvider;

    public final Provider<MediaPreparation> mediaPreparationProvider;

    public final Provider<ProjectMediaMappingSnapshotRepository> projectMediaMappingSnapshotRepositoryProvider;

    public final Provider fileCacheProvider;

    public final Provider mediaCacheProvider;

    public final Provider<QrCodeTools> qrCodeToolsProvider;

    public final Provider<CloudProjectRepository> cloudProjectRepositoryProvider;

    public final Provider projectDaoProvider;

    public final Provider cloudImportProjectDatasourceProvider;

    public final Provider<EffectRepository> effectRepositoryProvider;

    public final Provider effectPackageDaoProvider;

    public final Provider opsEffectPackageDaoProvider;

    public final Provider categoryDaoProvider;

    public final Provider<LocalEffectDatasource> localEffectDatasourceProvider;

    public final Provider<LutFilterRepository> lutFilterRepositoryProvider;

    public final Provider lutFilterDaoProvider;

    public final Provider<ProjectManageRepository> projectManageRepositoryProvider;

    public final Provider<FontRepository> fontRepositoryProvider;

    public final Provider fontResourceDatasourceProvider;

    public final Provider fontDaoProvider;

    public final Provider builtInFontDatasourceImplProvider;

    /**
     * Case 42; defaultFontProvider names the same object.
     */
    public final Provider<DefaultFontProvider> defaultFontProviderProvider;

    public final Provider<DefaultFontProvider> defaultFontProvider;

    public final Provider<EmojiRepository> emojiRepositoryProvider;

    public final Provider emojiResourceDatasourceProvider;

    public final Provider<BuiltinResourceRepository> builtinResourceRepositoryProvider;

    /**
     * Case 46; shapeRepositoryImplProvider names the same object.
     */
    public final Provider<ShapeRepository> shapeRepositoryProvider;

    public final Provider<ShapeRepository> shapeRepositoryImplProvider;

    public final Provider localShapeDatasourceProvider;

    public final Provider builtInShapeDatasourceImplProvider;

    public final Provider<ParticleRepository> particleRepositoryProvider;

    public final Provider localParticleDatasourceProvider;

    public final Provider builtInParticleDatasourceImplProvider;

    public final Provider particleMaterialDaoProvider;

    public final Provider owRemoteTemplateDataSourceImplProvider;

    public final Provider<ProjectEditingRepository> projectEditingRepositoryProvider;

    public final Provider memoryProjectDatasourceImplProvider;

    public final Provider<CurveRepository> curveRepositoryProvider;

    public final Provider<PresetRepository> presetRepositoryProvider;

    public final Provider importPresetDaoProvider;

    public final Provider presetDaoProvider;

    public final Provider provideDefaultPresetLoaderProvider;

    public final Provider remotePresetDataSourceProvider;

    public final Provider<DynamicMaterialRepository> dynamicMaterialRepositoryProvider;

    public final Provider<DynamicMaterialDao> dynamicMaterialDaoProvider;

    public final Provider localDynamicMaterialDatasourceProvider;

    public final Provider<FontExplorer> fontExplorerProvider;

    public final Provider<BlendModeRepository> blendModeRepositoryProvider;

    public final Provider builtInBlendModeDatasourceImplProvider;

    public final Provider<DataStore<Preferences>> dataStoreProvider;

    public final Provider<ProjectMirroredRepository> projectMirroredRepositoryProvider;

    public final Provider localCompactProjectDatasourceImplProvider;

    public final Provider<BuiltinResourceManager> builtinResourceManagerProvider;

    public final Provider detainmentInfoStoreProvider;

    public final Provider<SharedProjectFetcher> presetSaveHolderProvider;

    public final Provider<OperationUrlFetcher> settingsStoreProvider;

    public final Provider<FirstItemFetcher> shareRepositoryProvider;

    public final Provider<FetchVipProducts> purchaseManagerProvider;

    /** The application module as ServiceFactory case 72 reads it. */
    public final PresetHelper appModule;

    /**
     * Each number from 0 to 76 goes to exactly one field, and fields are set group by group rather
     * than in numeric order. Within each group below, the DAO and data-source providers are
     * assigned ahead of the repository of that group. Keep a new binding after any field its
     * factory may read while being built, since a final field read through this before its
     * assignment is still null.
     */
    public SingletonComponentImpl(AppContextModule appContextModule,
        PresetHelper presetHelper) {
        this.singletonComponentImpl = this;
        this.appContextModule = appContextModule;
        this.presetHelper = presetHelper;
        // appModule and presetHelper are two names for the same object, so replacing one without
        // the other would split them.
        this.appModule = presetHelper;
        // Every create call and ServiceFactory receives this while the fields below are still
        // unassigned, and nothing in this constructor calls get on any provider.
        this.aiAbilityProvider = SingletonProviders.create(this, 0);
        // Case 4 is assigned before case 3, the first place where assignment order departs from
        // the case numbers.
        this.downloadRepositoryProvider = SingletonProviders.create(this, 4);
        this.remoteDownloaderImplProvider = ScopedProvider.of(new ServiceFactory(this, 3));
        this.networkDatasourceProvider = SingletonProviders.create(this, 2);
        // Each alias line must come after the line that builds its provider; placed before it, the
        // plain-name read of the unassigned final field would not compile.
        this.cyveviaNetworkDatasourceProvider = networkDatasourceProvider;
        this.remoteFirstFetcherProvider = SingletonProviders.create(this, 1);
        this.repositoryProvider = remoteFirstFetcherProvider;
        // One of only three bare ServiceFactory fields, along with the two offset calculators. They
        // have no ScopedProvider wrapper, and their field type is ServiceFactory rather than
        // Provider.
        this.provideVideoPlayerProvider = new ServiceFactory(this, 5);
        this.frameRetrieverManagerProvider = ScopedProvider.of(new ServiceFactory(this, 6));
        this.frameRetrieverManagerImplProvider = frameRetrieverManagerProvider;
        // Media group: cases 11, 10, 13, 12, 14, 16, 15, 9, 8 and 7 are assigned in that order, so
        // each data source, database or DAO precedes the media repository (9) and the explorer
        // (8).
        this.fileResourceFolderProvider = SingletonProviders.create(this, 11);
        this.resourceFolderProviderProvider = fileResourceFolderProvider;
        this.localMediaDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 10));
        this.blurrDatabaseProvider = SingletonProviders.create(this, 13);
        this.mediaResourceUriDaoProvider = SingletonProviders.create(this, 12);
        this.mediaResourceBriefDaoProvider = SingletonProviders.create(this, 14);
        this.appAssetManagerProvider = SingletonProviders.create(this, 16);
        this.builtInMediaDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 15));
        this.localMediaRepositoryImplProvider = ScopedProvider.of(new ServiceFactory(this, 9));
        this.mediaExplorerProvider = ScopedProvider.of(new ServiceFactory(this, 8));
        this.localMediaExplorerProvider = mediaExplorerProvider;
        this.imageThumbnailManagerProvider = ScopedProvider.of(new ServiceFactory(this, 7));
        this.imageThumbnailManagerImplProvider = imageThumbnailManagerProvider;
        this.managedTrackResourceFetcherProvider = ScopedProvider.of(new ServiceFactory(this, 18));
        this.videoOffsetCalculatorProvider = new ServiceFactory(this, 19);
        this.audioOffsetCalculatorProvider = new ServiceFactory(this, 20);
        this.trackPanelViewModelProvider = ScopedProvider.of(new ServiceFactory(this, 17));
        this.singleTrackPanelViewModelProvider = ScopedProvider.of(new ServiceFactory(this, 21));
        this.mediaPreparationProvider = ScopedProvider.of(new ServiceFactory(this, 22));
        this.projectMediaMappingSnapshotRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 23));
        this.fileCacheProvider = SingletonProviders.create(this, 24);
        this.mediaCacheProvider = SingletonProviders.create(this, 25);
        this.qrCodeToolsProvider = SingletonProviders.create(this, 26);
        this.projectDaoProvider = SingletonProviders.create(this, 28);
        this.cloudImportProjectDatasourceProvider = ScopedProvider.of(new ServiceFactory(this, 29));
        // Effect group: DAO cases 31 to 33 and data source 34 precede the effect repository, case
        // 30, which is assigned only after the LUT filter and project-manage providers.
        this.effectPackageDaoProvider = SingletonProviders.create(this, 31);
        this.opsEffectPackageDaoProvider = SingletonProviders.create(this, 32);
        this.categoryDaoProvider = SingletonProviders.create(this, 33);
        this.localEffectDatasourceProvider = ScopedProvider.of(new ServiceFactory(this, 34));
        this.lutFilterDaoProvider = SingletonProviders.create(this, 36);
        this.lutFilterRepositoryProvider = SingletonProviders.create(this, 35);
        this.projectManageRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 37));
        this.effectRepositoryProvider = SingletonProviders.create(this, 30);
        // Font group: data source 39, DAO 40, default font 42 and built-in data source 41 all
        // precede the font repository, case 38.
        this.fontResourceDatasourceProvider = ScopedProvider.of(new ServiceFactory(this, 39));
        this.fontDaoProvider = SingletonProviders.create(this, 40);
        this.defaultFontProviderProvider = SingletonProviders.create(this, 42);
        this.defaultFontProvider = defaultFontProviderProvider;
        this.builtInFontDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 41));
        this.fontRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 38));
        this.emojiResourceDatasourceProvider = ScopedProvider.of(new ServiceFactory(this, 44));
        this.emojiRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 43));
        // Shape cases 47 and 48 precede repository 46, and particle cases 50 to 52 precede
        // repository 49; the built-in resource repository (45) follows both groups.
        this.localShapeDatasourceProvider = ScopedProvider.of(new ServiceFactory(this, 47));
        this.builtInShapeDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 48));
        this.shapeRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 46));
        this.shapeRepositoryImplProvider = shapeRepositoryProvider;
        this.localParticleDatasourceProvider = ScopedProvider.of(new ServiceFactory(this, 50));
        this.builtInParticleDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 51));
        this.particleMaterialDaoProvider = SingletonProviders.create(this, 52);
        this.particleRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 49));
        this.builtinResourceRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 45));
        this.owRemoteTemplateDataSourceImplProvider = SingletonProviders.create(this, 53);
        // The cloud project repository, case 27, is assigned only after its DAO and import data
        // source (28, 29) and every group up to case 53.
        this.cloudProjectRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 27));
        this.memoryProjectDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 55));
        this.projectEditingRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 54));
        this.curveRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 56));
        // Preset DAOs and loader (58 to 60) precede the preset repository, case 57; the remote
        // preset data source, case 61, follows it.
        this.importPresetDaoProvider = SingletonProviders.create(this, 58);
        this.presetDaoProvider = SingletonProviders.create(this, 59);
        this.provideDefaultPresetLoaderProvider = SingletonProviders.create(this, 60);
        this.presetRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 57));
        this.remotePresetDataSourceProvider = SingletonProviders.create(this, 61);
        // Dynamic material DAO 63 and data source 64 precede repository 62.
        this.dynamicMaterialDaoProvider = SingletonProviders.create(this, 63);
        this.localDynamicMaterialDatasourceProvider = ScopedProvider.of(new ServiceFactory(this, 64));
        this.dynamicMaterialRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 62));
        this.fontExplorerProvider = ScopedProvider.of(new ServiceFactory(this, 65));
        // Blend mode: built-in data source 67 precedes repository 66; likewise 70 precedes 69 for
        // the mirrored project repository below.
        this.builtInBlendModeDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 67));
        this.blendModeRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 66));
        this.dataStoreProvider = SingletonProviders.create(this, 68);
        this.localCompactProjectDatasourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 70));
        this.projectMirroredRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 69));
        this.builtinResourceManagerProvider = ScopedProvider.of(new ServiceFactory(this, 71));
        // Cases 72 to 76 all come from SingletonProviders.create and are assigned last, in numeric
        // order.
        this.detainmentInfoStoreProvider = SingletonProviders.create(this, 72);
        this.presetSaveHolderProvider = SingletonProviders.create(this, 73);
        this.settingsStoreProvider = SingletonProviders.create(this, 74);
        this.shareRepositoryProvider = SingletonProviders.create(this, 75);
        this.purchaseManagerProvider = SingletonProviders.create(this, 76);
    }

    /**
     * Each static ...Of accessor returns the field itself rather than a copy, so every caller gets
     * the same provider object this component uses.
     */
    public static Provider<CloudProjectRepository> cloudProjectRepositoryProviderOf(SingletonComponentImpl component) {
        return component.cloudProjectRepositoryProvider;
    }

    public static Provider<CurveRepository> curveRepositoryProviderOf(SingletonComponentImpl component) {
        return component.curveRepositoryProvider;
    }

    public static Provider<FontRepository> fontRepositoryProviderOf(SingletonComponentImpl component) {
        return component.fontRepositoryProvider;
    }

    public static Provider<DynamicMaterialRepository> dynamicMaterialRepositoryProviderOf(SingletonComponentImpl component) {
        return component.dynamicMaterialRepositoryProvider;
    }

    public static Provider<MediaExplorer> mediaExplorerProviderOf(SingletonComponentImpl component) {
        return component.mediaExplorerProvider;
    }

    public static Provider<ProjectEditingRepository> projectEditingRepositoryProviderOf(SingletonComponentImpl component) {
        return component.projectEditingRepositoryProvider;
    }

    public static Provider<ProjectManageRepository> projectManageRepositoryProviderOf(SingletonComponentImpl component) {
        return component.projectManageRepositoryProvider;
    }

    /** The project media-mapping snapshots (case 23). */
    public static Provider<ProjectMediaMappingSnapshotRepository> projectSnapshotProviderOf(SingletonComponentImpl component) {
        return component.projectMediaMappingSnapshotRepositoryProvider;
    }

    /** The editor's single-track panel state (case 21), which the editor takes lazily. */
    public static Provider editorStateProviderOf(SingletonComponentImpl component) {
        return component.singleTrackPanelViewModelProvider;
    }

    public static Provider trackPanelViewModelProviderOf(SingletonComponentImpl component) {
        return component.trackPanelViewModelProvider;
    }

    public static Provider<EffectRepository> effectRepositoryProviderOf(SingletonComponentImpl component) {
        return component.effectRepositoryProvider;
    }

    /** The player session's video probe (UnityEffectBridge's second argument): new on each call. */
    public static videoinfo.VideoProbe playerCodecOf(SingletonComponentImpl component) {
        return new videoinfo.VideoProbe();
    }

    /**
     * The resource downloader of the preset loader and the particle, material and font
     * repositories. Builds a new instance on every call from the application context and the
     * download repository taken from downloadRepositoryProvider.
     */
    public static RemoteDownloader provideRemoteDownloader(SingletonComponentImpl component) {
        // The raw get result is cast to DownloadRepository on each call; whatever case 4 produces
        // must be of that type, or this throws ClassCastException.
        return new RemoteDownloaderImpl(component.appContextModule.getContext(), (DownloadRepository) component.downloadRepositoryProvider.get());
    }

    /**
     * Returns a new object on every call, built from fixed constructor arguments without reading
     * any provider.
     */
    public static com.google.zxing.a_2 provideBarcodeFormatReader(SingletonComponentImpl component) {
        return new com.google.zxing.a_2(11, new CsvConverter(1), new FileMover(0));
    }

    public static CloudRepositoryImpl providesPresetSource(SingletonComponentImpl component) {
        // Builds a new CloudRepositoryImpl on each call from the IO dispatcher and the current
        // values of three providers: network data source (case 2), remote preset data source (case
        // 61) and preset repository (case 57).
        return new CloudRepositoryImpl(DispatcherModule.provideIoDispatcher(), (CyveviaNetworkDatasource) component.networkDatasourceProvider.get(), (RemotePresetDataSource) component.remotePresetDataSourceProvider.get(), (PresetRepository) component.presetRepositoryProvider.get());
    }

    @Override
    public ImmutableSet getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    /**
     * Each call starts a new ActivityRetainedBuilderImpl around this component. Its build casts
     * the holder back to SingletonComponentImpl, so on this path only a singleton component may be
     * passed to that constructor.
     */
    @Override
    public ActivityRetainedBuilderImpl retainedComponentBuilder() {
        return new ActivityRetainedBuilderImpl(singletonComponentImpl);
    }

    /**
     * No service of the program is a Hilt entry point: the builder makes an empty service component.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        // Each call returns a new anonymous builder. Its service method keeps no reference to its
        // argument and returns the same builder, and each build returns a new ServiceComponent
        // with no members of its own.
        return new App_HiltComponents$ServiceC$Builder() {
            @Override
            public App_HiltComponents$ServiceC$Builder service(android.app.Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new dagger.hilt.android.components.ServiceComponent() {
                };
            }
        };
    }
}
