/*
 * Key-frame kinds keyed by an integer code; fromInt returns the matching entry, or null for an
 * unknown code.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

enum class RemapKeyFrameType(
  val type: Int
){
  NORMAL(0),
  LEFT_FREEZE(1),//左冻结
  RIGHT_FREEZE(2),//右冻结
  ALL_FREEZE(3),//全部冻结
  LOCK_ALL_FREEZE(4),//锁定全部冻结
  LOCK_FREEZE(5),//锁定帧冻结
  ;

  companion object {
    private val map = entries.associateBy { it.type }
    fun fromInt(type: Int) = map[type]
  }
}
