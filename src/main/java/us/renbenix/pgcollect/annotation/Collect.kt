package us.renbenix.pgcollect.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * 标识这是一个数据收集的类
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME) // 运行时注解
annotation class Collect
