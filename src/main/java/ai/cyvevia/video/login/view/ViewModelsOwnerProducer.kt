/*
 * Adapts an untyped owner producer into one returning ViewModelStoreOwner.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // A result that is not a ViewModelStoreOwner throws ClassCastException.
        return ownerProducer() as ViewModelStoreOwner
    }
}
