/*
 * Keeps downloaded H5 page bundles on disk and maps page URLs to local file URLs for them. Each
 * item is stored as cacheDir/{code}/{version}. preloadAll runs under a mutex on the IO dispatcher:
 * it fetches the item list, and for each item it builds info.json and the unzipped download inside
 * "{version}_temp", then renames that directory to the version name. listVersions skips the
 * "_temp" suffix, so unfinished downloads are never read. getPageUrl reads the highest version of
 * each code and rewrites a matching path to a file under its unzip directory.
 */
package app.preload

import ai.cyvevia.video.App
import ai.cyvevia.video.playground.preload.H5PreloadApi
import ai.video.cyvevia.api.ops.data.WebPreloadItem
import android.content.Context
import android.os.storage.StorageManager
import com.squareup.moshi.Moshi
import files.deleteDir
import java.io.File
import java.io.FileFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import log.AppLogger
import network.ApiHolder
import okio.buffer
import okio.sink
import okio.source
import app.support.AppUtil
import app.support.AppUtil.unzipFile

class PreloadManager(app: App) {

    private val preloadApi: H5PreloadApi by lazy { ApiHolder.create(H5PreloadApi::class.java) }
    private val mutex = Mutex()

    /**
     * listVersions checks a directory's parent with File equality against this path, so item
     * directories must be built from cacheDir itself.
     */
    private val cacheDir = File(app.cacheDir, "h5preload")
    private val moshi = Moshi.Builder().build()

    init {
        if (cacheDir.exists().not()) {
            cacheDir.mkdir()
        }

        // With cache behavior group set, the system deletes this directory's files together when
        // it clears cache space.
        if (cacheDir.exists()) {
            (app.getSystemService(Context.STORAGE_SERVICE) as StorageManager)
                .setCacheBehaviorGroup(cacheDir, true)
        }

        // Keeps only the highest version per code. Example: versions 1.2.0 and 1.10.0 sort
        // ascending, take(1) picks 1.2.0 for deletion, and 1.10.0 stays.
        cacheDir.listFiles(FileFilter { it.isDirectory }).orEmpty().forEach {
            val versions = listVersions(it)
            if (versions.size > 1) {
                // 只保留最新版本
                versions.sortedWith { l, r ->
                    compareVersions(l.name, r.name)
                }.take(versions.size - 1).forEach { p ->
                    p.deleteDir()
                }
            }
        }
    }

    suspend fun preloadAll() {
        // The lock stops overlapping calls from working on the same temp directory at the same
        // time.
        mutex.withLock {
            withContext(Dispatchers.IO) {
                syncPreloads()
            }
        }
    }

    private suspend fun syncPreloads() {
        // If fetching the list fails, the call returns quietly and the cache stays as it was.
        val items = try {
            ApiHolder.opsApi.getH5Preload()
        } catch (e: Exception) {
            return
        }

        if (cacheDir.exists().not()) {
            if (cacheDir.mkdir().not()) {
                return
            }
        }

        items.forEach {
            preloadItem(it)
        }
    }

    /**
     * Canonical paths resolve "..", so a code or version that would land outside the expected
     * parent fails this check. Any IO error also counts as false.
     */
    private fun isDirectChild(parent: File, child: File): Boolean {
        return runCatching {
            child.canonicalFile.parentFile == parent.canonicalFile
        }.getOrDefault(false)
    }

    private fun listVersions(itemDir: File): List<File> {
        if (itemDir.parentFile != cacheDir) {
            throw IllegalArgumentException("itemDir must be h5preloadDir/{code}")
        }

        // Directories ending in "_temp" are incomplete downloads and never count as versions.
        return itemDir.listFiles(FileFilter { it.isDirectory && it.name.endsWith("_temp").not() }).orEmpty().toList()
    }

    private suspend fun preloadItem(item: WebPreloadItem) {
        val code = item.code
        val version = item.version
        if (code.isBlank()) {
            return
        }

        val itemDir = File(cacheDir, code)
        val versionDir = File(itemDir, version)
        // The temp name is checked too, because it is built from the same version string.
        if (isDirectChild(cacheDir, itemDir).not()
            || isDirectChild(itemDir, versionDir).not()
            || isDirectChild(itemDir, File(itemDir, "${version}_temp")).not()
        ) {
            return
        }
        if (versionDir.exists()) {
            // 已经存在
            return
        }

        // Skips the item if an equal or newer version is already cached. For example, a cached 2.1
        // blocks a request for 2.0. On a missing itemDir, listFiles returns null, which becomes an
        // empty list.
        listVersions(itemDir).any {
            compareVersions(it.name, version) >= 0
        }.also {
            if (it) {
                // 已有新版本
                return
            }
        }

        if (itemDir.exists().not() && itemDir.mkdir().not()) {
            return
        }

        val tempDir = File(itemDir, "${version}_temp")
        val infoFile = File(tempDir, "info.json")

        val infoSink = try {
            // Clears a leftover temp directory from an interrupted run before starting again.
            if (tempDir.exists()) {
                tempDir.deleteDir()
            }

            if (tempDir.mkdir().not() || infoFile.createNewFile().not()) {
                throw IllegalStateException("temp 文件创建失败")
            }

            val sink = infoFile.sink().buffer()

            sink
        } catch (e: Exception) {
            AppLogger.instance().recordException(e)
            tempDir.deleteDir()
            return
        }

        try {
            infoSink.use {
                // Stores the whole item, so getPageUrl can read its matches later without the
                // network.
                moshi.adapter(WebPreloadItem::class.java).toJson(it, item)
            }
        } catch (e: Exception) {
            AppLogger.instance().recordException(e)
            tempDir.deleteDir()
            return
        }

        try {
            downloadAndUnzip(tempDir, item.download)
        } catch (e: Exception) {
            AppLogger.instance().recordException(e)
            tempDir.deleteDir()
            return
        }

        // The rename is the last step, so only a fully unzipped bundle shows up under the version
        // name.
        try {
            versionDir.deleteDir()
            tempDir.renameTo(versionDir)
        } catch (e: Exception) {
            AppLogger.instance().recordException(e)
            tempDir.deleteDir()
            return
        }
    }

