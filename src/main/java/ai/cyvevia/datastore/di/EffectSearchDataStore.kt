package ai.cyvevia.datastore.di

import javax.inject.Qualifier

/**
 * 特效搜索的数据源注解
 *
 * @see Retention
 * @see Qualifier
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class EffectSearchDataStore
