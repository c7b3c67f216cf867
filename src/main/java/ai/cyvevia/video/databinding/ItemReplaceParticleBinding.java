/*
 * Binds the item_replace_particle layout, whose FrameLayout root holds a LinearLayout container, a
 * FrameLayout and a text view. inflate builds the tree and hands it to bind. bind looks up the
 * three children in order and returns a binding only if all are present; otherwise it throws,
 * naming the first absent id.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemReplaceParticleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final FrameLayout particleNameLayout;

    public ItemReplaceParticleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemContainer, @NonNull AppCompatTextView nameText, @NonNull FrameLayout particleNameLayout) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.nameText = nameText;
        this.particleNameLayout = particleNameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplaceParticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceParticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the parent only supplies layout params. With true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_replace_particle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceParticleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and id is overwritten before each search, so break leaves it
        // holding the failed one. If both itemContainer and nameText are missing, the error names
        // itemContainer.
        missingId: {
            id = R.id.itemContainer;
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }
            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.particleNameLayout;
            FrameLayout particleNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (particleNameLayout == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so binding a view of another type throws
            // ClassCastException, and only after all three lookups have succeeded.
            return new ItemReplaceParticleBinding((FrameLayout) rootView, itemContainer, nameText, particleNameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
