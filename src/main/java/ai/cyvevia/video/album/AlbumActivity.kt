/*
 * Runs the album picker page: it reads the media type, duration limit and project id from the
 * launch intent, stores them on AlbumViewModel, wires the gallery, seek bar and buttons, then
 * loads media if access is already granted or asks for it. Gallery taps go through
 * AlbumSelectionStrategy into viewModel.updateResult, and the activity collects viewModel.result
 * while started, passing each value to a DispatchingCollector. Playback is paused in onPause and
 * released in onDestroy, which also empties the selection holder's two caches. onStop reports the
 * time spent on the page.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.collect.gen.pagecost.GenPageAlbum
import ai.cyvevia.video.databinding.ActivityAlbumLayoutBinding
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cache.FileCache
import cache.MediaCache
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import compat.isAndroid13OrLater
import app.cyvevia.convert.ColorResolver
import ui.setFullscreenImmersive
import dagger.hilt.android.AndroidEntryPoint
import app.share.ui.CutoutInsetsApplier
import kotlinx.coroutines.launch
import app.player.ExoVideoPlayer
import app.collect.EventReporter
import app.sync.DispatchingCollector
import viewext.applyWindowInsets

@AndroidEntryPoint
class AlbumActivity : Hilt_AlbumActivity() {


    /**
     * Created on first access, which is setContentView in onCreate; NONE skips locking, so that
     * first access must not race between threads.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAlbumLayoutBinding.inflate(layoutInflater) }
    internal val viewModel: AlbumViewModel by viewModels()
    /**
     * Built during construction, before onCreate, so it exists when onCreate checks access.
     */
    internal val permissionHandler = MediaPermissionHandler(
        this,
        listener = AlbumPermissionCallback(this)
    )
    /**
     * loadAlbum starts a load only while this is false.
     */
    internal var scanStarted = false
    /**
     * Stays null until a player is created; the null-safe calls in onPause and onDestroy then do
     * nothing.
     */
    internal var player: ExoVideoPlayer? = null

    /**
     * Animates an int from the pixel size of 60 dp down to 0 over 300 ms, handing each frame's
     * value to AnimatorMarginListener.
     */
    internal fun collapseBanner() {
        val startSize = dpToPx(60)
        val endSize = 0
        val anim = ValueAnimator.ofInt(startSize, endSize)
        anim.duration = 300
        anim.addUpdateListener(AnimatorMarginListener(this, 1))
        anim.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // SHORT_EDGES lets the window extend into a display cutout on the short edges; the
        // content's insets are then handled by applyWindowInsets below.
        window.attributes = window.attributes.apply {
            layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        binding.contentLayout.applyWindowInsets(CutoutInsetsApplier(1))
        setFullscreenImmersive()
        // Keeps the screen awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 媒体类型
        val mediaType = intent?.let {
            // On Android 13 and later the typed lookup is used; older versions cast, and as?
            // yields null when the extra is missing or of another type.
            if (it.isAndroid13OrLater()) it.getMediaType()
            else it.getSerializableExtra(KEY_MEDIA_TYPE) as? MediaType
        }
        val durationLimit = intent?.let {
            if (it.isAndroid13OrLater()) it.getDurationLimit()
            else it.getSerializableExtra(KEY_DURATION_LIMIT) as? Long
        }
        // The duration limit is applied only when a media type was passed; otherwise both keep the
        // view model's defaults, ALL and 0.
        mediaType?.let {
            viewModel.apply {
                this.mediaType = it
                this.durationLimit = durationLimit ?: 0L
            }
        }
        // 当前项目ID
        viewModel.projectId = intent?.let {
            // Null when the intent or the extra is missing.
            if (it.isAndroid13OrLater()) it.getProjectId()
            else it.getSerializableExtra(KEY_PROJECT_ID) as? String
        }

        // The gallery gets the fragment manager and lifecycle before its selection strategy is set
        // or any media is loaded.
        binding.galleryView.apply {
            fragmentManager = supportFragmentManager
            lifecycle = this@AlbumActivity.lifecycle
        }
        binding.galleryView.setSelectedCountVisibility(false)
        // Makes the gallery single-select and routes each pick into the view model.
        binding.galleryView.setSelectionStrategy(AlbumSelectionStrategy(this, 24))

        binding.videoSeekBar.setEventListener(VideoSeekListener(this))

        binding.panelBackground.background = GradientDrawable().apply {
            EventReporter.setCornerRadius(6, this)
            setColor(ColorResolver.getColor(R.color.color_first_level))
        }

        // 图库权限悬浮指引
        binding.permissionGuide.isVisible = permissionHandler.hasPartialAccess()

        // All five buttons share one listener class; the number chooses the action.
        binding.addButton.setOnClickListener(AlbumClickListener(this, 5))
        binding.permissionGuide.setOnClickListener(AlbumClickListener(this, 0))
        binding.completeButton.setOnClickListener(AlbumClickListener(this, 1))
        binding.closeButton.setOnClickListener(AlbumClickListener(this, 2))
        binding.deleteButton.setOnClickListener(AlbumClickListener(this, 3))

        // Collection starts at onStart and is cancelled at onStop; since result is a StateFlow,
        // the latest value is delivered again on every restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.result.collect(
                    DispatchingCollector(4, this, this@AlbumActivity)
                )
            }
        }

        // Without access the request is made, and its outcome goes to AlbumPermissionCallback.
        if (permissionHandler.hasAccess())
            loadAlbum()
        else
            permissionHandler.requestPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // This runs on every destroy, including configuration changes where the view model
        // survives, so the caches are emptied each time; the casts throw if the holder's fields
        // are of other types.
        viewModel.selectionHolder.apply {
            (b as FileCache).apply {
                queue.clear()
                index().clear()
            }
            (c as MediaCache).apply {
                queue.clear()
                index().clear()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }


    override fun onStop() {
        super.onStop()
        // A missing extra counts as "import"; any other value reports MATERIAL_REPLACE.
        val from = intent.getStringExtra(KEY_FROM) ?: "import"
        val page = if (from == "import") GenPageAlbum.SubPage.MATERIAL_IMPORT
        else GenPageAlbum.SubPage.MATERIAL_REPLACE

        // Both times are whole seconds by integer division, so 2999 ms on the page reports 2.
        EventReporter.sendPageCost(
            "page_album",
            page.value,
            "${statStartTimeInPage / 1000}",
            "${(System.currentTimeMillis() - statStartTimeInPage) / 1000}",
            "page_cost"
        )
    }

    internal fun loadAlbum() {
        // Skips loading once a scan has started.
        if (!scanStarted) {
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the load is cancelled when the activity is destroyed.
                MediaListLoader(this@AlbumActivity).invoke()
            }
        }
    }

    /** Opens the app's settings page, where media access can be given. */
    internal fun requestPermissionSettings() {
        // Does nothing when the handler has no contract.
        permissionHandler.contract?.openSettings()
    }

    /**
     * Passed through the intent as a Serializable extra, which enums already are.
     */
    enum class MediaType {
        // 图片
        PHOTO,

        // 视频
        VIDEO,

        // 全部
        ALL
    }

    enum class UiState {
        // 正常
        NORMAL,

        // 没有素材
        EMPTY,

        NO_PERMISSION,
    }

    companion object {
        const val KEY_MEDIA_TYPE = "media_type"
        const val KEY_DURATION_LIMIT = "duration_limit"
        const val KEY_FROM = "from"
        const val KEY_PROJECT_ID = "project_id"


        /**
         * Exactly one of the three layouts is visible for any state.
         */
        @JvmStatic
        fun applyUiState(context: AlbumActivity, state: UiState) {
            context.binding.apply {
                normalLayout.isVisible = state == UiState.NORMAL
                emptyLayout.isVisible = state == UiState.EMPTY
                noPermissionLayout.isVisible = state == UiState.NO_PERMISSION
            }
        }
    }
}

