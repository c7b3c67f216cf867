/*
 * Acts as the per-activity injection component. It is built from the singleton component, the
 * activity-retained component and the activity, and it serves MainActivity injection, view-model
 * creation and the builders for the fragment and view components below it. View-model creation
 * goes through getHiltInternalFactoryFactory, which pairs the set of view-model class keys with a
 * fresh view-model component builder holding the singleton and retained components, so view models
 * are built against the retained component rather than this one. The fragment and view builders
 * receive this object, so views injected under the activity can read collectContinuationProvider,
 * the one provider this component creates itself.
 */
package ai.cyvevia.video;

import ai.cyvevia.video.album.AlbumActivity_GeneratedInjector;
import ai.cyvevia.video.album.ResourcePickerActivity_GeneratedInjector;
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity_GeneratedInjector;
import ai.cyvevia.video.playground.particle.ParticleActivity_GeneratedInjector;
import ai.cyvevia.video.qrscan.QrScanActivity_GeneratedInjector;
import ai.cyvevia.video.shareresults.ShareProjectResultActivity_GeneratedInjector;
import ai.cyvevia.video.vip.VipPurchaseActivity_GeneratedInjector;
import ai.cyvevia.video.vip.state.VipStateActivity_GeneratedInjector;

import android.app.Activity;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

import dagger.internal.LazyClassKeyMap;
import injection.ScopedProvider;

import vip.purchase.VipPageLauncher;

/**
 * One object fills every listed role, and callers reach each part by casting it to the interface
 * they need, as MainActivityContextListener does with MainActivity_GeneratedInjector.
 */
public final class ActivityComponentImpl implements MainActivity_GeneratedInjector, AlbumActivity_GeneratedInjector, ResourcePickerActivity_GeneratedInjector, PlaygroundCommonActivity_GeneratedInjector, ParticleActivity_GeneratedInjector, QrScanActivity_GeneratedInjector, ShareProjectResultActivity_GeneratedInjector, VipPurchaseActivity_GeneratedInjector, VipStateActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Handed, together with singletonComponentImpl, to each ViewModelBuilderImpl this component
     * makes.
     */
    public final ActivityRetainedComponentImpl retainedComponentImpl;

    public final Activity activity;

    /**
     * Feeds the view-model builder and the AlbumViewModelProvider behind
     * collectContinuationProvider.
     */
    public final SingletonComponentImpl singletonComponentImpl;

    /**
     * Always this object; the fragment and view builders are given it through this field.
     */
    public final ActivityComponentImpl activityComponentImpl;

    /**
     * Created once per activity component, so every view injected under one activity reads the
     * same provider object; ViewComponentImpl casts its value to FrameThumbnailState for
     * VideoThumbnailGestureView.
     */
    public final Provider collectContinuationProvider;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl retainedComponentImpl, Activity activity) {
        this.activityComponentImpl = this;
        this.singletonComponentImpl = singletonComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
        this.activity = activity;
        // ScopedProvider.of wraps the AlbumViewModelProvider here in the constructor, so a
        // recreated activity, which gets a new component, also gets a new provider.
        this.collectContinuationProvider = ScopedProvider.of(new AlbumViewModelProvider(singletonComponentImpl));
    }

    // Keys of the view models that can be created through Hilt.
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new map and factory are built on every call.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    /**
     * Keys are fully qualified class names and each value is only a presence marker. Several
     * view models share a simple name (AlbumViewModel, MainViewModel, PlayViewModel), so only
     * the package tells them apart; keep the full name when adding one. The expected size 40
     * matches the 40 entries listed. Guava treats it only as a presizing hint, so an extra key
     * still works.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // LazyClassKeyMap.of exposes these string keys as a map keyed by Class. Because the names
        // are plain strings, a typo or a renamed class is not caught at compile time. buildOrThrow
        // throws IllegalArgumentException on a repeated key, so a duplicate name fails each time
        // this method runs.
        return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(40).put("ai.cyvevia.video.album.AlbumViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.qrscan.viewmodel.AlbumViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.BasePlayerViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.qrscan.viewmodel.CameraViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.home.CloudProjectsViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.speed.CurveSpeedViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.cutout.CutoutViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.login.view.DefaultLoginViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.EditorViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.effect.search.EffectSearchViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.rsmb.FixRollingShutterEffectViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.home.HomeViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.initialize.InitializeProjectViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.interpolation.InterpolationViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.speed.LinearSpeedViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.MainViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.main.MainViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.home.notice.NoticeViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.output.OutputViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.interpolation.PlayViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.rsmb.PlayViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.playground.PlaygroundViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.preset.PresetPanelCreateViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.preset.PresetPanelImportViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.preset.PresetPanelRemoteViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.preset.PresetPanelViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.vip.dialog.PurchaseDetainmentViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.template.dialog.query.QueryTemplateViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.settings.redeem.RedeemViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.rsmb.ReelSmartMotionViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.album.ResourcePickerViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.album.ResourceReplaceViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.settings.SettingViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.shareresults.ShareProjectResultViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.superresolution.SuperResolutionPicViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.editor.superresolution.SuperResolutionVideoViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.template.dialog.detail.TemplateDetailViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.login.ThirdAuthLoginViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.login.view.UserBindingViewModel", Boolean.TRUE)
        .put("ai.cyvevia.video.vip.purchase.VipPurchaseViewModel", Boolean.TRUE)
        .buildOrThrow());
    }

    /**
     * Returns a new builder on each call; ViewModelBuilderImpl.build requires savedStateHandle and
     * viewModelLifecycle to be set first and fails its builder checks otherwise.
     */
    @Override
    public ViewModelBuilderImpl getViewModelComponentBuilder() {
        return new ViewModelBuilderImpl(singletonComponentImpl, retainedComponentImpl);
    }

    /**
     * Sets gotoVipPage to a new VipPageLauncher on each call; MainActivityContextListener's
     * injected flag keeps this to one call per activity instance.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        mainActivity.gotoVipPage = new VipPageLauncher();
    }

    /**
     * Each call gives a new builder; the fragment's and the view's components both hang under this
     * activity's component.
     */
    @Override
    public ComponentBuilder.Fragments fragmentComponentBuilder() {
        return new ComponentBuilder.Fragments(activityComponentImpl);
    }

    /**
     * Passes the same self reference as fragmentComponentBuilder. ViewComponentImpl, which injects
     * views, holds an ActivityComponentImpl and reads collectContinuationProvider from it.
     */
    @Override
    public ComponentBuilder.Views viewComponentBuilder() {
        return new ComponentBuilder.Views(activityComponentImpl);
    }
}
