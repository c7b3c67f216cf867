/*
 * Builds a holder for the item_layer_rename layout: a FrameLayout root, an AppCompatEditText
 * (editLayerNameEt), an AppCompatImageView (editLayerNameClearIv) and an AppCompatTextView
 * (tvRenameConfirm). bind looks up those three children in order and throws on the first one
 * missing. It then passes the root twice, so both rootView and rootView2 hold it.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemLayerRenameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView editLayerNameClearIv;

    @NonNull
    public final AppCompatEditText editLayerNameEt;

    /**
     * When built through bind, rootView2 is the same object as rootView, because the root's own id
     * is not searched for as a child.
     */
    @NonNull
    public final FrameLayout rootView2;

    @NonNull
    public final AppCompatTextView tvRenameConfirm;

    public ItemLayerRenameBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView editLayerNameClearIv, @NonNull AppCompatEditText editLayerNameEt, @NonNull FrameLayout rootView2, @NonNull AppCompatTextView tvRenameConfirm) {
        this.rootView = rootView;
        this.editLayerNameClearIv = editLayerNameClearIv;
        this.editLayerNameEt = editLayerNameEt;
        this.rootView2 = rootView2;
        this.tvRenameConfirm = tvRenameConfirm;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayerRenameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the inflater parent's layout params; the view is
        // only added by the addView below, which needs parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_layer_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerRenameBinding bind(@NonNull View rootView) {
        // id always holds the id of the current lookup, so after a break it names the first absent
        // child. If editLayerNameEt is missing, tvRenameConfirm is never looked up and the message
        // names editLayerNameEt.
        int id;
        missingId: {
            id = R.id.editLayerNameClearIv;
            AppCompatImageView editLayerNameClearIv = ViewBindings.findChildViewById(rootView, id);
            if (editLayerNameClearIv == null) {
                break missingId;
            }
            id = R.id.editLayerNameEt;
            // Assigning to AppCompatEditText casts the found view, so a plain EditText under this
            // id throws ClassCastException here.
            AppCompatEditText editLayerNameEt = ViewBindings.findChildViewById(rootView, id);
            if (editLayerNameEt == null) {
                break missingId;
            }
            id = R.id.tvRenameConfirm;
            AppCompatTextView tvRenameConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvRenameConfirm == null) {
                break missingId;
            }
            // Both root arguments are the same cast of rootView, so both require the layout root
            // to be a FrameLayout.
            return new ItemLayerRenameBinding((FrameLayout) rootView, editLayerNameClearIv, editLayerNameEt, (FrameLayout) rootView, tvRenameConfirm);
        }
        // The message uses the full package:type/entry resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
