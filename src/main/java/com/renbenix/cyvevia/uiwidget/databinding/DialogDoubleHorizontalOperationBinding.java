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

public final class DialogDoubleHorizontalOperationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView cancelBt;

    @NonNull
    public final AppCompatTextView confirmBt;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatTextView title;

    public DialogDoubleHorizontalOperationBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView cancelBt, @NonNull AppCompatTextView confirmBt, @NonNull AppCompatTextView content, @NonNull AppCompatTextView title) {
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
    public static DialogDoubleHorizontalOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDoubleHorizontalOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_double_horizontal_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDoubleHorizontalOperationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancelBt;
            AppCompatTextView cancelBt = ViewBindings.findChildViewById(rootView, id);
            if (cancelBt == null) {
                break missingId;
            }
            id = R.id.confirmBt;
            AppCompatTextView confirmBt = ViewBindings.findChildViewById(rootView, id);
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
            return new DialogDoubleHorizontalOperationBinding((FrameLayout) rootView, cancelBt, confirmBt, content, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
