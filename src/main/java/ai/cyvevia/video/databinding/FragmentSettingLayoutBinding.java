/*
 * Gives typed, final handles to the views of the fragment_setting_layout screen, each resolved
 * once when the binding is made. Either inflate overload inflates the layout detached, adds it to
 * the given parent only when asked, and hands the new root to bind. bind looks up the thirty
 * required ids one after another and builds the binding only when every lookup found a view. The
 * first id that finds nothing ends the lookups and becomes a NullPointerException naming that id's
 * resource, so a binding returned by bind holds no null view. The constructor writes every field,
 * and nothing changes a field afterwards.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * The settings page's views (fragment_setting_layout): those that SettingFragment, its row
 * listeners and applyUserState look up or bind, in the page's reading order.
 */
public final class FragmentSettingLayoutBinding implements ViewBinding {
    /**
     * The layout's top view, which bind casts to FrameLayout; getRoot returns this object as the
     * root of the binding's view tree.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView mineTitle;

    @NonNull
    public final ShapeableImageView userAvatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final AppCompatImageView userVip;

    /**
     * Held only as View, so any view class under R.id.layoutLogin is accepted; code needing more
     * than View methods has to cast it.
     */
    @NonNull
    public final View layoutLogin;

    @NonNull
    public final FrameLayout llVip;

    @NonNull
    public final View layoutMySubscription;

    @NonNull
    public final TextView accountTitle;

    /**
     * Typed AppCompatTextView, so the view under R.id.layoutAccount must be of that class; bind's
     * assignment casts it and throws ClassCastException otherwise.
     */
    @NonNull
    public final AppCompatTextView layoutAccount;

    @NonNull
    public final View layoutTermsOfUse;

    @NonNull
    public final TextView logoutItem;

    @NonNull
    public final View layoutShareApp;

    @NonNull
    public final TextView destroyAccountItem;

    @NonNull
    public final View layoutContactUs;

    @NonNull
    public final TextView bindAccountItem;

    @NonNull
    public final View layoutArchivalNumber;

    @NonNull
    public final View layoutRateUs;

    /**
     * Typed FrameLayout, so the view under R.id.rlEditParams must be a FrameLayout or a subclass
     * for bind to succeed.
     */
    @NonNull
    public final FrameLayout rlEditParams;

    @NonNull
    public final View layoutAboutUs;

    @NonNull
    public final AppCompatImageView ivMessage;

    @NonNull
    public final AppCompatImageView ivOurWorks;

    /**
     * Typed AppCompatImageView, so the view under R.id.layoutFeedback must be an image view of
     * that class for bind's assignment to succeed.
     */
    @NonNull
    public final AppCompatImageView layoutFeedback;

    @NonNull
    public final View layoutPrivacyPolicy;

    @NonNull
    public final View layoutSharedUsers;

    @NonNull
    public final View layoutDc;

    @NonNull
    public final View layoutChat;

    @NonNull
    public final AppCompatTextView tvArchivalNumber;

    @NonNull
    public final LinearLayout llSharedInMedia;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvInfo;

