package app.runtime.module

import B8.ModuleDataInitializer

/**
 * The repository is passed only to the initializer and is never stored as a property.
 */
abstract class ModuleDataHolder(repository: DescriptorContext) {

    // Softly cached module data, recomputed by the initializer when collected
    val moduleData by LazyProperties.lazySoft(null, ModuleDataInitializer(repository, 26))

}
