/*
 * Declares no members except an empty nested callback interface.
 */
package ai.cyvevia.video.privacy

interface DeferInitManager {

    interface DeferInitResultCallback {
    }
}
