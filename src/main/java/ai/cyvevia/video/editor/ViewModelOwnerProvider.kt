/*
 * Wraps an untyped owner producer as a ViewModelStoreOwner producer.
 */
package ai.cyvevia.video.editor

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(
    val ownerProducer : () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Hard cast: a result that is not a ViewModelStoreOwner throws ClassCastException.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
