/*
 * Routes every gesture and callback from a keyframe track view through one handler class, with the
 * fixed kind choosing the behaviour. A drag works in three steps. Kind 2 runs on press: it stores
 * the pressed KeyFrameView and the segment view's starting width and margin on the
 * KeyFrameOperateView. Kind 1 then receives MotionEvents: DOWN records the finger's raw x, MOVE
 * turns the horizontal travel into frames and shifts the keyframe and segment, and UP clamps the
 * drop frame and either moves the keyframe or snaps back. All drag state lives on the shared
 * KeyFrameOperateView, so MOVE and UP do nothing until kind 2 has set draggingKeyFrame.
 */
package app.dispatch2

import ai.cyvevia.video.editor.keyframe.view.KeyFrameOperateView
import ai.cyvevia.video.editor.keyframe.view.KeyFrameView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import math.MathUtils

/**
 * Kind 0 forwards a click, 1 handles touch, 2 starts a drag, and any other kind reads value as a
 * Float start offset; a value of the wrong type throws ClassCastException from the cast.
 */
class KeyFrameOperateHandler(val view: KeyFrameOperateView, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A keyframe was clicked
                val clicked = value as View
                // The clicked view must be a KeyFrameView; only its frame number reaches
                // onKeyFrameClick.
                val frame = (clicked as KeyFrameView).data.frame
                view.onKeyFrameClick?.invoke(frame)
            }
            1 -> {
                // Touch events while dragging a keyframe
                val event = value as MotionEvent
                val segmentView = view.segmentView
                val trackHelper = view.trackHelper
                // Without a trackHelper every touch event is dropped, including DOWN, so no drag
                // can be measured.
                if (trackHelper != null) {
                    // On-screen pixels per frame are scale * pixelsPerFrame; both MOVE and UP
                    // divide by this product.
                    val scale = trackHelper.scale
                    when (event.action) {
                        // rawX is in screen coordinates, so the travel stays correct while
                        // setDragOffset moves the keyframe under the finger.
                        MotionEvent.ACTION_DOWN -> view.downRawX = event.rawX
                        MotionEvent.ACTION_UP -> {
                            val layerUi = view.layerUi
                            if (layerUi != null) {
                                val dragging = view.draggingKeyFrame
                                if (dragging != null) {
                                    // Example: 45 px of travel at scale 1.5 and 10 pixelsPerFrame
                                    // gives 45 / 15 = 3 frames, converted to Int by
                                    // MathUtils.toInt.
                                    val frameDelta = MathUtils.toInt((event.rawX - view.downRawX) / (scale * trackHelper.pixelsPerFrame))
                                    var targetFrame = dragging.data.frame + frameDelta
                                    val rangeStart = layerUi.startFrame
                                    // The allowed range includes both ends: startFrame 100 and
                                    // frameCount 50 clamp the target into 100..150.
                                    val rangeEnd = layerUi.frameCount + rangeStart
                                    if (targetFrame < rangeStart) {
                                        targetFrame = rangeStart
                                    } else if (targetFrame > rangeEnd) {
                                        targetFrame = rangeEnd
                                    }
                                    // Dropping onto an existing keyframe restores the previous layout
                                    var overlaps = false
                                    for (keyFrameView in view.keyFrameViews) {
                                        // Frames are Ints, so a difference below 1 means the same
                                        // frame. If keyFrameViews holds the dragged view, a drop
                                        // back on its own frame also counts.
                                        if (Math.abs(keyFrameView.data.frame - targetFrame) < 1) {
                                            overlaps = true
                                        }
                                    }
                                    // On a collision, the offset is zeroed and all keyframes are
                                    // laid out again. The segment is then placed from its
                                    // keyframes' frames, and onDragEnd gets null as the target to
                                    // signal that nothing moved.
                                    if (overlaps) {
                                        view.setDragOffset(0)
                                        view.layoutKeyFrames(trackHelper)
                                        val currentHelper = view.trackHelper
                                        if (currentHelper != null && segmentView.parent != null) {
                                            // The segment's tag holds a Pair of indices into
                                            // keyFrames. A tag that is not a Pair skips the
                                            // resize, getOrNull skips out-of-range indices, and a
                                            // non-Number index throws.
                                            val pair = segmentView.tag as? Pair<*, *>
                                            if (pair != null) {
                                                val first = view.keyFrames.getOrNull((pair.first as Number).toInt())
                                                if (first != null) {
                                                    val firstFrame = first.frame
                                                    val second = view.keyFrames.getOrNull((pair.second as Number).toInt())
                                                    if (second != null) {
                                                        val secondFrame = second.frame
                                                        // The segment geometry is recomputed from the two
                                                        // frames instead of restoring the width and margin
                                                        // saved at drag start.
                                                        val marginStart = MathUtils.toInt(currentHelper.frameToPixel(firstFrame))
                                                        val params = segmentView.layoutParams as FrameLayout.LayoutParams
                                                        params.width = MathUtils.toInt(currentHelper.frameToPixel(secondFrame - firstFrame))
                                                        // startPadding is added because frameToPixel counts
                                                        // from the track content, as dragStartX does at drag
                                                        // start.
                                                        params.marginStart = view.startPadding + marginStart
                                                        segmentView.layoutParams = params
                                                    }
                                                }
                                            }
                                        }
                                        // data.frame is still the keyframe's frame from before the
                                        // drag, since nothing in this branch changes it.
                                        view.onDragEnd?.invoke(dragging.data.frame, null)
                                    } else {
                                        val current = view.draggingKeyFrame
                                        if (current != null) {
                                            view.moveKeyFrame(current, trackHelper, targetFrame)
                                            view.onDragEnd?.invoke(dragging.data.frame, targetFrame)
                                        }
                                    }
                                    // Clearing these ends the drag: later MOVE and UP events are
                                    // ignored until kind 2 runs again, and the next drag's first
                                    // frame always fires onDragFrameChanged.
                                    view.draggingKeyFrame = null
                                    view.lastDragFrame = null
                                }
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val layerUi = view.layerUi
                            if (layerUi != null) {
                                val dragging = view.draggingKeyFrame
                                if (dragging != null) {
                                    val startFrame = dragging.data.frame
                                    val deltaX = event.rawX - view.downRawX
                                    val pixelsPerFrame = trackHelper.pixelsPerFrame
                                    // Example: startFrame 10, 25 px of travel and scale *
                                    // pixelsPerFrame of 10 give exactFrame 12.5. targetFrame is 10
                                    // plus MathUtils.toInt(2.5).
                                    val targetFrame = MathUtils.toInt(deltaX / (scale * pixelsPerFrame)) + startFrame
                                    val exactFrame = startFrame + deltaX / (scale * pixelsPerFrame)
                                    val rangeStart = layerUi.startFrame
                                    val rangeEnd = layerUi.frameCount + rangeStart
                                    // The range test uses the fractional frame and is inclusive. A
                                    // MOVE outside the range is ignored, so the keyframe stays at
                                    // its last position inside the range.
                                    if (!(exactFrame < rangeStart.toFloat()) && !(exactFrame > rangeEnd.toFloat())) {
                                        // Stretch the segment whose edge is the dragged keyframe
                                        if (segmentView.parent != null) {
                                            val pair = segmentView.tag as? Pair<*, *>
                                            if (pair != null) {
                                                val first = view.keyFrames.getOrNull((pair.first as Number).toInt())
                                                if (first != null) {
                                                    val firstFrame = first.frame
                                                    val second = view.keyFrames.getOrNull((pair.second as Number).toInt())
                                                    if (second != null) {
                                                        val secondFrame = second.frame
                                                        // When the dragged keyframe is the segment's left
                                                        // edge, the margin grows by deltaX and the width
                                                        // shrinks by the same amount, so the right edge
                                                        // stays put. Width 200, margin 50 and deltaX 30 give
                                                        // width 170 and margin 80, ending at 250 as before.
                                                        if (firstFrame == startFrame) {
                                                            val params = segmentView.layoutParams as FrameLayout.LayoutParams
                                                            // Each MOVE starts from the values saved at drag
                                                            // start rather than the current params, so
                                                            // successive events don't add up.
                                                            params.width = view.segmentStartWidth - MathUtils.toInt(deltaX)
                                                            params.marginStart = MathUtils.toInt(deltaX) + view.segmentStartMargin
                                                            segmentView.layoutParams = params
                                                        } else if (secondFrame == startFrame) {
                                                            val params = segmentView.layoutParams as FrameLayout.LayoutParams
                                                            params.width = MathUtils.toInt(deltaX) + view.segmentStartWidth
                                                            segmentView.layoutParams = params
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        view.setDragOffset(MathUtils.toInt(deltaX))
                                        // The callback fires only when the whole frame changes,
                                        // not on every pixel of movement.
                                        if (view.lastDragFrame != targetFrame) {
                                            view.lastDragFrame = targetFrame
                                            view.onDragFrameChanged?.invoke(targetFrame)
                                        }
                                        // The dragged keyframe is highlighted only while its
                                        // target frame equals the playhead's current frame.
                                        dragging.setHighlighted(targetFrame == trackHelper.currentFrame)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                // A keyframe drag starts
                val pressed = value as View
                val trackHelper = view.trackHelper
                val segmentView = view.segmentView
                if (trackHelper != null) {
                    val keyFrameView = pressed as KeyFrameView
                    view.draggingKeyFrame = keyFrameView
                    val startPadding = view.startPadding
                    // dragStartX is the keyframe view's left edge when the view is centred on its
                    // frame. A frame at 300 px with padding 20 and width 40 gives 300 + 20 - 20 =
                    // 300.
                    view.dragStartX = MathUtils.toInt(trackHelper.frameToPixel(keyFrameView.data.frame)) + startPadding - keyFrameView.width / 2
                    view.onDragStart?.invoke(keyFrameView.data.frame)
                    // The segment's width and margin are saved only while it is attached;
                    // otherwise values from an earlier drag remain, and MOVE skips the segment for
                    // the same reason.
                    if (segmentView.parent != null) {
                        view.segmentStartWidth = segmentView.width
                        view.segmentStartMargin = (segmentView.layoutParams as FrameLayout.LayoutParams).marginStart
                    }
                }
            }
            else -> view.setStartOffset(value as Float)
        }
    }
}
