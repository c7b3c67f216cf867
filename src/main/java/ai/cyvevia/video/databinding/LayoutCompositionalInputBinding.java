/*
 * Binds the compositional input field: an edit text, its background view, a clear icon, a count
 * label and a name label. inflate attaches the inflated root or leaves it detached, then hands it
 * to bind, which looks up all five views by id and returns a binding only when each one is found.
 * The three getters return the same objects as etInput, tvCount and ivClear, so text set through
 * either path lands on one view.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutCompositionalInputBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatEditText etInput;

    @NonNull
    public final View inputBgView;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    public LayoutCompositionalInputBinding(@NonNull View rootView, @NonNull AppCompatEditText etInput, @NonNull View inputBgView, @NonNull AppCompatImageView ivClear, @NonNull TextView tvCount, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.inputBgView = inputBgView;
        this.ivClear = ivClear;
        this.tvCount = tvCount;
        this.tvName = tvName;
    }

    /** The views as MultiTextWatcher names them. */
    @NonNull
    public AppCompatEditText getInputEdit() {
        return etInput;
    }

    @NonNull
    public TextView getCountText() {
        return tvCount;
    }

    @NonNull
    public AppCompatImageView getClearButton() {
        return ivClear;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCompositionalInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCompositionalInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned root is the inflated layout itself; parent, when
        // given, only shapes its layout params.
        View root = inflater.inflate(R.layout.layout_compositional_input, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException from
            // addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCompositionalInputBinding bind(@NonNull View rootView) {
        // On an absent view, id still holds that view's id; a layout without ivClear reports
        // ivClear after etInput and inputBgView were found.
        int id;
        missingId: {
            id = R.id.etInput;
            AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }
            id = R.id.inputBgView;
            View inputBgView = ViewBindings.findChildViewById(rootView, id);
            if (inputBgView == null) {
                break missingId;
            }
            id = R.id.ivClear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            // The root is kept as a plain View, so bind accepts whatever view type the layout's
            // root is.
            return new LayoutCompositionalInputBinding((View) rootView, etInput, inputBgView, ivClear, tvCount, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
