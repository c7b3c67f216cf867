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

/** View binding of layout/layout_dialog_double_bt_horizontal.xml. */
public final class LayoutDialogDoubleBtHorizontalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CyveviaButton cancelBt;

    @NonNull
    public final CyveviaButton confirmBt;

    @NonNull
    public final TextView content;

    @NonNull
    public final LinearLayout noMoreShowLayer;

    @NonNull
    public final TextView title;

    @NonNull
    public final ToggleButton toggleButton;

    public LayoutDialogDoubleBtHorizontalBinding(@NonNull LinearLayout rootView, @NonNull CyveviaButton cancelBt, @NonNull CyveviaButton confirmBt, @NonNull TextView content, @NonNull LinearLayout noMoreShowLayer, @NonNull TextView title, @NonNull ToggleButton toggleButton) {
        this.rootView = rootView;
        this.cancelBt = cancelBt;
        this.confirmBt = confirmBt;
        this.content = content;
        this.noMoreShowLayer = noMoreShowLayer;
        this.title = title;
        this.toggleButton = toggleButton;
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

    /** Throws NullPointerException naming the first view that the layout lacks. */
    @NonNull
    public static LayoutDialogDoubleBtHorizontalBinding bind(@NonNull View rootView) {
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
        LinearLayout noMoreShowLayer = ViewBindings.findChildViewById(rootView, R.id.noMoreShowLayer);
        if (noMoreShowLayer == null) {
            throw missing(rootView, R.id.noMoreShowLayer);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggleButton);
        if (toggleButton == null) {
            throw missing(rootView, R.id.toggleButton);
        }
        return new LayoutDialogDoubleBtHorizontalBinding((LinearLayout) rootView, cancelBt, confirmBt, content, noMoreShowLayer, title, toggleButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
