/*
 * Holds the views of dialog_user_binding: a FrameLayout root with seven required children. inflate
 * builds the tree and calls bind, which looks the children up in a fixed order and passes them to
 * the constructor. The constructor only stores them. The first child not found ends binding with a
 * NullPointerException naming its id.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * The phone binding sheet's views (dialog_user_binding): those UserBindingDialogFragment and its
 * collectors look up or bind, in the sheet's reading order.
 */
public final class DialogUserBindingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout clContainer;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ai.cyvevia.video.login.view.UserEditText etPhoneNumber;

    @NonNull
    public final ai.cyvevia.video.login.view.UserEditText etVerifyCode;

    @NonNull
    public final TextView tvBindingInValidHint;

    @NonNull
    public final View btnLogin;

    @NonNull
    public final AppCompatTextView tvAgreement;

    public DialogUserBindingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clContainer, @NonNull AppCompatImageView ivClose, @NonNull ai.cyvevia.video.login.view.UserEditText etPhoneNumber, @NonNull ai.cyvevia.video.login.view.UserEditText etVerifyCode, @NonNull TextView tvBindingInValidHint, @NonNull View btnLogin, @NonNull AppCompatTextView tvAgreement) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.ivClose = ivClose;
        this.etPhoneNumber = etPhoneNumber;
        this.etVerifyCode = etVerifyCode;
        this.tvBindingInValidHint = tvBindingInValidHint;
        this.btnLogin = btnLogin;
        this.tvAgreement = tvAgreement;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserBindingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // params until the root is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so bind receives the layout root. When
        // attachToParent is true, addView is called on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.dialog_user_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserBindingBinding bind(@NonNull View rootView) {
        int id;
        // Because id is assigned before each lookup, a break out of the labeled block keeps the id
        // of the view not found. For example, a layout lacking etVerifyCode passes the first three
        // checks, reports etVerifyCode, and never reaches tvAgreement.
        missingId: {
            id = R.id.clContainer;
            FrameLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.etPhoneNumber;
            // The generic result is assigned to UserEditText, so a view of another class under
            // etPhoneNumber or etVerifyCode throws ClassCastException.
            ai.cyvevia.video.login.view.UserEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }
            id = R.id.etVerifyCode;
            ai.cyvevia.video.login.view.UserEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerifyCode == null) {
                break missingId;
            }
            id = R.id.tvBindingInValidHint;
            TextView tvBindingInValidHint = ViewBindings.findChildViewById(rootView, id);
            if (tvBindingInValidHint == null) {
                break missingId;
            }
            id = R.id.btnLogin;
            // btnLogin is kept as a plain View, so a view of any class under this id is accepted.
            View btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }
            id = R.id.tvAgreement;
            AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout.
            return new DialogUserBindingBinding((FrameLayout) rootView, clContainer, ivClose, etPhoneNumber, etVerifyCode, tvBindingInValidHint, btnLogin, tvAgreement);
        }
        // getResourceName gives the full resource name, so the message reads like "Missing
        // required view with ID: package:id/ivClose" rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
