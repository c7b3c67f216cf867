/*
 * Holds a LinearLayout root and a LinearLayout of actions that the caller supplies directly. There
 * is no inflate or bind here, so no lookup or null check is made.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding class
 */
public final class DialogProjectActionListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout actionsLayout;

    public DialogProjectActionListBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout actionsLayout
    ) {
        this.rootLayout = rootView;
        this.actionsLayout = actionsLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
