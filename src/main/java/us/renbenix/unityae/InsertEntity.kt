package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsertEntity(
    val parentEntity: String,
    val insertIndex: Int,
    val entity: AeEngineEntity,
    val isChildEffect: Boolean,
) {
    // Identity-based equality instead of the data class's structural one
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * This must stay identity-based like equals, so only the same instance compares and hashes
     * equal.
     */
    override fun hashCode(): Int = super.hashCode()
}
