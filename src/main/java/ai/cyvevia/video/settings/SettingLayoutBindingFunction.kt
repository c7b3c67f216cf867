/*
 * Builds a FragmentSettingLayoutBinding from an inflated settings view. It looks up each child
 * view by id and passes the views it keeps to the binding's constructor. The class is a Kotlin
 * function reference whose invoke does the lookups itself. One shared instance is exposed through
 * the companion's bindFunction, so callers can pass it anywhere a (View) ->
 * FragmentSettingLayoutBinding is expected. Every id is required: any lookup that returns null
 * throws through missingView before the binding is built. The constructor receives the root, cast
 * to FrameLayout, plus 23 child views in a fixed order.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentSettingLayoutBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The return type Nothing lets each "?: missingView(...)" turn a lookup into a non-null value. The
 * message names the view by its full resource name, in the package:id/name form, so a layout that
 * lacks a view fails with a readable id instead of a number.
 */
private fun missingView(view: View, id: Int): Nothing {
  throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}

/**
 * The constructor arguments only describe the referenced bind function (arity, owning class, name,
 * JVM signature, flags) for reflection and equality. invoke never reads them.
 */
public class SettingLayoutBindingFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function1<View, FragmentSettingLayoutBinding> {
  /**
   * Lookups run in the order written, so when several ids are missing, the first one in this order
   * is the one reported.
   */
  override fun invoke(view: View): FragmentSettingLayoutBinding {
    // This is a presence-only check: the result is thrown away, but a missing about_items still
    // aborts binding, just as a missing view that is kept would.
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.about_items) ?: missingView(view,
            R.id.about_items)
    ViewBindings.findChildViewById<TextView>(view, R.id.about_title) ?: missingView(view,
            R.id.about_title)
    // findChildViewById searches the views below the root, not the root itself, so an id placed on
    // the root view would count as missing.
    val accountTitle = ViewBindings.findChildViewById<TextView>(view, R.id.account_title) ?:
        missingView(view, R.id.account_title)
    val archivalInfo = ViewBindings.findChildViewById<TextView>(view, R.id.archivalInfo) ?:
        missingView(view, R.id.archivalInfo)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.assistantItem) ?: missingView(view,
            R.id.assistantItem)
    ViewBindings.findChildViewById<TextView>(view, R.id.assistant_title) ?: missingView(view,
            R.id.assistant_title)
    val bindAccount = ViewBindings.findChildViewById<TextView>(view, R.id.bindAccountItem) ?:
        missingView(view, R.id.bindAccountItem)
    val collectingInfo = ViewBindings.findChildViewById<TextView>(view, R.id.collectingInfoItem) ?:
        missingView(view, R.id.collectingInfoItem)
    ViewBindings.findChildViewById<TextView>(view, R.id.content_submission) ?: missingView(view,
            R.id.content_submission)
    val destroyAccount = ViewBindings.findChildViewById<TextView>(view, R.id.destroyAccountItem) ?:
        missingView(view, R.id.destroyAccountItem)
    ViewBindings.findChildViewById<TextView>(view, R.id.device_id) ?: missingView(view,
            R.id.device_id)
    val feedback = ViewBindings.findChildViewById<TextView>(view, R.id.feedbackItem) ?: missingView(view,
            R.id.feedbackItem)
    ViewBindings.findChildViewById<FrameLayout>(view, R.id.followItem) ?: missingView(view,
            R.id.followItem)
    ViewBindings.findChildViewById<ImageView>(view, R.id.icon_share) ?: missingView(view,
            R.id.icon_share)
    ViewBindings.findChildViewById<ImageView>(view, R.id.icon_submission) ?: missingView(view,
            R.id.icon_submission)
    val importSettingItem = ViewBindings.findChildViewById<TextView>(view, R.id.importSettingItem) ?:
        missingView(view, R.id.importSettingItem)
    // iv_playground is kept as iqBtn. Its position in the constructor call, not this local name,
    // decides which binding field receives it.
    val iqBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_playground) ?: missingView(view,
            R.id.iv_playground)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.loginItems) ?: missingView(view,
            R.id.loginItems)
    val logoutButton = ViewBindings.findChildViewById<TextView>(view, R.id.logoutItem) ?:
        missingView(view, R.id.logoutItem)
    val manageHuaweiSubscription = ViewBindings.findChildViewById<TextView>(view, R.id.manageHuaweiSubscription)
    ?: missingView(view, R.id.manageHuaweiSubscription)
    val mySharing = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.my_sharing) ?: missingView(view,
            R.id.my_sharing)
    val privacyItem = ViewBindings.findChildViewById<TextView>(view, R.id.privacyItem) ?:
        missingView(view, R.id.privacyItem)
    val redeemCodeItem = ViewBindings.findChildViewById<TextView>(view, R.id.redeemCodeItem) ?:
        missingView(view, R.id.redeemCodeItem)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.settingItem) ?: missingView(view,
            R.id.settingItem)
    val sharedInfoItem = ViewBindings.findChildViewById<TextView>(view, R.id.sharedInfoItem) ?:
        missingView(view, R.id.sharedInfoItem)
    ViewBindings.findChildViewById<Space>(view, R.id.spacer) ?: missingView(view,
            R.id.spacer)
    val storageManagementItem = ViewBindings.findChildViewById<TextView>(view, R.id.storageManagementItem)
    ?: missingView(view, R.id.storageManagementItem)
    val submissionCenter = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.submission_center) ?:
        missingView(view, R.id.submission_center)
    val thirdAppContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.thirdAppContainer) ?:
        missingView(view, R.id.thirdAppContainer)
    ViewBindings.findChildViewById<TextView>(view, R.id.title_share) ?: missingView(view,
            R.id.title_share)
    ViewBindings.findChildViewById<TextView>(view, R.id.title_submission) ?: missingView(view,
            R.id.title_submission)
    val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tvVersion) ?: missingView(view,
            R.id.tvVersion)
    ViewBindings.findChildViewById<TextView>(view, R.id.usage_title) ?: missingView(view,
            R.id.usage_title)
    // The declared view types must match the layout. The avatar must be a ShapeableImageView and
    // the badge an AppCompatImageView, or the cast at assignment fails.
    val userAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.userAvatar) ?:
        missingView(view, R.id.userAvatar)
    ViewBindings.findChildViewById<TextView>(view, R.id.user_id) ?: missingView(view,
            R.id.user_id)
    // Looked up as a plain View, so a view of any type with this id is accepted.
    val userInfoSection = ViewBindings.findChildViewById<View>(view, R.id.userInfoSection) ?:
        missingView(view, R.id.userInfoSection)
    val userName = ViewBindings.findChildViewById<TextView>(view, R.id.userName) ?: missingView(view,
            R.id.userName)
    val userProtocolItem = ViewBindings.findChildViewById<TextView>(view, R.id.userProtocolItem) ?:
        missingView(view, R.id.userProtocolItem)
    val userVip = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.userVip) ?: missingView(view,
            R.id.userVip)
    // Casting the root to FrameLayout means a layout with any other root type fails here with a
    // ClassCastException, after every lookup has passed. The arguments must follow the
    // constructor's parameter order exactly. Many neighbours share the TextView type, so a swapped
    // pair would still compile and bind the wrong rows.
    return FragmentSettingLayoutBinding(
      view as FrameLayout,
      accountTitle,
      archivalInfo,
      bindAccount,
      collectingInfo,
      destroyAccount,
      feedback,
      importSettingItem,
      iqBtn,
      logoutButton,
      manageHuaweiSubscription,
      mySharing,
      privacyItem,
      redeemCodeItem,
      sharedInfoItem,
      storageManagementItem,
      submissionCenter,
      thirdAppContainer,
      tvVersion,
      userAvatar,
      userInfoSection,
      userName,
      userProtocolItem,
      userVip,
    )
  }

  /**
   * A single stateless instance serves every caller, because invoke keeps nothing between calls.
   */
  public companion object {
    @JvmField
    public val bindFunction: SettingLayoutBindingFunction = SettingLayoutBindingFunction(
      1,
      FragmentSettingLayoutBinding::class.java,
      "bind",
      "bind(Landroid/view/View;)Lai/cyvevia/video/databinding/FragmentSettingLayoutBinding;",
      0,
    )
  }
}
