/*
 * Carries the text, font id and color int built by LayerUI.getTextInfo.
 */
package app.editor.model

data class TextInfo(val content: String, val fontId: String, val color: Int)
