package app.log;

import app.log.format.LogFlattener;
import com.elvishew.xlog.internal.Platform;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.writer.Writer;

import loader.FileLogSettings;

import java.io.File;

/**
 * Printer that hands lines to a background LogWriter; all file work runs on that thread through
 * writeLog.
 */
public final class FileLogPrinter implements Printer {
    public final Object archiveHandler;
    public final Object flushHelper;
    public final Object flattener;
    public final Writer fileWriter;
    public final Object helper;

    public final String logDir;

    public volatile LogWriter writeThread;

    public FileLogPrinter(FileLogSettings settings) {
        this.logDir = (String) settings.logDir;
        this.helper = settings.fileNameGenerator;
        this.archiveHandler = settings.backupStrategy;
        this.flushHelper = settings.cleanStrategy;
        this.flattener = settings.flattener;
        this.fileWriter = (Writer) settings.writer;
        this.writeThread = new LogWriter(this);
        // Creates the directory before the first write, so the log file can be opened inside it.
        File file = new File(this.logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void writeLog(FileLogPrinter fileLogPrinter, long timestamp, String message) {
        Object fileNameGenerator = fileLogPrinter.archiveHandler;
        Object zone = fileLogPrinter.helper;
        String filePath = fileLogPrinter.logDir;
        Writer fileWriter = fileLogPrinter.fileWriter;
        String fileName = fileWriter.getOpenedFileName();
        // Effective only when a file is open and it still exists on disk; a deleted file forces a
        // reopen.
        boolean isFileEffective = (!fileWriter.isOpened() || !fileWriter.getOpenedFile().exists()) ? false : true;
        if (fileName != null && isFileEffective) {
            zone.getClass();
        } else {
            System.currentTimeMillis();
            zone.getClass();
            // Switches to the file named log unless it is already current and usable; returns
            // without writing if open fails.
            if (!"log".equals(fileName) || !isFileEffective) {
                fileWriter.close();
                File[] filesToBeFlattened = new File(filePath).listFiles();
                if (filesToBeFlattened != null) {
                    for (File file : filesToBeFlattened) {
                        fileLogPrinter.flushHelper.getClass();
                    }
                }
                // Keeps fileName in step, so the rotation below reopens the same name.
                fileName = "log";
                if (!fileWriter.open(new File(filePath, "log"))) {
                    return;
                }
            }
        }
        File currentLogFile = fileWriter.getOpenedFile();
        // The rotation threshold is 1048576 bytes (1 MiB).
        boolean exceedsMaxSize = currentLogFile.length() > 1048576;
        if (exceedsMaxSize) {
            fileWriter.close();
            String logFileName = currentLogFile.getName();
            String logFilePath = currentLogFile.getParent();
            fileNameGenerator.getClass();
            String newFileName = logFileName + ".bak";
            File newFile = new File(logFilePath, newFileName);
            // Any existing file under the backup name is deleted first, so only the newest backup
            // survives.
            if (newFile.exists()) {
                newFile.delete();
            }
            currentLogFile.renameTo(new File(logFilePath, logFileName + ".bak"));
            // Starts a new file under the same name; if open fails, this line is dropped.
            if (!fileWriter.open(new File(filePath, fileName))) {
                return;
            }
        }
        // The flattener builds the line text. The writer follows each line with a newline and
        // flushes it, so nothing waits in the buffer.
        LogFlattener flattener = (LogFlattener) fileLogPrinter.flattener;
        CharSequence buffer = flattener.flatten(timestamp, message);
        String data = buffer.toString();
        try {
            fileWriter.appendLog(data);
        } catch (Exception e) {
            // A failed write is logged and that line is dropped, with no retry.
            Platform.get().error("append log failed: " + e.getMessage());
        }
    }

    /** Level and tag are not written: the line pattern gives a fixed level and tag. */
    @Override
    public final void println(int logLevel, String tag, String msg) {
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
