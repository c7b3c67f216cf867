/*
 * Wraps the views of dialog_template_query and exposes several of them under two field names. bind
 * checks eight ids in order and keeps six of the views. It passes those six to the constructor,
 * with the root given twice. The constructor fills the remaining fields by findViewById on the
 * root. The first absent id ends binding with an exception naming it. getInputEdit and
 * getConfirmButton return stored fields without further lookups.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogTemplateQueryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBt;

    @NonNull
    public final EditText editText;

    /** The query field, under the name the dialog's click listener reads. */
    public final EditText queryEdit;

    @NonNull
    public final ConstraintLayout rootView2;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final View cyveviaButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View textView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final AppCompatImageView clear;

    @NonNull
    public final android.widget.TextView customMethodAnchor;

    @NonNull
    public final View importFile;

    @NonNull
    public final ai.cyvevia.video.template.widget.ImportProgressLayout progressLayout;

    @NonNull
    public final FrameLayout redirectContainer;

    @NonNull
    public final ai.cyvevia.video.template.widget.AnimatedTextButton submit;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * editText and queryEdit hold the same instance. rootView2 and constraintLayout both hold the
     * fourth argument, which bind sets to the root itself. Through bind, each pair refers to one
     * view unless the root itself carries that id: back repeats the lookup behind closeBt, clear
     * behind imageView, importFile behind linearLayout, submit behind cyveviaButton, and
     * customMethodAnchor behind textView.
     */
    public DialogTemplateQueryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBt, @NonNull EditText editText, @NonNull ConstraintLayout rootView2, @NonNull LinearLayout linearLayout, @NonNull View cyveviaButton, @NonNull ImageView imageView, @NonNull View textView) {
        this.rootView = rootView;
        this.closeBt = closeBt;
        this.editText = editText;
        this.queryEdit = editText;
        this.rootView2 = rootView2;
        this.linearLayout = linearLayout;
        this.cyveviaButton = cyveviaButton;
        this.imageView = imageView;
        this.textView = textView;
        this.back = rootView.findViewById(R.id.back);
        this.clear = rootView.findViewById(R.id.clear);
        this.customMethodAnchor = rootView.findViewById(R.id.customMethodAnchor);
        this.importFile = rootView.findViewById(R.id.importFile);
        // bind checks progressLayout and redirectContainer for presence only, so these
        // findViewById calls are what keep references to them.
        this.progressLayout = rootView.findViewById(R.id.progressLayout);
        this.redirectContainer = rootView.findViewById(R.id.redirectContainer);
        this.submit = rootView.findViewById(R.id.submit);
        this.constraintLayout = rootView2;
    }

    /** The field and confirm button as MultiTextWatcher names them. */
    @NonNull
    public EditText getInputEdit() {
        return editText;
    }

    @NonNull
    public View getConfirmButton() {
        // Returns the submit field set by the constructor's findViewById, which through bind is
        // the view also stored as cyveviaButton.
        return submit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTemplateQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTemplateQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; attaching happens by hand so bind receives the layout
        // root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_template_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The dialog's views: the close button, the input field, the link to the playground (importFile),
     * the import button (submit), the paste button (clear) and the QR scan link (customMethodAnchor),
     * with the redirect container and the progress layout that share one place.
     */
    @NonNull
    public static DialogTemplateQueryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each search, so a break reports the view being searched. The
            // generic result is assigned to the declared type: back and clear must be ImageViews,
            // and importFile a LinearLayout, or the assignment throws ClassCastException.
            id = R.id.back;
            ImageView closeBt = ViewBindings.findChildViewById(rootView, id);
            if (closeBt == null) {
                break missingId;
            }
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.importFile;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
            id = R.id.submit;
            View cyveviaButton = ViewBindings.findChildViewById(rootView, id);
            if (cyveviaButton == null) {
                break missingId;
            }
            id = R.id.clear;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.customMethodAnchor;
            View textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            // These two are checked but not kept. Their absence still ends binding: a layout
            // without redirectContainer fails here even though the six kept views were all found.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.redirectContainer;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // The same root is passed as rootView and rootView2, so both casts require a
            // ConstraintLayout root.
            return new DialogTemplateQueryBinding((ConstraintLayout) rootView, closeBt, editText, (ConstraintLayout) rootView, linearLayout, cyveviaButton, imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
