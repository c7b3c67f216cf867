/*
 * Bottom-sheet overlay for saving a preset, or editing one. Its constructor inflates
 * create_preset_layer and builds the binding by hand, throwing if a required view id is absent.
 * The header and juice controllers bind to the same root. bindContent() reads a CreatePresetInfo
 * from pendingData, fills the inputs in modify mode, wires the buttons, and opens the sheet
 * expanded. Either button passes a fresh CreatePresetInfo from buildInfo() to onConfirm. Hiding
 * the sheet dismisses the overlay, which reports how long it stayed open from showTime. IME insets
 * pad the sheet so the description stays above the keyboard.
 */
package app.overlay

import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renbenix.cyvevia.uiwidgetModule.loading.PlaceholderDrawable
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel
import ai.cyvevia.video.databinding.CreatePresetLayerBinding
import ai.cyvevia.video.databinding.ItemJuiceSettingBinding
import ai.cyvevia.video.databinding.ItemShareProjectHeaderBinding
import ai.cyvevia.video.editor.EditorActionCallback
import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.cyvevia.video.editor.utils.launchDelayedOnMain
import ai.cyvevia.video.editor.view.input.CompositionalInputTextView
import ai.cyvevia.video.editor.view.juice.JuiceSettingController
import app.cyvevia.action.BoundActionFunction
import app.cyvevia.action.ColorPalette
import clicks.setDebouncedClickListener
import appcontext.AppContext as ContextProvider
import convert.loadUrlWithPlaceholder
import managers.ComponentContextWrapper
import app.util.CommonHelpers
import placeholder.LoadingPlaceholderDrawable

class PresetOverlay(private val contextWrapper: ComponentContextWrapper) : Overlay(contextWrapper) {

    /**
     * Assigned once in init, after every required child view is found.
     */
    internal val binding: CreatePresetLayerBinding
    private val headerBinding: ItemShareProjectHeaderBinding
    private val juiceView: JuiceSettingController

    var onConfirm: EditorActionCallback? = null

    /**
     * 545dp in pixels; with skipCollapsed set the sheet never rests at this height.
     */
    private val peekHeight = ContextUtils.dpToPx(545)
    /**
     * Starts at -1, and only showTime's setter changes it.
     */
    private var openTime = -1L

    /** When the overlay was shown; its dismissal reports the time it stayed open. */
    var showTime: Long
        get() = openTime
        set(value) { openTime = value }
    // create_preset_layer's title and description containers are CompositionalInputTextViews,
    // which the binding types as their ConstraintLayout base. A null text shows as empty.
    private var ConstraintLayout.inputContent: String?
        get() = (this as CompositionalInputTextView).inputContent
        set(value) { (this as CompositionalInputTextView).inputContent = value.orEmpty() }
    /**
     * The same cast as inputContent: it throws unless the container is a
     * CompositionalInputTextView.
     */
    private var ConstraintLayout.onTextChanged: ((String) -> Unit)?
        get() = (this as CompositionalInputTextView).onTextChanged
        set(value) { (this as CompositionalInputTextView).onTextChanged = value }
    private val ConstraintLayout.inputTextView get() = (this as CompositionalInputTextView).inputTextView

