package ai.cyvevia.video.editor.trackpanel2.viewmodel;

import ai.cyvevia.video.editor.TrackCompositionInfo;
import ai.cyvevia.video.editor.TrackListMode;
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode;
import android.graphics.Rect;
import app.editor.layout.TrackFrameLabel;
import app.editor.layout.TrackKeyFrame;
import app.editor.model.LayerUI;
import app.editor.model.TrackUI;
import com.renbenix.cyvevia.model.domain.FrameLabelModel;
import keyframe.KeyframeUi;

/**
 * The state of the editor's track panel: zoom, playhead frame, the tracks, the selected track and
 * layer, and the frame range that a drag may cover.
 */
public interface TrackPanelViewModel extends BaseTrackSelector {
    @Override
    default int getFrameCount() {
        return getCurrentPosition();
    }

    @Override
    default int getCurrentIndex() {
        return getMaxPosition();
    }

    @Override
    default TrackFrameLabel getSynchronizerState() {
        return getCurrentFrameLabel();
    }

    @Override
    default String getTrackName() {
        return getSelectedLayerId();
    }

    float getZoomScale();
    /** Frames per second of the composition on the tracks (0 until the panel is bound). */
    float getFps();
    void updateFps(float fps);
    float getTrackHeight();
    int getCurrentPosition();
    int getMaxPosition();
    Integer getSelectedTrackIndex();
    LayerUI getTargetLayer();
    String getSelectedLayerId();
    TrackKeyFrame getEditingState();
    kotlin.Pair<Integer, Integer> getPendingRange();
    Integer getPendingPosition();
    java.util.List<KeyframeUi> getSegments();
    void setTrackHeight(float newHeight);
    void setCurrentFrameLabel(TrackFrameLabel frameLabel);
    void setCurrentPosition(int newPosition);
    void setTrackListMode(TrackListMode mode);
    void setTargetLayer(LayerUI layerUI);
    void setSelectedLayerId(String id);
    void updateSelection();
    void setSegments(java.util.List<KeyframeUi> newKeyframes);
    void setEditingState(TrackKeyFrame screen);
    void setSelectedTrackIndex(Integer index);
    void setMaxPosition(int newMaxPosition);
    void setSelectedLayer(LayerUI layer);
    float getPixelsPerFrame();
    void moveCurrentPosition(int deltaPixels);
    void setPanelState(TrackCompositionInfo panelState);
    void clear();
    void scaleZoom(float scaleFactor);
    void applyZoomScale(float scale);
    TrackUI getTrackAt(int position);
    void setTrackName(int index, String layerId);
    kotlin.Pair<Integer, Integer> getTrackRange(int step);
    int frameIndexAt(float pixels);
    void resetRemainders();
    int consumeFrameDelta(float deltaPixels);
    boolean canMoveTrack(LayerUI layerUI, int index, int targetTrack);
    void clearTrackSelection();
    boolean hasSegmentConflict(int keyframeIndex, int startFrame);
    float toPixels(int position);
    void setTracks(java.util.List<TrackUI> trackList);
    void setPendingPosition(Integer position);
    TrackFrameLabel getCurrentFrameLabel();
    void setPendingRange(kotlin.Pair<Integer, Integer> range);
    int getTrackIndexAt(int index);
    void setLimits(kotlin.Pair<Integer, Integer> limits);
    kotlin.Pair<Integer, Integer> getLimits();
    Integer getLayerIndex();
    boolean isEditable();
    void setBounds(int width, int height);
    LayerUI getLayerByGuid(int start, String guid);

    // The key frame track of a single layer (TimeRemappingView) reads and sets the panel under
    // these names.

    /** The layer shown on the track, by its guid; see getLayerByGuid. */
    default LayerUI findLayer(int start, String guid) {
        return getLayerByGuid(start, guid);
    }

    default float frameRate() {
        return getFps();
    }

    default void updateFrameRate(float fps) {
        updateFps(fps);
    }

    /** The last frame the track reaches. */
    default int totalFrames() {
        return getMaxPosition();
    }

    default void updateTotalFrames(int frames) {
        setMaxPosition(frames);
    }

    /** The playhead frame. */
    default int currentFrame() {
        return getCurrentPosition();
    }

    default void updateCurrentFrame(int frame) {
        setCurrentPosition(frame);
    }

    /** The frames the layer may not pass on either side. */
    default kotlin.Pair<Integer, Integer> position() {
        return getLimits();
    }

    @SuppressWarnings("unchecked")
    default void updatePosition(kotlin.Pair<?, ?> limits) {
        setLimits((kotlin.Pair<Integer, Integer>) limits);
    }

    default void updateLabels(java.util.List<com.renbenix.cyvevia.model.domain.FrameLabelModel> labels) {
        setFrameLabels(labels);
    }

    /** The one layer of the track. */
    default void updateLayer(LayerUI layer) {
        setTargetLayer(layer);
    }

    default TrackResourceFetcher resourceFetcher() {
        return getResourceFetcher();
    }

    /** The frames of the curve being edited, drawn as the selected range; null clears it. */
    default void updateSelectedRange(kotlin.Pair<Integer, Integer> range) {
        setPendingRange(range);
    }

    /** The key frames of the layer; [keyframes] holds KeyframeUi entries (KeyframeUiState.frames is untyped). */
    @SuppressWarnings("unchecked")
    default void updateKeyframes(java.util.List<?> keyframes) {
        setSegments((java.util.List<KeyframeUi>) keyframes);
    }
}
