package viprecord

import ai.cyvevia.video.editor.viprecord.VipRecordType
import vip.VipRecord

/**
 * The VIP record of an effect added with its adjust layer (downloadEffectPackage): the effect's
 * record as applyEffects makes it, the effect [memberLevel] (its guid) of layer [layerId], with the
 * package [effectKey] as sub key and [util] (the effect's name) as name.
 */
fun VipRecordRequest(type: VipRecordType, layerId: String, effectKey: String, memberLevel: String, util: String): VipRecord =
    VipRecord(type, layerId, memberLevel, subKey = effectKey, name = util)
