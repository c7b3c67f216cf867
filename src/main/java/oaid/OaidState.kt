package oaid

/** What one OAID fetch found: [OnSuccess] always, then [OnChanges] when it differs from the last report. */
sealed class OaidState
