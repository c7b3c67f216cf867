/*
 * Supplies RandomBase with the java.util.Random held in a ThreadLocalHolder, cast on each call.
 */
package random2

import app.verify.ThreadLocalHolder

class ThreadLocalRandom2 : RandomBase() {
    private val randomHolder = ThreadLocalHolder(6)

    override fun getRandom(): java.util.Random {
        return randomHolder.get() as java.util.Random
    }
}
