/*
 * Holds the RelativeLayout root and the EditText of an input view, both handed in through the
 * constructor since no inflate or bind method exists; getRoot returns that same root.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

public final class LayoutSptrParamsInputViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final EditText input;

    public LayoutSptrParamsInputViewBinding(@NonNull RelativeLayout rootLayout,
            @NonNull CyveviaButton ok,
            @NonNull CyveviaButton cancel, @NonNull EditText input) {
        this.rootLayout = rootLayout;
        this.input = input;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
