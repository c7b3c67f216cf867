package app.log;

import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.Printer;
import com.google.android.gms.measurement.internal.f_2;
import com.google.firebase.crashlytics.internal.common.A;

import eventqueue.BreadcrumbQueue;
import internal.InternalLogger;
import loader.FontLoader;
import app.evnolia.EditorHelper;

import java.io.BufferedWriter;
import java.io.File;

/**
 * Printer that hands lines to a background LogWriter; all file work runs on that thread through
 * writeLog.
 */
public final class FileLogPrinter implements Printer {
    public final BreadcrumbQueue archiveHandler;
    public final EditorHelper flushHelper;
    public final Object flattener;
    public final f_2 fileWriter;
    public final A helper;

    public final String logDir;

    public volatile LogWriter writeThread;

    public FileLogPrinter(FontLoader fontLoader) {
        this.logDir = (String) fontLoader.logDir;
        this.helper = (A) fontLoader.helper;
        this.archiveHandler = (BreadcrumbQueue) fontLoader.archiveHandler;
        this.flushHelper = (EditorHelper) fontLoader.flushHelper;
        this.flattener = fontLoader.flattener;
        this.fileWriter = (f_2) fontLoader.fileWriter;
        this.writeThread = new LogWriter(this);
        // Creates the directory before the first write, so the log file can be opened inside it.
        File file = new File(this.logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void writeLog(FileLogPrinter fileLogPrinter, long timestamp, String message) {
        BreadcrumbQueue fileNameGenerator = fileLogPrinter.archiveHandler;
        A zone = fileLogPrinter.helper;
        String filePath = fileLogPrinter.logDir;
        f_2 fileWriter = fileLogPrinter.fileWriter;
        String fileName = (String) fileWriter.b;
        // Effective only when d_2 is set and the current file still exists on disk; a deleted file
        // forces a reopen.
        boolean isFileEffective = (fileWriter.d_2 == null || !((File) fileWriter.c).exists()) ? false : true;
        if (fileName != null && isFileEffective) {
            zone.getClass();
        } else {
            System.currentTimeMillis();
            zone.getClass();
            // Switches to the file named log unless it is already current and usable; returns
            // without writing if r rejects it.
            if (!"log".equals(fileName) || !isFileEffective) {
                fileWriter.c();
                File[] filesToBeFlattened = new File(filePath).listFiles();
                if (filesToBeFlattened != null) {
                    for (File file : filesToBeFlattened) {
                        fileLogPrinter.flushHelper.getClass();
                    }
                }
                // Keeps fileName in step, so the rotation below reopens the same name.
                fileName = "log";
                if (!fileWriter.r(new File(filePath, "log"))) {
                    return;
                }
            }
        }
        File currentLogFile = (File) fileWriter.c;
        EditorHelper maxFileCollector = (EditorHelper) fileNameGenerator.target;
        maxFileCollector.getClass();
        // The rotation threshold is 1048576 bytes (1 MiB).
        boolean exceedsMaxSize = currentLogFile.length() > 1048576;
        if (exceedsMaxSize) {
            fileWriter.c();
            String logFileName = currentLogFile.getName();
            String logFilePath = currentLogFile.getParent();
            fileNameGenerator.getClass();
            String newFileName = com.huawei.hms.activity.ActivityUtils.concat(logFileName, ".bak");
            File newFile = new File(logFilePath, newFileName);
            // Any existing file under the backup name is deleted first, so only the newest backup
            // survives.
            if (newFile.exists()) {
                newFile.delete();
            }
            currentLogFile.renameTo(new File(logFilePath, com.huawei.hms.activity.ActivityUtils.concat(logFileName, ".bak")));
            // Starts a new file under the same name; if r rejects it, this line is dropped.
            if (!fileWriter.r(new File(filePath, fileName))) {
                return;
            }
        }
        // The flattener builds the line text. Each line is followed by a newline and flushed, so
        // nothing waits in the buffer.
        Flattener2 log2 = (Flattener2) fileLogPrinter.flattener;
        CharSequence buffer = log2.a(timestamp, message);
        String data = buffer.toString();
        try {
            ((BufferedWriter) fileWriter.d_2).write(data);
            ((BufferedWriter) fileWriter.d_2).newLine();
            ((BufferedWriter) fileWriter.d_2).flush();
        } catch (Exception e) {
            // A failed write is logged and that line is dropped, with no retry.
            InternalLogger.logger.error("append log failed: " + e.getMessage());
        }
    }

    @Override
    public final void println(String msg) {
        long timestamp = System.currentTimeMillis();
        LogWriter writerThread = this.writeThread;
        boolean isRunning;
        // Double-checked start: the second check under the lock stops two callers from each
        // starting a thread.
        synchronized (writerThread) {
            isRunning = writerThread.running;
        }
        if (!isRunning) {
            LogWriter writerThread2 = this.writeThread;
            synchronized (writerThread2) {
                if (!writerThread2.running) {
                    new Thread(writerThread2).start();
                    writerThread2.running = true;
                }
            }
        }
        LogWriter writerThread3 = this.writeThread;
        LogEntry logItem = new LogEntry();
        logItem.timestamp = timestamp;
        logItem.message = msg;
        writerThread3.getClass();
        try {
            // The queue is unbounded, so put does not wait on capacity; the writer thread writes
            // entries in queue order.
            writerThread3.queue.put(logItem);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
