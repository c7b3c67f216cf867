/*
 * Runs as the background writer thread. It takes entries from an unbounded queue one at a time and
 * hands each to the printer's file write, so file I/O stays off the logging caller's thread.
 */
package app.log;

import java.util.concurrent.LinkedBlockingQueue;

public final class LogWriter implements Runnable {
    public volatile boolean running;
    public final LinkedBlockingQueue queue;

    public final FileLogPrinter printer;

    public LogWriter(FileLogPrinter fileLogPrinter) {
        this.printer = fileLogPrinter;
        this.queue = new LinkedBlockingQueue();
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // Blocks while the queue is empty.
                LogEntry logEntry = (LogEntry) this.queue.take();
                if (logEntry != null) {
                    FileLogPrinter.writeLog(this.printer, logEntry.timestamp, logEntry.message);
                } else {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                synchronized (this) {
                    this.running = false;
                    return;
                }
            }
        }
    }
}
