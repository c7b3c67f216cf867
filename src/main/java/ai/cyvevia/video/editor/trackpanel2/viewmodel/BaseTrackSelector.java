package ai.cyvevia.video.editor.trackpanel2.viewmodel;

import ai.cyvevia.video.editor.TrackListMode;
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode;
import com.renbenix.cyvevia.model.domain.FrameLabelModel;
import java.util.List;

/** What the layer drawers read from a track panel: its mode, the long-pressed item and the fetcher. */
public interface BaseTrackSelector extends TrackSynchronizer {
    TrackResourceFetcher getResourceFetcher();

    TrackListMode getTrackListMode();

    LongPressMode getLongPressMode();

    void setLongPressMode(LongPressMode mode);

    /** The guid of the layer being edited, or null. */
    String getTrackName();

    /** The frames a drag of the long-pressed knob may reach, or null. */
    kotlin.Pair<Integer, Integer> getRange();

    /** Screen x of the track's start and end. */
    kotlin.Pair<Integer, Integer> getSize();

    void setFrameLabels(List<FrameLabelModel> labels);
}
