/*
 * Groups IDs from R$attr into one int array per custom view, for passing to
 * Context.obtainStyledAttributes. Each int constant is a position within the TypedArray that comes
 * back. Each index equals the position of its attribute in the array with the same prefix, and
 * each array lists its IDs in ascending order. An index is therefore only meaningful for the array
 * it is named after, and the TypedArray should be recycled after reading.
 */
package ai.cyvevia.video;

public final class R$styleable {
    /**
     * ColorRoundRectIndicator holds R$attr.radius (2130969591) and then R$attr.withBorder
     * (2130969982), so radius is read at index 0 and withBorder at index 1.
     */
    public static int[] ColorRoundRectIndicator = {2130969591, 2130969982};
    public static int ColorRoundRectIndicator_radius = 0;
    public static int ColorRoundRectIndicator_withBorder = 1;
    /**
     * A one-entry array such as ColorSelectionLayout has 0 as its only valid index.
     */
    public static int[] ColorSelectionLayout = {2130969228};
    public static int ColorSelectionLayout_itemSpacing = 0;
    public static int[] CompositionalInputTextView = {2130968949, 2130968950, 2130968951};
    public static int CompositionalInputTextView_ctv_inputHint = 0;
    public static int CompositionalInputTextView_ctv_maxInputLength = 1;
    public static int CompositionalInputTextView_ctv_title = 2;
    public static int[] CoverProgressView = {2130968946, 2130968947, 2130969577, 2130969578, 2130969580, 2130969581};
    public static int CoverProgressView_cover = 0;
    public static int CoverProgressView_coverRadius = 1;
    public static int CoverProgressView_progressColor = 2;
    public static int CoverProgressView_progressMax = 3;
    public static int CoverProgressView_progressValue = 4;
    public static int CoverProgressView_progressWidth = 5;
    public static int[] IndicatorView = {2130968877, 2130968893};
    public static int IndicatorView_colorSelected = 0;
    public static int IndicatorView_colorUnSelected = 1;
    public static int[] KeyFrameMoveButton = {2130968983, 2130969173};
    public static int KeyFrameMoveButton_direction = 0;
    public static int KeyFrameMoveButton_iconDrawable = 1;
    public static int[] PresetListView = {2130969343};
    public static int PresetListView_list_padding_bottom = 0;
    /**
     * The five confirm_dialog IDs run consecutively from 2130968896 to 2130968900, so their
     * indexes 0 to 4 follow the same order as the names.
     */
    public static int[] ReplaceLoadingView = {2130968896, 2130968897, 2130968898, 2130968899, 2130968900};
    public static int ReplaceLoadingView_confirm_dialog_button_negative = 0;
    public static int ReplaceLoadingView_confirm_dialog_button_positive = 1;
    public static int ReplaceLoadingView_confirm_dialog_content = 2;
    public static int ReplaceLoadingView_confirm_dialog_need_toast = 3;
    public static int ReplaceLoadingView_confirm_dialog_title = 4;
    public static int[] SVIPLabelView = {2130969456};
    public static int SVIPLabelView_mode = 0;
    /**
     * TextDragView has six entries, so its valid indexes are 0 to 5. For example,
     * TextDragView_textColor is 4 because 2130969830 is the fifth ID.
     */
    public static int[] TextDragView = {2130968642, 2130969443, 2130969502, 2130969786, 2130969830, 2130969833};
    public static int TextDragView_autoChangedInterval = 0;
    public static int TextDragView_minAutoChangeDistance = 1;
    public static int TextDragView_moveStepThreshold = 2;
    public static int TextDragView_text = 3;
    public static int TextDragView_textColor = 4;
    public static int TextDragView_textDimension = 5;
    public static int[] TickMarksSlider = {2130969434, 2130969448, 2130969947};
    public static int TickMarksSlider_maxValue = 0;
    public static int TickMarksSlider_minValue = 1;
    public static int TickMarksSlider_value = 2;
    public static int[] UserEditText = {2130969201};
    public static int UserEditText_inputType = 0;
    /**
     * ValueSlider holds R$attr.max, min, name and suffix in that order. ValueSlider_min is 1
     * because 2130969442 is the second entry. Adding an attribute with a smaller ID would shift
     * every later entry, and each index constant after it would have to move with it.
     */
    public static int[] ValueSlider = {2130969423, 2130969442, 2130969505, 2130969743};
    public static int ValueSlider_max = 0;
    public static int ValueSlider_min = 1;
    public static int ValueSlider_name = 2;
    public static int ValueSlider_suffix = 3;

    private R$styleable() {
    }
}
