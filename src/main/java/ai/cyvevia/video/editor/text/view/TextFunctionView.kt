/*
 * Builds, in code, a text-editing panel that can be dragged. It holds an input row that opens a
 * text input layer, a row with a font list and an import-font button, and a strip of preset
 * colors. Taps on fonts, the import button and colors are passed to textFunctionListener, and
 * confirmed text is passed only when it changed. setupUiState writes a TextPanelShownState into
 * the child views, which it finds through viewsById. show records showTime and reports a SHOW
 * action, dismissForType reports the time since showTime, and hide empties the font list and
 * reports CONFIRM.
 */
package ai.cyvevia.video.editor.text.view

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTextPanelAction
import ai.cyvevia.video.collect.gen.pagecost.GenPanelEditingPanel
import ai.cyvevia.video.editor.TextPanelShownState
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import analytics.TrackEvents.sendPageCost as trackEvent
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.action.ColorPalette
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import app.cyvevia.convert.ColorResolver
import app.effects.ColorItem
import app.collect.EventReporter
import app.util2.addSpacer

class TextFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : DraggablePanelContainerView(context, attrs, defStyleAttr) {

    private val inputTextId = R.id.text_function_input_text
    internal val fontListId = R.id.text_function_font_list
    private val colorSelectionId = R.id.text_function_color_selection
    internal val containerId = R.id.text_function_container

    /**
     * Whatever is held here is removed from its parent and set to null at the start of
     * setupUiState.
     */
    internal var pendingView: AppCompatTextView? = null
    internal var pendingContainer: FrameLayout? = null

    /**
     * Fixed palette of 21 entries, each built with false as its second argument. It is passed once
     * to the color strip during init.
     */
    private val colors = listOf(
        ColorItem(Color.parseColor("#000000"), false),
        ColorItem(Color.parseColor("#FFFFFF"), false),
        ColorItem(Color.parseColor("#A8012A"), false),
        ColorItem(Color.parseColor("#FF0000"), false),
        ColorItem(Color.parseColor("#F7DB00"), false),
        ColorItem(Color.parseColor("#0000FF"), false),
        ColorItem(Color.parseColor("#DE004C"), false),
        ColorItem(Color.parseColor("#008A6F"), false),
        ColorItem(Color.parseColor("#99B402"), false),
        ColorItem(Color.parseColor("#D0FE18"), false),
        ColorItem(Color.parseColor("#7767FF"), false),
        ColorItem(Color.parseColor("#FF9C9F"), false),
        ColorItem(Color.parseColor("#00F39D"), false),
        ColorItem(Color.parseColor("#FF683A"), false),
        ColorItem(Color.parseColor("#7EFEF6"), false),
        ColorItem(Color.parseColor("#FF97DA"), false),
        ColorItem(Color.parseColor("#FF5C99"), false),
        ColorItem(Color.parseColor("#FFD2D0"), false),
        ColorItem(Color.parseColor("#89A4D8"), false),
        ColorItem(Color.parseColor("#FDEE00"), false),
        ColorItem(Color.parseColor("#E1EBF4"), false),
    )
    /**
     * Filled in init with the input row, the font row container, the font list and the color
     * strip, keyed by their ids. hide and setupUiState read views from here and return early if an
     * entry is missing or has the wrong type.
     */
    internal val viewsById = SparseArray<View>()
    /**
     * Shown in the input row when confirmed text is empty, and treated as no input when
     * showTextInput opens.
     */
    internal val inputHint = getStringRes(R.string.str_input_text, context)

    var textFunctionListener: OnTextFunctionClickListener? = null
        set(value) {
            // The color strip sends its clicks to its own clickListener, so setting the panel's
            // listener also sets that one. If the strip is not found, the safe call skips it.
            field = value
            findViewById<ColorSelectionLayout>(colorSelectionId)?.clickListener = field
        }

    /**
     * Stays at -1 until show runs. dismissForType then reports -1 / 1000 = 0 as the start and the
     * current time divided by 1000 as the duration.
     */
    private var showTime: Long = -1

