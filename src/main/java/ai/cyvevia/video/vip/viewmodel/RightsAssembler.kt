package ai.cyvevia.video.vip.viewmodel

/**
 * Builds the list of rights shown for a membership grade.
 */
interface RightsAssembler {

    /**
     * The element type is left open, so callers must not assume any particular item class.
     */
    fun assemble(): ArrayList<*>
}
