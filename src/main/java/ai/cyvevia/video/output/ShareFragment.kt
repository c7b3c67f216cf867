/*
 * Share page that reads optional UI args, an export-count flag, a picture Uri and video info from
 * its arguments, each through the typed or legacy parcelable API as supportsTypedParcelable
 * decides. Video info gets an ExoVideoPlayer bound to the page's player view and started at once,
 * while a picture is handled by a posted UI action. The player is paused in onPause and stopped
 * and released in onDestroy. Buttons share ShareClickListener with distinct action codes. On stop,
 * a page-cost event is sent under a page name chosen by the "from" argument.
 */
package ai.cyvevia.video.output

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.collect.gen.pagecost.GenPageFunction.SubPage
import ai.cyvevia.video.databinding.FragmentShareBinding
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurFragment
import ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment
import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible

import app.cyvevia.action.IntentExtras
import app.cyvevia.action.UiActionRunnable
import camera.CameraHolder
import compat.supportsTypedParcelable
import insets.doOnApplyWindowInsets
import app.player.ExoVideoPlayer
import app.share.ui.CutoutInsetsApplier
import app.share.ui.exportHintAnimation
import app.share.ui.ShareClickListener
import share.ShareOutlineProvider
import app.util.CommonHelpers
import viewbinding.viewBindingOf

class ShareFragment : BaseFragment(R.layout.fragment_share) {
    internal val binding by viewBindingOf(FragmentShareBinding::bind)

    /**
     * Set from the arguments in onViewCreated; non-null means the page plays a video.
     */
    internal var videoInfo: ShareVideoInfo? = null
    internal var picUri: Uri? = null
    /**
     * Created in onViewCreated only for video, stopped and released in onDestroy; stays null
     * otherwise.
     */
    internal var player: ExoVideoPlayer? = null

    companion object {
        const val TAG = "shareFragment"
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.run {
            this.stop()
            release()
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        // The editor branch sends one time value; the function branches below also send the
        // seconds since getStatStartTimeInPage(). Each returns after sending, so at most one event
        // goes out, and any other or missing "from" sends none.
        if (arguments?.getString("from") == EditorFragment::class.java.name) {
            CommonHelpers.sendPageCost(
                "page_output",
                null,
                (getStatStartTimeInPage() / 1000).toString(),
                null,
                "page_cost"
            )
            return
        }

        if (arguments?.getString("from") == ReelSmartMotionBlurFragment::class.java.name) {
            CommonHelpers.sendPageCost(
                "page_function",
                SubPage.RSMB_SHARE.value,
                (getStatStartTimeInPage() / 1000).toString(),
                ((System.currentTimeMillis() - getStatStartTimeInPage()) / 1000).toString(),
                "page_cost"
            )
            return
        }
        // Both super-resolution screens, picture and video, report under the same SR_SHARE
        // sub-page.
        if (arguments?.getString("from") == SuperPicResolutionFragment::class.java.name || arguments?.getString(
                "from"
            ) == SuperVideoResolutionFragment::class.java.name
        ) {
            CommonHelpers.sendPageCost(
                "page_function",
                SubPage.SR_SHARE.value,
                (getStatStartTimeInPage() / 1000).toString(),
                ((System.currentTimeMillis() - getStatStartTimeInPage()) / 1000).toString(),
                "page_cost"
            )
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args: ShareFragmentUiArgs? =
            arguments?.let {
                // When supportsTypedParcelable holds, IntentExtras reads the typed value;
                // otherwise the legacy getParcelable with a safe cast gives null for a missing or
                // wrong-typed entry.
                if (supportsTypedParcelable(it)) IntentExtras.getShareFragmentUiArgs(
                    it
                ) else it.getParcelable<Parcelable>(
                    "share_fragment_ui_args"
                ) as? ShareFragmentUiArgs
            }
        // Missing arguments count as false.
        val exportCountConsumed = arguments?.getBoolean("export_count_consumed", false) ?: false

        binding.topBar.doOnApplyWindowInsets(CutoutInsetsApplier(0))

        // One listener class for all buttons; the int picks the action: 0 collect, 1 share, 2
        // home, 3 action button, 4 the video tap below.
        binding.collect.setOnClickListener(ShareClickListener(this, 0))
        binding.share.setOnClickListener(ShareClickListener(this, 1))
        binding.home.setOnClickListener(ShareClickListener(this, 2))
        binding.actionButton.setOnClickListener(ShareClickListener(this, 3))

        // With args that hide the back button, home is hidden and back calls clearBackStack
        // instead of popping; if the activity is not a MainActivity, back is consumed with no
        // effect. Without args, home stays visible.
        if (args != null && !args.showBackBtn) {
            binding.home.isVisible = false
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        (requireActivity() as? MainActivity)?.clearBackStack()
                    }
                })
        } else binding.home.isVisible = true

        if (exportCountConsumed) {
            // Suspends until the lifecycle is resumed, then runs the export hint animation.
            viewLifecycleScope.launchWhenResumed { exportHintAnimation(this@ShareFragment) }
        }

        picUri = arguments?.let {
            if (supportsTypedParcelable(it)) IntentExtras.getSuperResolutionSharePicPath(
                it
            ) else it.getParcelable<Parcelable>("super_resolution_share_pic_path") as? Uri
        }
        videoInfo = arguments?.let {
            if (supportsTypedParcelable(it)) IntentExtras.getSuperResolutionShareVideoInfo(
                it
            ) else it.getParcelable<Parcelable>("super_resolution_share_video_info") as? ShareVideoInfo
        }

        if (picUri != null) {
            // Posted so the picture action runs on a later main-thread pass, after this view setup
            // returns.
            binding.root.post(UiActionRunnable(this, 9))
        }

        // A video hides the thumbnail; if both a picture and a video are given, both paths run.
        if (videoInfo != null) {
            binding.thumbnail.visibility = View.GONE
            videoInfo?.let { info ->
                val path = info.videoPath
                // onViewCreated can run again on the same fragment after its view is rebuilt, so
                // an earlier player is released before a new one is made.
                player?.pause()
                player?.release()
                // Built on the application instance rather than the fragment's context, then bound
                // to the player view, started and stored in player.
                ExoVideoPlayer(
                    App.instance
                ).apply {
                    bind(binding.videoPlayer)
                    videoListener = CameraHolder(this@ShareFragment, 18)
                    playUri(path)
                    play()
                    this@ShareFragment.player = this
                }
                binding.videoPlayer.setOnClickListener(ShareClickListener(this, 4))
                binding.videoPlayer.playerView.apply {
                    // Clips the inner player view to the outline from ShareOutlineProvider(0).
                    this.outlineProvider = ShareOutlineProvider(0)
                    this.clipToOutline = true
                }
            }
        }
    }
}

/** The player view inside the share page's player frame. */
private val com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView.playerView get() = getPlayerView()
