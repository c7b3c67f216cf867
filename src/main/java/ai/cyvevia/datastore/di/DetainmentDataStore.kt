package ai.cyvevia.datastore.di

import javax.inject.Qualifier

/**
 * 购买挽留的数据源注解
 *
 * @see Retention
 * @see Qualifier
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DetainmentDataStore
