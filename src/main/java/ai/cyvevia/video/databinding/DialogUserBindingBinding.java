package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogUserBindingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnBinding;

    @NonNull
    public final ConstraintLayout clUserDialog;

    @NonNull
    public final ConstraintLayout etMobile;

    @NonNull
    public final ConstraintLayout etVerifyCode;

    @NonNull
    public final CyveviaButton iconBack;

    @NonNull
    public final TextView tvBindingInValidHint;

    @NonNull
    public final View btnLogin;

    @NonNull
    public final FrameLayout clContainer;

    @NonNull
    public final View etPhoneNumber;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView tvAgreement;

    public DialogUserBindingBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnBinding, @NonNull ConstraintLayout clUserDialog, @NonNull ConstraintLayout etMobile, @NonNull ConstraintLayout etVerifyCode, @NonNull CyveviaButton iconBack, @NonNull TextView tvBindingInValidHint) {
        this.rootView = rootView;
        this.btnBinding = btnBinding;
        this.clUserDialog = clUserDialog;
        this.etMobile = etMobile;
        this.etVerifyCode = etVerifyCode;
        this.iconBack = iconBack;
        this.tvBindingInValidHint = tvBindingInValidHint;
        this.btnLogin = rootView.findViewById(R.id.btnLogin);
        this.clContainer = rootView.findViewById(R.id.clContainer);
        this.etPhoneNumber = rootView.findViewById(R.id.etPhoneNumber);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvAgreement = rootView.findViewById(R.id.tvAgreement);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_user_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserBindingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBinding;
            AppCompatButton btnBinding = ViewBindings.findChildViewById(rootView, id);
            if (btnBinding == null) {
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
            id = R.id.tvBindingInValidHint;
            TextView tvBindingInValidHint = ViewBindings.findChildViewById(rootView, id);
            if (tvBindingInValidHint == null) {
                break missingId;
            }
            return new DialogUserBindingBinding((FrameLayout) rootView, btnBinding, clUserDialog, etMobile, etVerifyCode, iconBack, tvBindingInValidHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