    init {
        isClickable = true
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Stack from top to bottom: 32dp spacer, 40dp input row, 12dp spacer, 52dp font row, 16dp
        // spacer, 40dp color strip.
        root.addSpacer(Size(MATCH_PARENT, 32.dpToPx()))
        root.addView(
            AppCompatTextView(context).apply {
                id = inputTextId
                background = GradientDrawable().apply {
                    cornerRadius = 11.dpToPxFloat()
                    setColor(ColorResolver.resolveColor(UiWidgetR.color.fills_fill_secondary))
                }
                setSingleLine()
                // Keeps long text on one line and cuts it at the end with an ellipsis.
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = 4.dpToPx()
                // setCompoundDrawables uses the drawable's current bounds, so the icon needs
                // explicit 24dp square bounds or it will not show at the intended size.
                val inputIcon = ContextCompat.getDrawable(context, R.drawable.icon_edit_text_input)?.also {
                    it.setBounds(0, 0, 24.dpToPx(), 24.dpToPx())
                }
                setPaddingRelative(8.dpToPx(), 0, 8.dpToPx(), 0)
                setCompoundDrawables(inputIcon, null, null, null)
                setTextColor(ColorResolver.resolveColor(UiWidgetR.color.text_input_gray))
                // The shown text may be the hint, and showTextInput turns that back into empty
                // input.
                setOnClickListener { showTextInput(text.toString()) }
                viewsById.put(inputTextId, this)
            },
            MarginLayoutParams(MATCH_PARENT, 40.dpToPx()).apply {
                marginStart = 16.dpToPx()
                marginEnd = 16.dpToPx()
            },
        )

        root.addSpacer(Size(MATCH_PARENT, 12.dpToPx()))

        root.addView(
            ConstraintLayout(context).apply {
                id = containerId
                clipChildren = false
                clipToPadding = false
                // A 4dp strip pinned to the top. The font list, the white backdrop and the import
                // button all attach their tops to its bottom.
                val spacer = Space(context).apply {
                    id = R.id.spacer_view
                }
                addView(
                    spacer,
                    ConstraintLayout.LayoutParams(0, 4.dpToPx()).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    },
                )
                viewsById.put(containerId, this)

                addView(
                    FontListView(context).apply {
                        id = fontListId
                        clipChildren = false
                        clipToPadding = false
                        onItemClick = { font ->
                            textFunctionListener?.onFontClick(font)
                        }
                        viewsById.put(fontListId, this)
                    },
                    ConstraintLayout.LayoutParams(0, 48.dpToPx()).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = R.id.text_function_import_font
                        topToBottom = spacer.id
                        marginEnd = (-12).dpToPx()
                    },
                )
                addView(
                    View(context).apply {
                        setBackgroundColor(Color.WHITE)
                    },
                    ConstraintLayout.LayoutParams(60.dpToPx(), MATCH_PARENT).apply {
                        topToBottom = spacer.id
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    },
                )
                addView(
                    AppCompatTextView(context).apply {
                        // The font list already points to this id through endToStart.
                        // ConstraintLayout resolves ids at layout time, so declaring the button
                        // afterwards still works.
                        id = R.id.text_function_import_font
                        setSingleLine()
                        setTextSize(10f)
                        paint.isFakeBoldText = true
                        setTextColor(ColorPalette.getNearBlack(ColorPalette.instance))
                        text = getStringRes(R.string.str_import_font, context)
                        background = GradientDrawable().apply {
                            cornerRadius = 11.dpToPxFloat()
                            setColor(Color.WHITE)
                            setStroke(1.dpToPx(), ColorResolver.resolveColor(UiWidgetR.color.trans_6))
                        }
                        gravity = Gravity.CENTER_HORIZONTAL
                        val icon = ContextCompat.getDrawable(context, R.drawable.icon_edit_import_font)?.also {
                            it.setBounds(0, 0, 24.dpToPx(), 24.dpToPx())
                        }
                        setPaddingRelative(0, 4.dpToPx(), 0, 0)
                        compoundDrawablePadding = 2.dpToPx()
                        setCompoundDrawables(null, icon, null, null)
                        setOnClickListener { textFunctionListener?.onImportFontClick() }
                    },
                    ConstraintLayout.LayoutParams(64.dpToPx(), 48.dpToPx()).apply {
                        topToBottom = spacer.id
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        marginEnd = 16.dpToPx()
                    },
                )
            },
            LinearLayout.LayoutParams(
                MATCH_PARENT,
                52.dpToPx(),
            ),
        )

        root.addSpacer(Size(MATCH_PARENT, 16.dpToPx()))

        root.addView(
            ColorSelectionLayout(context).apply {
                id = colorSelectionId
                setPaddingRelative(16.dpToPx(), 0, 0, 0)
                // Fills the strip with the fixed palette once, when the panel is built.
                submitColors(null, colors)
                viewsById.put(colorSelectionId, this)
            },
            LinearLayout.LayoutParams(
                MATCH_PARENT,
                40.dpToPx(),
            ),
        )

        addView(root, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /**
     * Reports two values in whole seconds: showTime and the time elapsed since it. For example,
     * showTime 12,345 ms and now 42,000 ms give "12" and "29", because (42,000 − 12,345) / 1000 is
     * cut down to 29.
     */
    override fun dismissForType(type: DraggablePanelType?) {
        super.dismissForType(type)
        trackEvent(
            "panel_editing_panel",
            GenPanelEditingPanel.SubPage.PANEL_TEXT_BASIC.value,
            (showTime / 1000).toString(),
            ((System.currentTimeMillis() - showTime) / 1000).toString(),
            "page_cost",
        )
    }

    /**
     * Empties the font list adapter after the parent's hide runs. If the font list is not in
     * viewsById, it returns before reporting, so no CONFIRM event is sent in that case.
     */
    override fun hide() {
        super.hide()
        val fontListView = viewsById[fontListId] as? FontListView ?: return
        val adapter = fontListView.listAdapter
        adapter.submitList(mutableListOf())
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "text_panel_action",
                null,
                null,
                null,
                "",
                GenTextPanelAction.Action.CONFIRM.value,
            ),
            "edit_panel_action",
        )
    }

    fun show() {
        // Calling show on a panel that is already visible does nothing. It does not slide in
        // again, reset showTime or send a second SHOW event.
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        slideIn(200.dpToPxFloat())
        showTime = System.currentTimeMillis()
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "text_panel_action",
                null,
                null,
                null,
                "",
                GenTextPanelAction.Action.SHOW.value,
            ),
            "edit_panel_action",
        )
    }

    /**
     * Opens the input layer with the current text and writes the result back into the input row.
     * requireViewById fails rather than returning null if the row is missing. For example, if text
     * equals inputHint, the layer starts empty, and confirming an empty value shows the hint again
     * without calling onTextChanged.
     */
    fun showTextInput(text: String?) {
        val inputView = requireViewById<AppCompatTextView>(inputTextId)
        // The hint text counts as no input.
        val initialText = text.takeUnless { it.isNullOrEmpty() || it == inputHint }.orEmpty()
        ParamsInputLayer(
            context,
            ParamsInputConfig(initialText, ParamsInputType.Text),
        ).show { content ->
            inputView.text = if (content.isEmpty()) inputHint else content
            // Only a real change reaches the listener. Confirming the same text the layer started
            // with sends no callback.
            if (content != initialText) {
                textFunctionListener?.onTextChanged(content)
            }
            // True closes the input layer.
            true
        }
    }

    /**
     * Removes any pending views first, even if the lookups below fail. If the font list, input row
     * or color strip is missing, it returns before changing any of them. The fromHistory flag is
     * passed to both the font list and the color selection. state.content is set directly, so
     * empty content shows no text instead of the hint.
     */
    fun setupUiState(state: TextPanelShownState) {
        val sync = state.fromHistory
        pendingView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            pendingView = null
        }
        pendingContainer?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            pendingContainer = null
        }
        val recyclerView = viewsById[fontListId] as? FontListView ?: return
        val inputView = viewsById[inputTextId] as? AppCompatTextView ?: return
        val colorSectionLayout = viewsById[colorSelectionId] as? ColorSelectionLayout ?: return
        recyclerView.submitItems(state.fontList, sync)
        inputView.text = state.content
        colorSectionLayout.selectColor(state.color, sync)
        colorSectionLayout.setAbsorbSelected(state.colorAbsorbSelected)
    }
}
