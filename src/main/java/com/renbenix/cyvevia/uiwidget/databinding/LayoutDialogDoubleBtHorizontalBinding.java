package com.renbenix.cyvevia.uiwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbenix.cyvevia.uiwidget.R;

public final class LayoutDialogDoubleBtHorizontalBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CyveviaButton cancelBt;

    @NonNull
    public final CyveviaButton confirmBt;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final LinearLayout noMoreShowLayer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ToggleButton toggleButton;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatTextView title;

    public LayoutDialogDoubleBtHorizontalBinding(@NonNull LinearLayout rootView, @NonNull CyveviaButton cancelBt, @NonNull CyveviaButton confirmBt, @NonNull TextView contentView, @NonNull LinearLayout noMoreShowLayer, @NonNull TextView titleView, @NonNull ToggleButton toggleButton) {
        this.rootView = rootView;
        this.cancelBt = cancelBt;
        this.confirmBt = confirmBt;
        this.contentView = contentView;
        this.noMoreShowLayer = noMoreShowLayer;
        this.titleView = titleView;
        this.toggleButton = toggleButton;
        this.content = rootView.findViewById(R.id.content);
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogDoubleBtHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogDoubleBtHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dialog_double_bt_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogDoubleBtHorizontalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancelBt;
            CyveviaButton cancelBt = ViewBindings.findChildViewById(rootView, id);
            if (cancelBt == null) {
                break missingId;
            }
            id = R.id.confirmBt;
            CyveviaButton confirmBt = ViewBindings.findChildViewById(rootView, id);
            if (confirmBt == null) {
                break missingId;
            }
            id = R.id.contentView;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.noMoreShowLayer;
            LinearLayout noMoreShowLayer = ViewBindings.findChildViewById(rootView, id);
            if (noMoreShowLayer == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.toggleButton;
            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }
            return new LayoutDialogDoubleBtHorizontalBinding((LinearLayout) rootView, cancelBt, confirmBt, contentView, noMoreShowLayer, titleView, toggleButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
