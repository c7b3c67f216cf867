/*
 * Binds the default subscribe screen: a FrameLayout root with a background image, renew and
 * try-and-subscribe buttons with their titles, a container, an exception layout, a rights pager, a
 * plan container, and title and description texts. bind requires those eleven children and throws,
 * naming the first one absent. The constructor then fills nine more fields: four are aliases of
 * views bind already found, and five are looked up by findViewById on the root without being
 * required. Both inflate methods end in bind, which calls the one constructor.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.vip.view.SubscribePlanContainerView;

public final class FragmentDefaultSubscribeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView bgView;

    @NonNull
    public final AppCompatTextView btnRenew;

    @NonNull
    public final FrameLayout btnTryAndSubs;

    @NonNull
    public final AppCompatTextView btnTryAndSubsMainTitle;

    @NonNull
    public final AppCompatTextView btnTryAndSubsSubTitle;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout layoutException;

    @NonNull
    public final ViewPager2 pagerVipRights;

    @NonNull
    public final SubscribePlanContainerView planContainer;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View btnSubscribe;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final RecyclerView subscribePlanList;

    @NonNull
    public final ViewPager2 vpVipRights;

    @NonNull
    public final ViewPager2 vpRights;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final AppCompatTextView tvPurchaseTitle;

    @NonNull
    public final AppCompatTextView tvPurchaseSubtitle;

    @NonNull
    public final AppCompatTextView tvPurchase;

    /**
     * Receives the eleven checked views in bind's lookup order. The extra fields are derived from
     * them and from the root, so the root must already hold its full child hierarchy when this
     * runs.
     */
    public FragmentDefaultSubscribeBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView, @NonNull AppCompatTextView btnRenew, @NonNull FrameLayout btnTryAndSubs, @NonNull AppCompatTextView btnTryAndSubsMainTitle, @NonNull AppCompatTextView btnTryAndSubsSubTitle, @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout layoutException, @NonNull ViewPager2 pagerVipRights, @NonNull SubscribePlanContainerView planContainer, @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.btnRenew = btnRenew;
        this.btnTryAndSubs = btnTryAndSubs;
        this.btnTryAndSubsMainTitle = btnTryAndSubsMainTitle;
        this.btnTryAndSubsSubTitle = btnTryAndSubsSubTitle;
        this.clContainer = clContainer;
        this.layoutException = layoutException;
        this.pagerVipRights = pagerVipRights;
        this.planContainer = planContainer;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        // The purchase button (clContainer), the plan list and the rights pager under the names
        // the fragment and its collector use.
        this.btnSubscribe = clContainer;
        // ivClose is found by findViewById on the root and is not checked by bind. The field holds
        // null when the layout has no view with that id.
        this.ivClose = rootView.findViewById(R.id.ivClose);
        // Assigning planContainer to a RecyclerView field compiles only because
        // SubscribePlanContainerView is a RecyclerView subtype. Both names share one adapter and
        // one scroll state.
        this.subscribePlanList = planContainer;
        this.vpVipRights = pagerVipRights;
        // vpVipRights and vpRights both point at the one pagerVipRights pager, so setting the
        // adapter or current item through any of the three names affects the same pager.
        this.vpRights = pagerVipRights;
        // Like ivClose, these four are unchecked lookups done once. The fields are final, so a
        // view added to the hierarchy later is not picked up.
        this.clContent = rootView.findViewById(R.id.clContent);
        this.tvPurchaseTitle = rootView.findViewById(R.id.tvPurchaseTitle);
        this.tvPurchaseSubtitle = rootView.findViewById(R.id.tvPurchaseSubtitle);
        this.tvPurchase = rootView.findViewById(R.id.tvPurchase);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDefaultSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDefaultSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_default_subscribe, parent, false);
        // When attachToParent is true the root is added to parent here after inflation, so parent
        // must not be null then. The one-argument inflate leaves the root detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDefaultSubscribeBinding bind(@NonNull View rootView) {
        int id;
        // Order matters only for the error. For example, with both tvDesc and tvTitle missing,
        // tvDesc is checked first, so its name is the one reported.
        missingId: {
            id = R.id.bgView;
            ImageView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.btn_renew;
            AppCompatTextView btnRenew = ViewBindings.findChildViewById(rootView, id);
            if (btnRenew == null) {
                break missingId;
            }
            id = R.id.btn_try_and_subs;
            FrameLayout btnTryAndSubs = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAndSubs == null) {
                break missingId;
            }
            id = R.id.btn_try_and_subs_main_title;
            AppCompatTextView btnTryAndSubsMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAndSubsMainTitle == null) {
                break missingId;
            }
            id = R.id.btn_try_and_subs_sub_title;
            AppCompatTextView btnTryAndSubsSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAndSubsSubTitle == null) {
                break missingId;
            }
            id = R.id.clContainer;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }
            id = R.id.layout_exception;
            ConstraintLayout layoutException = ViewBindings.findChildViewById(rootView, id);
            if (layoutException == null) {
                break missingId;
            }
            id = R.id.pagerVipRights;
            ViewPager2 pagerVipRights = ViewBindings.findChildViewById(rootView, id);
            if (pagerVipRights == null) {
                break missingId;
            }
            id = R.id.plan_container;
            SubscribePlanContainerView planContainer = ViewBindings.findChildViewById(rootView, id);
            if (planContainer == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root cast throws ClassCastException unless bind gets a FrameLayout root.
            return new FragmentDefaultSubscribeBinding((FrameLayout) rootView, bgView, btnRenew, btnTryAndSubs, btnTryAndSubsMainTitle, btnTryAndSubsSubTitle, clContainer, layoutException, pagerVipRights, planContainer, tvDesc, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
