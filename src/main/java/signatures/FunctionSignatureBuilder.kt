package signatures

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo

/**
 * Collects one method's JVM parameter and return types with their nullability qualifiers for
 * PanelHelper.declareMethod (kind 20).
 */
class FunctionSignatureBuilder(val owner: Any, val name: String) {
    val parameters = ArrayList<Pair<String, TypeEnhancementInfo?>>()
    var returnType: Pair<String, TypeEnhancementInfo?> = Pair("V", null)
}
