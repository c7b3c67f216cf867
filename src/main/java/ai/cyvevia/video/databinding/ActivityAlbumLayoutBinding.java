/*
 * Binds the album page layout. bind requires nineteen child IDs and keeps seventeen of those
 * views; mediaLayout and videoThumbnailLayout are only checked for presence. The constructor
 * stores the seventeen views and then fills a second set of fields that point at the same objects
 * under other names. Some of those second fields are casts: videoSeekBar is thumbnailView and
 * galleryView is gallery, each cast to a custom view class. Others share one object: checkBox and
 * muteAudioSwitch are one toggle, and partialAccessView and permissionGuide are both btAddMore.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ActivityAlbumLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CyveviaButton backBt;

    @NonNull
    public final CyveviaButton btAddMore;

    @NonNull
    public final ImageView btnHelp;

    @NonNull
    public final TextView confirmBt;

    @NonNull
    public final LinearLayout defaultLogoLayout;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final ConstraintLayout explain;

    @NonNull
    public final ToggleButton explainToggleButton;

    @NonNull
    public final LinearLayout gallery;

    @NonNull
    public final AppCompatImageView iconPlay;

    @NonNull
    public final AppCompatImageView imageContainer;

    @NonNull
    public final FrameLayout navigation;

    @NonNull
    public final ConstraintLayout normalGroup;

    @NonNull
    public final LinearLayout permissionView;

    @NonNull
    public final CyveviaPlayerView playerView;

    @NonNull
    public final TextView positionIndicator;

    @NonNull
    public final View thumbnailView;

    /*
     * The page's code names its views by what they do; each name is the layout's view that does it:
     * back (finish) is backBt, help is btn_help, done (save the pick) is confirmBt, the sound row
     * is explain with its toggle, the partial-access guide is btAddMore, the gallery panel (which
     * moves down to show the trimming strip) is gallery, the strip's holder videoThumbnailLayout.
     */
    @NonNull
    public final View addButton;

    /**
     * closeButton is the btn_help image view.
     */
    @NonNull
    public final View closeButton;

    /**
     * completeButton holds the explain layout, and deleteButton holds confirmBt.
     */
    @NonNull
    public final View completeButton;

    /**
     * contentLayout is the navigation FrameLayout.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final View deleteButton;

    /**
     * panelBackground, topPanel and galleryView all hold the gallery view.
     */
    @NonNull
    public final View panelBackground;

    @NonNull
    public final View permissionGuide;

    /**
     * videoSeekBar is thumbnailView cast to this class, so the layout's thumbnailView must be one
     * or the constructor throws ClassCastException.
     */
    @NonNull
    public final ai.cyvevia.video.album.view.VideoThumbnailGestureView videoSeekBar;

    /**
     * galleryView is the gallery LinearLayout cast to GalleryView; the constructor throws
     * ClassCastException unless that view is a GalleryView.
     */
    @NonNull
    public final ai.cyvevia.video.album.ui.GalleryView galleryView;

    /** The layouts of the three page states (normal, no media, no access). */
    @NonNull
    public final View normalLayout;

    /**
     * emptyLayout holds the empty_view layout.
     */
    @NonNull
    public final View emptyLayout;

    /**
     * noPermissionLayout holds the permission_view layout.
     */
    @NonNull
    public final View noPermissionLayout;

    /** The guide shown while access covers only some media. */
    @NonNull
    public final View partialAccessView;

    /**
     * topPanel is the gallery view under another name; a change made through one of its names
     * shows through the others.
     */
    @NonNull
    public final View topPanel;

    /** Whether the picked video's sound is left out; checkBox and muteAudioSwitch are the same toggle. */
    @NonNull
    public final android.widget.CompoundButton checkBox;

    /**
     * muteAudioSwitch is the same explainToggleButton object as checkBox, so they always share one
     * checked state.
     */
    @NonNull
    public final android.widget.CompoundButton muteAudioSwitch;

    /** The time label over the trimming handles. */
    @NonNull
    public final TextView progressTimeText;

    /**
     * clipHolder is looked up in the constructor rather than passed in.
     */
    @NonNull
    public final View clipHolder;

    /**
     * The constructor takes the root plus the seventeen views bind kept, in bind's lookup order.
     * It stores them first and then assigns the second set of names to the same objects.
     */
    public ActivityAlbumLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CyveviaButton backBt, @NonNull CyveviaButton btAddMore, @NonNull ImageView btnHelp, @NonNull TextView confirmBt, @NonNull LinearLayout defaultLogoLayout, @NonNull LinearLayout emptyView, @NonNull ConstraintLayout explain, @NonNull ToggleButton explainToggleButton, @NonNull LinearLayout gallery, @NonNull AppCompatImageView iconPlay, @NonNull AppCompatImageView imageContainer, @NonNull FrameLayout navigation, @NonNull ConstraintLayout normalGroup, @NonNull LinearLayout permissionView, @NonNull CyveviaPlayerView playerView, @NonNull TextView positionIndicator, @NonNull View thumbnailView) {
        this.rootView = rootView;
        this.backBt = backBt;
        this.btAddMore = btAddMore;
        this.btnHelp = btnHelp;
        this.confirmBt = confirmBt;
        this.defaultLogoLayout = defaultLogoLayout;
        this.emptyView = emptyView;
        this.explain = explain;
        this.explainToggleButton = explainToggleButton;
        this.gallery = gallery;
        this.iconPlay = iconPlay;
        this.imageContainer = imageContainer;
        this.navigation = navigation;
        this.normalGroup = normalGroup;
        this.permissionView = permissionView;
        this.playerView = playerView;
        this.positionIndicator = positionIndicator;
        this.thumbnailView = thumbnailView;
        // From here on no new views are made; each field below refers to a view already stored
        // above.
        this.addButton = backBt;
        this.closeButton = btnHelp;
        this.completeButton = explain;
        this.contentLayout = navigation;
        this.deleteButton = confirmBt;
        this.panelBackground = gallery;
        this.permissionGuide = btAddMore;
        // These two casts are where a layout with different view types fails.
        this.videoSeekBar = (ai.cyvevia.video.album.view.VideoThumbnailGestureView) thumbnailView;
        this.galleryView = (ai.cyvevia.video.album.ui.GalleryView) gallery;
        this.normalLayout = normalGroup;
        this.emptyLayout = emptyView;
        this.noPermissionLayout = permissionView;
        this.partialAccessView = btAddMore;
        this.topPanel = gallery;
        // Both names take the one toggle, so reading either gives the same checked state.
        this.checkBox = explainToggleButton;
        this.muteAudioSwitch = explainToggleButton;
        this.progressTimeText = positionIndicator;
        // When the binding is built through bind, which already required this ID, this lookup
        // finds the view.
        this.clipHolder = rootView.findViewById(R.id.videoThumbnailLayout);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added afterwards, so bind gets the layout's root;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_album_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlbumLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block; reaching the constructor takes all nineteen IDs.
        missingId: {
            id = R.id.backBt;
            CyveviaButton backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null) {
                break missingId;
            }
            id = R.id.btAddMore;
            CyveviaButton btAddMore = ViewBindings.findChildViewById(rootView, id);
            if (btAddMore == null) {
                break missingId;
            }
            // The layout ID is btn_help, while the field is btnHelp.
            id = R.id.btn_help;
            ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }
            id = R.id.confirmBt;
            TextView confirmBt = ViewBindings.findChildViewById(rootView, id);
            if (confirmBt == null) {
                break missingId;
            }
            id = R.id.defaultLogoLayout;
            LinearLayout defaultLogoLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultLogoLayout == null) {
                break missingId;
            }
            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.explain;
            ConstraintLayout explain = ViewBindings.findChildViewById(rootView, id);
            if (explain == null) {
                break missingId;
            }
            id = R.id.explainToggleButton;
            ToggleButton explainToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (explainToggleButton == null) {
                break missingId;
            }
            id = R.id.gallery;
            LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }
            id = R.id.iconPlay;
            AppCompatImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
            if (iconPlay == null) {
                break missingId;
            }
            id = R.id.imageContainer;
            AppCompatImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            // bind fails if mediaLayout is absent, but no field keeps it.
            id = R.id.mediaLayout;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.navigation;
            FrameLayout navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }
            id = R.id.normal_group;
            ConstraintLayout normalGroup = ViewBindings.findChildViewById(rootView, id);
            if (normalGroup == null) {
                break missingId;
            }
            id = R.id.permission_view;
            LinearLayout permissionView = ViewBindings.findChildViewById(rootView, id);
            if (permissionView == null) {
                break missingId;
            }
            id = R.id.playerView;
            CyveviaPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.positionIndicator;
            TextView positionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (positionIndicator == null) {
                break missingId;
            }
            id = R.id.thumbnailView;
            View thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }
            // videoThumbnailLayout is required here, and the constructor looks it up again for
            // clipHolder.
            id = R.id.videoThumbnailLayout;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout.
            return new ActivityAlbumLayoutBinding((ConstraintLayout) rootView, backBt, btAddMore, btnHelp, confirmBt, defaultLogoLayout, emptyView, explain, explainToggleButton, gallery, iconPlay, imageContainer, navigation, normalGroup, permissionView, playerView, positionIndicator, thumbnailView);
        }
        // id still holds the ID that was not found, and its full resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
