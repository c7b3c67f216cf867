/*
 * Supplies RandomBase with values from the calling thread's own ThreadLocalRandom generator, so
 * threads never share generator state.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random2.RandomBase

class ThreadLocalRandomSource : RandomBase () {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current ()
    }

    /**
     * The origin is inclusive and the bound exclusive; an origin not below the bound throws
     * IllegalArgumentException.
     */
    override fun nextLong(origin: Long, exclusiveBound: Long): Long {
        return ThreadLocalRandom.current ().nextLong (origin, exclusiveBound)
    }

    override fun nextLong(bound: Long): Long {
        return ThreadLocalRandom.current ().nextLong (bound)
    }

    override fun nextInt(origin: Int, exclusiveBound: Int): Int {
        return ThreadLocalRandom.current ().nextInt (origin, exclusiveBound)
    }

    override fun nextDouble(bound: Double): Double {
        return ThreadLocalRandom.current ().nextDouble (bound)
    }
}
