/*
 * Keeps imported projects on disk under the ImportProject resource folder, as a project directory
 * named by projectId that holds a "version_<templateVersion>" subdirectory with files named meta,
 * cover, resources, ugc, meta_copy and per-resource etag names. saveProjectResource checks the
 * meta JSON version, builds a fresh version directory through getVersionDir with creation on, and
 * moves each input file in by copying and then deleting the source. The other methods look the
 * version directory up without creating it, so they return null or an IOErrorException failure
 * when it is absent. Parse and IO errors are logged and mapped to null or to the imported
 * exception types.
 */
package app.importproject

import android.graphics.Bitmap
import app.io.FileUtils
import log.AppLogger
import app.cloud.project.MoshiHolder
import com.dormelia.cyvevia.datasource.local.project.imported.IOErrorException
import com.dormelia.cyvevia.datasource.local.project.imported.JsonParseErrorException
import com.dormelia.cyvevia.datasource.local.project.imported.LocalImportProjectDatasource
import com.dormelia.cyvevia.datasource.local.project.imported.LowAppVersionException
import com.dormelia.cyvevia.datasource.local.project.imported.LowProjectVersionException
import com.dormelia.cyvevia.datasource.local.project.imported.UnknownException
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectResource
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectVersionBean
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import okio.buffer
import okio.source

