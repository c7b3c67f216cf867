/*
 * Wraps the activity_vip_purchase layout, whose root is a FragmentContainerView, in a binding that
 * exposes only that root.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ai.cyvevia.video.R;

public final class ActivityVipPurchaseBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView rootView;

    public ActivityVipPurchaseBinding(
            @NonNull FragmentContainerView rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached. No child is looked up, and the cast fails if
        // the top element is another type.
        View root = inflater.inflate(R.layout.activity_vip_purchase, null, false);
        return new ActivityVipPurchaseBinding((FragmentContainerView) root);
    }
}
