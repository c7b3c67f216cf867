package com.renbenix.cyvevia.uiwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbenix.cyvevia.uiwidget.R;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

/** View binding of layout/dialog_double_vertical_operation.xml. */
public final class DialogDoubleVerticalOperationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CyveviaButton cancelBt;

    @NonNull
    public final CyveviaButton confirmBt;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    public DialogDoubleVerticalOperationBinding(@NonNull View rootView, @NonNull CyveviaButton cancelBt, @NonNull CyveviaButton confirmBt, @NonNull TextView content, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelBt = cancelBt;
        this.confirmBt = confirmBt;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDoubleVerticalOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDoubleVerticalOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_double_vertical_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view that the layout lacks. */
    @NonNull
    public static DialogDoubleVerticalOperationBinding bind(@NonNull View rootView) {
        CyveviaButton cancelBt = ViewBindings.findChildViewById(rootView, R.id.cancelBt);
        if (cancelBt == null) {
            throw missing(rootView, R.id.cancelBt);
        }
        CyveviaButton confirmBt = ViewBindings.findChildViewById(rootView, R.id.confirmBt);
        if (confirmBt == null) {
            throw missing(rootView, R.id.confirmBt);
        }
        TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        return new DialogDoubleVerticalOperationBinding(rootView, cancelBt, confirmBt, content, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
