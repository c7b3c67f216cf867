/*
 * Binds item_subscribe_plan_layout: a FrameLayout root holding six AppCompatTextViews and two
 * plain views. inflate builds the tree and passes it to bind. bind checks the eight children one
 * by one and either returns a binding carrying all of them or throws a NullPointerException naming
 * the first id not found. The constructor only stores references, so a caller that builds the
 * binding directly must supply views it has already looked up.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemSubscribePlanLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView labelItemDiscount;

    @NonNull
    public final AppCompatTextView labelItemFullYearPrice;

    @NonNull
    public final AppCompatTextView labelItemPeriod;

    @NonNull
    public final AppCompatTextView labelItemPrice;

    @NonNull
    public final AppCompatTextView labelLayerFullYear;

    @NonNull
    public final AppCompatTextView labelLayerVacancy;

    /**
     * Typed only as View, so any widget with this id satisfies the lookup. Widget-specific methods
     * need a cast.
     */
    @NonNull
    public final View layer;

    @NonNull
    public final View viewItemBackground;

    /**
     * Arguments are positional and six of them share one type, so swapping two labels would still
     * compile. The order here matches the call in bind.
     */
    public ItemSubscribePlanLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView labelItemDiscount, @NonNull AppCompatTextView labelItemFullYearPrice, @NonNull AppCompatTextView labelItemPeriod, @NonNull AppCompatTextView labelItemPrice, @NonNull AppCompatTextView labelLayerFullYear, @NonNull AppCompatTextView labelLayerVacancy, @NonNull View layer, @NonNull View viewItemBackground) {
        this.rootView = rootView;
        this.labelItemDiscount = labelItemDiscount;
        this.labelItemFullYearPrice = labelItemFullYearPrice;
        this.labelItemPeriod = labelItemPeriod;
        this.labelItemPrice = labelItemPrice;
        this.labelLayerFullYear = labelLayerFullYear;
        this.labelLayerVacancy = labelLayerVacancy;
        this.layer = layer;
        this.viewItemBackground = viewItemBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubscribePlanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubscribePlanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create layout params that fit it while leaving the
        // root detached. addView attaches only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_subscribe_plan_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubscribePlanLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id first and then searches, so when break jumps out, id names the view
        // that was not found. With labelItemPrice and layer both absent, the message names
        // labelItemPrice, the earlier check.
        missingId: {
            id = R.id.labelItemDiscount;
            AppCompatTextView labelItemDiscount = ViewBindings.findChildViewById(rootView, id);
            if (labelItemDiscount == null) {
                break missingId;
            }
            id = R.id.labelItemFullYearPrice;
            AppCompatTextView labelItemFullYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (labelItemFullYearPrice == null) {
                break missingId;
            }
            id = R.id.labelItemPeriod;
            AppCompatTextView labelItemPeriod = ViewBindings.findChildViewById(rootView, id);
            if (labelItemPeriod == null) {
                break missingId;
            }
            id = R.id.labelItemPrice;
            AppCompatTextView labelItemPrice = ViewBindings.findChildViewById(rootView, id);
            if (labelItemPrice == null) {
                break missingId;
            }
            id = R.id.labelLayerFullYear;
            AppCompatTextView labelLayerFullYear = ViewBindings.findChildViewById(rootView, id);
            if (labelLayerFullYear == null) {
                break missingId;
            }
            id = R.id.labelLayerVacancy;
            AppCompatTextView labelLayerVacancy = ViewBindings.findChildViewById(rootView, id);
            if (labelLayerVacancy == null) {
                break missingId;
            }
            id = R.id.layer;
            // For the two View-typed children, any view with the id passes; only its absence stops
            // the bind.
            View layer = ViewBindings.findChildViewById(rootView, id);
            if (layer == null) {
                break missingId;
            }
            id = R.id.viewItemBackground;
            View viewItemBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewItemBackground == null) {
                break missingId;
            }
            // The cast happens last, so a root that is not a FrameLayout throws ClassCastException
            // only after all eight lookups pass.
            return new ItemSubscribePlanLayoutBinding((FrameLayout) rootView, labelItemDiscount, labelItemFullYearPrice, labelItemPeriod, labelItemPrice, labelLayerFullYear, labelLayerVacancy, layer, viewItemBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
