/*
 * Recursively deletes a file or directory tree, removing each child on the IO dispatcher before
 * its parent, because File.delete fails on a non-empty directory.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

//        Delete directory and subdirectory, delete all files
class DirectoryDeleter(private val file:File, private val datasource: LocalMediaDatasourceImpl) {
    suspend fun delete():Boolean{
        if(!file.isDirectory){
            return file.delete()
        }
        val files = file.listFiles()?:return file.delete()
        for(f in files){
            withContext(Dispatchers.IO){DirectoryDeleter(f,datasource).delete()}
        }
        return file.delete()
    }
}
