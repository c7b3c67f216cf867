package ai.cyvevia.video.databinding;

import ai.cyvevia.video.editor.effect.view.colorview.ColorAbsorberView;
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView;
import ai.cyvevia.video.editor.main.view.FunctionListView;
import ai.cyvevia.video.editor.main.view.LayerToolsBar;
import ai.cyvevia.video.editor.main.view.PlayOperationView;
import ai.cyvevia.video.editor.monitor.MonitorView;
import ai.cyvevia.video.editor.trackpanel2.TrackPanel;
import ai.cyvevia.video.editor.view.AlphaInOutConstraintLayout;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenix.cyvevia.uiwidgetModule.CurveControlView;

/**
 * Holds direct references to the editor screen's views. Nothing here looks views up, so every
 * reference comes from whoever calls the constructor.
 */
public final class FragmentEditorLayoutBinding implements ViewBinding {
    /**
     * getRoot returns this layout, so the caller must pass the outermost view of the editor screen
     * here.
     */
    public final ConstraintLayout rootView;
    public final FrameLayout topFrame;
    public final FrameLayout middleFrame;
    public final FrameLayout bottomFrame;
    public final ConstraintLayout alphaLayout;
    public final AppCompatImageView closeIcon;
    public final ColorAbsorberView colorAbsorber;
    public final FrameLayout presetFrame;
    public final CurveControlView curveControl;
    public final TextView timeText;
    public final DraggablePanelContainerView draggablePanel;
    public final FrameLayout tipFrame;
    public final ImageView previewImage;
    public final LinearLayout toolbarRow;
    public final FunctionListView functionList;
    public final ImageView toolbarIcon;
    public final FrameLayout loadingFrame;
    public final FrameLayout effectPanelFrame;
    public final LayerToolsBar layerToolsBar;
    public final FrameLayout monitorFrame;
    public final MonitorView monitorView;
    public final ConstraintLayout contentLayout;
    public final TextView hintText;
    public final ImageView titleIcon;
    public final TextView titleText;
    public final FrameLayout leftPanelFrame;
    public final FrameLayout rightPanelFrame;
    public final AppCompatImageView playIcon;
    public final TextView durationText;
    public final PlayOperationView playOperationView;
    public final FrameLayout trackFrame;
    public final ConstraintLayout panelLayout;
    public final AppCompatImageView redoIcon;
    /**
     * An Android ViewStub removes itself from its parent when it is inflated. After that, this
     * field still points at the detached stub, not at the view that replaced it.
     */
    public final ViewStub stubView;
    public final FrameLayout draggableFrame;
    public final FrameLayout sideFrame;
    public final AlphaInOutConstraintLayout bottomLayout;
    public final TrackPanel trackPanel;
    public final FrameLayout footerFrame;
    public final TextView labelText;
    public final FrameLayout overlayFrame;
    public final AppCompatImageView shareIcon;
    public final FrameLayout extraFrame;

    // unusedText is accepted but not kept
    public FragmentEditorLayoutBinding(
            ConstraintLayout rootView,
            FrameLayout topFrame,
            FrameLayout middleFrame,
            FrameLayout bottomFrame,
            ConstraintLayout alphaLayout,
            AppCompatImageView closeIcon,
            ColorAbsorberView colorAbsorber,
            FrameLayout presetFrame,
            CurveControlView curveControl,
            TextView timeText,
            TextView unusedText,
            DraggablePanelContainerView draggablePanel,
            FrameLayout tipFrame,
            ImageView previewImage,
            LinearLayout toolbarRow,
            FunctionListView functionList,
            ImageView toolbarIcon,
            FrameLayout loadingFrame,
            FrameLayout effectPanelFrame,
            LayerToolsBar layerToolsBar,
            FrameLayout monitorFrame,
            MonitorView monitorView,
            ConstraintLayout contentLayout,
            TextView hintText,
            ImageView titleIcon,
            TextView titleText,
            FrameLayout leftPanelFrame,
            FrameLayout rightPanelFrame,
            AppCompatImageView playIcon,
            TextView durationText,
            PlayOperationView playOperationView,
            FrameLayout trackFrame,
            ConstraintLayout panelLayout,
            AppCompatImageView redoIcon,
            ViewStub stubView,
            FrameLayout draggableFrame,
            FrameLayout sideFrame,
            AlphaInOutConstraintLayout bottomLayout,
            TrackPanel trackPanel,
            FrameLayout footerFrame,
            TextView labelText,
            FrameLayout overlayFrame,
            AppCompatImageView shareIcon,
            FrameLayout extraFrame
    ) {
        // Arguments are stored without null checks, so a null argument stays null in the matching
        // public final field. The parameter list has one more TextView than there are fields.
        // Positional callers must still fill the slot between timeText and draggablePanel.
        this.rootView = rootView;
        this.topFrame = topFrame;
        this.middleFrame = middleFrame;
        this.bottomFrame = bottomFrame;
        this.alphaLayout = alphaLayout;
        this.closeIcon = closeIcon;
        this.colorAbsorber = colorAbsorber;
        this.presetFrame = presetFrame;
        this.curveControl = curveControl;
        this.timeText = timeText;
        this.draggablePanel = draggablePanel;
        this.tipFrame = tipFrame;
        this.previewImage = previewImage;
        this.toolbarRow = toolbarRow;
        this.functionList = functionList;
        this.toolbarIcon = toolbarIcon;
        this.loadingFrame = loadingFrame;
        this.effectPanelFrame = effectPanelFrame;
        this.layerToolsBar = layerToolsBar;
        this.monitorFrame = monitorFrame;
        this.monitorView = monitorView;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.titleIcon = titleIcon;
        this.titleText = titleText;
        this.leftPanelFrame = leftPanelFrame;
        this.rightPanelFrame = rightPanelFrame;
        this.playIcon = playIcon;
        this.durationText = durationText;
        this.playOperationView = playOperationView;
        this.trackFrame = trackFrame;
        this.panelLayout = panelLayout;
        this.redoIcon = redoIcon;
        this.stubView = stubView;
        this.draggableFrame = draggableFrame;
        this.sideFrame = sideFrame;
        this.bottomLayout = bottomLayout;
        this.trackPanel = trackPanel;
        this.footerFrame = footerFrame;
        this.labelText = labelText;
        this.overlayFrame = overlayFrame;
        this.shareIcon = shareIcon;
        this.extraFrame = extraFrame;
    }

