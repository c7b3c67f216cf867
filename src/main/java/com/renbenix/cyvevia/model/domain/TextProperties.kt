/*
 * Pairs each text setting with a string key that differs from the constant name; for example,
 * TEXT_FALLBACK_PATH carries TextFallbackFontPath.
 */
package com.renbenix.cyvevia.model.domain

enum class TextProperties(val key: String) {
    TEXT_CONTENT("TextContent"),
    TEXT_FONT_PATH("TextFontPath"),
    TEXT_FALLBACK_PATH("TextFallbackFontPath"),
    TEXT_LOAD_FONT_SIZE("TextLoadFontSize"),
    TEXT_RENDER_FONT_SIZE("TextRenderFontSize"),
    TEXT_EMOJI_FONT_PATH("TextEmojiFontPath"),
    TEXT_CHARACTER_COLOR("CharacterColor"),
    TEXT_SIZE_PADDING("TextSizePadding"),
}
