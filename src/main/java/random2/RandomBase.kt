/*
 * Adapts a java.util.Random from subclasses to kotlin.random.Random by forwarding each overridden
 * call to getRandom().
 */
package random2

import kotlin.random.Random

abstract class RandomBase : Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    /**
     * The unsigned shift keeps the top bitCount bits. For example, bitCount 3 gives 0..7. A JVM
     * shift by 32 leaves the value unchanged, so the mask from -bitCount shr 31 is zero for
     * bitCount 0 and forces 0.
     */
    override fun nextBits(bitCount: Int): Int {
        return (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = getRandom().nextDouble()

    override fun nextFloat(): Float = getRandom().nextFloat()

    override fun nextLong(): Long = getRandom().nextLong()
}
