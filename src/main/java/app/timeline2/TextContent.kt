package app.timeline2

import app.transform3.SizeProperty
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import com.renbenix.cyvevia.model.domain.Content

/**
 * 文字内容
 * @param resourceId 资源ID
 * @param content 文字内容
 * @param fontPath 字体路径
 * @param fallbackFontPath 备选字体路径
 * @param emojiFontPath 表情字体路径
 * @param loadFontSize 加载字号大小
 * @param renderFontSize 渲染字号大小
 * @param characterColor 字符颜色
 * @param sizePadding 逸出尺寸
 * @param isVip 是否是会员字体
 * @param textName 文字名称
 */
data class TextContent(
    val resourceId: String,
    val content: TextStyleValue,
    val fontPath: TextFontValue,
    val fallbackFontPath: TextStyleValue,
    val emojiFontPath: TextStyleValue,
    val loadFontSize: TextStyleValue,
    val renderFontSize: TextStyleValue,
    val characterColor: TextStyleValue,
    val sizePadding: TextStyleValue,
    val isVip: Boolean,
    val textName: String? = null
) : Content {

    /**
     * Identified by resourceId rather than textName.
     */
    override fun getName(): String = resourceId

    /**
     * Returns the requested size unchanged; nothing is rendered for text.
     */
    override fun getThumbnail(width: Int, height: Int): SizeProperty {
        return SizeProperty(width, height)
    }

    /**
     * Exposes the eight style properties in a fixed order; resourceId, isVip and textName are not
     * part of this list.
     */
    override fun getItems(): List<StaticProperty> = listOf(content, fontPath, fallbackFontPath, emojiFontPath, loadFontSize, renderFontSize, characterColor, sizePadding)

    /**
     * textName is printed under the label name.
     */
    override fun toString(): String =
        "Text(resourceId=$resourceId, content=$content, fontPath=$fontPath, fallbackFontPath=$fallbackFontPath, " +
            "emojiFontPath=$emojiFontPath, loadFontSize=$loadFontSize, renderFontSize=$renderFontSize, " +
            "characterColor=$characterColor, sizePadding=$sizePadding, isVip=$isVip, name=$textName)"
}
