/*
 * Declares a javax.inject qualifier annotation with no parameters, retained at runtime.
 */
package com.renbenix.cyvevia.util.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher
