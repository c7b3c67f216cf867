/*
 * Holds the native projects screen's root ConstraintLayout and the RecyclerView inside it, both
 * handed in by the caller; nothing here looks views up or checks them for null.
 */
package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentNativeProjectsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView projectList;

    public FragmentNativeProjectsBinding(
            ConstraintLayout rootView,
            RecyclerView projectList
    ) {
        this.rootView = rootView;
        this.projectList = projectList;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
