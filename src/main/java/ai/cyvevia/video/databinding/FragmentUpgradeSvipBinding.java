/*
 * Holds direct references to the views of the fragment_upgrade_svip layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or calls bind on a root it already has. bind looks up
 * all eight required child views in a fixed order and builds the binding only when every one is
 * present; otherwise it reports the first missing id. The fields are final, and getRoot returns
 * the FrameLayout the whole layout hangs from.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentUpgradeSvipBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView bgView;

    @NonNull
    public final TextView btnTryAndSubs;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout layoutException;

    @NonNull
    public final RecyclerView planContainer;

    @NonNull
    public final RecyclerView rightsList;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;







    public FragmentUpgradeSvipBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView, @NonNull TextView btnTryAndSubs, @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout layoutException, @NonNull RecyclerView planContainer, @NonNull RecyclerView rightsList, @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.btnTryAndSubs = btnTryAndSubs;
        this.clContainer = clContainer;
        this.layoutException = layoutException;
        this.planContainer = planContainer;
        this.rightsList = rightsList;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpgradeSvipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to resolve the root's layout_ attributes
        // against, so they are dropped; use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpgradeSvipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root rather than the parent, while the
        // parent can still supply LayoutParams; attaching is then done by hand below, which needs
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_upgrade_svip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpgradeSvipBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, when a break leaves this block, it still holds the
        // id of the first view that was not found; the ids after it are never checked.
        missingId: {
            id = R.id.bgView;
            ImageView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.btn_try_and_subs;
            TextView btnTryAndSubs = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAndSubs == null) {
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
            id = R.id.plan_container;
            RecyclerView planContainer = ViewBindings.findChildViewById(rootView, id);
            if (planContainer == null) {
                break missingId;
            }
            id = R.id.rightsList;
            RecyclerView rightsList = ViewBindings.findChildViewById(rootView, id);
            if (rightsList == null) {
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
            // Reached only when all eight lookups succeeded; the cast requires the given root to
            // be a FrameLayout and throws ClassCastException otherwise.
            return new FragmentUpgradeSvipBinding((FrameLayout) rootView, bgView, btnTryAndSubs, clContainer, layoutException, planContainer, rightsList, tvDesc, tvTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view: for example, the btn_try_and_subs entry when bgView was found but that
        // button was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
