/*
 * A FrameLayout that draws one layer's key frame track: a background strip as wide as the whole
 * timeline, a card for the layer with content chosen by layer type, key frame views placed by
 * frame, and an optional selection span. Every child position comes from the TrackHelper's
 * frameToPx plus centerOffset. The view's own negative marginStart scrolls the content.
 * setupLayerInfo needs trackHelper set first and builds the track only once. stop() recomputes
 * every position from the helper, and start() scrolls and highlights. Taps and long presses on key
 * frame views drive a drag that reports progress and the final move through the callback lambdas.
 */
package ai.cyvevia.video.editor.keyframe.view

import ai.cyvevia.video.editor.composition.view.CompositionTrackBgView
import ai.cyvevia.video.editor.trackpanel.DataDrivenType
import ai.cyvevia.video.editor.trackpanel.panel.helper.ITrackHelper
import ai.cyvevia.video.editor.trackpanel.panel.view.PhotoThumbnailView
import ai.cyvevia.video.editor.trackpanel.panel.view.VideoThumbnailView
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.renbenix.cyvevia.model.domain.LayerType as DomainLayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.dispatch2.updateTimeAfterDelay
import keyframe.KeyframeUi
import kotlinx.coroutines.launch
import app.editor.model.LayerUI
import app.cyvevia.action.ColorPalette
import track.TrackHelper
import util.MathUtils

