/*
 * Click handler for a layer edit toolbar that turns a tap into a call on the layout's
 * OnTrackEditToolClickListener. Kind 0 works out which button was tapped by comparing the view's
 * id with the ids the layout holds. Kind 1 issues a move, and any other kind a lengthen, both
 * aimed at start or end by the layout's current length-edit type. Every path reads the listener
 * from the layout at click time and does nothing when it is null, so a listener set later still
 * receives clicks.
 */
package app.editor.tracks;

import ai.cyvevia.video.editor.trackpanel.timeline.LayerLengthEditType;
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection;
import ai.cyvevia.video.editor.trackpanel.view.LayerEditToolLayout;
import ai.cyvevia.video.editor.trackpanel.view.OnTrackEditToolClickListener;

import android.view.View;

public final class EditToolClickListener implements View.OnClickListener {
    public final int kind;
    public final LayerEditToolLayout toolLayout;

    public EditToolClickListener(LayerEditToolLayout layerEditToolLayout, int kind) {
        this.kind = kind;
        this.toolLayout = layerEditToolLayout;
    }

    @Override
    public final void onClick(View view) {
        OnTrackEditToolClickListener onTrackEditToolClickListener;
        int kind = this.kind;
        LayerEditToolLayout layout = this.toolLayout;
        switch (kind) {
            case 0:
                // In kind 0 this call comes first on every click, whatever button was tapped, and
                // the id checks below then add a second call.
                OnTrackEditToolClickListener listener = layout.onLayerToolClickListener;
                if (listener != null) {
                    listener.onLayerCutHead();
                }

                // Ids are tested in this order and only the first match fires; an id matching none
                // leaves just the call above. For example, a tap whose id equals cutTailId
                // produces onLayerCutHead and then onLayerMoveTail(END).
                int id = view.getId();
                OnTrackEditToolClickListener target = null;
                if (id == layout.moveUpId) {
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerCutTail();
                    }
                } else if (id == layout.moveDownId) {
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerCutOff();
                    }
                } else if (id == layout.copyId) {
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerMoveHead();
                    }
                } else if (id == layout.deleteId) {
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerDelete();
                    }
                } else if (id == layout.cutHeadId) {
                    // cutHeadId and cutTailId share onLayerMoveTail and differ only in direction,
                    // START here and END further down.
                    LayerOpDirection direction = LayerOpDirection.START;
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerMoveTail(direction);
                    }
                } else if (id == layout.cutOffId) {
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerCopy();
                    }
                } else if (id == layout.cutTailId) {
                    LayerOpDirection direction = LayerOpDirection.END;
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerMoveTail(direction);
                    }
                } else if (id == layout.moveId) {
                    LayerOpDirection direction = LayerOpDirection.START;
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerMove(direction);
                    }
                } else if (id == layout.lengthenId) {
                    LayerOpDirection direction = LayerOpDirection.START;
                    target = layout.onLayerToolClickListener;
                    if (target != null) {
                        target.onLayerLengthen(direction);
                    }
                }
                return;
            case 1:
                // Only Tail aims the move at END; Head, CutOff or a null type all give START.
                if (layout.lengthEditType != LayerLengthEditType.Tail) {
                    LayerOpDirection direction = LayerOpDirection.START;
                    onTrackEditToolClickListener = layout.onLayerToolClickListener;
                    if (onTrackEditToolClickListener != null) {
                        onTrackEditToolClickListener.onLayerMove(direction);
                    }
                } else {
                    LayerOpDirection direction = LayerOpDirection.END;
                    onTrackEditToolClickListener = layout.onLayerToolClickListener;
                    if (onTrackEditToolClickListener != null) {
                        onTrackEditToolClickListener.onLayerMove(direction);
                    }
                }
                return;
            default:
                // Same Tail-versus-rest rule as kind 1, applied to lengthen instead of move.
                if (layout.lengthEditType != LayerLengthEditType.Tail) {
                    LayerOpDirection direction = LayerOpDirection.START;
                    onTrackEditToolClickListener = layout.onLayerToolClickListener;
                    if (onTrackEditToolClickListener != null) {
                        onTrackEditToolClickListener.onLayerLengthen(direction);
                    }
                } else {
                    LayerOpDirection direction = LayerOpDirection.END;
                    onTrackEditToolClickListener = layout.onLayerToolClickListener;
                    if (onTrackEditToolClickListener != null) {
                        onTrackEditToolClickListener.onLayerLengthen(direction);
                    }
                }
                return;
        }
    }
}
