/*
 * Binds the item_effect_param_channel_mapping row: a parameter name label, a RecyclerView and two
 * more children typed only as View. The inflate methods build or attach the row and pass it to
 * bind. bind looks up the four children in field order and builds the binding only when all are
 * found; the first absent id is reported through a NullPointerException that carries its resource
 * name.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemEffectParamChannelMappingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Declared as View, so bind accepts any view class that carries this id; callers that need a
     * narrower type must cast it themselves.
     */
    @NonNull
    public final View channelAdapter;

    /**
     * The only list in the row; the binding sets neither its adapter nor its layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View scrollToPosition;

    @NonNull
    public final AppCompatTextView txtParamName;

    public ItemEffectParamChannelMappingBinding(@NonNull FrameLayout rootView, @NonNull View channelAdapter, @NonNull RecyclerView recyclerView, @NonNull View scrollToPosition, @NonNull AppCompatTextView txtParamName) {
        this.rootView = rootView;
        this.channelAdapter = channelAdapter;
        this.recyclerView = recyclerView;
        this.scrollToPosition = scrollToPosition;
        this.txtParamName = txtParamName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEffectParamChannelMappingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root's own layout_ attributes are dropped at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEffectParamChannelMappingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_effect_param_channel_mapping, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null or addView
            // fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEffectParamChannelMappingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.channelAdapter;
            View channelAdapter = ViewBindings.findChildViewById(rootView, id);
            if (channelAdapter == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.scrollToPosition;
            View scrollToPosition = ViewBindings.findChildViewById(rootView, id);
            if (scrollToPosition == null) {
                break missingId;
            }
            id = R.id.txtParamName;
            AppCompatTextView txtParamName = ViewBindings.findChildViewById(rootView, id);
            if (txtParamName == null) {
                break missingId;
            }
            return new ItemEffectParamChannelMappingBinding((FrameLayout) rootView, channelAdapter, recyclerView, scrollToPosition, txtParamName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
