/*
 * Converts proto visibility and member-kind enums into their descriptor counterparts. Both
 * conversions accept null and give a default for null or any unlisted value, so they never throw.
 */
package metadata.deserialization

import descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import modifiers.DescriptorVisibility

fun toDescriptorVisibility(visibility: ProtoBuf.Visibility?): DescriptorVisibility {
    // A null or unlisted visibility falls back to PRIVATE. For example,
    // toDescriptorVisibility(null) returns DescriptorVisibilities.PRIVATE.
    return when (visibility) {
        ProtoBuf.Visibility.INTERNAL -> DescriptorVisibilities.INTERNAL
        ProtoBuf.Visibility.PRIVATE -> DescriptorVisibilities.PRIVATE
        ProtoBuf.Visibility.PRIVATE_TO_THIS -> DescriptorVisibilities.PRIVATE_TO_THIS
        ProtoBuf.Visibility.PROTECTED -> DescriptorVisibilities.PROTECTED
        ProtoBuf.Visibility.PUBLIC -> DescriptorVisibilities.PUBLIC
        ProtoBuf.Visibility.LOCAL -> DescriptorVisibilities.LOCAL
        else -> DescriptorVisibilities.PRIVATE
    }
}

fun toCallableKind(kind: ProtoBuf.MemberKind?): CallableMemberDescriptor.Kind {
    // A null or unlisted kind falls back to DECLARATION. For example, toCallableKind(null) returns
    // CallableMemberDescriptor.Kind.DECLARATION.
    return when (kind) {
        ProtoBuf.MemberKind.DECLARATION -> CallableMemberDescriptor.Kind.DECLARATION
        ProtoBuf.MemberKind.FAKE_OVERRIDE -> CallableMemberDescriptor.Kind.FAKE_OVERRIDE
        ProtoBuf.MemberKind.DELEGATION -> CallableMemberDescriptor.Kind.DELEGATION
        ProtoBuf.MemberKind.SYNTHESIZED -> CallableMemberDescriptor.Kind.SYNTHESIZED
        else -> CallableMemberDescriptor.Kind.DECLARATION
    }
}
