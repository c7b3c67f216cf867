/*
 * Holds typed references to the views of the fragment_guide_layout layout: a DotsIndicator, a
 * LinearLayout next button, a skip text and a ViewPager2, all under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind finds each required child once and fails fast when one is
 * absent.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import com.renbenix.cyvevia.uiwidgetModule.indicator.DotsIndicator;

public final class FragmentGuideLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DotsIndicator indicatorView;

    @NonNull
    public final LinearLayout nextBtn;

    @NonNull
    public final AppCompatTextView tvSkip;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentGuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull DotsIndicator indicatorView, @NonNull LinearLayout nextBtn, @NonNull AppCompatTextView tvSkip, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.nextBtn = nextBtn;
        this.tvSkip = tvSkip;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither given container layout params nor attached; the
        // caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while root stays the
        // returned view. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_guide_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuideLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each id is set just before its lookup, so a break leaves id naming the first missing
        // view in this order. findChildViewById searches below rootView, not rootView itself.
        missingId: {
            id = R.id.indicatorView;
            DotsIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }
            id = R.id.nextBtn;
            LinearLayout nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }
            id = R.id.tvSkip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new FragmentGuideLayoutBinding((ConstraintLayout) rootView, indicatorView, nextBtn, tvSkip, viewPager);
        }
        // getResourceName gives the package:type/entry form, so a layout without nextBtn fails
        // with a message ending in id/nextBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
