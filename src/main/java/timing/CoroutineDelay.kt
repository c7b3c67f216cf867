package timing

/** kotlinx-coroutines' delay, under the name the editor's guide steps call it by. */
object CoroutineDelay {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
