/*
 * Shared from/to speed pair implemented by SpeedCurveBean and SpeedLineBean.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

/**
 *   Description : 自定义速度
 */
interface SpeedBean {

    val from: Float
    val to: Float
}
