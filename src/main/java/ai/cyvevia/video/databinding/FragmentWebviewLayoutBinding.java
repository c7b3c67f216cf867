/*
 * Binds the fragment_webview_layout views and keeps the back button and the title text as fields.
 * Both inflate methods go through bind, which requires flContainer, contentBtnBack and pageTitle
 * to exist and then builds the binding with the three-view constructor. That constructor points
 * rootView2 at the same root and leaves iconBack and title null, so code reading those two fields
 * must handle null after bind. The four-view constructor instead takes all four views from its
 * caller and finds contentBtnBack and pageTitle itself.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * The web page screen's views (fragment_webview_layout): its top bar (flContainer) with the back
 * button and the page's title, which WebViewFragment binds; the page's WebView goes below the bar.
 * WebviewLayoutBinder's form (iconBack, title) is another version's top bar, which this layout has not.
 */
public final class FragmentWebviewLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @Nullable
    public final CyveviaButton iconBack;

    /**
     * This is the same object as rootView when the three-view constructor builds the binding; only
     * the four-view constructor can make it a separate layout.
     */
    @NonNull
    public final ConstraintLayout rootView2;

    @Nullable
    public final TextView title;

    @NonNull
    public final AppCompatImageView contentBtnBack;

    @NonNull
    public final AppCompatTextView pageTitle;

    public FragmentWebviewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CyveviaButton iconBack, @NonNull ConstraintLayout rootView2, @NonNull TextView title) {
        this.rootView = rootView;
        this.iconBack = iconBack;
        this.rootView2 = rootView2;
        this.title = title;
        // Unlike bind, this constructor finds contentBtnBack and pageTitle with findViewById on
        // rootView, a search that also tests rootView itself.
        this.contentBtnBack = rootView.findViewById(R.id.contentBtnBack);
        this.pageTitle = rootView.findViewById(R.id.pageTitle);
    }

    public FragmentWebviewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView contentBtnBack, @NonNull AppCompatTextView pageTitle) {
        this.rootView = rootView;
        this.rootView2 = rootView;
        this.iconBack = null;
        this.title = null;
        this.contentBtnBack = contentBtnBack;
        this.pageTitle = pageTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the returned view is the layout's own root, which
        // bind then casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_webview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebviewLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.flContainer;
            // flContainer must be present for binding to succeed, but the found view is not kept;
            // only its presence is checked.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.contentBtnBack;
            AppCompatImageView contentBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (contentBtnBack == null) {
                break missingId;
            }
            id = R.id.pageTitle;
            AppCompatTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }
            return new FragmentWebviewLayoutBinding((ConstraintLayout) rootView, contentBtnBack, pageTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
