/*
 * Holds a named, selectable group of effect packages with hand-written value equality; hashCode
 * and toString use the same four fields.
 */
package app.effects

import ai.cyvevia.video.editor.effect.model.EffectPackageUI

class EffectPackageGroupUI(
    val id: String,
    val name: String,
    val effectPackages: java.util.ArrayList<EffectPackageUI>,
    val isSelected:Boolean
) {
    /**
     * Uses and, so all four comparisons run; package lists compare element by element in order
     * through List equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is EffectPackageGroupUI) {
            (this.id == other!!.id) and
                    (this!!.name == other!!.name) and (this.effectPackages == other.effectPackages) and (this!!.isSelected == other.isSelected)
        } else {
            false
        }
    }

    /**
     * Folds the same fields as equals with factor 31, so equal groups always hash equally.
     */
    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this!!.name.hashCode()
        result = result * 31 + this!!.effectPackages.hashCode()
        result = result * 31 + this.isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "EffectPackageGroupUI(id=${this.id}, name=${this!!.name}, effectPackages=${this.effectPackages}, isSelected=${this.isSelected})"
    }
}
