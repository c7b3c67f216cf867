/*
 * Binding with no view fields whose getRoot always returns null.
 */
package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding class
 */
public final class DialogRewardSuccessBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
