/*
 * Animator update listener shared by two screens. When kind is 0, it treats the holder as
 * DefaultLoginFragment and drives the behavior's peek height, the root view's height and the
 * stored currentPeekHeight from an Int animated value. For any other kind, it treats the holder as
 * VideoInterceptPopView and moves its slide view horizontally by a Float value.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.album.view.VideoInterceptPopView
import android.animation.ValueAnimator
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * @description 动画更新监听：kind 为 0 时更新登录弹窗高度，否则平移 VideoInterceptPopView 中的视图
 */
class LoginAnimationListener(private val holder: GeneratedComponentManagerHolder, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // The animator must produce Int values in this branch and Float values in the other; a
            // mismatch throws at the cast.
            0 -> {
                (holder as DefaultLoginFragment).run {
                    behavior?.let { it.peekHeight = animator.animatedValue as Int }
                    binding.root.layoutParams?.let {
                        it.height = animator.animatedValue as Int
                    }
                    currentPeekHeight = animator.animatedValue as Int
                }
            }
            else -> {
                (holder as VideoInterceptPopView).run {
                    binding.slideView.translationX = animator.animatedValue as Float
                }
            }
        }
    }
}
