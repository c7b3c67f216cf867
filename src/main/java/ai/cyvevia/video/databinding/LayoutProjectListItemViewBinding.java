/*
 * Holds the four child views of one project list row under a ConstraintLayout root: a cover image,
 * two text views and a more image. inflate creates the row, using parent only for layout params
 * unless asked to attach, and hands it to bind. bind finds each child by ID in the order cover,
 * name, parameter, more, and throws with the resource name of the first one that is missing.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * One row of the home project lists (layout_project_list_item_view): the cover, the name, the
 * duration and edit time line, and the more button that opens the project's options.
 */
public final class LayoutProjectListItemViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView projectCover;

    @NonNull
    public final TextView projectName;

    @NonNull
    public final TextView projectParameter;

    @NonNull
    public final ImageView more;

    /**
     * Takes the views it is given as they are, with no checks of its own; bind is the path that
     * verifies them.
     */
    public LayoutProjectListItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView projectCover,
            @NonNull TextView projectName, @NonNull TextView projectParameter, @NonNull ImageView more) {
        this.rootView = rootView;
        this.projectCover = projectCover;
        this.projectName = projectName;
        this.projectParameter = projectParameter;
        this.more = more;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProjectListItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because inflating with attach
        // true would return the parent instead of the row. addView then attaches the row itself.
        View root = inflater.inflate(R.layout.layout_project_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProjectListItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.projectCover;
            ImageView projectCover = ViewBindings.findChildViewById(rootView, id);
            if (projectCover == null) {
                break missingId;
            }
            id = R.id.projectName;
            TextView projectName = ViewBindings.findChildViewById(rootView, id);
            if (projectName == null) {
                break missingId;
            }
            id = R.id.projectParameter;
            TextView projectParameter = ViewBindings.findChildViewById(rootView, id);
            if (projectParameter == null) {
                break missingId;
            }
            // The more button is checked last, so a layout lacking both projectParameter and more
            // reports projectParameter.
            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }
            return new LayoutProjectListItemViewBinding((ConstraintLayout) rootView, projectCover, projectName, projectParameter, more);
        }
        // id always holds one of the R.id values just tried, so getResourceName has a real
        // resource to name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
