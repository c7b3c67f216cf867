/*
 * Opens the video intercept pop-up for a picked clip: non-video configs return at once, otherwise
 * thumbnail frames are extracted while the view model shows loading and the pop view is filled
 * with the clip's time range, ratio text and frames. The start and end times held on the pop view
 * follow the frame list's scroll position, and the inverse mapping places the list when it opens.
 * One 300 ms set grows the pop view and fades its controls in, while the fragment's bottom layout
 * fades out and is hidden.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.isStarted
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import model.InterceptConfig
import utils.loadImage
import kotlin.math.roundToInt

internal suspend fun CoroutineScope.interceptPop(
    fragment: ResourceReplaceFragment,
    config: InterceptConfig,
    selectIndex: Int,
    offset: Int
) {
    if (!config.isVideo) {
        return
    }

    val uri = config.uri ?: return
    val duration = (config.duration * 1000).toLong()
    val videoInfo = fragment.viewModel.mediaInfoReader.read(uri)
    val frameRate = videoInfo.frameRate
    val key = config.groupId
    // Start frame of the resource that belongs to this group, 0 if none
    val groupStart = fragment.viewModel.projectState.value?.currentProject()?.resources?.values
        ?.firstOrNull { it.groupId == key }?.startFrame ?: 0
    val recyclerViewWidth = fragment.binding.interceptPopView.getInterceptViewWidth()
    val itemSize = fragment.requireContext().resources
        .getDimensionPixelSize(R.dimen.video_intercept_item_size)
    // Time one thumbnail covers, so the frames span the view width once per clip length: 3000 ms,
    // 60 px items and a 600 px view give one frame every 300 ms.
    val frameInterval = (duration.toFloat() * itemSize / recyclerViewWidth).toLong()
    fragment.viewModel.isLoading.update { true }
    val frames = try {
        fragment.viewModel.extractFrames(
            uri,
            videoInfo.duration,
            frameInterval,
            Size(itemSize, itemSize)
        )
    } finally {
        // Runs in finally, so the loading flag is cleared even when extraction throws or the
        // coroutine is cancelled.
        fragment.viewModel.isLoading.update { false }
    }

    // Throws if the scope was cancelled during extraction, so no views are touched after that.
    ensureActive()
    // The fragment's view may be gone or no longer started by the time the frames arrive; then
    // nothing is shown.
    if (fragment.view == null || fragment.view?.isStarted() == false) {
        return
    }
    val binding = fragment.binding.interceptPopView

    // Position of the selected item across all groups
    var index = 0
    val state = fragment.viewModel.selectState.value
    if (state != null) {
        // Counts the items of the groups before selectIndex, then adds offset: groups of 3 and 2,
        // selectIndex 1 and offset 1 give 4, shown as 5 of total.
        for ((groupIndex, group) in state.groups.withIndex()) {
            if (groupIndex == selectIndex) {
                index += offset
                break
            }
            index += group.items.size
        }
    }
    val total = fragment.viewModel.selectState.value?.totalCount ?: 0

    val popBinding = binding.binding
    // The cover is loaded only while the pop view has no video yet, and stays visible until the
    // player listener hides it.
    if (binding.videoUri == null) {
        loadImage(popBinding.ivCover, uri)
    }
    binding.videoUri = uri
    binding.duration = duration
    binding.frameRate = frameRate
    // Start frame turned into milliseconds: frame 60 at a frame rate of 30 gives 2000 ms; the end
    // keeps the window one clip duration long.
    binding.startTime = (groupStart / frameRate * 1000).toLong()
    binding.endTime = binding.startTime + duration
    binding.getPlayer().setDataSource(uri)
    binding.getPlayer().addListener {
        popBinding.ivCover.visibility = View.INVISIBLE
    }
    popBinding.tvRatio.text = binding.context.getString(R.string.intercept_ratio, index + 1, total)
    popBinding.tvDuration.text = "${duration / 1000F}s"
    popBinding.rvFrames.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val firstVisibleItemView =
                    recyclerView.layoutManager?.findViewByPosition(firstVisibleItemPosition) ?: return
                val itemWidth = firstVisibleItemView.width
                if (itemWidth <= 0) {
                    return
                }
                // Pixels scrolled, counted as if every item had the width of the first visible
                // one: position 2 with a 60 px item whose left is -20 gives 140.
                val scrollOffset =
                    firstVisibleItemPosition * itemWidth - (firstVisibleItemView.left)

                // 根据比例计算滑动时间
                val scrollTime = (scrollOffset.toFloat() * duration / binding.interceptWidth).toLong()
                // Maps pixels to time at intercept width per clip duration: 140 px with width 600
                // and duration 3000 gives 700 ms. The same ratio, inverted, sets the scroll offset
                // after the frames load.
                binding.startTime = scrollTime
                binding.endTime = scrollTime + duration
            }
        }
    })

    // Grows the pop view from the bottom layout height to its expanded height; the view is made
    // visible only once the animation starts.
    val heightAnimator = ValueAnimator.ofInt(
        binding.context.resources.getDimensionPixelSize(R.dimen.replace_bottom_layout_height),
        binding.expandedHeight
    )
    heightAnimator.interpolator = DecelerateInterpolator()
    heightAnimator.addUpdateListener {
        binding.layoutParams = binding.layoutParams.apply { height = it.animatedValue as Int }
    }
    heightAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            binding.visibility = View.VISIBLE
        }
    })
    val recyclerView = popBinding.rvFrames
    val playerAlpha = ObjectAnimator.ofFloat(popBinding.playerView, "alpha", 0f, 1f)
    val cancelAlpha = ObjectAnimator.ofFloat(popBinding.btnCancel, "alpha", 0f, 1f)
    val durationAlpha = ObjectAnimator.ofFloat(popBinding.tvDuration, "alpha", 0f, 1f)
    val confirmAlpha = ObjectAnimator.ofFloat(popBinding.btnConfirm, "alpha", 0f, 1f)
    val coverAlpha = ObjectAnimator.ofFloat(popBinding.ivCover, "alpha", 0f, 1f)
    val framesAlpha = ObjectAnimator.ofFloat(recyclerView, "alpha", 0f, 1f)
    val selectionAlpha = ObjectAnimator.ofFloat(popBinding.selectionFrame, "alpha", 0f, 1f)
    val animatorSet = AnimatorSet()
    animatorSet.duration = 300L
    animatorSet.playTogether(
        heightAnimator,
        playerAlpha,
        cancelAlpha,
        durationAlpha,
        confirmAlpha,
        coverAlpha,
        framesAlpha,
        selectionAlpha
    )
    // The set's 300 ms duration and this interpolator are applied to every child when the set
    // starts, replacing the decelerate interpolator above.
    animatorSet.interpolator = PathInterpolatorCompat.create(0.6f, 0f, 0.4f, 1f)
    animatorSet.start()

    val adapter = binding.frameAdapter
    // When extraction returned null, the frame list keeps its previous items.
    if (frames != null) {
        adapter.dataList.clear()
        adapter.dataList.addAll(frames)
        adapter.notifyDataSetChanged()
    }
    // Scroll the frame list so the selection starts at the current start time
    val scrollOffset =
        (binding.startTime.toFloat() * binding.interceptWidth / binding.duration).roundToInt()
    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, -scrollOffset)
    val viewTreeObserver = recyclerView.viewTreeObserver
    // One-shot: removed on the first layout pass, through the recycler view's current observer if
    // the captured one is no longer alive, then the pop view is redrawn.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            binding.invalidate()
        }
    })

    val bottomLayoutAnim = ObjectAnimator.ofFloat(fragment.binding.bottomLayout, "alpha", 1f, 0f)
    bottomLayoutAnim.duration = 300L
    bottomLayoutAnim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            fragment.binding.bottomLayout.visibility = View.GONE
        }
    })
    bottomLayoutAnim.start()

    // Stops the fade when the view lifecycle scope's job completes.
    fragment.viewLifecycleScope.coroutineContext[Job]?.invokeOnCompletion {
        bottomLayoutAnim.cancel()
    }
    // Confirmed ranges reach the fragment tagged with the group id of this config.
    fragment.binding.interceptPopView.setOnVideoInterceptCallBack { replaceResId, start, end ->
        fragment.onInterceptCallBack(config.groupId, replaceResId, start, end)
    }
}