    /**
     * spacer and spacer4 are checked for presence but not kept; any absent id throws with its
     * resource name.
     */
    init {
        val inflated = LayoutInflater.from(contextWrapper)
            .inflate(R.layout.create_preset_layer, null, false)
        binding = run {
            val bgId = R.id.bgView
            val bgView = ViewBindings.findChildViewById<View>(inflated, bgId)
                ?: throw missingId(inflated, bgId)
            val containerId = R.id.clContainer
            val clContainer = ViewBindings.findChildViewById<ConstraintLayout>(inflated, containerId)
                ?: throw missingId(inflated, containerId)
            val descId = R.id.descContainer
            val descContainer = ViewBindings.findChildViewById<CompositionalInputTextView>(inflated, descId)
                ?: throw missingId(inflated, descId)
            val spacerId = R.id.spacer
            ViewBindings.findChildViewById<Space>(inflated, spacerId)
                ?: throw missingId(inflated, spacerId)
            val spacer4Id = R.id.spacer4
            ViewBindings.findChildViewById<Space>(inflated, spacer4Id)
                ?: throw missingId(inflated, spacer4Id)
            val titleId = R.id.titleContainer
            val titleContainer = ViewBindings.findChildViewById<CompositionalInputTextView>(inflated, titleId)
                ?: throw missingId(inflated, titleId)
            val createId = R.id.tvCreate
            val tvCreate = ViewBindings.findChildViewById<AppCompatTextView>(inflated, createId)
                ?: throw missingId(inflated, createId)
            val createShareId = R.id.tvCreateAndShare
            val tvCreateAndShare = ViewBindings.findChildViewById<AppCompatTextView>(inflated, createShareId)
                ?: throw missingId(inflated, createShareId)
            // The root must be a CoordinatorLayout; BottomSheetBehavior.from() in bindContent()
            // depends on clContainer's coordinator parent.
            val rootView = inflated as CoordinatorLayout
            CreatePresetLayerBinding(
                rootView,
                bgView,
                clContainer,
                descContainer,
                titleContainer,
                tvCreate,
                tvCreateAndShare
            )
        }
        headerBinding = ItemShareProjectHeaderBinding.bind(binding.root)
        // The host activity comes from the wrapper's base context and may be null; the range
        // passed is 0 to 50 inclusive.
        juiceView = JuiceSettingController(
            activity,
            ItemJuiceSettingBinding.bind(binding.root),
            IntRange(0, 50)
        )
    }

