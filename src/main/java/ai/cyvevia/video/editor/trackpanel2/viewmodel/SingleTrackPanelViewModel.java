package ai.cyvevia.video.editor.trackpanel2.viewmodel;

import ai.cyvevia.video.editor.TrackListMode;
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode;
import ai.cyvevia.video.editor.trackpanel2.model.RoundedCornerType;
import android.graphics.Rect;
import app.editor.layer.LayerItem;
import app.editor.layout.SelectionRange;
import app.editor.layout.TrackFrameLabel;
import app.editor.layout.TrackKeyFrame;
import app.editor.model.LayerUI;
import app.editor.timeline.PresetLayerMaskInfo;
import com.renbenix.cyvevia.model.domain.FrameLabelModel;
import kotlin.ranges.IntRange;

/**
 * The state of a single-track panel (one layer, as in the speed, preset and keyframe panels):
 * zoom, pointer frame, the layer and its frame range, and the knob being dragged.
 */
public interface SingleTrackPanelViewModel extends SingleTrackSelector {
    @Override
    default float getPixelsPerFrame() {
        return getOffset();
    }

    void setScrollOffset(int offset);
    void clearLongPressState();
    LayerUI getTrack();
    IntRange getTrackState();
    void applyZoomFactor(float factor);
    LayerUI getSelectedTrack();
    void setZoomScale(float newScale);
    kotlin.Pair<Integer, Integer> getSnapPair();
    void setTrack(LayerUI currentlyEditingTrack);
    float getTrackOffset(int layerIndex);
    void refresh();
    void updateTrackState();
    int positionToFrame(float position);
    float getFrameWidth();
    void setMaskOptions(PresetLayerMaskInfo options);
    void setPendingIndex(Integer integer);
    void setTrackState(IntRange state);
    int getMaskType();
    void setTitle(String title);
    void attachEditingLayer(LayerUI track);
    void setMaxScroll(int maxScroll);
    void clearSelection();
    float getOffset();
    TrackKeyFrame getSelectedTrackInfo();
    java.util.List<Integer> getFrameList();
    kotlin.Pair<Integer, Integer> getPosition();
    void setSize(int width, int height);
    void scrollBy(int frameCount);
    float getZoom();
    void setFrameWidth(float width);
    void setLayoutInfo(TrackFrameLabel info);
}
