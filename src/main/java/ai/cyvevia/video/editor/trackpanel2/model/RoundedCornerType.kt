/*
 * Enumerates the five corner-rounding styles, in the order the comment below lists them.
 */
package ai.cyvevia.video.editor.trackpanel2.model

/*
 * 默认两边均有圆角，左边圆角，右边圆角，矩形，无
 * */
enum class RoundedCornerType {
    Default, LeftCorner, RightCorner, Rectangle, None
}
