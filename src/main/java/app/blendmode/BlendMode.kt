/*
 * Holds one blend mode's six values as an immutable record. Equality and hashing cover all six
 * values, so two instances with matching values act as the same key in maps and sets.
 */
package app.blendmode

class BlendMode(
    val type: Int,
    val id: String,
    val name: String,
    val opacity: String,
    val enabled: Boolean,
    val category: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlendMode) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (enabled != other.enabled) return false
        if (opacity != other.opacity) return false
        return category == other.category
    }

    /**
     * Folds the same six fields that equals compares, multiplying by 31 at each step, so equal
     * instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + opacity.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }

    override fun toString(): String =
        "BlendMode(id=$id, type=$type, name=$name, enable=$enabled, opacity=$opacity, category=$category)"
}
