package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemReplaceMediaBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View bind;

    @NonNull
    public final ReplaceCommonItemBinding contentLayout;

    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final FrameLayout particleNameLayout;

    public ItemReplaceMediaBinding(@NonNull FrameLayout rootView, @NonNull View bind, @NonNull ReplaceCommonItemBinding contentLayout, @NonNull FrameLayout itemContainer, @NonNull AppCompatTextView nameText, @NonNull FrameLayout particleNameLayout) {
        this.rootView = rootView;
        this.bind = bind;
        this.contentLayout = contentLayout;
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
    public static ItemReplaceMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplaceMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_replace_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplaceMediaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bind;
            View bind = ViewBindings.findChildViewById(rootView, id);
            if (bind == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            View contentLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutView == null) {
                break missingId;
            }
            ReplaceCommonItemBinding contentLayout = ReplaceCommonItemBinding.bind(contentLayoutView);
            id = R.id.itemContainer;
            FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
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
            return new ItemReplaceMediaBinding((FrameLayout) rootView, bind, contentLayout, itemContainer, nameText, particleNameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
