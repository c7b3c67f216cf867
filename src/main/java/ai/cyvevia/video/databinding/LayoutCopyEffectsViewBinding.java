/*
 * Binds the copy-effects panel, whose layout inflates straight into a caller's container rather
 * than producing a root of its own. inflate adds the layout's views to parent and then binds
 * parent itself, so getRoot() returns the caller's container and the six views are found among its
 * children. bind fails with the first absent id in the order background, closeBtn,
 * copyConfirmedBtn, effectCountTips, effectList, selectAllBtn.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutCopyEffectsViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final CyveviaButton copyConfirmedBtn;

    @NonNull
    public final AppCompatTextView effectCountTips;

    @NonNull
    public final RecyclerView effectList;

    @NonNull
    public final AppCompatTextView selectAllBtn;

    public LayoutCopyEffectsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout background, @NonNull ImageButton closeBtn, @NonNull CyveviaButton copyConfirmedBtn, @NonNull AppCompatTextView effectCountTips, @NonNull RecyclerView effectList, @NonNull AppCompatTextView selectAllBtn) {
        this.rootView = rootView;
        this.background = background;
        this.closeBtn = closeBtn;
        this.copyConfirmedBtn = copyConfirmedBtn;
        this.effectCountTips = effectCountTips;
        this.effectList = effectList;
        this.selectAllBtn = selectAllBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCopyEffectsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is required because the layout is added into it directly; this check turns a null
        // into an exception named "parent" before any inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the layout's views become parent's
        // children and are reached by bind(parent).
        inflater.inflate(R.layout.layout_copy_effects_view, parent);
        // Calling inflate twice on one parent adds a second copy of the views; bind then takes,
        // for each id, the first match it reaches among parent's children.
        return bind(parent);
    }

    @NonNull
    public static LayoutCopyEffectsViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.background;
            ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = R.id.closeBtn;
            ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = R.id.copyConfirmedBtn;
            CyveviaButton copyConfirmedBtn = ViewBindings.findChildViewById(rootView, id);
            if (copyConfirmedBtn == null) {
                break missingId;
            }
            id = R.id.effectCountTips;
            AppCompatTextView effectCountTips = ViewBindings.findChildViewById(rootView, id);
            if (effectCountTips == null) {
                break missingId;
            }
            id = R.id.effectList;
            RecyclerView effectList = ViewBindings.findChildViewById(rootView, id);
            if (effectList == null) {
                break missingId;
            }
            id = R.id.selectAllBtn;
            AppCompatTextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
            if (selectAllBtn == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout here, so the parent passed to inflate must be
            // one too, or this cast throws ClassCastException.
            return new LayoutCopyEffectsViewBinding((ConstraintLayout) rootView, background, closeBtn, copyConfirmedBtn, effectCountTips, effectList, selectAllBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
