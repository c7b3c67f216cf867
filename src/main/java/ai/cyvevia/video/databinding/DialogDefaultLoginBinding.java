package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogDefaultLoginBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialCheckBox cbReadProtocol;

    @NonNull
    public final ConstraintLayout clUserDialog;

    @NonNull
    public final ConstraintLayout etMobile;

    @NonNull
    public final ConstraintLayout etVerifyCode;

    @NonNull
    public final CyveviaButton iconBack;

    @NonNull
    public final AppCompatButton login;

    @NonNull
    public final TextView tipsBubble;

    @NonNull
    public final TextView tvLoginInValidHint;

    @NonNull
    public final TextView tvProtocol;

    @NonNull
    public final View btnLogin;

    @NonNull
    public final ToggleButton checkbox;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatTextView hintMultiple;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ai.cyvevia.video.login.view.UserEditText phoneInput;

    @NonNull
    public final AppCompatTextView textHint;

    @NonNull
    public final AppCompatTextView tvPrivacy;

    @NonNull
    public final ai.cyvevia.video.login.view.UserEditText verifyCodeInput;

    public DialogDefaultLoginBinding(@NonNull FrameLayout rootView, @NonNull MaterialCheckBox cbReadProtocol, @NonNull ConstraintLayout clUserDialog, @NonNull ConstraintLayout etMobile, @NonNull ConstraintLayout etVerifyCode, @NonNull CyveviaButton iconBack, @NonNull AppCompatButton login, @NonNull TextView tipsBubble, @NonNull TextView tvLoginInValidHint, @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.cbReadProtocol = cbReadProtocol;
        this.clUserDialog = clUserDialog;
        this.etMobile = etMobile;
        this.etVerifyCode = etVerifyCode;
        this.iconBack = iconBack;
        this.login = login;
        this.tipsBubble = tipsBubble;
        this.tvLoginInValidHint = tvLoginInValidHint;
        this.tvProtocol = tvProtocol;
        this.btnLogin = rootView.findViewById(R.id.btnLogin);
        this.checkbox = rootView.findViewById(R.id.checkbox);
        this.container = rootView.findViewById(R.id.container);
        this.hintMultiple = rootView.findViewById(R.id.hintMultiple);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.phoneInput = rootView.findViewById(R.id.phoneInput);
        this.textHint = rootView.findViewById(R.id.textHint);
        this.tvPrivacy = rootView.findViewById(R.id.tvPrivacy);
        this.verifyCodeInput = rootView.findViewById(R.id.verifyCodeInput);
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
        View root = inflater.inflate(R.layout.dialog_default_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDefaultLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cbReadProtocol;
            MaterialCheckBox cbReadProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbReadProtocol == null) {
                break missingId;
            }
            id = R.id.clUserDialog;
            ConstraintLayout clUserDialog = ViewBindings.findChildViewById(rootView, id);
            if (clUserDialog == null) {
                break missingId;
            }
            id = R.id.etMobile;
            ConstraintLayout etMobile = ViewBindings.findChildViewById(rootView, id);
            if (etMobile == null) {
                break missingId;
            }
            id = R.id.etVerifyCode;
            ConstraintLayout etVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerifyCode == null) {
                break missingId;
            }
            id = R.id.iconBack;
            CyveviaButton iconBack = ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }
            id = R.id.login;
            AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }
            id = R.id.tipsBubble;
            TextView tipsBubble = ViewBindings.findChildViewById(rootView, id);
            if (tipsBubble == null) {
                break missingId;
            }
            id = R.id.tvLoginInValidHint;
            TextView tvLoginInValidHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginInValidHint == null) {
                break missingId;
            }
            id = R.id.tvProtocol;
            TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocol == null) {
                break missingId;
            }
            return new DialogDefaultLoginBinding((FrameLayout) rootView, cbReadProtocol, clUserDialog, etMobile, etVerifyCode, iconBack, login, tipsBubble, tvLoginInValidHint, tvProtocol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
