/*
 * Performs fragment-level dependency injection. It implements the generated injector interface of
 * each listed fragment and dialog, plus the component and entry-point interfaces. The shown inject
 * methods write fields directly on their target: a new VipPageLauncher per injection, a repository
 * from the singleton component, a logoff dialog built against the owning activity, and a lazily
 * created video player. View-model factories and the activity come from the activity component
 * passed in, and app-wide providers come from the singleton component.
 */
package ai.cyvevia.video

import ai.cyvevia.video.album.ResourcePickerFragment_GeneratedInjector
import ai.cyvevia.video.album.ResourceReplaceFragment_GeneratedInjector
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorFragment_GeneratedInjector
import ai.cyvevia.video.editor.cutout.CutoutFragment_GeneratedInjector
import ai.cyvevia.video.editor.effect.search.EffectSearchDialogFragment_GeneratedInjector
import ai.cyvevia.video.editor.interpolation.InterpolationFragment_GeneratedInjector
import ai.cyvevia.video.editor.player.view.BasePlayerFragment_GeneratedInjector
import ai.cyvevia.video.editor.preset.PresetPanelCreateFragment_GeneratedInjector
import ai.cyvevia.video.editor.preset.PresetPanelFragment_GeneratedInjector
import ai.cyvevia.video.editor.preset.PresetPanelImportFragment_GeneratedInjector
import ai.cyvevia.video.editor.preset.PresetPanelRemoteFragment_GeneratedInjector
import ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurFragment_GeneratedInjector
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment_GeneratedInjector
import ai.cyvevia.video.editor.speed.fragment.LinearSpeedPanelFragment_GeneratedInjector
import ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment_GeneratedInjector
import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment_GeneratedInjector
import ai.cyvevia.video.home.CloudProjectsFragment_GeneratedInjector
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.home.HomeFragment_GeneratedInjector
import ai.cyvevia.video.home.NativeProjectsFragment_GeneratedInjector
import ai.cyvevia.video.home.notice.NoticeFragment_GeneratedInjector
import ai.cyvevia.video.initialize.InitializeProjectFragment_GeneratedInjector
import ai.cyvevia.video.login.ThirdAuthLoginFragment_GeneratedInjector
import ai.cyvevia.video.login.view.DefaultLoginFragment_GeneratedInjector
import ai.cyvevia.video.login.view.UserBindingDialogFragment_GeneratedInjector
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.MainFragment_GeneratedInjector
import ai.cyvevia.video.playground.BasePlaygroundFragment_GeneratedInjector
import ai.cyvevia.video.qrscan.view.AlbumFragment_GeneratedInjector
import ai.cyvevia.video.qrscan.view.CameraFragment_GeneratedInjector
import ai.cyvevia.video.settings.SettingFragment
import ai.cyvevia.video.settings.SettingFragment_GeneratedInjector
import ai.cyvevia.video.settings.redeem.RedeemCodeDialog_GeneratedInjector
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog_GeneratedInjector
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog_GeneratedInjector
import ai.cyvevia.video.vip.dialog.PurchaseDetainmentDialogFragment_GeneratedInjector
import ai.cyvevia.video.vip.fragment.BaseSubscribeFragment_GeneratedInjector
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment_GeneratedInjector
import ai.cyvevia.video.vip.fragment.UpgradeSVIPFragment_GeneratedInjector
import android.view.LayoutInflater
import app.dialog.CommonDialog
import com.renbenix.cyvevia.uiwidget.databinding.DialogUserLoginAgrementBinding
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaVideoPlayer
import vip.purchase.VipPageLauncher

/**
 * Each instance is built for one singleton and activity component pair, and keeps both so
 * injections can read their providers and the activity. The activity-retained component is a
 * constructor parameter only and is not stored.
 */
