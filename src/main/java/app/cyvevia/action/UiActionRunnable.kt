/*
 * Runs one deferred UI or resource action per call, picking it by the integer kind and casting
 * target to the type that kind expects. Each branch uses an unchecked cast, so the caller must
 * pair kind with a matching target; a mismatch throws ClassCastException only when run executes,
 * not at construction. Kinds 0 to 28 have their own branches, and every other value, negative ones
 * included, falls to the last branch, which treats target as a ParamsInputLayer. Both properties
 * are read-only, so posting the same instance again repeats the same action on the same object.
 */
package app.cyvevia.action

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import ai.cyvevia.video.editor.effect.view.colorview.ColorAbsorberView
import ai.cyvevia.video.editor.main.view.ProjectUnlockMaskView
import ai.cyvevia.video.editor.player.view.BasePlayerFragment
import ai.cyvevia.video.editor.shape.view.ShapeListPanel
import ai.cyvevia.video.editor.trackpanel2.view.TrackListView
import ai.cyvevia.video.editor.view.CanvasGridView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.login.view.DefaultLoginFragment
import ai.cyvevia.video.output.ShareFragment
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import ai.cyvevia.video.vip.view.ExportSuccessHintView
import android.R
import android.animation.Animator
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.room.InvalidationTracker
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.uiwidgetModule.CurveControlView
import com.renbenix.cyvevia.uiwidgetModule.ICurveControlView
import com.renbenix.cyvevia.uiwidgetModule.WaveAnimatorButton
import com.renbenix.cyvevia.uiwidgetModule.indicator.DotsIndicator
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils.animateTranslationY
import com.renbenix.cyvevia.util.extensions.ViewUtils.observeImeVisibility
import com.renbenix.cyvevia.util.extensions.ViewUtils.showKeyboard
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import app.editor.ui.LayerRenameHolder
import app.editor.dispatch.TrackGestureHandler
import keyboard.KeyboardHeightProvider
import app.ui.dispatch.ActionHandler
import app.dispatch2.AnimationEndAction
import app.dispatch2.ViewAction
import compat.VersionUtils
import app.text.ParamsInputLayer
import importsetting.ImportSettingDialog as ImportSettingHolder
import tasks.IndexedTask

/**
 * Runs one of several deferred UI actions on [target], selected by [kind].
 */
class UiActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * Nothing checks the kind-to-type pairing beyond the casts, so adding a kind means keeping
     * every caller's target type in step with the new branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 copies the view's width and draw size into its segment state, with the
                // progress set to the full width in pixels, and hands the state a callback that
                // invalidates the view.
                val view = target as CurveControlView
                (view.segmentState as ICurveControlView).let {
                    it.setProgress(view.width.toFloat())
                    it.setHeight(view.drawHeight)
                    it.setWidth(view.drawWidth)
                    it.setAnimator { view.invalidate() }
                }
                // Invalidates once directly as well, separate from the callback given to the state
                // above.
                view.invalidate()
            }

            1 -> {
                val animator = target as Animator
                val default = WaveAnimatorButton.DEFAULT_STYLE
                // Kind 1 starts the animator on whatever thread runs this runnable.
                animator.start()
            }

            2 -> {
                val view = target as ExportSuccessHintView
                // GONE also removes the hint from layout, so neighbouring views can take its
                // space.
                view.setVisibility(View.GONE)
            }

            3 -> {
                (target as DotsIndicator).refreshDots()
            }

            4 -> {
                // Kind 4 shows the keyboard for the rename field; if the host activity or its
                // window is null, the elvis return leaves run entirely, so no IME listener is
                // registered either.
                val holder = target as LayerRenameHolder
                holder.binding().editText.let {
                    it.showKeyboard(holder.hostActivity()?.window ?: return)
                    // Both version paths send IME visibility changes to ActionHandler(holder, 2),
                    // so the holder gets the same callback however the visibility is detected.
                    if (VersionUtils.isUpToAndroid10(holder)) {
                        (holder.animatorHolder as Lazy<KeyboardHeightProvider>).value.let { animatorHolder ->
                            holder.hostActivity()?.let { activity ->
                                // Up to Android 10 the keyboard height provider reports the IME
                                // visibility that newer versions get from the insets below.
                                animatorHolder.register(activity) { visible, _ -> ActionHandler(holder, 2)(visible) }
                            }
                        }
                    } else {
                        // On newer versions visibility comes from the edit text's own IME
                        // observer; the function reference passes only the visible flag, as the
                        // provider path above also does.
                        holder.binding().editText.observeImeVisibility(ActionHandler(holder, 2)::invoke)
                    }
                }
            }

            5 -> {
                val action = target as ViewAction
                action()
            }

            6 -> {
                (target as TrackGestureHandler).pendingRunnable()
            }

            7 -> {
                val dispatcher = target as WorkInitializer
                // Hands the scheduling to the initializer's executor, so the follow-up runs there
                // rather than inside this call.
                dispatcher.ensureContextsScheduled()
            }

            8 -> {
                val view = target as TrackListView
                view.updateVerticalGravity()
            }

            9 -> {
                val fragment = target as ShareFragment
                // Kind 9 hides the video preview and shows the saved picture in imageContainer
                // with rounded corners instead.
                val videoView = fragment.binding.videoView
                videoView.setVisibility(View.GONE)

                fragment.picUri?.let { uri ->
                    try {
                        // If openInputStream returns null the block is skipped and the container
                        // stays unchanged; use closes the stream whether or not decoding succeeds.
                        fragment.requireContext().contentResolver.openInputStream(uri)?.use { inputStream ->
                            val bitmap = BitmapFactory.decodeStream(inputStream) ?: return@use
                            val create = RoundedBitmapDrawableFactory.create(fragment.resources, bitmap)
                            val width = fragment.binding.imageContainer.width
                            val height = fragment.binding.imageContainer.height
                            // f10 converts container pixels to bitmap pixels along the side that
                            // limits the fit. Example: a 2000x1000 bitmap in a 500x500 container
                            // has ratio 2.0 against 1.0, so f10 = 2000 / 500 = 4.
                            val f10 = if (bitmap.width.toFloat() / bitmap.height > width.toFloat() / height.toFloat()) {
                                bitmap.width.toFloat() / width
                            } else {
                                bitmap.height.toFloat() / height
                            }
                            // The drawable's radius is in bitmap pixels, so 15dp is multiplied by
                            // f10 to look about 15dp once scaled into the container; with f10 = 4
                            // and 30px per 15dp, the radius is 120 bitmap pixels.
                            create.setCornerRadius(ContextUtils.dpToPxFloat(15) * f10)
                            create.setAntiAlias(true)
                            fragment.binding.imageContainer.setImageDrawable(create)
                        }
                    } catch (e: FileNotFoundException) {
                        // Only a missing file is caught here; any other exception from opening or
                        // decoding propagates out of run.
                        e.printStackTrace()
                    }
                }
            }

            10 -> {
                // Kind 10 picks the fitting axis from the aspect ratio. SQUARE follows whichever
                // view side is longer, portrait ratios fit horizontally, landscape ratios fit
                // vertically, and CUSTOM uses previewSize, doing nothing when it is null.
                val view = target as CanvasGridView
                when (view.aspectRatio) {
                    AspectRatio.SQUARE -> {
                        if (view.viewWidth > view.viewHeight) {
                            view.aspectRatio.let {
                                view.fitBoundsHorizontal(it.width, it.height)
                            }
                        } else {
                            view.aspectRatio.let {
                                view.fitBoundsVertical(it.width, it.height)
                            }
                        }
                    }
                    AspectRatio.PORTRAIT,
                    AspectRatio.INSTAGRAM_PORTRAIT,
                    AspectRatio.STANDARD_PORTRAIT,
                    AspectRatio.WIDE_PORTRAIT,
                    -> {
                        view.aspectRatio.let {
                            view.fitBoundsHorizontal(it.width, it.height)
                        }
                    }
                    AspectRatio.LANDSCAPE,
                    AspectRatio.STANDARD,
                    AspectRatio.WIDE,
                    -> {
                        view.aspectRatio.let {
                            view.fitBoundsVertical(it.width, it.height)
                        }
                    }
                    AspectRatio.CUSTOM -> {
                        view.previewSize?.let { size ->
                            if (view.viewWidth > view.viewHeight) {
                                view.fitBoundsHorizontal(size.width, size.height)
                            } else {
                                view.fitBoundsVertical(size.width, size.height)
                            }
                        }
                    }
                    else -> Unit
                }
                // Invalidates in every case, including ratios that made no fit call.
                view.invalidate()
            }

            11 -> {
                val fragment = target as EditorFragment
                // Hides the hint only while the fragment has a view and ViewLifecycleUtils reports
                // that view as started.
                if (fragment.view != null && (fragment.view == null || ViewLifecycleUtils.isStarted(fragment.view!!))) {
                    fragment.binding.hintText.setVisibility(View.GONE)
                }
            }

            12 -> {
                (target as BasePlayerFragment).addTrackLayer()
            }

            13 -> {
                val fragment = target as DefaultLoginFragment
                // Enlarge the touch area of the view by 10dp on each side.
                val rect = Rect()
                // getHitRect gives the rect in the parent's coordinates, which is why the delegate
                // goes on the parent. Before layout it is empty, and the delegate would then cover
                // only a 20dp square around the parent's origin.
                fragment.binding.checkbox.getHitRect(rect)
                rect.left -= ContextUtils.dpToPx(10)
                rect.right += ContextUtils.dpToPx(10)
                rect.top -= ContextUtils.dpToPx(10)
                rect.bottom += ContextUtils.dpToPx(10)
                // A parent holds one TouchDelegate, so this replaces any delegate already set on
                // it.
                val touchDelegate = TouchDelegate(rect, fragment.binding.checkbox)
                (fragment.binding.checkbox.getParent() as ViewGroup).setTouchDelegate(touchDelegate)
            }

            14 -> {
                val dialog = target as QueryTemplateDialog
                // Kind 14 asks the dialog's view model to paste the clipboard contents.
                dialog.viewModel.pasteFromClipboard()
            }

            15 -> {
                (target as Carousel).refresh()
            }

            16 -> {
                (target as DefaultAnalyticsCollector).release()
            }

            17 -> {
                (target as CompositingVideoSinkProvider).release()
            }

            // Only a current value that is a PagedList is handled; null or any other type is
            // skipped silently. Invalidating the data source makes paging load a fresh list.
            18 -> {
                ((target as LiveData<*>).value as? PagedList<*>)?.dataSource?.invalidate()
            }

            // Returns at once; Room checks the table versions on its own executor.
            19 -> {
                (target as InvalidationTracker).refreshVersionsAsync()
            }

            20 -> {
                (target as CarouselLayoutManager).requestLayout()
            }

            21 -> {
                (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }

            22 -> {
                (target as IndexedTask).invoke()
            }

            23 -> {
                val view = target as EditableKeyframeLayerDetailedEditingView
                view.setTranslationY(0.0f)
                // The translation is reset to 0 first, so the slide always starts from rest. It
                // then moves 362dp down over the platform's short animation duration.
                view.animateTranslationY(
                    0.0f,
                    ContextUtils.dpToPxFloat(362),
                    view.resources.getInteger(R.integer.config_shortAnimTime).toLong(),
                ).apply {
                    // AnimationEndAction(view, 5) is attached as a listener for the animation's
                    // end.
                    addListener(AnimationEndAction(view, 5))
                }
            }

            24 -> {
                (target as ShapeListPanel).binding.recyclerView.invalidateItemDecorations()
            }

            // Kind 25 reads the stream to its end and discards the bytes; use closes it even if
            // the copy throws.
            25 -> {
                (target as InputStream).use { it.copyTo(OutputStream.nullOutputStream()) }
            }

            26 -> {
                (target as ImportSettingHolder).dismiss()
            }

            27 -> {
                val panel = target as EffectPackageListPanel
                val initialState = EffectPackageListPanel.INITIAL_STATE
                // Kind 27 reloads the panel's effect packages.
                panel.refreshPackages()
            }

            28 -> {
                // Kind 28 hides the absorber with INVISIBLE, so it keeps its layout space. With no
                // confirm listener, hiding is the whole effect.
                val view = target as ColorAbsorberView
                val default = ColorAbsorberView.defaultColor
                view.setVisibility(View.INVISIBLE)
                val listener = view.onConfirmedListener
                if (listener != null) {
                    // Color.valueOf turns the paint's packed ARGB int into a Color object for the
                    // listener.
                    val color = Color.valueOf(view.colorPaint.color)
                    listener.invoke(color)
                }
            }

            else -> {
                // Fallback for every other kind. It looks up the view stored under inputId and
                // does nothing unless that view is an AppCompatEditText.
                val layer = target as ParamsInputLayer
                val value = layer.views.get(layer.inputId)
                val editText = value as? AppCompatEditText
                if (editText != null) {
                    if (layer.config.content.isNotEmpty()) {
                        // Selects the whole configured text so typing replaces it; for "abc" the
                        // selection is 0 to 3. Empty content skips the selection but still shows
                        // the keyboard.
                        editText.setSelection(0, layer.config.content.length)
                    }
                    layer.findActivity()?.window?.let { window ->
                        editText.showKeyboard(window)
                    }
                }
            }
        }
    }
}
