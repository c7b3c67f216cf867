/*
 * Binds layout_audio_fade_adjust, which holds a confirm image, a LinearLayout content panel, and a
 * button and a seek bar for each of fade in and fade out. bind resolves those six children by id
 * in order and throws on the first one missing. The FrameLayout root itself fills three fields,
 * rootView, frameLayout and frameLayout2, so through bind all three refer to one view. The
 * constructor also exposes each fade bar under a second name, so fadeInProgress and fadeInSeekbar
 * act on the same bar.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatImageView;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutAudioFadeAdjustBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * When built through bind or the shorter constructor, this is the root view itself, not a
     * separate child.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final AppCompatImageView confirmButton;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final CyveviaButton fadeInButton;

    @NonNull
    public final SeekBar fadeInSeekbar;

    @NonNull
    public final CyveviaButton fadeOutButton;

    @NonNull
    public final SeekBar fadeOutSeekbar;

    /**
     * bind also sets this to the root; only a direct constructor call can make it a different
     * frame.
     */
    @NonNull
    public final FrameLayout frameLayout2;

    @NonNull
    public final SeekBar fadeInProgress;

    @NonNull
    public final SeekBar fadeOutProgress;

    /**
     * Takes nine views. The two progress fields are derived, not passed, so they cannot be pointed
     * at different bars.
     */
    public LayoutAudioFadeAdjustBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView confirmButton, @NonNull LinearLayout contentView, @NonNull CyveviaButton fadeInButton, @NonNull SeekBar fadeInSeekbar, @NonNull CyveviaButton fadeOutButton, @NonNull SeekBar fadeOutSeekbar, @NonNull FrameLayout frameLayout2) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.confirmButton = confirmButton;
        this.contentView = contentView;
        this.fadeInButton = fadeInButton;
        this.fadeInSeekbar = fadeInSeekbar;
        this.fadeOutButton = fadeOutButton;
        this.fadeOutSeekbar = fadeOutSeekbar;
        this.frameLayout2 = frameLayout2;
        // The typed fade values (ValueCheckFunction) go to the same bars as a drag.
        this.fadeInProgress = fadeInSeekbar;
        this.fadeOutProgress = fadeOutSeekbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAudioFadeAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAudioFadeAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_audio_fade_adjust, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAudioFadeAdjustBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException rather than the missing-view error.
            FrameLayout frameLayout = (FrameLayout) rootView;
            id = R.id.confirmButton;
            AppCompatImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.contentView;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.fadeInButton;
            // The lookup only checks that a view exists. The generic result is cast to the button
            // type on assignment, so a view of another type with this id throws
            // ClassCastException.
            CyveviaButton fadeInButton = ViewBindings.findChildViewById(rootView, id);
            if (fadeInButton == null) {
                break missingId;
            }
            id = R.id.fadeInSeekbar;
            SeekBar fadeInSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (fadeInSeekbar == null) {
                break missingId;
            }
            id = R.id.fadeOutButton;
            CyveviaButton fadeOutButton = ViewBindings.findChildViewById(rootView, id);
            if (fadeOutButton == null) {
                break missingId;
            }
            id = R.id.fadeOutSeekbar;
            SeekBar fadeOutSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (fadeOutSeekbar == null) {
                break missingId;
            }
            // This is the same object as frameLayout and rootView; no separate frame is searched
            // for.
            FrameLayout frameLayout2 = (FrameLayout) rootView;
            return new LayoutAudioFadeAdjustBinding((FrameLayout) rootView, frameLayout, confirmButton, contentView, fadeInButton, fadeInSeekbar, fadeOutButton, fadeOutSeekbar, frameLayout2);
        }
        // Reached only through break, with id holding the first of the six ids that had no view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The fade dialog's form: the root is also the last frame. */
    public LayoutAudioFadeAdjustBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView confirmButton, @NonNull LinearLayout contentView, @NonNull CyveviaButton fadeInButton, @NonNull SeekBar fadeInSeekbar, @NonNull CyveviaButton fadeOutButton, @NonNull SeekBar fadeOutSeekbar, @NonNull FrameLayout frameLayout2) {
        // The root is passed twice, as rootView and as frameLayout, while frameLayout2 is whatever
        // the caller gives.
        this(rootView, rootView, confirmButton, contentView, fadeInButton, fadeInSeekbar, fadeOutButton, fadeOutSeekbar, frameLayout2);
    }
}
