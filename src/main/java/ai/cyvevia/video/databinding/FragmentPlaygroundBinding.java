/*
 * Gives typed access to the playground screen: a back button, a retry view and a JsBridgeWebView.
 * bind finds these three by id in that order and throws with the resource name of the first id it
 * cannot find. Otherwise it passes them to the constructor, which stores them and also exposes the
 * back button under a second field.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.jsbridge.base.ui.JsBridgeWebView;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentPlaygroundBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CyveviaButton iconBack;

    @NonNull
    public final View retryView;

    @NonNull
    public final JsBridgeWebView webView;

    @NonNull
    public final View backButton;

    /**
     * The constructor only assigns and does no lookup. A direct call is not checked to make sure
     * the views belong to rootView.
     */
    public FragmentPlaygroundBinding(@NonNull ConstraintLayout rootView, @NonNull CyveviaButton iconBack, @NonNull View retryView, @NonNull JsBridgeWebView webView) {
        this.rootView = rootView;
        this.iconBack = iconBack;
        this.retryView = retryView;
        this.webView = webView;
        // The page's back button is its icon_back button.
        this.backButton = iconBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlaygroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlaygroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params for that parent while keeping it
        // detached. addView then attaches it, and a null parent is not allowed when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_playground, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlaygroundBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it on the first view not found. For
        // example, if icon_back is found but retry_view is not, the message names retry_view.
        missingId: {
            id = R.id.icon_back;
            CyveviaButton iconBack = ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }
            id = R.id.retry_view;
            View retryView = ViewBindings.findChildViewById(rootView, id);
            if (retryView == null) {
                break missingId;
            }
            id = R.id.web_view;
            JsBridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // Throws ClassCastException unless the layout root is a ConstraintLayout.
            return new FragmentPlaygroundBinding((ConstraintLayout) rootView, iconBack, retryView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
