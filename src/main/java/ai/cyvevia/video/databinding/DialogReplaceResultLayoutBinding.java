/*
 * Binds dialog_replace_result_layout: a ConstraintLayout root with two AppCompatTextView children
 * and a ReplaceResultListView. Both inflate forms end in bind, which is the only way to build the
 * binding because the constructor is private. bind looks the children up one at a time and stops
 * at the first one that is missing.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.album.view.ReplaceResultListView;

public final class DialogReplaceResultLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView confirmBtn;

    @NonNull
    public final ReplaceResultListView resultList;

    @NonNull
    public final AppCompatTextView title;

    private DialogReplaceResultLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView confirmBtn, @NonNull ReplaceResultListView resultList, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.confirmBtn = confirmBtn;
        this.resultList = resultList;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReplaceResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReplaceResultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_replace_result_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReplaceResultLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so when a lookup fails and breaks out of the block, id
            // still holds the ID that was not found. For example, if confirmBtn exists but
            // resultList does not, id is R.id.resultList when the error is built.
            id = R.id.confirmBtn;
            AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }
            id = R.id.resultList;
            ReplaceResultListView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only when all three views were found; returning here skips the error path
            // after the block.
            return new DialogReplaceResultLayoutBinding((ConstraintLayout) rootView, confirmBtn, resultList, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
