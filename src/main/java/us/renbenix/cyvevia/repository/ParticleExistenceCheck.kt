/*
 * Reports whether a particle material exists by first finding its DAO record and then asking the
 * local datasource for that record's defaultName; unlike the loaders, it takes no mutex.
 */
package us.renbenix.cyvevia.repository

/** Particle */
internal class ParticleExistenceCheck(
    private val repository: ParticleRepositoryImpl,
    private val materialId: String,
) {
    /**
     * A missing DAO record returns false without consulting the datasource.
     */
    suspend operator fun invoke(): Boolean {
        // 调用 ParticleMaterialDao 获取粒子素材模型
        val materials = repository.particleMaterialDao.getParticleMaterial(materialId)
            ?: return false
        // 通过粒子素材模型的 defaultName 查询本地数据源，
        //    若结果为 null，说明该粒子不存在，若结果非空则存在
        return repository.localDatasource.loadParticleList(materials.defaultName) != null
    }
}
