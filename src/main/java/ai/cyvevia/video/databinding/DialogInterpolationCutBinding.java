package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

/**
 * Keeps the root layout and the toggle button.
 */
public final class DialogInterpolationCutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ToggleButton toggleButton;

    /**
     * The root is the first argument and toggleButton the fourth; the order must match the call
     * site.
     */
    public DialogInterpolationCutBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView itemText,
            @NonNull CyveviaButton categoryTitle,
            @NonNull ToggleButton toggleButton
    ) {
        this.rootLayout = rootView;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