class KeyFrameOperateView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ITrackHelper {

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }

  private val trackBgView: View = View(context)
  /**
   * Half the screen width in pixels; added to children's start margins so that, with zero scroll,
   * frame 0 sits at the screen center.
   */
  internal val centerOffset = ContextUtils.getScreenSize(context).width / 2
  /**
   * Kept in step with the child views: clearKeyFrames removes each entry from both.
   */
  internal val keyFrameViews = ArrayList<KeyFrameView>()
  /**
   * Laid out by stop() only while it has a parent; its tag holds the span's key frame indices.
   */
  internal val selectionView = View(context)
  var currentKeyframes: MutableList<KeyframeUi> = ArrayList()
  var pendingIndex: Int? = null
  var pixelsPerFrame: Float = DEFAULT_VALUE.toFloat()

  override var trackHelper: TrackHelper? = null
  var layerCard: MaterialCardView? = null
  var layerUI: LayerUI? = null
  var playhead: KeyFrameView? = null
  /**
   * Added to the argument of movePlayhead before it becomes the playhead's margin.
   */
  var playheadOffset = DEFAULT_VALUE

  var dragStartIndex = DEFAULT_VALUE
  var dragEndIndex = DEFAULT_VALUE
  /**
   * Receives the dragged view's index in keyFrameViews, or -1 if it is not listed.
   */
  var onKeyFrameReadyToMove: ((Int) -> Unit)? = null
  var onKeyFrameMoving: ((Int, Int) -> Unit)? = null
  var onTrackClickListener: (() -> Unit)? = null
  var onTimeUpdateCallback: ((Int) -> Unit)? = null
  /**
   * Receives the from and to frames; both are equal when a drag is undone.
   */
  var onKeyFrameMoved: ((Int, Int) -> Unit)? = null

  /** The ruler's scroll: the pixels of the current frame past frame 0. */
  var offset: Float = 0f
    set(value) {
      field = value
      // Scrolls the content left by this many pixels through a negative margin.
      setStartOffset(value)
    }

  // The key frame being dragged after a long press, the raw x of its press and its target frame.
  private var draggingView: KeyFrameView? = null
  private var downRawX = 0f
  private var dragTargetFrame = 0

  /** A tap on a key frame moves the time to its frame. */
  fun onKeyFrameClick(view: View) {
    // The cast throws if the view is not a KeyFrameView.
    onTimeUpdateCallback?.invoke((view as KeyFrameView).data.frameIndex)
  }

  /** A long press starts dragging the key frame. */
  fun onKeyFrameLongPress(view: View) {
    val keyView = view as KeyFrameView
    draggingView = keyView
    // The target starts at the key frame's own frame, so a release without movement counts as no
    // change.
    dragTargetFrame = keyView.data.frameIndex
    onKeyFrameReadyToMove?.invoke(keyFrameViews.indexOf(keyView))
  }

  /**
   * Touches of a key frame: the press is remembered; after a long press, moves drag the key frame
   * within the layer (index and target frame to onKeyFrameMoving), and the release reports the
   * move (from and to frame) unless the target is its own frame or another key frame's.
   */
  fun onKeyFrameGesture(event: MotionEvent) {
    // The press position is saved for every key frame touch, before any long press, so drag
    // distances are measured from the finger's first contact.
    if (event.action == MotionEvent.ACTION_DOWN) {
      downRawX = event.rawX
      return
    }
    // With no long press, draggingView is null and moves and releases are ignored.
    val keyView = draggingView ?: return
    val helper = trackHelper ?: return
    val layer = layerUI ?: return
    // The view's data is not changed during the drag, so this stays the original frame for every
    // event.
    val fromFrame = keyView.data.frameIndex
    when (event.action) {
      MotionEvent.ACTION_MOVE -> {
        // Pixel distance over the helper's pixels per frame times its scale, rounded. Example: dx
        // 45, pixelsPerFrame 10, scale 1.5 gives 45 / 15 = 3 frames.
        val frames = Math.round((event.rawX - downRawX) / (helper.pixelsPerFrame * helper.scale))
        // Clamped to the layer span, end inclusive. Example: start 10, count 20, from 12 dragged
        // by -5 gives 7, which is raised to 10.
        dragTargetFrame = (fromFrame + frames).coerceIn(layer.startFrame, layer.startFrame + layer.frameCount)
        layoutKeyFrame(keyView, helper, dragTargetFrame)
        onKeyFrameMoving?.invoke(keyFrameViews.indexOf(keyView), dragTargetFrame)
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // Cleared first so later events are ignored until the next long press.
        draggingView = null
        val taken = keyFrameViews.any { it !== keyView && it.data.frameIndex == dragTargetFrame }
        // A target held by another key frame, an unchanged frame, or a cancel all undo the drag.
        if (taken || dragTargetFrame == fromFrame || event.action == MotionEvent.ACTION_CANCEL) {
          layoutKeyFrame(keyView, helper, fromFrame)
          onKeyFrameMoved?.invoke(fromFrame, fromFrame)
        } else {
          // The view stays at the target; updating its data is left to the listener.
          onKeyFrameMoved?.invoke(fromFrame, dragTargetFrame)
        }
      }
    }
  }

  override fun start() {
    val trackHelper = this.trackHelper ?: return
    // In UiState mode the track also scrolls to the current frame; other modes only refresh
    // highlights.
    if (trackHelper.dataDrivenType == DataDrivenType.UiState) {
      setStartOffset(trackHelper.frameToPx(trackHelper.currentFrame))
      updateSelection(trackHelper)
    } else {
      updateSelection(trackHelper)
    }
  }

  override fun stop() {
    val trackHelper = this.trackHelper ?: return
    val layoutParams = layoutParams as LayoutParams
    // Scroll equals the current frame's pixel position.
    layoutParams.marginStart = -MathUtils.toPixels(trackHelper.frameToPx(trackHelper.currentFrame))
    setLayoutParams(layoutParams)
    val _trackBgView = trackBgView
    val _trackLayoutParams = _trackBgView.layoutParams as LayoutParams
    // Background spans every frame of the timeline.
    _trackLayoutParams.width = MathUtils.toPixels(trackHelper.frameToPx(trackHelper.totalFrames))
    _trackBgView.setLayoutParams(_trackLayoutParams)

    val safeLayerUi = layerUI
    val safeLayerCard = layerCard
    if (safeLayerUi != null && safeLayerCard != null) {
      val _layerLayoutParams = safeLayerCard.layoutParams as LayoutParams
      val _layerWidth = MathUtils.toPixels(trackHelper.frameToPx(safeLayerUi.frameCount))
      val _layerStart = MathUtils.toPixels(trackHelper.frameToPx(safeLayerUi.startFrame))
      _layerLayoutParams.marginStart = centerOffset + _layerStart
      _layerLayoutParams.width = _layerWidth
      safeLayerCard.setLayoutParams(_layerLayoutParams)
      when (safeLayerUi.type) {
        DomainLayerType.VIDEO -> {
          // Child 0 is the thumbnail that setupLayerInfo added for this layer type; the cast
          // throws otherwise.
          val card = safeLayerCard.getChildAt(0)
          val thumb = card as VideoThumbnailView
          thumb.loadLayerFrames(this.trackHelper, safeLayerUi)
        }

        DomainLayerType.PHOTO -> {
          val card = safeLayerCard.getChildAt(0)
          val thumb = card as PhotoThumbnailView
          thumb.updateLayer(this.trackHelper, safeLayerUi)
        }

        else -> {}
      }
    }

    keyFrameViews.forEach {
      // Places each key frame back at its data frame, which also drops any unfinished drag offset.
      layoutKeyFrame(it, trackHelper, it.data.frameIndex)
    }

    // The selection view's tag holds the (start, end) keyframe indices it spans
    if (selectionView.parent == null) return
    val pair = selectionView.tag as? Pair<*, *> ?: return
    // Tag indices point into currentKeyframes; a missing tag or an index out of range skips the
    // layout. Example: tag (1, 3) over frames 0, 20, 30, 40 spans frames 20 to 40.
    val startFrame = currentKeyframes.getOrNull((pair.first as Number).toInt())?.frameIndex ?: return
    val endFrame = currentKeyframes.getOrNull((pair.second as Number).toInt())?.frameIndex ?: return
    val params = selectionView.layoutParams as LayoutParams
    params.marginStart = MathUtils.toPixels(trackHelper.frameToPx(startFrame)) + centerOffset
    // The width covers the frame gap, e.g. frameToPx(20) for the example above.
    params.width = MathUtils.toPixels(trackHelper.frameToPx(endFrame - startFrame))
    selectionView.layoutParams = params
  }

  override fun release() {}

  fun clearKeyFrames() {
    currentKeyframes.clear()
    val iterator = keyFrameViews.iterator()
    while (iterator.hasNext()) {
      val kfView = iterator.next()
      // Removing through the iterator avoids a concurrent modification while looping.
      iterator.remove()
      removeView(kfView)
    }
  }

  fun updateSelection(trackHelper: TrackHelper) {
    keyFrameViews.forEach { kfView ->
      if (trackHelper.currentFrame == kfView.data.frameIndex) {
        kfView.setHighlight(true)
      } else {
        kfView.setHighlight(false)
      }
    }
  }

  fun setStartOffset(offset: Float) {
    val lp = layoutParams as LayoutParams
    lp.marginStart = -MathUtils.toPixels(offset)
    layoutParams = lp
  }

  fun layoutKeyFrame(keyView: KeyFrameView, trackHelper: TrackHelper, frameIndex: Int) {
    val params = keyView.layoutParams as LayoutParams
    val x = MathUtils.toPixels(trackHelper.frameToPx(frameIndex))
    // Centers the key view on its frame using its current width, which is 0 before it has been
    // measured.
    params.marginStart = x + centerOffset - keyView.width / 2
    keyView.layoutParams = params
  }

  fun movePlayhead(ms: Int) {
    val playhead = playhead ?: return
    val params = playhead.layoutParams as LayoutParams
    // The argument goes straight into the margin with no frame or time conversion.
    val margin = ms + playheadOffset
    params.marginStart = margin
    playhead.layoutParams = params
  }

  fun setupLayerInfo(layer: LayerUI?) {
    if (layer == null) return
    val helper = trackHelper ?: return
    // Runs only once: a built card, a null layer or a missing helper leave everything unchanged,
    // and layerUI is set only past these checks.
    if (layerCard != null) return
    this.layerUI = layer

    val trackWidth = MathUtils.toPixels(helper.frameToPx(helper.totalFrames))
    val bgShape = GradientDrawable()
    bgShape.cornerRadius = ContextUtils.dpToPxFloat(8)
    bgShape.setColor(ColorPalette.getColor(ColorPalette.offWhite))
    trackBgView.background = bgShape
    // A View can have only one parent, so it is detached before being added again.
    if (trackBgView.parent != null) {
      val parent = trackBgView.parent as ViewGroup
      parent.removeView(trackBgView)
    }
    val trackParams = LayoutParams(trackWidth, LayoutParams.MATCH_PARENT)
    trackParams.marginStart = centerOffset
    trackParams.marginEnd = centerOffset
    addView(trackBgView, trackParams)

    val card = MaterialCardView(context)
    card.radius = ContextUtils.dpToPxFloat(8)
    card.elevation = 0f
    // Photo, video and composition layers get content views; other types only get their type
    // color.
    when (layer.type) {
      DomainLayerType.PHOTO -> {
        val thumb = PhotoThumbnailView(context)
        thumb.updateLayer(trackHelper, layer)
        card.addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
      }

      DomainLayerType.VIDEO -> {
        val thumb = VideoThumbnailView(context)
        thumb.loadLayerFrames(trackHelper, layer)
        card.addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
      }

      DomainLayerType.COMPOSITION -> {
        val thumb = CompositionTrackBgView(context)
        card.addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
      }

      else -> {
        card.setCardBackgroundColor(layer.getTypeColor())
      }
    }

    val start = MathUtils.toPixels(helper.frameToPx(layer.startFrame))
    val width = MathUtils.toPixels(helper.frameToPx(layer.frameCount))
    // Example: if frameToPx gives 200 for the start and 300 for the count, the card is 300 px wide
    // at centerOffset + 200.
    val lp = LayoutParams(width, LayoutParams.MATCH_PARENT)
    lp.marginStart = centerOffset + start
    addView(card, lp)
    this.layerCard = card
    // Without a lifecycle owner the delayed time update is skipped, but the card stays added.
    val ownLifecycle = this.findViewTreeLifecycleOwner() ?: return
    ownLifecycle.lifecycleScope.launch { updateTimeAfterDelay(this@KeyFrameOperateView, layer) }
  }
}
