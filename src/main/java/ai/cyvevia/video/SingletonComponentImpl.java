package ai.cyvevia.video;

import ai.cyvevia.video.editor.preset.PresetHelper;

import appcontext.AppContextModule;

import cloud.rendalia.CloudRepositoryImpl;

import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource;
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource;
import com.google.common.collect.ImmutableSet;

import concurrency.DispatcherModule;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

import engine.VideoEngine;

import fileops.CsvConverter;
import fileops.FileMover;

import injection.ScopedProvider;

import us.renbenix.cyvevia.repository.preset.PresetRepository;

import wiring.SingletonProviders;

/**
 * Application-wide component. Other components reach these providers through their reference to
 * this object instead of holding their own copies.
 */
public final class SingletonComponentImpl implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    public final SingletonComponentImpl singletonComponentImpl;

    public final AppContextModule appContextModule;

    public final PresetHelper presetHelper;

    /**
     * A field is named either after what it provides or after the index passed to its factory. The
     * index selects the binding, not the field name.
     */
    public final Provider provider0;

    public final Provider videoEngineProvider;

    public final Provider preferenceDataSourceImplProvider;

    public final Provider networkDatasourceProvider;

    public final Provider downloadRepositoryProvider;

    public final ServiceFactory provideVideoPlayerProvider;

    public final Provider frameRetrieverManagerProvider;

    public final Provider provider11;

    public final Provider provider10;

    public final Provider provider13;

    public final Provider provider12;

    public final Provider provider14;

    public final Provider provider16;

    public final Provider provider15;

    public final Provider provider9;

    public final Provider mediaExplorerProvider;

    public final Provider imageThumbnailManagerProvider;

    public final Provider provider18;

    public final ServiceFactory provider19;

    public final ServiceFactory provider20;

    public final Provider trackPanelViewModelProvider;

    public final Provider singleTrackPanelViewModelProvider;

    public final Provider provider22;

    public final Provider provider23;

    public final Provider provider24;

    public final Provider provider25;

    public final Provider provider26;

    public final Provider provider28;

    public final Provider provider29;

    public final Provider provider31;

    public final Provider provider32;

    public final Provider provider33;

    public final Provider provider34;

    public final Provider provider36;

    public final Provider provider35;

    public final Provider provider37;

    public final Provider provider30;

    public final Provider provider39;

    public final Provider provider40;

    public final Provider provider42;

    public final Provider provider41;

    public final Provider provider38;

    public final Provider provider44;

    public final Provider provider43;

    public final Provider provider47;

    public final Provider provider48;

    public final Provider provider46;

    public final Provider provider50;

    public final Provider provider51;

    public final Provider provider52;

    public final Provider provider49;

    public final Provider provider45;

    public final Provider provider53;

    public final Provider provider27;

    public final Provider provider55;

    public final Provider provider54;

    public final Provider provider56;

    public final Provider provider58;

    public final Provider provider59;

    public final Provider provider60;

    public final Provider presetRepositoryProvider;

    public final Provider remotePresetDataSourceProvider;

    public final Provider provider63;

    public final Provider provider64;

    public final Provider provider62;

    public final Provider provider65;

    public final Provider provider67;

    public final Provider provider66;

    public final Provider provider68;

    public final Provider provider70;

    public final Provider provider69;

    public final Provider provider71;

    public final Provider provider72;

    public final Provider provider73;

    public final Provider provider74;

    public final Provider provider75;

    public final Provider provider76;

    /**
     * Every factory receives this while the fields assigned after it are still null. Calling get()
     * on any provider inside this constructor could see those nulls, so keep the existing
     * assignment order. It is not index order: 3, 2, 1 and 11 before 10.
     */
    public SingletonComponentImpl(AppContextModule appContextModule,
        PresetHelper presetHelper) {
        this.singletonComponentImpl = this;
        this.appContextModule = appContextModule;
        this.presetHelper = presetHelper;
        // Providers are built three ways: SingletonProviders.create, ServiceFactory wrapped in
        // ScopedProvider, and bare ServiceFactory.
        this.provider0 = SingletonProviders.create(this, 0);
        this.videoEngineProvider = SingletonProviders.create(this, 4);
        this.preferenceDataSourceImplProvider = ScopedProvider.of(new ServiceFactory(this, 3));
        this.networkDatasourceProvider = SingletonProviders.create(this, 2);
        this.downloadRepositoryProvider = SingletonProviders.create(this, 1);
        // One of only three bare ServiceFactory fields, along with provider19 and provider20. They
        // have no ScopedProvider wrapper, and their field type is ServiceFactory rather than
        // Provider.
        this.provideVideoPlayerProvider = new ServiceFactory(this, 5);
        this.frameRetrieverManagerProvider = ScopedProvider.of(new ServiceFactory(this, 6));
        this.provider11 = SingletonProviders.create(this, 11);
        this.provider10 = ScopedProvider.of(new ServiceFactory(this, 10));
        this.provider13 = SingletonProviders.create(this, 13);
        this.provider12 = SingletonProviders.create(this, 12);
        this.provider14 = SingletonProviders.create(this, 14);
        this.provider16 = SingletonProviders.create(this, 16);
        this.provider15 = ScopedProvider.of(new ServiceFactory(this, 15));
        this.provider9 = ScopedProvider.of(new ServiceFactory(this, 9));
        this.mediaExplorerProvider = ScopedProvider.of(new ServiceFactory(this, 8));
        this.imageThumbnailManagerProvider = ScopedProvider.of(new ServiceFactory(this, 7));
        this.provider18 = ScopedProvider.of(new ServiceFactory(this, 18));
        this.provider19 = new ServiceFactory(this, 19);
        this.provider20 = new ServiceFactory(this, 20);
        this.trackPanelViewModelProvider = ScopedProvider.of(new ServiceFactory(this, 17));
        this.singleTrackPanelViewModelProvider = ScopedProvider.of(new ServiceFactory(this, 21));
        this.provider22 = ScopedProvider.of(new ServiceFactory(this, 22));
        this.provider23 = ScopedProvider.of(new ServiceFactory(this, 23));
        this.provider24 = SingletonProviders.create(this, 24);
        this.provider25 = SingletonProviders.create(this, 25);
        this.provider26 = SingletonProviders.create(this, 26);
        this.provider28 = SingletonProviders.create(this, 28);
        this.provider29 = ScopedProvider.of(new ServiceFactory(this, 29));
        this.provider31 = SingletonProviders.create(this, 31);
        this.provider32 = SingletonProviders.create(this, 32);
        this.provider33 = SingletonProviders.create(this, 33);
        this.provider34 = ScopedProvider.of(new ServiceFactory(this, 34));
        this.provider36 = SingletonProviders.create(this, 36);
        this.provider35 = SingletonProviders.create(this, 35);
        this.provider37 = ScopedProvider.of(new ServiceFactory(this, 37));
        this.provider30 = SingletonProviders.create(this, 30);
        this.provider39 = ScopedProvider.of(new ServiceFactory(this, 39));
        this.provider40 = SingletonProviders.create(this, 40);
        this.provider42 = SingletonProviders.create(this, 42);
        this.provider41 = ScopedProvider.of(new ServiceFactory(this, 41));
        this.provider38 = ScopedProvider.of(new ServiceFactory(this, 38));
        this.provider44 = ScopedProvider.of(new ServiceFactory(this, 44));
        this.provider43 = ScopedProvider.of(new ServiceFactory(this, 43));
        this.provider47 = ScopedProvider.of(new ServiceFactory(this, 47));
        this.provider48 = ScopedProvider.of(new ServiceFactory(this, 48));
        this.provider46 = ScopedProvider.of(new ServiceFactory(this, 46));
        this.provider50 = ScopedProvider.of(new ServiceFactory(this, 50));
        this.provider51 = ScopedProvider.of(new ServiceFactory(this, 51));
        this.provider52 = SingletonProviders.create(this, 52);
        this.provider49 = ScopedProvider.of(new ServiceFactory(this, 49));
        this.provider45 = ScopedProvider.of(new ServiceFactory(this, 45));
        this.provider53 = SingletonProviders.create(this, 53);
        this.provider27 = ScopedProvider.of(new ServiceFactory(this, 27));
        this.provider55 = ScopedProvider.of(new ServiceFactory(this, 55));
        this.provider54 = ScopedProvider.of(new ServiceFactory(this, 54));
        this.provider56 = ScopedProvider.of(new ServiceFactory(this, 56));
        this.provider58 = SingletonProviders.create(this, 58);
        this.provider59 = SingletonProviders.create(this, 59);
        this.provider60 = SingletonProviders.create(this, 60);
        this.presetRepositoryProvider = ScopedProvider.of(new ServiceFactory(this, 57));
        this.remotePresetDataSourceProvider = SingletonProviders.create(this, 61);
        this.provider63 = SingletonProviders.create(this, 63);
        this.provider64 = ScopedProvider.of(new ServiceFactory(this, 64));
        this.provider62 = ScopedProvider.of(new ServiceFactory(this, 62));
        this.provider65 = ScopedProvider.of(new ServiceFactory(this, 65));
        this.provider67 = ScopedProvider.of(new ServiceFactory(this, 67));
        this.provider66 = ScopedProvider.of(new ServiceFactory(this, 66));
        this.provider68 = SingletonProviders.create(this, 68);
        this.provider70 = ScopedProvider.of(new ServiceFactory(this, 70));
        this.provider69 = ScopedProvider.of(new ServiceFactory(this, 69));
        this.provider71 = ScopedProvider.of(new ServiceFactory(this, 71));
        this.provider72 = SingletonProviders.create(this, 72);
        this.provider73 = SingletonProviders.create(this, 73);
        this.provider74 = SingletonProviders.create(this, 74);
        this.provider75 = SingletonProviders.create(this, 75);
        this.provider76 = SingletonProviders.create(this, 76);
    }

    /**
     * These static accessors return the provider held by this component, not a new one, so callers
     * share it with the component.
     */
    public static Provider getProvider27(SingletonComponentImpl component) {
        return component.provider27;
    }

    public static Provider getProvider56(SingletonComponentImpl component) {
        return component.provider56;
    }

    public static Provider getProvider38(SingletonComponentImpl component) {
        return component.provider38;
    }

    public static Provider getProvider62(SingletonComponentImpl component) {
        return component.provider62;
    }

    public static Provider getMediaExplorerProvider(SingletonComponentImpl component) {
        return component.mediaExplorerProvider;
    }

    public static Provider getProvider54(SingletonComponentImpl component) {
        return component.provider54;
    }

    public static Provider getProvider37(SingletonComponentImpl component) {
        return component.provider37;
    }

    public static Provider getProvider23(SingletonComponentImpl component) {
        return component.provider23;
    }

    public static Provider getTrackPanelViewModelProvider(SingletonComponentImpl component) {
        return component.trackPanelViewModelProvider;
    }

    public static Provider getProvider30(SingletonComponentImpl component) {
        return component.provider30;
    }

    /**
     * Builds a new instance on every call from the application context and the engine taken from
     * videoEngineProvider. The cast to VideoEngine is unchecked.
     */
    public static com.google.zxing.a_2 getIntentFactory(SingletonComponentImpl component) {
        return new com.google.zxing.a_2(component.appContextModule.applicationContext, (VideoEngine) component.videoEngineProvider.get());
    }

    /**
     * Never reads the component argument. The object is built from fixed arguments on each call.
     */
    public static com.google.zxing.a_2 getMultiFormatReader(SingletonComponentImpl component) {
        return new com.google.zxing.a_2(11, new CsvConverter(1), new FileMover(0));
    }

    /**
     * The repository object is new on every call. Its data sources and preset repository come from
     * this component's providers, and its dispatcher comes from DispatcherModule.
     */
    public static CloudRepositoryImpl getImpl(SingletonComponentImpl component) {
        return new CloudRepositoryImpl(DispatcherModule.provideDispatcher(), (CyveviaNetworkDatasource) component.networkDatasourceProvider.get(), (RemotePresetDataSource) component.remotePresetDataSourceProvider.get(), (PresetRepository) component.presetRepositoryProvider.get());
    }

    /**
     * The empty set means no binding sets this flag, so Hilt applies its default behaviour.
     */
    @Override
    public ImmutableSet getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedBuilderImpl retainedComponentBuilder() {
        // The singleton component becomes the builder's componentHolder.
        return new ActivityRetainedBuilderImpl(singletonComponentImpl);
    }
}
