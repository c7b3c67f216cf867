/*
 * Handles clicks on the share screen, with mode choosing the action: sharing the fragment's image
 * or video, clearing or popping the back stack, or toggling playback.
 */
package app.share.ui

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.output.ShareFragment
import android.content.Intent
import android.view.View

class ShareClickListener(val context: ShareFragment, val mode: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            0 -> {
                // The picture takes priority because also returns the non-null uri, so the video
                // branch runs only when picUri is null. Nothing happens when both are null.
                context.picUri?.also {
                    Intent(Intent.ACTION_SEND).apply {
                        type = "image/*"
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra(Intent.EXTRA_STREAM, it)
                    }.let {
                        context.startActivity(Intent.createChooser(it, ""))
                    }
                } ?: context.videoInfo?.also { videoInfo ->
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "video/*"
                        putExtra(Intent.EXTRA_STREAM, videoInfo.videoPath)
                    }.let {
                        context.startActivity(Intent.createChooser(it, ""))
                    }
                }
            }
            1 -> {
                (context.requireActivity() as? MainActivity)?.clearBackStack()
            }
            2 -> {
                // Unlike modes 1 and 3, this casts without a safe check, so the host must be
                // MainActivity. Each back listener then receives the tag shareFragment.
                context.requireActivity().supportFragmentManager.popBackStack()
                (context.requireActivity() as MainActivity).backFromListeners.forEach { it.invoke("shareFragment") }
            }
            3 -> {
                (context.requireActivity() as? MainActivity)?.clearBackStack()
            }
            else -> {
                // Pauses when playing and plays otherwise; a null player makes the click do
                // nothing.
                context.player?.run {
                    if (player.isPlaying) pause() else play()
                }
            }
        }
    }
}
