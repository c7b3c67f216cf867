/*
 * Reads a property's value from the holder's constantCache by signature.
 */
package app.metadata.property

internal object ConstantCacheLookup : (PropertyValueHolder, PropertySignature) -> Any? {
    override fun invoke(holder: PropertyValueHolder, signature: PropertySignature): Any? =
        holder.constantCache[signature]
}