internal class ImportedProjectDatasource(val resourceFolderProvider: ResourceFolderProvider) :
  LocalImportProjectDatasource {

  /**
   * The !! turns a null parse result into an exception that the catch below handles, so malformed
   * JSON and a JSON null both end in a logged null return.
   */
  private fun readCloudProjectFile(path: String): CloudProjectBean? {
    try {
      return File(path).source().buffer().use {
        MoshiHolder.adapter.fromJson(it)
      }!!
    } catch (e: Exception) {
      AppLogger.instance().recordException(e)
    }
    return null
  }

  override fun getCoverPath(
    projectId: String,
    templateVersion: String,
  ): String? {
    // A missing version directory and a missing cover file both give null.
    getVersionDir(projectId, templateVersion, false).getOrNull()?.let {
      val coverFile = File(it, "cover")
      if (coverFile.exists()) {
        return coverFile.path
      }
    }
    return null
  }

  override fun getProjectFile(
    projectId: String,
    templateVersion: String,
  ): File? {
    // Hands out the meta_copy duplicate rather than meta itself, and gives null when meta does not
    // exist.
    return resolveMetaFile(projectId, templateVersion, true)
  }

  /**
   * Copies the whole projectId directory to a sibling directory named fileName in the same
   * ImportProject folder.
   */
  override fun saveProject(projectId: String, fileName: String): Result<Boolean> {
    val srcDir =
      File(
        resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.ImportProject), projectId,
      )
    if (!srcDir.exists()) {
      return Result.failure(IOErrorException())
    }
    val destDir =
      File(
        resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.ImportProject), fileName,
      )
    // Clearing the destination first means the copy never merges into leftovers from an earlier
    // save.
    if (destDir.exists()) {
      FileUtils.delete(destDir)
    }
    return if (FileUtils.copyDirectory(srcDir, destDir, true)) {
      Result.success(true)
    } else {
      Result.failure(IOErrorException())
    }
  }

  override fun saveProjectResource(
    projectId: String,
    metaPath: String,
    coverPath: String?,
    resourcesPath: String,
    ugcPath: String?,
  ): Result<CloudProjectBean> {
    val moshi = Moshi.Builder().build()
    // The check label lets return@check end the run block with the verdict from inside the use and
    // let lambdas.
    val jsonVersionValid: Result<Boolean> = run check@{
      try {
        File(metaPath).source().buffer().use { source ->
          moshi.adapter(CloudProjectVersionBean::class.java)
            .fromJson(source)
            ?.let {
              val jsonVersion = it.jsonVersion

              // Versions above 6 are rejected as too new for the app, and 2..6 pass. Any other
              // version passes only when id is set and projectId is null: jsonVersion 1 with id
              // "a" and projectId null passes, but with projectId "p" it fails as
              // LowProjectVersionException.
              return@check when {
                jsonVersion > 6 -> {
                  Result.failure(LowAppVersionException())
                }

                jsonVersion in 2..6 -> {
                  Result.success(true)
                }

                it.id != null && it.projectId == null -> {
                  Result.success(true)
                }

                else -> {
                  Result.failure(LowProjectVersionException())
                }
              }
            }
        }!!
        Result.failure(UnknownException())
      } catch (e: Exception) {
        AppLogger.instance().recordException(e)
        Result.failure(JsonParseErrorException())
      }
    }

    if (jsonVersionValid.isFailure) {
      return Result.failure(jsonVersionValid.exceptionOrNull()!!)
    }


    // Meta is read a second time, now as the full bean, after the version-only read above accepted
    // it.
    val cloudProjectBean = readCloudProjectFile(metaPath)
      ?: return Result.failure(JsonParseErrorException())
    // The stored bean always carries the caller's projectId as its id, whatever the file said.
    val newCloudProjectBean = cloudProjectBean.copy(id = projectId)

    // The version directory is named from updateTime, so updateTime 42 gives version_42, and a
    // missing updateTime gives version_1.
    val version = newCloudProjectBean.updateTime?.toString() ?: "1"

    // With creation on, getVersionDir deletes the existing project directory first, so a project
    // keeps only the version saved last.
    val versionDir = getVersionDir(projectId, version, true)
      .getOrNull() ?: return Result.failure(IOErrorException())

    val srcMeta = File(metaPath)
    val destMeta = File(versionDir, "meta")
    // Success is judged by the destination existing, not by a return value, and the source is
    // deleted only after that check.
    FileUtils.copyFile(srcMeta, destMeta, 6)
    if (!destMeta.exists()) {
      return Result.failure(IOErrorException())
    }
    srcMeta.delete()
    if (coverPath != null) {
      val srcCover = File(coverPath)
      val destCover = File(versionDir, "cover")
      FileUtils.copyFile(srcCover, destCover, 6)
      if (!destCover.exists()) {
        return Result.failure(IOErrorException())
      }
      srcCover.delete()
    }
    val srcResources = File(resourcesPath)
    val destResources = File(versionDir, "resources")
    FileUtils.copyFile(srcResources, destResources, 6)
    if (!destResources.exists()) {
      return Result.failure(IOErrorException())
    }
    srcResources.delete()
    if (ugcPath != null) {
      val srcUgc = File(ugcPath)
      val destUgc = File(versionDir, "ugc")
      FileUtils.copyFile(srcUgc, destUgc, 6)
      if (!destUgc.exists()) {
        return Result.failure(IOErrorException())
      }
      srcUgc.delete()
    }
    return Result.success(newCloudProjectBean)
  }

  /**
   * Stores a downloaded file under its etag name, which is the name listProjects later looks for
   * to fill localPath.
   */
  override fun saveProjectInfo(
    projectId: String,
    templateVersion: String,
    sourcePath: String,
    etag: String,
  ): Result<String> {
    val projectDir = getVersionDir(projectId, templateVersion, false)
      .getOrNull() ?: return Result.failure(IOErrorException())

    val srcFile = File(sourcePath)
    val destFile = File(projectDir, etag)
    FileUtils.copyFile(srcFile, destFile, 6)
    if (!destFile.exists()) {
      return Result.failure(IOErrorException())
    }
    srcFile.delete()
    return Result.success(destFile.path)
  }

  override fun getProjectBean(
    projectId: String,
    templateVersion: String,
  ): CloudProjectBean? {
    // resolveMetaFile without the temp copy does not check existence, so the check happens here.
    resolveMetaFile(projectId, templateVersion, false)?.takeIf { it.exists() }?.let {
      return readCloudProjectFile(it.path)
    }

    return null
  }

  override fun listProjects(
    projectId: String,
    templateVersion: String,
  ): java.util.ArrayList<CloudProjectResource>? {
    val projectDir =
      getVersionDir(projectId, templateVersion, false).getOrNull() ?: return null
    val resourceFile = File(projectDir, "resources")
    if (!resourceFile.exists()) {
      return null
    }
    // The whole resources file is read as text, and a leading byte-order mark is stripped because
    // the JSON parser would reject it.
    val jsonContent = try {
      FileInputStream(resourceFile).use { stream ->
        stream.bufferedReader().use { it.readText().replace("\uFEFF", "") }// 使用 readText() 一次性读取全部内容
      }
    } catch (e: Exception) {
      // 处理读取错误，例如记录日志
      e.printStackTrace()
      return null
    }
    try {
    Moshi.Builder().build()
      .adapter<List<CloudProjectResource>?>(
        Types.newParameterizedType(
          List::class.java, CloudProjectResource::class.java,
        ),
      )
      .fromJson(jsonContent)?.let {
        val result = ArrayList<CloudProjectResource>(it.size)
        // Each entry gets localPath set only when a file named by its etag exists in the version
        // directory, as written by saveProjectInfo.
        it.forEach {
          val resourceFile = File(projectDir, it.etag)
          if (resourceFile.exists()) {
            result.add(it.copy(localPath = resourceFile.path))
          } else {
            result.add(it.copy(localPath = null))
          }
        }
        return result
      }
    } catch (e: Exception) {
      AppLogger.instance().recordException(e)
      return null
    }
    // Reached when the JSON parses to null.
    return null
  }

  override fun saveProjectCover(
    projectId: String,
    templateVersion: String,
    gridBitmap: Bitmap,
  ): Result<String> {
    val projectDir = getVersionDir(projectId, templateVersion, false)
      .getOrNull() ?: return Result.failure(IOErrorException())

    // A random UUID name keeps covers from overwriting each other. The file is not named "cover",
    // so getCoverPath does not return it.
    val fileName = "${UUID.randomUUID()}.png"
    val file = File(projectDir, fileName)
    try {
      FileOutputStream(file).use {
        // PNG is lossless, so the quality value of 100 has no effect.
        gridBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
      }
      return Result.success(file.absolutePath)
    } catch (e: Exception) {
      e.printStackTrace()
      return Result.failure(e)
    }
  }

  /**
   * A project directory that is already missing counts as a successful delete.
   */
  override fun deleteProject(projectId: String): Boolean {
    val projectDir = File(
      resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.ImportProject),
      projectId,
    )

    if (!projectDir.exists()) {
      return true
    }

    return FileUtils.delete(projectDir)
  }

  /**
   * tryCreateTemp 为 true 时由 meta 得到副本 meta_copy 并返回，否则直接返回 meta 文件
   */
  private fun resolveMetaFile(
    projectId: String,
    templateVersion: String,
    tryCreateTemp: Boolean,
  ): File? {
    // The version directory is looked up without creation, so a missing project or version gives
    // null.
    return getVersionDir(projectId, templateVersion, false).getOrNull()?.let {
      if (tryCreateTemp) {
        val metaFile = File(it, "meta")
        val metaTempFile = File(it, "meta_copy")
        return metaFile.takeIf { it.exists() }?.copyTo(metaTempFile, overwrite = true)
      } else {
        return File(it, "meta")
      }
    }
  }

  /**
   * With creation on, the project directory is deleted and then recreated with mkdir, which needs
   * the ImportProject folder to exist already, and an empty version_<templateVersion> directory is
   * made inside it. With creation off, both levels must already exist.
   */
  private fun getVersionDir(
    projectId: String,
    templateVersion: String,
    needCreate: Boolean,
  ): Result<File> {
    var associateDir =
      File(
        resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.ImportProject),
        projectId,
      )
    val result = if (needCreate) {
      if (associateDir.exists()) {
        FileUtils.delete(associateDir)
      }
      if (associateDir.mkdir()) {
        Result.success(associateDir)
      } else {
        Result.failure(IOErrorException())
      }
    } else {
      if (!associateDir.exists()) {
        Result.failure(IOErrorException())
      } else {
        Result.success(associateDir)
      }
    }
    // associateDir is reused here to point at the version directory inside the project directory
    // resolved above.
    return result.getOrNull()?.let {
      associateDir = File(
        it,
        "version_$templateVersion",
      )
      if (needCreate) {
        if (associateDir.exists()) {
          FileUtils.delete(it)
        }
        if (associateDir.mkdir()) {
          return Result.success(associateDir)
        } else {
          return Result.failure(IOErrorException())
        }
      } else {
        return if (!associateDir.exists()) {
          Result.failure(IOErrorException())
        } else {
          Result.success(associateDir)
        }
      }
    } ?: return Result.failure(IOErrorException())
  }
}
