/*
 * Stores the requested flag, then attaches the lazy holder's declare view when it is true and
 * detaches it when false.
 */
package ai.cyvevia.video.album

class LoadingToggleLambda(private val fragment: ResourceReplaceFragment) {

    private var enabled: Boolean = false

    suspend operator fun invoke(value: Boolean) {
        enabled = value
        enabled.let {
            if (it) {
                fragment.lazyHolder.value.attachDeclareView()
            } else {
                fragment.lazyHolder.value.detachDeclareView()
            }
        }
    }
}
