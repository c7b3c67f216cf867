package ai.cyvevia.video.album.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding 类
 */
public final class ItemHeaderLayoutBinding implements ViewBinding {

    /**
     * Outer view of the header item; getRoot returns this one.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView titleView;

    /**
     * Both views are stored as given. The root must come first and the title second.
     */
    public ItemHeaderLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
