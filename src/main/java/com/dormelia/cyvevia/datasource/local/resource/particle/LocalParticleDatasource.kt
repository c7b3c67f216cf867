package com.dormelia.cyvevia.datasource.local.resource.particle

import java.io.File

/**
 * loadParticle returns Any?, so callers must cast the result and handle null.
 */
interface LocalParticleDatasource {
    fun getParticleDir(): String

    /**
     * 解析并读取粒子列表
     */
    suspend fun loadParticleList(path: String)

    /**
     * 解压粒子zip包
     */
    suspend fun unzipParticle(zipFile: File)

    /**
     * 加载粒子配置
     */
    suspend fun loadParticle(path: String): Any?

    /**
     * 保存粒子配置
     */
    suspend fun saveParticle()
}