    /**
     * Stores each given view as it is and does no null or type checks of its own; bind is the path
     * that makes sure every argument is non-null before this runs.
     */
    public FragmentSettingLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView mineTitle, @NonNull ShapeableImageView userAvatar, @NonNull TextView userName, @NonNull AppCompatImageView userVip, @NonNull View layoutLogin, @NonNull FrameLayout llVip, @NonNull View layoutMySubscription, @NonNull TextView accountTitle, @NonNull AppCompatTextView layoutAccount, @NonNull View layoutTermsOfUse, @NonNull TextView logoutItem, @NonNull View layoutShareApp, @NonNull TextView destroyAccountItem, @NonNull View layoutContactUs, @NonNull TextView bindAccountItem, @NonNull View layoutArchivalNumber, @NonNull View layoutRateUs, @NonNull FrameLayout rlEditParams, @NonNull View layoutAboutUs, @NonNull AppCompatImageView ivMessage, @NonNull AppCompatImageView ivOurWorks, @NonNull AppCompatImageView layoutFeedback, @NonNull View layoutPrivacyPolicy, @NonNull View layoutSharedUsers, @NonNull View layoutDc, @NonNull View layoutChat, @NonNull AppCompatTextView tvArchivalNumber, @NonNull LinearLayout llSharedInMedia, @NonNull TextView tvVersion, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.mineTitle = mineTitle;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.userVip = userVip;
        this.layoutLogin = layoutLogin;
        this.llVip = llVip;
        this.layoutMySubscription = layoutMySubscription;
        this.accountTitle = accountTitle;
        this.layoutAccount = layoutAccount;
        this.layoutTermsOfUse = layoutTermsOfUse;
        this.logoutItem = logoutItem;
        this.layoutShareApp = layoutShareApp;
        this.destroyAccountItem = destroyAccountItem;
        this.layoutContactUs = layoutContactUs;
        this.bindAccountItem = bindAccountItem;
        this.layoutArchivalNumber = layoutArchivalNumber;
        this.layoutRateUs = layoutRateUs;
        this.rlEditParams = rlEditParams;
        this.layoutAboutUs = layoutAboutUs;
        this.ivMessage = ivMessage;
        this.ivOurWorks = ivOurWorks;
        this.layoutFeedback = layoutFeedback;
        this.layoutPrivacyPolicy = layoutPrivacyPolicy;
        this.layoutSharedUsers = layoutSharedUsers;
        this.layoutDc = layoutDc;
        this.layoutChat = layoutChat;
        this.tvArchivalNumber = tvArchivalNumber;
        this.llSharedInMedia = llSharedInMedia;
        this.tvVersion = tvVersion;
        this.tvInfo = tvInfo;
    }

    /**
     * Returns the FrameLayout that bind received, narrowing ViewBinding's View return type so
     * callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attaching; with no parent,
     * the root's layout_* attributes get no parent to build layout params for.
     */
    @NonNull
    public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because addView is
     * called on it; with false, parent may be null.
     */
    @NonNull
    public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, even when the caller asks to attach, so inflate returns the
        // layout's own root rather than the parent; parent is still passed so the root's layout_*
        // attributes yield layout params that suit it.
        View root = inflater.inflate(R.layout.fragment_setting_layout, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, after inflation and before bind, and addView appends the
            // root as the parent's last child.
            parent.addView(root);
        }
        // bind can still throw if the layout lacks a required id, and by then the root has already
        // been added to parent when attachToParent was true.
        return bind(root);
    }

    /**
     * Requires rootView to be a FrameLayout (the final cast throws ClassCastException otherwise)
     * that contains all thirty ids; it inflates nothing, so it also works on a tree inflated
     * elsewhere from this layout.
     */
    @NonNull
    public static FragmentSettingLayoutBinding bind(@NonNull View rootView) {
        // Always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Labeled block: any break jumps past the return to the throw below, so one missing view
        // skips every later lookup. Example: if R.id.layoutAccount were absent, the ninth lookup
        // breaks with id set to it, and the remaining twenty-one never run.
        missingId: {
            id = R.id.mineTitle;
            // Each result is cast to its declared local type at the assignment, so a view of
            // another class under the id throws ClassCastException rather than reaching the break.
            AppCompatTextView mineTitle = ViewBindings.findChildViewById(rootView, id);
            if (mineTitle == null) {
                break missingId;
            }
            id = R.id.userAvatar;
            ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }
            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            id = R.id.userVip;
            AppCompatImageView userVip = ViewBindings.findChildViewById(rootView, id);
            if (userVip == null) {
                break missingId;
            }
            id = R.id.layoutLogin;
            View layoutLogin = ViewBindings.findChildViewById(rootView, id);
            if (layoutLogin == null) {
                break missingId;
            }
            id = R.id.llVip;
            FrameLayout llVip = ViewBindings.findChildViewById(rootView, id);
            if (llVip == null) {
                break missingId;
            }
            id = R.id.layoutMySubscription;
            View layoutMySubscription = ViewBindings.findChildViewById(rootView, id);
            if (layoutMySubscription == null) {
                break missingId;
            }
            // The resource name is account_title while the field and local are accountTitle; the
            // error message below would show the resource form.
            id = R.id.account_title;
            TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountTitle == null) {
                break missingId;
            }
            id = R.id.layoutAccount;
            AppCompatTextView layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }
            id = R.id.layoutTermsOfUse;
            View layoutTermsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (layoutTermsOfUse == null) {
                break missingId;
            }
            id = R.id.logoutItem;
            TextView logoutItem = ViewBindings.findChildViewById(rootView, id);
            if (logoutItem == null) {
                break missingId;
            }
            id = R.id.layoutShareApp;
            View layoutShareApp = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareApp == null) {
                break missingId;
            }
            id = R.id.destroyAccountItem;
            TextView destroyAccountItem = ViewBindings.findChildViewById(rootView, id);
            if (destroyAccountItem == null) {
                break missingId;
            }
            id = R.id.layoutContactUs;
            View layoutContactUs = ViewBindings.findChildViewById(rootView, id);
            if (layoutContactUs == null) {
                break missingId;
            }
            id = R.id.bindAccountItem;
            TextView bindAccountItem = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountItem == null) {
                break missingId;
            }
            id = R.id.layoutArchivalNumber;
            View layoutArchivalNumber = ViewBindings.findChildViewById(rootView, id);
            if (layoutArchivalNumber == null) {
                break missingId;
            }
            id = R.id.layoutRateUs;
            View layoutRateUs = ViewBindings.findChildViewById(rootView, id);
            if (layoutRateUs == null) {
                break missingId;
            }
            id = R.id.rlEditParams;
            FrameLayout rlEditParams = ViewBindings.findChildViewById(rootView, id);
            if (rlEditParams == null) {
                break missingId;
            }
            id = R.id.layoutAboutUs;
            View layoutAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (layoutAboutUs == null) {
                break missingId;
            }
            id = R.id.ivMessage;
            AppCompatImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }
            id = R.id.ivOurWorks;
            AppCompatImageView ivOurWorks = ViewBindings.findChildViewById(rootView, id);
            if (ivOurWorks == null) {
                break missingId;
            }
            id = R.id.layoutFeedback;
            AppCompatImageView layoutFeedback = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeedback == null) {
                break missingId;
            }
            id = R.id.layoutPrivacyPolicy;
            View layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrivacyPolicy == null) {
                break missingId;
            }
            id = R.id.layoutSharedUsers;
            View layoutSharedUsers = ViewBindings.findChildViewById(rootView, id);
            if (layoutSharedUsers == null) {
                break missingId;
            }
            id = R.id.layoutDc;
            View layoutDc = ViewBindings.findChildViewById(rootView, id);
            if (layoutDc == null) {
                break missingId;
            }
            id = R.id.layoutChat;
            View layoutChat = ViewBindings.findChildViewById(rootView, id);
            if (layoutChat == null) {
                break missingId;
            }
            id = R.id.tvArchivalNumber;
            AppCompatTextView tvArchivalNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvArchivalNumber == null) {
                break missingId;
            }
            id = R.id.llSharedInMedia;
            LinearLayout llSharedInMedia = ViewBindings.findChildViewById(rootView, id);
            if (llSharedInMedia == null) {
                break missingId;
            }
            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            // Reached only after all thirty lookups succeed. The arguments follow the
            // constructor's parameter order, which matches the lookup order; many share the type
            // View or TextView, so swapping two of them would still compile but bind the wrong
            // views.
            return new FragmentSettingLayoutBinding((FrameLayout) rootView, mineTitle, userAvatar, userName, userVip, layoutLogin, llVip, layoutMySubscription, accountTitle, layoutAccount, layoutTermsOfUse, logoutItem, layoutShareApp, destroyAccountItem, layoutContactUs, bindAccountItem, layoutArchivalNumber, layoutRateUs, rlEditParams, layoutAboutUs, ivMessage, ivOurWorks, layoutFeedback, layoutPrivacyPolicy, layoutSharedUsers, layoutDc, layoutChat, tvArchivalNumber, llSharedInMedia, tvVersion, tvInfo);
        }
        // getResourceName turns the int id into its full package:type/name form for the message;
        // it throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind or inflate never receive a
        // partly bound screen.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
