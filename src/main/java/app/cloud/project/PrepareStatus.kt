package app.cloud.project

/**
 * Preparation stage. Equality depends only on coverPath because progress never changes.
 */
internal data class PrepareStatus(val coverPath: String?) : UploadResult() {
    override val progress: Int get() = 0

    // Progress is always 0 and still takes part in the hash
    override fun hashCode(): Int = (coverPath?.hashCode() ?: 0) * 31 + 0.hashCode()

    override fun toString(): String = "Prepare(coverPath=$coverPath, progress=0)"
}
