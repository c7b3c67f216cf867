/*
 * Derives a PropertySignature from a property's protobuf metadata. Without the JVM
 * property-signature extension the result is null. Delegated properties resolve through
 * JvmSignatures.memberSignature and SignatureConverter. Other properties yield a
 * name-plus-descriptor string from the synthetic method, but only when a getter is required.
 * findPropertySignatureWithFlags turns a flag word into those booleans.
 */
package app.metadata.property

import jvmext.JvmExtensions
import jvmsig.JvmSignatures
import membersig.SignatureConverter
import protoext.ProtoExtensions
import protoext.TypeTableIndex
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf.JvmPropertySignature

internal object PropertySignatureDecoder {
    fun findPropertySignature(
        proto: Property,
        nameResolver: NameResolver,
        typeTable: TypeTableIndex,
        isDelegated: Boolean,
        getterRequired: Boolean,
        setterRequired: Boolean
    ): PropertySignature? {
        val extensionRegistry = JvmExtensions.propertySignature
        val signature: JvmPropertySignature? = ProtoExtensions.extensionOrNull(proto, extensionRegistry)
        if (signature != null) {
            if (isDelegated) {
                // On this path only setterRequired is passed on; getterRequired and the synthetic
                // method are ignored.
                val method = JvmSignatures.memberSignature(
                    proto,
                    nameResolver,
                    typeTable,
                    setterRequired
                )
                return if (method != null) {
                    SignatureConverter.fromMember(method)
                } else {
                    null
                }
            } else {
                if (getterRequired && signature.hasSyntheticMethod()) {
                    val syntheticMethod = signature.getSyntheticMethod()
                    val name = nameResolver.getString(syntheticMethod.name)
                    val desc = nameResolver.getString(syntheticMethod.desc)
                    // Name and descriptor are joined with no separator, so name "getX" with
                    // descriptor "()I" gives "getX()I".
                    return PropertySignature("$name$desc")
                }
            }
        }
        return null
    }

    fun findPropertySignatureWithFlags(
        propertyProto: Property,
        nameResolver: NameResolver,
        typeTable: TypeTableIndex,
        flags: Int
    ): PropertySignature? {
        // Flags 0 gives isDelegated and getterRequired true. Flags 24 makes both false, so a
        // property with the extension still yields null.
        return findPropertySignature(
            propertyProto,
            nameResolver,
            typeTable,
            (flags and 8) == 0,  // isDelegated
            (flags and 16) == 0, // getterRequired
            true                 // setterRequired
        )
    }
}
