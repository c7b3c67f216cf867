package app.runtime.module

import model.Descriptor
import util.DescriptorUtils

/**
 * A stateless singleton function, so one shared instance serves every comparison.
 */
internal object DescriptorComparator : (Descriptor, Descriptor) -> Int {
    override fun invoke(a: Descriptor, b: Descriptor): Int {
        // A null result means the two are not comparable; treat them as equal
        return DescriptorUtils.compare(a, b) ?: 0
    }
}
