/*
 * After the picker has been laid out, sizes its indicator to one label's slot and moves it under
 * the selected label, then unregisters itself so the work runs once. An itemWidth of 0 means the
 * slot width has not been computed yet, and a picker that already has a width is left as it is.
 * The kind value picks a branch, but every branch runs the same steps.
 */
package app.ui.widget

import ai.cyvevia.video.initialize.widget.ParamsPickerView

import android.view.ViewTreeObserver
import android.widget.FrameLayout

class ParamsPickerLayoutListener(
    val anchorView: ParamsPickerView,
    val observer: ViewTreeObserver,
    val paramsView: ParamsPickerView,
    val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val view = paramsView.indicatorView
                // The size is worked out here because measuredWidth is known only after layout.
                if (paramsView.itemWidth == 0) {
                    // When labels is null, no size is set, but the listener is still removed
                    // below, so this listener never sizes the indicator later.
                    val size = paramsView.labels?.size
                    if (size != null) {
                        // The slots split the width left after the padding on both sides, with
                        // integer division. For example, with a width of 1000, a padding of 20 and
                        // 4 labels, (1000 − 40) / 4 = 240.
                        paramsView.itemWidth =
                            (paramsView.measuredWidth - paramsView.indicatorPadding * 2) / size
                        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = paramsView.itemWidth
                        // The left margin puts the indicator under the selected slot. With
                        // selectIndex 2 and a slot width of 240, the margin is 480.
                        layoutParams.setMargins(
                            paramsView.selectIndex * paramsView.itemWidth,
                            0,
                            0,
                            0
                        )
                        // Setting layoutParams again makes the view lay out again, so the new
                        // width and margin take effect.
                        view.layoutParams = layoutParams
                    }
                }
                // Calling a ViewTreeObserver that is no longer alive throws IllegalStateException,
                // so removal then goes through the anchor view's current observer.
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            1 -> {
                val view = paramsView.indicatorView
                if (paramsView.itemWidth == 0) {
                    val size = paramsView.labels?.size
                    if (size != null) {
                        paramsView.itemWidth =
                            (paramsView.measuredWidth - paramsView.indicatorPadding * 2) / size
                        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = paramsView.itemWidth
                        layoutParams.setMargins(
                            paramsView.selectIndex * paramsView.itemWidth,
                            0,
                            0,
                            0
                        )
                        view.layoutParams = layoutParams
                    }
                }
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            else -> {
                val view = paramsView.indicatorView
                if (paramsView.itemWidth == 0) {
                    val size = paramsView.labels?.size
                    if (size != null) {
                        paramsView.itemWidth =
                            (paramsView.measuredWidth - paramsView.indicatorPadding * 2) / size
                        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = paramsView.itemWidth
                        layoutParams.setMargins(
                            paramsView.selectIndex * paramsView.itemWidth,
                            0,
                            0,
                            0
                        )
                        view.layoutParams = layoutParams
                    }
                }
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }
}
