/*
 * Editor state carrying loaded blend categories and modes, with value equality over both lists.
 */
package app.blend.ui

import blendmode.BlendItem
import model.BlendModeItem

class BlendModesSuccess(val categories: List<BlendModeItem>, val modes: List<BlendItem>) : EditorState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlendModesSuccess) return false

        if (categories != other.categories) return false
        if (modes != other.modes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categories.hashCode()
        // Combines both list hashes with the usual multiplier 31, matching the fields compared in
        // equals.
        result = 31 * result + modes.hashCode()
        return result
    }

    override fun toString(): String {
        return "Success(categories=$categories, modes=$modes)"
    }
}
