/*
 * Binds the image, the view with id inflate and the close icon of dialog_home_operation to final
 * fields under a FrameLayout root. inflate builds the tree and delegates to bind, which resolves
 * the three ids in order and throws on the first one missing.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogHomeOperationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Java keeps fields and methods in separate namespaces, so this field can share its name with
     * the static inflate methods, and inflate(...) calls still resolve to the methods.
     */
    @NonNull
    public final View inflate;

    @NonNull
    public final AppCompatImageView ivClose;

    public DialogHomeOperationBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imageView, @NonNull View inflate, @NonNull AppCompatImageView ivClose) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.inflate = inflate;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHomeOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHomeOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation lets parent set layout params. addView then attaches only when asked
        // and needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_home_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHomeOperationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // Looks up R.id.inflate as a plain View, so any widget type under that id is accepted.
            id = R.id.inflate;
            View inflate = ViewBindings.findChildViewById(rootView, id);
            if (inflate == null) {
                break missingId;
            }
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            return new DialogHomeOperationBinding((FrameLayout) rootView, imageView, inflate, ivClose);
        }
        // Reached by break only. id then names imageView, inflate or ivClose, whichever lookup
        // first returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
