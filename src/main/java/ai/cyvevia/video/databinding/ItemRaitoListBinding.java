/*
 * Builds a holder for the item_raito_list layout: a FrameLayout root with a plain View (bgView),
 * an AppCompatImageView (icon) and two AppCompatTextViews (title and desc). Either inflate
 * overload creates the tree and passes it to bind. bind resolves bgView, desc, icon and title in
 * that order, then constructs the holder, or throws naming the first child it could not find.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemRaitoListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Held as a plain View, so any view class with the bgView id satisfies bind.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final AppCompatTextView desc;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    public ItemRaitoListBinding(@NonNull FrameLayout rootView, @NonNull View bgView, @NonNull AppCompatTextView desc, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.desc = desc;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRaitoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRaitoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here because attach is forced off. The addView
        // below throws if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.item_raito_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRaitoListBinding bind(@NonNull View rootView) {
        // id keeps the id of the lookup in progress, so the break path reports the first absent
        // child. If bgView and desc are found but icon is not, the message names icon and title is
        // not searched for.
        int id;
        missingId: {
            id = R.id.bgView;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.desc;
            // Cast to AppCompatTextView at assignment, so a view of another class under desc
            // throws ClassCastException rather than the missing-view error.
            AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Requires a FrameLayout root, or this cast throws ClassCastException.
            return new ItemRaitoListBinding((FrameLayout) rootView, bgView, desc, icon, title);
        }
        // The missing id is reported by its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
