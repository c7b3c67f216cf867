package app.editor.timeline

/**
 * equals still comes from the data class and compares both fields, matching this hashCode.
 */
data class PresetLayerMaskInfo(val minLength: Int, val range: IntRange) {
    // Hash and text list the range before the minimum length
    override fun hashCode(): Int = range.hashCode() * 31 + minLength.hashCode()

    override fun toString(): String = "PresetLayerMaskInfo(range=$range, minLength=$minLength)"
}
