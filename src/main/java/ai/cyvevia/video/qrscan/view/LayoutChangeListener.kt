/*
 * Runs one of three layout-time jobs, chosen by mode, from a ViewTreeObserver global layout pass.
 * Mode 0 stores the scan frame's bounds in the camera fragment as fractions of its parent. Mode 1
 * reports changes in soft keyboard visibility to a handler and keeps the last state in a shared
 * BooleanRef. Any other mode sets up the intercept pop view's mask, progress margin and animator.
 * Mode 0 and the last mode unregister themselves after one run, but mode 1 stays registered and
 * runs on every layout.
 */
package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.album.view.VideoInterceptPopView
import ai.cyvevia.video.login.view.LoginAnimationListener
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import album3.PopViewAnimatorListener
import com.renbenix.cyvevia.util.extensions.ContextUtils
import editpanel2.ClickActionHandler
import kotlin.jvm.internal.Ref

/**
 * The types of observerOrRef and target depend on mode. Mode 0 takes a ViewTreeObserver and a
 * CameraFragment, mode 1 a Ref.BooleanRef and a ClickActionHandler, and other modes a
 * ViewTreeObserver and a VideoInterceptPopView. Any other type fails with ClassCastException.
 */
class LayoutChangeListener(
    view: View,
    observerOrRef: Any?,
    target: Any?,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val view: View = view

    private val observerOrRef: Any? = observerOrRef

    private val target: Any? = target

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                //刷新方框的位置
                val fragment = target as CameraFragment
                val previewParent = fragment.binding.borderImage.parent as ViewGroup
                val parentW = previewParent.width.toFloat()
                val parentH = previewParent.height.toFloat()

                // Example: in a 1000 by 2000 parent, a 500-pixel square at x 250, y 500 gives left
                // 0.25, top 0.25, right 0.75 and bottom 0.5.
                val left = fragment.binding.borderImage.x / parentW
                val top = fragment.binding.borderImage.y / parentH
                val width = fragment.binding.borderImage.width / parentW
                val height = fragment.binding.borderImage.height / parentH
                // Indexed assignment with three indices calls previewRect.set(left, top, right,
                // bottom).
                fragment.previewRect[left, top, left + width] = top + height
                val observer = observerOrRef as ViewTreeObserver
                // Removing from a dead observer throws, so the view's current observer is used in
                // that case.
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    (view as AppCompatImageView).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            }
            //软键盘显示状态变化时回调
            1 -> {
                val isShowing = (observerOrRef as Ref.BooleanRef).element
                // Missing root insets count as a hidden keyboard.
                val imeVisible = view.rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
                // The handler runs only when the state differs from the stored one, so repeated
                // layouts with an unchanged keyboard do nothing.
                if (imeVisible != isShowing) {
                    (target as ClickActionHandler).invoke(imeVisible)
                    observerOrRef.element = imeVisible
                }
            }

            else -> {
                val observer = observerOrRef as ViewTreeObserver
                val popView = target as VideoInterceptPopView
                val interceptBinding = popView.binding
                interceptBinding.maskView.maskMargin = popView.interceptViewMargin.toFloat()
                interceptBinding.maskView.startEdge = popView.getMaskViewStartEdge()
                interceptBinding.maskView.endEdge = popView.getMaskViewEndEdge()
                //设置进度条起始位置
                val cs = ConstraintSet()
                // Cloning first keeps the layout's existing constraints, so applyTo changes only
                // the progress view's start margin.
                cs.clone(interceptBinding.contentLayout)
                cs.setMargin(
                    interceptBinding.progressView.id, ConstraintSet.START,
                    popView.interceptViewMargin + ContextUtils.dpToPx(2)
                )
                cs.applyTo(interceptBinding.contentLayout)
                popView.animator = ValueAnimator.ofFloat(
                    0f, (popView.interceptViewWidth
                            - ContextUtils.dpToPx(6)).toFloat()
                )
                popView.animator?.interpolator = LinearInterpolator()
                popView.animator?.addUpdateListener(LoginAnimationListener(popView, 1))
                popView.animator?.addListener(PopViewAnimatorListener(popView, 2))
                popView.pauseIntercept()
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }


}
