/*
 * Holds the axis type enum, where each axis maps to a lowercase tag string.
 */
package ai.cyvevia.video.editor.transform.model

class TransformPanelItem {

    enum class Type {

        x, y, z;

        val tag: String
            get() = when (this) {
                x -> "x"
                y -> "y"
                z -> "z"
            }

    }

}
