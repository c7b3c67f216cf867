/*
 * Holds the three child views of the code card, two text views and an image view, under a
 * ViewGroup root. inflate puts the layout's content into a parent given by the caller and binds
 * against that parent, so the parent becomes the root. bind can also be called on any view that
 * already contains the three IDs.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * The simple code card (layout_simple_code_card, a merge layout that SimpleCodeCardView inflates
 * into itself): the code, the QR code of the short link and the link.
 */
public final class LayoutSimpleCodeCardBinding implements ViewBinding {
    /**
     * Typed as ViewGroup, so a container of any type can be the root; after inflate it is the
     * caller's parent.
     */
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final TextView simpleCodeView;

    @NonNull
    public final ImageView qrCodeView;

    @NonNull
    public final TextView shortLinkView;

    public LayoutSimpleCodeCardBinding(@NonNull ViewGroup rootView, @NonNull TextView simpleCodeView, @NonNull ImageView qrCodeView, @NonNull TextView shortLinkView) {
        this.rootView = rootView;
        this.simpleCodeView = simpleCodeView;
        this.qrCodeView = qrCodeView;
        this.shortLinkView = shortLinkView;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSimpleCodeCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The lookups search the whole parent and take the first match in child order. A view with
        // one of these IDs that is already under parent can therefore be found before the inflated
        // one.
        inflater.inflate(R.layout.layout_simple_code_card, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutSimpleCodeCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.simpleCodeView;
            TextView simpleCodeView = ViewBindings.findChildViewById(rootView, id);
            if (simpleCodeView == null) {
                break missingId;
            }
            id = R.id.qrCodeView;
            ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeView == null) {
                break missingId;
            }
            id = R.id.shortLinkView;
            TextView shortLinkView = ViewBindings.findChildViewById(rootView, id);
            if (shortLinkView == null) {
                break missingId;
            }
            // The cast accepts any ViewGroup. A root that is not a group never reaches here,
            // because its lookups find nothing.
            return new LayoutSimpleCodeCardBinding((ViewGroup) rootView, simpleCodeView, qrCodeView, shortLinkView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
