package result

/** The ad-track report's answer; the caller only waits for it, so its body is not read. */
typealias ReportTrackResult = Unit
