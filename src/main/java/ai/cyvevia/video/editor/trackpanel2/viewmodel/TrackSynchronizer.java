package ai.cyvevia.video.editor.trackpanel2.viewmodel;

import app.editor.layout.TrackFrameLabel;
import com.renbenix.cyvevia.model.domain.FrameLabelModel;

/**
 * The time state that the pointer, the frame ruler and the layer drawers of a track panel follow:
 * the frame under the pointer, the last frame, the frame labels and the panel's bounds.
 */
public interface TrackSynchronizer {
    /** The frame under the pointer. */
    int getFrameCount();

    /** The last frame that the panel can scroll to. */
    int getCurrentIndex();

    FrameLabelModel getFrameLabel(int index);

    TrackFrameLabel getSynchronizerState();

    android.graphics.Rect getBounds();

    /** Width of one frame in pixels at the current zoom. */
    float getPixelsPerFrame();
}
