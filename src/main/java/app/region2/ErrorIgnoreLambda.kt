/*
 * Suspend predicate that answers true for every throwable it receives.
 */
package app.region2

class ErrorIgnoreLambda : suspend (Throwable) -> Boolean {

    override suspend fun invoke(error: Throwable): Boolean {
        return true
    }
}
