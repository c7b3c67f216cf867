/*
 * Binds the navigation bar's eight child views: image buttons, two EditNavigationButton instances,
 * a back image, a title and a constraint Group, with the root typed as a plain View. Its only
 * inflate adds the layout's content into a parent given by the caller and binds against that
 * parent, so the parent becomes the root and every lookup searches it. bind checks the children in
 * a fixed order and throws on the first one it does not find.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.editor.view.EditNavigationButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutNavigationBarBinding implements ViewBinding {
    /**
     * After inflate this is the caller's parent, not a view created from the layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView btMotionBlur;

    @NonNull
    public final AppCompatImageView btPreRender;

    @NonNull
    public final EditNavigationButton btThreeD;

    @NonNull
    public final AppCompatImageView editLayerNameIv;

    @NonNull
    public final ImageView layerDetailBack;

    @NonNull
    public final TextView layerTitle;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to the views it references, so
     * several views can be shown or hidden together through this one field.
     */
    @NonNull
    public final Group menuBindingGroup;

    @NonNull
    public final EditNavigationButton menuBindingIcon;

    public LayoutNavigationBarBinding(@NonNull View rootView, @NonNull AppCompatImageView btMotionBlur, @NonNull AppCompatImageView btPreRender, @NonNull EditNavigationButton btThreeD, @NonNull AppCompatImageView editLayerNameIv, @NonNull ImageView layerDetailBack, @NonNull TextView layerTitle, @NonNull Group menuBindingGroup, @NonNull EditNavigationButton menuBindingIcon) {
        this.rootView = rootView;
        this.btMotionBlur = btMotionBlur;
        this.btPreRender = btPreRender;
        this.btThreeD = btThreeD;
        this.editLayerNameIv = editLayerNameIv;
        this.layerDetailBack = layerDetailBack;
        this.layerTitle = layerTitle;
        this.menuBindingGroup = menuBindingGroup;
        this.menuBindingIcon = menuBindingIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null parent attaches the inflated content to parent and
        // returns parent, which is why bind receives parent rather than the return value.
        inflater.inflate(R.layout.layout_navigation_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutNavigationBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btMotionBlur;
            AppCompatImageView btMotionBlur = ViewBindings.findChildViewById(rootView, id);
            if (btMotionBlur == null) {
                break missingId;
            }
            id = R.id.btPreRender;
            AppCompatImageView btPreRender = ViewBindings.findChildViewById(rootView, id);
            if (btPreRender == null) {
                break missingId;
            }
            id = R.id.btThreeD;
            EditNavigationButton btThreeD = ViewBindings.findChildViewById(rootView, id);
            if (btThreeD == null) {
                break missingId;
            }
            id = R.id.editLayerNameIv;
            AppCompatImageView editLayerNameIv = ViewBindings.findChildViewById(rootView, id);
            if (editLayerNameIv == null) {
                break missingId;
            }
            // From here on the IDs use snake_case resource names such as layer_detail_back while
            // the fields stay camelCase. A failure message reports the snake_case name.
            id = R.id.layer_detail_back;
            ImageView layerDetailBack = ViewBindings.findChildViewById(rootView, id);
            if (layerDetailBack == null) {
                break missingId;
            }
            id = R.id.layer_title;
            TextView layerTitle = ViewBindings.findChildViewById(rootView, id);
            if (layerTitle == null) {
                break missingId;
            }
            id = R.id.menu_binding_group;
            Group menuBindingGroup = ViewBindings.findChildViewById(rootView, id);
            if (menuBindingGroup == null) {
                break missingId;
            }
            id = R.id.menu_binding_icon;
            EditNavigationButton menuBindingIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuBindingIcon == null) {
                break missingId;
            }
            // The (View) cast always succeeds, so unlike bindings with a typed root, a parent of
            // any ViewGroup type is accepted.
            return new LayoutNavigationBarBinding((View) rootView, btMotionBlur, btPreRender, btThreeD, editLayerNameIv, layerDetailBack, layerTitle, menuBindingGroup, menuBindingIcon);
        }
        // Example: if btMotionBlur and btPreRender are found but btThreeD is not, id still holds
        // R.id.btThreeD, and the message names that entry in package:id/btThreeD form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