    private suspend fun downloadAndUnzip(dir: File, download: String) {
        val zipFile = File(dir, "download.zip")
        if (zipFile.exists().not()) {
            if (zipFile.createNewFile().not()) {
                return
            }
        }

        val stream = preloadApi.downloadH5Preload(download).source()

        stream.use { source ->
            zipFile.sink().buffer().use { sink ->
                sink.writeAll(source)
            }
        }

        val unzipDir = File(dir, "unzip")
        // mkdir fails if the directory already exists. The exception makes preloadItem delete the
        // temp directory.
        if (unzipDir.mkdir().not()) {
            throw IllegalStateException("unzip 文件创建失败")
        }

        zipFile.unzipFile(unzipDir.absolutePath)
    }

    /**
     * Returns path unchanged when the cache is missing, no item matches, or reading throws.
     */
    suspend fun getPageUrl(path: String): String = withContext(Dispatchers.IO) {
        if (cacheDir.exists()) {
            try {
                val itemDirs = cacheDir.listFiles(FileFilter { it.isDirectory })
                if (itemDirs.isNullOrEmpty()) {
                    return@withContext path
                }

                itemDirs.forEach { dir ->
                    // 获取最新版本
                    val versionDir = listVersions(dir).maxWithOrNull { l, r ->
                        compareVersions(l.name, r.name)
                    } ?: return@forEach
                    val info = File(versionDir, "info.json")
                    if (info.exists() == false) {
                        return@forEach
                    }

                    info.source().buffer().use { source ->
                        val preloadItem = moshi.adapter(WebPreloadItem::class.java).fromJson(source)
                            ?: return@forEach

                        val matches = preloadItem.matches ?: return@forEach

                        // The first match string found in the path wins. listFiles gives no fixed
                        // order, so overlapping matches across codes have no defined winner.
                        val matchItem = matches.firstOrNull { matchItem ->
                            path.contains(matchItem)
                        } ?: return@forEach

                        val unzipDir = File(versionDir, "unzip")
                        if (unzipDir.exists() == false
                            || unzipDir.isDirectory == false
                            || File(unzipDir, "index.html").exists() == false
                        ) {
                            return@forEach
                        }
                        val offsetDir = path.substringAfter(matchItem, path)

                        // Returning from inside use still closes the source before withContext
                        // finishes.
                        return@withContext "file://${File(unzipDir, offsetDir).absolutePath}"
                    }
                }
            } catch (e: Exception) {
                AppLogger.instance().recordException(e)
            }
        }

        path
    }

    companion object {

        @Volatile
        var instance: PreloadManager? = null

        /**
         * Joins all digits into one number, so "1.2.3" gives 123. A version with no digits, or one
         * that overflows Int, gives -1.
         */
        fun parseVersion(version: String): Int {
            return try {
                version.filter { it.isDigit() }.toInt()
            } catch (e: Exception) {
                -1
            }
        }

        /**
         * Compares numeric runs one at a time, and a missing run counts as 0. So "1.2" equals
         * "1.2.0", and "1.10" is greater than "1.9". A run too large for Int counts as -1.
         */
        private fun compareVersions(l: String, r: String): Int {
            val a = Regex("\\d+").findAll(l).map { it.value.toIntOrNull() ?: -1 }.toList()
            val b = Regex("\\d+").findAll(r).map { it.value.toIntOrNull() ?: -1 }.toList()
            for (i in 0 until maxOf(a.size, b.size)) {
                val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }

        fun getInstance(app: App): PreloadManager {
            // Double-checked locking: the @Volatile read skips the lock once the instance exists.
            return instance ?: synchronized(this) {
                instance ?: PreloadManager(app).also { instance = it }
            }
        }

    }


    /** The page to load for [url]: its preloaded local copy when one is cached, else [url] itself. */
    suspend fun preload(url: String): String = getPageUrl(url)
}
