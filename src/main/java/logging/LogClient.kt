package logging

import log.AppLogger

/**
 * Where the app's own checks (utdid lookup, preference encryption, signing key) report a warning:
 * each one goes to the crash reporter's log as "W/tag event: message".
 * The same class is named app.logging.LogClient and log.LogInfoClient.
 */
open class LogClient {
    open fun logEntry(tag: String, event: String, message: String?) {
        AppLogger.getInstance().log("W/$tag $event: $message")
    }
}
