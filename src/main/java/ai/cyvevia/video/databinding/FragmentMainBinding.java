/*
 * Gives typed access to the main fragment layout's views. inflate builds the view tree, and bind
 * finds the divider, the tab layout and the view pager by id, throwing with the name of the first
 * id it cannot find. The constructor then sets two more fields on its own. chromeBrowser is looked
 * up from the root inside the constructor. viewPager is a second name for the same ViewPager2
 * object as viewPager2.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    @NonNull
    public final View chromeBrowser;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
        // bind does not check this view. The constructor looks the id up itself and stores
        // whatever findViewById returns, whether the binding comes from bind or from a direct
        // call.
        this.chromeBrowser = rootView.findViewById(R.id.chromeBrowser);
        // Same object as viewPager2, so setting an adapter or a page through either field affects
        // the one pager.
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so layout params fit it, and the root stays detached here.
        // attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves it on the first missing view. For example,
        // it holds tab_layout when the divider is found but the tab layout is not.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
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
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentMainBinding((ConstraintLayout) rootView, divider, tabLayout, viewPager2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
