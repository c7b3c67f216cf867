package files

import java.io.File

/** The extension of this file after its last dot, or "" when it has none. */
fun File.fileExtension(): String = extension

/** Deletes this file or directory with everything in it; true when nothing is left. */
fun File.deleteDir(): Boolean = deleteRecursively()
