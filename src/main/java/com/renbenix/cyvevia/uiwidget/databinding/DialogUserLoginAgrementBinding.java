package com.renbenix.cyvevia.uiwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbenix.cyvevia.uiwidget.R;

/**
 * The two-button agreement dialog's views (dialog_user_login_agrement, and dialog_user_logoff,
 * which the setting page's log-off dialog binds the same way): a title, its text and the cancel
 * and confirm buttons that CommonDialog and UserLoginAgreementDialog bind.
 */
public final class DialogUserLoginAgrementBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View cancelBt;

    @NonNull
    public final View confirmBt;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatTextView title;

    public DialogUserLoginAgrementBinding(@NonNull FrameLayout rootView, @NonNull View cancelBt, @NonNull View confirmBt, @NonNull AppCompatTextView content, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.cancelBt = cancelBt;
        this.confirmBt = confirmBt;
        this.content = content;
        this.title = title;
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
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new DialogUserLoginAgrementBinding((FrameLayout) rootView, cancelBt, confirmBt, content, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
