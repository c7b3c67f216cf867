package app.sync

import java.io.File
import java.io.FileFilter

// Dateifilter, dessen Verhalten ueber filterMode gewaehlt wird.
class PathFilter(@JvmField val filterMode: Int) : FileFilter {

    /**
     * Every mode dereferences the file with !!, so a null file throws whatever the mode.
     */
    override fun accept(file: File?): Boolean = when (filterMode) {
        // Mode 0: Pfad enthaelt "Failed"
        0 -> file!!.path.contains("Failed")

        // Mode 1 und 2: nur Verzeichnisse uebernehmen
        1, 2 -> file!!.isDirectory

        // Sonst: Verzeichnis, dessen absoluter Pfad nicht "_temp" enthaelt
        else -> file!!.isDirectory && !file.absolutePath.contains("_temp")
    }
}
