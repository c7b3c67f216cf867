/*
 * Empty interface with no members and no @Dao annotation.
 */
package us.renbenix.cyvevia.database.dao

interface EffectI18nDao
