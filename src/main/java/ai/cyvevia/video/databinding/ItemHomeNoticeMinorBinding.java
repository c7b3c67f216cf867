/*
 * Builds a holder for the item_home_notice_minor layout, matching ItemHomeNoticeBinding without
 * the line view. It holds a ConstraintLayout root, content and title TextViews, and icon as a
 * plain View. bind checks content, icon and title in that order; any absent child stops the
 * lookups and throws, naming that child.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemHomeNoticeMinorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    /**
     * Typed only as View, so any view class with this id satisfies bind.
     */
    @NonNull
    public final View icon;

    @NonNull
    public final TextView title;

    public ItemHomeNoticeMinorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content, @NonNull View icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeNoticeMinorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeNoticeMinorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false keeps the inflater from adding the view while still
        // giving it parent's layout params. A true attachToParent requires a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.item_home_notice_minor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeNoticeMinorBinding bind(@NonNull View rootView) {
        // Every lookup first stores its id here, so on a break id identifies the first missing
        // child. For example, if content is present but icon is not, the exception names icon and
        // title is never searched for.
        int id;
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.icon;
            View icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root, or it throws ClassCastException.
            return new ItemHomeNoticeMinorBinding((ConstraintLayout) rootView, content, icon, title);
        }
        // The message holds the full package:type/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
