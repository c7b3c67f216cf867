/*
 * Shows a bottom-anchored dialog with the details of one template taken from the "detail"
 * argument, and lets the user apply it to a project or save it for import. onCreate reads the
 * detail, onViewCreated builds the preview, labels and buttons from it, and the buttons send
 * events to TemplateDetailViewModel. UiStateCollector reacts to the view model's state while the
 * view exists, and onDismiss hands the view model's importResult back to the caller as a fragment
 * result. The injected player is reached only when the detail has a non-blank videoUrl, and that
 * same check guards pausing, stopping and releasing it.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogTemplateDetailBinding
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail
import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import clicks.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaVideoPlayer
import com.renbenix.cyvevia.uiwidgetModule.player.Listener
import com.renbenix.cyvevia.uiwidgetModule.player.RepeatMode
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import ui.setDialogFullscreen
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import format.ByteCountFormat
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util2.AppUtils

@AndroidEntryPoint
class TemplateDetailDialog : Hilt_TemplateDetailDialog(R.layout.dialog_template_detail) {
    internal val binding: DialogTemplateDetailBinding by AppUtils.viewBindingOf(this, DialogTemplateDetailBinding::bind)
    private lateinit var _detail: TemplateDetail

    // Null until a detail has been read from the arguments
    private val detail: TemplateDetail?
        get() = if (::_detail.isInitialized) _detail else null
    /**
     * Calls lazyPlayer.get() on each access, so the player is only requested once a non-blank
     * videoUrl calls for it.
     */
    internal val player: CyveviaVideoPlayer get() = lazyPlayer.get()

    private val viewModelDelegate: TemplateDetailViewModel by viewModels()

    // UiStateCollector shows and dismisses the loading dialog through this Lazy.
    internal val lazyHelper = lazy {
        ProgressDialog(requireContext())
    }
    private val loadingDialog by lazyHelper

    internal val viewModel: TemplateDetailViewModel get() = viewModelDelegate

    @Inject
    lateinit var lazyPlayer: Lazy<CyveviaVideoPlayer>

    companion object {
        /** The dialog showing [detail], which onCreate reads back from the "detail" argument. */
        @JvmStatic
        fun newInstance(detail: TemplateDetail): TemplateDetailDialog =
            TemplateDetailDialog().apply { arguments = androidx.core.os.bundleOf("detail" to detail) }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A missing or null "detail" argument leaves _detail unset, and onViewCreated then skips
        // all detail setup.
        arguments?.getParcelable<TemplateDetail?>("detail")?.let {
            this._detail = it
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        detail?.let { d ->
            val size = d.size
            val videoUrl = d.videoUrl
            val type = d.type

            binding.previewLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // A video preview gets 24dp below it and a cover image 20dp; the infoText margin
                // below does the opposite, 16dp with video and 24dp without.
                bottomMargin = if (!videoUrl.isNullOrBlank()) {

                    24.dp
                } else {
                    20.dp
                }
            }

            // Only PROJECT gets the project texts; every other type gets the preset texts.
            binding.titleText.setText(
                if (type == SourceTemplateType.PROJECT) {
                    getString(R.string.project_saved)
                } else {
                    getString(R.string.str_found_preset)
                }
            )
            binding.actionText.setText(
                if (type == SourceTemplateType.PROJECT) {
                    getString(R.string.str_apply_template)
                } else {
                    getString(R.string.str_save_to_import)
                }
            )
            // Each button shows for one type only, so a type that is neither PROJECT nor PRESET
            // leaves both hidden.
            binding.applyButton.visibility =
                if (type == SourceTemplateType.PROJECT) View.VISIBLE else View.GONE
            binding.saveButton.visibility =
                if (type == SourceTemplateType.PRESET) View.VISIBLE else View.GONE
            binding.infoText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = if (videoUrl.isNullOrBlank()) 24.dp else 16.dp
            }
            // With a video, the cover views are hidden and a looping player plays it at once;
            // without one, the cover is loaded into a rounded image instead.
            if (!videoUrl.isNullOrBlank()) {
                binding.coverLayout.visibility = View.GONE
                binding.coverImage.visibility= View.GONE
                binding.coverMask.visibility = View.GONE
                binding.playerView.visibility = View.VISIBLE
                binding.playerMask.visibility = View.VISIBLE
                player.apply {
                    setRepeatMode(RepeatMode.Repeat)
                    setPlayerView(binding.playerView)
                    setMediaUri(videoUrl.toUri())
                    addListener(object : Listener {
                        override fun onPlayingChanged(isPlaying: Boolean) {
                            // The mask covers the video whenever playback is not running,
                            // including before the first frame plays.
                            binding.playerMask.visibility = if (isPlaying) View.GONE else View.VISIBLE
                        }

                        override fun onPlaybackStateChanged(state: Int) {}

                        override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}

                        override fun onPositionChanged(position: Long) {}
                    })
                    play()
                }
                binding.playerView.setOnClickListener {
                    // Tapping the video toggles between pause and play.
                    if (player.isPlaying()) player.pause() else player.play()
                }
            } else {
                binding.coverLayout.visibility = View.VISIBLE
                binding.coverImage.visibility = View.VISIBLE
                binding.coverMask.visibility = View.VISIBLE
                binding.playerView.visibility = View.GONE
                binding.playerMask.visibility = View.GONE
                Glide.with(this)
                    .load(d.cover)
                    .transform(CenterCrop(), RoundedCorners(12.dp))
                    .into(binding.coverImage)
            }
            val sizeStr = d.bytes?.let {
                ByteCountFormat.format(1000, it.toInt())
            }
            // A null name or author is printed as the text "null".
            binding.nameText.text = "${d.name} - ${d.author}"
            // Joins only the values that are present, in a fixed order; for example a 1080 by 1920
            // size, 30 fps and a fractional duration of 12.7 give "1080*1920 · 30 FPS · 12s", with
            // the byte size between the FPS and the duration when bytes is set.
            binding.infoText.text = buildList {
                size?.let { add("${it.width}*${it.height}") }
                d.fps?.let { add("${it.value} FPS") }
                sizeStr?.let { add(it) }
                d.duration?.let { add("${it.toLong()}s") }
            }.joinToString(" · ")

            binding.closeButton.setOnClickListener {
                dismiss()
            }

            // Both buttons share this action; it sends ApplyToProject for PROJECT and SaveToImport
            // for every other type.
            val action: (View) -> Unit = {
                if (type == SourceTemplateType.PROJECT) {
                    viewModelDelegate.setEvent(
                        TemplateDetailContract.Event.ApplyToProject(detail = d)
                    )
                } else {
                    viewModelDelegate.setEvent(
                        TemplateDetailContract.Event.SaveToImport(d)
                    )
                }
            }
            // Taps are debounced by 600 ms so a quick double tap does not send the event twice.
            binding.applyButton.setDebouncedClickListener(600L, action)
            binding.saveButton.setDebouncedClickListener(600L, action)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection lasts while the view lifecycle is at least CREATED, so it keeps running
            // while the dialog is paused or stopped and ends only when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // UiStateCollector shows the loading dialog on Empty and, on Completed, stores the
                // result and dismisses; onDismiss then posts the import result.
                viewModelDelegate.uiState.collect(UiStateCollector(this, this@TemplateDetailDialog))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Full width, with height following the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.apply {
            setGravity(0x50)
            setDimAmount(0.4f)
            // A transparent window background lets only the layout's own background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.DialogAnimationSlideDown)
        }
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // close button or a dismiss call.
        dialog?.setCancelable(false)

        this.setDialogFullscreen()
    }

    override fun onPause() {
        super.onPause()
        // Uses the same videoUrl check as onViewCreated, so the player is touched only when it was
        // set up there.
        if (!detail?.videoUrl.isNullOrBlank()) {
            player.pause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!detail?.videoUrl.isNullOrBlank()) {
            // Stops and releases the player together with the view it was attached to.
            player.stop()
            player.release()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The bundle stays empty when importResult is null, but the result is still posted, so
        // listeners on "import_project_callback_key" hear about every dismissal.
        val bundle = Bundle().apply {
            viewModelDelegate.importResult?.let {
                putParcelable("import_project_callback", it)
            }
        }
        setFragmentResult("import_project_callback_key", bundle)
    }
}