class FragmentComponentImpl(
  val singletonComponent: SingletonComponentImpl,
  activityRetainedComponentImpl: ActivityRetainedComponentImpl,
  val activityComponentImpl: ActivityComponentImpl) :
    ResourcePickerFragment_GeneratedInjector, ResourceReplaceFragment_GeneratedInjector,
    EditorFragment_GeneratedInjector, CutoutFragment_GeneratedInjector,
    EffectSearchDialogFragment_GeneratedInjector, InterpolationFragment_GeneratedInjector,
    BasePlayerFragment_GeneratedInjector, PresetPanelCreateFragment_GeneratedInjector,
    PresetPanelFragment_GeneratedInjector, PresetPanelImportFragment_GeneratedInjector,
    PresetPanelRemoteFragment_GeneratedInjector, ReelSmartMotionBlurFragment_GeneratedInjector,
    CurveSpeedPanelFragment_GeneratedInjector, LinearSpeedPanelFragment_GeneratedInjector,
    SuperPicResolutionFragment_GeneratedInjector, SuperVideoResolutionFragment_GeneratedInjector,
    CloudProjectsFragment_GeneratedInjector, HomeFragment_GeneratedInjector,
    NativeProjectsFragment_GeneratedInjector, NoticeFragment_GeneratedInjector,
    InitializeProjectFragment_GeneratedInjector, ThirdAuthLoginFragment_GeneratedInjector,
    DefaultLoginFragment_GeneratedInjector, UserBindingDialogFragment_GeneratedInjector,
    MainFragment_GeneratedInjector, BasePlaygroundFragment_GeneratedInjector,
    AlbumFragment_GeneratedInjector, CameraFragment_GeneratedInjector,
    SettingFragment_GeneratedInjector, RedeemCodeDialog_GeneratedInjector,
    TemplateDetailDialog_GeneratedInjector, QueryTemplateDialog_GeneratedInjector,
    PurchaseDetainmentDialogFragment_GeneratedInjector, BaseSubscribeFragment_GeneratedInjector,
    DefaultSubscribeFragment_GeneratedInjector, UpgradeSVIPFragment_GeneratedInjector,
    FragmentComponent, FragmentEntryPoint, ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {

  // Every call creates its own VipPageLauncher, so two editor fragments never share one; the home
  // and settings injections below do the same.
  override fun injectEditorFragment(editorFragment: EditorFragment): Unit {
    editorFragment.gotoVipPage = VipPageLauncher()
  }

  override fun inject(homeFragment: HomeFragment): Unit {
    homeFragment.gotoVipPage = VipPageLauncher()
  }

  // Takes the repository from the singleton component's provider at injection time. Whether
  // fragments share one instance depends on how that provider is scoped.
  override fun inject(mainFragment: MainFragment): Unit {
    mainFragment.operationRepository = singletonComponent.repositoryProvider.get()
  }

  override fun inject(settingFragment: SettingFragment): Unit {
    // The dialog and its view are built with the activity as context, not the fragment, and each
    // injection builds a fresh dialog.
    val fragmentActivity = activityComponentImpl.activity
    val dialog = CommonDialog(fragmentActivity, 1)
    // The layout is inflated with no parent and not attached. It is then bound and stored in
    // dialog.obj before the dialog is given to the fragment.
    dialog.obj = DialogUserLoginAgrementBinding.bind(LayoutInflater.from(fragmentActivity).inflate(com.renbenix.cyvevia.uiwidget.R.layout.dialog_user_logoff, null, false))
    settingFragment.commonDialog = dialog
    settingFragment.gotoVipPage = VipPageLauncher()
  }

  // The suppression covers the cast below. Generics are erased, so at runtime only the dagger.Lazy
  // type is checked. If the provider returned something other than a player, the failure would
  // show only where the result of get() is used as a CyveviaVideoPlayer.
  @Suppress("UNCHECKED_CAST")
  override fun inject(templateDetailDialog: TemplateDetailDialog): Unit {
    // Nothing is created until the first get. After that the same player is returned for this
    // dialog. Each injection wraps the provider anew, so separate dialogs hold separate Lazy
    // instances.
    // The factory hands out Any; its case 5 is the video player, cast here as its consumers do.
    templateDetailDialog.lazyPlayer = DoubleCheck.lazy(singletonComponent.provideVideoPlayerProvider) as dagger.Lazy<CyveviaVideoPlayer>
  }

  // No view here is injected with fragment bindings, so nothing asks for this builder.
  override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
      throw UnsupportedOperationException("no view with fragment bindings")

  // Delegates to the activity component, so fragments get their view-model factories from the same
  // source as their activity, and no fragment-level factory is built here.
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      activityComponentImpl.getHiltInternalFactoryFactory()
}
