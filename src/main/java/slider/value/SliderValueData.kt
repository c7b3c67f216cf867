/*
 * Holds a slider value as a mutable integer content plus its unit, with equality, hash and text
 * built from both.
 */
package slider.value

import ai.cyvevia.video.editor.transform.slider.`SliderValue$Value$Unit`

class SliderValueData(val unit: `SliderValue$Value$Unit`) {
    /**
     * Part of hashCode, so changing it while the object sits in a hash set or map key breaks
     * lookup.
     */
    var content: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SliderValueData) return false
        if (content != other.content) return false
        return unit == other.unit
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + unit.hashCode()
        return result
    }

    override fun toString(): String = "Value(content=$content, unit=$unit)"
}
