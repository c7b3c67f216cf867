/*
 * Binds the gallery view layout. bind requires three children: the top panel, the unauthorized
 * view and the view pager. The constructor stores these and fills two more fields from them.
 * loadingPanel is looked up in the constructor rather than in bind, so bind does not require it.
 * tabs is the same TabLayout object as topPanel, so both names reach one view.
 */
package ai.cyvevia.video.album.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.album.ui.R;

public final class LayoutGalleryViewBinding implements ViewBinding {
    /**
     * This is the root passed to bind, cast to ConstraintLayout; a root of another type makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout topPanel;

    @NonNull
    public final LinearLayout unauthorizedView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FrameLayout loadingPanel;

    @NonNull
    public final TabLayout tabs;

    public LayoutGalleryViewBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout topPanel, @NonNull LinearLayout unauthorizedView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.topPanel = topPanel;
        this.unauthorizedView = unauthorizedView;
        this.viewPager = viewPager;
        // findViewById searches rootView and its descendants for this ID, independently of bind's
        // required lookups.
        this.loadingPanel = rootView.findViewById(R.id.loadingPanel);
        // The album tabs are the top panel.
        this.tabs = topPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGalleryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGalleryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and then added, so bind gets the layout's root; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_gallery_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGalleryViewBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, so the message after a break names the missing view.
        int id;
        // A null lookup breaks out of the block; all three children are needed to reach the
        // constructor.
        missingId: {
            // The layout's ID is top_panel while the field is topPanel.
            id = R.id.top_panel;
            TabLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }
            id = R.id.unauthorizedView;
            LinearLayout unauthorizedView = ViewBindings.findChildViewById(rootView, id);
            if (unauthorizedView == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout.
            return new LayoutGalleryViewBinding((ConstraintLayout) rootView, topPanel, unauthorizedView, viewPager);
        }
        // The full resource name of the missing ID becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
