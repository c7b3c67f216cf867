/*
 * Holds no views, and getRoot throws a NullPointerException on every call, as throw null does.
 */
package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemUsedEffectFooterBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        throw null;
    }
}
