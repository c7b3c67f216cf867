/*
 * Wraps an already inflated LinearLayout as the copy-effect footer item, with no child views
 * looked up.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemCopyEffectFooterBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ItemCopyEffectFooterBinding(
            LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    public static ItemCopyEffectFooterBinding bind(View rootView) {
        // A root of any other type than LinearLayout throws ClassCastException here.
        return new ItemCopyEffectFooterBinding((LinearLayout) rootView);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
