/*
 * Binds the fragment_home_layout layout, with a CoordinatorLayout root, to typed fields. bind
 * requires eleven children, checked in a fixed order, and passes them to the constructor. The
 * constructor also fills alias fields that point to the same objects as the bound fields, so a
 * listener or state set through either name reaches one view. Three further buttons are read in
 * the constructor without any check. Both inflate overloads end in bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import ai.cyvevia.video.home.widget.CreationButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentHomeLayoutBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout appBarContent;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Same object as appBarLayout; nothing here makes a second view.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View fadeView;

    @NonNull
    public final View contentView;

    @NonNull
    public final CreationButton creationButton;

    @NonNull
    public final ImageView ivNotice;

    @NonNull
    public final ImageView socialEntrance;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ConstraintLayout topPanel;

    @NonNull
    public final AppCompatTextView trademark;

    @NonNull
    public final TextView tvImport;

    @NonNull
    public final ViewPager2 viewPager2;

    @NonNull
    public final ImageView vipBt;

    @NonNull
    public final AppCompatImageView communityIcon;

    /**
     * entryButton, helpButton and settingsButton are read with findViewById in the constructor,
     * and bind does not require them.
     */
    @NonNull
    public final View entryButton;

    @NonNull
    public final View headerView;

    @NonNull
    public final View helpButton;

    /**
     * Typed as ViewGroup but holds the CoordinatorLayout root itself, the same object as rootView.
     */
    @NonNull
    public final ViewGroup rootLayout;

    @NonNull
    public final View selectView;

    @NonNull
    public final View settingsButton;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentHomeLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout appBarContent, @NonNull AppBarLayout appBarLayout, @NonNull CreationButton creationButton, @NonNull ImageView ivNotice, @NonNull ImageView socialEntrance, @NonNull TabLayout tabLayout, @NonNull ConstraintLayout topPanel, @NonNull AppCompatTextView trademark, @NonNull TextView tvImport, @NonNull ViewPager2 viewPager2, @NonNull ImageView vipBt) {
        this.rootView = rootView;
        this.appBarContent = appBarContent;
        this.appBarLayout = appBarLayout;
        this.appBar = appBarLayout;
        // The header parts of the two generations of the home page are one view each: the fading
        // backdrop is the app bar's content, the creation button is one, the community icon is
        // the social entrance and the header is the trademark.
        this.fadeView = appBarContent;
        this.contentView = appBarContent;
        this.creationButton = creationButton;
        this.ivNotice = ivNotice;
        this.socialEntrance = socialEntrance;
        this.tabLayout = tabLayout;
        this.topPanel = topPanel;
        this.trademark = trademark;
        this.tvImport = tvImport;
        this.viewPager2 = viewPager2;
        this.vipBt = vipBt;
        // bind found this view as an ImageView, so the constructor throws ClassCastException
        // unless the view under communityIcon is an AppCompatImageView or a subclass of it.
        this.communityIcon = (AppCompatImageView) socialEntrance;
        // findViewById searches from the root and returns null when the layout has no such id, so
        // each of these three fields may be null.
        this.entryButton = rootView.findViewById(R.id.entryButton);
        this.headerView = trademark;
        this.helpButton = rootView.findViewById(R.id.helpButton);
        this.rootLayout = rootView;
        // selectView holds the same CreationButton as creationButton.
        this.selectView = creationButton;
        this.settingsButton = rootView.findViewById(R.id.settingsButton);
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params. With attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so after a break id still holds the first
        // required view that was not found.
        missingId: {
            id = R.id.app_bar_content;
            ConstraintLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
            if (appBarContent == null) {
                break missingId;
            }
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.creation_button;
            CreationButton creationButton = ViewBindings.findChildViewById(rootView, id);
            if (creationButton == null) {
                break missingId;
            }
            id = R.id.iv_notice;
            ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
            if (ivNotice == null) {
                break missingId;
            }
            // The view stored as socialEntrance is found by the communityIcon id; the constructor
            // also exposes it as communityIcon.
            id = R.id.communityIcon;
            ImageView socialEntrance = ViewBindings.findChildViewById(rootView, id);
            if (socialEntrance == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.top_panel;
            ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }
            id = R.id.trademark;
            AppCompatTextView trademark = ViewBindings.findChildViewById(rootView, id);
            if (trademark == null) {
                break missingId;
            }
            id = R.id.tv_import;
            TextView tvImport = ViewBindings.findChildViewById(rootView, id);
            if (tvImport == null) {
                break missingId;
            }
            id = R.id.view_pager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }
            id = R.id.vipBt;
            ImageView vipBt = ViewBindings.findChildViewById(rootView, id);
            if (vipBt == null) {
                break missingId;
            }
            // Throws ClassCastException if the root of the inflated layout is not a
            // CoordinatorLayout.
            return new FragmentHomeLayoutBinding((CoordinatorLayout) rootView, appBarContent, appBarLayout, creationButton, ivNotice, socialEntrance, tabLayout, topPanel, trademark, tvImport, viewPager2, vipBt);
        }
        // For example, a layout lacking tab_layout stops at that check, and the message ends with
        // its resource name, in the form package:id/tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
