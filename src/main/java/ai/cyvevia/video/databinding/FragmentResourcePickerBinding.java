/*
 * Gives typed access to the resource picker layout: a pick button, a progress bar with its text,
 * the resource name text, a submit button and a toast text. bind requires those six views and
 * throws, naming the first missing id. The constructor stores them and then sets extra fields that
 * are second names for the same objects: fileName for resourceName, and b, c, d and g for four of
 * the others. Only f is looked up fresh, from the root by the openSettings id, and bind does not
 * check it.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentResourcePickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CyveviaButton pickerResource;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progrssText;

    @NonNull
    public final TextView resourceName;

    /** The picked file's name, under the name the label updater uses. */
    @NonNull
    public final TextView fileName;

    @NonNull
    public final CyveviaButton submitResource;

    @NonNull
    public final TextView toastView;

    @NonNull
    public final View b;

    @NonNull
    public final View c;

    @NonNull
    public final AppCompatTextView d;

    @NonNull
    public final View f;

    @NonNull
    public final AppCompatTextView g;

    public FragmentResourcePickerBinding(@NonNull ConstraintLayout rootView, @NonNull CyveviaButton pickerResource, @NonNull ProgressBar progressBar, @NonNull TextView progrssText, @NonNull TextView resourceName, @NonNull CyveviaButton submitResource, @NonNull TextView toastView) {
        this.rootView = rootView;
        this.pickerResource = pickerResource;
        this.progressBar = progressBar;
        this.progrssText = progrssText;
        this.resourceName = resourceName;
        // Same object as resourceName, so text set through fileName shows in the resourceName
        // view.
        this.fileName = resourceName;
        this.submitResource = submitResource;
        this.toastView = toastView;
        // The page's code names these by letter: b opens the file picker, c is the progress, d
        // the error text, f the settings button, g the progress label.
        this.b = pickerResource;
        // b and c are the very objects held in pickerResource and progressBar, not copies.
        this.c = progressBar;
        // The cast needs toastView to be an AppCompatTextView at runtime, or it throws
        // ClassCastException here. The same holds for progrssText in the cast for g below.
        this.d = (AppCompatTextView) toastView;
        // Unlike the other fields, f is not checked by bind; it holds whatever findViewById
        // returns for openSettings.
        this.f = rootView.findViewById(R.id.openSettings);
        this.g = (AppCompatTextView) progrssText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResourcePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResourcePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params for parent but is not attached here. addView below attaches
        // it only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_resource_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResourcePickerBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so the break exits with the first id not found.
        // For example, a layout lacking progrssText fails there even if resourceName is also
        // missing.
        missingId: {
            id = R.id.pickerResource;
            CyveviaButton pickerResource = ViewBindings.findChildViewById(rootView, id);
            if (pickerResource == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progrssText;
            TextView progrssText = ViewBindings.findChildViewById(rootView, id);
            if (progrssText == null) {
                break missingId;
            }
            id = R.id.resourceName;
            TextView resourceName = ViewBindings.findChildViewById(rootView, id);
            if (resourceName == null) {
                break missingId;
            }
            id = R.id.submitResource;
            CyveviaButton submitResource = ViewBindings.findChildViewById(rootView, id);
            if (submitResource == null) {
                break missingId;
            }
            id = R.id.toastView;
            TextView toastView = ViewBindings.findChildViewById(rootView, id);
            if (toastView == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentResourcePickerBinding((ConstraintLayout) rootView, pickerResource, progressBar, progrssText, resourceName, submitResource, toastView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
