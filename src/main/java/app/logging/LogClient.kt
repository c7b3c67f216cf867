package app.logging

/** The warning client of [logging.LogClient], under the name the signing-key check uses. */
typealias LogClient = logging.LogClient
