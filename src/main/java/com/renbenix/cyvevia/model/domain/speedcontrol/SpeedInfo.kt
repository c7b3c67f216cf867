package com.renbenix.cyvevia.model.domain.speedcontrol

/**
 * 类型
 */
interface SpeedInfo {

  /**
   * 是否可用
   */
  val isEnabled: Boolean
}
