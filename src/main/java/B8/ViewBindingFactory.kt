/*
 * Turns a stored receiver and an integer kind into one result each time invoke is called, picking
 * a branch by kind. Kinds 0, 1, 2 and 6 compute or reshape values from type-parameter, scope, list
 * or array receivers. Every other kind, including any value outside 0 to 14, inflates an Android
 * layout with the receiver's own LayoutInflater and wraps it in a generated view binding. Both
 * fields are fixed at construction and invoke keeps no state of its own, so repeated calls repeat
 * the work. The receiver must be the exact type its kind expects, because each branch casts it
 * without checking first. Binding branches look up required children by id in a fixed order and
 * throw a NullPointerException naming the first id that is missing.
 */
package B8

import ai.cyvevia.video.R
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.album.ResourcePickerActivity
import ai.cyvevia.video.album.ui.GalleryEmptyView
import ai.cyvevia.video.album.ui.GalleryNoPermissionView
import ai.cyvevia.video.album.ui.GalleryView
import ai.cyvevia.video.album.view.VideoThumbnailGestureView
import ai.cyvevia.video.databinding.ActivityAlbumBinding
import ai.cyvevia.video.databinding.ActivityAlbumLayoutBinding
import ai.cyvevia.video.databinding.ActivityQrScanBinding
import ai.cyvevia.video.databinding.ActivityShareProjectResultBinding
import ai.cyvevia.video.databinding.ActivitySplashLayoutBinding
import ai.cyvevia.video.databinding.ActivityVipPurchaseBinding
import ai.cyvevia.video.databinding.ActivityVipStateBinding
import ai.cyvevia.video.databinding.ActivityWebViewBinding
import ai.cyvevia.video.databinding.DialogExpandCloudSpaceBinding
import ai.cyvevia.video.databinding.DialogNewUserLoginWelfareBinding
import ai.cyvevia.video.databinding.DialogPayListBinding
import ai.cyvevia.video.databinding.DialogProjectActionListBinding
import ai.cyvevia.video.home.dialog.ExpandCloudSpaceDialog
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import ai.cyvevia.video.login.dialog.NewUserLoginWelfareDialog
import ai.cyvevia.video.qrscan.QrScanActivity
import ai.cyvevia.video.settings.WebViewActivity
import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import ai.cyvevia.video.shareresults.view.SimpleCodeCardView
import ai.cyvevia.video.splash.SplashActivity
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.purchase.PayListDialog
import ai.cyvevia.video.vip.state.VipStateActivity
import V8.Name
import app.replace3.ReplaceTargets

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import com.renbenix.cyvevia.uiwidgetModule.WaveAnimatorButton
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation

import kotlinx.coroutines.flow.Flow

import org.slf4j.helpers.g_2

/**
 * Lazily builds, depending on [kind], a view binding or another value from [receiver].
 */
class ViewBindingFactory(@JvmField val receiver: Any?, @JvmField val kind: Int) : () -> Any {

