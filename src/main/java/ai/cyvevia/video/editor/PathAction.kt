package ai.cyvevia.video.editor

/**
 * Switch-on-id text source. The only id the program builds it with is 1, the preset tabs' label
 * (PresetIdItem, PresetUgcCategoryItem): it answers the name it was given.
 */
class PathAction(private val text: String, private val kind: Int) : () -> String {
    override fun invoke(): String = text
}
