/*
 * Carries one queued log line's timestamp and message from println to the writer thread.
 */
package app.log;

public final class LogEntry {
    public long timestamp;

    public String message;
 }
