package us.renbenix.cyvevia.repository.model

/**
 * Resource installation status
 */
enum class ResourceInstallationStatus {
    /**
     * uninstalled
     */
    NOT_INSTALLED,

    /**
     * installed
     */
    INSTALLED,

    /**
     * installing
     */
    INSTALLING,

    /**
     * failed
     */
    FAILED
}
