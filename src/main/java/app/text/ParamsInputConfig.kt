/*
 * Holds the default text and input type for the parameter input layer, with value equality over
 * both fields.
 */
package app.text

import ai.cyvevia.video.editor.text.view.ParamsInputType

/**
 * 输入层配置
 * @param content 输入框默认文本
 * @param type 输入框类型
 */
class ParamsInputConfig(val content: String, val type: ParamsInputType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParamsInputConfig) return false
        return content == other.content && type == other.type
    }

    /**
     * Combines both hashes and multiplies once more by 31, so configs that are equal still get
     * equal hashes.
     */
    override fun hashCode(): Int = (content.hashCode() * 31 + type.hashCode()) * 31

    override fun toString(): String = "ParamsInputConfig(content=$content, type=$type, maxLength=null)"
}
