/*
 * Triggers the shared queue's collector after every interval until cancelled.
 */
package app.collect

import kotlinx.coroutines.delay

internal suspend fun periodicTask(timeIntervalSeconds: Int) {
    while (true) {
        delay(1000L * timeIntervalSeconds)
        EventReporter.queue.startCollector()
    }
}
