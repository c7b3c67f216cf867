/*
 * Wraps the dialog_huawei_login layout in a holder of typed references to ten child views under a
 * FrameLayout root. A caller gets one from inflate, which builds the view tree and passes it to
 * bind, or by calling bind on a tree it already has. bind looks each view up by id in a fixed
 * order and hands the results to the constructor, so a binding made this way has every view
 * present. The fields are final and set once, so the holder keeps the views found at bind time.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogHuaweiLoginBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final View editFinished;

    @NonNull
    public final AppCompatImageView emoticonEd;

    @NonNull
    public final View enterExit;

    @NonNull
    public final ToggleButton huaweiPolicy;

    @NonNull
    public final View nativeAuth;

    @NonNull
    public final AppCompatTextView privacy;

    @NonNull
    public final AppCompatTextView privacyChecked;

    @NonNull
    public final AppCompatImageView protocolCheckImage;

    @NonNull
    public final AppCompatImageView sourceClose;

    /**
     * Public, so code can build a binding from views it found itself; no check is made here and
     * each argument is stored as given.
     */
    public DialogHuaweiLoginBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull View editFinished, @NonNull AppCompatImageView emoticonEd, @NonNull View enterExit, @NonNull ToggleButton huaweiPolicy, @NonNull View nativeAuth, @NonNull AppCompatTextView privacy, @NonNull AppCompatTextView privacyChecked, @NonNull AppCompatImageView protocolCheckImage, @NonNull AppCompatImageView sourceClose) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.editFinished = editFinished;
        this.emoticonEd = emoticonEd;
        this.enterExit = enterExit;
        this.huaweiPolicy = huaweiPolicy;
        this.nativeAuth = nativeAuth;
        this.privacy = privacy;
        this.privacyChecked = privacyChecked;
        this.protocolCheckImage = protocolCheckImage;
        this.sourceClose = sourceClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHuaweiLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // layout_ attributes in the XML take effect only once some later parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHuaweiLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout params and the call returns the layout's own root, not the parent;
        // attaching is done below. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_huawei_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHuaweiLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id at the first view that was not
        // found, and the views after it are never searched; for example, if editFinished is
        // absent, constraintLayout is found, id becomes R.id.editFinished and the exception names
        // that id.
        missingId: {
            id = R.id.constraintLayout;
            // findChildViewById searches the root's children and their descendants but never the
            // root itself, and returns null when rootView is not a ViewGroup, in which case the
            // first lookup already breaks out.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }
            id = R.id.editFinished;
            View editFinished = ViewBindings.findChildViewById(rootView, id);
            if (editFinished == null) {
                break missingId;
            }
            id = R.id.emoticonEd;
            AppCompatImageView emoticonEd = ViewBindings.findChildViewById(rootView, id);
            if (emoticonEd == null) {
                break missingId;
            }
            id = R.id.enterExit;
            View enterExit = ViewBindings.findChildViewById(rootView, id);
            if (enterExit == null) {
                break missingId;
            }
            id = R.id.huaweiPolicy;
            // The lookup is generic, so a view under this id that is not a ToggleButton fails with
            // ClassCastException on assignment, not with the missing-view message.
            ToggleButton huaweiPolicy = ViewBindings.findChildViewById(rootView, id);
            if (huaweiPolicy == null) {
                break missingId;
            }
            id = R.id.nativeAuth;
            View nativeAuth = ViewBindings.findChildViewById(rootView, id);
            if (nativeAuth == null) {
                break missingId;
            }
            id = R.id.privacy;
            AppCompatTextView privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }
            id = R.id.privacyChecked;
            AppCompatTextView privacyChecked = ViewBindings.findChildViewById(rootView, id);
            if (privacyChecked == null) {
                break missingId;
            }
            id = R.id.protocolCheckImage;
            AppCompatImageView protocolCheckImage = ViewBindings.findChildViewById(rootView, id);
            if (protocolCheckImage == null) {
                break missingId;
            }
            id = R.id.sourceClose;
            AppCompatImageView sourceClose = ViewBindings.findChildViewById(rootView, id);
            if (sourceClose == null) {
                break missingId;
            }
            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here, after all ten lookups have succeeded.
            return new DialogHuaweiLoginBinding((FrameLayout) rootView, constraintLayout, editFinished, emoticonEd, enterExit, huaweiPolicy, nativeAuth, privacy, privacyChecked, protocolCheckImage, sourceClose);
        }
        // getResourceName gives the full package:type/entry name, so the message names the missing
        // id by its entry rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
