/*
 * Binds seven views of the dialog_effect_search_fragment layout to final fields under a
 * FrameLayout root. Among them are the text input, a RecyclerView, clear and search icons and the
 * search label. inflate builds the view tree and delegates to bind, which looks each id up in turn
 * and aborts at the first absent view with a NullPointerException naming its resource. The fields
 * are set once in the constructor and never reassigned.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogEffectSearchFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatEditText etInput;

    /**
     * Typed as RecyclerView. Nothing in the binding sets an adapter or layout manager, so the
     * holder must do so before any items appear.
     */
    @NonNull
    public final RecyclerView fbvPackageKeywords;

    /**
     * Plain View, so bind does not constrain the concrete widget under R.id.fbvSearchHistory.
     */
    @NonNull
    public final View fbvSearchHistory;

    /**
     * Typed as AppCompatTextView; bind's implicit cast fails with ClassCastException if the layout
     * places a different class under this id.
     */
    @NonNull
    public final AppCompatTextView flSearchContent;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final AppCompatTextView tvSearch;

    public DialogEffectSearchFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText etInput, @NonNull RecyclerView fbvPackageKeywords, @NonNull View fbvSearchHistory, @NonNull AppCompatTextView flSearchContent, @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivSearch, @NonNull AppCompatTextView tvSearch) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.fbvPackageKeywords = fbvPackageKeywords;
        this.fbvSearchHistory = fbvSearchHistory;
        this.flSearchContent = flSearchContent;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEffectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEffectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so parent only supplies layout params; attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_effect_search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEffectSearchFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which id the exception names. With both ivClear and
        // tvSearch missing, id is R.id.ivClear when the break happens, because ivClear is searched
        // first.
        missingId: {
            id = R.id.etInput;
            AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }
            id = R.id.fbvPackageKeywords;
            RecyclerView fbvPackageKeywords = ViewBindings.findChildViewById(rootView, id);
            if (fbvPackageKeywords == null) {
                break missingId;
            }
            id = R.id.fbvSearchHistory;
            View fbvSearchHistory = ViewBindings.findChildViewById(rootView, id);
            if (fbvSearchHistory == null) {
                break missingId;
            }
            id = R.id.flSearchContent;
            AppCompatTextView flSearchContent = ViewBindings.findChildViewById(rootView, id);
            if (flSearchContent == null) {
                break missingId;
            }
            id = R.id.ivClear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
            id = R.id.ivSearch;
            AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }
            id = R.id.tvSearch;
            AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }
            // Both image views are AppCompatImageView, so swapping ivClear and ivSearch in this
            // argument list would still compile and bind them to the wrong fields.
            return new DialogEffectSearchFragmentBinding((FrameLayout) rootView, etInput, fbvPackageKeywords, fbvSearchHistory, flSearchContent, ivClear, ivSearch, tvSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
