package lookup

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo

/** Method signatures ("internalName.name(desc)") and their enhancement info, filled by PanelHelper.declareMethod. */
class LookupTable {
    val entries = LinkedHashMap<String, PredefinedFunctionEnhancementInfo>()
}