    /*
     * The editor's collectors name some views by their role: the empty-player notice
     * (monitorIndicatorContainer with its image, title and hint), the export button (exportBtn)
     * and the screenshot preview (screenshotBtn), which the delayed hider also hides.
     */
    public ConstraintLayout getEmptyStateLayout() { return contentLayout; }
    public ImageView getReplaceResourceButton() { return titleIcon; }
    public TextView getEmptyStateTitle() { return titleText; }
    public TextView getEmptyStateSubtitle() { return hintText; }
    public ImageView getExportButton() { return previewImage; }
    public AppCompatImageView getScreenshotImage() { return redoIcon; }
    public AppCompatImageView getLoadingView() { return redoIcon; }
    /*
     * The export settings button's label and arrow (outputResolutionText, outputResolutionIcon),
     * and the bars that the open export settings panel hides (top_panel, the function list).
     */
    public TextView getResolutionText() { return durationText; }
    public AppCompatImageView getResolutionArrow() { return playIcon; }
    public AlphaInOutConstraintLayout getTopBar() { return bottomLayout; }
    public FunctionListView getBottomBar() { return functionList; }
    /*
     * The opened composition's header in the top bar (clCompositionHeader), the stub of its
     * navigator (stubCompositorNavigator: inflated for the first composition opened, it has no
     * parent after that), and the save and screenshot buttons (placeholderView) in whose place the
     * header shows (PrerenderStateCollector, PrerenderToggleCollector).
     */
    public ConstraintLayout getCompositionContainer() { return alphaLayout; }
    public ViewStub getNavigatorStub() { return stubView; }
    public ViewStub getOverlayView() { return stubView; }
    public View getPlaceholderView() { return rootView.findViewById(ai.cyvevia.video.R.id.placeholderView); }

    /**
     * Returns the same object that was passed in as rootView, as its own type (the screen adds
     * views to it).
     */
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    /** The root, under the name the panel masks use (they add themselves to it). */
    public final ConstraintLayout getCoordinatorLayout() {
        return rootView;
    }

    /** The export settings panel's container (output_config_container). */
    public final View getExportContainer() {
        return rootView.findViewById(ai.cyvevia.video.R.id.output_config_container);
    }

    /** The camera list's container (camera_screen_container). */
    public final View getCameraListContainer() {
        return rootView.findViewById(ai.cyvevia.video.R.id.camera_screen_container);
    }

    /** The preset panel in preset_container (trackFrame), as the editor shows and hides it. */
    public final ai.cyvevia.video.editor.PresetPanelView getPresetPanelView() {
        return new ai.cyvevia.video.editor.PresetPanelView(trackFrame);
    }

    /** The save button (btnSave): it saves the draft, with the frame shown as the project's cover. */
    public final AppCompatImageView getBtnSave() {
        return rootView.findViewById(ai.cyvevia.video.R.id.btnSave);
    }

    /**
     * The preset sheet's container, from the play bar down: the preset panel's heights are taken
     * from it (the sheet peeks 120dp under its top, where the preset track goes in just before it),
     * and the cut-out guide drops from its bottom, the editor's.
     */
    public final View getAnchorView() {
        return trackFrame;
    }

    /** The root, which the preset panel fills below the anchor. */
    public final ConstraintLayout getPanelContainer() {
        return rootView;
    }

    /** The constraint layout that holds the tracks (tracks2): the multi-selection bar and the binding hint go in under them. */
    public final ConstraintLayout getTrackContainer() {
        return (ConstraintLayout) trackPanel.getParent();
    }

    /** The track panel, whose scale the linear speed panel starts from and gives back. */
    public final TrackPanel getSpeedPanel() {
        return trackPanel;
    }

}
