/*
 * Holds one material library entry with hand-written equality, hashing and text form that cover
 * all six constructor fields, like a data class would.
 */
package app.model

class MaterialLibPackage constructor(
        val id: String,
        val categoryId: String?,

        val displayName: String,
        val icon: String?,

        val blendId: String,

        val isVip: Boolean = false

) {

    /**
     * Compares every field in turn; a null categoryId or icon equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaterialLibPackage) return false
        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (displayName != other.displayName) return false
        if (icon != other.icon) return false
        if (isVip != other.isVip) return false
        if (blendId != other.blendId) return false
        return true
    }

    /**
     * Folds field hashes together with the 31 multiplier, counting a null categoryId or icon as 0,
     * so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + isVip.hashCode()
        result = 31 * result + blendId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MaterialLibPackage(id=$id, categoryId=$categoryId, displayName=$displayName, icon=$icon, isVip=$isVip, blendId=$blendId)"
    }
}
