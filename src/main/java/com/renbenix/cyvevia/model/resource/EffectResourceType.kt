/*
 * Resource kinds, each carrying a fixed integer code in type.
 */
package com.renbenix.cyvevia.model.resource

enum class EffectResourceType(val type:
    Int) {
  Filter(1),
  Effect(2)
  ;

  companion object {

  }
}
