/*
 * Shows a rounded, collapsible camera picker: a header shows the active camera's localized name,
 * and tapping it animates the view open to reveal a RecyclerView of cameras, then closes it again.
 * setCameraList passes the list to the adapter through a diff. setActiveCamera marks the chosen
 * row and sizes the collapsed width to fit the name. expand and collapse run three animators that
 * resize the layout params, and onSizeChanged rebuilds the rounded clip path whenever the size
 * changes. The expanded flag gates both directions and also switches on the shadow and white fill
 * in dispatchDraw.
 */
package ai.cyvevia.video.editor.camera.view

import R.CameraListAdapter
import R.CameraListDiffCallback
import app.ui.dispatch.ActionHandler
import math.MathUtils
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutCameraListBinding
import ai.cyvevia.video.editor.CameraListItemEntity
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlin.LazyThreadSafetyMode

class CameraListView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

	var onExpandListener: ((Boolean) -> Unit)? = null

	var selectCameraListener: ((CameraListItemEntity) -> Unit)? = null

	/**
	 * Inflating with attachToRoot true adds the layout as this view's children; init touches
	 * binding first, so inflation happens during construction.
	 */
	private val binding by lazy(LazyThreadSafetyMode.NONE) {
		LayoutCameraListBinding.inflate(LayoutInflater.from(context), this, true)
	}

	private val adapter by lazy(LazyThreadSafetyMode.NONE) {
		// Rows report the picked camera through ActionHandler kind 6 (selectCameraListener).
		CameraListAdapter(this, ArrayList(), CameraListItemEntity.DEFAULT_CAMERA, ActionHandler(this, 6))
	}

	/**
	 * Animates this view's own width; its start and end values are set only in setActiveCamera
	 * (collapsed width to expandedWidth), and collapse plays the same range backwards with
	 * reverse().
	 */
	private val widthAnimator by lazy(LazyThreadSafetyMode.NONE) {
		ValueAnimator.ofInt().apply {
			duration = 500
			addUpdateListener {
				layoutParams.width = it.animatedValue as Int
				invalidate()
				requestLayout()
			}
		}
	}

	/**
	 * Sets the RecyclerView and this view to the same height on each frame, so the list and the
	 * container grow together.
	 */
	private val heightAnimator by lazy(LazyThreadSafetyMode.NONE) {
		ValueAnimator.ofInt().apply {
			duration = 500
			addUpdateListener {
				val height = it.animatedValue as Int
				binding.cameraList.layoutParams.height = height
				layoutParams.height = height
				invalidate()
				requestLayout()
			}
		}
	}

	private val paddingAnimator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		ValueAnimator.ofInt().apply {
			duration = 500
			addUpdateListener {
				val padding = it.animatedValue as Int
				binding.actionContainer.setPadding(padding, ZERO, padding, ZERO)
			}
		}
	}

	/**
	 * Guards expand and collapse, so a repeated call in the same state does nothing.
	 */
	private var expanded = false

	/**
	 * The view's own copy of the cameras; setCameraList replaces its contents, and expand uses its
	 * size to pick the open height.
	 */
	private val cameraList = ArrayList<CameraListItemEntity>()

	private val expandedHeight = ContextUtils.dpToPx(280)

	private val expandedWidth = ContextUtils.dpToPx(136)

	private val minWidth = ContextUtils.dpToPx(76)

	private val cornerRadius = ContextUtils.dpToPxFloat(10)

	private val shadowPaint = Paint()

	private var bounds = RectF(0f, 0f, 0f, 0f)

	private var clipPath = Path()

	private var shadowBounds = RectF(0f, 0f, 0f, 0f)

	init {
		binding.actionContainer.setOnClickListener {
			toggleExpand()
		}
		binding.cameraList.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = this@CameraListView.adapter
			itemAnimator = null
		}
	}

	companion object {
    
    private const val ZERO = 0


}


	/**
	 * When expanded, the shadow and the white fill are painted beneath the children;
	 * setShadowLayer stays on the paint, so the white fill is drawn with the shadow as well.
	 * Children are clipped to the rounded path in both states.
	 */
	override fun dispatchDraw(canvas: Canvas) {
		if (expanded) {
			shadowPaint.color = ZERO
			shadowPaint.setShadowLayer(
				/* radius = */ 60f,
				/* dx = */ 0f,
				/* dy = */ ContextUtils.dpToPxFloat(2),
				/* shadowColor = */ Color.parseColor("#12000000")
			)
			canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, shadowPaint)
			shadowPaint.apply {
				color = Color.WHITE
				style = Paint.Style.FILL
			}
			canvas.drawPath(clipPath, shadowPaint)
		}
		canvas.clipPath(clipPath)
		super.dispatchDraw(canvas)
	}

	private fun toggleExpand() {
		if (expanded) collapse() else expand()
	}

	private fun expand() {
		if (expanded) return
		expanded = true
		onExpandListener?.invoke(true)
		// The open height is a 32dp header plus 40dp per camera, capped at expandedHeight. For
		// example, 3 cameras give 152dp, 6 give 272dp, and 7 give 280 >= 280, so they use
		// expandedHeight.
		if (cameraList.size * ContextUtils.dpToPx(40) >= expandedHeight) {
			heightAnimator.setIntValues(ContextUtils.dpToPx(32), expandedHeight)
		} else {
			heightAnimator.setIntValues(
				ContextUtils.dpToPx(32),
				ContextUtils.dpToPx(32) + cameraList.size * ContextUtils.dpToPx(40)
			)
		}
		binding.divider.visibility = View.VISIBLE
		binding.actionCameraName.setTextColor(
			ContextCompat.getColor(
				context, com.renbenix.cyvevia.uiwidget.R.color.label_secondary
			)
		)
		binding.expandIcon.rotation = 180f
		widthAnimator.start()
		heightAnimator.start()
		paddingAnimator.start()
		// removeAllListeners drops only the end listener left by the previous toggle and keeps the
		// update listener, so only this direction's end action runs. Once open, the name's
		// maxWidth is pinned to its measured text width.
		paddingAnimator.removeAllListeners()
		paddingAnimator.addListener(onEnd = {
			binding.actionCameraName.maxWidth = MathUtils.floatToInt(binding.actionCameraName.paint.measureText(binding.actionCameraName.text.toString()))
		})
	}

	fun collapse() {
		if (!expanded) return
		expanded = false
		onExpandListener?.invoke(false)
		binding.divider.visibility = View.INVISIBLE
		binding.expandIcon.rotation = 0f
		binding.actionCameraName.setTextColor(
			ContextCompat.getColor(
				context, com.renbenix.cyvevia.uiwidget.R.color.color_first_level
			)
		)
		widthAnimator.reverse()
		heightAnimator.reverse()
		paddingAnimator.reverse()
		// After closing, the limit on the name's width is lifted again.
		paddingAnimator.removeAllListeners()
		paddingAnimator.addListener(onEnd = {
			binding.actionCameraName.maxWidth = Int.MAX_VALUE
		})
	}

	/**
	 * Maps the default and observation camera names to string resources; any other name is
	 * returned unchanged, and null becomes an empty string.
	 */
	fun localizeCameraName(cameraName: String?): String {
		if (cameraName == CameraListItemEntity.DEFAULT_CAMERA.cameraName) {
			return ContextUtils.getStringRes(R.string.str_default_view, context)
		}
		if (cameraName == CameraListItemEntity.OBSERVATION_CAMERA.cameraName) {
			return ContextUtils.getStringRes(R.string.str_observe_view, context)
		}
		return cameraName.orEmpty()
	}

	/**
	 * super measures the children, then this view takes exactly the sizes in the specs rather than
	 * sizes derived from its children, so with fixed layoutParams the animated values decide its
	 * size.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		setMeasuredDimension(
			/* w = */ MeasureSpec.getSize(widthMeasureSpec),
			/* h = */ MeasureSpec.getSize(heightMeasureSpec)
		)
	}

	/**
	 * Runs on every animated size step, so the clip path and the shadow rectangle always match the
	 * current size.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
		clipPath = Path().apply {
			addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
		}
		shadowBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
	}

	fun setActiveCamera(cameraId: String) {
		// First redraws the previously active camera's row, found by guid, so its selected look
		// can be cleared; if cameraId matches no camera, this redraw is the only change.
		cameraList
			.firstOrNull { it.guid == adapter.actionCamera.guid }
			?.also { lastSelectedCamera ->
				adapter.notifyItemChanged(cameraList.indexOf(lastSelectedCamera))
			}
		cameraList
			.firstOrNull { it.guid == cameraId }
			?.also { newSelectedCamera ->
				val cameraName = newSelectedCamera.cameraName
				val position = cameraList.indexOf(newSelectedCamera)
				adapter.actionCamera = newSelectedCamera
				adapter.notifyItemChanged(position)
				binding.actionCameraName.text = localizeCameraName(cameraName)

				// The collapsed width is the text width plus 36dp, but never less than minWidth.
				// For example, a 30dp name gives 76dp and a 60dp name gives 96dp. That width
				// becomes the start value of the width animation and is also applied at once.
				val textWidth = MathUtils.floatToInt(binding.actionCameraName.paint.measureText(localizeCameraName(cameraName)))
				val maxTextWidth = ContextUtils.dpToPx(36) + textWidth
				var finalWidth = if (maxTextWidth < minWidth) minWidth else maxTextWidth
				widthAnimator.setIntValues(finalWidth, expandedWidth)
				layoutParams.width = finalWidth
				requestLayout()
			}
	}

	fun setCameraList(cameraList: List<CameraListItemEntity>) {
		this.cameraList.run {
			clear()
			addAll(cameraList)
		}
		adapter.apply {
			// The diff runs on the calling thread with move detection and compares the new list
			// against the adapter's previous data.
			DiffUtil
				.calculateDiff(CameraListDiffCallback(this@CameraListView.cameraList, data), true)
				.dispatchUpdatesTo(this)
			// The adapter keeps its own copy so the next diff compares against the old items
			data = ArrayList(this@CameraListView.cameraList)
		}
	}

}
