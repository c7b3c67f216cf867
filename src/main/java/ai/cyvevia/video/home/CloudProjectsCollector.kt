/*
 * Connects a cloud projects fragment's view-model flows to its views. Each method launches
 * coroutines in the given scope, and each coroutine collects one flow and writes to the fragment's
 * binding, adapter, loading dialog or parent home pager. Cloud space info sets the quota title,
 * the usage text and a progress bar out of 1000. Paging data feeds the adapter. Login,
 * upload-complete and refresh events trigger list refreshes. The fragment's binding, adapter and
 * view model must already exist when these methods run, and collection lasts only as long as the
 * scope.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.home.widget.CloudSpaceView
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import app.cloud.project.UploadCompleteState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Collects the cloud projects fragment's flows and updates its views
 */
class CloudProjectsCollector(
    private val scope: CoroutineScope,
    private val fragment: CloudProjectsFragment,
) {
    /**
     * Start collecting cloud space info
     */
    fun startCollectingCloudSpaceInfo() {
        scope.launch {
            fragment.cloudProjectsViewModel.cloudSpaceInfo.collect { value ->
                if (value != null) {
                    val spaceView = fragment.binding.cloudSpaceView
                    val used = value.used
                    val total = value.total
                    val normalColor = spaceView.normalColor
                    val warningColor = spaceView.warningColor
                    val spaceBinding = spaceView.binding
                    // Used must be non-negative and total positive, which also rules out division
                    // by zero below; otherwise this update is skipped and the views stay unchanged.
                    if (used < 0L || total <= 0L) {
                        return@collect
                    }
                    // The ratio picks every style below. For example, 950 used of 1000 total gives
                    // 0.95, which is not below the threshold, so the title reads almost full, both
                    // texts turn to the warning colour and the bar uses the almost-full drawable
                    // at 950.
                    var ratio = used.toFloat() / total.toFloat()
                    val belowWarning = ratio.toDouble() < 0.95
                    val titleText = spaceBinding.titleText
                    if (belowWarning) {
                        titleText.setTextColor(normalColor)
                        titleText.setText(R.string.str_my_space)
                    } else if (ratio <= 1.0f) {
                        titleText.setTextColor(warningColor)
                        titleText.setText(R.string.str_space_almost_full)
                    } else {
                        titleText.setTextColor(warningColor)
                        titleText.setText(R.string.str_space_exceeded)
                    }
                    val usageText = spaceBinding.usageText
                    if (belowWarning) {
                        usageText.setTextColor(normalColor)
                    } else {
                        usageText.setTextColor(warningColor)
                    }
                    val usedText = CloudSpaceView.formatSize(used)
                    val totalText = CloudSpaceView.formatSize(total)
                    // The text reads "used / total" with both sizes formatted by CloudSpaceView.
                    // The bold span covers characters 0 up to the length of the used part, so only
                    // the used size is bold.
                    val usage = SpannableString("$usedText / $totalText")
                    usage.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        usedText.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    usageText.text = usage
                    // Usage at or under the total keeps the plain ratio. For example, 2000 used of
                    // 1000 total gives 0.5, so the bar shows 500 with the overflow drawable.
                    val progressDrawable = if (used <= total) {
                        if (belowWarning) R.drawable.cloud_space_progress_normal
                        else R.drawable.cloud_space_progress_almost_full
                    } else {
                        // When the quota is exceeded the bar shows the share of usage that fits in it
                        ratio = total.toFloat() / used.toFloat()
                        R.drawable.cloud_space_progress_overflow
                    }
                    val progressBar = spaceBinding.progressBar
                    progressBar.progressDrawable = spaceView.context.getDrawable(progressDrawable)
                    progressBar.progress = 0
                    var progress = 0
                    if (ratio > 0.0f) {
                        // Any usage stays visible as a sliver of at least 5 per mille
                        progress = (ratio * 1000).roundToInt()
                        if (progress < 5) {
                            progress = 5
                        }
                    }
                    progressBar.progress = progress
                }
            }
        }
    }

    /**
     * Observe paging data flow
     */
    fun observePagingDataFlow() {
        scope.launch {
            fragment.cloudProjectsPager.collect { pagingData ->
                fragment.adapter.submitData(pagingData)
            }
        }
    }

    /**
     * Observe login, list, navigation, upload and loading states and update UI
     */
    fun observeLoadStates() {
        scope.launch {
            // Logging in shows the cloud info, hides the login prompt, and refreshes both the view
            // model and the project list. Logging out only swaps the two views' visibility.
            fragment.cloudProjectsViewModel.loginState.collect { isLoggedIn ->
                if (isLoggedIn) {
                    fragment.binding.cloudInfoGroup.visibility = View.VISIBLE
                    fragment.binding.loginContainer.visibility = View.GONE
                    fragment.cloudProjectsViewModel.refresh()
                    fragment.refreshProjects()
                } else {
                    fragment.binding.cloudInfoGroup.visibility = View.GONE
                    fragment.binding.loginContainer.visibility = View.VISIBLE
                }
            }
        }

        scope.launch {
            fragment.adapter.onPagesUpdatedFlow.collect {
                // Check if adapter is empty and show/hide empty view
                val isEmpty = fragment.adapter.itemCount < 1
                fragment.binding.projectList.visibility = if (isEmpty) View.GONE else View.VISIBLE
                fragment.binding.emptyText.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        }

        scope.launch {
            // Only acts when the parent fragment is a HomeFragment; any other parent leaves the
            // pager untouched.
            fragment.cloudProjectsViewModel.shareProjectsPage.collect {
                // Switch the home pager to the tab numbered 0
                (fragment.parentFragment as? HomeFragment)?.let { homeFragment ->
                    homeFragment.binding.viewPager.currentItem =
                        homeFragment.tabs.indexOfFirst { it.number == 0 }
                }
            }
        }

        scope.launch {
            fragment.cloudProjectsViewModel.uploadCompleteState.collect {
                // Only values that are UploadCompleteState trigger a refresh; any other emission
                // is ignored.
                if (it is UploadCompleteState) {
                    fragment.cloudProjectsViewModel.refresh()
                    fragment.refreshProjects()
                }
            }
        }

        scope.launch {
            fragment.cloudProjectsViewModel.refreshRequest.collect {
                fragment.refreshProjects()
            }
        }

        scope.launch {
            // True shows the loading dialog and false dismisses it, so the dialog follows each
            // emitted loading value.
            fragment.cloudProjectsViewModel.loadingState.collect {
                if (it) {
                    fragment.cloudSpaceLoadingDialog.show()
                } else {
                    fragment.cloudSpaceLoadingDialog.dismiss()
                }
            }
        }

    }
}
