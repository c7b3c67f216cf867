/*
 * Opens a file as an InputStream and lists a directory's names by path; either call may throw
 * IOException.
 */
package us.cyvevia.video

import java.io.IOException
import java.io.InputStream

interface BLAssetManager {
    @Throws(IOException::class)
    fun open2(path: String): InputStream

    @Throws(IOException::class)
    fun list2(path: String): Array<String>
}
