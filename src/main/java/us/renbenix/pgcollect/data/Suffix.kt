package us.renbenix.pgcollect.data

import java.io.File

/** The state of a collect cache file, kept as its file name suffix: being written, ready to upload, or failed. */
enum class Suffix {
    Logging, Ready, Failed
}

/** Renames this file from the [from] suffix to the [to] suffix; the new path, or null if it could not be renamed. */
fun File.renameSuffix(from: Suffix, to: Suffix): String? {
    if (!name.endsWith(".$from")) return null
    val target = File(parentFile, name.removeSuffix(".$from") + ".$to")
    return if (renameTo(target)) target.absolutePath else null
}
