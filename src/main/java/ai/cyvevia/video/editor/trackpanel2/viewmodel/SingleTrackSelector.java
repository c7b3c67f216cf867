package ai.cyvevia.video.editor.trackpanel2.viewmodel;

import ai.cyvevia.video.editor.trackpanel2.model.RoundedCornerType;
import app.editor.layer.LayerItem;
import app.editor.layout.SelectionRange;

/** A selector over the one layer of a single-track panel, with an optional selected range. */
public interface SingleTrackSelector extends BaseTrackSelector {
    RoundedCornerType getRoundedCornerType(LayerItem layerItem);

    SelectionRange getMaskInfo();

    void setMaskInfo(SelectionRange selection);
}
