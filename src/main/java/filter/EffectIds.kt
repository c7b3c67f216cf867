package filter

import migration.HslEffectMigration

/**
 * Effect ids a cloud project import treats apart: [skipped] are never imported (none today);
 * [keepWithoutProperties] are kept although no flat property matched, since they carry their
 * settings in parameter groups (the HSL effect).
 */
object EffectIds {
    val skipped: List<String> = emptyList()
    val keepWithoutProperties: List<String> = listOf(HslEffectMigration.HSL_EFFECT_KEY)
}
