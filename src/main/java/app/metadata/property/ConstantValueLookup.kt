/*
 * Reads a property's value from the holder's constantValues by signature.
 */
package app.metadata.property

internal object ConstantValueLookup : (PropertyValueHolder, PropertySignature) -> Any? {
    override fun invoke(holder: PropertyValueHolder, signature: PropertySignature): Any? =
        holder.constantValues[signature]
}
