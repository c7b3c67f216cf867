/*
 * Supplies one of two objects for a player fragment, chosen by kind. Kind 0 inflates the shared
 * player layout into its view binding. Any other kind builds a ViewModelTrackCallback over the
 * fragment's view model. Nothing is cached here, so each invoke call inflates a new view tree or
 * creates a new callback.
 */
package ai.cyvevia.video.editor.player.view;

import ai.cyvevia.video.R;
import ai.cyvevia.video.databinding.FragmentBaseCommonPlayerLayoutBinding;
import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function0;

public final class PlayerBindingProvider implements Function0 {
    /**
     * 0 selects the binding; every other value, negatives included, selects the track callback.
     */
    public final int kind;
    public final BasePlayerFragment fragment;

    public PlayerBindingProvider(BasePlayerFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    // Inflates the player layout and binds its required child views.
    private static Object inflateBinding(BasePlayerFragment fragment) {
        // Inflated with a null parent, so the root is not attached to a container and gets no
        // layout params from one.
        View inflate = LayoutInflater.from(fragment.getContext()).inflate(R.layout.fragment_base_common_player_layout, null);
        // id always holds the ID currently being looked up, so a failed lookup leaves the
        // exception below naming that view.
        int id = R.id.bgSv;
        // Views are looked up in a fixed order; the first missing one ends the chain and falls
        // through to the throw.
        SurfaceView bgSv = (SurfaceView)ViewBindings.findChildViewById(inflate, id);
        if (bgSv != null) {
            id = R.id.canvasLayout;
            FrameLayout canvasLayout = (FrameLayout)ViewBindings.findChildViewById(inflate, id);
            if (canvasLayout != null) {
                id = R.id.debugResolution;
                TextView debugResolution = (TextView)ViewBindings.findChildViewById(inflate, id);
                if (debugResolution != null) {
                    id = R.id.imageMask;
                    AppCompatImageView imageMask = (AppCompatImageView)ViewBindings.findChildViewById(inflate, id);
                    if (imageMask != null) {
                        id = R.id.imgContent;
                        ImageView imgContent = (ImageView)ViewBindings.findChildViewById(inflate, id);
                        if (imgContent != null) {
                            id = R.id.operationLayout;
                            FrameLayout operationLayout = (FrameLayout)ViewBindings.findChildViewById(inflate, id);
                            if (operationLayout != null) {
                                id = R.id.playBt;
                                AppCompatImageView playBt = (AppCompatImageView)ViewBindings.findChildViewById(inflate, id);
                                if (playBt != null) {
                                    id = R.id.surfaceView;
                                    FixRateSurfaceView surfaceView = (FixRateSurfaceView)ViewBindings.findChildViewById(inflate, id);
                                    if (surfaceView != null) {
                                        id = R.id.trackPanel;
                                        SingleTrackPanel trackPanel = (SingleTrackPanel)ViewBindings.findChildViewById(inflate, id);
                                        if (trackPanel != null) {
                                            // The root is cast to LinearLayoutCompat, so the
                                            // layout's root must be of that type or a
                                            // ClassCastException follows.
                                            FragmentBaseCommonPlayerLayoutBinding binding = new FragmentBaseCommonPlayerLayoutBinding((LinearLayoutCompat)inflate, bgSv, canvasLayout, imageMask, imgContent, operationLayout, playBt, surfaceView, trackPanel);
                                            return binding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if every view up to imageMask is
        // found but imgContent is missing, id still equals R.id.imgContent and that resource name
        // goes into the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private static Object createTrackCallback(BasePlayerFragment fragment) {
        // Uses the fragment's view model as it is when invoke runs, and every call builds a
        // separate callback.
        return new ViewModelTrackCallback(fragment.getViewModel());
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return inflateBinding(this.fragment);
            default:
                return createTrackCallback(this.fragment);
        }
    }
}
