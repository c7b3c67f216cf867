/*
 * Gives typed access to the preset panel layout, whose root is a CoordinatorLayout. bind looks up
 * nine views by id in a fixed order: the bottom sheet, close and confirm icons, the more row with
 * its icon and text, the skeleton layout, the tab layout and the ViewPager2. It throws at the
 * first one it cannot find, or else passes all ten references to the constructor, which only
 * stores them. A binding built through inflate or bind therefore holds every one of those views.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentPresetPanelBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView confirm;

    @NonNull
    public final LinearLayout more;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final TextView moteText;

    @NonNull
    public final FrameLayout skeletonLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Only assigns the arguments, with no lookup or null check, so a direct caller must supply the
     * views itself.
     */
    public FragmentPresetPanelBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout bottomSheet, @NonNull ImageView close, @NonNull ImageView confirm, @NonNull LinearLayout more, @NonNull ImageView moreIcon, @NonNull TextView moteText, @NonNull FrameLayout skeletonLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.close = close;
        this.confirm = confirm;
        this.more = more;
        this.moreIcon = moreIcon;
        this.moteText = moteText;
        this.skeletonLayout = skeletonLayout;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use coordinator
     * methods without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPresetPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPresetPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false builds layout params for that parent without attaching the
        // root. When attachToParent is true, the addView call below needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_preset_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPresetPanelBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first failure ends the search. A layout missing both
        // close and confirm is therefore reported as missing close.
        missingId: {
            id = R.id.bottom_sheet;
            ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.confirm;
            ImageView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.more;
            LinearLayout more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }
            id = R.id.more_icon;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }
            // R.id.mote_text must exist in the layout resources for this to compile, and the field
            // keeps the same spelling.
            id = R.id.mote_text;
            TextView moteText = ViewBindings.findChildViewById(rootView, id);
            if (moteText == null) {
                break missingId;
            }
            id = R.id.skeletonLayout;
            FrameLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
            if (skeletonLayout == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.view_pager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a CoordinatorLayout; otherwise it throws
            // ClassCastException.
            return new FragmentPresetPanelBinding((CoordinatorLayout) rootView, bottomSheet, close, confirm, more, moreIcon, moteText, skeletonLayout, tabLayout, viewPager2);
        }
        // Reached only through a break, so id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
