/*
 * Binds the cutout color-switch layout. Its FrameLayout root holds an arrow image, a view and a
 * background for each of black, blue, green, red and white, and the mosaic image with its
 * mosaicBg. bind resolves all thirteen children in a fixed order and throws on the first absent
 * one; inflate builds the tree and feeds it to bind. The black, blue, green and red backgrounds
 * are MaterialCardViews, while whiteBg and mosaicBg are typed as plain View. Card-specific calls
 * therefore compile only on the first four.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ai.cyvevia.video.R;

public final class CutoutColorSwitchLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView arrowBt;

    @NonNull
    public final View black;

    /**
     * Typed as MaterialCardView, so card methods such as stroke or card color setters can be
     * called on it directly.
     */
    @NonNull
    public final MaterialCardView blackBg;

    @NonNull
    public final View blue;

    @NonNull
    public final MaterialCardView blueBg;

    @NonNull
    public final View green;

    @NonNull
    public final MaterialCardView greenBg;

    /**
     * An AppCompatImageView, unlike the color entries, which are plain Views.
     */
    @NonNull
    public final AppCompatImageView mosaic;
    /**
     * A plain View, so it offers no card methods even though it sits where the other colors have
     * card backgrounds.
     */
    @NonNull
    public final View mosaicBg;

    @NonNull
    public final View red;

    @NonNull
    public final MaterialCardView redBg;

    @NonNull
    public final View white;

    /**
     * A plain View, unlike blackBg, blueBg, greenBg and redBg. Code that treats all backgrounds
     * alike must use only View methods here or check the type.
     */
    @NonNull
    public final View whiteBg;

    /**
     * Stores the thirteen views as given. Each color view is paired with its background only
     * because the caller passes them in this parameter order, which bind follows.
     */
    public CutoutColorSwitchLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView arrowBt, @NonNull View black, @NonNull MaterialCardView blackBg, @NonNull View blue, @NonNull MaterialCardView blueBg, @NonNull View green, @NonNull MaterialCardView greenBg, @NonNull AppCompatImageView mosaic, @NonNull View mosaicBg, @NonNull View red, @NonNull MaterialCardView redBg, @NonNull View white, @NonNull View whiteBg) {
        this.rootView = rootView;
        this.arrowBt = arrowBt;
        this.black = black;
        this.blackBg = blackBg;
        this.blue = blue;
        this.blueBg = blueBg;
        this.green = green;
        this.greenBg = greenBg;
        this.mosaic = mosaic;
        this.mosaicBg = mosaicBg;
        this.red = red;
        this.redBg = redBg;
        this.white = white;
        this.whiteBg = whiteBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutColorSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a tree with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutColorSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent only supplies layout params. addView then attaches on
        // request and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cutout_color_switch_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutColorSwitchLayoutBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so after a break it names the first missing view. The
        // order is arrowBt, black, blackBg, blue, blueBg, green, greenBg, mosaic, mosaicBg, red,
        // redBg, white, whiteBg.
        int id;
        missingId: {
            id = R.id.arrowBt;
            AppCompatImageView arrowBt = ViewBindings.findChildViewById(rootView, id);
            if (arrowBt == null) {
                break missingId;
            }
            id = R.id.black;
            View black = ViewBindings.findChildViewById(rootView, id);
            if (black == null) {
                break missingId;
            }
            id = R.id.blackBg;
            // The found view goes into a MaterialCardView local. If the view with ID blackBg is
            // another type, the implied cast throws ClassCastException here instead of taking the
            // missing-ID path.
            MaterialCardView blackBg = ViewBindings.findChildViewById(rootView, id);
            if (blackBg == null) {
                break missingId;
            }
            id = R.id.blue;
            View blue = ViewBindings.findChildViewById(rootView, id);
            if (blue == null) {
                break missingId;
            }
            id = R.id.blueBg;
            MaterialCardView blueBg = ViewBindings.findChildViewById(rootView, id);
            if (blueBg == null) {
                break missingId;
            }
            id = R.id.green;
            View green = ViewBindings.findChildViewById(rootView, id);
            if (green == null) {
                break missingId;
            }
            id = R.id.greenBg;
            MaterialCardView greenBg = ViewBindings.findChildViewById(rootView, id);
            if (greenBg == null) {
                break missingId;
            }
            id = R.id.mosaic;
            AppCompatImageView mosaic = ViewBindings.findChildViewById(rootView, id);
            if (mosaic == null) {
                break missingId;
            }
            id = R.id.mosaicBg;
            View mosaicBg = ViewBindings.findChildViewById(rootView, id);
            if (mosaicBg == null) {
                break missingId;
            }
            id = R.id.red;
            View red = ViewBindings.findChildViewById(rootView, id);
            if (red == null) {
                break missingId;
            }
            id = R.id.redBg;
            MaterialCardView redBg = ViewBindings.findChildViewById(rootView, id);
            if (redBg == null) {
                break missingId;
            }
            id = R.id.white;
            View white = ViewBindings.findChildViewById(rootView, id);
            if (white == null) {
                break missingId;
            }
            id = R.id.whiteBg;
            View whiteBg = ViewBindings.findChildViewById(rootView, id);
            if (whiteBg == null) {
                break missingId;
            }
            // Reached only when all thirteen were found. The root must be a FrameLayout, or the
            // cast throws ClassCastException.
            return new CutoutColorSwitchLayoutBinding((FrameLayout) rootView, arrowBt, black, blackBg, blue, blueBg, green, greenBg, mosaic, mosaicBg, red, redBg, white, whiteBg);
        }
        // For example, if only the red view is missing, the nine lookups before it succeed and id
        // equals R.id.red. The message ends with that ID's full resource name, and redBg, white
        // and whiteBg are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
