/*
 * Sets up a new video project: the user picks an aspect ratio from a horizontal list, a frame
 * rate, a quality, a name and a size, and the chosen ratio position is kept in shared preferences
 * so the next visit starts on it. The ratio and the quality together decide the resolution text,
 * which selectRatio and updateResolutionText recompute whenever either changes. Two tool buttons
 * ask for media permission when needed, open the album with request code 1100 and send the picked
 * media to the view model according to the request id. View model flows drive the progress bar and
 * the loading dialog, and a project result replaces this page with the editor.
 */
package ai.cyvevia.video.initialize

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.album.ResourcePickingModel
import ai.cyvevia.video.album.model.ResourcePickerResult
import app.cyvevia.action.LoadingDialog
import ai.cyvevia.video.collect.gen.customaction.GenRsmbAction
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.databinding.FragmentInitializeProjectLayoutBinding
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.initialize.widget.CenterLinearLayoutManager
import ai.cyvevia.video.initialize.widget.RatioListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.updatePadding
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.collect.EventReporter
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ViewUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.convert.resolutionSizeForAspect
import colors.resolveColor
import dagger.hilt.android.AndroidEntryPoint
import app.share.ui.CutoutInsetsApplier
import insets.applyInsets
import keyboard.KeyboardHeightProvider as KeyboardObserver
import app.ratio.RatioPresentData
import compat.VersionUtils
import app.editor.dispatch.SwitchFunction2
import viewbinding.viewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class InitializeProjectFragment
    : Hilt_InitializeProjectFragment(R.layout.fragment_initialize_project_layout) {

    companion object {
        /**
         * Key for the ratio list's selected position; it is read when the view is created (default
         * 1) and written when Next is tapped.
         */
        internal const val spKeyRatioIndex = "sp_key_project_ratio_index"
        /**
         * Preferences file name used both when the ratio index is read and when it is written, so
         * the two stay in sync.
         */
        internal const val spChannelName = "sp_channel_create_project"
    }

    val viewModel: InitializeProjectViewModel by viewModels()
    internal val binding by viewBinding(FragmentInitializeProjectLayoutBinding::bind)

    // Today's date as formatted in onViewCreated, which also becomes the default project name.
    private var dateString = ""
    // Maximum project-name length; text beyond it is deleted as it is typed, so pasting 60
    // characters keeps characters 0 to 49.
    @JvmField val defaultLimit = 50

    // Used only when isUpToAndroid10 holds: it is registered in onViewCreated and unregistered in
    // onDestroyView under that same check, so it is only created on that path.
    private val manager by lazy(LazyThreadSafetyMode.NONE) { KeyboardObserver.create() }

    /** The permission declaration shown while the media permission is asked (InitializeProjectAction 2). */
    internal val helperLazy = lazy(LazyThreadSafetyMode.NONE) { InitializeProjectAction(this, 2).invoke() }

    // Built on first show; that happens inside the loading observer, while the fragment is
    // attached, so requireContext succeeds.
    private val loadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(requireContext()) }

    // Any answer ends the loading shown while the request was pending; a grant goes on to the pending pick.
    private val mediaPermissionHandler = MediaPermissionHandler(
        fragment = this,
        listener = object : MediaPermissionResultListener {
            // Converts the album model's requestId, set by startTool just before the permission
            // request, back to the Int that openAlbum expects; toInt throws if that string is not
            // numeric.
            override fun onGranted() = viewModel.setLoading(false).also { openAlbum(viewModel.album.requestId.toInt()) }
            override fun onDenied() = viewModel.setLoading(false)
            override fun onStatusChanged(status: PermissionStatus) = Unit
        },
    )

    // Set to null in onDestroyView; every later use goes through ?. so nothing runs on a destroyed
    // view's adapter.
    internal var ratioAdapter: RatioListAdapter? = null

    // Mirrors the name field's focus and the keyboard's visibility; selectRatio hides the keyboard
    // only while it is true.
    internal var focused = false

    // Each type is sent to the album as the requestId extra and matched against the result's
    // requestId in onActivityResult.
    enum class Toolbox(val type: Int) {
        IMPROVE_RESOLUTION(2000),
        REEL_SMART_MOTION_BLUR(3000)
    }

    // Does nothing unless the view exists and is started, so keyboard callbacks arriving after
    // onStop never touch the binding; false also clears focus from all three text fields.
    fun setFocusState(k: Boolean) {
        view?.takeIf { ViewLifecycleUtils.isStarted(it) }?.also {
            focused = k
            if (!k) {
                binding.etName.clearFocus()
                binding.etwidth.clearFocus()
                binding.etHeight.clearFocus()
            }
        }
    }

    // Only acts on request code 1100 from openAlbum with RESULT_OK and data; a missing media extra
    // returns silently.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1100 && data != null) {
            // Newer platforms use the typed getParcelableExtra; older ones use the untyped form
            // followed by a safe cast.
            val model = (if (VersionUtils.isAndroid13OrLater(data)) {
                data.getParcelableExtra("medias", ResourcePickerResult.Media::class.java) as Parcelable?
            } else {
                data.getParcelableExtra<Parcelable>("medias") as? ResourcePickerResult.Media
            }) as ResourcePickerResult.Media? ?: return
            // A missing requestId reads as -1, which matches neither branch, so the media is then
            // ignored.
            when (data.getIntExtra("requestId", -1)) {
                Toolbox.IMPROVE_RESOLUTION.type ->{
                    EventReporter.report("super_action", GenSuperAction.SubElementId.NO_USE.value, null, GenSuperAction.Action.CLICK.value, "custom_action")
                    EventReporter.report("tool_use_action", GenToolUseAction.SubElementId.SUPER.value, GenToolUseAction.ContentId.NO_USE.value, GenToolUseAction.Action.CLICK.value, "custom_action")
                    // InitializeProjectCallback 0 opens the super resolution page for the resolved media.
                    viewModel.processPickedMedia(model, InitializeProjectCallback(this, 0))
                }
                Toolbox.REEL_SMART_MOTION_BLUR.type->{
                    EventReporter.report("rsmb_action", null, null, GenRsmbAction.Action.CLICK.value, "custom_action")
                    EventReporter.report("tool_use_action", GenToolUseAction.SubElementId.RSMB.value, GenToolUseAction.ContentId.NO_USE.value, GenToolUseAction.Action.CLICK.value, "custom_action")
                    // InitializeProjectCallback 1 opens the motion blur page for the resolved video.
                    viewModel.processPickedVideo(model, InitializeProjectCallback(this, 1))
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the adapter is dropped along with the view.
        ratioAdapter = null
        super.onDestroyView()
        // Same condition as the register call in onViewCreated, so only a registered observer is
        // unregistered.
        if (VersionUtils.isUpToAndroid10(this)) {
            manager.unregister(requireActivity())
        }
    }

    override fun onStop() {
        super.onStop()
        // Start time and cost are both whole seconds: a start of 1_000_500 ms with now at
        // 1_003_900 ms reports "1000" and "3".
        val startTime = (statStartTimeInPage / 1000).toString()
        val cost = ((System.currentTimeMillis() - statStartTimeInPage) / 1000).toString()
        EventReporter.sendPageCost("page_create", null, startTime, cost, "page_cost")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top by the display cutout's inset (CutoutInsetsApplier mode 9).
        binding.root.applyInsets(CutoutInsetsApplier(9))
        val sp = requireActivity().getSharedPreferences(
            spChannelName,
            Context.MODE_PRIVATE
        ) //用于存储用户选择的最终的比例参数等信息
        if (sp != null) {
            // The default 1 selects the 16:9 landscape entry, which matches the initial width and
            // height filled in below from FULL_HD landscape.
            val record = sp.getInt(spKeyRatioIndex, 1)
            // Positions are what gets persisted, so reordering this list changes what a stored
            // index means; position 0 is CUSTOM.
            val projectData = arrayListOf(
                RatioPresentData(R.drawable.icon_ratio_custom_normal, R.drawable.icon_ratio_custom_selected, "", AspectRatio.CUSTOM),
                RatioPresentData(R.drawable.icon_ratio_16_9_normal, R.drawable.icon_ratio_16_9_selected, "Youtube", AspectRatio.LANDSCAPE),
                RatioPresentData(R.drawable.icon_ratio_9_16_normal, R.drawable.icon_ratio_9_16_selected, "TikTok", AspectRatio.PORTRAIT),
                RatioPresentData(R.drawable.icon_ratio_1_1_normal, R.drawable.icon_ratio_1_1_selected, "Instagram", AspectRatio.SQUARE),
                RatioPresentData(R.drawable.icon_ratio_4_5_normal, R.drawable.icon_ratio_4_5_selected, "Instagram", AspectRatio.INSTAGRAM_PORTRAIT),
                RatioPresentData(R.drawable.icon_ratio_4_3_normal, R.drawable.icon_ratio_4_3_selected, "", AspectRatio.STANDARD),
                RatioPresentData(R.drawable.icon_ratio_3_4_normal, R.drawable.icon_ratio_3_4_selected, "", AspectRatio.STANDARD_PORTRAIT)
            )
            val layoutManager = CenterLinearLayoutManager(
                requireActivity(),
                RecyclerView.HORIZONTAL,
                false
            )
            // SwitchFunction2 kind 10 calls selectRatio with the tapped item and its position.
            ratioAdapter = RatioListAdapter(SwitchFunction2(this, 10)).also {
                // The stored position is applied before the list is submitted, so the first bind
                // already shows it.
                it.selectedPosition = record
                it.submitList(projectData)
            }

            binding.rvAspectRatio.layoutManager = layoutManager
            binding.rvAspectRatio.adapter = ratioAdapter
        }
        // Width and height are only filled in here; later ratio or quality changes update tvRatio
        // but never rewrite these fields.
        val size = Resolution.FULL_HD.resolutionSizeForAspect(AspectRatio.LANDSCAPE)
        binding.etwidth.setText(size.width.toString())
        binding.etHeight.setText(size.height.toString())
        // Keeps the project name within the character limit
        binding.etName.doAfterTextChanged { text ->
            if (text != null && text.length > defaultLimit) {
                text.delete(defaultLimit, text.length)
            }
        }
        // Gaining focus forces a relayout; focused tracks the field either way.
        binding.etName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.requestLayout()
            }
            focused = hasFocus
        }
        // Older platforms observe the keyboard through the observer; newer ones watch IME
        // visibility on the name field, and both feed setFocusState.
        if (VersionUtils.isUpToAndroid10(this)) {
            manager.register(requireActivity()) { visible, _ -> setFocusState(visible) }
        } else {
            with(ViewUtils) { binding.etName.observeImeVisibility { visible -> setFocusState(visible) } }
        }
        // Next stays enabled only while both width and height are non-empty; each listener reads
        // the other field's current text.
        binding.etwidth.doAfterTextChanged { text ->
            binding.btnNext.isEnabled = !text.isNullOrEmpty() && !binding.etHeight.text.isNullOrEmpty()
        }
        binding.etHeight.doAfterTextChanged { text ->
            binding.btnNext.isEnabled = !text.isNullOrEmpty() && !binding.etwidth.text.isNullOrEmpty()
        }
        // The date is formatted in the device locale, and the name is set after the length limit
        // is installed, so it passes through that check too.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        dateString = sdf.format(Date())
        binding.etName.setText(dateString)
        binding.wvFrameRate.setSelectTextColor(color.color_first_level)
        // The frame-rate wheel starts at index 1 (30F), and its change callback does nothing.
        binding.wvFrameRate.setItems(arrayListOf("24F", "30F", "60F"), 1, null) {}
        binding.wvVideoQuality.setSelectTextColor(color.color_first_level)
        // The quality wheel starts at index 2 (1080p); each change recomputes tvRatio for the
        // currently selected ratio, if any.
        binding.wvVideoQuality.setItems(arrayListOf("480p", "720p", "1080p"), 2, null) { index ->
            ratioAdapter?.getSelectedItem()?.ratio?.also {
                updateResolutionText(it, index)
            }
        }
        // Initial resolution text for the restored ratio; the selectRatio call further down may
        // replace it, for example for CUSTOM.
        ratioAdapter?.getSelectedItem()?.ratio
            ?.also {
                updateResolutionText(it, binding.wvVideoQuality.getCurrentSelectIndex())
            }
        binding.ivBack.setOnClickListener {
            InitializeProjectClickListener(this, 1).onClick(it)
        }
        binding.btnNext.setOnClickListener {
            ratioAdapter?.also {
                requireActivity().getSharedPreferences(spChannelName, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(spKeyRatioIndex, it.selectedPosition)
                    .apply()
            }
            // The click listener's action 2 reads the settings and creates the project.
            InitializeProjectClickListener(this, 2).onClick(it)
        }
        // A null progress leaves the bar as it is; other values are truncated to Int.
        observeOn(viewModel.projectProgressFlow) { progress ->
            if (progress != null) {
                binding.sbNext.setProgress(progress.toInt())
            }
        }
        // Reveals both tool buttons; nothing here hides them again.
        binding.moreTools.setOnClickListener {
            binding.improveResolution.visibility = View.VISIBLE
            binding.reelSmartMotionBlur.visibility = View.VISIBLE
        }
        // Applies the restored selection fully: a CUSTOM record hides the quality wheel and shows
        // the range text instead.
        ratioAdapter?.also {
            selectRatio(it.getSelectedItem(), it.selectedPosition)
        }
        binding.improveResolution.setOnClickListener {
            startTool(Toolbox.IMPROVE_RESOLUTION)
        }
        binding.reelSmartMotionBlur.setOnClickListener {
            startTool(Toolbox.REEL_SMART_MOTION_BLUR)
        }
        // The gradient's width is estimated as text size times character count of textFree and is
        // shared by both free labels, which then start hidden.
        val freeShader = LinearGradient(0f, 0f, (binding.textFree.paint.textSize * binding.textFree.text.length), 0f, resolveColor(color.init_tool_free_start_color), resolveColor(color.init_tool_free_end_color), Shader.TileMode.CLAMP)
        binding.textFree.paint.shader = freeShader
        binding.textFree2.paint.shader = freeShader
        binding.textFree.visibility = View.GONE
        binding.textFree2.visibility = View.GONE
        observeLatestOn(viewModel.loading) { isLoading ->
            if (isLoading) loadingDialog.show() else loadingDialog.dismiss()
        }
        // The stored project is reported as created and opens in the editor in place of this page,
        // as the tools' pages open (InitializeProjectCallback).
        observeLatestOn(viewModel.result) { project ->
            if (project != null) {
                // The result is cleared first so that a later collection of the same value does
                // not open the editor a second time.
                viewModel.mutableResult.value = null
                projectStatusCreateLambda(project.config)
                exitFragment()
                (requireActivity() as? MainActivity)?.run {
                    // The editor is opened only when the host is MainActivity; otherwise this page
                    // still exits without it.
                    MainActivity.replaceFragment(this, EditorFragment().apply {
                        arguments = Bundle().apply { putSerializable("project_config", project.config) }
                    }, "edit")
                }
            }
        }
    }

    // With access, the album opens at once; without it, the tool's type is stored in the album
    // model and loading is shown until the permission listener ends it.
    fun startTool(toolbox: Toolbox) {
        if (mediaPermissionHandler.hasAccess) openAlbum(toolbox.type) else {
            viewModel.album = ResourcePickingModel("import", 0, toolbox.type.toString(), 0L)
            viewModel.setLoading(true)
            mediaPermissionHandler.requestPermission()
        }
    }

    // The motion-blur tool limits the album to videos and every other id allows all media; request
    // code 1100 is what onActivityResult accepts.
    fun openAlbum(requestId: Int) {
        val intent = Intent(requireActivity(), AlbumActivity::class.java)
        if (requestId == Toolbox.REEL_SMART_MOTION_BLUR.type) {
            intent.putExtra("media_type", AlbumActivity.MediaType.VIDEO)
        } else intent.putExtra("media_type", AlbumActivity.MediaType.ALL)
        intent.putExtra("from", "tools")
        intent.putExtra("requestId", requestId)
        startActivityForResult(intent, 1100)
    }

    // CUSTOM forces quality index 2, hides the wheel and shows the range text; any other ratio
    // shows the wheel, hides the custom view and recomputes the size text from the current
    // quality.
    fun selectRatio(ratioData : RatioPresentData,position:Int) {
        binding.rvAspectRatio.layoutManager?.smoothScrollToPosition(binding.rvAspectRatio,RecyclerView.State(),position)
        if (ratioData.ratio == AspectRatio.CUSTOM) {
            binding.wvVideoQuality.setSelect(2)
            binding.tvRatio.text = R.string.resolution_range.getStringRes(requireContext())
            binding.wvVideoQuality.visibility = View.INVISIBLE
            binding.viewRatio.visibility = View.VISIBLE
        } else {
            if (focused) {
                with(ViewUtils) { binding.etName.hideKeyboard() }
            }
            binding.wvVideoQuality.visibility = View.VISIBLE
            binding.viewRatio.visibility = View.GONE
            updateResolutionText(ratioData.ratio,binding.wvVideoQuality.getCurrentSelectIndex())
        }
    }

    // Quality index 0, 1 and 2 map to SD, HD and FULL_HD; any other index falls back to FULL_HD,
    // and the size for that resolution at the given ratio fills the group_size format as width
    // then height.
    fun updateResolutionText(ratio :AspectRatio,qualityIndex:Int) {
        val qualityType = when (qualityIndex) {
            0 -> Resolution.SD
            1 -> Resolution.HD
            2 -> Resolution.FULL_HD
            else -> Resolution.FULL_HD
        }
        val size = qualityType.resolutionSizeForAspect(ratio)
        binding.tvRatio.text = String.format(R.string.group_size.getStringRes(requireContext()), size.width, size.height)
    }

    /** The binding under the name Java callers use (FocusChangeDispatcher). */
    fun getBinding(): FragmentInitializeProjectLayoutBinding = binding
}
