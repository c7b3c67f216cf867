package log

/** The warning client of [logging.LogClient], under the name the preference helpers use. */
typealias LogInfoClient = logging.LogClient
