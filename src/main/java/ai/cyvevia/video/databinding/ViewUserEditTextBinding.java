/*
 * Gives typed access to the card, input field, input container, clear icon and right-side text
 * view of view_user_edit_text. inflate adds the layout into parent and then binds parent. bind()
 * checks five IDs in order and throws on the first one missing.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * UserEditText's views (view_user_edit_text, a merge layout: its root is the UserEditText that
 * the layout is inflated into).
 */
public final class ViewUserEditTextBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so callers reach the root only through getRoot().
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatEditText etInput;

    @NonNull
    public final FrameLayout inputLayout;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatTextView tvRightButton;

    /**
     * Stores the views unchecked; bind() is the path that verifies each one exists.
     */
    public ViewUserEditTextBinding(@NonNull View rootView, @NonNull CardView cardView, @NonNull AppCompatEditText etInput, @NonNull FrameLayout inputLayout, @NonNull AppCompatImageView ivClear, @NonNull AppCompatTextView tvRightButton) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.etInput = etInput;
        this.inputLayout = inputLayout;
        this.ivClear = ivClear;
        this.tvRightButton = tvRightButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserEditTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches the layout to parent; the result is ignored because it is parent itself. parent
        // must be non-null, since inflation needs it as the container and bind() uses it as the
        // root.
        inflater.inflate(R.layout.view_user_edit_text, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewUserEditTextBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's ID so the code after the block can name a failure.
        int id;
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.etInput;
            AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }
            id = R.id.inputLayout;
            // Assigned as FrameLayout, so inputLayout must be a FrameLayout or a subclass;
            // otherwise ClassCastException is thrown here.
            FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.ivClear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
            id = R.id.tvRightButton;
            AppCompatTextView tvRightButton = ViewBindings.findChildViewById(rootView, id);
            if (tvRightButton == null) {
                break missingId;
            }
            // rootView is passed through uncast, so any View works as the root as long as all five
            // children are found beneath it.
            return new ViewUserEditTextBinding(rootView, cardView, etInput, inputLayout, ivClear, tvRightButton);
        }
        // Names only the first missing view; for example, the message ends in id/ivClear when
        // cardView, etInput and inputLayout exist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
