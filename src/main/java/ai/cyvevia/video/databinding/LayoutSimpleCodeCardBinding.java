package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutSimpleCodeCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View inflate;

    @NonNull
    public final View simpleCodeView;

    public LayoutSimpleCodeCardBinding(@NonNull FrameLayout rootView, @NonNull View inflate, @NonNull View simpleCodeView) {
        this.rootView = rootView;
        this.inflate = inflate;
        this.simpleCodeView = simpleCodeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSimpleCodeCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_simple_code_card, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutSimpleCodeCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.inflate;
            View inflate = ViewBindings.findChildViewById(rootView, id);
            if (inflate == null) {
                break missingId;
            }
            id = R.id.simpleCodeView;
            View simpleCodeView = ViewBindings.findChildViewById(rootView, id);
            if (simpleCodeView == null) {
                break missingId;
            }
            return new LayoutSimpleCodeCardBinding((FrameLayout) rootView, inflate, simpleCodeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
