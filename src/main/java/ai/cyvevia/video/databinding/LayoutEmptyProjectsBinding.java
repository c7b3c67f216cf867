/*
 * Holds no views, and getRoot returns null whenever it is called.
 */
package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyProjectsBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
