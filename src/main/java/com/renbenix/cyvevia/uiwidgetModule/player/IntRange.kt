/*
 * Declares a marker annotation for fields and value parameters that is retained at runtime.
 */
package com.renbenix.cyvevia.uiwidgetModule.player

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class IntRange
