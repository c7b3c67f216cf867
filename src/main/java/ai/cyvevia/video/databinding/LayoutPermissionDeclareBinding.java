/*
 * Wraps an already inflated LinearLayout as the permission declaration layout, with no child
 * views.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutPermissionDeclareBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LayoutPermissionDeclareBinding(
            LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
