/*
 * Holds typed references to the item_header_layout views: a FrameLayout root and one title
 * TextView. inflate creates the layout and passes it to bind. bind looks the title up by ID and
 * throws if it is absent, so a binding built through these methods never holds a null view.
 */
package ai.cyvevia.video.album.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ai.cyvevia.video.R;

/**
 * ViewBinding 类
 */
public final class ItemHeaderLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView titleView;

    public ItemHeaderLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that inflate returns the new root and not the
        // parent. Attaching is done by hand below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderLayoutBinding bind(@NonNull View rootView) {
        TextView titleView = rootView.findViewById(R.id.titleView);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleView)));
        }
        // The root is cast, so the layout's top element must be a FrameLayout or a
        // ClassCastException follows.
        return new ItemHeaderLayoutBinding((FrameLayout) rootView, titleView);
    }
}
