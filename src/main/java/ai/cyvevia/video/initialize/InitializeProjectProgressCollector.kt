/*
 * Maps a loading flag to attaching (true) or detaching (false) the permission declare view.
 * Reading helperLazy.value creates the helper on first use, and it is cast to
 * PermissionDeclareHelper.
 */
package ai.cyvevia.video.initialize

import permission.popout.PermissionDeclareHelper

class InitializeProjectProgressCollector(
    private val fragment: InitializeProjectFragment
) {
    suspend operator fun invoke(loading: Boolean) {
        when (loading) {
            true -> {
                (fragment.helperLazy.value as PermissionDeclareHelper).attachDeclareView()
            }
            false -> {
                (fragment.helperLazy.value as PermissionDeclareHelper).detachDeclareView()
            }
        }
    }
}
