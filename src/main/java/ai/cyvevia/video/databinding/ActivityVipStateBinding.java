/*
 * Binds the VIP-state page's layout. inflate builds the tree from activity_vip_state, and bind
 * looks up eighteen required children, throwing on the first one absent, before the constructor
 * stores them. The constructor then fills a second set of eighteen fields under the names the
 * activity reads. Fourteen of these are the same objects as views already bound. The other four
 * are found from the root by ID each time an instance is built. All fields are final, so nothing
 * changes after construction.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ActivityVipStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View bgGradient;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View bottomDivider2;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Checked in bind but given no second name; it is a separate object from backButton.
     */
    @NonNull
    public final FrameLayout btnBack;

    @NonNull
    public final ImageView btnIcon;

    @NonNull
    public final FrameLayout decorateContainer;

    @NonNull
    public final ImageView ivVipType;

    @NonNull
    public final ImageView ivVipTypeText;

    @NonNull
    public final AppCompatButton learnAboutBtn;

    @NonNull
    public final TextView manageHuaweiSubscription;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final TextView tvExpireDate;

    @NonNull
    public final TextView tvRestorePurchase;

    @NonNull
    public final TextView tvUserPrivacy;

    @NonNull
    public final TextView tvVipRight;

    @NonNull
    public final TextView tvVipState;

    // The views VipStateActivity itself reads, looked up under the root.
    @NonNull
    public final View safeAreaView;

    /**
     * Not checked by bind; it is set from findViewById(R.id.footer_ll) in the constructor. It
     * holds null if no view under the root has that ID. If the view found is not a TextView, the
     * implied cast throws ClassCastException during construction.
     */
    @NonNull
    public final TextView footerLl;

    /**
     * Same object as learnAboutBtn. It fits this TextView field because AppCompatButton extends
     * TextView.
     */
    @NonNull
    public final TextView earlyAccess;

    /**
     * Found the same way as footerLl, under R.id.downgrade_tv, with the same null and cast
     * outcomes.
     */
    @NonNull
    public final TextView downgradeTv;

    /**
     * Same object as the manage-subscription TextView that bind checks under its own ID.
     */
    @NonNull
    public final TextView managerTv;

    /**
     * Same object as tvVipRight, so text or listeners set through either name affect one view.
     */
    @NonNull
    public final TextView compareTv;

    /**
     * Same object as tvUserPrivacy.
     */
    @NonNull
    public final TextView privacyTv;

    /**
     * Found by findViewById(R.id.support_tv) in the constructor, like footerLl.
     */
    @NonNull
    public final TextView supportTv;

    /**
     * Found by findViewById(R.id.loading_view) in the constructor. Being a plain View, it needs no
     * cast, so only a missing ID leaves it null.
     */
    @NonNull
    public final View loadingView;

    /**
     * Same object as bottomDivider; badgeSplit is bottomDivider2.
     */
    @NonNull
    public final View badgeContent;

    @NonNull
    public final View badgeSplit;

    /**
     * Set to the btnIcon image, not to the btnBack FrameLayout. A listener set here covers only
     * that image view.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * Same object as bottomLayout.
     */
    @NonNull
    public final ConstraintLayout actionLayout;

    /**
     * Same object as bgGradient.
     */
    @NonNull
    public final View container;

    /**
     * Same object as tvVipState.
     */
    @NonNull
    public final TextView termsTv;

    /**
     * Same object as tvExpireDate.
     */
    @NonNull
    public final TextView expireTv;

    /**
     * Same object as ivVipType; ivVipTypeText has no second name.
     */
    @NonNull
    public final ImageView titleIcon;

    /**
     * Same object as decorateContainer.
     */
    @NonNull
    public final FrameLayout headerContainer;

    /**
     * Takes only the eighteen views that bind checks. The second set is derived here, so callers
     * cannot pass those fields separately.
     */
    public ActivityVipStateBinding(@NonNull ConstraintLayout rootView, @NonNull View bgGradient, @NonNull View bottomDivider, @NonNull View bottomDivider2, @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout btnBack, @NonNull ImageView btnIcon, @NonNull FrameLayout decorateContainer, @NonNull ImageView ivVipType, @NonNull ImageView ivVipTypeText, @NonNull AppCompatButton learnAboutBtn, @NonNull TextView manageHuaweiSubscription, @NonNull TextView title, @NonNull FrameLayout titleLayout, @NonNull TextView tvExpireDate, @NonNull TextView tvRestorePurchase, @NonNull TextView tvUserPrivacy, @NonNull TextView tvVipRight, @NonNull TextView tvVipState) {
        this.rootView = rootView;
        this.bgGradient = bgGradient;
        this.bottomDivider = bottomDivider;
        this.bottomDivider2 = bottomDivider2;
        this.bottomLayout = bottomLayout;
        this.btnBack = btnBack;
        this.btnIcon = btnIcon;
        this.decorateContainer = decorateContainer;
        this.ivVipType = ivVipType;
        this.ivVipTypeText = ivVipTypeText;
        this.learnAboutBtn = learnAboutBtn;
        this.manageHuaweiSubscription = manageHuaweiSubscription;
        this.title = title;
        this.titleLayout = titleLayout;
        this.tvExpireDate = tvExpireDate;
        this.tvRestorePurchase = tvRestorePurchase;
        this.tvUserPrivacy = tvUserPrivacy;
        this.tvVipRight = tvVipRight;
        this.tvVipState = tvVipState;
        // The names the activity and its strategies use: most are the views bound above; the
        // downgrade, footer, support and loading views are the page's own.
        this.safeAreaView = titleLayout;
        this.footerLl = rootView.findViewById(R.id.footer_ll);
        this.earlyAccess = learnAboutBtn;
        this.downgradeTv = rootView.findViewById(R.id.downgrade_tv);
        this.managerTv = manageHuaweiSubscription;
        this.compareTv = tvVipRight;
        this.privacyTv = tvUserPrivacy;
        this.supportTv = rootView.findViewById(R.id.support_tv);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.badgeContent = bottomDivider;
        this.badgeSplit = bottomDivider2;
        this.backButton = btnIcon;
        this.actionLayout = bottomLayout;
        this.container = bgGradient;
        this.termsTv = tvVipState;
        this.expireTv = tvExpireDate;
        this.titleIcon = ivVipType;
        this.headerContainer = decorateContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent, if given, only shapes the root's layout params. With
        // attachToParent true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_vip_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipStateBinding bind(@NonNull View rootView) {
        // The lookup order decides which ID is reported when several are absent. With both title
        // and tv_vip_state missing, the break happens at title, since it comes first.
        int id;
        missingId: {
            id = R.id.bg_gradient;
            View bgGradient = ViewBindings.findChildViewById(rootView, id);
            if (bgGradient == null) {
                break missingId;
            }
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }
            id = R.id.bottom_divider2;
            View bottomDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider2 == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.btn_back;
            FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btn_icon;
            ImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
            if (btnIcon == null) {
                break missingId;
            }
            id = R.id.decorate_container;
            FrameLayout decorateContainer = ViewBindings.findChildViewById(rootView, id);
            if (decorateContainer == null) {
                break missingId;
            }
            id = R.id.iv_vip_type;
            ImageView ivVipType = ViewBindings.findChildViewById(rootView, id);
            if (ivVipType == null) {
                break missingId;
            }
            id = R.id.iv_vip_type_text;
            ImageView ivVipTypeText = ViewBindings.findChildViewById(rootView, id);
            if (ivVipTypeText == null) {
                break missingId;
            }
            id = R.id.learn_about_btn;
            AppCompatButton learnAboutBtn = ViewBindings.findChildViewById(rootView, id);
            if (learnAboutBtn == null) {
                break missingId;
            }
            id = R.id.manageHuaweiSubscription;
            TextView manageHuaweiSubscription = ViewBindings.findChildViewById(rootView, id);
            if (manageHuaweiSubscription == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.title_layout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.tv_expire_date;
            TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireDate == null) {
                break missingId;
            }
            id = R.id.tv_restore_purchase;
            TextView tvRestorePurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvRestorePurchase == null) {
                break missingId;
            }
            id = R.id.tv_user_privacy;
            TextView tvUserPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPrivacy == null) {
                break missingId;
            }
            id = R.id.tv_vip_right;
            TextView tvVipRight = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRight == null) {
                break missingId;
            }
            id = R.id.tv_vip_state;
            TextView tvVipState = ViewBindings.findChildViewById(rootView, id);
            if (tvVipState == null) {
                break missingId;
            }
            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException
            // before any field is set.
            return new ActivityVipStateBinding((ConstraintLayout) rootView, bgGradient, bottomDivider, bottomDivider2, bottomLayout, btnBack, btnIcon, decorateContainer, ivVipType, ivVipTypeText, learnAboutBtn, manageHuaweiSubscription, title, titleLayout, tvExpireDate, tvRestorePurchase, tvUserPrivacy, tvVipRight, tvVipState);
        }
        // getResourceName turns the stored id into its full name, such as one ending in
        // id/tv_restore_purchase, which is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
