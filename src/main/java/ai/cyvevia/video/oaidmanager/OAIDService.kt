package ai.cyvevia.video.oaidmanager

interface OAIDService {
    /**
     * Returns an untyped value that may be null.
     */
    fun getOAID(): Any?
}