    /**
     * Runs the branch for kind on every call and caches nothing. Two calls of a binding kind give
     * two separate view trees, and two calls of kind 1 give two separate sets.
     */
    override fun invoke(): Any {
        // Each branch starts by casting receiver to the type its kind expects, so a mismatched
        // receiver fails that cast instead of producing a wrong result. Kinds above 14 and
        // negative kinds all reach the final else branch.
        when (kind) {
            0 -> {
                // Kind 0 also casts the receiver's name to Name and its factory to ClassIdFactory,
                // so either field holding another type fails here.
                val flags = receiver as FlagEditD
                // The first argument joins the fixed prefix with the name's string form. For
                // example, a name whose asString is T gives "Scope for type parameter T". The
                // upper bounds are passed alongside it, and whatever g_2.f returns becomes the
                // result.
                return g_2.f("Scope for type parameter " + (flags.name as Name).asString(),
                        (flags.factory as ClassIdFactory).upperBounds)
            }
            1 -> {
                // Kind 1 goes through every name the holder's index reports and gathers both the
                // functions and the variables found under that name.
                val scopeHolder = receiver as ScopeHolder
                // A HashSet keeps only one of any entries that are equal, so a member found under
                // two names, or by both lookups, appears once. The set has no defined order.
                val collection: MutableCollection<Any?> = HashSet()
                // names is invoked on each call and its result is cast to Set<Name> without
                // checking the elements. An element of another type fails only when the loop
                // reaches it as a Name.
                @Suppress("UNCHECKED_CAST")
                for (name in scopeHolder.index.names.invoke() as Set<Name>) {
                    // The same location constant is passed to both lookups for every name.
                    val location = NoLookupLocation.FOR_NON_TRACKED_SCOPE
                    collection.addAll(scopeHolder.getFunctions(name, location))
                    collection.addAll(scopeHolder.getVariables(name, location))
                }
                // An index that reports no names gives an empty set, not null.
                return collection
            }
            // Kind 2 returns the receiver itself after a cast to List. The caller gets the same
            // list object, so later changes to that list show through the result.
            2 -> return receiver as List<*>
            3 -> {
                // Kind 3 builds the new-user welfare dialog binding from the dialog's own
                // inflater.
                val layoutInflater: LayoutInflater = (receiver as NewUserLoginWelfareDialog).layoutInflater
                // A null parent with attachToRoot false returns the layout's root unattached, so
                // the caller decides where to place it. Without a parent, the root's XML layout
                // params are not generated.
                val inflate = layoutInflater.inflate(R.layout.dialog_new_user_login_welfare, null, false)
                // id is reassigned just before each lookup, so when a check fails it still holds
                // the id that was just searched for. For example, if confirmBt exists but content
                // does not, id is R.id.content when control reaches the throw.
                var id = R.id.confirmBt
                val cyveviaButton: CyveviaButton? = ViewBindings.findChildViewById(inflate, id)
                if (cyveviaButton != null) {
                    id = R.id.content
                    // content, ivLogo and title only have to be present. The binding receives the
                    // root, the button, the close icon and tvBottomDesc.
                    if (ViewBindings.findChildViewById<TextView>(inflate, id) != null) {
                        id = R.id.ivClose
                        val appCompatImageView: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
                        if (appCompatImageView != null) {
                            id = R.id.ivLogo
                            if (ViewBindings.findChildViewById<ImageView>(inflate, id) != null) {
                                id = R.id.title
                                if (ViewBindings.findChildViewById<TextView>(inflate, id) != null) {
                                    id = R.id.tvBottomDesc
                                    val textView3: TextView? = ViewBindings.findChildViewById(inflate, id)
                                    if (textView3 != null) {
                                        // The root is cast to ConstraintLayout, so a layout with a
                                        // different root type fails here even after every child
                                        // was found.
                                        return DialogNewUserLoginWelfareBinding(inflate as ConstraintLayout, cyveviaButton,
                                                appCompatImageView, textView3)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached from any failed check above. getResourceName turns the numeric id into
                // its full resource name, so the message names the view instead of giving a bare
                // integer.
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
            }
            4 -> {
                // Kind 4 looks up nineteen child ids in the order below. The first one that is
                // missing ends the search.
                val layoutInflater2: LayoutInflater = (receiver as AlbumActivity).layoutInflater
                val inflate2 = layoutInflater2.inflate(R.layout.activity_album_layout, null, false)
                var id = R.id.backBt
                val cyveviaButton2: CyveviaButton? = ViewBindings.findChildViewById(inflate2, id)
                if (cyveviaButton2 != null) {
                    id = R.id.btAddMore
                    val cyveviaButton3: CyveviaButton? = ViewBindings.findChildViewById(inflate2, id)
                    if (cyveviaButton3 != null) {
                        id = R.id.btn_help
                        val imageView2: ImageView? = ViewBindings.findChildViewById(inflate2, id)
                        if (imageView2 != null) {
                            id = R.id.confirmBt
                            // Here confirmBt is fetched as a TextView, while kind 3 asks for a
                            // CyveviaButton under the same id. Each branch searches only its own
                            // inflated tree, so the two lookups never meet.
                            val textView4: TextView? = ViewBindings.findChildViewById(inflate2, id)
                            if (textView4 != null) {
                                id = R.id.defaultLogoLayout
                                val linearLayout: LinearLayout? = ViewBindings.findChildViewById(inflate2, id)
                                if (linearLayout != null) {
                                    id = R.id.empty_view
                                    val galleryEmptyView: GalleryEmptyView? = ViewBindings.findChildViewById(inflate2, id)
                                    if (galleryEmptyView != null) {
                                        id = R.id.explain
                                        val constraintLayout: ConstraintLayout? = ViewBindings.findChildViewById(inflate2, id)
                                        if (constraintLayout != null) {
                                            id = R.id.explainToggleButton
                                            val toggleButton: ToggleButton? = ViewBindings.findChildViewById(inflate2, id)
                                            if (toggleButton != null) {
                                                id = R.id.gallery
                                                val galleryView: GalleryView? = ViewBindings.findChildViewById(inflate2, id)
                                                if (galleryView != null) {
                                                    id = R.id.iconPlay
                                                    val appCompatImageView2: AppCompatImageView? = ViewBindings.findChildViewById(inflate2, id)
                                                    if (appCompatImageView2 != null) {
                                                        id = R.id.imageContainer
                                                        val appCompatImageView3: AppCompatImageView? = ViewBindings.findChildViewById(inflate2, id)
                                                        if (appCompatImageView3 != null) {
                                                            id = R.id.mediaLayout
                                                            // mediaLayout only has to exist and is not kept. The
                                                            // next FrameLayout, navigation, is the one passed to
                                                            // the binding.
                                                            if (ViewBindings.findChildViewById<FrameLayout>(inflate2, id) != null) {
                                                                id = R.id.navigation
                                                                val frameLayout2: FrameLayout? = ViewBindings.findChildViewById(inflate2, id)
                                                                if (frameLayout2 != null) {
                                                                    id = R.id.normal_group
                                                                    val constraintLayout2: ConstraintLayout? = ViewBindings.findChildViewById(inflate2, id)
                                                                    if (constraintLayout2 != null) {
                                                                        id = R.id.permission_view
                                                                        val galleryNoPermissionView: GalleryNoPermissionView? = ViewBindings.findChildViewById(inflate2, id)
                                                                        if (galleryNoPermissionView != null) {
                                                                            id = R.id.playerView
                                                                            val cyveviaPlayerView: CyveviaPlayerView? = ViewBindings.findChildViewById(inflate2, id)
                                                                            if (cyveviaPlayerView != null) {
                                                                                id = R.id.positionIndicator
                                                                                val textView5: TextView? = ViewBindings.findChildViewById(inflate2, id)
                                                                                if (textView5 != null) {
                                                                                    id = R.id.thumbnailView
                                                                                    val videoThumbnailGestureView: VideoThumbnailGestureView? = ViewBindings.findChildViewById(inflate2, id)
                                                                                    if (videoThumbnailGestureView != null) {
                                                                                        id = R.id.videoThumbnailLayout
                                                                                        // videoThumbnailLayout is likewise checked for
                                                                                        // presence only. This leaves seventeen children,
                                                                                        // plus the root, for the constructor below.
                                                                                        if (ViewBindings.findChildViewById<LinearLayout>(inflate2, id) != null) {
                                                                                            // The eighteen arguments follow the constructor's
                                                                                            // parameter order. Several share a type
                                                                                            // (CyveviaButton, ConstraintLayout,
                                                                                            // AppCompatImageView), so a swap would compile and
                                                                                            // bind the wrong view.
                                                                                            return ActivityAlbumLayoutBinding(inflate2 as ConstraintLayout, cyveviaButton2, cyveviaButton3, imageView2, textView4, linearLayout, galleryEmptyView, constraintLayout, toggleButton, galleryView, appCompatImageView2, appCompatImageView3, frameLayout2, constraintLayout2, galleryNoPermissionView, cyveviaPlayerView, textView5, videoThumbnailGestureView)
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // id now holds the first of the nineteen ids that was not found. For example, it
                // is R.id.gallery if every earlier view exists and the gallery view does not.
                throw NullPointerException("Missing required view with ID: " + inflate2.resources.getResourceName(id))
            }
            5 -> {
                // Kinds 5, 8 and 14 share one shape: the layout's root is itself a
                // FragmentContainerView, no children are looked up, and the binding wraps only the
                // root.
                val layoutInflater3: LayoutInflater = (receiver as ResourcePickerActivity).layoutInflater
                val inflate3: View? = layoutInflater3.inflate(R.layout.activity_album, null, false)
                // A null inflation result is reported with the message rootView rather than a
                // resource name, since there is no child id to name.
                if (inflate3 == null) {
                    throw NullPointerException("rootView")
                }
                // The cast requires the layout's root element to be a FragmentContainerView.
                return ActivityAlbumBinding(inflate3 as FragmentContainerView)
            }
            // Kind 6 allocates a new array of nulls as long as the receiver array and never reads
            // the receiver's elements. A receiver of three flows gives three nulls, and an empty
            // receiver gives an empty array.
            6 -> return arrayOfNulls<ReplaceTargets>((receiver as Array<Flow<*>>).size)
            7 -> {
                // Kind 7 casts the root to LinearLayout before any lookup, so a wrong root type
                // fails before the child checks, not after them as in the other binding kinds.
                val layoutInflater4: LayoutInflater = (receiver as ExpandCloudSpaceDialog).layoutInflater
                val inflate4 = layoutInflater4.inflate(R.layout.dialog_expand_cloud_space, null, false)
                val linearLayout = inflate4 as LinearLayout
                var id = R.id.tvCancel
                // The three text views are fetched as AppCompatTextView and passed as cancel,
                // commit, title, which is the constructor's order after the root.
                val appCompatTextView: AppCompatTextView? = ViewBindings.findChildViewById(inflate4, id)
                if (appCompatTextView != null) {
                    id = R.id.tvCommit
                    val appCompatTextView2: AppCompatTextView? = ViewBindings.findChildViewById(inflate4, id)
                    if (appCompatTextView2 != null) {
                        id = R.id.tvTitle
                        val appCompatTextView3: AppCompatTextView? = ViewBindings.findChildViewById(inflate4, id)
                        if (appCompatTextView3 != null) {
                            return DialogExpandCloudSpaceBinding(linearLayout, appCompatTextView, appCompatTextView2, appCompatTextView3)
                        }
                    }
                }
                // id is whichever of tvCancel, tvCommit or tvTitle failed first. For example, it
                // is R.id.tvCommit if only tvCancel was found.
                throw NullPointerException("Missing required view with ID: " + inflate4.resources.getResourceName(id))
            }
            8 -> {
                val layoutInflater5: LayoutInflater = (receiver as WebViewActivity).layoutInflater
                val inflate5: View? = layoutInflater5.inflate(R.layout.activity_web_view, null, false)
                if (inflate5 == null) {
                    throw NullPointerException("rootView")
                }
                return ActivityWebViewBinding(inflate5 as FragmentContainerView)
            }
            9 -> {
                // Kind 9 requires four children and passes all four to the binding after the
                // ConstraintLayout root.
                val layoutInflater6: LayoutInflater = (receiver as ShareProjectResultActivity).layoutInflater
                val inflate6 = layoutInflater6.inflate(R.layout.activity_share_project_result, null, false)
                var id = R.id.author
                val textView6: TextView? = ViewBindings.findChildViewById(inflate6, id)
                if (textView6 != null) {
                    id = R.id.closeBt
                    val imageView3: ImageView? = ViewBindings.findChildViewById(inflate6, id)
                    if (imageView3 != null) {
                        id = R.id.operate
                        // operate must be a RecyclerView. It is handed to the binding as found,
                        // and no adapter or layout manager is set here.
                        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(inflate6, id)
                        if (recyclerView != null) {
                            id = R.id.simple_code_view
                            val simpleCodeCardView: SimpleCodeCardView? = ViewBindings.findChildViewById(inflate6, id)
                            if (simpleCodeCardView != null) {
                                return ActivityShareProjectResultBinding(inflate6 as ConstraintLayout, textView6, imageView3, recyclerView, simpleCodeCardView)
                            }
                        }
                    }
                }
                // Names the first missing view among author, closeBt, operate and
                // simple_code_view.
                throw NullPointerException("Missing required view with ID: " + inflate6.resources.getResourceName(id))
            }
            10 -> {
                // Kind 10 has one required child, so id never changes and the check throws
                // directly instead of falling through to a shared throw.
                val layoutInflater7: LayoutInflater = (receiver as SplashActivity).layoutInflater
                val inflate7 = layoutInflater7.inflate(R.layout.activity_splash_layout, null, false)
                val id = R.id.ivSplash
                val imageView4: ImageView? = ViewBindings.findChildViewById(inflate7, id)
                if (imageView4 == null) {
                    throw NullPointerException("Missing required view with ID: " + inflate7.resources.getResourceName(id))
                }
                // The splash layout's root must be a FrameLayout.
                return ActivitySplashLayoutBinding(inflate7 as FrameLayout, imageView4)
            }
            11 -> {
                // Kind 11 checks title for presence only. The binding gets the root, cancel and
                // pay_list.
                val layoutInflater8: LayoutInflater = (receiver as PayListDialog).layoutInflater
                val inflate8 = layoutInflater8.inflate(R.layout.dialog_pay_list, null, false)
                var id = R.id.cancel
                val textView7: TextView? = ViewBindings.findChildViewById(inflate8, id)
                if (textView7 != null) {
                    id = R.id.pay_list
                    val recyclerView2: RecyclerView? = ViewBindings.findChildViewById(inflate8, id)
                    if (recyclerView2 != null) {
                        id = R.id.title
                        if (ViewBindings.findChildViewById<TextView>(inflate8, id) != null) {
                            return DialogPayListBinding(inflate8 as ConstraintLayout, textView7, recyclerView2)
                        }
                    }
                }
                // Reached when cancel, pay_list or title is missing, and names whichever was
                // checked last.
                throw NullPointerException("Missing required view with ID: " + inflate8.resources.getResourceName(id))
            }
            12 -> {
                // Kind 12 checks eighteen ids in a fixed order and passes every one of them to the
                // binding after the root, nineteen arguments in all.
                val layoutInflater9: LayoutInflater = (receiver as VipStateActivity).layoutInflater
                val inflate9 = layoutInflater9.inflate(R.layout.activity_vip_state, null, false)
                var id = R.id.bg_gradient
                // The first three children are fetched as plain View, so a view of any type under
                // those ids passes the check.
                val bgGradient: View? = ViewBindings.findChildViewById(inflate9, id)
                if (bgGradient != null) {
                    id = R.id.bottom_divider
                    val bottomDivider: View? = ViewBindings.findChildViewById(inflate9, id)
                    if (bottomDivider != null) {
                        id = R.id.bottom_divider2
                        val bottomDivider2: View? = ViewBindings.findChildViewById(inflate9, id)
                        if (bottomDivider2 != null) {
                            id = R.id.bottom_layout
                            val constraintLayout3: ConstraintLayout? = ViewBindings.findChildViewById(inflate9, id)
                            if (constraintLayout3 != null) {
                                id = R.id.btn_back
                                val frameLayout3: FrameLayout? = ViewBindings.findChildViewById(inflate9, id)
                                if (frameLayout3 != null) {
                                    id = R.id.btn_icon
                                    val imageView5: ImageView? = ViewBindings.findChildViewById(inflate9, id)
                                    if (imageView5 != null) {
                                        id = R.id.decorate_container
                                        val frameLayout4: FrameLayout? = ViewBindings.findChildViewById(inflate9, id)
                                        if (frameLayout4 != null) {
                                            id = R.id.iv_vip_type
                                            val imageView6: ImageView? = ViewBindings.findChildViewById(inflate9, id)
                                            if (imageView6 != null) {
                                                id = R.id.iv_vip_type_text
                                                val imageView7: ImageView? = ViewBindings.findChildViewById(inflate9, id)
                                                if (imageView7 != null) {
                                                    id = R.id.learn_about_btn
                                                    val waveAnimatorButton: WaveAnimatorButton? = ViewBindings.findChildViewById(inflate9, id)
                                                    if (waveAnimatorButton != null) {
                                                        id = R.id.manageHuaweiSubscription
                                                        val textView8: TextView? = ViewBindings.findChildViewById(inflate9, id)
                                                        if (textView8 != null) {
                                                            id = R.id.title
                                                            val textView9: TextView? = ViewBindings.findChildViewById(inflate9, id)
                                                            if (textView9 != null) {
                                                                id = R.id.title_layout
                                                                val frameLayout5: FrameLayout? = ViewBindings.findChildViewById(inflate9, id)
                                                                if (frameLayout5 != null) {
                                                                    id = R.id.tv_expire_date
                                                                    val textView10: TextView? = ViewBindings.findChildViewById(inflate9, id)
                                                                    if (textView10 != null) {
                                                                        id = R.id.tv_restore_purchase
                                                                        val textView11: TextView? = ViewBindings.findChildViewById(inflate9, id)
                                                                        if (textView11 != null) {
                                                                            id = R.id.tv_user_privacy
                                                                            val textView12: TextView? = ViewBindings.findChildViewById(inflate9, id)
                                                                            if (textView12 != null) {
                                                                                id = R.id.tv_vip_right
                                                                                val textView13: TextView? = ViewBindings.findChildViewById(inflate9, id)
                                                                                if (textView13 != null) {
                                                                                    id = R.id.tv_vip_state
                                                                                    val textView14: TextView? = ViewBindings.findChildViewById(inflate9, id)
                                                                                    if (textView14 != null) {
                                                                                        // The arguments include seven TextViews, three
                                                                                        // FrameLayouts, three ImageViews and three plain
                                                                                        // Views. Their positions must match the
                                                                                        // constructor's parameter order, because a swap
                                                                                        // between two of the same type still compiles and
                                                                                        // binds the wrong view.
                                                                                        return ActivityVipStateBinding(inflate9 as ConstraintLayout, bgGradient, bottomDivider, bottomDivider2, constraintLayout3, frameLayout3, imageView5, frameLayout4, imageView6, imageView7, waveAnimatorButton, textView8, textView9, frameLayout5, textView10, textView11, textView12, textView13, textView14)
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // For example, if every view through title exists but title_layout is missing, id
                // is R.id.title_layout here.
                throw NullPointerException("Missing required view with ID: " + inflate9.resources.getResourceName(id))
            }
            13 -> {
                // Kind 13 requires the child fragmentContainerView to exist but passes only the
                // ConstraintLayout root to the binding.
                val layoutInflater10: LayoutInflater = (receiver as QrScanActivity).layoutInflater
                val inflate10 = layoutInflater10.inflate(R.layout.activity_qr_scan, null, false)
                val id = R.id.fragmentContainerView
                if (ViewBindings.findChildViewById<FragmentContainerView>(inflate10, id) == null) {
                    throw NullPointerException("Missing required view with ID: " + inflate10.resources.getResourceName(id))
                }
                return ActivityQrScanBinding(inflate10 as ConstraintLayout)
            }
            14 -> {
                val layoutInflater11: LayoutInflater = (receiver as VipPurchaseActivity).layoutInflater
                // Same root-only shape as kinds 5 and 8, here for the purchase layout.
                val inflate11: View? = layoutInflater11.inflate(R.layout.activity_vip_purchase, null, false)
                if (inflate11 == null) {
                    throw NullPointerException("rootView")
                }
                return ActivityVipPurchaseBinding(inflate11 as FragmentContainerView)
            }
            else -> {
                // Every kind not matched above, including negative values and values over 14,
                // lands here and treats the receiver as a ProjectListOptionDialog.
                val layoutInflater12: LayoutInflater = (receiver as ProjectListOptionDialog).layoutInflater
                val inflate12: View? = layoutInflater12.inflate(R.layout.dialog_project_action_list, null, false)
                if (inflate12 == null) {
                    throw NullPointerException("rootView")
                }
                val linearLayout = inflate12 as LinearLayout
                // The root LinearLayout is passed twice, so the binding's root and its second
                // field are the same object.
                return DialogProjectActionListBinding(linearLayout, linearLayout)
            }
        }
    }
}
