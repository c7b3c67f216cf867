/*
 * Holds final, typed references to eleven named views of the dialog_default_login layout plus its
 * FrameLayout root, so code driving the sheet reaches each input, hint, button and checkbox
 * through a field. inflate builds the tree and passes it to bind, which checks every id in field
 * order and throws a NullPointerException naming the first one not found. bind can equally take a
 * root inflated elsewhere. Since bind only returns after all eleven lookups succeed, a binding it
 * returns has no null fields.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * The phone login sheet's views (dialog_default_login): those DefaultLoginFragment and its
 * listeners and collectors look up or bind, in the sheet's reading order.
 */
public final class DialogDefaultLoginBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * A FrameLayout inside the root FrameLayout and distinct from rootView; bind requires it under
     * R.id.container.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView textHint;

    /**
     * Declared with the fully qualified UserEditText type rather than an import. bind's cast
     * requires the view under R.id.phoneInput to be that class or a subclass, and verifyCodeInput
     * below has the same requirement.
     */
    @NonNull
    public final ai.cyvevia.video.login.view.UserEditText phoneInput;

    @NonNull
    public final ai.cyvevia.video.login.view.UserEditText verifyCodeInput;

    @NonNull
    public final AppCompatTextView hintMultiple;

    @NonNull
    public final TextView tvLoginInValidHint;

    /**
     * Plain View, so the layout may use any widget for btnLogin; callers get only View methods
     * without casting.
     */
    @NonNull
    public final View btnLogin;

    @NonNull
    public final TextView tipsBubble;

    /**
     * A ToggleButton, so its checked state is read and set through the CompoundButton API it
     * inherits.
     */
    @NonNull
    public final ToggleButton checkbox;

    @NonNull
    public final AppCompatTextView tvPrivacy;

    /**
     * Public and does no checking of its arguments; bind is the path that guarantees every
     * argument was found.
     */
    public DialogDefaultLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView textHint, @NonNull ai.cyvevia.video.login.view.UserEditText phoneInput, @NonNull ai.cyvevia.video.login.view.UserEditText verifyCodeInput, @NonNull AppCompatTextView hintMultiple, @NonNull TextView tvLoginInValidHint, @NonNull View btnLogin, @NonNull TextView tipsBubble, @NonNull ToggleButton checkbox, @NonNull AppCompatTextView tvPrivacy) {
        this.rootView = rootView;
        this.container = container;
        this.ivClose = ivClose;
        this.textHint = textHint;
        this.phoneInput = phoneInput;
        this.verifyCodeInput = verifyCodeInput;
        this.hintMultiple = hintMultiple;
        this.tvLoginInValidHint = tvLoginInValidHint;
        this.btnLogin = btnLogin;
        this.tipsBubble = tipsBubble;
        this.checkbox = checkbox;
        this.tvPrivacy = tvPrivacy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDefaultLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDefaultLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.dialog_default_login is inflated without attaching, so parent only shapes
        // layout params. addView attaches it when requested and needs a non-null parent then.
        View root = inflater.inflate(R.layout.dialog_default_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDefaultLoginBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, container first and tvPrivacy last. If hintMultiple is
        // missing, for example, id equals R.id.hintMultiple at the break and tvLoginInValidHint
        // onward are never searched.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.textHint;
            AppCompatTextView textHint = ViewBindings.findChildViewById(rootView, id);
            if (textHint == null) {
                break missingId;
            }
            id = R.id.phoneInput;
            ai.cyvevia.video.login.view.UserEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            id = R.id.verifyCodeInput;
            ai.cyvevia.video.login.view.UserEditText verifyCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeInput == null) {
                break missingId;
            }
            id = R.id.hintMultiple;
            AppCompatTextView hintMultiple = ViewBindings.findChildViewById(rootView, id);
            if (hintMultiple == null) {
                break missingId;
            }
            id = R.id.tvLoginInValidHint;
            TextView tvLoginInValidHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginInValidHint == null) {
                break missingId;
            }
            id = R.id.btnLogin;
            View btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }
            id = R.id.tipsBubble;
            TextView tipsBubble = ViewBindings.findChildViewById(rootView, id);
            if (tipsBubble == null) {
                break missingId;
            }
            id = R.id.checkbox;
            ToggleButton checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            id = R.id.tvPrivacy;
            AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }
            // Only reached once all eleven views were found; the cast needs the layout's root to
            // be a FrameLayout.
            return new DialogDefaultLoginBinding((FrameLayout) rootView, container, ivClose, textHint, phoneInput, verifyCodeInput, hintMultiple, tvLoginInValidHint, btnLogin, tipsBubble, checkbox, tvPrivacy);
        }
        // getResourceName turns the int id into a name of the form package:id/entry for the
        // message, and it is computed only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
