/*
 * Runs the closing animation of the intercept pop view. Over 300 ms it shrinks the container
 * height from the content width to a dimension resource, while fading out the content, buttons,
 * dragger, list and tips. It then hides the view. Right after starting the animation, it reports a
 * width derived from the end time to the callback and clears the list's scroll listeners. It
 * returns early when the view has no lifecycle owner or is not started.
 */
package album3

import ai.cyvevia.video.R
import ai.cyvevia.video.album.view.VideoInterceptPopView
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import coroutine.ScopeFactory
import kotlinx.coroutines.CoroutineScope
import math.MathUtils

suspend fun CoroutineScope.showAnimation(holder: VideoInterceptPopView) {
    ScopeFactory.ensureActive(this)
    val binding = holder.binding
    val owner = holder.findViewTreeLifecycleOwner() ?: return
    if (!ViewLifecycleUtils.isStarted(holder)) return
    //开始剪切动画
    binding.coverImage.setImageBitmap(null)
    val startWidth = holder.contentWidth
    val endWidth = holder.context.resources.getDimensionPixelSize(R.dimen.replace_bottom_layout_height)
    val animator = ValueAnimator.ofInt(startWidth, endWidth)
    animator.interpolator = DecelerateInterpolator()
    animator.addUpdateListener { animation: ValueAnimator ->
        val layoutParams = binding.container.layoutParams
        val lWidth = animation.animatedValue as Int
        layoutParams.height = lWidth
        binding.container.requestLayout()
    }
    val alphaLL = ObjectAnimator.ofFloat(binding.llContent, "alpha", 1f, 0f)
    val alphaClear = ObjectAnimator.ofFloat(binding.clear, "alpha", 1f, 0f)
    val alphaDone = ObjectAnimator.ofFloat(binding.done, "alpha", 1f, 0f)
    val alphaDragger = ObjectAnimator.ofFloat(binding.dragger, "alpha", 1f, 0f)
    val alphaRecyclerView = ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 1f, 0f)
    val alphaTips = ObjectAnimator.ofFloat(binding.tips, "alpha", 1f, 0f)
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            // The view is made visible when the animation starts, so the shrink can be seen even
            // if the view was hidden before.
            holder.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            binding.coverImage.setAlpha(1f)
            holder.visibility = View.INVISIBLE
        }
    })
    val animationSet = AnimatorSet()
    animationSet.duration = 300
    // The set applies this interpolator to each child animation, replacing the
    // DecelerateInterpolator given to the height animator.
    animationSet.interpolator = PathInterpolatorCompat.create(.6f, .0f, .4f, 1.0f)
    animationSet.playTogether(animator, alphaLL,alphaClear,alphaDone,alphaDragger,alphaRecyclerView,alphaTips)
    animationSet.start()
    //设置宽度
    val lWidth = MathUtils.toPixels(1f * holder.endTime / 1000 * holder.maskDefaultWidth)
    holder.onVideoInterceptCallBack?.invoke(lWidth)
    binding.recyclerView.clearOnScrollListeners()
}