/**
 * The album page's gallery selection (AlbumActivity, id 24): one item at a time. Tapping the
 * selected item clears the result; tapping another selects it alone and hands it to the view
 * model. The returned number is the item's new selection number (0 = not selected).
 */
class AlbumSelectionStrategy(private val activity: AlbumActivity, private val id: Int) :
    ai.cyvevia.video.album.ui.GallerySelectionStrategy {
    /**
     * A deselect clears the result at once on the calling thread; a new pick is resolved later by
     * the view model.
     */
    override fun select(selectionCount: Int, item: album2.GalleryImageItem): ai.cyvevia.video.album.ui.EglErrorClearer? {
        return if (selectionCount > 0) {
            activity.viewModel.updateResult(null)
            ai.cyvevia.video.album.ui.EglErrorClearer(0)
        } else {
            // The gallery keeps every id's state, so the item picked before is unselected here.
            activity.binding.galleryView.setAllSelectionState(emptyMap())
            activity.viewModel.updateResult(item)
            ai.cyvevia.video.album.ui.EglErrorClearer(1)
        }
    }
}

/** The album page's extras, read with the typed getSerializableExtra of Android 13 and later. */
@androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.TIRAMISU)
fun android.content.Intent.getMediaType(): AlbumActivity.MediaType? =
    getSerializableExtra(AlbumActivity.KEY_MEDIA_TYPE, AlbumActivity.MediaType::class.java)

/**
 * java.lang.Long is needed because Long::class.java is the primitive long class, which would not
 * match the boxed extra.
 */
@androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.TIRAMISU)
fun android.content.Intent.getDurationLimit(): Long? =
    getSerializableExtra(AlbumActivity.KEY_DURATION_LIMIT, java.lang.Long::class.java)?.toLong()

@androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.TIRAMISU)
fun android.content.Intent.getProjectId(): String? =
    getSerializableExtra(AlbumActivity.KEY_PROJECT_ID, String::class.java)
