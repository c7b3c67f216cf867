/*
 * Wraps a search history row, a FrameLayout root holding an AppCompatTextView found by its
 * historyText id.
 */
package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchHistoryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatTextView historyText;

    public ItemSearchHistoryBinding(
            FrameLayout rootView,
            AppCompatTextView historyText
    ) {
        this.rootView = rootView;
        this.historyText = historyText;
    }

    public static ItemSearchHistoryBinding bind(View rootView) {
        // If the layout has no historyText, the field is simply left null instead of bind
        // throwing; a root that is not a FrameLayout throws ClassCastException.
        return new ItemSearchHistoryBinding((FrameLayout) rootView,
                (AppCompatTextView) rootView.findViewById(ai.cyvevia.video.R.id.historyText));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