    override fun bindContent() {
        // A null pendingData leaves nothing bound or wired; a value of another type throws here.
        val info = pendingData as CreatePresetInfo? ?: return
        // Modify mode pre-fills the fields, relabels the second button as share, hides tvCreate,
        // and starts enabled. Create mode starts disabled until a title is typed.
        if (info.isModifyPreset) {
            binding.titleContainer.inputContent = info.name
            binding.descContainer.inputContent = info.desc
            val juice = info.juiceAmount
            // The count is kept only as text; buildInfo() parses it back.
            juiceView.binding.juiceCountText.text = juice.toString()
            binding.tvCreateAndShare.text = ContextUtils.getStringRes(
                R.string.share,
                ContextProvider.getContext()
            )
            binding.tvCreate.visibility = View.GONE
            setConfirmEnabled(true)
        } else {
            setConfirmEnabled(false)
        }

        val coverHolder = LoadingPlaceholderDrawable(
            contextWrapper,
            PlaceholderDrawable.Type.SMALL
        )
        headerBinding.coverImage.loadUrlWithPlaceholder(info.coverPath, coverHolder)
        headerBinding.descText.text = String.format(
            ContextUtils.getStringRes(
                R.string.str_create_preset_frame,
                ContextProvider.getContext()
            ),
            info.duration
        )

        // Only the title controls the buttons. Typing "a" enables them and clearing it disables
        // them again, even in modify mode.
        binding.titleContainer.onTextChanged = { text ->
            val enabled = text.isNotEmpty()
            setConfirmEnabled(enabled)
        }

        // Both buttons share a 600 ms debounce and differ only in the shouldShare flag passed to
        // buildInfo().
        binding.tvCreate.setDebouncedClickListener(600L) {
            val result = buildInfo(false)
            if (result != null) {
                onConfirm?.invoke(result)
            }
        }
        binding.tvCreateAndShare.setDebouncedClickListener(600L) {
            val result = buildInfo(true)
            if (result != null) {
                onConfirm?.invoke(result)
            }
        }

        // Taps on the sheet or the dimmed background only hide the keyboard, and only while shown.
        binding.clContainer.setDebouncedClickListener(600L) {
            if (shown) {
                ViewUtils.hideKeyboard(rootView)
            }
        }
        binding.bgView.setDebouncedClickListener(600L) {
            if (shown) {
                ViewUtils.hideKeyboard(rootView)
            }
        }

        // skipCollapsed makes a downward drag go straight to hidden. The hidden state hides the
        // keyboard and then dismisses.
        val sheet = BottomSheetBehavior.from(binding.clContainer)
        sheet.apply {
            this.peekHeight = this@PresetOverlay.peekHeight
            skipCollapsed = true
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        ViewUtils.hideKeyboard(binding.titleContainer.inputTextView)
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        // Runs the bound action 200 ms after binding, posted through the root view on the main
        // thread.
        binding.root.launchDelayedOnMain(200L, BoundActionFunction(this, 17))
    }

    /**
     * Keeps the cover, duration, id and modify flag from the source and takes the name and
     * description from the inputs. Juice text that does not parse gives 0: "12" gives 12, while ""
     * or "abc" give 0.
     */
    fun buildInfo(shouldShare: Boolean): CreatePresetInfo? {
        val source = pendingData as CreatePresetInfo? ?: return null
        val name = binding.titleContainer.inputContent
        val desc = binding.descContainer.inputContent
        val juice = juiceView.binding.juiceCountText.text.toString().toIntOrNull() ?: 0
        return CreatePresetInfo(
            source.coverPath,
            source.duration,
            source.presetId,
            name,
            desc,
            juice,
            source.isModifyPreset,
            shouldShare
        )
    }

    /**
     * The secondary button gets the full styleButton look. The primary button changes only its
     * enabled state and text color, so its background stays as the layout set it.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        val secondary = binding.tvCreateAndShare
        styleButton(secondary, enabled)

        val primary = binding.tvCreate
        if (enabled) {
            primary.isEnabled = true
            primary.setTextColor(
                ColorPalette.getDividerGray(ColorPalette.instance))
        } else {
            primary.isEnabled = false
            primary.setTextColor(
                ColorPalette.colorFromHex("B3B3B3", 1.0f))
        }
    }

    /**
     * Both values are whole seconds from integer division. With openTime 5,000 and the clock at
     * 12,900, start is "5" and cost is "7".
     */
    override fun dismiss() {
        super.dismiss()
        val start = (openTime / 1000).toString()
        val cost = ((System.currentTimeMillis() - openTime) / 1000).toString()
        CommonHelpers.sendPageCost(
            "panel_editing_panel",
            GenPanelEditingPanel.SubPage.PANEL_PRESET_SAVE.value,
            start,
            cost,
            "page_cost"
        )
    }

    /**
     * A zero inset means the keyboard is gone, so the bottom padding returns to 0.
     */
    override fun onImeInsetChanged(imeBottom: Int) {
        if (imeBottom == 0) {
            binding.clContainer.setPadding(
                binding.clContainer.paddingLeft,
                binding.clContainer.paddingTop,
                binding.clContainer.paddingRight,
                0
            )
            return
        }
        // This is the space under the description. With a container height of 1200 and a
        // description bottom of 900 it is 300, so an IME of 700 gives 400 padding. An IME of 250
        // fits and leaves the padding as it was.
        val visibleDescBottom = binding.clContainer.height - binding.descContainer.bottom
        if (visibleDescBottom < imeBottom) {
            binding.clContainer.setPadding(
                binding.clContainer.paddingLeft,
                binding.clContainer.paddingTop,
                binding.clContainer.paddingRight,
                imeBottom - visibleDescBottom
            )
        }
    }

    override val rootView: View
        get() = binding.root

    /**
     * Builds the exception the init block throws, naming the missing id by its resource name.
     */
    private fun missingId(view: View, id: Int): NullPointerException {
        val name = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $name")
    }
}
