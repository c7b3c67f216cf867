/*
 * A bare ViewBinding type: no view fields, no inflate, no bind.
 */
package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PageGuideLayoutBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
