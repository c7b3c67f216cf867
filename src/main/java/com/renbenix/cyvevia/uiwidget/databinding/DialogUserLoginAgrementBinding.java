package com.renbenix.cyvevia.uiwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbenix.cyvevia.uiwidget.R;

public final class DialogUserLoginAgrementBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View cancelBt;

    @NonNull
    public final ToggleButton cbReadProtocol;

    @NonNull
    public final FrameLayout clUserDialog;

    @NonNull
    public final View confirmBt;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatEditText etMobile;

    @NonNull
    public final AppCompatEditText etVerifyCode;

    @NonNull
    public final View login;

    @NonNull
    public final View tipsBubble;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView tvLoginInValidHint;

    public DialogUserLoginAgrementBinding(@NonNull FrameLayout rootView, @NonNull View cancelBt, @NonNull ToggleButton cbReadProtocol, @NonNull FrameLayout clUserDialog, @NonNull View confirmBt, @NonNull AppCompatTextView content, @NonNull AppCompatEditText etMobile, @NonNull AppCompatEditText etVerifyCode, @NonNull View login, @NonNull View tipsBubble, @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvLoginInValidHint) {
        this.rootView = rootView;
        this.cancelBt = cancelBt;
        this.cbReadProtocol = cbReadProtocol;
        this.clUserDialog = clUserDialog;
        this.confirmBt = confirmBt;
        this.content = content;
        this.etMobile = etMobile;
        this.etVerifyCode = etVerifyCode;
        this.login = login;
        this.tipsBubble = tipsBubble;
        this.title = title;
        this.tvLoginInValidHint = tvLoginInValidHint;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserLoginAgrementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserLoginAgrementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_user_login_agrement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserLoginAgrementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancelBt;
            View cancelBt = ViewBindings.findChildViewById(rootView, id);
            if (cancelBt == null) {
                break missingId;
            }
            id = R.id.cbReadProtocol;
            ToggleButton cbReadProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbReadProtocol == null) {
                break missingId;
            }
            id = R.id.clUserDialog;
            FrameLayout clUserDialog = ViewBindings.findChildViewById(rootView, id);
            if (clUserDialog == null) {
                break missingId;
            }
            id = R.id.confirmBt;
            View confirmBt = ViewBindings.findChildViewById(rootView, id);
            if (confirmBt == null) {
                break missingId;
            }
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.etMobile;
            AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
            if (etMobile == null) {
                break missingId;
            }
            id = R.id.etVerifyCode;
            AppCompatEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerifyCode == null) {
                break missingId;
            }
            id = R.id.login;
            View login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }
            id = R.id.tipsBubble;
            View tipsBubble = ViewBindings.findChildViewById(rootView, id);
            if (tipsBubble == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tvLoginInValidHint;
            AppCompatTextView tvLoginInValidHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginInValidHint == null) {
                break missingId;
            }
            return new DialogUserLoginAgrementBinding((FrameLayout) rootView, cancelBt, cbReadProtocol, clUserDialog, confirmBt, content, etMobile, etVerifyCode, login, tipsBubble, title, tvLoginInValidHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
