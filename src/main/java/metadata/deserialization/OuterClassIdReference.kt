/*
 * A function-reference object for ClassId's getOuterClassId that returns the outer class id, or
 * null. The owner, name and signature overrides describe that reference for reflection.
 */
package metadata.deserialization

import classid.ClassId
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object OuterClassIdReference : kotlin.jvm.internal.FunctionReference(1), Function1<ClassId, ClassId?> {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ClassId::class.java)
    override fun getName(): String = "getOuterClassId"
    override fun getSignature(): String = "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;"
    override fun invoke(p1: ClassId): ClassId? = p1.outerClassId
}
