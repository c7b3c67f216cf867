/*
 * Gives typed access to the mix_mode_panel_layout layout: an alpha SeekBar, curve, keyframe and
 * reset controls, a fade-out text view, a mode RecyclerView and a TabLayout, all under a
 * FrameLayout root. Either inflate method creates the layout and passes its root to bind. bind
 * looks up the seven children in a fixed order and builds the holder only if every one is found.
 * On failure it throws, naming the ID that stopped the lookup. Callers get the same view objects
 * through these fields for as long as the binding is kept.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class MixModePanelLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SeekBar alphaSeekbar;

    /**
     * btnCurve and btnReset are typed as plain View, so the layout can use any view class for
     * them, and only View methods are available without a cast.
     */
    @NonNull
    public final View btnCurve;

    @NonNull
    public final AppCompatImageView btnKeyFrame;

    @NonNull
    public final View btnReset;

    @NonNull
    public final AppCompatTextView fadeOutButton;

    @NonNull
    public final RecyclerView modeRecyclerView;

    /**
     * TabLayout comes from the Material Components library, so the layout needs that library
     * available for inflation and for this lookup to return the right type.
     */
    @NonNull
    public final TabLayout tabLayout;

    public MixModePanelLayoutBinding(@NonNull FrameLayout rootView, @NonNull SeekBar alphaSeekbar, @NonNull View btnCurve, @NonNull AppCompatImageView btnKeyFrame, @NonNull View btnReset, @NonNull AppCompatTextView fadeOutButton, @NonNull RecyclerView modeRecyclerView, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.alphaSeekbar = alphaSeekbar;
        this.btnCurve = btnCurve;
        this.btnKeyFrame = btnKeyFrame;
        this.btnReset = btnReset;
        this.fadeOutButton = fadeOutButton;
        this.modeRecyclerView = modeRecyclerView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MixModePanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container, so its size
        // attributes apply only after a caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MixModePanelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the call returns the panel's own
        // FrameLayout. A requested attach is done below and requires a non-null parent.
        View root = inflater.inflate(R.layout.mix_mode_panel_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MixModePanelLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each of the seven lookups. If modeRecyclerView is absent, the
        // block exits at the sixth step with id still holding that ID, and tabLayout is never
        // searched.
        missingId: {
            id = R.id.alphaSeekbar;
            SeekBar alphaSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (alphaSeekbar == null) {
                break missingId;
            }
            id = R.id.btnCurve;
            View btnCurve = ViewBindings.findChildViewById(rootView, id);
            if (btnCurve == null) {
                break missingId;
            }
            id = R.id.btnKeyFrame;
            AppCompatImageView btnKeyFrame = ViewBindings.findChildViewById(rootView, id);
            if (btnKeyFrame == null) {
                break missingId;
            }
            id = R.id.btnReset;
            View btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }
            id = R.id.fadeOutButton;
            AppCompatTextView fadeOutButton = ViewBindings.findChildViewById(rootView, id);
            if (fadeOutButton == null) {
                break missingId;
            }
            id = R.id.modeRecyclerView;
            RecyclerView modeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (modeRecyclerView == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            // This is reached only after all seven views were found. The cast makes the root's
            // type a requirement: a root that is not a FrameLayout throws ClassCastException here.
            return new MixModePanelLayoutBinding((FrameLayout) rootView, alphaSeekbar, btnCurve, btnKeyFrame, btnReset, fadeOutButton, modeRecyclerView, tabLayout);
        }
        // getResourceName converts the ID left in id into its resource name, so the message names
        // the missing child rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
