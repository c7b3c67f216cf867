package loader

/**
 * The settings of an app.log.FileLogPrinter (the xLog file printer): the folder the log files go
 * to, the line flattener, the writer that appends to the open file, and the file name, backup and
 * clean strategies. The start fills them in before building the printer.
 */
class FileLogSettings {
    @JvmField var logDir: Any? = null
    @JvmField var flattener: Any? = null
    @JvmField var writer: Any? = null
    @JvmField var fileNameGenerator: Any? = null
    @JvmField var backupStrategy: Any? = null
    @JvmField var cleanStrategy: Any? = null
}
