package com.dormelia.cyvevia.datasource.local.resource.particle

import java.io.File

/**
 * The particle folder on disk: particle files are keyed by their name without extension.
 */
interface LocalParticleDatasource {
    fun getParticleDir(): String

    /**
     * 按名称查找粒子文件：返回路径，不存在时为 null
     */
    suspend fun loadParticleList(name: String): String?

    /**
     * 解压粒子zip包：把下载目录中的文件解压或复制进粒子目录，失败时返回 false
     */
    suspend fun unzipParticle(zipFile: File): Boolean

    /**
     * 加载粒子文件：返回粒子目录中该文件的路径，不存在时为 null
     */
    suspend fun loadParticle(path: String): String?

    /**
     * 读取粒子目录：名称到路径
     */
    suspend fun saveParticle(): Map<String, String>
}
