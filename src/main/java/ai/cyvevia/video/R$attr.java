/*
 * Holds int IDs of custom view attributes, one per name. These same values make up the arrays in
 * R$styleable, and the values increase in declaration order. Because the fields are static but not
 * final, every read happens at run time, and reassigning one would change what all later readers
 * see.
 */
package ai.cyvevia.video;

public final class R$attr {
    public static int autoChangedInterval = 2130968642;
    public static int colorSelected = 2130968877;
    public static int colorUnSelected = 2130968893;
    public static int confirm_dialog_button_negative = 2130968896;
    public static int confirm_dialog_button_positive = 2130968897;
    public static int confirm_dialog_content = 2130968898;
    public static int confirm_dialog_need_toast = 2130968899;
    public static int confirm_dialog_title = 2130968900;
    public static int cover = 2130968946;
    public static int coverRadius = 2130968947;
    public static int ctv_inputHint = 2130968949;
    public static int ctv_maxInputLength = 2130968950;
    public static int ctv_title = 2130968951;
    public static int direction = 2130968983;
    public static int iconDrawable = 2130969173;
    public static int inputType = 2130969201;
    public static int itemSpacing = 2130969228;
    public static int list_padding_bottom = 2130969343;
    /**
     * max and min have IDs separate from maxValue and minValue below. R$styleable.ValueSlider uses
     * the first pair and TickMarksSlider uses the second.
     */
    public static int max = 2130969423;
    public static int maxValue = 2130969434;
    public static int min = 2130969442;
    public static int minAutoChangeDistance = 2130969443;
    public static int minValue = 2130969448;
    public static int mode = 2130969456;
    public static int moveStepThreshold = 2130969502;
    public static int name = 2130969505;
    public static int progressColor = 2130969577;
    public static int progressMax = 2130969578;
    public static int progressValue = 2130969580;
    public static int progressWidth = 2130969581;
    /**
     * 2130969591 is the first entry of R$styleable.ColorRoundRectIndicator, so
     * ColorRoundRectIndicator_radius, which is 0, reads this attribute from the resulting
     * TypedArray.
     */
    public static int radius = 2130969591;
    public static int suffix = 2130969743;
    public static int text = 2130969786;
    public static int textColor = 2130969830;
    public static int textDimension = 2130969833;
    public static int value = 2130969947;
    public static int withBorder = 2130969982;

    private R$attr() {
    }
}
