package version

import versioning.BinaryVersion

/**
 * Binary version of the metadata.
 */
class MetadataVersion(vararg numbers: kotlin.Int) : BinaryVersion(*numbers) {
    companion object {
        /**
         * Version 1.0.7.
         */
        @JvmField
        val CURRENT = MetadataVersion(1, 0, 7)

        init {
            // An empty version is built once when the class is initialized
            MetadataVersion()
        }
    }
}
