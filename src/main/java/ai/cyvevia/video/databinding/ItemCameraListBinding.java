/*
 * Holds no views; getRoot returns null on every call.
 */
package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemCameraListBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
