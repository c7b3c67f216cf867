/*
 * Wraps a call to loadFunction on a FrameFetchLambda as a two-argument function reference,
 * reporting FrameFetchLambda as its owner along with a fixed name and JVM signature for
 * reflection.
 */
package app.reflect

import metadata.deserialization.FrameFetchLambda
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class LoadFunctionReference(arity: Int) : FunctionReference(arity), Function2<FrameFetchLambda, ProtoBuf.Function, Any> {
  override fun getOwner(): KDeclarationContainer = FrameFetchLambda::class

  override val name: String
    get() = "loadFunction"

  override fun getSignature(): String =
    "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

  override fun invoke(p0: FrameFetchLambda, p1: ProtoBuf.Function): Any = p0.loadFunction(p1)

  companion object {
    // Shared instance with arity 2: the receiver plus the ProtoBuf.Function argument.
    @JvmField
    val INSTANCE = LoadFunctionReference(2)
  }
}
