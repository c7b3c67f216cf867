/*
 * Reports a changed OAID, ignores every failure, and always clears OaidManager's report job slot
 * afterwards.
 */
package oaid

internal suspend fun reportOaid(state: OnChanges) {
    try {
        OaidManager.reportToken(token = state.value)
    } catch (e: Exception) {
        // ignore
    } finally {
        OaidManager.reportJob = null
    }
}
